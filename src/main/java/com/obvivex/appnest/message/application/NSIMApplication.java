/*
 * Serves as the IM module's entry point for other modules: a lazily built singleton that owns one
 * background HandlerThread and one listener registered under module code 4097. Beans from other
 * modules enter through onModuleEventCallBack and reach backListener through the inherited
 * observable. The listener picks an action by event path: engine teardown and data clearing, IM
 * login on the background thread, or sending text, link, image or file messages with a result code
 * reported back. Collection requests and results are queued with sendHandlerMessage and handled in
 * initHandler, which updates the fragment passed with the latest message.
 */
package com.obvivex.appnest.message.application;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.setcollection.req.NSSetCollectionReqEvent;
import com.obvivex.appnest.base.net.setcollection.rsp.NSSetCollectionRsp;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.keywordfilter.NSSensitiveFilterManage;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.content.NSLinkMsgContent;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.bridge.NSMessageBridge;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.fragment.NSMessageChatFragment;
import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 类的功能描述: 提供给其他模块需要调用 IM的接口
 */

public class NSIMApplication extends NSSDKApplication {

    /**
     * Built on the first getInstance call; the constructor starts the background thread straight
     * away.
     */
    private static NSIMApplication instance = null;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    /**
     * The fragment from the most recent sendHandlerMessage call. Every queued message reads this
     * single field, so a later call replaces the fragment that earlier messages will update.
     */
    private NSBaseFragment baseFragment = null;


    private NSIMApplication() {
        initBackgroundThread();
    }

