package com.obvivex.appnest.base.net.gettodolist.bean;

import android.database.Cursor;

import com.obvivex.appnest.base.db.dao.NSDBBaseTools;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办表操作
 */
public class NSDBToDoInfoTools extends NSDBBaseTools<NSToDoInfo> {
    private static NSDBToDoInfoTools mInstance;

    private NSDBToDoInfoTools() {
        super(NSToDoInfo.class);
    }

    public static synchronized NSDBToDoInfoTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBToDoInfoTools();
        }
        return mInstance;
    }

    public List<NSToDoInfo> queryToDoInfoById(String todoid) {
        return query(NSToDoInfoDao.Properties.Todoid.eq(todoid));
    }

    /**
     * 待办类型: each application that has to-dos, once
     */
    public List<NSToDoTypeInfo> queryAppTypeInfo() {
        List<NSToDoTypeInfo> list = new ArrayList<NSToDoTypeInfo>();
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session == null) {
            return list;
        }
        String appid = NSToDoInfoDao.Properties.Appid.columnName;
        String appname = NSToDoInfoDao.Properties.Appname.columnName;
        Cursor cursor = session.getDatabase().rawQuery("SELECT \"" + appid + "\", MAX(\"" + appname + "\") FROM \""
                + NSToDoInfoDao.TABLENAME + "\" GROUP BY \"" + appid + "\"", null);
        try {
            while (cursor.moveToNext()) {
                NSToDoTypeInfo typeInfo = new NSToDoTypeInfo();
                typeInfo.setAppId(cursor.isNull(0) ? "" : cursor.getString(0));
                typeInfo.setAppName(cursor.isNull(1) ? "" : cursor.getString(1));
                list.add(typeInfo);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 待办置为已读: of one application, or all when appid is empty
     */
    public void updateReaded(String appid) {
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session == null) {
            return;
        }
        String sql = "UPDATE \"" + NSToDoInfoDao.TABLENAME + "\" SET \"" + NSToDoInfoDao.Properties.Isread.columnName + "\" = ?";
        if (appid == null || appid.length() == 0) {
            session.getDatabase().execSQL(sql, new Object[]{1});
        } else {
            session.getDatabase().execSQL(sql + " WHERE \"" + NSToDoInfoDao.Properties.Appid.columnName + "\" = ?",
                    new Object[]{1, appid});
        }
    }

    /**
     * 待办置为已读: of the given applications
     */
    public void updateReaded(List<String> appids) {
        for (String appid : appids) {
            if (appid != null && appid.length() > 0) {
                updateReaded(appid);
            }
        }
    }

    /**
     * 删除同步时间不晚于 timestamp 的待办
     */
    public void deleteLeTimestamp(long timestamp) {
        delete(NSToDoInfoDao.Properties.Timestamp.le(timestamp));
    }
}
