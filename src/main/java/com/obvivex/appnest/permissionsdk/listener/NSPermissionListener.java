package com.obvivex.appnest.permissionsdk.listener;

/**
 * Result of NSPermissionsUtils.requestPermission with a listener.
 */
public interface NSPermissionListener {

    void onSucceed(int requestCode, String[]... permissions);

    void onFailed(int requestCode, String[]... permissions);
}
