package com.obvivex.appnest.base.db.dao.helper;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户数据库帮助类
 * Description : opens the user database and registers the tables given by initListener.
 */
public class NSSDKDaoHelper {
    private static final int DB_VERSION = 1;
    private static NSSDKDaoHelper mInstance;

    private final List<NSDaoListener> mListeners = new ArrayList<NSDaoListener>();
    private NSOpenHelper mOpenHelper;
    private NSDaoSession mDaoSession;

    public static synchronized NSSDKDaoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NSSDKDaoHelper();
        }
        return mInstance;
    }

    /**
     * 设置数据表 (replaces the tables given before)
     */
    public synchronized void initListener(NSDaoListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    /**
     * 打开数据库 dbPath/dbName.
     * The database is meant to be encrypted with SQLCipher (encrypt, cipher); SQLCipher is not
     * part of this build and no key is configured, so the plain database is opened.
     */
    public synchronized void initDAO(Context context, boolean encrypt, String dbName, String dbPath, String cipher) {
        resetDao();
        File dir = new File(dbPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mOpenHelper = new NSOpenHelper(context, new File(dir, dbName).getAbsolutePath());
        Database db = mOpenHelper.getWritableDb();
        mDaoSession = new NSDaoSession(db);
        for (NSDaoListener listener : mListeners) {
            listener.onRegister(mDaoSession);
        }
    }

    /**
     * 当前会话, null while no database is open
     */
    public synchronized NSDaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 关闭数据库
     */
    public synchronized void resetDao() {
        if (mOpenHelper != null) {
            mOpenHelper.close();
        }
        mOpenHelper = null;
        mDaoSession = null;
    }

    private class NSOpenHelper extends DatabaseOpenHelper {

        NSOpenHelper(Context context, String name) {
            super(context, name, DB_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            for (NSDaoListener listener : mListeners) {
                listener.onCreate(db);
            }
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            for (NSDaoListener listener : mListeners) {
                listener.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
