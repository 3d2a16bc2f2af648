package com.obvivex.appnest.base.db.dao.helper;

import org.greenrobot.greendao.database.Database;

/**
 * 下载记录表监听 (plain SQLite table, keyed by the download item id = full save path)
 */
public class NSDownloadInfoDao implements NSDaoListener {
    public static final String TABLENAME = "NS_DOWNLOAD_INFO";

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"SAVE_URL\" TEXT," + // 2: saveUrl
                "\"FILE_ID\" TEXT," + // 3: fileId
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL," + // 5: downloadedSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL);"); // 6: totalSize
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
