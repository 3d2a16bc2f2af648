/*
 * Uploads one file in blocks, one request per block, sent from a single-thread executor. Each
 * block's success callback chains the next block. A task starts in PAUSE; start moves it to
 * UPLOADING, and pause cancels the in-flight request and goes back to PAUSE. A stop or a failed
 * block sets ERROR, removes the task from NSUploadManager, notifies observers and shuts the
 * executor down for good. The lifecycle methods and sendRequest synchronize on the task, so a
 * pause or stop cannot interleave with sending a block.
 */
package com.obvivex.appnest.base.upload;

import android.content.Context;
import android.util.Log;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @类描述：上传任务类，每个任务对应一个文件对象，每个上传任务执行在独立的线程中
 */
public class NSUploadTask {
    private static final String TAG = "UploadTask";
    public NSUploadItemInfo nsUploadItemInfo;// 上传的文件信息
    public boolean hasPublished;// 是否已经上传并发布
    public NSUploadState uploadState = NSUploadState.PAUSE;// 上传状态
    /**
     * The request for the block in flight, rebuilt from the item info for each block. It is set to
     * null on pause or stop so a cancelled request is not cancelled again.
     */
    public NSUploadReqEvent currentReqEvent;// 当前独立请求
    /**
     * Shut down on completion, error or stop; after that, sendRequestOnBackground drops every
     * request, so the task cannot run again.
     */
    public ExecutorService executorService = Executors.newSingleThreadExecutor(); // 线程池

    public NSUploadTask(String filePath, String param, int type) {
        nsUploadItemInfo = new NSUploadItemInfo(filePath);
        nsUploadItemInfo.param = param;
        nsUploadItemInfo.type = type;
    }

    /**
     * @返回：如果所有分块都已上传，返回true，否则返回false
     */
    private boolean isAllBlockUpload() {
        // uploadBlockNum rises by one for each successful block response; when it reaches
        // blockNum, the task counts as finished.
        if (nsUploadItemInfo.uploadBlockNum >= nsUploadItemInfo.blockNum) {
            return true;
        }
        return false;
    }

    /**
     * 任务未结束时可以停止任务。否则，如果任务已经结束，那么切换任务的状态不起任何作用。
     */
    public synchronized boolean stop() {
        if (isAllBlockUpload()) {
            //任务已结束
            return false;
        }
        // Cancelling first and then setting ERROR means a late success callback sees ERROR and
        // discards its result.
        if (currentReqEvent != null) {
            currentReqEvent.cancelRequest();
            currentReqEvent = null;
        }
        uploadState = NSUploadState.ERROR;
        // Removed before notifying, so observers find the task already gone from the manager's
        // list.
        NSUploadManager.getInstance().removeTask(this);
        NSUploadManager.getInstance().notifyObservers(this);
        executorService.shutdown();
        Log.d(TAG, "上传任务已取消");
        return true;
    }

    /**
     * 只有当任务还未结束时，才允许暂停操作
     */
    public synchronized boolean pause() {
        if (isAllBlockUpload()) {
            return false;
        }
        // The count of finished blocks is kept, so a later start resumes with a new request built
        // from the same item info.
        if (currentReqEvent != null) {
            currentReqEvent.cancelRequest();
            currentReqEvent = null;
        }
        uploadState = NSUploadState.PAUSE;
        Log.d(TAG, "上传任务已暂停");
        return true;
    }

    /**
     * 只有任务处于暂停状态且还未全部上传时，才开始上传
     */
    public synchronized boolean start() {
        // A task that is uploading, has failed or is complete cannot be started again.
        if (uploadState != NSUploadState.PAUSE) {//只有暂停状态下才允许发起请求
            return false;
        }
        if (isAllBlockUpload()) {
            //任务已结束
            return false;
        }
        uploadState = NSUploadState.UPLOADING;
        currentReqEvent = new NSUploadReqEvent(nsUploadItemInfo);
        sendRequestOnBackground();
        return true;
    }

