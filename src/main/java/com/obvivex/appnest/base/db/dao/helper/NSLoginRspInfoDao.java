package com.obvivex.appnest.base.db.dao.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 登录信息表
 * DAO for table "NS_LOGIN_INFO" (greenDAO form, written by hand).
 */
public class NSLoginRspInfoDao extends AbstractDao<NSLoginRspInfo, String> {

    public static final String TABLENAME = "NS_LOGIN_INFO";

    /**
     * Properties of entity NSLoginRspInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Loginid = new Property(0, String.class, "loginid", true, "LOGINID");
        public final static Property Sessionid = new Property(1, String.class, "sessionid", false, "SESSIONID");
        public final static Property LoginRspContent = new Property(2, String.class, "loginRspContent", false, "LOGIN_RSP_CONTENT");
    }

    public NSLoginRspInfoDao(DaoConfig config) {
        super(config);
    }

    public NSLoginRspInfoDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NS_LOGIN_INFO\" (" + //
                "\"LOGINID\" TEXT PRIMARY KEY NOT NULL," + // 0: loginid
                "\"SESSIONID\" TEXT," + // 1: sessionid
                "\"LOGIN_RSP_CONTENT\" TEXT" + // 2: loginRspContent
                ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NS_LOGIN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NSLoginRspInfo entity) {
        stmt.clearBindings();
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(1, loginid);
        }
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(2, sessionid);
        }
        String loginRspContent = entity.getLoginRspContent();
        if (loginRspContent != null) {
            stmt.bindString(3, loginRspContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NSLoginRspInfo entity) {
        stmt.clearBindings();
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(1, loginid);
        }
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(2, sessionid);
        }
        String loginRspContent = entity.getLoginRspContent();
        if (loginRspContent != null) {
            stmt.bindString(3, loginRspContent);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NSLoginRspInfo readEntity(Cursor cursor, int offset) {
        NSLoginRspInfo entity = new NSLoginRspInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NSLoginRspInfo entity, int offset) {
        entity.setLoginid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginRspContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(NSLoginRspInfo entity, long rowId) {
        return entity.getLoginid();
    }

    @Override
    public String getKey(NSLoginRspInfo entity) {
        if (entity != null) {
            return entity.getLoginid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NSLoginRspInfo entity) {
        return entity.getLoginid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
