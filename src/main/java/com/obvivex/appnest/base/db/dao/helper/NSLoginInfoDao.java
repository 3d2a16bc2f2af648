package com.obvivex.appnest.base.db.dao.helper;

import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;

import org.greenrobot.greendao.database.Database;

/**
 * 登录信息表监听
 */
public class NSLoginInfoDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSLoginRspInfoDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSLoginRspInfoDao.dropTable(db, true);
        NSLoginRspInfoDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSLoginRspInfoDao.createTable(session.getDatabase(), true);
        session.register(NSLoginRspInfo.class, new NSLoginRspInfoDao(session.createConfig(NSLoginRspInfoDao.class), session));
    }
}
