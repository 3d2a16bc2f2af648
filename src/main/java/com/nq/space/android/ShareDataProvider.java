package com.nq.space.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.nq.space.android.storage.AppEnableStorage;
import com.nq.space.android.storage.AppInfoStorage;
import com.nq.space.android.storage.BaseStorage;
import com.nq.space.android.storage.contract.AppEnableContract;
import com.nq.space.android.storage.contract.AppInfoContract;
import com.nq.space.proxy.SpaceProxyDelegate;

public class ShareDataProvider extends ContentProvider {
    private final static String TAG = "ShareDataProvider";
    private static UriMatcher mUriMatcher = null;
    public static final int APP_INFO = 1;
    public static final int APP_INFO_ID = 2;
    public static final int APP_ENABLE = 3;
    private BaseStorage appInfoStorage;
    private BaseStorage appEnableStorage;
    private Context context;

    @Override
    public boolean onCreate() {
        SpaceProxyDelegate.getInstance().logI(TAG, "ShareDataProvider create.");
        return true;
    }

    private static synchronized void initUriMatcher() {
        if (mUriMatcher == null) {
            mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            mUriMatcher.addURI("com.nq.emm.public.data", "/app_info",
                    APP_INFO);
            mUriMatcher.addURI("com.nq.emm.public.data", "/app_info/#",
                    APP_INFO_ID);
            mUriMatcher.addURI("com.nq.emm.public.data", "/app_enable",
                    APP_ENABLE);
        }
    }

    private void initAppInfoStorage() {
        if (appInfoStorage == null) {
            appInfoStorage = new AppInfoStorage(getContext());
        }
    }

    private void initAppEnableStorage() {
        if (appEnableStorage == null) {
            appEnableStorage = new AppEnableStorage(getContext());
        }
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        this.context = context;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * 此方法被用来过滤和封装SELECT 语句执行后的数据，以数据表的行为单位
     *
     * @param uri           The URI to query.
     * @param projection    A list of which columns to return. Passing null will
     *                      return all columns, which is inefficient.
     * @param selection     An optional restriction to apply to rows when
     *                      querying.
     * @param selectionArgs 在selection中可以使用“?”占位符，
     *                      selectionArgs中的参数可以替代selection中相应的占位符用于过滤
     * @param sortOrder     返回Cursor的排序方式，可为null
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        initUriMatcher();
        int match = mUriMatcher.match(uri);
        switch (match) {
            case APP_INFO: {
                initAppInfoStorage();
                return appInfoStorage.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            case APP_INFO_ID: {
                initAppInfoStorage();
                return appInfoStorage.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            case APP_ENABLE: {
                initAppEnableStorage();
                return appEnableStorage.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            default:
                break;
        }
        return null;
    }

    /**
     * 向contentprovider中插入数据
     *
     * @param uri    The content:// URI of the insertion request.
     * @param values One or more column values mapping column names to new column
     *               values.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        initUriMatcher();
        int match = mUriMatcher.match(uri);
        long id;
        switch (match) {
            case APP_INFO : {
                initAppInfoStorage();
                id = appInfoStorage.insert(uri, values);
                Uri resultUri = ContentUris.withAppendedId(AppInfoContract.CONTENT_URI, id);
                // 通知 uri对应的observer更新
                notifyChanged(AppInfoContract.CONTENT_URI);
                return resultUri;
            }
            case APP_ENABLE: {
                initAppEnableStorage();
                id = appEnableStorage.insert(uri, values);
                Uri resultUri = ContentUris.withAppendedId(AppEnableContract.CONTENT_URI, id);
                // 通知 uri对应的observer更新
                notifyChanged(AppEnableContract.CONTENT_URI);
                return resultUri;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * @param uri           The URI of the rows to delete.
     * @param selection     An optional restriction to apply to rows when
     *                      deleting.
     * @return The number of rows affected.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        initUriMatcher();
        int match = mUriMatcher.match(uri);
        switch (match) {
            case APP_INFO : {
                initAppInfoStorage();
                int delete = appInfoStorage.delete(uri, selection, selectionArgs);
                notifyChanged(AppInfoContract.CONTENT_URI);
                return delete;
            }
            case APP_ENABLE : {
                initAppEnableStorage();
                int delete = appEnableStorage.delete(uri, selection, selectionArgs);
                notifyChanged(AppEnableContract.CONTENT_URI);
                return delete;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * @param uri           The URI of the rows to update.
     * @param values        A set of column_name/value pairs to update in the database.
     * @param selection     An optional filter to match rows to update.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        initUriMatcher();
        int match = mUriMatcher.match(uri);
        switch (match) {
            case APP_INFO : {
                initAppInfoStorage();
                int update = appInfoStorage.update(uri, values, selection, selectionArgs);
                notifyChanged(AppInfoContract.CONTENT_URI);
                return update;
            }
            case APP_ENABLE : {
                initAppEnableStorage();
                int update = appEnableStorage.update(uri, values, selection, selectionArgs);
                notifyChanged(AppEnableContract.CONTENT_URI);
                return update;
            }
            default:
                break;
        }
        return 0;
    }

    /**
     * 通知 uri对应的observer更新
     */
    private void notifyChanged(Uri uri) {
        if (context == null || context.getContentResolver() == null) {
            return;
        }
        context.getContentResolver().notifyChange(uri, null);
    }
}
