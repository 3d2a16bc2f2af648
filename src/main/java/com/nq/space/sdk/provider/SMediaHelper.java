/*
 * Sorts media content URIs into SMediaUriType values by prefix, both for the system MediaStore and
 * for the space's own provider, and adds small helpers for row ids and cursors. The provider calls
 * getProviderUriType and getIdFromUri on every request to choose a table and an optional row
 * filter. removeMissingFiles walks a collection in id order through the content resolver and
 * deletes rows whose files no longer exist.
 */
package com.nq.space.sdk.provider;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.nq.space.sdk.api.CoreStaticProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SMediaHelper {
    private static final String TAG = "SMediaHelper";

    public static final Uri thumbnailUri = Uri.parse("content://media/external/images/thumbnails");

    public enum SMediaUriType{
        images_external,
        images_internal,
        video_external,
        video_internal,
        audio_external,
        audio_internal,
        images_external_thumbnails,
        video_external_thumbnails, unknown
    }

    /**
     * Keys are scheme-specific parts such as //media/external/images/media. None is a prefix of
     * another, so HashMap iteration order never changes which type a URI matches.
     */
    private static final Map<String, SMediaUriType> mediaStoreUriTypes = new HashMap<String, SMediaUriType>(){
        {
            put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getSchemeSpecificPart(),  SMediaUriType.images_external);
            put(MediaStore.Images.Media.INTERNAL_CONTENT_URI.getSchemeSpecificPart(),  SMediaUriType.images_internal);
            put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getSchemeSpecificPart(),   SMediaUriType.video_external);
            put(MediaStore.Video.Media.INTERNAL_CONTENT_URI.getSchemeSpecificPart(),   SMediaUriType.video_internal);
            put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getSchemeSpecificPart(),   SMediaUriType.audio_external);
            put(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.getSchemeSpecificPart(),   SMediaUriType.audio_internal);
            put(thumbnailUri.getSchemeSpecificPart(), SMediaUriType.images_external_thumbnails);
        }
    };

    /**
     * Uses the same prefix scheme for this SDK's own provider. These URIs have no internal
     * variant, so images, video and audio map only to the external types.
     */
    private static final Map<String, SMediaUriType> providerUriTypes = new HashMap<String, SMediaUriType>(){
        {
            put(MediaStoreUris.imagesUri.getSchemeSpecificPart(), SMediaUriType.images_external);
            put(MediaStoreUris.videoUri.getSchemeSpecificPart(),  SMediaUriType.video_external);
            put(MediaStoreUris.audioUri.getSchemeSpecificPart(),  SMediaUriType.audio_external);
            put(MediaStoreUris.thumbnailImagesUri.getSchemeSpecificPart(), SMediaUriType.images_external_thumbnails);
            put(MediaStoreUris.thumbnailVideoUri.getSchemeSpecificPart(),  SMediaUriType.video_external_thumbnails);
        }
    };

    /**
     * Column order matters: removeMissingFiles reads the path at index 0 and the id at index 1.
     */
    private static final String[] projection = new String[] {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns._ID
    };


    /**
     * Returns the numeric last path segment, or -1 when it is not a number. For example,
     * .../Images/7 gives 7 and the bare .../Images gives -1.
     */
    public static long getIdFromUri(Uri uri){
        try {
            return ContentUris.parseId(uri);
        } catch (NumberFormatException e) {
            Log.i(TAG, "sMediaUriParseId e = " + e);
        }
        return -1;
    }

    public static Uri appendIdToUri(Uri uri, long id){
        return ContentUris.withAppendedId(uri,id);
    }

    /**
     * Matches by prefix, so a row URI such as .../images/media/12 still counts as images_external.
     * Any URI that matches no key is unknown.
     */
    public static SMediaUriType getMediaStoreUriType(Uri uri){
        String s1 = uri.getSchemeSpecificPart();
        Log.e(TAG, "schemeSpecificPart = " + s1);

        for(String key : mediaStoreUriTypes.keySet()){
            if(s1.startsWith(key)){
                return mediaStoreUriTypes.get(key);
            }
        }
        return SMediaUriType.unknown;
    }

    public static SMediaUriType getProviderUriType(Uri uri){
        String s1 = uri.getSchemeSpecificPart();
        Log.e(TAG, "schemeSpecificPart = " + s1);

        for(String key : providerUriTypes.keySet()){
            if(s1.startsWith(key)){
                return providerUriTypes.get(key);
            }
        }
        return SMediaUriType.unknown;
    }


    /**
     * The _id = -1 filter normally matches no row. The result is an empty cursor that still
     * carries the DATA and _ID columns.
     */
    public static Cursor queryEmptyImages() {
        return CoreStaticProxy.getContext().getContentResolver().query(MediaStoreUris.imagesUri, projection, MediaStore.Images.Media._ID + " = -1",null, null);
    }

    /**
     * Reads the collection 500 rows at a time in ascending _ID order, resuming after the last id
     * seen. Each row whose DATA path no longer exists is deleted; rows with null DATA are kept.
     * Stops when a page comes back null or empty.
     */
    public static void removeMissingFiles(Uri contentUri) {

        long _id = -1;

        for (;;) {
            // The limit is placed inside the sort order string and depends on being appended after
            // ORDER BY. After a page that ends at id 500, the next query asks for _id > 500.
            Cursor c = CoreStaticProxy.getContext().getContentResolver().query(contentUri, projection,
                    _id < 0 ? "" : " " + MediaStore.Files.FileColumns._ID + " > " + _id,
                    null,
                    MediaStore.Files.FileColumns._ID + " ASC limit 500");
            if(c != null && c.getCount() != 0){
                c.getCount();
            } else {
                if (c != null) {
                    c.close();
                }
                return;
            }

            while (c.moveToNext()) {
                String data = c.getString(0);
                _id = c.getLong(1);
                boolean remove = data != null && !(new File(data).exists());
                if (remove) {
                    Log.i(TAG, "removing file = " + data);
                    // Deleting rows here does not shift later pages, because the next query starts
                    // strictly after the last id read.
                    CoreStaticProxy.getContext().getContentResolver().delete(contentUri,  MediaStore.Files.FileColumns._ID + "=" + _id, null);
                }
            }
            c.close();
        }
    }

    /**
     * Debug logging only; a null cursor is reported rather than dereferenced.
     */
    public static void logCursorCount(Cursor c, String tag){
        if(c != null){
            Log.i(TAG, tag + " cursor.getCount = " + c.getCount());
        } else {
            Log.i(TAG, tag + " cursor == null ");
        }
    }

}
