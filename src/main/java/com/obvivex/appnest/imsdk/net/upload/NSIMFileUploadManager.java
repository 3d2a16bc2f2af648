/*
 * Coordinates chunked file uploads for messages through one shared manager. uploadFile checks the
 * file, skips any path that already has a listed task, and queues a WorkerThread on a small pool.
 * The worker builds the item info, request event and task, lists the task and sends its first
 * request. Tasks report back through notifyObservers, uploadComplete and onError, and the last two
 * also unlist the task, which frees its path for a new upload. The task list is the shared state:
 * it deduplicates uploads by file path and is read or changed by release, the lookups, the workers
 * and the tasks themselves.
 */
package com.obvivex.appnest.imsdk.net.upload;

import android.os.Handler;
import android.util.Log;

import com.obvivex.appnest.base.db.dao.NSDBUploadManagerTools;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.store.content.NSDocumentContent;
import com.obvivex.appnest.imsdk.store.content.NSSmallvideoContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NSIMFileUploadManager {

    private static NSIMFileUploadManager instance;
    /**
     * A copy-on-write list, so lookups iterate a snapshot while workers and task callbacks add and
     * remove entries.
     */
    private List<NSIMFileUploadTask> nsUploadTaskList;
    /**
     * Holds at most one observer, because addObserver only adds to an empty list.
     */
    private List<NSIMFileUploadloadObserver> observers;
    /**
     * Created in the constructor, so it is bound to the Looper of whichever thread first calls
     * getInstance.
     */
    public Handler handler;


    /**
     * With an unbounded queue the pool never grows past its three core threads: extra workers wait
     * in FIFO order, and the abort policy only applies once the pool is shut down.
     */
    private ThreadPoolExecutor executorPool;//线程池

    //核心线程数
    private final int CORE_POOL_SIZE = 3;
    //最大线程数
    private final int MAX_POOL_SIZE = 5;
    //存活时长
    private final long KEEP_ALIVE_TIME = 10L;

    private int songIndex = 0;

    public void release() {
        if (nsUploadTaskList != null && nsUploadTaskList.size() > 0) {
            // stop() removes the task from the list, so iterate over a copy
            for (NSIMFileUploadTask task : new ArrayList<NSIMFileUploadTask>(nsUploadTaskList)) {
                if (task != null) {
                    task.stop();
                }
            }
        }

    }

    private NSIMFileUploadManager() {
        observers = new ArrayList<NSIMFileUploadloadObserver>();
        // Runs once, when the singleton is first built and before any task is listed.
        NSDBUploadManagerTools.getInstance().deleteAll();
        nsUploadTaskList = new CopyOnWriteArrayList<NSIMFileUploadTask>();
        handler = new Handler();


        //初始化线程池
        executorPool = new ThreadPoolExecutor(
                CORE_POOL_SIZE,                 //核心线程数
                MAX_POOL_SIZE,                  //最大线程数
                KEEP_ALIVE_TIME,                //存活时间
                TimeUnit.SECONDS,//存活时间时间单位，秒
                new LinkedBlockingQueue<Runnable>(),//等待队列，先进先出
                Executors.defaultThreadFactory(),   //线程工厂模式，创建一个新线程
                new ThreadPoolExecutor.AbortPolicy()//队列和线程池都满了，抛弃新任务
        );

    }

    public static NSIMFileUploadManager getInstance() {

        if (instance == null) {
            instance = new NSIMFileUploadManager();
        }
        return instance;
    }


    /**
     * Returns the first listed task whose message has the same message id as msg, or null when
     * none matches or the list is empty.
     */
    public NSIMFileUploadTask getUploadTaskByMessage(NSIMCommNormalMessage msg) {
        if (nsUploadTaskList != null && nsUploadTaskList.size() > 0) {
            for (NSIMFileUploadTask task : nsUploadTaskList) {
                if (task != null && task.nsUploadItemInfo != null && task.nsUploadItemInfo.getMsg() != null
                        && task.nsUploadItemInfo.getMsg().getMsgid() == msg.getMsgid()) {
                    return task;
                }
            }
        }

        return null;
    }

    public List<NSIMFileUploadTask> getNsUploadTaskList() {
        return nsUploadTaskList;
    }


    public void uploadFile(NSIMCommNormalMessage msg, NSDocumentContent nsDocumentContent, NSSmallvideoContent nsSmallvideoContent, String filePath, String fileId, String fileMD5) {
        // Quietly ignores an empty path, a missing file or a zero-length file, so no worker or
        // task is created for them.
        if (NSStringUtils.isEmpty(filePath)) {
            return;
        } else {
            File uploadFile = new File(filePath);
            if (!uploadFile.exists() || uploadFile.length() == 0) {
                return;
            }
        }

        // A non-null result means the path is already uploading or paused, and goExecute then
        // queues nothing.
        NSIMFileUploadTask task = getTaskByFilePath(filePath);

        // This overload always marks the upload as not a first frame.
        goExecute(task, filePath, fileId, fileMD5, msg, nsDocumentContent, nsSmallvideoContent, false);
    }


    public void uploadFile(NSIMCommNormalMessage msg, NSDocumentContent nsDocumentContent, NSSmallvideoContent nsSmallvideoContent, String filePath, String fileId, String fileMD5, boolean isFirstFrame) {
        if (NSStringUtils.isEmpty(filePath)) {
            return;
        } else {
            File uploadFile = new File(filePath);
            if (!uploadFile.exists() || uploadFile.length() == 0) {
                return;
            }
        }

        NSIMFileUploadTask task = getTaskByFilePath(filePath);

        goExecute(task, filePath, fileId, fileMD5, msg, nsDocumentContent, nsSmallvideoContent, isFirstFrame);
    }


    private void goExecute(NSIMFileUploadTask task, final String filePath, final String fileId, final String fileMD5, final NSIMCommNormalMessage msg, final NSDocumentContent nsDocumentContent, final NSSmallvideoContent nsSmallvideoContent, final boolean isFirstFrame) {
        // A failed submission is only logged: the caller gets no signal and no task is listed.
        if (task == null) {
            try {

                executorPool.execute(new WorkerThread(filePath, msg, nsDocumentContent, nsSmallvideoContent, fileId, fileMD5, isFirstFrame));

            } catch (Exception e) {
                Log.e("新建任务", e.getMessage());
            }

        }

    }

    /**
     * Carries one upload's arguments from uploadFile to a pool thread, where run builds and starts
     * the task.
     */
    public class WorkerThread implements Runnable {
        private String filePath, filemd5;
        private String fileId;
        private NSIMCommNormalMessage msg;
        private NSDocumentContent documentContent;
        private NSSmallvideoContent smallvideoContent;
        private boolean isFirstFrame;

        public WorkerThread(String filePath, NSIMCommNormalMessage msg, NSDocumentContent nsDocumentContent, NSSmallvideoContent nsSmallvideoContent, String fileId, String filemd5, boolean isFirstFrame) {
            this.filePath = filePath;
            this.msg = msg;
            this.filemd5 = filemd5;
            this.fileId = fileId;
            this.documentContent = nsDocumentContent;
            this.smallvideoContent = nsSmallvideoContent;
            this.isFirstFrame = isFirstFrame;
        }

        /**
         * Checks the path again because several submissions for one path can be queued before any
         * worker lists its task. The check and the listing run under the task list's lock.
         */
        @Override
        public void run() {

            NSIMFileUploadTask task;
            synchronized (nsUploadTaskList) {
                if (getTaskByFilePath(filePath) != null) {
                    return;
                }

                NSIMFileUploadItemInfo nsUploadItemInfo = new NSIMFileUploadItemInfo(filePath, msg, fileId, filemd5);
                nsUploadItemInfo.setMsg(msg);
                nsUploadItemInfo.setDocumentContent(documentContent);
                nsUploadItemInfo.setSmallvideoContent(smallvideoContent);
                NSIMFileUploadReqEvent nsUploadEvent = new NSIMFileUploadReqEvent(nsUploadItemInfo);
                task = new NSIMFileUploadTask(nsUploadItemInfo);
                task.setFirstFrame(isFirstFrame);
                nsUploadTaskList.add(task);
                task.currentReqEvent = nsUploadEvent;
            }
            // Sent after the lock is released, so other workers and lookups are not held up while
            // the send runs.
            task.sendRequest();

        }

        /**
         * Identifies the worker by the path of the file it uploads.
         */
        public String getThreadName() {
            return filePath;
        }

    }


    /**
     * Matches by exact path string, so two different spellings of the same file count as separate
     * uploads.
     */
    public NSIMFileUploadTask getTaskByFilePath(String filePath) {
        for (NSIMFileUploadTask task : nsUploadTaskList) {
            if (task.nsUploadItemInfo != null && task.nsUploadItemInfo.filePath.equals(filePath)) {
                return task;
            }
        }

        return null;
    }


    public void removeTask(NSIMFileUploadTask task) {


        if (nsUploadTaskList != null && nsUploadTaskList.contains(task)) {
            nsUploadTaskList.remove(task);
        }

    }

    /**
     * Ignores the call while an observer is registered; remove the current one before adding
     * another.
     */
    public void addObserver(NSIMFileUploadloadObserver observer) {
        if (observers.size() <= 0) {
            observers.add(observer);
        }

    }

    public void notifyObservers(NSIMFileUploadTask task) {
        for (NSIMFileUploadloadObserver observer : observers) {
            observer.update(task);
        }
    }

    public void removeObserver(NSIMFileUploadloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Observers learn of the completion while the task is still listed, and it is unlisted only
     * afterwards.
     */
    public void uploadComplete(NSIMFileUploadTask task, boolean cancle) {
        for (NSIMFileUploadloadObserver observer : observers) {
            observer.complete(task, cancle);
        }

        removeTask(task);

    }


    /**
     * Same order as uploadComplete: observers see the failed task before it is removed from the
     * list.
     */
    public void onError(NSIMFileUploadTask task) {
        for (NSIMFileUploadloadObserver observer : observers) {
            observer.onError(task);
        }
        removeTask(task);

    }

}
