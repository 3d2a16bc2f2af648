package com.obvivex.appnest.base.appmanager;

import com.obvivex.appnest.base.db.dao.helper.NSDaoListener;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 本地应用表监听
 */
public class NSAppDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSApplicationDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSApplicationDao.dropTable(db, true);
        NSApplicationDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSApplicationDao.createTable(session.getDatabase(), true);
        session.register(NSApplication.class, new NSApplicationDao(session.createConfig(NSApplicationDao.class), session));
    }
}
