package com.obvivex.appnest.base.db.dao.helper;

import org.greenrobot.greendao.database.Database;

/**
 * 上传记录表监听 (plain SQLite table, used through NSDBUploadManagerTools)
 */
public class NSUploadInfoDao implements NSDaoListener {
    public static final String TABLENAME = "NS_UPLOAD_INFO";

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"FILE_PATH\" TEXT PRIMARY KEY NOT NULL," + // 0: filePath
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"PARAM\" TEXT);"); // 2: param
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    public void onCreate(Database db) {
        createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        dropTable(db, true);
        createTable(db, true);
    }

    @Override
    public void onRegister(NSDaoSession session) {
        createTable(session.getDatabase(), true);
    }
}
