package com.obvivex.appnest.base.net.getcontentlist.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 资讯频道表
 * DAO for table "NS_CHANNEL_DETAIL" (greenDAO form, written by hand).
 */
public class NSChannelDetailDao extends AbstractDao<NSChannelDetail, String> {

    public static final String TABLENAME = "NS_CHANNEL_DETAIL";

    /**
     * Properties of entity NSChannelDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Channelid = new Property(0, String.class, "channelid", true, "CHANNELID");
        public final static Property Channelcode = new Property(1, String.class, "channelcode", false, "CHANNELCODE");
        public final static Property Channelname = new Property(2, String.class, "channelname", false, "CHANNELNAME");
        public final static Property Channelsummary = new Property(3, String.class, "channelsummary", false, "CHANNELSUMMARY");
        public final static Property Channellogo = new Property(4, String.class, "channellogo", false, "CHANNELLOGO");
        public final static Property Showtype = new Property(5, int.class, "showtype", false, "SHOWTYPE");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property EnterShowType = new Property(7, int.class, "enterShowType", false, "ENTER_SHOW_TYPE");
        public final static Property ChannelShowType = new Property(8, int.class, "channelShowType", false, "CHANNEL_SHOW_TYPE");
        public final static Property NewMessageCount = new Property(9, int.class, "newMessageCount", false, "NEW_MESSAGE_COUNT");
        public final static Property LastMessage = new Property(10, String.class, "lastMessage", false, "LAST_MESSAGE");
        public final static Property LastMessageTime = new Property(11, long.class, "lastMessageTime", false, "LAST_MESSAGE_TIME");
    }

    public NSChannelDetailDao(DaoConfig config) {
        super(config);
    }

    public NSChannelDetailDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_CHANNEL_DETAIL\" (" + //
                "\"CHANNELID\" TEXT PRIMARY KEY NOT NULL," + // 0: channelid
                "\"CHANNELCODE\" TEXT," + // 1: channelcode
                "\"CHANNELNAME\" TEXT," + // 2: channelname
                "\"CHANNELSUMMARY\" TEXT," + // 3: channelsummary
                "\"CHANNELLOGO\" TEXT," + // 4: channellogo
                "\"SHOWTYPE\" INTEGER NOT NULL," + // 5: showtype
                "\"STATUS\" INTEGER NOT NULL," + // 6: status
                "\"ENTER_SHOW_TYPE\" INTEGER NOT NULL," + // 7: enterShowType
                "\"CHANNEL_SHOW_TYPE\" INTEGER NOT NULL," + // 8: channelShowType
                "\"NEW_MESSAGE_COUNT\" INTEGER NOT NULL," + // 9: newMessageCount
                "\"LAST_MESSAGE\" TEXT," + // 10: lastMessage
                "\"LAST_MESSAGE_TIME\" INTEGER NOT NULL" + // 11: lastMessageTime
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_CHANNEL_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSChannelDetail entity) {
        stmt.clearBindings();
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(1, channelid);
        }
        String channelcode = entity.getChannelcode();
        if (channelcode != null) {
            stmt.bindString(2, channelcode);
        }
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(3, channelname);
        }
        String channelsummary = entity.getChannelsummary();
        if (channelsummary != null) {
            stmt.bindString(4, channelsummary);
        }
        String channellogo = entity.getChannellogo();
        if (channellogo != null) {
            stmt.bindString(5, channellogo);
        }
        stmt.bindLong(6, entity.getShowtype());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getEnterShowType());
        stmt.bindLong(9, entity.getChannelShowType());
        stmt.bindLong(10, entity.getNewMessageCount());
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(11, lastMessage);
        }
        stmt.bindLong(12, entity.getLastMessageTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSChannelDetail entity) {
        stmt.clearBindings();
        String channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindString(1, channelid);
        }
        String channelcode = entity.getChannelcode();
        if (channelcode != null) {
            stmt.bindString(2, channelcode);
        }
        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(3, channelname);
        }
        String channelsummary = entity.getChannelsummary();
        if (channelsummary != null) {
            stmt.bindString(4, channelsummary);
        }
        String channellogo = entity.getChannellogo();
        if (channellogo != null) {
            stmt.bindString(5, channellogo);
        }
        stmt.bindLong(6, entity.getShowtype());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getEnterShowType());
        stmt.bindLong(9, entity.getChannelShowType());
        stmt.bindLong(10, entity.getNewMessageCount());
        String lastMessage = entity.getLastMessage();
        if (lastMessage != null) {
            stmt.bindString(11, lastMessage);
        }
        stmt.bindLong(12, entity.getLastMessageTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSChannelDetail readEntity(Cursor cursor, int offset) {
        NSChannelDetail entity = new NSChannelDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSChannelDetail entity, int offset) {
        entity.setChannelid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChannelsummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannellogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowtype(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setEnterShowType(cursor.getInt(offset + 7));
        entity.setChannelShowType(cursor.getInt(offset + 8));
        entity.setNewMessageCount(cursor.getInt(offset + 9));
        entity.setLastMessage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastMessageTime(cursor.getLong(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(NSChannelDetail entity, long rowId) {
        return entity.getChannelid();
    }

    @Override
    public String getKey(NSChannelDetail entity) {
        if (entity != null) {
            return entity.getChannelid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSChannelDetail entity) {
        return entity.getChannelid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
