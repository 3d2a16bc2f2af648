package com.obvivex.appnest.worktable.entity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvivex.appnest.worktable.appmanage.NSAppManager;

/**
 * 监听系统的应用安装/替换/卸载广播（NSAppManager 在安装 apk 时注册，data scheme 为 package）。
 * 安装或替换完成且该包是工作台正在安装的应用时，记为安装成功；
 * 被用户从系统中卸载（非覆盖安装）的本地应用从工作台应用列表删除。
 */
public class NSAppChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        String action = intent.getAction();
        NSAppManager appManager = NSAppManager.getInstance();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            if (appManager.isApkInstalling(packageName)) {
                appManager.installApkSuccess(packageName, context);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // 覆盖安装时会先收到带 EXTRA_REPLACING 的卸载广播，此时应用并未被删除
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && appManager.isLocal(packageName)) {
                appManager.deleteApp(packageName);
            }
        }
    }
}
