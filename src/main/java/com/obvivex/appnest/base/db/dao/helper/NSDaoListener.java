package com.obvivex.appnest.base.db.dao.helper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据表监听: one per table (or group of tables) of the user database.
 * NSSDKDaoHelper calls it when the database is created, upgraded and opened.
 */
public interface NSDaoListener {
    /**
     * 建表
     */
    void onCreate(Database db);

    /**
     * 数据库升级
     */
    void onUpgrade(Database db, int oldVersion, int newVersion);

    /**
     * 把表的DAO注册到会话中
     */
    void onRegister(NSDaoSession session);
}
