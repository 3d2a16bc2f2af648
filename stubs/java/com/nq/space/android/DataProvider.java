// Stand-in for the sandbox engine's policy data provider (authority DataProviderInfo.AUTHORITY): its calls go to the SDK's providerCallExtra (stubs/, see README)
package com.nq.space.android;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.nq.space.proxy.SpaceProxyDelegate;

public class DataProvider extends ContentProvider {
    private static Context appContext;

    public static void initializer(Application application) {
        appContext = application;
    }

    public static Bundle call(Context context, String authority, String method, Bundle args) {
        Context c = context != null ? context : appContext;
        return c.getContentResolver().call(Uri.parse("content://" + authority), method, null, args);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return SpaceProxyDelegate.getInstance().providerCallExtra(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
