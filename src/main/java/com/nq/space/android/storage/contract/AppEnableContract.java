/*
 * Names the app_enable table, which keeps one enable flag per package, and the SQL that creates
 * it. Version3 fills it once, during the upgrade to schema version 3, from the rows
 * AppInfoContract reads back.
 */
package com.nq.space.android.storage.contract;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

public class AppEnableContract implements BaseColumns {

    public static final String TABLE = "app_enable";

    /**
     * Same column name as AppInfoContract.PACKAGE.
     */
    public static final String PACKAGE = "_p_name";
    public static final String ENABLE = "_enable";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE
            + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PACKAGE + " VARCHAR(100), "
            + ENABLE + " INTEGER);";

    public static final Uri CONTENT_URI = Uri.parse(
            ShareProviderContract.CONTENT +
                    ShareProviderContract.AUTHORITY + "/" + TABLE);

    public static class Version3 {

        /**
         * Inserts one app_enable row per app. Info.enable is true when the stored app_info flag
         * was 0, and ContentValues stores a boolean as 1 or 0, so app_info 0 becomes app_enable 1,
         * and 1 becomes 0.
         */
        public static void exec(Context context, SQLiteDatabase db) {
            List<AppInfoContract.Info> allApps = AppInfoContract.getAllAppInfo(context);
            // A null or empty list adds no rows.
            if (null == allApps || allApps.isEmpty())
                return;

            for (AppInfoContract.Info info : allApps) {
                String pn = info.packageName;
                boolean enable = info.enable;

                ContentValues values = new ContentValues();
                values.put(PACKAGE, pn);
                values.put(ENABLE, enable);

                db.insert(TABLE, null, values);
            }
        }

    }

}
