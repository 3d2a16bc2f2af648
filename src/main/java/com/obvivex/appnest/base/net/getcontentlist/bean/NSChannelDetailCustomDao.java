package com.obvivex.appnest.base.net.getcontentlist.bean;

import com.obvivex.appnest.base.db.dao.helper.NSDaoListener;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 资讯频道表监听
 */
public class NSChannelDetailCustomDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSChannelDetailDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSChannelDetailDao.dropTable(db, true);
        NSChannelDetailDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSChannelDetailDao.createTable(session.getDatabase(), true);
        session.register(NSChannelDetail.class, new NSChannelDetailDao(session.createConfig(NSChannelDetailDao.class), session));
    }
}
