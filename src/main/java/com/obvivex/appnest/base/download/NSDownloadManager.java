package com.obvivex.appnest.base.download;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSUserFileAccessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks of the session (apps, documents, the client update) and tells the
 * observers about their changes. A task stays listed after it completed, so a second request for
 * the same file returns the finished task instead of loading it again.
 */
public class NSDownloadManager {

    private static NSDownloadManager instance;

    private final List<NSDownloadTask> nsDownloadTasksList = new ArrayList<>();
    private final List<DownloadObserver> observers = new ArrayList<>();

    private NSDownloadManager() {
    }

    public static synchronized NSDownloadManager getInstance() {
        if (instance == null) {
            instance = new NSDownloadManager();
        }
        return instance;
    }

    /**
     * Address to which a file id is appended to download that file from the appnest server.
     */
    public static String getDownloadBaseUrl() {
        return NSConstants.getBaseUrl() + NSConstants.GETPHOTO_FILEID_URL;
    }

    /**
     * Where the apk of an app is saved: APP_PATH/&lt;appid&gt;.apk.
     */
    public static String getApkPathByPackageName(String appid) {
        return new File(NSUserFileAccessor.APP_PATH, appid + ".apk").getAbsolutePath();
    }

    public List<NSDownloadTask> getNsDownloadTasksList() {
        return nsDownloadTasksList;
    }

    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    void notifyObservers(NSDownloadTask task) {
        for (DownloadObserver observer : new ArrayList<>(observers)) {
            observer.update(task);
        }
    }

    /**
     * Downloads the apk of an app to &lt;saveUrl&gt;/&lt;appid&gt;.apk. A running task of the app is left
     * alone; with redownload a finished one is loaded again, without it is reused.
     */
    public void downloadApp(NSDownloadItemInfo itemInfo, boolean redownload) {
        itemInfo.setFileName(itemInfo.appid + ".apk");
        NSDownloadTask task = getTaskById(itemInfo.id);
        if (task != null && redownload && task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            removeCompleteTask(task);
            task = null;
        }
        startTask(task, itemInfo);
    }

    /**
     * Downloads the client's own update package to dir/name.
     */
    public NSDownloadTask downloadAppNestApk(String url, String name, String dir) {
        NSDownloadItemInfo itemInfo = new NSDownloadItemInfo(url, dir);
        itemInfo.setFileName(name);
        return startTask(getTaskById(itemInfo.id), itemInfo);
    }

    /**
     * Downloads the server file fileId to dir/name.
     */
    public NSDownloadTask downloadFile(String fileId, String name, String dir) {
        NSDownloadItemInfo itemInfo = new NSDownloadItemInfo(fileId, dir);
        itemInfo.fileId = fileId;
        itemInfo.setFileName(name);
        return startTask(getTaskById(itemInfo.id), itemInfo);
    }

    /**
     * Downloads a document of the given kind (1 public, 2 personal, 3 shared) to dir/name; the
     * kind goes to the server as the parameter type.
     */
    public NSDownloadTask downloadFile(String fileId, String name, String dir, int type) {
        NSDownloadItemInfo itemInfo = new NSDownloadItemInfo(fileId + "&type=" + type, dir);
        itemInfo.fileId = fileId;
        itemInfo.setFileName(name);
        return startTask(getTaskById(itemInfo.id), itemInfo);
    }

    /**
     * Starts a new task for the item, or restarts a listed one that is paused or failed. A
     * running or finished task is returned as it is (a finished one whose file was deleted is
     * loaded again).
     */
    private NSDownloadTask startTask(NSDownloadTask task, NSDownloadItemInfo itemInfo) {
        if (task != null && task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE
                && !new File(task.nsDownloadItemInfo.saveFileFullPath).exists()) {
            removeCompleteTask(task);
            task = null;
        }
        if (task == null) {
            task = new NSDownloadTask(itemInfo);
            nsDownloadTasksList.add(task);
        }
        task.start();
        return task;
    }

    private NSDownloadTask getTaskById(String id) {
        for (NSDownloadTask task : nsDownloadTasksList) {
            if (task.nsDownloadItemInfo.id.equals(id)) {
                return task;
            }
        }
        return null;
    }

    /**
     * The app's unfinished task, or null; a finished one no longer counts, so the installed app opens and
     * a package whose install failed is offered for install again.
     */
    public NSDownloadTask getTaskByAppid(String appid) {
        for (NSDownloadTask task : nsDownloadTasksList) {
            if (appid != null && appid.equals(task.nsDownloadItemInfo.appid)
                    && task.downloadState != NSDownloadTask.NSDownloadState.COMPLETE) {
                return task;
            }
        }
        return null;
    }

    /**
     * The task that loads fileId into dir, or null.
     */
    public NSDownloadTask getTaskByFileId(String fileId, String dir) {
        for (NSDownloadTask task : nsDownloadTasksList) {
            NSDownloadItemInfo info = task.nsDownloadItemInfo;
            if (fileId != null && fileId.equals(info.fileId) && new File(dir).equals(new File(info.saveUrl))) {
                return task;
            }
        }
        return null;
    }

    /**
     * Whether fileId was downloaded into dir and the file is still there.
     */
    public boolean isDownloadComplete(String fileId, String dir) {
        NSDownloadTask task = getTaskByFileId(fileId, dir);
        return task != null && task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE
                && new File(task.nsDownloadItemInfo.saveFileFullPath).exists();
    }

    /**
     * Removes the task from the list (its file stays).
     */
    public void removeCompleteTask(NSDownloadTask task) {
        nsDownloadTasksList.remove(task);
    }

    /**
     * Removes the task from the list (its file stays).
     */
    public void removeDownloadTask(NSDownloadTask task) {
        nsDownloadTasksList.remove(task);
    }

    /**
     * Deletes the downloaded file at this path and removes its task.
     */
    public void deleteCompleteTaskByFilepath(String filePath) {
        File file = new File(filePath);
        for (NSDownloadTask task : new ArrayList<>(nsDownloadTasksList)) {
            if (file.getAbsolutePath().equals(task.nsDownloadItemInfo.saveFileFullPath)) {
                nsDownloadTasksList.remove(task);
            }
        }
        file.delete();
    }

    /**
     * Stops and removes the task of fileId in dir and deletes its file.
     */
    public void deleteTaskByFileId(String fileId, String dir) {
        NSDownloadTask task = getTaskByFileId(fileId, dir);
        if (task != null) {
            task.stop();
            new File(task.nsDownloadItemInfo.saveFileFullPath).delete();
        }
    }

    /**
     * Stops all tasks and forgets them (logout); observers stay registered.
     */
    public void release() {
        for (NSDownloadTask task : new ArrayList<>(nsDownloadTasksList)) {
            task.pause();
        }
        nsDownloadTasksList.clear();
    }
}
