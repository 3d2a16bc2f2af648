package com.obvivex.appnest.base.net.getnoticelist.bean;

import com.obvivex.appnest.base.db.dao.NSDBBaseTools;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;

/**
 * 公告表操作
 */
public class NSDBNoticeInfoTools extends NSDBBaseTools<NSNoticeInfo> {
    private static NSDBNoticeInfoTools mInstance;

    private NSDBNoticeInfoTools() {
        super(NSNoticeInfo.class);
    }

    public static synchronized NSDBNoticeInfoTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBNoticeInfoTools();
        }
        return mInstance;
    }

    /**
     * 全部公告置为已读
     */
    public void updateReaded() {
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session != null) {
            session.getDatabase().execSQL("UPDATE \"" + NSNoticeInfoDao.TABLENAME + "\" SET \""
                    + NSNoticeInfoDao.Properties.Isread.columnName + "\" = ?", new Object[]{1});
        }
    }

    /**
     * 删除公告时间不晚于 timestamp 的公告
     */
    public void deleteLeTimestamp(long timestamp) {
        delete(NSNoticeInfoDao.Properties.Noticetime.le(timestamp));
    }
}
