/*
 * Syncs channel content from the server into the local channel tables and reports the newest
 * stored content to other modules over EventBus. One shared bridge instance registers itself with
 * EventBus when it is built, so refresh and push events reach it on the main thread. A network
 * refresh sends the saved timestamp and stores the returned contents and channel details. It then
 * saves the new timestamp, deletes local channels the reply no longer lists, and either opens the
 * pushed content or posts the newest content. A local refresh only reads the database and posts
 * the result. destory must run before getInstance can build and register a new instance.
 */
package com.obvivex.appnest.channel.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.channel.NSChannelToImEvent;
import com.obvivex.appnest.base.event.channel.NSChannelToWebviewEvent;
import com.obvivex.appnest.base.event.channel.NSImToChannelEvent;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.event.push.NSChannelPushEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContentDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelDetailTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListReqInfo;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListRspInfo;
import com.obvivex.appnest.base.net.getcontentlist.req.NSGetContentListReq;
import com.obvivex.appnest.base.net.getcontentlist.rsp.NSGetContentListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.event.NSChannelContentRefreshEvent;
import com.obvivex.appnest.channel.fragment.NSChannelContentFragment;
import com.obvivex.appnest.channel.util.NSChannelUtil;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the current fragment and context so a push can check which fragment is on top; the same
 * timestamp key is shared by fetching, cleanup and callback.
 */
public class NSChannelBridge {

    //channel module bridge instance
    private static NSChannelBridge instance = null;

    //bridge object context
    private Context mContext;

    //the fragment inherit NSSupportFragment
    private NSSupportFragment mFragment;

    //the key label when save timestamp to configuration file
    private static String CHANNEL_TIMESTAMP = "channelTimestamp";


    /**
     * Private constructor
     *
     * @param context
     */
    private NSChannelBridge(Context context) {
        mContext = context;
        // Registering here makes the two @Subscribe methods below live for as long as this
        // instance is registered; each new instance registers exactly once.
        EventBus.getDefault().register(this);
    }


    /**
     * Get instance
     *
     * @param context
     * @return
     */
    public static NSChannelBridge getInstance(Context context) {
        // The context is used only when no instance exists; later calls return the existing bridge
        // and ignore their argument until destory clears it.
        if (instance == null) {
            instance = new NSChannelBridge(context);
        }
        return instance;
    }

    /**
     * Set fragment inherit NSSupportFragment
     *
     * @param fragment
     */
    public void setFragment(NSSupportFragment fragment) {
        // Must be set before a push event is handled, because openChannelContent calls isTopByTag
        // on this fragment.
        this.mFragment = fragment;
    }

    /**
     * Destory this module
     */
    public void destory() {
        // Unregistering first stops events from reaching the instance while its fields are being
        // cleared; clearing instance lets the next getInstance build a fresh, registered bridge.
        EventBus.getDefault().unregister(this);
        instance = null;
        mContext = null;
        mFragment = null;
    }

