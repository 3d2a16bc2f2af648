/*
 * Drives one file's upload as a chain of block requests. sendRequest hands the current request
 * event to NSHttpHandler, and each successful reply counts a block. The task then sends the next
 * block from the same item info, or it reports completion to the manager when the server answers
 * 1302 or all blocks are sent. Failures go to the manager's onError. pause and stop both cancel
 * the request in flight, and stop also unlists the task.
 */
package com.obvivex.appnest.imsdk.net.upload;

import android.annotation.SuppressLint;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

public class NSIMFileUploadTask {

    public NSIMFileUploadItemInfo nsUploadItemInfo;
    /**
     * Set when a request is built for this task; pause and stop act only while it is set, and both
     * clear it.
     */
    public NSIMFileUploadReqEvent currentReqEvent;
    /**
     * Set from the uploadFile overload that queued this task and read back through isFirstFrame.
     */
    private boolean isFirstFrame;


    public NSIMFileUploadTask(NSIMFileUploadItemInfo nsUploadItemInfo) {
        super();
        this.nsUploadItemInfo = nsUploadItemInfo;
    }

    public boolean isFirstFrame() {
        return isFirstFrame;
    }

    public void setFirstFrame(boolean firstFrame) {
        isFirstFrame = firstFrame;
    }


    public void stop() {
        // Unlike pause, stop unlists the task, so a later uploadFile for the same path starts a
        // new task; observers are notified after the removal.
        if (currentReqEvent != null) {
            currentReqEvent.cancelRequest();
            currentReqEvent = null;
            nsUploadItemInfo.uploadState = NSUploadState.ERROR;
            NSIMFileUploadManager.getInstance().removeTask(this);
            NSIMFileUploadManager.getInstance().notifyObservers(this);
        }
    }

    /**
     * The task stays listed, which keeps uploadFile from queuing a second worker for its path.
     */
    public void pause() {
        if (currentReqEvent != null) {
            currentReqEvent.cancelRequest();
            currentReqEvent = null;
            nsUploadItemInfo.uploadState = NSUploadState.PAUSE;
        }
    }

    /**
     * uploadFile queues a worker only if no task is listed for this path. A task still listed
     * (paused) resends from its current block; a stopped or failed one, unlisted, leaves the upload
     * to that worker.
     */
    public void start() {
        if (nsUploadItemInfo != null) {
            nsUploadItemInfo.uploadState = NSUploadState.UPLOADING;
            NSIMFileUploadManager.getInstance().uploadFile(nsUploadItemInfo.getMsg(), nsUploadItemInfo.getDocumentContent(), nsUploadItemInfo.getSmallvideoContent(), nsUploadItemInfo.filePath, nsUploadItemInfo.fileid, nsUploadItemInfo.fileMD5);
            if (NSIMFileUploadManager.getInstance().getNsUploadTaskList().contains(this)) {
                currentReqEvent = new NSIMFileUploadReqEvent(nsUploadItemInfo);
                sendRequest();
            }
        }
    }


    /**
     * Worked example: a 3145728-byte file with 2 blocks done and 524288 bytes of the third sent
     * gives (524288 + 2097152) * 100 / 3145728, truncated to 83.
     */
    public int getProgress() {
        long total = nsUploadItemInfo.file.length();
        // 每个分片 1MB
        long current = nsUploadItemInfo.currentSize + nsUploadItemInfo.getUploadBlockNum() * 1048576;

        int percent = (int) (current * 100 / total);
        return percent;
    }

    Call call;

    public void sendRequest() {
        // result holds 5200 until a reply arrives; the handlers below overwrite it with 0 on
        // completion or 5012 on failure.
        nsUploadItemInfo.result = 5200;
        call = NSHttpHandler.getInstance().sendMessage(currentReqEvent, new NSBaseResponseMsg() {


            @Override
            public void uploadProgress(Progress progress) {
                // Bytes sent in the current block's request; getProgress adds the finished blocks.
                nsUploadItemInfo.currentSize = progress.currentSize;
                NSIMFileUploadManager.getInstance().notifyObservers(NSIMFileUploadTask.this);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {

            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onSuccess(Response<String> response) {
                setResponse(response);
                // The block counter goes up before the reply is checked, so the comparison with
                // blockNum below already includes this block.
                nsUploadItemInfo.uploadBlockNum++;
                String uid = null;
                if (response.body() != null && response.body() instanceof String) {
                    String strResult = response.body();
                    if (NSStringUtils.areNotEmpty(strResult)) {
                        init(strResult);
                        // A reply that fails the base isOK check ends the upload as an error, and
                        // no further blocks are sent.
                        if (!isOK()) {
                            nsUploadItemInfo.result = 5012;
                            NSIMFileUploadManager.getInstance().onError(NSIMFileUploadTask.this);
                            return;
                        }
                        mDataJson = NSJsonUtil.string2JsonObject(strResult);
                        if (mDataJson != null) {
                            uid = NSIMJsonUtil.getString(mDataJson, "fileid");
                            resultcode = NSJsonUtil.getInt(mDataJson, "result", -1);
                            String msg = NSJsonUtil.getString(mDataJson, "msg");
                            setResultMessage(msg);
                        }

                        // 服务器已存在该文件
                        if (resultcode == 1302) {
                            // Code 1302 ends the upload at once, whatever block was reached, and
                            // takes the file id from the reply.
                            nsUploadItemInfo.result = 0;
                            nsUploadItemInfo.fileid = uid;
                            NSIMFileUploadManager.getInstance().uploadComplete(NSIMFileUploadTask.this, false);
                            return;
                        }
                    }
                }

                // Example: with blockNum 3, replies one and two each send the next block, and the
                // third reaches completion.
                if (nsUploadItemInfo.uploadBlockNum < nsUploadItemInfo.blockNum) {
                    NSIMFileUploadReqEvent nsUploadEvent = new NSIMFileUploadReqEvent(nsUploadItemInfo);
                    {
                        currentReqEvent = nsUploadEvent;
                        sendRequest();
                    }
                } else {
                    nsUploadItemInfo.result = 0;
                    // A non-empty file id from the last reply replaces the stored one only when
                    // the two differ.
                    if (NSIMStringUtils.areNotEmpty(uid) && !nsUploadItemInfo.fileid.equals(uid)) {
                        nsUploadItemInfo.fileid = uid;
                    }
                    NSIMFileUploadManager.getInstance().uploadComplete(NSIMFileUploadTask.this, false);


                }

            }


            @Override
            public void onError(Response<String> response) {
                // Transport errors get the same 5012 result and the same manager handling as a
                // rejected reply.
                nsUploadItemInfo.result = 5012;
                NSIMFileUploadManager.getInstance().onError(NSIMFileUploadTask.this);

            }

            @Override
            public void onFinish() {

            }
        }, null, NSGlobal.getInstance().getContext());

    }

    public enum NSUploadState {
        UPLOADING, PAUSE, COMPLETE, PUBLISH, ERROR
    }


}
