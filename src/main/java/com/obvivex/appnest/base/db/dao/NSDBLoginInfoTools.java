package com.obvivex.appnest.base.db.dao;

import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.greenrobot.greendao.AbstractDao;

/**
 * 登录信息表操作: one row per login id holding the login snapshot
 */
public class NSDBLoginInfoTools extends NSDBBaseTools<NSLoginRspInfo> {
    private static NSDBLoginInfoTools mInstance;

    private NSDBLoginInfoTools() {
        super(NSLoginRspInfo.class);
    }

    public static synchronized NSDBLoginInfoTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBLoginInfoTools();
        }
        return mInstance;
    }

    /**
     * 按登录名查询, null when not stored or no database is open
     */
    public NSLoginRspInfo queryLoginInfo(String loginId) {
        AbstractDao<NSLoginRspInfo, Object> dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.load(loginId);
    }
}
