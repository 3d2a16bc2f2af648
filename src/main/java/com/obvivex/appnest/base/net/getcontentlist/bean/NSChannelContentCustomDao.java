package com.obvivex.appnest.base.net.getcontentlist.bean;

import com.obvivex.appnest.base.db.dao.helper.NSDaoListener;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 资讯内容表监听
 */
public class NSChannelContentCustomDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSChannelContentDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSChannelContentDao.dropTable(db, true);
        NSChannelContentDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSChannelContentDao.createTable(session.getDatabase(), true);
        session.register(NSChannelContent.class, new NSChannelContentDao(session.createConfig(NSChannelContentDao.class), session));
    }
}
