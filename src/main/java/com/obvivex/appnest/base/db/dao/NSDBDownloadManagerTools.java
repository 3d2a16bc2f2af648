package com.obvivex.appnest.base.db.dao;

import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;
import com.obvivex.appnest.base.db.dao.helper.NSDownloadInfoDao;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;

/**
 * 下载记录表操作
 */
public class NSDBDownloadManagerTools {
    private static NSDBDownloadManagerTools mInstance;

    public static synchronized NSDBDownloadManagerTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBDownloadManagerTools();
        }
        return mInstance;
    }

    /**
     * 删除下载记录
     */
    public void delete(NSDownloadItemInfo itemInfo) {
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session != null) {
            session.getDatabase().execSQL("DELETE FROM \"" + NSDownloadInfoDao.TABLENAME + "\" WHERE \"ID\" = ?",
                    new Object[]{itemInfo.id});
        }
    }
}
