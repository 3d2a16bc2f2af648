/*
 * Connects the IM module to the app's other modules through EventBus. It translates incoming IM,
 * push and system-app events into module events or local conversation and contact updates, and
 * opens chat, contact-selector and login screens. It also offers forwarding, group-creation and
 * favourites helpers that screens call directly. The single instance receives nothing until
 * register() is called, and destroy() both unregisters it and drops it. Every subscriber that
 * declares a thread mode runs on the main thread. Where the work touches conversation rows for
 * other modules, the handler moves it onto the application's background handler. No mutable state
 * is kept here besides the singleton reference; shared values live in NSIMGlobal, NSSDKApplication
 * and the SQL manager singletons.
 */
package com.obvivex.appnest.message.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.bean.NSSysappType;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSFavouriteVoiceEvent;
import com.obvivex.appnest.base.event.NSSwitchMainTabEvent;
import com.obvivex.appnest.base.event.calendar.NSCalendarAssistantToImEvent;
import com.obvivex.appnest.base.event.calendar.NSImToCalendarAssistantEvent;
import com.obvivex.appnest.base.event.channel.NSChannelToImEvent;
import com.obvivex.appnest.base.event.channel.NSImToChannelEvent;
import com.obvivex.appnest.base.event.meeting.NSMeetingToImEvent;
import com.obvivex.appnest.base.event.message.NSAdminsessionflagChangeEvent;
import com.obvivex.appnest.base.event.message.NSContactToImEvent;
import com.obvivex.appnest.base.event.message.NSGroupAddMemberEvent;
import com.obvivex.appnest.base.event.message.NSGroupQRCodeAddMemberEvent;
import com.obvivex.appnest.base.event.message.NSImToMeetingEvent;
import com.obvivex.appnest.base.event.message.NSImToMomentsEvent;
import com.obvivex.appnest.base.event.message.NSMemberPhotoChangeEvent;
import com.obvivex.appnest.base.event.message.NSRefreshMemberPhotoEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.event.moments.NSLatestArticleEvent;
import com.obvivex.appnest.base.event.moments.NSMomentsToImEvent;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.event.notice.NSNoticeToImEvent;
import com.obvivex.appnest.base.event.push.NSAppInstallPushEvent;
import com.obvivex.appnest.base.event.push.NSCalendarPushRemindEvent;
import com.obvivex.appnest.base.event.push.NSImPushEvent;
import com.obvivex.appnest.base.event.push.NSSchedulePushEvent;
import com.obvivex.appnest.base.event.todo.NSImToToDoEvent;
import com.obvivex.appnest.base.event.todo.NSToDoToImEvent;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.listener.NSOnAdminSessionFlagListener;
import com.obvivex.appnest.base.listener.NSOnGetContactListener;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSPassThroughMessageHelper;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.popwindow.NSPopupWindow;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSSendDocumentObject;
import com.obvivex.appnest.document.bean.NSSendFileObject;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSDelGroupRefreshEvent;
import com.obvivex.appnest.imsdk.event.NSForwardMessageEvent;
import com.obvivex.appnest.imsdk.event.NSGetOfflineMsgsEndRefreshEvent;
import com.obvivex.appnest.imsdk.event.NSKickOffMessageEvent;
import com.obvivex.appnest.imsdk.event.NSNoticeSysAppMessageEvent;
import com.obvivex.appnest.imsdk.event.NSReceiveHeartBeatEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshSysMessageEvent;
import com.obvivex.appnest.imsdk.event.NSResendMessageRefreshEvent;
import com.obvivex.appnest.imsdk.net.impl.callbacks.NSIMCommCallbacks;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.net.util.NSMediaFileUtil;
import com.obvivex.appnest.imsdk.store.bean.NSCreateGroupRsp;
import com.obvivex.appnest.imsdk.store.bean.NSSecretMsgTipsInfo;
import com.obvivex.appnest.imsdk.store.contact.NSContactDelegateService;
import com.obvivex.appnest.imsdk.store.content.NSCloudfileContent;
import com.obvivex.appnest.imsdk.store.content.NSSysappContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSTopContactsInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSTopContactsSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.activity.NSMessageChatActivity;
import com.obvivex.appnest.message.activity.NSSecretMessageChatActivity;
import com.obvivex.appnest.message.application.NSIMApplication;
import com.obvivex.appnest.message.audio.NSChatMediaPlayer;
import com.obvivex.appnest.message.bean.group.NSCreateGroupObject;
import com.obvivex.appnest.message.bridge.event.NSMessageSelectOption;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.util.NSUrlParse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/***
 * 功能描述：im模块和其他模块的桥
 ***/
public class NSMessageBridge {
    /**
     * The one bridge object. getInstance creates it on first use, and destroy sets it back to
     * null, so a later getInstance builds a new bridge that must be registered again.
     */
    private static NSMessageBridge instance;

    /**
     * Private, so the only way to obtain a bridge is getInstance, which keeps one subscriber on
     * the EventBus.
     */
    private NSMessageBridge() {
    }

    /**
     * Synchronized on the class, so two threads calling this for the first time at once cannot
     * each create a bridge. The same object comes back until destroy clears the field.
     */
    public synchronized static NSMessageBridge getInstance() {
        if (instance == null) {
            instance = new NSMessageBridge();
        }
        return instance;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters first, so no handler fires on a bridge that has already been dropped. Clearing
     * instance means the next getInstance returns a fresh object with no subscription until
     * register() is called on it.
     */
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        instance = null;
    }

