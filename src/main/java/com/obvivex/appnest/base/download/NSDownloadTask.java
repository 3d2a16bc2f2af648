package com.obvivex.appnest.base.download;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.io.File;

/**
 * One download. start() (re)loads the whole file, pause() stops it and keeps the task, stop()
 * stops it and drops the task. Every change is passed to the observers of NSDownloadManager.
 */
public class NSDownloadTask {

    public NSDownloadItemInfo nsDownloadItemInfo;
    public NSDownloadState downloadState = NSDownloadState.START;
    /** Set when the last run ended on a failure (network, server) instead of a pause by the user. */
    public boolean exceptionPause;
    private NSDownloadReqEvent currentReqEvent;

    public NSDownloadTask(NSDownloadItemInfo nsDownloadItemInfo) {
        this.nsDownloadItemInfo = nsDownloadItemInfo;
    }

    /**
     * Starts the download unless it is running or complete; returns whether it started.
     */
    public boolean start() {
        if (downloadState == NSDownloadState.DOWNLOADING || downloadState == NSDownloadState.COMPLETE
                || currentReqEvent != null) {
            return false;
        }
        downloadState = NSDownloadState.START;
        exceptionPause = false;
        nsDownloadItemInfo.downloadedSize = 0;
        NSDownloadManager.getInstance().notifyObservers(this);
        sendRequest();
        return true;
    }

    /**
     * Pauses a running download; returns whether it was running.
     */
    public boolean pause() {
        if (downloadState != NSDownloadState.START && downloadState != NSDownloadState.DOWNLOADING) {
            return false;
        }
        cancelRequest();
        downloadState = NSDownloadState.PAUSE;
        NSDownloadManager.getInstance().notifyObservers(this);
        return true;
    }

    /**
     * Cancels the download, deletes the partial file and removes the task from the manager.
     */
    public void stop() {
        cancelRequest();
        if (downloadState != NSDownloadState.COMPLETE) {
            new File(nsDownloadItemInfo.saveFileFullPath).delete();
        }
        NSDownloadManager.getInstance().removeDownloadTask(this);
    }

    private void cancelRequest() {
        if (currentReqEvent != null) {
            currentReqEvent.cancelRequest();
            currentReqEvent = null;
        }
    }

    private void sendRequest() {
        final NSDownloadReqEvent reqEvent = new NSDownloadReqEvent(nsDownloadItemInfo);
        currentReqEvent = reqEvent;
        NSHttpHandler.getInstance().sendMessage(reqEvent, new NSBaseResponseMsg() {
            @Override
            public void downloadProgress(Progress progress) {
                if (currentReqEvent != reqEvent) {
                    return;
                }
                downloadState = NSDownloadState.DOWNLOADING;
                nsDownloadItemInfo.downloadedSize = progress.currentSize;
                nsDownloadItemInfo.totalSize = progress.totalSize;
                NSDownloadManager.getInstance().notifyObservers(NSDownloadTask.this);
            }

            @Override
            public void onSuccess(Response response) {
                if (currentReqEvent != reqEvent) {
                    return;
                }
                currentReqEvent = null;
                File file = new File(nsDownloadItemInfo.saveFileFullPath);
                nsDownloadItemInfo.downloadedSize = file.length();
                nsDownloadItemInfo.totalSize = file.length();
                downloadState = NSDownloadState.COMPLETE;
                NSDownloadManager.getInstance().notifyObservers(NSDownloadTask.this);
            }

            @Override
            public void onError(Response response) {
                if (currentReqEvent != reqEvent) {
                    return;
                }
                currentReqEvent = null;
                exceptionPause = true;
                downloadState = NSDownloadState.ERROR;
                NSDownloadManager.getInstance().notifyObservers(NSDownloadTask.this);
            }
        }, null, NSGlobal.getInstance().getContext());
    }

    public enum NSDownloadState {
        START, DOWNLOADING, PAUSE, COMPLETE, ERROR
    }

    /**
     * GET of the file with the session of the user, saved to the target path of the item.
     */
    private static class NSDownloadReqEvent extends NSBaseRequest {

        private final NSDownloadItemInfo itemInfo;

        NSDownloadReqEvent(NSDownloadItemInfo itemInfo) {
            super(0x111D);
            this.itemInfo = itemInfo;
            mUrl = itemInfo.getDownloadUrl();
            httpMethod = NSBaseRequestConstant.HttpRequestMethod.GET;
        }

        @Override
        public Request getRequest() {
            super.getRequest();
            mRequest.converter(new FileConvert(itemInfo.saveUrl, itemInfo.fileName));
            return mRequest;
        }
    }
}
