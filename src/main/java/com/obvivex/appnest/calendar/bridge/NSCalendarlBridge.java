/*
 * Relays an IM refresh signal into a check for new calendar assistant messages. One lazily built
 * instance registers on the default EventBus. Each NSImToCalendarAssistantEvent requests the
 * latest five agenda messages. The first message's timestamp is compared with the value stored per
 * markId, and the result is posted back as an NSCalendarAssistantToImEvent. destory unregisters
 * and lets a later getInstance build a fresh instance.
 */
package com.obvivex.appnest.calendar.bridge;

import android.content.Context;

import com.obvivex.appnest.base.event.calendar.NSCalendarAssistantToImEvent;
import com.obvivex.appnest.base.event.calendar.NSImToCalendarAssistantEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessage;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesReqInfo;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesRspInfo;
import com.obvivex.appnest.base.net.agendamessages.req.NSAgendaMessagesReq;
import com.obvivex.appnest.base.net.agendamessages.rsp.NSAgendaMessagesRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NSCalendarlBridge {

    /**
     * Key suffix that is prefixed with the markId; it matches the fragment's constant, so both
     * read and write one stored timestamp per markId.
     */
    private static String CALENDAR_ASSISTANT_STATUS_TIMESTAMP = "calendarAssistantStatusTimestamp";

    /**
     * Created on the first getInstance call; contexts passed on later calls are ignored until
     * destory clears this field.
     */
    private static NSCalendarlBridge instance = null;
    private Context mContext = null;
    private NSSupportFragment mFragment = null;

    private NSCalendarlBridge(Context context) {
        mContext = context;
        // Registration lets the @Subscribe method receive IM events; the instance stays registered
        // until destory runs.
        EventBus.getDefault().register(this);
    }

    public static NSCalendarlBridge getInstance(Context context) {
        if (instance == null) {
            instance = new NSCalendarlBridge(context);
        }
        return instance;
    }

    public void setFragment(NSSupportFragment fragment) {
        mFragment = fragment;
    }

    public void destory() {
        EventBus.getDefault().unregister(this);
        // Clearing the singleton makes the next getInstance construct and re-register a new
        // bridge.
        instance = null;
        mContext = null;
        mFragment = null;
    }

    /**
     * IM 通知刷新日历小助手数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarAssistantRefreshEvent(NSImToCalendarAssistantEvent event) {

        // Timestamp 0 is the same value the fragment sends on its first load; only the first
        // returned message is used below.
        NSAgendaMessagesReqInfo reqInfo = new NSAgendaMessagesReqInfo();
        reqInfo.setTimestamp(0L);
        reqInfo.setSize(5);
        NSAgendaMessagesReq req = new NSAgendaMessagesReq(reqInfo);
        NSAgendaMessagesRsp callback = new NSAgendaMessagesRsp() {
            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (response.body() != null) {
                    init((String) response.body());
                }
                boolean isOk = isOK();
                if (isOk) {
                    NSAgendaMessagesRspInfo info = getInfo();
                    List<NSAgendaMessage> messages = info.getMessages();
                    //得到最新时间
                    long timestamp = 0;
                    if (messages != null && messages.size() > 0) {
                        NSAgendaMessage agendaMessage = messages.get(0);
                        timestamp = agendaMessage.getTimestamp();
                    }
                    String markId = NSGlobal.getInstance().getMarkId();
                    String calendarAssistantStatusTimestamp = markId + CALENDAR_ASSISTANT_STATUS_TIMESTAMP;
                    // Reads the timestamp the fragment saved, defaulting to 0 when none is stored,
                    // so any positive newest timestamp then counts as new.
                    long preference = (long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), calendarAssistantStatusTimestamp, new Long(0));
                    long assistantTimestamp =   (timestamp - preference);
                    // Example: newest 1500 and stored 1200 give 300, so a new-message event is
                    // posted; a null or empty list leaves timestamp 0 and, with a non-negative
                    // stored value, takes the else branch.
                    if (assistantTimestamp > 0) {
                        //有新的数据
                        NSCalendarAssistantToImEvent event = new NSCalendarAssistantToImEvent();
                        event.setNewMessage(true);
                        if(messages.size() > 0){
                            NSAgendaMessage agendaMessage =  messages.get(0);
                            event.setAgendaId(agendaMessage.getAgendaid());
                            event.setTitle(agendaMessage.getTitle());
                            event.setTimestamp(agendaMessage.getTimestamp());
                        }
                        EventBus.getDefault().post(event);
                    }else{
                        NSCalendarAssistantToImEvent event = new NSCalendarAssistantToImEvent();
                        event.setNewMessage(false);
                        EventBus.getDefault().post(event);
                    }

                } else {
                    String resultMessage = getResultMessage();
                    resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                    // A failed result only logs the message, so no event is posted for this
                    // refresh.
                    NSLog.d(resultMessage);
                }
            }
        };
        NSHttpHandler.getInstance().sendMessage(req, callback, null, NSGlobal.getInstance().getContext());

    }

}