    /**
     * 单例模式
     */
    public static synchronized NSIMApplication getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance and
        // one background thread.
        if (instance == null) {
            instance = new NSIMApplication();
        }
        return instance;
    }


    /**
     * Left empty; the thread is already started in the constructor.
     */
    @Override
    public void onCreate(Context context) {

    }

    /**
     * 释放引用
     */
    @Override
    public void onDestroy() {
        // Unregisters first so backListener hears no new beans, then quits the looper, which drops
        // messages still queued. Nulling the handler makes handleMessage ignore a message already
        // in dispatch, and it lets getBackgroundHandler build a new thread later.
        super.onDestroy();
        unregisterObserver();
        if (null != mBackgroundThread) {
            mBackgroundThread.quit();
            mBackgroundThread = null;
        }
        mBackgroundHandler = null;
    }

    private void initBackgroundThread() {
        mBackgroundThread = new HandlerThread("IMApplicationBackground");
        // The thread must be started before getLooper is read, because getLooper returns null for
        // a thread that has not started.
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Skips messages that are still dispatched after onDestroy has nulled the handler.
                if (mBackgroundHandler == null) {
                    return;
                }
                initHandler(msg);
            }
        };
    }

    /**
     * The fragment is stored before the message is queued, so initHandler sees it. When the thread
     * has been destroyed the message is discarded, but the fragment is still stored.
     */
    public void sendHandlerMessage(Message msg, NSBaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        if (mBackgroundHandler != null) {
            mBackgroundHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the background thread. Both cases read the shared baseFragment field, which may be
     * null or may belong to a newer caller.
     */
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 2303: // 收藏请求的结果
                if (baseFragment != null) {
                    baseFragment.hideProgressBar();
                }
                // With any other obj type, only the progress bar is hidden.
                if (msg.obj instanceof NSSetCollectionRsp) {
                    NSSetCollectionRsp setCollectionRsp = (NSSetCollectionRsp) msg.obj;
                    if (setCollectionRsp.isOK()) {
                        NSIMUtil.showToast(NSIMUtil.getString(R.string.ns_im_store_success));
                        // Copied into a final local so the posted Runnable keeps this fragment
                        // even if baseFragment changes before it runs.
                        final NSBaseFragment currentFragment = baseFragment;
                        if (currentFragment != null) {
                            if (currentFragment instanceof NSMessageChatFragment) { // 收藏成功后，需要隐藏更多的View
                                // The view change is handed to the delivery handler instead of
                                // running on this background thread. With no delivery handler, the
                                // more view stays open.
                                if (OkGo.getInstance().getDelivery() != null) {
                                    OkGo.getInstance().getDelivery().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((NSMessageChatFragment) currentFragment).hideMoreView();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        String resultMessage = setCollectionRsp.getResultMessage();
                        // A failed response with no message shows a toast with empty text.
                        NSIMUtil.showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            case 17155: // 发起收藏请求
                if (baseFragment != null) {
                    baseFragment.showProgressBar();
                }
                // obj must be a JSONObject here; any other type throws ClassCastException.
                JSONObject params = (JSONObject) msg.obj;
                NSSetCollectionReqEvent getCollectionContent = new NSSetCollectionReqEvent(params);
                // The background handler and the app context travel with the request. Both onError
                // and onFinish hide the progress bar of whatever fragment is current when they
                // run.
                NSHttpHandler.getInstance().sendMessage(getCollectionContent, new NSSetCollectionRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        if (baseFragment != null) {
                            baseFragment.hideProgressBar();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (baseFragment != null) {
                            baseFragment.hideProgressBar();
                        }
                    }
                }, mBackgroundHandler, NSIMGlobal.getInstance().getContext());
                break;
            default:
                break;
        }
    }

    public Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {//使用时加判断，防止可能会出现mBackgroundHandler为空的情况
            // The handler returned after this is never null, because initBackgroundThread always
            // assigns a new one.
            initBackgroundThread();
        }
        return mBackgroundHandler;
    }

    /**
     * Registered under 4097, and it rechecks the code, so beans for other modules are ignored even
     * if delivered. getModuleEventPath must not be null, since equals is called on it. Each action
     * runs on the delivering thread, except login, which is posted to the background thread.
     */
    private NSMessageCallBackListener backListener = new NSMessageCallBackListener() {
        @Override
        public void onModuleEventCallBack(NSBaseCallBackBean bean) {
            // 只处理 IM 模块的事件
            if (bean.getModuleCode() != 4097) {
                return;
            }
            if (bean.getModuleEventPath().equals("/message/nssdkimengine/onDestroy")) {
                NSSdkIMEngine.onDestroy();
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/releaseMessageDB")) {//释放数据库
                NSSdkIMEngine.releaseMessageDB();
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/bombUserData")) {//擦除数据
                NSSdkIMEngine.bombUserData();
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/clearUserData")) {//清除数据
                NSSdkIMEngine.clearUserData();
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/initAndLoginIm")) { //初始化并登录IM
                // Rebuilds the thread if onDestroy has run, so login is not posted to a null
                // handler.
                if (null == mBackgroundHandler) {
                    initBackgroundThread();
                }
                mBackgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the activity that is current when the task runs, not when it was
                        // posted.
                        NSSdkIMEngine.initAndLoginIm(NSActivityManager.getScreenManager().currentActivity());
                    }
                });
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/openFeature")) {
                NSMessageBridge.getInstance().globleSearchFunctionDataGoChat();
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/sendTextMessageUI")) {
                // For this and the other send paths, the bean must be an NSSendMessageCallBack, or
                // this cast throws.
                NSSendMessageCallBack messageCallBack = (NSSendMessageCallBack) bean;
                NSSendCallBackListener sendCallBackListener = messageCallBack.getSendCallBackListener();
                // Holds only the latest validation error; a later failing item overwrites an
                // earlier one.
                String errorInfo = "";

                List<NSSendMessageInfo> messageInfoList = messageCallBack.getMessageList();
                // A null list falls back to the single message info. If that is null too, the loop
                // skips it and the not-sent error is reported.
                if (messageInfoList == null) {
                    messageInfoList = Collections.singletonList(messageCallBack.getMessageInfo());
                }
                boolean hasVaildSendMsg = false;
                for (NSSendMessageInfo item : messageInfoList) {
                    if (item == null) {
                        continue;
                    }
                    if (NSIMStringUtils.isEmpty(item.getText())) {
                        errorInfo = NSIMUtil.getString(R.string.ns_im_message_content_notnull);
                        continue;
                    }
                    if (item.getText().length() > 2000) {
                        errorInfo = NSIMUtil.getString(R.string.ns_sdk_sendmsg_txtmsg_maxlen);
                        continue;
                    }

                    // Items with receiver 0 or below are skipped without setting an error. The
                    // sender fields come from the logged-in account, and extend and the private
                    // flag are reset before sending.
                    if (item.getReceiver() > 0) {
                        item.setSender(NSIMGlobal.getInstance().getmAccountid());
                        item.setSenderName(NSIMGlobal.getInstance().getLoginUserName());
                        item.setExtend("");
                        item.setIsPrivate(0);
                        NSImCoreHelperManger.getInstance().sendMessage_Txt(item);
                        hasVaildSendMsg = true;
                    }

                }

                // Any recorded error makes the state -1 even when other items were sent. For
                // example, with three items where one has empty text and two are valid, two
                // messages go out and the listener still gets -1 with the empty-text error.
                if (!hasVaildSendMsg && TextUtils.isEmpty(errorInfo)) {
                    errorInfo = NSIMUtil.getString(R.string.ns_im_message_not_sent_by_invalid);
                }


                if (sendCallBackListener != null) {

                    int state = 0;
                    if (!TextUtils.isEmpty(errorInfo)) {
                        state = -1;
                    }

                    sendCallBackListener.onResult(state, errorInfo);
                }
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/sendNewsMessageUI")) {
                NSSendMessageCallBack messageCallBack = (NSSendMessageCallBack) bean;
                NSSendCallBackListener sendCallBackListener = messageCallBack.getSendCallBackListener();
                List<NSSendMessageInfo> messageInfoList = messageCallBack.getMessageList();
                if (messageInfoList == null) {
                    messageInfoList = Collections.singletonList(messageCallBack.getMessageInfo());
                }
                boolean hasInvalidMsg = false;
                boolean hasVaildSendMsg = false;
                for (NSSendMessageInfo msgInfo : messageInfoList) {
                    if (msgInfo == null) {
                        continue;
                    }
                    // A receiver of 0 or below is skipped silently. A valid receiver with an empty
                    // URL marks the batch invalid instead of being sent.
                    if (msgInfo.getReceiver() > 0) {
                        if (NSIMStringUtils.areNotEmpty(msgInfo.getUrl())) {
                            msgInfo.setMessagetype(NSSendMessageInfo.MESSAGETYPE.LINKMSG);
                            msgInfo.setSender(NSIMGlobal.getInstance().getmAccountid());
                            msgInfo.setSenderName(NSIMGlobal.getInstance().getLoginUserName());
                            NSLinkMsgContent linkMsgContent = new NSLinkMsgContent();
                            linkMsgContent.setTitle(msgInfo.getTitle());
                            linkMsgContent.setDesc(msgInfo.getDesc());
                            // imageUrl takes priority over linkImage whenever imageUrl is
                            // non-empty.
                            linkMsgContent.setLinkimage(TextUtils.isEmpty(msgInfo.getImageUrl()) ? msgInfo.getLinkImage() : msgInfo.getImageUrl());
                            linkMsgContent.setLink(msgInfo.getUrl());
                            NSImCoreHelperManger.getInstance().sendMessage_Linkmsg(msgInfo, linkMsgContent);
                            hasVaildSendMsg = true;
                        } else {
                            hasInvalidMsg = true;
                        }
                    }

                }

                int errorCode = 0;
                String errorInfo = "";
                // An invalid item forces -1 even if other items were sent. With no invalid item,
                // -1 means nothing went out, for example when every receiver is 0.
                if (hasInvalidMsg) {
                    errorCode = -1;
                    errorInfo = NSIMUtil.getString(R.string.ns_im_message_linkurl_notnull);
                } else {
                    if (!hasVaildSendMsg) {
                        errorCode = -1;
                        errorInfo = NSIMUtil.getString(R.string.ns_im_message_not_sent_by_invalid);
                    }
                }
                if (sendCallBackListener != null) {
                    sendCallBackListener.onResult(errorCode, errorInfo);
                }
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/sendImageMessageUI")) {
                NSSendMessageCallBack messageCallBack = (NSSendMessageCallBack) bean;
                NSSendCallBackListener sendCallBackListener = messageCallBack.getSendCallBackListener();
                List<NSSendMessageInfo> messageInfoList = messageCallBack.getMessageList();
                if (messageInfoList == null) {
                    messageInfoList = Collections.singletonList(messageCallBack.getMessageInfo());
                }
                boolean hasVaildSendMsg = false;
                for (NSSendMessageInfo sendMessageInfo : messageInfoList) {
                    if (sendMessageInfo == null) {
                        continue;
                    }

                    // Sends one image message per path, each copying the parent's receiver,
                    // receiver name and account type. Infos with a null or empty path list add
                    // nothing. The receiver is not checked on this path.
                    if (sendMessageInfo.getSharedFilePaths() != null && sendMessageInfo.getSharedFilePaths().size() > 0) {
                        List<String> filePathList = sendMessageInfo.getSharedFilePaths();
                        for (String imagePath : filePathList) {
                            NSSendMessageInfo imageMessageInfo = NSIMUtil.getNSSendMessageInfo(sendMessageInfo.getReceiver()
                                    , sendMessageInfo.getReceivername(), sendMessageInfo.getAccountType(), ""
                                    , false, imagePath, "", 0, "");
                            NSImCoreHelperManger.getInstance().sendMessage_Image(imageMessageInfo);
                            hasVaildSendMsg = true;
                        }
                    }
                }

                int errorCode = 0;
                String errorInfo = "";
                // The code is -1 only when no path was found in any item; a partial send still
                // reports 0.
                if (!hasVaildSendMsg) {
                    errorCode = -1;
                    errorInfo = NSIMUtil.getString(R.string.ns_im_message_not_sent_by_invalid);
                }
                if (sendCallBackListener != null) {
                    sendCallBackListener.onResult(errorCode, errorInfo);
                }
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/sendFileMessageUI")) {
                NSSendMessageCallBack messageCallBack = (NSSendMessageCallBack) bean;
                NSSendCallBackListener sendCallBackListener = messageCallBack.getSendCallBackListener();
                List<NSSendMessageInfo> messageInfoList = messageCallBack.getMessageList();
                if (messageInfoList == null) {
                    messageInfoList = Collections.singletonList(messageCallBack.getMessageInfo());
                }
                boolean hasVaildSendMsg = false;
                for (NSSendMessageInfo sendMessageInfo : messageInfoList) {
                    if (sendMessageInfo == null) {
                        continue;
                    }

                    // Same fan-out as images: one file message per path, with the parent's
                    // receiver details copied onto each.
                    if (sendMessageInfo.getSharedFilePaths() != null && sendMessageInfo.getSharedFilePaths().size() > 0) {
                        List<String> filePathList = sendMessageInfo.getSharedFilePaths();
                        for (String filePath : filePathList) {
                            NSSendMessageInfo fileMessageInfo = NSIMUtil.getNSSendMessageInfo(sendMessageInfo.getReceiver()
                                    , sendMessageInfo.getReceivername(), sendMessageInfo.getAccountType(), ""
                                    , false, filePath, "", 0, "");
                            NSImCoreHelperManger.getInstance().sendMessage_File(fileMessageInfo);
                            hasVaildSendMsg = true;
                        }
                    }
                }

                int errorCode = 0;
                String errorInfo = "";
                if (!hasVaildSendMsg) {
                    errorCode = -1;
                    errorInfo = NSIMUtil.getString(R.string.ns_im_message_not_sent_by_invalid);
                }
                if (sendCallBackListener != null) {
                    sendCallBackListener.onResult(errorCode, errorInfo);
                }
            } else if (bean.getModuleEventPath().equals("/message/nssdkimengine/loadsensitivefile")) {
                // 加载敏感词文件
                NSSensitiveFilterManage.getInstance(mContext).loadSensitive();
            }
        }
    };

    /**
     * Forwards every bean to the inherited observable; backListener is added to it under 4097 by
     * registerObserver.
     */
    @Override
    public void onModuleEventCallBack(NSBaseCallBackBean bean) {
        mMsgObservable.onModuleEventCallBack(bean);
    }

    /**
     * 注册观察者
     */
    @Override
    public void registerObserver() {
        // The same code and the same listener instance are passed to unregisterObserver, which
        // onDestroy calls.
        mMsgObservable.registerObserver(4097, backListener);
    }

    /**
     * 注销观察者
     */
    @Override
    public void unregisterObserver() {
        mMsgObservable.unregisterObserver(4097, backListener);
    }

}
