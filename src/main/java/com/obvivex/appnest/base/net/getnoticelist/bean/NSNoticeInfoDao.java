package com.obvivex.appnest.base.net.getnoticelist.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 公告表
 * DAO for table "NS_NOTICE_INFO" (greenDAO form, written by hand).
 */
public class NSNoticeInfoDao extends AbstractDao<NSNoticeInfo, String> {

    public static final String TABLENAME = "NS_NOTICE_INFO";

    /**
     * Properties of entity NSNoticeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Noticeid = new Property(0, String.class, "noticeid", true, "NOTICEID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Noticetime = new Property(3, long.class, "noticetime", false, "NOTICETIME");
        public final static Property Isread = new Property(4, int.class, "isread", false, "ISREAD");
        public final static Property AttachmentInfoStr = new Property(5, String.class, "attachmentInfoStr", false, "ATTACHMENT_INFO_STR");
    }

    public NSNoticeInfoDao(DaoConfig config) {
        super(config);
    }

    public NSNoticeInfoDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_NOTICE_INFO\" (" + //
                "\"NOTICEID\" TEXT PRIMARY KEY NOT NULL," + // 0: noticeid
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"NOTICETIME\" INTEGER NOT NULL," + // 3: noticetime
                "\"ISREAD\" INTEGER NOT NULL," + // 4: isread
                "\"ATTACHMENT_INFO_STR\" TEXT" + // 5: attachmentInfoStr
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_NOTICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSNoticeInfo entity) {
        stmt.clearBindings();
        String noticeid = entity.getNoticeid();
        if (noticeid != null) {
            stmt.bindString(1, noticeid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getNoticetime());
        stmt.bindLong(5, entity.getIsread());
        String attachmentInfoStr = entity.getAttachmentInfoStr();
        if (attachmentInfoStr != null) {
            stmt.bindString(6, attachmentInfoStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSNoticeInfo entity) {
        stmt.clearBindings();
        String noticeid = entity.getNoticeid();
        if (noticeid != null) {
            stmt.bindString(1, noticeid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getNoticetime());
        stmt.bindLong(5, entity.getIsread());
        String attachmentInfoStr = entity.getAttachmentInfoStr();
        if (attachmentInfoStr != null) {
            stmt.bindString(6, attachmentInfoStr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSNoticeInfo readEntity(Cursor cursor, int offset) {
        NSNoticeInfo entity = new NSNoticeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSNoticeInfo entity, int offset) {
        entity.setNoticeid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoticetime(cursor.getLong(offset + 3));
        entity.setIsread(cursor.getInt(offset + 4));
        entity.setAttachmentInfoStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(NSNoticeInfo entity, long rowId) {
        return entity.getNoticeid();
    }

    @Override
    public String getKey(NSNoticeInfo entity) {
        if (entity != null) {
            return entity.getNoticeid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSNoticeInfo entity) {
        return entity.getNoticeid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
