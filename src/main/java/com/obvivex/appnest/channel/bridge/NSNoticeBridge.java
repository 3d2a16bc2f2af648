/*
 * Syncs notices from the server into the local notice table and reports the newest notice and the
 * unread count to other modules over EventBus. One shared bridge registers itself with EventBus
 * when built. An NSImToNoticeEvent either fetches notices newer than the saved timestamp and
 * stores them, or only rereads the database, and both paths end in the same callback. A push event
 * brings the app to the front and then refreshes or opens the notice fragment. destory unregisters
 * and clears the singleton so getInstance can build a new one.
 */
package com.obvivex.appnest.channel.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.event.notice.NSNoticeToImEvent;
import com.obvivex.appnest.base.event.notice.NSNoticeToWebviewEvent;
import com.obvivex.appnest.base.event.push.NSNoticePushEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSAttachmentInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListReqInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSGetNoticeListRspInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoDao;
import com.obvivex.appnest.base.net.getnoticelist.req.NSGetNoticeListReq;
import com.obvivex.appnest.base.net.getnoticelist.rsp.NSGetNoticeListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.event.NSNoticeContentRefreshEvent;
import com.obvivex.appnest.channel.fragment.NSNoticeMainFragment;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NSNoticeBridge {
    //notice module bridge instance
    private static NSNoticeBridge instance = null;

    //bridge object context
    private Context mContext;

    //the key label when save timestamp to configuration file
    private static String NOTICE_TIMESTAMP = "noticeTimestamp";

    //the fragment inherit NSSupportFragment
    private NSSupportFragment mFragment;

    /**
     * Private constructor
     *
     * @param context
     */
    private NSNoticeBridge(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Get instance
     *
     * @param context
     * @return
     */
    public static NSNoticeBridge getInstance(Context context) {
        // The context is used only on first creation; later calls return the existing bridge until
        // destory runs.
        if (instance == null) {
            instance = new NSNoticeBridge(context);
        }
        return instance;
    }

    /**
     * Must be set before a notice push arrives, because onReceiveNoticePushEvent calls isTopByTag
     * on this fragment outside any try block.
     */
    public void setFragment(NSSupportFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Destory this module
     */
    public void destory() {
        // Unregisters before clearing fields so no event reaches a half-cleared instance.
        EventBus.getDefault().unregister(this);
        instance = null;
        mContext = null;
        mFragment = null;
    }

    private void sendNetork() {
        NSGetNoticeListReqInfo getNoticeListReqInfo = new NSGetNoticeListReqInfo();
        String key = NSGlobal.getInstance().getMarkId() + NOTICE_TIMESTAMP;
        // The key is markId followed by "noticeTimestamp", kept apart from the channel key; with
        // nothing saved, 0 is sent.
        Long timestamp = (Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), key, new Long(0));
        getNoticeListReqInfo.setTimestamp(timestamp);

        NSGetNoticeListReq nsGetNoticeListReq = new NSGetNoticeListReq(getNoticeListReqInfo);
        // This separate object holds the parsed reply; the anonymous instance passed to
        // sendMessage only receives callbacks and forwards the body into it.
        final NSGetNoticeListRsp rsp = new NSGetNoticeListRsp();
        NSHttpHandler.getInstance().sendMessage(nsGetNoticeListReq, new NSGetNoticeListRsp() {
            @Override
            public void onSuccess(Response<String> voResponse) {

                super.onSuccess(voResponse);
                if (voResponse.body() != null) {
                    rsp.init(voResponse.body());
                }
                if (rsp.isOK()) {
                    NSGetNoticeListRspInfo nsGetNoticeListRspInfo = rsp.getNSGetNoticeListRspInfo();
                    List<NSNoticeInfo> nsNoticeInfoList = nsGetNoticeListRspInfo.getNoticelist();
                    // An empty list skips saving and leaves the timestamp as it was, but the
                    // callback below still runs.
                    if (nsNoticeInfoList.size() > 0) {
                        String attachmentInfoStr;
                        for (int i = 0; i < nsNoticeInfoList.size(); i++) {
                            NSNoticeInfo nsNoticeInfo = nsNoticeInfoList.get(i);

                            //cm convert the attachment object to a String then save database
                            List<NSAttachmentInfo> attachmentInfos = nsNoticeInfo.getAttachments();
                            // Attachments are serialized to a JSON string on the notice itself;
                            // notices without attachments keep whatever attachmentInfoStr they
                            // already had.
                            if(attachmentInfos != null && attachmentInfos.size() > 0){
                                attachmentInfoStr = JSON.toJSONString(attachmentInfos);
                                nsNoticeInfo.setAttachmentInfoStr(attachmentInfoStr);
                            }
                        }

                        // All notices in the reply are inserted in one call after their attachment
                        // strings are set.
                        NSDBNoticeInfoTools.getInstance().insert(nsNoticeInfoList, true);

                        //cm save latest timestamp to configuration file
                        String key = NSGlobal.getInstance().getMarkId() + NOTICE_TIMESTAMP;
                        // Saved only when the reply held at least one notice, so the next request
                        // starts from this reply.
                        NSActivityUtil.savePreference(NSGlobal.getInstance().getContext(), key, nsGetNoticeListRspInfo.getTimestamp());
                    }
                    // Every successful reply, empty or not, ends in a NETWORK_TYPE callback.
                    NSNoticeBridge.this.callBackData(NSImToNoticeEvent.NETWORK_TYPE);
                } else {
                    // A failed reply is only logged; nothing is stored and no event is posted.
                    String resultString = rsp.getResultMessage();
                    if (NSStringUtils.isEmpty(resultString)) {
                        resultString = "";
                    }
                    NSLog.d(resultString);
                }

            }

            @Override
            public void onError(Response<String> voResponse) {
                super.onError(voResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, null, NSGlobal.getInstance().getContext());
    }

    /**
     * find unreadmessage from local database and callback data to IM module
     * @param type : data source, LOCALTYPE (from local storage), NETWORKTYPE(from networ)
     */
    private void callBackData(int type){
        NSDBNoticeInfoTools noticeInfoTools = NSDBNoticeInfoTools.getInstance();
        // Notices with Isread equal to 0 count as unread; only the size of this list is used.
        List<NSNoticeInfo> unreadNoticeInfoList = noticeInfoTools
                .queryOr(NSNoticeInfoDao.Properties.Isread.eq(0),
                        NSNoticeInfoDao.Properties.Noticetime,
                        false);
        // All notices with a Noticetime above 0, ordered by Noticetime; the first row supplies the
        // newest timestamp, title and id.
        List<NSNoticeInfo> noticeInfoList = NSDBNoticeInfoTools.getInstance().queryOr(NSNoticeInfoDao.Properties.Noticetime.gt(0),
                NSNoticeInfoDao.Properties.Noticetime,
                false);
        NSNoticeToImEvent nsNoticeToImEvent = new NSNoticeToImEvent();
        NSNoticeToWebviewEvent nsNoticeToWebviewEvent = new NSNoticeToWebviewEvent();
        // With no stored notices, both events keep their unset timestamp and title and go out with
        // only a number.
        if (noticeInfoList != null && noticeInfoList.size() > 0) {

            NSNoticeInfo nsNoticeInfo = noticeInfoList.get(0);

            long timestampToImEvent = nsNoticeInfo.getNoticetime();
            String titleToImEvent = nsNoticeInfo.getTitle();

            nsNoticeToImEvent.setTimestamp(timestampToImEvent);
            nsNoticeToImEvent.setTitle(titleToImEvent);

            nsNoticeToWebviewEvent.setTimestamp(timestampToImEvent);
            nsNoticeToWebviewEvent.setTitle(titleToImEvent);
            nsNoticeToWebviewEvent.setNoticeId(nsNoticeInfo.getNoticeid());
        }
        if (unreadNoticeInfoList != null && unreadNoticeInfoList.size() > 0) {
            // The unread total goes to both events, so five unread rows give a number of 5; a null
            // or empty result gives 0.
            nsNoticeToImEvent.setNumber(unreadNoticeInfoList.size());
            nsNoticeToWebviewEvent.setNumber(unreadNoticeInfoList.size());
        } else {
            nsNoticeToImEvent.setNumber(0);
            nsNoticeToWebviewEvent.setNumber(0);
        }

        // The IM event is posted for both refresh types; only NETWORK_TYPE also posts the webview
        // event.
        EventBus.getDefault().post(nsNoticeToImEvent);
        if(type == NSImToNoticeEvent.NETWORK_TYPE){
            EventBus.getDefault().post(nsNoticeToWebviewEvent);
        }
    }

    /**
     * refreshes notice data from the network or from local storage, depending on the event type
     * @param imToNoticeEvent
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void onChannelRefreshEvent(NSImToNoticeEvent imToNoticeEvent) {
        // Delivered on the main thread; types other than NETWORK_TYPE and LOCAL_TYPE are ignored.
        int type = imToNoticeEvent.getType();
        if (type == NSImToNoticeEvent.NETWORK_TYPE) {
            //for notice module
            sendNetork();
        } else if (type == NSImToNoticeEvent.LOCAL_TYPE) {
            //for notice module
            callBackData(NSImToNoticeEvent.LOCAL_TYPE);
        }
    }

    /**
     * Unlike the channel bridge, this opens the notice screen at once, without syncing first.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveNoticePushEvent(NSNoticePushEvent noticePushEvent){
        if(noticePushEvent != null){
            Activity currentActivity = NSActivityManager.getScreenManager()
                    .currentActivity();
            if (currentActivity != null) {
                Log.e(getClass().getSimpleName(), "top activity=" + currentActivity.getClass().getName());
                // When the app is not visible, the current activity's class is restarted with
                // NEW_TASK and RESET_TASK_IF_NEEDED to bring its task forward.
                if (!NSSDKApplication.getInstance().isActivityVisible()) {
                    Log.e(getClass().getSimpleName(), "start top activity");
                    // start top activity
                    Intent intent = new Intent(Intent.ACTION_VIEW, null,
                            currentActivity, currentActivity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    currentActivity.startActivity(intent);
                    currentActivity
                            .setVisible(true);
                } else {
                    Log.e(getClass().getSimpleName(), "top activity is visible");
                }
                //check the notice fragment whether is top
                if(mFragment.isTopByTag((Activity) mContext, NSNoticeMainFragment.FRAGMENT_TAG)){
                    EventBus.getDefault().post(new NSNoticeContentRefreshEvent());
                } else {
                    // The notice fragment is opened with no argument when it is not already on
                    // top.
                    NSRouter.navigateToFragment("/channel/appnest/notice/fragment", null);
                }
            } else {
                // With no current activity, the push is only logged and nothing is opened.
                Log.e(getClass().getSimpleName(), "top activity is null");
            }
        }
    }
}
