/*
 * Downloads an update APK through NSDownloadManager, shows a cancelable spinner while the download
 * runs, and hands the finished file to the installer. The static observer, task and dialog are
 * shared by normalUpdate, the observer callback and the cancel listener, so a second call replaces
 * the state of the first. normalUpdate deletes earlier APK copies and registers the observer
 * before it starts the download. The installed file's path is stored in preferences so the next
 * update can delete it.
 */
package com.obvivex.appnest.base.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.sdk.R;

import java.io.File;

public class NSAppUpdateUtil {

    /**
     * Preference key holding the full path of the last APK handed to the installer.
     */
    private static final String APPNEST_APK = "appnestApk";
    public static final String APK_NAME = "appNest.apk";
    private static DownloadObserver downloadObserver;
    private static NSDownloadTask downloadTask;
    private static ProgressDialog progressDialog;

    public interface NSAppNormalUpdateCallback {
        void onCancel();

        void onFinish();
    }

    public static void normalUpdate(Context context, String url, NSAppNormalUpdateCallback nsAppNormalUpdateCallback){
        downloadObserver = new DownloadObserver() {
            @Override
            public void update(NSDownloadTask entity) {
                // downloadTask is null after a cancel, so events arriving later are ignored.
                if(downloadTask == null){
                    return;
                }
                // Reacts only when the task this update started, matched by id, is complete; it
                // then unregisters, closes the spinner and installs.
                if (downloadTask.nsDownloadItemInfo.id.equals(entity.nsDownloadItemInfo.id) &&
                        downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                    // 下载完成
                    NSDownloadManager.getInstance().removeObserver(downloadObserver);
                    progressDialog.dismiss();
                    startInstallApk(downloadTask, context, nsAppNormalUpdateCallback);
                }
            }
        };
        NSDownloadManager.getInstance().addObserver(downloadObserver);
        //删除之前下载的安装包
        deleteDownLoadedFile(context);
        // The APK is saved as appNest.apk in the system temp path.
        downloadTask = NSDownloadManager.getInstance().downloadAppNestApk(url, APK_NAME, NSUserFileAccessor.getSysTmpPath());
        // When the manager returns a task that is already complete, installation starts at once
        // and no dialog is shown.
        if (downloadTask != null && downloadTask.nsDownloadItemInfo != null &&
                downloadTask.nsDownloadItemInfo.id.equals(downloadTask.nsDownloadItemInfo.id) &&
                downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            // 下载完成
            NSDownloadManager.getInstance().removeObserver(downloadObserver);
            startInstallApk(downloadTask, context, nsAppNormalUpdateCallback);
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back or cancel stops the download, drops the task and the observer, and reports
                // onCancel; touching outside the dialog does not cancel it.
                downloadTask.stop();
                downloadTask = null;
                NSDownloadManager.getInstance().removeObserver(downloadObserver);
                if(nsAppNormalUpdateCallback != null){
                    nsAppNormalUpdateCallback.onCancel();
                }
            }
        });
        progressDialog.setMessage(context.getResources().getString(R.string.ns_more_about_dialog_updating));
        progressDialog.show();
    }

    private static void startInstallApk(NSDownloadTask downloadObject, Context context, NSAppNormalUpdateCallback nsAppNormalUpdateCallback) {
        String filePath = downloadObject.nsDownloadItemInfo.saveFileFullPath;
        // The path is saved before installing so that deleteDownLoadedFile removes this file on
        // the next update.
        NSActivityUtil.savePreference(context, APPNEST_APK, filePath);
        NSNativeUtil.installApk(context, filePath);
        if(nsAppNormalUpdateCallback != null){
            nsAppNormalUpdateCallback.onFinish();
        }
    }


    private static void deleteDownLoadedFile(Context context) {
        //删除之前版本下载并安装后的文件
        String preAppnestApkPath = NSActivityUtil.getPreference(context,APPNEST_APK,APK_NAME);
        if(NSStringUtils.areNotEmpty(preAppnestApkPath)) {
            File preAppnestApkTmp = new File(preAppnestApkPath);
            NSFileUtils.deleteFileSafely(preAppnestApkTmp);
        }

        //删除用户临时目录下的apk
        if(NSStringUtils.areNotEmpty(NSUserFileAccessor.USERTMP)) {
            String appnestApkTmpPath =  NSUserFileAccessor.USERTMP + File.separator + APK_NAME;
            File appnestApkTmp = new File(appnestApkTmpPath);
            NSFileUtils.deleteFileSafely(appnestApkTmp);
        }

        //删除外部存储下载目录中的apk
        String downAppNestPath = Environment.getExternalStorageDirectory() + FileConvert.DM_TARGET_FOLDER + APK_NAME;
        File downAppNest = new File(downAppNestPath);
        NSFileUtils.deleteFileSafely(downAppNest);
    }
}
