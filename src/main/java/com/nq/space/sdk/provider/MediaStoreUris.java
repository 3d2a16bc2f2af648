/*
 * Holds the content URIs of the provider's media collections. Each is the shared authority base
 * plus one path segment, and SMediaHelper matches request URIs against them by prefix to choose a
 * type.
 */
package com.nq.space.sdk.provider;

import android.net.Uri;

public class MediaStoreUris {

    protected static final Uri baseUri =                Uri.parse("content://uem.space.MediaStoreContentProvider");
    public static final  Uri imagesUri  =               baseUri.buildUpon().appendPath("Images").build();
    public static final  Uri videoUri =                 baseUri.buildUpon().appendPath("Video").build();
    public static final  Uri audioUri =                 baseUri.buildUpon().appendPath("Audio").build();
    public static final  Uri thumbnailImagesUri =       baseUri.buildUpon().appendPath("Thumbnails_Images").build();
    public static final  Uri thumbnailVideoUri =        baseUri.buildUpon().appendPath("Thumbnails_Video").build();

}
