/*
 * Serves the space's media collections from a local SQLite database through MediaDbHelper. Each
 * request URI is mapped to a table by SMediaHelper's prefix lookup. A trailing numeric segment
 * limits update, delete and query to that row: update and delete add it as a bound _id argument,
 * while query writes it into the SQL text. Queries also accept a GROUP BY clause embedded in the
 * selection string.
 */
package com.nq.space.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nq.space.sdk.db.MediaDbHelper;

public class SMediaStoreContentProvider extends ContentProvider {

    /**
     * Created in onCreate; every CRUD method opens its database through this helper.
     */
    private MediaDbHelper dbHelper;


    @Override
    public boolean onCreate() {
        dbHelper = new MediaDbHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Log.i("SMSContentProvider", "insert call uri = " + uri);
        SMediaHelper.SMediaUriType type = SMediaHelper.getProviderUriType(uri);
        long id = SMediaHelper.getIdFromUri(uri);
        String tableName = getTableName(type);
        long rowId = dbHelper.getWritableDatabase().insert(tableName, null, values);
        if (rowId > 0) {
            return SMediaHelper.appendIdToUri(uri, rowId);
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SMediaHelper.SMediaUriType type = SMediaHelper.getProviderUriType(uri);
        long id = SMediaHelper.getIdFromUri(uri);
        String tableName = getTableName(type);
        // Given .../Images/5, selection 'title=?' and args [x], this produces '(title=?) AND
        // (_id=?)' with args [x, 5].
        if (id != -1) {
            selection = DatabaseUtils.concatenateWhere(selection, MediaStore.Images.Media._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(id)});
        }

        return dbHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SMediaHelper.SMediaUriType type = SMediaHelper.getProviderUriType(uri);
        long id = SMediaHelper.getIdFromUri(uri);
        String tableName = getTableName(type);
        if (id != -1) {
            // Narrows the delete to the URI's row the same way update does, as a bound _id
            // argument added after the caller's arguments.
            selection = DatabaseUtils.concatenateWhere(selection, MediaStore.Images.Media._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(id)});
        }
        return dbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        SMediaHelper.SMediaUriType type = SMediaHelper.getProviderUriType(uri);
        long id = SMediaHelper.getIdFromUri(uri);
        String tableName = getTableName(type);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String groupBy = null;
        // A selection such as '1) GROUP BY (bucket_id' is split at the marker into selection '1'
        // and groupBy 'bucket_id'. If the marker comes first, the selection becomes an empty
        // string.
        if (selection != null) {
            final String groupByStr = ") GROUP BY (";
            int index = selection.indexOf(groupByStr);
            if (index != -1) {
                groupBy = selection.substring(index + groupByStr.length());
                selection = selection.substring(0, index);
            }
            if (selection != null) {
                Log.i("SMSContentProvider", "selection = " + selection);
            }

            if (groupBy != null) {
                Log.i("SMSContentProvider", "groupBy = " + groupBy);
            }
        }

        // The row id is written into the SQL rather than bound. A non-empty selection becomes
        // '_id=5 AND (sel)' and keeps its args. An empty one becomes just '_id=5', and the args
        // are dropped because no placeholder is left.
        if (id != -1) {
            if (selection != null && selection.length() > 0) {
                selection = MediaStore.Images.Media._ID + "=" + id + " AND (" + selection + ")";
            } else {
                selection = MediaStore.Images.Media._ID + "=" + id;
                selectionArgs = null;
            }
        }
        if (selection != null) {
            Log.i("SMSContentProvider", "[query] selection = " + selection);
        }

        Cursor cursor = db.query(tableName, projection, selection, selectionArgs, groupBy, null, sortOrder);

        return cursor;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder,
                        @Nullable CancellationSignal cancellationSignal) {
        // Delegates to the base class, whose default calls the five-argument query above; the
        // signal is not used.
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    /**
     * Only the external and thumbnail types have tables; internal and unknown types give null.
     */
    private String getTableName(SMediaHelper.SMediaUriType type){
        String tableName = null;
        switch (type){
            case images_external:
                tableName = "ExternalImagesTable";
                break;
            case images_internal:
                break;
            case video_external:
                tableName = "ExternalVideoTable";
                break;
            case video_internal:
                break;
            case audio_external:
                tableName = "ExternalAudioTable";
                break;
            case audio_internal:
                break;
            case images_external_thumbnails:
                tableName = "ExternalImagesThumbnailsTable";
                break;
            case video_external_thumbnails:
                tableName = "ExternalVideoThumbnailsTable";
                break;
            case unknown:
                break;
        }

        return tableName;
    }
}