    /**
     * Both heartbeat and offline-end handlers share this method name; EventBus picks them apart by
     * parameter type. The heartbeat is ignored unless canAdminsessionFlagAbility allows it. When
     * allowed, the same server timestamp is kept in NSIMGlobal.serverTimeTemp and handed to both
     * the normal and the secret conversation managers, so both tables mark expired sessions
     * against one clock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactRefreshEvent(NSReceiveHeartBeatEvent event) {
        if (NSIMUtil.canAdminsessionFlagAbility()) {
            long newServertime = event.getTimestamp();
            NSIMGlobal.serverTimeTemp = newServertime;
            NSConversationSqlManager.getInstance().updateSessionFailure(newServertime);
            NSSecretConversationSqlManager.getInstance().updateSessionFailure(newServertime);
        }
    }

    //拉取离线执行完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactRefreshEvent(NSGetOfflineMsgsEndRefreshEvent event) {

        // Gathers the session ids of updated threads whose session type is 1, the value this class
        // itself sets for group sessions in processCreateGroupRsp and the QR-code handler. The
        // list stays empty when the ability is off or no threads were updated.
        List<NSIThreadInfo> updateList = event.getUpdateNSIThreadInfoList();
        List<Long> memberidsList = new ArrayList<>();
        if (NSIMUtil.canAdminsessionFlagAbility()) {
            if (updateList != null && updateList.size() > 0) {
                for (NSIThreadInfo iThreadInfo : updateList) {
                    if (iThreadInfo.getSessionType() == 1) {
                        memberidsList.add(iThreadInfo.getThread_sessionId());
                    }
                }
            }
        }

        // Runs even when memberidsList is empty, the same way the admin-session-flag change
        // handler below calls it with an empty list.
        NSTopContactsSqlManager.getInstance().processReqContactsInfo(memberidsList);
    }


    //拉取常见联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactToImEvent(NSContactToImEvent event) {
        // Serves two independent requests carried by one event: a contact listener that wants a
        // merged list of recent and common contacts, and a flag listener that wants to know
        // whether a message may be sent. Either one, both or neither may be set.
        if (event == null) return;

        NSOnGetContactListener listener = event.getContactListener();
        if (listener != null) {
            // maxNeed limits both database queries below, but the merged result is capped
            // separately at 20.
            int maxNeed = event.getPageSize();

            //获取最近会话
            List<NSIThreadInfo> iThreadInfoList = NSConversationSqlManager.getInstance().getCommonContact(maxNeed);
            List<NSGetMemberRspInfo> result = new ArrayList<>();
            List<Long> threadIdList = new ArrayList<>();
            if (iThreadInfoList != null) {
                for (NSIThreadInfo iThreadInfo : iThreadInfoList) {

                    // Drops non-positive ids, the session id 9999, and the logged-in user's own
                    // account. For example, if the own account is 1001, a recent thread with
                    // session id 1001 never reaches the result. Only ids that pass are added to
                    // threadIdList, which is used below to avoid duplicates.
                    if (iThreadInfo.getThread_sessionId() > 0 && iThreadInfo.getThread_sessionId() != 9999L && iThreadInfo.getThread_sessionId() != NSIMGlobal.getInstance().getmAccountid()) {
                        NSGetMemberRspInfo contact = new NSGetMemberRspInfo();
                        contact.setImAccount(iThreadInfo.getThread_sessionId());
                        contact.setUsername(iThreadInfo.getSessionName());
                        result.add(contact);
                        threadIdList.add(iThreadInfo.getThread_sessionId());
                    }
                }
            }


            //获取常用联系人
            List<NSTopContactsInfo> topContactsList = NSTopContactsSqlManager.getInstance().getCommonContacts(maxNeed);

            // The cap of 20 does not depend on maxNeed. For example, with 25 recent threads
            // passing the filter, common contacts are skipped entirely and all 25 are returned.
            // With 12 recent threads, common contacts are appended until the result holds 20.
            if (result.size() < 20) {

                if (topContactsList != null && topContactsList.size() > 0) {
                    for (NSTopContactsInfo contactsInfo : topContactsList) {
                        // contains on a List<Long> boxes the long id and compares with
                        // Long.equals, so an id already taken from a recent thread is not added
                        // twice.
                        if (contactsInfo.getMemberid() > 0 && !threadIdList.contains(contactsInfo.getMemberid())) {
                            NSGetMemberRspInfo contact = new NSGetMemberRspInfo();
                            contact.setImAccount(contactsInfo.getMemberid());
                            contact.setUsername(contactsInfo.getUsername());

                            // The size check comes only after the duplicate test, so duplicates
                            // never end the loop early. The loop breaks at the first new contact
                            // found once 20 entries are held.
                            if (result.size() < 20) {
                                // The 9999 and own-account filter is applied again to common
                                // contacts. A contact rejected here is skipped without breaking
                                // the loop.
                                if (contact.getImAccount() != 9999L && contact.getImAccount() != NSIMGlobal.getInstance().getmAccountid()) {
                                    result.add(contact);
                                }
                            } else {
                                break;
                            }
                        }
                    }

                }
            }

            // Runs before the listener is called and receives the raw recent-thread list as the
            // database returned it, not the filtered result. This keeps the common-contacts table
            // growing from recent conversations on each request.
            processSaveTopContacts(iThreadInfoList, topContactsList);

            //最近会话不足时，再用常用联系人补足
            listener.onResult(result);
        }

        // Answered independently of the contact listener. A non-positive imAccount always yields
        // false; otherwise the answer comes from canAdminsessionFlagSendMsg.
        NSOnAdminSessionFlagListener onAdminSessionFlagListener = event.getFlagListener();
        if (onAdminSessionFlagListener != null) {
            if (event.getImAccount() > 0) {
                boolean canSend = NSIMUtil.canAdminsessionFlagSendMsg(event.getImAccount());
                onAdminSessionFlagListener.onResult(canSend);
            } else {
                onAdminSessionFlagListener.onResult(false);
            }
        }
    }

    //保存最近会话联系人，作为常用联系人
    private void processSaveTopContacts(List<NSIThreadInfo> iThreadInfoList, List<NSTopContactsInfo> topContactsList) {
        // Returns at once when there are no recent threads. Otherwise it saves only recent threads
        // whose session id is not already a stored member id. For example, stored [5, 7] and
        // recent [5, 8] saves only 8. When nothing is stored yet, every recent thread is saved.
        // indexOf boxes the long and compares with Long.equals.
        List<Long> existList = new ArrayList<>();
        if (iThreadInfoList == null || iThreadInfoList.size() <= 0) return;

        if (topContactsList != null && topContactsList.size() > 0) {
            for (NSTopContactsInfo contactsInfo : topContactsList) {
                existList.add(contactsInfo.getMemberid());
            }

            List<NSIThreadInfo> newAddList = new ArrayList<>();
            for (NSIThreadInfo threadInfo : iThreadInfoList) {
                if (existList.indexOf(threadInfo.getThread_sessionId()) < 0) {
                    newAddList.add(threadInfo);
                }
            }

            if (newAddList.size() > 0) {
                NSTopContactsSqlManager.getInstance().saveContactsList(newAddList);
            }
        } else {
            NSTopContactsSqlManager.getInstance().saveContactsList(iThreadInfoList);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSNoticeSysAppMessageEvent event) {
        // A single else-if chain keyed on the system-app type. The first branch whose type and
        // ability check both pass handles the event. A known type whose ability is off matches no
        // later branch, so the event is dropped. Types not listed are ignored.
        if (event == null) return;

        if (event.getType() == NSSysappType.CAS_NOTICE && NSSdkIMEngine.canNoticeability()) {
            EventBus.getDefault().post(new NSImToNoticeEvent());
        } else if (event.getType() == NSSysappType.CAS_NOTICE_READED && NSSdkIMEngine.canNoticeability()) {
            EventBus.getDefault().post(new NSImToNoticeEvent());
        } else if (event.getType() == NSSysappType.CAS_TODO && NSSdkIMEngine.canMamability()) {
            EventBus.getDefault().post(new NSImToToDoEvent());
        } else if (event.getType() == NSSysappType.CAS_TODO_READED && NSSdkIMEngine.canMamability()) {
            EventBus.getDefault().post(new NSImToToDoEvent());
        } else if (event.getType() == NSSysappType.CAS_CIRCLES && NSSdkIMEngine.canMomentability()) {
            EventBus.getDefault().post(new NSImToMomentsEvent());
        } else if (event.getType() == NSSysappType.CAS_ARTICLE && NSSdkIMEngine.canMomentability()) {
            // Articles share canMomentability with circles but post NSLatestArticleEvent(true)
            // instead of the moments refresh.
            EventBus.getDefault().post(new NSLatestArticleEvent(true));
        } else if (event.getType() == NSSysappType.CAS_CHANNEL && NSSdkIMEngine.canSubscribeability()) {
            EventBus.getDefault().post(new NSImToChannelEvent());
        } else if (event.getType() == NSSysappType.CAS_SCHEDULE && NSSdkIMEngine.canScheduleability()) {

            // Offline batches are skipped here. This branch relies on getMsgList() being
            // non-empty, since the last entry supplies the title and content for the whole batch.
            if (event.isOnline()) {//在线消息才处理离线消息不处理
                JSONObject paramJson = null;
                String title = "";
                String content = "";

                NSIMCommNormalMessage msg = event.getMsgList().get(event.getMsgList().size() - 1);

                if (msg != null && NSIMStringUtils.areNotEmpty(msg.getContent())) {
                    paramJson = NSIMJsonUtil.string2JsonObject(msg.getContent());
                    title = NSIMJsonUtil.getString(paramJson, "title");
                    content = NSIMJsonUtil.getString(paramJson, "content", "");
                }

                // Each message's content is parsed with fastjson to pull its "param" string, which
                // is then parsed again with org.json. The result is a fastjson array of org.json
                // objects, one per message with content. Messages that are null or have empty
                // content add nothing.
                JSONArray paramJsonArray = new JSONArray();
                for (NSIMCommNormalMessage csm : event.getMsgList()) {

                    if (csm != null && NSIMStringUtils.areNotEmpty(csm.getContent())) {
                        com.alibaba.fastjson.JSONObject contentJson = JSON.parseObject(csm.getContent());
                        String param = contentJson.getString("param");
                        paramJsonArray.add(NSIMJsonUtil.string2JsonObject(param));
                    }
                }


                NSSchedulePushEvent newsEvent = new NSSchedulePushEvent(paramJsonArray);


                newsEvent.setTitle(title);
                newsEvent.setContent(content);
                newsEvent.setParam(paramJson);

                // In both branches the schedule event is stored with setSchedulePushEvent and not
                // shown here; nothing is posted on the bus.
                if (NSIMUtil.isRunningForeground()) {
                    NSActivityManager.getScreenManager().currentActivity();
                    NSSDKApplication.getInstance().setSchedulePushEvent(newsEvent);
                } else {
                    NSSDKApplication.getInstance().setSchedulePushEvent(newsEvent);
                }
            }

        } else if (event.getType() == NSSysappType.CAS_APPINSTALL && NSSdkIMEngine.canMamability()) {
            // Only acts when the message arrived online and the app is in the background; a
            // foreground app or an offline batch gets no install event.
            if (event.isOnline() && !NSIMUtil.isRunningForeground()) {//在线消息才处理离线消息不处理
                JSONArray paramJsonArray = new JSONArray();
                for (NSIMCommNormalMessage csm : event.getMsgList()) {

                    if (csm != null && NSIMStringUtils.areNotEmpty(csm.getContent())) {
                        com.alibaba.fastjson.JSONObject contentJson = JSON.parseObject(csm.getContent());
                        String param = contentJson.getString("param");
                        paramJsonArray.add(NSIMJsonUtil.string2JsonObject(param));
                    }
                }
                EventBus.getDefault().post(new NSAppInstallPushEvent(paramJsonArray));
            }

        } else if (event.getType() == NSSysappType.CAS_MAIL && NSSdkIMEngine.canMailability()) {

            // Unlike the schedule branch, this checks the list first. Only the last message
            // counts: its "param" value goes to the pass-through helper as a MAILLOAD message. An
            // empty string is passed when that message is null or has empty content.
            if (event.getMsgList() != null && event.getMsgList().size() > 0) {
                NSIMCommNormalMessage msg = event.getMsgList().get(event.getMsgList().size() - 1);
                String content = "";
                if (msg != null && NSIMStringUtils.areNotEmpty(msg.getContent())) {
                    JSONObject contentJson = NSIMJsonUtil.string2JsonObject(msg.getContent());
                    content = NSIMJsonUtil.getString(contentJson, "param");
                }
                NSPassThroughMessageHelper.getInstance().receiveMessage(content, NSPassThroughMessageHelper.MESSAGE_TYPE.MAILLOAD);
            }

        } else if (event.getType() == NSSysappType.CAS_CALENDAR_REMIND) {


            // This branch has no ability check. Like schedule, it handles only online messages and
            // needs a non-empty list. Title and content come from the last message's top level.
            // appcode, imagecode and agendaid come from the JSON string nested under "param",
            // which is why the content is parsed once for the top level and once more for param.
            if (event.isOnline()) {//在线消息才处理离线消息不处理
                JSONArray paramJsonArray = new JSONArray();
                String content = "", title = "", imagecode = "", appcode = "", agendaid = "", param = "";
                JSONObject paramJson = null;
                NSIMCommNormalMessage msg = event.getMsgList().get(event.getMsgList().size() - 1);
                if (msg != null && NSIMStringUtils.areNotEmpty(msg.getContent())) {
                    paramJson = NSIMJsonUtil.string2JsonObject(msg.getContent());
                    title = NSIMJsonUtil.getString(paramJson, "title");
                    content = NSIMJsonUtil.getString(paramJson, "content", "");
                    param = JSON.parseObject(msg.getContent()).getString("param");
                    JSONObject jsonObject = NSIMJsonUtil.string2JsonObject(param);
                    appcode = NSJsonUtil.getString(jsonObject, "appcode");
                    imagecode = NSJsonUtil.getString(jsonObject, "imagecode");
                    agendaid = NSJsonUtil.getString(jsonObject, "agendaid");
                    paramJsonArray.add(jsonObject);
                }

                NSSchedulePushEvent newsEvent = new NSSchedulePushEvent(paramJsonArray);
                newsEvent.setTitle(title);
                newsEvent.setContent(content);
                newsEvent.setAppCode(appcode);
                newsEvent.setImagecode(imagecode);
                newsEvent.setAgendaid(agendaid);
                // The param object is replaced only when the nested string is non-empty.
                if (NSIMStringUtils.areNotEmpty(param)) {
                    newsEvent.setParam(NSJsonUtil.string2JsonObject(param));
                }

                newsEvent.setType(NSSysappType.CAS_CALENDAR_REMIND);

                // In the foreground the reminder is shown at once as a popup over the current
                // activity. In the background it is stored with setSchedulePushEvent for later.
                if (NSIMUtil.isRunningForeground()) {
                    Activity ac = NSActivityManager.getScreenManager().currentActivity();
                    NSPopupWindow window = new NSPopupWindow();
                    window.showMyPop(ac, newsEvent.getTitle(), newsEvent.getContent(), newsEvent);
                } else {
                    NSSDKApplication.getInstance().setSchedulePushEvent(newsEvent);
                }

            }

        } else if (event.getType() == NSSysappType.CAS_CALENDAR_ASSISTANT) {
            // Posted without any ability check, unlike the same event in the refresh-all handler,
            // which requires canCalendarability.
            EventBus.getDefault().post(new NSImToCalendarAssistantEvent());
        } else if (event.getType() == NSSysappType.CAS_MEETING_INVITE
                || event.getType() == NSSysappType.CAS_MEETING_CLOSEVIDEO
                || event.getType() == NSSysappType.CAS_MEETING_CHANGE
                || event.getType() == NSSysappType.CAS_MEETING_USERDEL
                || event.getType() == NSSysappType.CAS_MEETING_END
        ) {
            //本次，刷新所有的会议
            List<NSIMCommNormalMessage> msgList = event.getMsgList();

            // Messages are grouped by the type parsed from each message's own content, not by the
            // event's type. For example, contents typed INVITE, END, INVITE with params p1, p2, p3
            // give {INVITE: [p1, p3], END: [p2]}. All groups go out in one meeting event. Every
            // message must carry parseable content, since getmType is read without a null check.
            HashMap<NSSysappType, List<String>> map = new HashMap<>();
            for (NSIMCommNormalMessage msg : msgList) {
                NSSysappContent nsSysappContent = NSSysappContent.parseContent(msg.getContent());
                //分类
                if (map.containsKey(nsSysappContent.getmType())) {
                    map.get(nsSysappContent.getmType()).add(nsSysappContent.getmParam());
                } else {
                    List<String> paramList = new ArrayList<>();
                    paramList.add(nsSysappContent.getmParam());

                    map.put(nsSysappContent.getmType(), paramList);
                }
            }

            NSImToMeetingEvent nsImToMeetingEvent = new NSImToMeetingEvent();
            nsImToMeetingEvent.setMeetingHashMap(map);

            EventBus.getDefault().post(nsImToMeetingEvent);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSCalendarPushRemindEvent event) {
        // Needs a non-empty message list, yet builds everything from the event's own title,
        // content and param. getParam() must be non-null because toString is called on it. The
        // steps mirror the calendar-remind branch above, but the result is always stored with
        // setSchedulePushEvent and never shown as a popup.
        if (event != null) {
            if (event.getMessages() != null && event.getMessages().size() > 0) {
                JSONArray paramJsonArray = new JSONArray();
                String title = event.getTitle();
                String content = event.getContent();

                String fullParam = event.getParam().toString();
                JSONObject jsonObject = NSIMJsonUtil.string2JsonObject(fullParam);
                String appcode = NSJsonUtil.getString(jsonObject, "appcode");
                String agendaid = NSJsonUtil.getString(jsonObject, "agendaid");
                String imagecode = NSJsonUtil.getString(jsonObject, "imagecode");

                paramJsonArray.add(jsonObject);

                NSSchedulePushEvent newsEvent = new NSSchedulePushEvent(paramJsonArray);
                newsEvent.setTitle(title);
                newsEvent.setContent(content);
                newsEvent.setType(NSSysappType.CAS_CALENDAR_REMIND);
                newsEvent.setAppCode(appcode);
                newsEvent.setAgendaid(agendaid);
                newsEvent.setImagecode(imagecode);
                if (NSIMStringUtils.areNotEmpty(fullParam)) {
                    newsEvent.setParam(NSJsonUtil.string2JsonObject(fullParam));
                }

                if (NSIMUtil.isRunningForeground()) {
                    NSActivityManager.getScreenManager().currentActivity();
                    NSSDKApplication.getInstance().setSchedulePushEvent(newsEvent);
                } else {
                    NSSDKApplication.getInstance().setSchedulePushEvent(newsEvent);
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshSysMessageEvent event) {
        // Asks each enabled module to refresh at once; each post depends only on its own ability
        // check. The event's fields are not read.
        if (NSSdkIMEngine.canNoticeability()) {
            EventBus.getDefault().post(new NSImToNoticeEvent());
        }
        if (NSSdkIMEngine.canMamability()) {
            EventBus.getDefault().post(new NSImToToDoEvent());
        }
        if (NSSdkIMEngine.canSubscribeability()) {
            EventBus.getDefault().post(new NSImToChannelEvent());
        }
        if (NSSdkIMEngine.canMomentability()) {
            EventBus.getDefault().post(new NSImToMomentsEvent());
        }
        if (NSSdkIMEngine.canCalendarability()) {
            EventBus.getDefault().post(new NSImToCalendarAssistantEvent());
        }
    }


    //收到推送消息时切换到消息页签
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSImPushEvent event) {
        // Only a push that carries at least one message switches the main screen to the "message"
        // tab.
        if (event != null) {
            if (event.getMessages() != null && event.getMessages().size() > 0) {
                EventBus.getDefault().post(new NSSwitchMainTabEvent("message"));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSMemberPhotoChangeEvent event) {
        if (event != null) {


            // The old photo id must be read before cacheContactsPhotoId overwrites it. In the
            // other order the two ids would always match and no refresh would be posted. With a
            // non-positive account the old id stays empty, but the new id is still cached.
            String oldPhotoId = "";

            if (event.getImAccount() > 0) {
                oldPhotoId = NSContactDelegateService.getInstance().getContactsPhotoId(event.getImAccount());
            }

            //本地存储，如果本地不同则刷新
            NSContactDelegateService.getInstance().cacheContactsPhotoId(event.getImAccount(), event.getPhotoId());

            //判断是否需要刷新头像
            if (NSIMStringUtils.areNotEmpty(oldPhotoId) && NSIMStringUtils.areNotEmpty(event.getPhotoId()) && !oldPhotoId.equals(event.getPhotoId())) {
                EventBus.getDefault().post(new NSRefreshMemberPhotoEvent(event.getImAccount(), event.getPhotoId()));
            } else if (NSIMStringUtils.isEmpty(oldPhotoId) && NSIMStringUtils.areNotEmpty(event.getPhotoId())) {
                EventBus.getDefault().post(new NSRefreshMemberPhotoEvent(event.getImAccount(), event.getPhotoId()));
            }


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSMeetingToImEvent event) {

        if (event != null) {
            // A null meeting list changes nothing. An empty list clears the meeting rows.
            // Otherwise each meeting becomes a thread under the shared SESSION_MEETING id and the
            // list is replaced as a whole. Listeners are notified after either change.
            List<NSMeetingToImEvent.Meeting> meetingList = event.getMeetingList();
            if (meetingList != null) {
                //有会议
                if (meetingList.size() > 0) {
                    List<NSIThreadInfo> threadInfoList = new ArrayList<>();

                    for (NSMeetingToImEvent.Meeting meeting : meetingList) {
                        NSIThreadInfo meetingThreadInfo = new NSIThreadInfo();
                        meetingThreadInfo.setThread_sessionId(NSConversationSqlManager.SESSION_MEETING);
                        meetingThreadInfo.setMeetingId(meeting.getMeetingId());
                        meetingThreadInfo.setTitle(meeting.getTitle());
                        meetingThreadInfo.setContent(meeting.getContent());
                        meetingThreadInfo.setShowJoin(meeting.isShowJoin());

                        threadInfoList.add(meetingThreadInfo);
                    }

                    NSConversationSqlManager.getInstance().setMeetingThreadList(threadInfoList);
                } else {
                    NSConversationSqlManager.getInstance().clearMeetingList();
                }
                NSConversationSqlManager.getInstance().notifyChanged(NSConversationSqlManager.SESSION_MEETING, false);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSForwardMessageEvent event) {
        // The event's fragment is passed through and must be non-null whenever any message is left
        // to forward, because the toast, the dialog callback and forwardMessage all use it.
        if (event != null) {
            //去选择转发对象
            navigateToContactSelectPage(event.getMessageList(), event.getmContext(), event.getSupportFragment());
        }
    }

    /**
     * messageList 是转发时传过来的消息list
     */
    public void navigateToContactSelectPage(List<NSIMCommNormalMessage> messageList, Context ctx, final NSSupportFragment supportFragment) {
        // Messages of body types 28, 33 and 32 (flagged below as white board, schedule and doc
        // edit) are removed before forwarding. 4 is a file, which the favourites mapping and the
        // IM engine know; 33, which no message of this app has, stands for a schedule. If nothing else remains, a toast is shown and
        // nothing is forwarded. If anything was removed, the user must confirm before the rest are
        // sent. A null or empty messageList does nothing.
        if (messageList != null && messageList.size() > 0) {
            final List<NSIMCommNormalMessage> forwardMessageList = new ArrayList<>();
            boolean isContainWhiteBoard = false;
            boolean isContainSchedule = false;
            boolean isContainDocEdit = false;
            for (NSIMCommNormalMessage imCommNormalMessage : messageList) {
                if (imCommNormalMessage.getMessagebodytype() == 28) {
                    isContainWhiteBoard = true;
                } else if (imCommNormalMessage.getMessagebodytype() == 33) {
                    isContainSchedule = true;
                } else if (imCommNormalMessage.getMessagebodytype() == 32) {
                    isContainDocEdit = true;
                } else {
                    forwardMessageList.add(imCommNormalMessage);
                }
            }

            // Reached when every selected message was one of the excluded types, for example only
            // body type 28. The user gets a toast and the selector never opens.
            if (forwardMessageList.size() <= 0) {
                supportFragment.showToast(NSUtils.getString(R.string.ns_im_not_forward_msg_str));
                return;
            }

            if (isContainWhiteBoard || isContainSchedule || isContainDocEdit) {

                // The positive button forwards only the filtered list. The negative button does
                // nothing, so the user can cancel the whole forward.
                AlertDialog alert = new AlertDialog.Builder(ctx)
                        .setTitle(null)
                        .setMessage(ctx.getResources().getString(R.string.ns_im_resendmsg_confirm_alert))
                        .setPositiveButton(ctx.getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {//添加"Yes"按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Always true here, since an empty list returned above.
                                if (forwardMessageList != null && forwardMessageList.size() > 0) {
                                    //不可转发的消息已从转发列表中去除，转发其余消息
                                    forwardMessage(forwardMessageList, supportFragment);
                                }

                            }
                        })
                        .setNegativeButton(ctx.getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {//添加取消

                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        })
                        .create();

                alert.show();
            } else {
                forwardMessage(forwardMessageList, supportFragment);
            }
        }
    }

    private void forwardMessage(List<NSIMCommNormalMessage> forwardMessageList, NSSupportFragment
            supportFragment) {

        // Builds the contact-selector request that carries the messages to forward. The logged-in
        // user is listed as a read-only member. The message list travels inside an
        // NSMessageSelectOption with the FORWARD action. forwardMessageTo later casts
        // getMessageParam back to a message list, so the two must stay in step. The calling
        // fragment's tag is recorded in the bundle.
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, true);


        bundleInfo.setForwardToConversation(true);
        bundleInfo.setRemoveDuplicate(true);
        bundleInfo.setGetContactRspInfo(null);

        List<NSGetMemberRspInfo> memberReadonly = new ArrayList<>();
        NSGetMemberRspInfo self = new NSGetMemberRspInfo();
        self.setImAccount(NSIMGlobal.getInstance().getmAccountid());
        self.setUsername(NSIMGlobal.getInstance().getLoginUserName());
        memberReadonly.add(self);

        bundleInfo.setMembersOfOnlyRead(memberReadonly);


        NSMessageSelectOption messageSelectOption = new NSMessageSelectOption();
        messageSelectOption.setMessageParam(forwardMessageList);
        messageSelectOption.setAction(NSContactSelectOption.ACTION.FORWARD);
        bundleInfo.setContactSelectOption(messageSelectOption);

        bundleInfo.setFromFragmentTag(supportFragment.getFragmentTag());

        NSRouter.startContactSelector(bundleInfo);


    }

    /**
     * Converts a conversation row into the member info the chat screen takes. The session type is
     * copied into fromGroup. An extend3 value of exactly "1" marks the session status as 1.
     * threadInfo must be non-null.
     */
    public void goMessageChatActivityByThreadInfo(NSIThreadInfo threadInfo, String path, NSRouter.OpenTarget target) {

        NSGetMemberRspInfo newMember = new NSGetMemberRspInfo();
        newMember.setImAccount(threadInfo.getThread_sessionId());
        newMember.setUsername(threadInfo.getSessionName());
        newMember.setFromGroup(threadInfo.getSessionType());

        NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MESSAGELIST);
        if (NSIMStringUtils.areNotEmpty(threadInfo.getExtend3()) && threadInfo.getExtend3().equals("1")) {
            event.setSessionStatus(1);
        }
        event.setMemberRspInfo(newMember);
        goMessageChatActivity(event, path, target);

    }

    /**
     * 进入消息界面
     */
    public void goMessageChatActivity(NSStartMessageChatActivityEvent event, String path, NSRouter.OpenTarget target) {
        // The current activity must be an NSBaseActivity, or this cast throws ClassCastException.
        NSBaseActivity baseActivity = (NSBaseActivity) NSActivityManager.getScreenManager().currentActivity();
        NSRouter.navigateToActivity(baseActivity, path, event, target);
    }

    public void globleSearchFunctionDataGoChat() {
        //直接进入和文件传输助手的会话页面
        NSIThreadInfo threadInfo = new NSIThreadInfo();
        // Opens a chat with session id 9999, the same id the contact-list handler removes from its
        // results. It is named from a string resource and uses session type 0.
        threadInfo.setSessionName(NSIMUtil.getString(R.string.ns_im_pc_fileupload_assistant_str));
        threadInfo.setThread_sessionId(9999L);
        threadInfo.setSessionType(0);

        goMessageChatActivityByThreadInfo(threadInfo, "/message/appnest/chat/activity", NSRouter.OpenTarget._BLANK);
    }

    //收藏播放语音
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSFavouriteVoiceEvent event) {
        // START on the path that is already playing stops it, so a second tap toggles playback
        // off. START on a different path releases the player and plays the new file. STOP only
        // releases. Any exception is logged, such as a null local path while the player is
        // running.
        if (event != null) {
            try {
                NSFavouriteVoiceEvent.ACTION eventAction = event.getAction();
                NSChatMediaPlayer mPlayer = NSChatMediaPlayer.getInstance();

                if (eventAction == NSFavouriteVoiceEvent.ACTION.START) {
                    if (mPlayer.isRunning() && event.getVoiceLocalPath().equals(mPlayer.getVoicePath())) {
                        mPlayer.stopVoice();
                        return;
                    } else if (mPlayer.isRunning() && !event.getVoiceLocalPath().equals(mPlayer.getVoicePath())) {
                        mPlayer.release();
                    }
                    String path = event.getVoiceLocalPath();
                    mPlayer.setVoiceView(event.getVoiceView());
                    mPlayer.setVoiceDir(false);
                    mPlayer.setCollection(true);
                    mPlayer.playVoice(path);
                } else if (eventAction == NSFavouriteVoiceEvent.ACTION.STOP) {
                    mPlayer.release();
                }
            } catch (Exception e) {
                NSLog.e(e.getMessage());
            }
        }
    }

    //兼容一个或多个会话
    public void setCollection(List<NSIMCommNormalMessage> messageList, final NSBaseFragment sfBaseFragment) {
        // messageList must be non-null. Null entries are skipped without counting as
        // uncollectable. Every other message maps to a collection type by body type: 2 or 27
        // become 1, 13 or 15 become 2, 4 becomes 3, 29 becomes 5, 1 becomes 6, 5 becomes 7, 3 or
        // 16 become 8, and 30 becomes 9. Any other type, for example 28, is left out and sets
        // hasUncollectable.
        org.json.JSONArray jsonArray = NSJsonUtil.string2JsonArray("");
        boolean hasUncollectable = false;
        for (NSIMCommNormalMessage imCommNormalMessage : messageList) {
            if (imCommNormalMessage != null) {
                JSONObject object = NSJsonUtil.string2JsonObject("");
                NSJsonUtil.putLong(object, "collectiontime", imCommNormalMessage.getTime());
                int type = 3;
                if (imCommNormalMessage.getMessagebodytype() == 2 || imCommNormalMessage.getMessagebodytype() == 27) {
                    type = 1;//图片/1,图片/27
                } else if (imCommNormalMessage.getMessagebodytype() == 13 || imCommNormalMessage.getMessagebodytype() == 15) {
                    type = 2;//视频/13,视频/15
                } else if (imCommNormalMessage.getMessagebodytype() == 4) {
                    type = 3;//云文件/4
                } else if (imCommNormalMessage.getMessagebodytype() == 29) {
                    type = 5;//地理位置/29
                } else if (imCommNormalMessage.getMessagebodytype() == 1) {
                    type = 6;//文本/1
                } else if (imCommNormalMessage.getMessagebodytype() == 5) {
                    type = 7;//语音/5
                } else if (imCommNormalMessage.getMessagebodytype() == 3 || imCommNormalMessage.getMessagebodytype() == 16) {
                    type = 8;//名片/3
                } else if (imCommNormalMessage.getMessagebodytype() == 30) {
                    type = 9;//合并/30
                } else {//未知类型，不能收藏
                    hasUncollectable = true;
                    continue;
                }
                // Each kept entry holds the message time as collectiontime, the mapped type, the
                // raw content, and the sender name resolved from the session.
                NSJsonUtil.putInt(object, "collectiontype", type);
                NSJsonUtil.putString(object, "content", imCommNormalMessage.getContent());
                NSJsonUtil.putString(object, "fromusername", NSIMUtil.getMessageSessionName(imCommNormalMessage.getSessionId(), imCommNormalMessage));
                jsonArray.put(object);
            }
        }


        // There are three outcomes. If nothing is collectable, a toast is shown. If something was
        // left out, the user must confirm before the rest are saved. Otherwise the array is saved
        // at once. With the dialog path, sfBaseFragment.mActivity must be non-null.
        if (jsonArray != null && jsonArray.length() > 0) {
            if (hasUncollectable) {

                AlertDialog alert = new AlertDialog.Builder(sfBaseFragment.mActivity)
                        .setTitle(null)
                        .setMessage(sfBaseFragment.mActivity.getResources().getString(R.string.ns_im_savemsg_confirm_alert))
                        .setPositiveButton(sfBaseFragment.mActivity.getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {//添加"Yes"按钮

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //去保存
                                sendSetCollection(jsonArray, sfBaseFragment);
                            }
                        })
                        .setNegativeButton(sfBaseFragment.mActivity.getResources().getString(com.obvivex.appnest.contact.R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {//添加取消

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //取消全部
                            }
                        })
                        .create();

                alert.show();
            } else {
                sendSetCollection(jsonArray, sfBaseFragment);
            }
        } else {
            NSIMUtil.showToast(NSUtils.getString(R.string.ns_im_not_save_msg_str));
        }

    }

    /**
     * Wraps the entries under "setcollectioninfos" and hands them to the application's handler as
     * a Message with what 17155. The receiving side has to match that exact code, together with
     * the calling fragment.
     */
    private void sendSetCollection(org.json.JSONArray jsonArray, final NSBaseFragment sfBaseFragment) {
        JSONObject object = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putObject(object, "setcollectioninfos", jsonArray);

        Message handlerMessage = new Message();
        handlerMessage.what = 17155;
        handlerMessage.obj = object;
        NSIMApplication.getInstance().sendHandlerMessage(handlerMessage, sfBaseFragment);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSKickOffMessageEvent event) {
        //收到被踢消息
        if (event != null) {

            // Shows a kick-off dialog with a single button over whatever screen is current.
            // setCancelable(false) blocks back-button and outside-tap dismissal, so confirming is
            // the only way out.
            Activity ac = NSActivityManager.getScreenManager().currentActivity();

            AlertDialog alert = new AlertDialog.Builder(ac)
                    .setTitle(null)
                    .setMessage(NSIMUtil.getString(R.string.ns_im_message_user_alreadlogin))
                    .setPositiveButton(NSIMUtil.getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {//添加"Yes"按钮
                        @SuppressLint("StaticFieldLeak")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // appReload is set before the login screen is opened. The current
                            // activity is looked up again because it may have changed while the
                            // dialog was open, and releaseAndGoLogin runs only if one exists.
                            NSSDKApplication.appReload = true;

                            Activity ac = NSActivityManager.getScreenManager().currentActivity();
                            if (ac != null) {
                                NSActivityUtil.releaseAndGoLogin(ac);
                            }


                        }
                    })
                    .create();

            alert.setCancelable(false);


            alert.show();
        }
    }

    //发起群聊
    public void createGroup(NSContactSelectedEvent event, NSBaseFragment baseFragment) {
        // With CREATE_GROUP, one selected member and fewer than two members supplied by the IM
        // side opens a plain chat. For example, 1 selected with 1 from IM opens a chat, while 1
        // selected with 2 from IM creates a group. An empty selection does nothing.
        // getMemberInfoListFromIm must be non-null when exactly one member is chosen.
        // INVITE_INTO_GROUP goes to the invite path; other actions do nothing.
        List<NSMemberInfo> memberInfoList = event.getMemberInfoList();
        if (event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.CREATE_GROUP) {//创建群或单聊

            if (memberInfoList != null && memberInfoList.size() > 0) {
                if (memberInfoList.size() == 1 && event.getMemberInfoListFromIm().size() < 2) {
                    //如果选择的对方是一个人则拉起单聊
                    goMessageChat(event, baseFragment);
                } else {//如果选择是多人，则创建群
                    goCreateGroup(event, baseFragment);
                }
            }
        } else if (event.getContactSelectOption().getAction() == NSContactSelectOption.ACTION.INVITE_INTO_GROUP) {
            goInviteMenbersToGroup(event, baseFragment);
        }
    }

    //转发选择以后发送消息
    public void forwardMessageTo(NSContactSelectedEvent event) {
        // The option must be the NSMessageSelectOption that forwardMessage built, holding a
        // message list. Each recipient gets the same list through its own send call, and the
        // callback ignores the result. The refresh event and the success toast follow as soon as
        // the sends are queued, even if the recipient list was null.
        if (event.getContactSelectOption() != null) {
            List<NSMemberInfo> messageMemberInfoList = event.getMemberInfoList();

            List<NSIMCommNormalMessage> forwardMessageList = (List<NSIMCommNormalMessage>) ((NSMessageSelectOption) event.getContactSelectOption()).getMessageParam();


            if (messageMemberInfoList != null) {
                for (NSMemberInfo memberInfo : messageMemberInfoList) {
                    //发送
                    NSSendMessageInfo sendMessageInfo = NSIMUtil.getNSSendMessageInfo(memberInfo.getImAccount(), memberInfo.getUsername(), memberInfo.getFromGroup(), "", false, "", "", 0L, "");

                    NSImCoreHelperManger.getInstance().sendMessage_forwardMessage(sendMessageInfo, forwardMessageList, new NSIMCommCallbacks.SendMsgCallback() {
                        @Override
                        public void onResult(int retCode, String errMsg, long msgId) {
                        }
                    });

                }
            }

            EventBus.getDefault().post(new NSResendMessageRefreshEvent());
            NSIMUtil.showToast(NSIMUtil.getString(R.string.ns_im_message_sendmessage_sucess));
        }


    }

    /**
     * 发送本地文档文件
     */
    @Subscribe
    public void sendDocmentTo(NSSendFileObject sendFileObject) {
        // Registered without a thread mode, so it runs on the thread that posted the object. Only
        // a document with a non-empty local path is sent, always as session type 0. The success
        // toast appears only when a send was issued.
        if (sendFileObject.memberInfo != null) {
            NSMemberInfo memberInfo = sendFileObject.memberInfo;
            //发送
            NSDocument document = sendFileObject.nsDocument;

            if (NSIMStringUtils.areNotEmpty(document.docLocalPath)) {

                NSSendMessageInfo sendMessageInfo = NSIMUtil.getNSSendMessageInfo(memberInfo.getImAccount(), memberInfo.getUsername(), 0, "", false, document.docLocalPath, "", 0L, "");

                NSImCoreHelperManger.getInstance().sendMessage_File(sendMessageInfo);


                NSIMUtil.showToast(NSIMUtil.getString(R.string.ns_im_message_sendcloudfile_sucess));
            }
        }
    }

    /**
     * Also runs on the posting thread. The file name alone decides the route: image names go out
     * as a cloud image and all others as a cloud file. Both routes carry the same size, file id
     * and name, serialized with toString. The toast is shown whenever a member is present.
     */
    @Subscribe
    public void sendDocmentTo(NSSendDocumentObject sendDocumentObject) {
        if (sendDocumentObject.memberInfo != null) {
            NSMemberInfo memberInfo = sendDocumentObject.memberInfo;
            //发送
            NSDocument document = sendDocumentObject.nsDocument;

            if (NSMediaFileUtil.isImageFileType(document.documentname)) {
                NSCloudfileContent cloudFile = new NSCloudfileContent();
                cloudFile.setDocumentSize(document.size);
                cloudFile.setFileid(document.fileid);
                cloudFile.setFilename(document.documentname);
                NSSendMessageInfo sendMessageInfo = NSIMUtil.getNSSendMessageInfo(memberInfo.getImAccount(), memberInfo.getUsername(), 0, cloudFile.toString(), false, "", "", 0L, "");
                NSImCoreHelperManger.getInstance().sendMessage_cloudImage(sendMessageInfo);
            } else {

                NSCloudfileContent cloudFile = new NSCloudfileContent();
                cloudFile.setDocumentSize(document.size);
                cloudFile.setFileid(document.fileid);
                cloudFile.setFilename(document.documentname);
                NSSendMessageInfo sendMessageInfo = NSIMUtil.getNSSendMessageInfo(memberInfo.getImAccount(), memberInfo.getUsername(), 0, cloudFile.toString(), false, "", "", 0L, "");
                NSImCoreHelperManger.getInstance().sendMessage_cloudfile(sendMessageInfo);
            }

            NSIMUtil.showToast(NSIMUtil.getString(R.string.ns_im_message_sendcloudfile_sucess));
        }
    }

    /**
     * The selector option's getMessageParam must hold the target NSGroupInfo. Members with
     * non-positive ids are dropped, yet the request still goes out if every member was dropped.
     * The progress bar is shown before the request. The group is tagged with modify type 10119
     * before addGroupMember, and the fragment's handler is passed along for the reply.
     */
    private void goInviteMenbersToGroup(NSContactSelectedEvent event, NSBaseFragment baseFragment) {
        List<NSMemberInfo> memberInfoList = event.getMemberInfoList();
        if (memberInfoList != null) {
            if (memberInfoList.size() > 0) {
                baseFragment.showProgressBar();

                NSMessageSelectOption messageSelectOption = (NSMessageSelectOption) event.getContactSelectOption();
                NSGroupInfo groupInfo = (NSGroupInfo) messageSelectOption.getMessageParam();


                List<NSGroupMembersInfo> addMembersList = new ArrayList<>();



                for (NSMemberInfo memberInfo : memberInfoList) {
                    if (memberInfo.getImAccount() > 0) {

                        NSGroupMembersInfo ngmi = new NSGroupMembersInfo();
                        ngmi.setOwn_groupid(groupInfo.getGroupid());
                        ngmi.setMemberid(memberInfo.getImAccount());
                        ngmi.setUsername(memberInfo.getUsername());

                        addMembersList.add(ngmi);
                    }
                }

                groupInfo.setModifyType(10119);
                NSImCoreHelperManger.getInstance().addGroupMember(groupInfo, addMembersList, baseFragment.getHandler());

            }
        }

    }


    /**
     * Starting from a PC session's chat settings overrides the single-member rule in createGroup,
     * so a group is created even for one person. Otherwise a plain chat opens with the first
     * selected member as session type 0; the list must not be empty.
     */
    private void goMessageChat(NSContactSelectedEvent event, NSBaseFragment baseFragment) {
        NSContactSelectOption contactSelectOption = event.getContactSelectOption();
        if (contactSelectOption != null && contactSelectOption instanceof NSMessageSelectOption) {
            NSMessageSelectOption messageSelectOption = (NSMessageSelectOption) contactSelectOption;
            if (messageSelectOption.getMessageParam() != null) {
                if (messageSelectOption.getMessageParam() instanceof NSCreateGroupObject) {
                    if (((NSCreateGroupObject) messageSelectOption.getMessageParam()).getAction().equals(NSCreateGroupObject.ACTION.CREATE_GROUP_FROM_PCSESSION_CHAT_SETTING)) {
                        //从PC会话的聊天设置发起时，即使只选一人也创建群聊
                        goCreateGroup(event, baseFragment);
                        return;
                    }
                }
            }
        }


        List<NSMemberInfo> memberInfoList = event.getMemberInfoList();

        NSIThreadInfo nsIThreadInfo = new NSIThreadInfo();
        nsIThreadInfo.setThread_sessionId(memberInfoList.get(0).getImAccount());
        nsIThreadInfo.setSessionName(memberInfoList.get(0).getUsername());
        nsIThreadInfo.setSessionType(0);


        getInstance().goMessageChatActivityByThreadInfo(nsIThreadInfo, "/message/appnest/chat/activity", NSRouter.OpenTarget._BLANK);

    }


    /**
     * The member list is built from the IM-supplied members first, then from selected members with
     * positive ids. Duplicates are not removed here. For example, IM [A, B] plus selected [C]
     * gives [A, B, C]. The group name is always empty, and with no fragment the reply handler is
     * null and no progress bar is shown.
     */
    private void goCreateGroup(NSContactSelectedEvent event, NSBaseFragment baseFragment) {
        if (baseFragment != null) {
            baseFragment.showProgressBar();
        }

        List<NSMemberInfo> memberInfoList = event.getMemberInfoList();
        StringBuffer memberNameStr = new StringBuffer();
        List<NSGroupMembersInfo> selecedtedMembers = new ArrayList<>();


        //是否已经有了用户数据
        List<NSGetMemberRspInfo> getMemberRspInfoList = event.getMemberInfoListFromIm();
        if (getMemberRspInfoList != null && getMemberRspInfoList.size() > 0) {
            for (NSGetMemberRspInfo getMemberRspInfo : getMemberRspInfoList) {
                NSGroupMembersInfo nsGroupMembersInfo = new NSGroupMembersInfo();
                nsGroupMembersInfo.setMemberid(getMemberRspInfo.getImAccount());
                nsGroupMembersInfo.setUsername(getMemberRspInfo.getUsername());
                selecedtedMembers.add(nsGroupMembersInfo);
            }
        }




        for (int i = 0; i < memberInfoList.size(); i++) {
            NSMemberInfo memberInfo = memberInfoList.get(i);


            if (memberInfo.getImAccount() > 0) {
                NSGroupMembersInfo nsGroupMembersInfo = new NSGroupMembersInfo();
                nsGroupMembersInfo.setMemberid(memberInfo.getImAccount());
                nsGroupMembersInfo.setUsername(memberInfo.getUsername());
                selecedtedMembers.add(nsGroupMembersInfo);
            }
        }

        String groupName = "";
        Handler handler = null;
        if (baseFragment == null) {
            handler = null;
        } else {
            handler = baseFragment.getHandler();
        }
        NSImCoreHelperManger.getInstance().doCreateGroup(groupName, selecedtedMembers, handler);


    }


    /**
     * 进入联系人页
     */
    public void navigateToContactSelectPage(boolean isOptional, NSContactSelectOption.ACTION action, Activity context, NSBaseFragment baseFragment) {

        //如果正在召开会议，则提示并返回
        try {
            // Looks up the meeting bridge by class name and asks it for the meeting in progress. A
            // non-null id shows a toast and stops here. If the class or methods are absent, the
            // reflection exception is printed and the selector opens as usual. Exceptions outside
            // the caught list, such as a failed String cast, are not caught.
            Activity currentActivity = NSActivityManager.getScreenManager().getMainActivity();
            Class<?> aClass = Class.forName("com.obvivex.appnest.meeting.common.NSMeetingBridge");
            Method getInstance = aClass.getMethod("getInstance", Context.class);
            getInstance.setAccessible(true);//设置可访问私有方法
            Object nsMeetingBridge = getInstance.invoke(null, currentActivity);
            Method getUnderwayMeetingId = aClass.getMethod("getUnderwayMeetingId");
            getUnderwayMeetingId.setAccessible(true);
            String meetingId = (String) getUnderwayMeetingId.invoke(nsMeetingBridge);
            if (meetingId != null) {
                //正在召开会议
                int index = R.string.ns_sdk_error_meeting_on;
                Toast.makeText(context, context.getString(index), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        // baseFragment must be non-null, and its parent must be an NSSupportFragment or null,
        // because of the cast below.
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, isOptional);
        bundleInfo.setGetContactRspInfo(null);
        bundleInfo.setRemoveDuplicate(true);

        //只读联系人
        List<NSGetMemberRspInfo> memberReadonly = new ArrayList<>();
        NSGetMemberRspInfo self = new NSGetMemberRspInfo();
        self.setImAccount(NSIMGlobal.getInstance().getmAccountid());
        self.setUsername(NSIMGlobal.getInstance().getLoginUserName());
        memberReadonly.add(self);
        bundleInfo.setMembersOfOnlyRead(memberReadonly);


        NSSupportFragment parentFragment = (NSSupportFragment) baseFragment.getParentFragment();
        String parentFragmentTag = null;
        if (parentFragment != null) {
            parentFragmentTag = parentFragment.getFragmentTag();
        }

        bundleInfo.setFromFragmentTag(parentFragmentTag);

        // max stays 0, and the selector gets no limit, when there is no login info or policy, or
        // the action is neither a group nor a meeting action. For example, an imgrouplimit of 500
        // on CREATE_GROUP gives setMax(500) and an error message formatted with 500. The meeting
        // message takes no number.
        int max =0;
        String errorMessage = "";
        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy policy = null;
        if (loginRspInfo != null) {
            policy = loginRspInfo.getPolicies();
        }

        if (action == NSContactSelectOption.ACTION.CREATE_GROUP || action == NSContactSelectOption.ACTION.INVITE_INTO_GROUP) {
            //限制群成员数量
            if (policy != null) {
                max = policy.getImgrouplimit();
                errorMessage = context.getString(R.string.ns_im_hint_too_many_people, max);
            }
        } else if (action == NSContactSelectOption.ACTION.CREATE_MEETING || action == NSContactSelectOption.ACTION.INVITE_INTO_MEETING) {
            //限制会议参与人数量
            if (policy != null) {
                max = policy.getMeetingmaxusers();
                errorMessage = context.getString(R.string.ns_contact_hint_too_many_people_for_meeting);
            }
        }

        //限制最大数量
        if (max>0) {
            bundleInfo.setMax(max);
            bundleInfo.setErrorMessage(errorMessage);
        }

        NSMessageSelectOption messageSelectOption = new NSMessageSelectOption();
        messageSelectOption.setAction(action);
        bundleInfo.setContactSelectOption(messageSelectOption);

        // Without a parent fragment the bundle is built but the selector never opens, and the
        // caller gets no signal.
        if (parentFragment != null) {
            NSRouter.startContactSelector(bundleInfo);
        }
    }


    /*
     * @Description 删除群成功后，如果当前正在该群聊天活动中，则关闭该聊天界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSDelGroupRefreshEvent event) {


        // Only the plain chat screen is checked, not the secret one. If it shows the deleted
        // group, the screens above it are closed first and then it is finished.
        Activity currentActivity = NSActivityManager.getScreenManager().getActivityByTag(NSMessageChatActivity.TAG);

        if (currentActivity != null) {
            if (((NSMessageChatActivity) currentActivity).getCurrentSessionId() == event.getGroupId()) {
                // The screens above the activity are closed first, then it is finished.
                NSActivityManager.getScreenManager().closeActivity(currentActivity);
                currentActivity.finish();
            }
        }


    }

    /**
     * This handler and the four after it run on the main thread only to hand off. The database
     * update for the incoming module event runs later on the application's background handler, so
     * the event object is captured final for the Runnable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(final NSCalendarAssistantToImEvent calendarAssistantToImEvent) {
        //在application的后台handler中处理
        NSIMApplication.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                //设置消息到会话信息
                NSConversationSqlManager.getInstance().refreshCalendarAssistantImEvent(calendarAssistantToImEvent);
            }
        });

    }

    /**
     * Same hand-off as the calendar-assistant handler; the to-do event updates its conversation
     * row off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(final NSToDoToImEvent toDoToImEvent) {
        //在application的后台handler中处理
        NSIMApplication.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                //设置最新消息到会话信息
                NSConversationSqlManager.getInstance().refreshToDoToImEvent(toDoToImEvent);
            }
        });

    }

    /**
     * Same background hand-off, for notices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(final NSNoticeToImEvent nsNoticeToImEvent) {
        //在application的后台handler中处理
        NSIMApplication.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                NSConversationSqlManager.getInstance().refreshNoticeToImEvent(nsNoticeToImEvent);
            }
        });

    }

    /**
     * Same background hand-off, for moments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(final NSMomentsToImEvent momentsToImEvent) {
        //在application的后台handler中处理
        NSIMApplication.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                NSConversationSqlManager.getInstance().refreshMomentsToImEvent(momentsToImEvent);
            }
        });


    }

    /**
     * Same background hand-off, for channels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(final NSChannelToImEvent channelToImEvent) {
        //在application的后台handler中处理
        NSIMApplication.getInstance().getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                NSConversationSqlManager.getInstance().refreshChannelToImEvent(channelToImEvent);
            }
        });

    }


    /**
     * At most one screen is closed: the plain chat if present, otherwise the secret chat. Chat
     * type 1 routes to the secret chat path and every other value routes to the plain one. The
     * base fragment is cleared from the event before it is handed to the router.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSStartMessageChatActivityEvent event) {
        //如果单聊或群聊界面已存在，就先把它finish掉
        Activity currentActivity = NSActivityManager.getScreenManager().getActivityByTag(NSMessageChatActivity.TAG);
        if (currentActivity == null) {
            currentActivity = NSActivityManager.getScreenManager().getActivityByTag(NSSecretMessageChatActivity.TAG);
        }
        if (currentActivity != null) {
            NSActivityManager.getScreenManager().closeActivity(currentActivity);
            currentActivity.finish();
        }


        NSRouter.OpenTarget target = NSRouter.OpenTarget._BLANK;
        String path = "/message/appnest/chat/activity";
        if (event.getChatType() == 1) {
            path = "/message/appnest/secret/chat/activity";
        }


        event.setBaseFragment(null);

        getInstance().goMessageChatActivity(event, path, target);
    }


    /**
     * 接收到创建群后回调
     */
    public void processCreateGroupRsp(Message msg) {
        // msg.obj must be an NSCreateGroupRsp. An open plain chat screen is finished even when
        // creation failed. Result 0 opens the new group as session type 1. Any other result shows
        // the server's message, or a fallback string when that message is empty.
        if (msg.obj != null) {
            Activity currentActivity = NSActivityManager.getScreenManager().getActivityByTag(NSMessageChatActivity.TAG);
            if (currentActivity != null) {
                //会话界面存在的话，先把它finish掉
                currentActivity.finish();
            }

            NSCreateGroupRsp rsp = (NSCreateGroupRsp) msg.obj;
            int result = rsp.getResult();

            if (result == 0) {
                NSIThreadInfo threadInfo = new NSIThreadInfo();
                threadInfo.setThread_sessionId(rsp.getGroupId());
                threadInfo.setSessionName(rsp.getGroupName());
                threadInfo.setSessionType(1);

                getInstance().goMessageChatActivityByThreadInfo(threadInfo, "/message/appnest/chat/activity", NSRouter.OpenTarget._BLANK);
            } else {
                String failReason = rsp.getMsg();
                if (NSIMStringUtils.isEmpty(failReason)) {
                    failReason = NSIMUtil.getString(R.string.ns_im_contact_add_group_error);
                }
                NSIMUtil.showToast(failReason);
            }
        }
    }

    /*
     * @Description 接收添加群组成员返回的结果
     */
    public void processAddGroupMembersRsp(Message msg) {
        // msg.obj must be an NSModifyGroupInfoRsp carrying a group info. The result is reposted as
        // an event typed with that group's type, and the event keeps the whole response.
        if (msg.obj != null) {
            NSModifyGroupInfoRsp rsp = (NSModifyGroupInfoRsp) msg.obj;
            NSGroupAddMemberEvent event = new NSGroupAddMemberEvent(rsp.getGroupInfo().getType());
            event.setResObj(rsp);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * An admin-session-flag change triggers one contact-info request with an empty id list. It
     * also reloads the default destroy time for secret messages into NSIMGlobal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSAdminsessionflagChangeEvent event) {
        //特殊会话变化,处理一次
        NSTopContactsSqlManager.getInstance().processReqContactsInfo(new ArrayList<Long>());

        //默认密聊消息销毁时间
        NSIMGlobal.defaultDestroySecretChatTime = NSSdkIMEngine.getSecretchatdestructiontime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSGroupQRCodeAddMemberEvent event) {
        // Only type 0 is handled. The group id comes from the "groupid" query parameter of the
        // scanned string; a missing or unparsable value leaves 0. A group not found locally opens
        // the add-members screen with the raw scanned string. A known group opens its chat as
        // session type 1 under its display name.
        if (event.getType() == 0) {

            long groupid = 0;
            if (NSIMStringUtils.areNotEmpty(event.getBarcodeStr())) {
                Map<String, String> params = NSUrlParse.getUrlParams(event.getBarcodeStr());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("groupid")) {
                        groupid = NSIMUtil.parseToLong(value, 0);
                    }
                }
            }


            NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(groupid);
            if (groupInfo == null) {
                NSBaseActivity baseActivity = (NSBaseActivity) NSActivityManager.getScreenManager().currentActivity();
                NSBaseBundleInfo businessInfo = new NSBaseBundleInfo();
                businessInfo.param = event.getBarcodeStr();
                NSRouter.navigateToActivity(baseActivity, "/message/appnest/qrcode/group/addmembers/activity", businessInfo);
            } else {
                NSIThreadInfo nsIThreadInfo = new NSIThreadInfo();
                nsIThreadInfo.setThread_sessionId(groupid);
                nsIThreadInfo.setSessionName(groupInfo.getDisplayName());
                nsIThreadInfo.setSessionType(1);
                getInstance().goMessageChatActivityByThreadInfo(nsIThreadInfo, "/message/appnest/chat/activity", NSRouter.OpenTarget._BLANK);
            }
        }
    }

    //新的未读消息ID有效且大于已读消息ID时返回true
    public boolean checkNewSecretUnReadMsg(NSSecretMsgTipsInfo secretMsgTipsInfo) {
        // For example, a new id of 0 returns false, new 12 with old 10 returns true, and new 10
        // with old 10 returns false.
        if (secretMsgTipsInfo.getNewUnReadMsgId() <= 0) {
            return false;
        } else {
            return secretMsgTipsInfo.getNewUnReadMsgId() > secretMsgTipsInfo.getUnOldReadMsgId();
        }
    }

    public void sendTextMessageUI() {

    }
}
