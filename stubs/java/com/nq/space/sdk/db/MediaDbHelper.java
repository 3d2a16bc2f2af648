// Stand-in for the sandbox engine's database of the sandbox media store (images, video, audio, thumbnails) (stubs/, see README)
package com.nq.space.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MediaDbHelper extends SQLiteOpenHelper {
    private static final String MEDIA_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, _display_name TEXT, "
            + "description TEXT, mime_type TEXT, date_added INTEGER, datetaken INTEGER, _size INTEGER, bucket_display_name TEXT, bucket_id TEXT)";
    private static final String THUMB_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, kind INTEGER, image_id INTEGER, "
            + "video_id INTEGER, width INTEGER, height INTEGER)";

    public MediaDbHelper(Context context) {
        super(context, "space_media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ExternalImagesTable " + MEDIA_COLUMNS);
        db.execSQL("CREATE TABLE ExternalVideoTable " + MEDIA_COLUMNS);
        db.execSQL("CREATE TABLE ExternalAudioTable " + MEDIA_COLUMNS);
        db.execSQL("CREATE TABLE ExternalImagesThumbnailsTable " + THUMB_COLUMNS);
        db.execSQL("CREATE TABLE ExternalVideoThumbnailsTable " + THUMB_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
