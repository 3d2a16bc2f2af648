package com.obvivex.appnest.base.net.getcontentlist.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 资讯内容表
 * DAO for table "NS_CHANNEL_CONTENT" (greenDAO form, written by hand).
 */
public class NSChannelContentDao extends AbstractDao<NSChannelContent, String> {

    public static final String TABLENAME = "NS_CHANNEL_CONTENT";

    /**
     * Properties of entity NSChannelContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Contentid = new Property(0, String.class, "contentid", true, "CONTENTID");
        public final static Property Channelid = new Property(1, String.class, "channelid", false, "CHANNELID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Imagecode = new Property(4, String.class, "imagecode", false, "IMAGECODE");
        public final static Property Contenturl = new Property(5, String.class, "contenturl", false, "CONTENTURL");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
    }

    public NSChannelContentDao(DaoConfig config) {
        super(config);
    }

    public NSChannelContentDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_CHANNEL_CONTENT\" (" + //
                "\"CONTENTID\" TEXT PRIMARY KEY NOT NULL," + // 0: contentid
                "\"CHANNELID\" TEXT," + // 1: channelid
                "\"TITLE\" TEXT," + // 2: title
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"IMAGECODE\" TEXT," + // 4: imagecode
                "\"CONTENTURL\" TEXT," + // 5: contenturl
                "\"TIMESTAMP\" INTEGER NOT NULL" + // 6: timestamp
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_CHANNEL_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSChannelContent entity) {
        stmt.clearBindings();
        String contentid = entity.getContentid();
        if (contentid != null) {
            stmt.bindString(1, contentid);
        }
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(2, channelid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        String imagecode = entity.getImagecode();
        if (imagecode != null) {
            stmt.bindString(5, imagecode);
        }
        String contenturl = entity.getContenturl();
        if (contenturl != null) {
            stmt.bindString(6, contenturl);
        }
        stmt.bindLong(7, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSChannelContent entity) {
        stmt.clearBindings();
        String contentid = entity.getContentid();
        if (contentid != null) {
            stmt.bindString(1, contentid);
        }
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(2, channelid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        String imagecode = entity.getImagecode();
        if (imagecode != null) {
            stmt.bindString(5, imagecode);
        }
        String contenturl = entity.getContenturl();
        if (contenturl != null) {
            stmt.bindString(6, contenturl);
        }
        stmt.bindLong(7, entity.getTimestamp());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSChannelContent readEntity(Cursor cursor, int offset) {
        NSChannelContent entity = new NSChannelContent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSChannelContent entity, int offset) {
        entity.setContentid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImagecode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContenturl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.getLong(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(NSChannelContent entity, long rowId) {
        return entity.getContentid();
    }

    @Override
    public String getKey(NSChannelContent entity) {
        if (entity != null) {
            return entity.getContentid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSChannelContent entity) {
        return entity.getContentid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
