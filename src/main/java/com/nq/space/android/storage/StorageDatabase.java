/*
 * Opens the shared SQLite file that backs both storage tables at schema version 3. A new install
 * creates both tables directly. An older file is brought up to date step by step, and each
 * statement runs through an error-swallowing helper that logs the failing SQL.
 */
package com.nq.space.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nq.space.android.storage.contract.AppEnableContract;
import com.nq.space.android.storage.contract.AppInfoContract;
import com.nq.space.sdk.helper.utils.L;

public class StorageDatabase extends SQLiteOpenHelper {

    private static final String TAG = "StorageDatabase";

    private static final String DB_NAME = "Space.Storage";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which then needs a
     * matching step added.
     */
    private static final int DB_VERSION = 3;

    private Context context;

    StorageDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the current schema, so a fresh install already has the enable column and never
        // runs the upgrade steps.
        exec(db, CREATE_TABLE.APP_INFO);
        exec(db, CREATE_TABLE.APP_ENABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }

        // The steps add up: a file at version 1 opened at version 3 runs both the version 2 and
        // the version 3 step, in order.
        if (oldVersion < 2 && newVersion >= 2) {
            exec(db, UPDATE_TABLE.APP_INFO_V2);
        }
        if (oldVersion < 3 && newVersion >= 3) {
            exec(db, CREATE_TABLE.APP_ENABLE);
            // Copies enable flags into the new table. The app rows are read through the content
            // resolver, not through db.
            AppEnableContract.Version3.exec(this.context, db);
        }
    }

    /**
     * Because failures are only logged, a failing statement does not stop later steps, and
     * onCreate or onUpgrade still completes.
     */
    private void exec(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            L.e(TAG, "exec sql error. '" + sql + "'\n" + L.getStackTraceString(e));
        }
    }

    private static class CREATE_TABLE {

        static final String APP_INFO = AppInfoContract.CREATE_TABLE;

        static final String APP_ENABLE = AppEnableContract.CREATE_TABLE;

    }

    private static class UPDATE_TABLE {
        static final String APP_INFO_V2 = AppInfoContract.Version2.ADD_COLUMN_ENABLE;
    }

}