    /**
     * Request data
     */
    private void sendNetork(final NSChannelPushEvent nsChannelPushEvent) {

        NSGetContentListReqInfo getContentListReqInfo = new NSGetContentListReqInfo();
        //cm send latest timestamp to server
        String key = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
        // The key is markId followed by "channelTimestamp", so each markId keeps its own sync
        // point; with nothing saved the default 0 is sent.
        Long timestamp = (Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), key, new Long(0));
        getContentListReqInfo.setTimestamp(timestamp);
        NSGetContentListReq nsGetContentListReq = new NSGetContentListReq(getContentListReqInfo);
        // Only onSuccess is overridden; the parsed reply is read from this same response object
        // through init, isOK and getInfo.
        NSGetContentListRsp nsGetContentListRsp = new NSGetContentListRsp() {
            @Override
            public void onSuccess(Response<String> voResponse) {

                super.onSuccess(voResponse);
                if (voResponse.body() != null) {
                    // Parses the body into this response object so that isOK and getInfo below see
                    // the reply; a null body skips parsing.
                    init(voResponse.body());
                }
                if (this.isOK()) {
                    NSGetContentListRspInfo getContentListRspInfo = this.getInfo();
                    List<NSChannelDetail> channelDetails = getContentListRspInfo.getChanneldetails();
                    // An empty reply skips all saving and leaves the timestamp unchanged, but
                    // clearData below still runs with the empty list.
                    if (channelDetails.size() > 0) {
                        for (NSChannelDetail channelDetail : channelDetails) {

                            String channelId = channelDetail.getChannelid();
                            List<NSChannelContent> channelContents = channelDetail.getContents();
                            //cm there is a list of messages
                            if (channelContents.size() > 0) {
                                //cm add Channelid into NSChannelContent for foreign key
                                for (NSChannelContent channelContent : channelContents) {
                                    // Each content is tagged with its parent channel id before
                                    // insertion so the rows can later be found and deleted by
                                    // channel.
                                    channelContent.setChannelid(channelId);
                                }
                                // Contents are stored before the channel detail is updated, so the
                                // detail can be built from the first item of the same batch.
                                NSDBChannelContentTools.getInstance().insert(channelContents, true);

                                //cm update database ChannelDetail
                                NSChannelContent channelContent = channelContents.get(0);
                                channelDetail.setLastMessage(channelContent.getTitle());
                                channelDetail.setLastMessageTime(channelContent.getTimestamp());
                                // The count is the size of this batch, so a reply with three
                                // contents for a channel stores a new-message count of 3.
                                channelDetail.setNewMessageCount(channelContents.size());
                                NSDBChannelDetailTools.getInstance().insert(channelDetail, true);
                            } else {
                                //cm there is no message
                                //Check whether the database has a record
                                List<NSChannelDetail> channelDetailList = NSDBChannelDetailTools
                                        .getInstance().query(
                                                NSChannelDetailDao.Properties.Channelid
                                                        .eq(channelId));
                                // With no new contents, an existing row keeps its last message,
                                // last time and count; only logo, name, summary, code, show type
                                // and status are copied from the reply.
                                if (channelDetailList != null
                                        && channelDetailList.size() > 0) {
                                    //cm exists, update database ChannelDetail
                                    NSChannelDetail updateChannelDetail = channelDetailList.get(0);
                                    updateChannelDetail.setChannellogo(channelDetail.getChannellogo());
                                    updateChannelDetail.setChannelname(channelDetail.getChannelname());
                                    updateChannelDetail.setChannelsummary(channelDetail
                                            .getChannelsummary());
                                    updateChannelDetail.setChannelcode(channelDetail
                                            .getChannelcode());
                                    updateChannelDetail.setShowtype(channelDetail.getShowtype());
                                    updateChannelDetail.setStatus(channelDetail.getStatus());
                                    NSDBChannelDetailTools.getInstance().update(updateChannelDetail);
                                } else {
                                    //cm does not exist, insert database ChannelDetail
                                    NSDBChannelDetailTools.getInstance().insert(channelDetail, true);
                                }
                            }
                        }
                        //cm save latest timestamp to configuration file
                        String key = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
                        // The server's timestamp is saved only after every channel in the reply is
                        // stored, so the next request starts from this reply.
                        NSActivityUtil.savePreference(NSGlobal.getInstance().getContext(), key, getContentListRspInfo.getTimestamp());
                    }
                    // Runs after the save, so cleanup compares against the timestamp just received
                    // rather than the previous one.
                    NSChannelBridge.this.clearData(channelDetails);
                    // A push-triggered sync goes on to open the pushed content; a plain refresh
                    // reports the newest content with NETWORK_TYPE instead.
                    if(nsChannelPushEvent != null){
                        NSChannelBridge.this.openChannelContent(nsChannelPushEvent);
                    } else {
                        NSChannelBridge.this.callBackData(NSImToNoticeEvent.NETWORK_TYPE);
                    }
                } else {
                    // On a failed reply only the result message is logged: no database change, no
                    // timestamp save and no event, so listeners get no callback for this refresh.
                    String resultString = this.getResultMessage();
                    if (NSStringUtils.isEmpty(resultString)) {
                        resultString = "";
                    }
                    NSLog.d(resultString);
                }
            }
        };
        // The push event is also handed to the response object, in addition to being captured by
        // the anonymous callback above.
        nsGetContentListRsp.setNsChannelPushEvent(nsChannelPushEvent);
        NSHttpHandler.getInstance().sendMessage(nsGetContentListReq, nsGetContentListRsp, null, NSGlobal.getInstance()
                .getContext());
    }

    /**
     * clear data
     * deletes local channels (and their contents) up to the saved timestamp
     * that are not contained in the list returned from the server
     *
     * @param channelDetailsFromNetwork
     */
    private void clearData(List<NSChannelDetail> channelDetailsFromNetwork) {
        //cm get latest timestamp
        String key = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
        // Reads the timestamp that sendNetork has just saved, or the earlier one if the reply was
        // empty.
        Long timestamp = (Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), key, new Long(0));
        NSDBChannelDetailTools nsDbChannelDetailTools = NSDBChannelDetailTools.getInstance();
        // Selects local channels whose LastMessageTime is at or before the saved timestamp;
        // channels with later messages are never considered for deletion.
        List<NSChannelDetail> channelDetailsFromDatabase = nsDbChannelDetailTools.queryOr(NSChannelDetailDao.Properties.LastMessageTime.le(timestamp),
                NSChannelDetailDao.Properties.LastMessageTime,
                false);
        //didn't found records which need to be deleted, no action need
        if (channelDetailsFromDatabase == null)
            return;

        //check channelid every message
        for (NSChannelDetail channelDetailDatabase : channelDetailsFromDatabase) {
            // Linear scan of the server list per local row; for example, local rows A and B
            // against a reply listing only A delete B and all of B's contents.
            boolean isExist = false;
            //check channelid if is exist in this timestamp
            for(NSChannelDetail channelDetail : channelDetailsFromNetwork){
                if(channelDetail.getChannelid().equals(channelDetailDatabase.getChannelid())){
                    isExist = true;
                    break;
                }
            }
            if(!isExist){
                nsDbChannelDetailTools.delete(channelDetailDatabase);
                NSDBChannelContentTools nsdbChannelContentTools = NSDBChannelContentTools.getInstance();
                // Contents are removed by channel id, which sendNetork set on each content before
                // inserting it.
                nsdbChannelContentTools.deleteByChannelId(channelDetailDatabase.getChannelid());
            }
        }
    }

    /**
     * find unreadmessage from local database and callback data to IM module
     * @param type : data source, LOCALTYPE (from local storage), NETWORKTYPE(from networ)
     */
    private void callBackData(int type) {
        String key = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
        // Uses the same markId-based key as sendNetork, so only contents at or before the last
        // synced timestamp are considered.
        Long timestamp = (Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), key, new Long(0));

        NSDBChannelContentTools channelContentTools = NSDBChannelContentTools.getInstance();
        List<NSChannelContent> channelContentList = channelContentTools
                .queryOr(NSChannelContentDao.Properties.Timestamp.le(timestamp),
                        NSChannelContentDao.Properties.Timestamp,
                        false);

        String channelCode = "";
        if (channelContentList != null && channelContentList.size() > 0) {
            // The first row of the ordered query is treated as the newest content and supplies the
            // timestamp and title for both events.
            NSChannelContent channelContent = channelContentList.get(0);
            //get the newest messages from unreadmessages
            long timestampToImEvent = channelContent.getTimestamp();
            String titleToImEvent = channelContent.getTitle();

            NSChannelToImEvent nsChannelToImEvent = new NSChannelToImEvent();
            nsChannelToImEvent.setTimestamp(timestampToImEvent);
            nsChannelToImEvent.setTitle(titleToImEvent);
            // The IM event is posted for both local and network refreshes whenever at least one
            // content exists.
            EventBus.getDefault().post(nsChannelToImEvent);

            NSChannelDetail channelDetail = NSChannelUtil.getChannelDetail(channelContent.getChannelid());

            String channelidToWebview = channelContent.getChannelid();
            String contentidToWebview = channelContent.getContentid();

            if (channelDetail != null) {
                // channelCode stays an empty string when no detail is found for the content's
                // channel.
                channelCode = channelDetail.getChannelcode();
            }

            // Only a network refresh also posts the webview event, which adds channel id, channel
            // code and content id to the timestamp and title.
            if (type == NSImToNoticeEvent.NETWORK_TYPE) {
                NSChannelToWebviewEvent nsChannelToWebviewEvent = new NSChannelToWebviewEvent();
                nsChannelToWebviewEvent.setTimestamp(timestampToImEvent);
                nsChannelToWebviewEvent.setTitle(titleToImEvent);
                nsChannelToWebviewEvent.setChannelId(channelidToWebview);
                nsChannelToWebviewEvent.setChannelCode(channelCode);
                nsChannelToWebviewEvent.setContentId(contentidToWebview);
                EventBus.getDefault().post(nsChannelToWebviewEvent);
            }
        } else {
            //call IM plugin
            //without unreadmessage situation, initialize UI panel
            NSChannelToImEvent nsChannelToImEvent = new NSChannelToImEvent();
            // With no stored content, the IM event still goes out with timestamp 0 and an empty
            // title so the receiver can set up its panel.
            nsChannelToImEvent.setTimestamp(0);
            nsChannelToImEvent.setTitle("");
            EventBus.getDefault().post(nsChannelToImEvent);
        }
    }

    /**
     * refreshes channel data from the network or from local storage, depending on the event type
     * @param imToChannelEvent
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onChannelRefreshEvent(NSImToChannelEvent imToChannelEvent) {
        // Delivered on the main thread; types other than NETWORK_TYPE and LOCAL_TYPE are ignored.
        int type = imToChannelEvent.getType();
        if (type == NSImToNoticeEvent.NETWORK_TYPE) {
            sendNetork(null);
        } else if (type == NSImToNoticeEvent.LOCAL_TYPE) {
            callBackData(NSImToNoticeEvent.LOCAL_TYPE);
        }
    }

    /**
     * syncs channel data and then opens the pushed channel content
     * @param channelPushEvent
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveChannelPushEvent(NSChannelPushEvent channelPushEvent){
        // The sync runs first; the content is opened only from the success callback, so a failed
        // request opens nothing.
        sendNetork(channelPushEvent);
    }

    /**
     * Brings the app forward if needed and then shows the channel named by the newest pushed
     * message, using mFragment and mContext as an Activity.
     */
    private void openChannelContent(NSChannelPushEvent channelPushEvent){
        if(channelPushEvent != null){
            Activity currentActivity = NSActivityManager.getScreenManager()
                    .currentActivity();
            if (currentActivity != null) {
                Log.e(getClass().getSimpleName(), "top activity=" + currentActivity.getClass().getName());
                // When the app is not visible, the current activity's own class is started with
                // NEW_TASK and RESET_TASK_IF_NEEDED to bring its task to the front.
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

                try {
                    JSONArray jsonArray = channelPushEvent.getMessages();
                    Log.e(getClass().getSimpleName(), jsonArray.toJSONString());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        int size = jsonArray.size();
                        Log.e(getClass().getSimpleName(), "size:" + size);

                        // The last element of the message array is the one used; for an array of
                        // three messages, index 2 supplies the channel id.
                        JSONObject jsonObject = jsonArray.getJSONObject(size - 1);
                        Log.e(getClass().getSimpleName(), jsonObject.toJSONString());
                        String channelidPush = jsonObject.getString("channelid");
                        Log.e(getClass().getSimpleName(), "channelId:" + channelidPush);
                        NSChannelDetail channelDetail = NSChannelUtil
                                .getChannelDetail(channelidPush);
                        // If that channel's content fragment, tagged FRAGMENT_TAG plus the channel
                        // id, is already on top, it is only told to refresh instead of being
                        // opened again.
                        if (mFragment.isTopByTag((Activity) mContext, NSChannelContentFragment.FRAGMENT_TAG + channelidPush)) {
                            EventBus.getDefault().post(new NSChannelContentRefreshEvent());
                        } else {
                            if (channelDetail != null) {
                                // A known channel opens its content fragment with the stored
                                // detail; an unknown channel falls back to the channel list in
                                // message show type.
                                NSRouter.navigateToFragment("/channel/appnest/channel/content/fragment", channelDetail);
                            } else {
                                NSChannelDetailShowType channelDetailShowType = new NSChannelDetailShowType();
                                channelDetailShowType.setChannelShowType(NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE);
                                NSRouter.navigateToFragment("/channel/appnest/channel/fragment", channelDetailShowType);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in the block above, including a null message array, null
                    // fragment or non-Activity context, ends in the channel list in message show
                    // type.
                    NSChannelDetailShowType channelDetailShowType = new NSChannelDetailShowType();
                    channelDetailShowType.setChannelShowType(NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE);
                    NSRouter.navigateToFragment("/channel/appnest/channel/fragment", channelDetailShowType);
                }
            } else {
                // With no current activity nothing is opened, though the sync has already been
                // stored.
                Log.e(getClass().getSimpleName(), "top activity is null");
            }
        }

    }
}
