/*
 * Wraps a caller's OnSpaceCallback so install and uninstall results are mirrored into a
 * content-provider table keyed by package name. onStart and onFailed only forward. onComplete
 * first writes: one insert for install if the package is absent, a delete for uninstall, nothing
 * for launch. It then forwards. Static helpers read and write a second table of per-package enable
 * flags, where 0 in _enable means enabled.
 */
package com.nq.space.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nq.space.android.storage.contract.AppEnableContract;
import com.nq.space.android.storage.contract.AppInfoContract;
import com.nq.space.proxy.SpaceProxy;
import com.nq.space.sdk.helper.utils.L;

/**
 * 安装/卸载 回调代理
 */
public class OnSpaceCallbackProxy implements SpaceProxy.OnSpaceCallback {
    private  static final String TAG ="OnSpaceCallbackProxy";
    private SpaceProxy.OnSpaceCallback callback;
    private Context context;
    private int type;
    static final int TYPE_INSTALL =1;
    static final int TYPE_UNINSTALL =2;
    static final int TYPE_LAUNCHER =3;
    private boolean operationShortcut;

    /**
     *
     * @param type 操作类型
     */
    OnSpaceCallbackProxy(Context context, int type, SpaceProxy.OnSpaceCallback callback){
        // callback may be null; every forwarding method checks it.
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    void setOperationShortcut(boolean operationShortcut) {
        this.operationShortcut = operationShortcut;
    }
    /**
     * 操作开始
     */
    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }


    /**
     * 操作完成
     * 根据type 不同，代理处理一些写入
     */
    @Override
    public void onComplete(SpaceProxy.InstalledAppInfo installedAppInfo, SpaceProxy.InstallResult installResult) {
        // For install and uninstall, installedAppInfo must be non-null because its packageName is
        // read. Storage is written before the caller is told, so the caller sees the updated
        // table.
        if (type ==TYPE_INSTALL){
            insertAppInfoToShareData(context, installedAppInfo.packageName);
        } else if (type == TYPE_UNINSTALL){
            removeAppInfoWithShare(context, installedAppInfo.packageName);
        }

        if (callback != null) {
            callback.onComplete( installedAppInfo,  installResult);
        }
    }

    /**
     * 操作失败
     */
    @Override
    public void onFailed(Throwable throwable) {
        if (callback != null) {
            callback.onFailed( throwable);
        }
    }

    /**
     * Returns true if at least one row has this package name. A null cursor counts as absent, and
     * the cursor is closed in finally even on the early return.
     */
    private static boolean hasAppInfoWithShareData(ContentResolver resolver, String packageName) {
        String[] projection = { "_id", "_p_name" };
        Cursor cursor = resolver.query(AppInfoContract.CONTENT_URI, projection, "_p_name=?", new String[]{packageName}, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    L.i(TAG, "query package exists");
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }
    /**
     * 存一份数据库到中心侧
     */
    private void insertAppInfoToShareData(Context context, String packageName) {
        Uri uri = AppInfoContract.CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null){
            L.e(TAG,"insert package resolver is null.");
            return;
        }
        if (hasAppInfoWithShareData(resolver,packageName)){
            //已经有pkg就别insert了吧
            return;
        }
        // New rows start with _enable 0, which getAppEnableToSharedData reads as enabled.
        ContentValues values = new ContentValues();
        values.put("_p_name",packageName);
        values.put("_enable",0);
        // insert returns null on failure, which is only logged; no retry or error reaches the
        // callback.
        Uri resultUri = resolver.insert(uri,values);
        if (resultUri == null){
            L.e(TAG,"insert package error. " + packageName);
        } else {
            L.i(TAG,"insert package complete. " + resultUri);
        }
    }

    private void removeAppInfoWithShare(Context context, String packageName) {
        Uri uri = AppInfoContract.CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        // Deletes every row for the package and returns 0 when none matched. Unlike insert, there
        // is no null check on the resolver here.
        int row = resolver.delete(uri, "_p_name=?", new String[]{packageName});
        L.i(TAG,"delete package row = " + row);
    }


    /**
     * The stored value is inverted: enable true is written as 0. With no existing row it inserts;
     * if the stored value already equals enable it returns without writing; otherwise it updates.
     * Example: row holds 1 (disabled), enable true, the read gives false, which differs from true,
     * so the row is updated to 0.
     */
    public static void updateAppEnableToSharedData(Context context, String packageName, boolean enable){
        Uri uri = AppEnableContract.CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null){
            L.e(TAG,"update app enable resolver is null.");
            return;
        }

        boolean hasValue = false;
        boolean value = false;
        Boolean result = getAppEnableToSharedData(context,packageName);
        if (result != null){
            hasValue = true;
            value = result;
        }

        // Object because it holds either the Uri from insert or the Integer row count from update,
        // and is only logged.
        Object resultUri = null;
        ContentValues values = new ContentValues();
        values.put("_p_name",packageName);
        values.put("_enable", enable ? 0 : 1);
        if (!hasValue){
            resultUri = resolver.insert(uri,values);
        } else {
            if (value == enable){
                return;
            }
            resultUri = resolver.update(uri,values, "_p_name=?", new String[]{packageName});
        }

        L.i(TAG,"update app enable package: " + packageName + ", result: " + resultUri);
    }

    /**
     * Returns null for a null or empty name, a null resolver or cursor, or no matching rows.
     * Otherwise it returns true when _enable is 0. If duplicates exist, moveToLast makes the last
     * row win.
     */
    public static Boolean getAppEnableToSharedData(Context context, String packageName){
        if (packageName == null || packageName.isEmpty()){
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null){
            return null;
        }
        Uri uri = AppEnableContract.CONTENT_URI;

        String[] projection = {"_enable"};
        Cursor cursor = resolver.query(uri,projection, "_p_name=?", new String[]{packageName},null);
        if (cursor != null){
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToLast();

                    int colIndex = cursor.getColumnIndex("_enable");

                    int value = cursor.getInt(colIndex);
                    return value == 0;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

}
