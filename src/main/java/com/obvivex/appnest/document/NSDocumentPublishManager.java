/*
 * Starts uploads of local files into public or personal folders and publishes each upload once it
 * finishes. The singleton's constructor registers one static UploadObserver with NSUploadManager.
 * When a task reaches COMPLETE with item type 1 or 2, the observer calls publishDocument, which
 * marks the task so it is published at most once. The success callback then passes the item to
 * every registered NSPublishObserver.
 */
package com.obvivex.appnest.document;

import android.support.annotation.NonNull;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.upload.NSUploadFileObserver;
import com.obvivex.appnest.base.upload.NSUploadItemInfo;
import com.obvivex.appnest.base.upload.NSUploadManager;
import com.obvivex.appnest.base.upload.NSUploadTask;
import com.obvivex.appnest.document.net.NSDocumentPublishReqEvent;
import com.obvivex.appnest.document.net.NSDocumentPublishReqInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class NSDocumentPublishManager {
    private static NSDocumentPublishManager instance;
    private List<NSPublishObserver> observers = new ArrayList<>();
    /**
     * Static, so only one listener object exists; since the constructor runs once through
     * getInstance, the listener is registered with the upload manager once.
     */
    private static UploadObserver uploadObserver = new UploadObserver();


    private NSDocumentPublishManager() {
        NSUploadManager.getInstance().addObserver(uploadObserver);
    }

    /**
     * Synchronized lazy creation stops two threads from building two managers and registering the
     * upload listener twice.
     */
    public synchronized static NSDocumentPublishManager getInstance() {
        if (instance == null) {
            instance = new NSDocumentPublishManager();
        }
        return instance;
    }

    public synchronized void registerObserver(NSPublishObserver observer) {
        // Null and duplicate observers are ignored, so each listener is called at most once per
        // publish.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(NSPublishObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(NSUploadItemInfo uploadItemInfo) {
        for (NSPublishObserver observer : observers) {
            if (observer != null) {
                observer.onPublish(uploadItemInfo);
            }
        }
    }

    /**
     * 上传文件到公共文件
     * @param filePath 本地文件路径
     * @param folderId 目标文件夹ID
     */
    public void uploadToPublic(@NonNull String filePath, @NonNull String folderId) {
        // The codes 1 and 2 passed here are the same values the upload listener accepts as item
        // types before it publishes.
        NSUploadManager.getInstance().uploadFile(filePath,1,folderId);
    }

    /**
     * 上传文件到个人文件
     * @param filePath 本地文件路径
     * @param folderId 目标文件夹ID
     */
    public void uploadToPersonal(@NonNull String filePath, @NonNull String folderId) {
        NSUploadManager.getInstance().uploadFile(filePath,2,folderId);
    }

    /**
     * 发布文档到公共文件或者个人文件
     * @param uploadTask 已上传完成的任务
     * @param responseMsg 发布请求的响应
     */
    public synchronized void publishDocument(NSUploadTask uploadTask, NSBaseResponseMsg responseMsg) {
        // The flag is checked and set while holding the manager lock, so a task reported COMPLETE
        // more than once produces only one publish request.
        if (uploadTask.hasPublished) {
            return;
        }
        uploadTask.hasPublished = true;
        NSUploadItemInfo itemInfo = uploadTask.nsUploadItemInfo;
        NSDocumentPublishReqInfo publishReqInfo = new NSDocumentPublishReqInfo();
        publishReqInfo.fileid = itemInfo.fileid;
        publishReqInfo.type = itemInfo.type;
        // The target folder for the publish request comes from the upload item's param field.
        publishReqInfo.folderid = itemInfo.param;
        publishDocument(publishReqInfo,responseMsg);
    }

    /**
     * 发布文档到公共文件、个人文件
     * @param publishReqInfo 发布请求信息
     * @param responseMsg 发布请求的响应
     */
    public void publishDocument(NSDocumentPublishReqInfo publishReqInfo,NSBaseResponseMsg responseMsg) {
        NSDocumentPublishReqEvent reqEvent = new NSDocumentPublishReqEvent(publishReqInfo);
        NSHttpHandler.getInstance().sendMessage(reqEvent,responseMsg,null, NSGlobal.getInstance().getContext());
    }


    public interface NSPublishObserver {
        void onPublish(NSUploadItemInfo uploadItemInfo);
    }

    private static class UploadObserver implements NSUploadFileObserver {

        @Override
        public void update(final NSUploadTask nsUploadTask) {
            if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                // Uploads of any other type complete without a publish request.
                if (nsUploadTask.nsUploadItemInfo.type == 1 || nsUploadTask.nsUploadItemInfo.type == 2) {
                    // Observers are notified only from onSuccess, so a failed publish reaches no
                    // NSPublishObserver.
                    NSDocumentPublishManager.getInstance().publishDocument(nsUploadTask, new NSBaseResponseMsg() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            NSDocumentPublishManager.getInstance().notifyObservers(nsUploadTask.nsUploadItemInfo);
                        }
                    });
                }
            }
        }
    }
}
