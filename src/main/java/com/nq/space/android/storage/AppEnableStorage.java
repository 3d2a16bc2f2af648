/*
 * Gives row-level insert, delete, update and query on the app_enable table of the shared storage
 * database. Each method gets a database handle from the base class and catches any failure, so
 * callers get a sentinel value instead of an exception. Errors are logged with their stack trace.
 */
package com.nq.space.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.nq.space.android.storage.contract.AppEnableContract;
import com.nq.space.sdk.helper.utils.L;

public class AppEnableStorage extends BaseStorage {

    private static final String TAG = "AppEnableStorage";

    public AppEnableStorage(Context context) {
        super(context);
    }

    @Override
    public long insert(Uri uri, ContentValues values) {
        try {
            SQLiteDatabase WD = getWritableDatabase();
            if (null == WD)
                return -1;

            // SQLite returns the new row id, or -1 on failure, so -1 here also covers a missing
            // handle and a caught exception.
            return WD.insert(AppEnableContract.TABLE, null, values);
        } catch (Throwable t) {
            L.e(TAG, "insert error.\n" + L.getStackTraceString(t));
        }
        return -1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase WD = getWritableDatabase();
            if (null == WD)
                return -1;

            // Returns the number of rows removed; -1 marks a failure and is distinct from 0, which
            // means no row matched.
            return WD.delete(AppEnableContract.TABLE, selection, selectionArgs);
        } catch (Exception e) {
            L.e(TAG, "delete error.\n" + L.getStackTraceString(e));
        }
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        try {
            SQLiteDatabase WD = getWritableDatabase();
            // A null handle would throw here, and the catch turns that into 0, so a failure reads
            // the same as "no rows matched".
            return WD.update(AppEnableContract.TABLE, values, selection,
                    selectionArgs);
        } catch (Throwable t) {
            L.e(TAG, "update error.\n" + L.getStackTraceString(t));
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            SQLiteDatabase RD = getReadableDatabase();
            if (RD != null) {
                cursor = RD.query(AppEnableContract.TABLE, projection,
                        selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Exception e) {
            L.e(TAG, "query error.\n" + L.getStackTraceString(e));
            cursor = null;
        }
        // Null when no readable handle exists or the query threw; otherwise the caller owns the
        // cursor and must close it.
        return cursor;
    }

}
