package com.obvivex.appnest.base.net.gettodolist.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 待办表
 * DAO for table "NS_TO_DO_INFO" (greenDAO form, written by hand).
 */
public class NSToDoInfoDao extends AbstractDao<NSToDoInfo, String> {

    public static final String TABLENAME = "NS_TO_DO_INFO";

    /**
     * Properties of entity NSToDoInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Todoid = new Property(0, String.class, "todoid", true, "TODOID");
        public final static Property Appid = new Property(1, String.class, "appid", false, "APPID");
        public final static Property Appname = new Property(2, String.class, "appname", false, "APPNAME");
        public final static Property Apptype = new Property(3, int.class, "apptype", false, "APPTYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Createtime = new Property(6, long.class, "createtime", false, "CREATETIME");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Isread = new Property(8, int.class, "isread", false, "ISREAD");
    }

    public NSToDoInfoDao(DaoConfig config) {
        super(config);
    }

    public NSToDoInfoDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_TO_DO_INFO\" (" + //
                "\"TODOID\" TEXT PRIMARY KEY NOT NULL," + // 0: todoid
                "\"APPID\" TEXT," + // 1: appid
                "\"APPNAME\" TEXT," + // 2: appname
                "\"APPTYPE\" INTEGER NOT NULL," + // 3: apptype
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"CREATETIME\" INTEGER NOT NULL," + // 6: createtime
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 7: timestamp
                "\"ISREAD\" INTEGER NOT NULL" + // 8: isread
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_TO_DO_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSToDoInfo entity) {
        stmt.clearBindings();
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.bindString(1, todoid);
        }
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(3, appname);
        }
        stmt.bindLong(4, entity.getApptype());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getCreatetime());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getIsread());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSToDoInfo entity) {
        stmt.clearBindings();
        String todoid = entity.getTodoid();
        if (todoid != null) {
            stmt.bindString(1, todoid);
        }
        String appid = entity.getAppid();
        if (appid != null) {
            stmt.bindString(2, appid);
        }
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(3, appname);
        }
        stmt.bindLong(4, entity.getApptype());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
        stmt.bindLong(7, entity.getCreatetime());
        stmt.bindLong(8, entity.getTimestamp());
        stmt.bindLong(9, entity.getIsread());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSToDoInfo readEntity(Cursor cursor, int offset) {
        NSToDoInfo entity = new NSToDoInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSToDoInfo entity, int offset) {
        entity.setTodoid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApptype(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatetime(cursor.getLong(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
        entity.setIsread(cursor.getInt(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(NSToDoInfo entity, long rowId) {
        return entity.getTodoid();
    }

    @Override
    public String getKey(NSToDoInfo entity) {
        if (entity != null) {
            return entity.getTodoid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSToDoInfo entity) {
        return entity.getTodoid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
