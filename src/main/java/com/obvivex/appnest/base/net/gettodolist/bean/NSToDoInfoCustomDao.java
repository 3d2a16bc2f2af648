package com.obvivex.appnest.base.net.gettodolist.bean;

import com.obvivex.appnest.base.db.dao.helper.NSDaoListener;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 待办表监听
 */
public class NSToDoInfoCustomDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSToDoInfoDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSToDoInfoDao.dropTable(db, true);
        NSToDoInfoDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSToDoInfoDao.createTable(session.getDatabase(), true);
        session.register(NSToDoInfo.class, new NSToDoInfoDao(session.createConfig(NSToDoInfoDao.class), session));
    }
}
