/*
 * Base for the table storages. All subclasses share one lazily built StorageDatabase and get
 * readable or writable handles from it. Subclasses supply insert, delete and query; update
 * defaults to changing nothing.
 */
package com.nq.space.android.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class BaseStorage {

    private static final Object LOCK = new Object();

    /**
     * Shared by every instance and created from the context of the first storage that needs it.
     * Volatile so the unlocked check sees a fully constructed object.
     */
    private static volatile StorageDatabase database;

    protected Context context;

    BaseStorage(Context context) {
        this.context = context;
    }

    private void initDatabase() {
        // Double-checked locking: the outer check skips the lock once the database exists, and the
        // inner check stops two racing threads from each creating one.
        if (database == null) {
            synchronized (LOCK) {
                if (database == null) {
                    database = new StorageDatabase(context);
                }
            }
        }
    }

    SQLiteDatabase getReadableDatabase() {
        initDatabase();
        return database.getReadableDatabase();
    }

    SQLiteDatabase getWritableDatabase() {
        initDatabase();
        return database.getWritableDatabase();
    }

    public abstract long insert(Uri uri, ContentValues values);

    public abstract int delete(Uri uri, String selection, String[] selectionArgs);

    /**
     * Default for storages that do not support update: reports 0 rows changed.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public abstract Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

}
