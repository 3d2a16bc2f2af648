/*
 * Holds the process-wide upload tasks, matched by file path, and the observers told about their
 * progress. uploadFile ignores missing or empty files, reuses the task already listed for a path,
 * and starts a task only while it is paused. When a block fails or a task is stopped, the task
 * removes itself and notifies observers. When every block is sent, the task calls uploadComplete,
 * which sends a completion request, marks the task COMPLETE or ERROR, removes it and notifies
 * observers. Creating the singleton also clears the upload table in the database.
 */
package com.obvivex.appnest.base.upload;

import android.content.Context;

import com.obvivex.appnest.base.db.dao.NSDBUploadManagerTools;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @类描述：文件上传管理类，可以添加多个文件到上传集合中，监听这个集合中文件的上传情况
 */
public class NSUploadManager {
    private static NSUploadManager instance;
    /**
     * Guarded by this manager's lock; notifyObservers reads a copy taken under that lock.
     */
    private List<NSUploadFileObserver> observers;
    private List<NSUploadTask> nsUploadTaskList;

    private NSUploadManager() {
        observers = new ArrayList<>();
        //每次对manager进行初始化时，清空表中的数据
        NSDBUploadManagerTools.getInstance().deleteAll();
        // Tasks remove themselves from request callbacks and executor threads, so the list is
        // wrapped for thread-safe access.
        nsUploadTaskList = Collections.synchronizedList(new ArrayList<NSUploadTask>());
    }

    public static synchronized NSUploadManager getInstance() {
        // Created lazily under the class lock, and instance is never reset, so the database clear
        // runs only once per process.
        if (instance == null) {
            instance = new NSUploadManager();
        }
        return instance;
    }

    public List<NSUploadTask> getNsUploadTaskList() {
        return nsUploadTaskList;
    }

    public synchronized void uploadFile(String filePath, int type, String param) {
        if (NSStringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // A missing or zero-length file is dropped with no task created and no observer notified.
        if (!file.exists() || file.length() == 0) {
            return;
        }

        // A repeated call for a path reuses its task and ignores the new type and param. It
        // resumes a paused task and does nothing to one that is uploading.
        NSUploadTask uploadTask = getTaskByFilePath(filePath);
        if (uploadTask == null) {
            // 没有任务，添加到列表中
            uploadTask = new NSUploadTask(filePath, param, type);
            nsUploadTaskList.add(uploadTask);
        }
        if (uploadTask.uploadState == NSUploadTask.NSUploadState.PAUSE) {
            // 上传任务处于暂停状态，开启上传
            uploadTask.start();
        }
    }

    public synchronized void uploadFile(String filePath) {
        uploadFile(filePath, 0, null);
    }

    public NSUploadTask getTaskByFilePath(String filePath) {
        for (NSUploadTask uploadTask : nsUploadTaskList) {
            // Matches on the exact path string, so two different spellings of one file's path give
            // two separate tasks.
            if (uploadTask.nsUploadItemInfo != null && uploadTask.nsUploadItemInfo.filePath.equals(filePath)) {
                return uploadTask;
            }
        }
        return null;
    }

    public synchronized void removeTask(NSUploadTask uploadTask) {
        nsUploadTaskList.remove(uploadTask);
    }

    public synchronized void addObserver(NSUploadFileObserver fileObserver) {
        // Rejecting null and duplicates means each observer gets at most one update per
        // notification.
        if (fileObserver == null || observers.contains(fileObserver)) {
            return;
        }
        observers.add(fileObserver);
    }

    /**
     * Called for progress, completion, error and stop, often from request-callback threads. Each
     * observer receives the same task object; it goes over a copy, as an observer may remove itself.
     */
    public void notifyObservers(NSUploadTask uploadTask) {
        List<NSUploadFileObserver> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(observers);
        }
        for (NSUploadFileObserver fileObserver : snapshot) {
            fileObserver.update(uploadTask);
        }
    }

    public synchronized void removeObserver(NSUploadFileObserver fileObserver) {
        observers.remove(fileObserver);
    }

    /**
     * NSUploadTask passes forced as false once its last block succeeds. Both outcomes remove the
     * task before notifying, so observers already see it gone from the task list.
     */
    void uploadComplete(final NSUploadTask nsUploadTask, boolean forced) {
        Context context = NSGlobal.getInstance().getContext();
        NSUploadItemInfo nsUploadItemInfo = nsUploadTask.nsUploadItemInfo;
        NSUploadTempFileCompleteReqEvent reqEvent = new NSUploadTempFileCompleteReqEvent(nsUploadItemInfo, forced);
        NSHttpHandler.getInstance().sendMessage(reqEvent, new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                nsUploadTask.uploadState = NSUploadTask.NSUploadState.COMPLETE;
                removeTask(nsUploadTask);
                notifyObservers(nsUploadTask);
            }

            @Override
            public void onError(Response response) {
                nsUploadTask.uploadState = NSUploadTask.NSUploadState.ERROR;
                removeTask(nsUploadTask);
                notifyObservers(nsUploadTask);
            }

            @Override
            public void onFinish() {
            }
        }, null, context);
    }
}