    /**
     * 得到当前的上传进度，单位是百分比
     */
    public int getProgress() {
        // Blocks are 1048576 bytes. For example, a 10485760-byte file with 3 blocks done and
        // 524288 bytes of the 4th sent gives 3670016 * 100 / 10485760 = 35. A zero-length file
        // would divide by zero, but uploadFile rejects such files. The finished blocks count at
        // most the file's length, as the last block may be shorter.
        long uploaedSize = nsUploadItemInfo.currentSize + Math.min(nsUploadItemInfo.getUploadBlockNum() * 1048576, nsUploadItemInfo.file.length());
        int progress = (int) (uploaedSize * 100L / nsUploadItemInfo.file.length());
        return progress;
    }

    private void sendRequestOnBackground() {
        // Calling execute on a shut-down executor would throw RejectedExecutionException, so this
        // check drops the request instead.
        if (executorService.isShutdown()) {
            Log.d(TAG, "忽略上传请求，上传任务已结束");
            return;
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                sendRequest();
            }
        });
    }

    /**
     * Runs on the executor thread under the task lock, so the state check and sending the block
     * cannot interleave with pause or stop.
     */
    private synchronized void sendRequest() {
        //只有当任务状态不是暂停且不是异常的情况下，发起独立的请求
        if (uploadState == NSUploadState.PAUSE || uploadState == NSUploadState.ERROR) {
            return;
        }
        Context context = NSGlobal.getInstance().getContext();
        NSHttpHandler.getInstance().sendMessage(currentReqEvent, new NSBaseResponseMsg() {
            @Override
            public void uploadProgress(Progress progress) {
                nsUploadItemInfo.currentSize = progress.currentSize;
                nsUploadItemInfo.totalSize = progress.totalSize;
                NSUploadManager.getInstance().notifyObservers(NSUploadTask.this);
            }

            @Override
            public void onStart(Request request) {
                // Block numbers are shown from one; with no block done and 4 in total, this logs
                // "1/4".
                String message = "开始上传: " + nsUploadItemInfo.fileName + " " + (nsUploadItemInfo.uploadBlockNum + 1) + "/" + nsUploadItemInfo.blockNum;
                Log.d(TAG, message);
            }

            @Override
            public void onSuccess(Response response) {
                // A response that arrives after a pause or stop is discarded and the block is not
                // counted, so a resumed start sends that block again.
                if (uploadState == NSUploadState.PAUSE || uploadState == NSUploadState.ERROR) {
                    return;
                }
                // currentSize is reset before the block is counted, so getProgress does not count
                // the finished block's bytes twice.
                nsUploadItemInfo.currentSize = 0;
                nsUploadItemInfo.uploadBlockNum++;
                Log.d(TAG, "上传成功: " + nsUploadItemInfo.uploadBlockNum);
                if (isAllBlockUpload()) {//已经全部上传了
                    // No blocks are left, so the executor is shut down once the completion request
                    // has been handed to the manager.
                    NSUploadManager.getInstance().uploadComplete(NSUploadTask.this, false);
                    executorService.shutdown();
                } else {//发送下一个块
                    // The next block goes through the executor rather than being sent inline, so
                    // sendRequest's state check runs again for it.
                    currentReqEvent = new NSUploadReqEvent(nsUploadItemInfo);
                    sendRequestOnBackground();
                }
            }

            @Override
            public void onError(Response response) {
                // One failed block ends the whole task with no retry, and start accepts only
                // PAUSE, so the task cannot be restarted.
                uploadState = NSUploadState.ERROR;
                NSUploadManager.getInstance().removeTask(NSUploadTask.this);
                NSUploadManager.getInstance().notifyObservers(NSUploadTask.this);
                executorService.shutdown();
            }
        }, null, context);
    }

    public enum NSUploadState {
        UPLOADING, PAUSE, COMPLETE, ERROR;
    }

}
