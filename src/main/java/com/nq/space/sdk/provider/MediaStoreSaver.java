/*
 * Registers an image file with the space's media provider, then adds a 100x100 thumbnail row that
 * points at the same file. Each method first queries its collection for a row whose DATA column
 * equals the file's absolute path, and returns null without inserting if such a row exists.
 * insertImage passes the row id from its insert result to insertThumbnail, so the thumbnail is
 * linked to its image.
 */
package com.nq.space.sdk.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class MediaStoreSaver {
    private static final String TAG = "a";
    /**
     * Returns the new thumbnail URI, or null when a row for this path already exists or the insert
     * throws. imageId is stored as given and is not checked against the images table.
     */
    public static Uri insertThumbnail(ContentResolver resolver, File file, long imageId){
        Uri storeUri = MediaStoreUris.thumbnailImagesUri;
        Uri insertUri = null;
        // A null cursor is treated like an empty result, so the insert still goes ahead.
        Cursor c = resolver.query(storeUri, null, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        if (c != null && c.getCount() > 0) {
            //already exist
            c.close();
            Log.i(TAG, "[insertImageThumbnails] already exist path = " + file);
            return null;
        }
        if (c != null) {
            c.close();
        }
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MINI_KIND);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, imageId);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, 100);
        values.put(MediaStore.Images.Thumbnails.WIDTH, 100);
        values.put(MediaStore.Images.Thumbnails.DATA, file.getAbsolutePath());
        // Failures are only logged. The provider throws SQLException when an insert fails; it is
        // caught here and insertUri stays null.
        try {
            insertUri = resolver.insert(storeUri, values);
        } catch (Exception e) {
            Log.w(TAG, "Error updating media store for  " + file, e);
        }

        Log.i(TAG, "[SMediaSaver] thumbnails insertUri = " + insertUri);
        return insertUri;
    }

    /**
     * Returns the new image URI, or null on a duplicate path or a failed insert. The caller is not
     * told whether the thumbnail insert worked.
     */
    public static Uri insertImage(ContentResolver resolver, File file){

        Uri storeUri = MediaStoreUris.imagesUri;
        Uri insertUri = null;
        Cursor c = resolver.query(storeUri, null, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
        if (c != null && c.getCount() > 0) {
            //already exist
            c.close();
            Log.i(TAG, "[insertImage] already exist path = " + file);
            return null;
        }
        if (c != null) {
            c.close();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE,              file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,              file.getName());
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION,        file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE,          "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA,                file.getAbsolutePath());
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so a clock reading of
        // 5000 ms stores 5 and 5000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED,         System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,         System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.SIZE,               file.length());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,"Photo");
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID,           "95991");
        try {
            insertUri = resolver.insert(storeUri, values);
        } catch (Exception e) {
            Log.w(TAG, "Error updating media store for  " + file, e);
        }


        if (insertUri != null) {
            int imageId = -1;
            try {
                // The provider returns the collection URI with the row id appended, so
                // .../Images/42 gives 42. A non-numeric segment, or an id beyond int range, makes
                // Integer.valueOf throw; imageId stays -1 and no thumbnail is added.
                String s = insertUri.getLastPathSegment();
                if (s != null) {
                    imageId = Integer.valueOf(s);
                }
            } catch (NumberFormatException e) {
                Log.i(TAG, "[SMediaSaver] NumberFormatException e = " + e);
            }

            if (imageId != -1) {
                insertThumbnail(resolver, file, imageId);
            }
        }

        Log.i(TAG, "[SMediaSaver] image insertUri = " + insertUri);
        return insertUri;
    }
}
