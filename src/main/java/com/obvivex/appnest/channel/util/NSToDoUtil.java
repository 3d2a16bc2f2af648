package com.obvivex.appnest.channel.util;

import android.content.Context;

import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads stored to-dos for the JS bridge.
 */
public class NSToDoUtil {

    /**
     * The newest number to-dos of the given applications (all applications when appIds is empty),
     * newest first.
     */
    public static List<NSToDoInfo> getToDoInfos(Context context, List<String> appIds, int number) {
        if (appIds.size() == 0) {
            return NSDBToDoInfoTools.getInstance().queryOr(NSToDoInfoDao.Properties.Timestamp.ge(0),
                    NSToDoInfoDao.Properties.Timestamp, false, number);
        }
        List<WhereCondition> conditions = new ArrayList<>();
        conditions.add(NSToDoInfoDao.Properties.Appid.in(appIds));
        return NSDBToDoInfoTools.getInstance().queryAnd(NSToDoInfoDao.Properties.Timestamp.ge(0), conditions,
                NSToDoInfoDao.Properties.Timestamp, false, number);
    }
}
