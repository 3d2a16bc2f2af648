package com.obvivex.appnest.base.net.getnoticelist.bean;

import com.obvivex.appnest.base.db.dao.helper.NSDaoListener;
import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 公告表监听
 */
public class NSNoticeInfoCustomDao implements NSDaoListener {

    @Override
    public void onCreate(Database db) {
        NSNoticeInfoDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        NSNoticeInfoDao.dropTable(db, true);
        NSNoticeInfoDao.createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        NSNoticeInfoDao.createTable(session.getDatabase(), true);
        session.register(NSNoticeInfo.class, new NSNoticeInfoDao(session.createConfig(NSNoticeInfoDao.class), session));
    }
}
