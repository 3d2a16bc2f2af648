package com.obvivex.appnest.base.db.dao;

import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.db.dao.helper.NSUploadInfoDao;

/**
 * 上传记录表操作
 */
public class NSDBUploadManagerTools {
    private static NSDBUploadManagerTools mInstance;

    public static synchronized NSDBUploadManagerTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBUploadManagerTools();
        }
        return mInstance;
    }

    /**
     * 清空上传记录 (nothing to do while no database is open)
     */
    public void deleteAll() {
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session != null) {
            session.getDatabase().execSQL("DELETE FROM \"" + NSUploadInfoDao.TABLENAME + "\"");
        }
    }
}
