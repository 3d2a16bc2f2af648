package com.obvivex.appnest.channel.util;

import android.content.Context;

import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoDao;

import java.util.List;

/**
 * Reads stored notices for the JS bridge.
 */
public class NSNoticeUtil {

    /**
     * The stored notice with noticeId, or null when there is none.
     */
    public static NSNoticeInfo getNoticeInfo(Context context, String noticeId) {
        List<NSNoticeInfo> noticeInfos = NSDBNoticeInfoTools.getInstance().query(NSNoticeInfoDao.Properties.Noticeid.eq(noticeId));
        if (noticeInfos == null || noticeInfos.size() <= 0) {
            return null;
        }
        return noticeInfos.get(0);
    }

    /**
     * The newest number notices, newest first.
     */
    public static List<NSNoticeInfo> getNoticeInfos(Context context, int number) {
        return NSDBNoticeInfoTools.getInstance().queryOr(NSNoticeInfoDao.Properties.Noticetime.ge(0),
                NSNoticeInfoDao.Properties.Noticetime, false, number);
    }
}
