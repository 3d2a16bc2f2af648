package com.obvivex.appnest.base.appmanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 本地应用表
 * DAO for table "NS_APPLICATION" (greenDAO form, written by hand).
 */
public class NSApplicationDao extends AbstractDao<NSApplication, String> {

    public static final String TABLENAME = "NS_APPLICATION";

    /**
     * Properties of entity NSApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Appid = new Property(0, String.class, "appid", true, "APPID");
        public final static Property Appname = new Property(1, String.class, "appname", false, "APPNAME");
        public final static Property Apptype = new Property(2, int.class, "apptype", false, "APPTYPE");
        public final static Property Appversion = new Property(3, String.class, "appversion", false, "APPVERSION");
        public final static Property Downloadurl = new Property(4, String.class, "downloadurl", false, "DOWNLOADURL");
        public final static Property ExtraLong1 = new Property(5, long.class, "extraLong1", false, "EXTRA_LONG1");
    }

    public NSApplicationDao(DaoConfig config) {
        super(config);
    }

    public NSApplicationDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_APPLICATION\" (" + //
                "\"APPID\" TEXT PRIMARY KEY NOT NULL," + // 0: appid
                "\"APPNAME\" TEXT," + // 1: appname
                "\"APPTYPE\" INTEGER NOT NULL," + // 2: apptype
                "\"APPVERSION\" TEXT," + // 3: appversion
                "\"DOWNLOADURL\" TEXT," + // 4: downloadurl
                "\"EXTRA_LONG1\" INTEGER NOT NULL" + // 5: extraLong1
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_APPLICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSApplication entity) {
        stmt.clearBindings();
        String appid = entity.appid;
        if (appid != null) {
            stmt.bindString(1, appid);
        }
        String appname = entity.appname;
        if (appname != null) {
            stmt.bindString(2, appname);
        }
        stmt.bindLong(3, entity.apptype);
        String appversion = entity.appversion;
        if (appversion != null) {
            stmt.bindString(4, appversion);
        }
        String downloadurl = entity.downloadurl;
        if (downloadurl != null) {
            stmt.bindString(5, downloadurl);
        }
        stmt.bindLong(6, entity.getExtraLong1());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSApplication entity) {
        stmt.clearBindings();
        String appid = entity.appid;
        if (appid != null) {
            stmt.bindString(1, appid);
        }
        String appname = entity.appname;
        if (appname != null) {
            stmt.bindString(2, appname);
        }
        stmt.bindLong(3, entity.apptype);
        String appversion = entity.appversion;
        if (appversion != null) {
            stmt.bindString(4, appversion);
        }
        String downloadurl = entity.downloadurl;
        if (downloadurl != null) {
            stmt.bindString(5, downloadurl);
        }
        stmt.bindLong(6, entity.getExtraLong1());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSApplication readEntity(Cursor cursor, int offset) {
        NSApplication entity = new NSApplication();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSApplication entity, int offset) {
        entity.appid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.appname = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.apptype = cursor.getInt(offset + 2);
        entity.appversion = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.downloadurl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.setExtraLong1(cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(NSApplication entity, long rowId) {
        return entity.appid;
    }

    @Override
    public String getKey(NSApplication entity) {
        if (entity != null) {
            return entity.appid;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSApplication entity) {
        return entity.appid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
