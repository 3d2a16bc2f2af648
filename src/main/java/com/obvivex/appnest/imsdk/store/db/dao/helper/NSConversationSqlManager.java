package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.os.Handler;
import android.os.Looper;

import com.obvivex.appnest.base.event.NSTabMessageUnreadEvent;
import com.obvivex.appnest.base.event.calendar.NSCalendarAssistantToImEvent;
import com.obvivex.appnest.base.event.channel.NSChannelToImEvent;
import com.obvivex.appnest.base.event.moments.NSMomentsToImEvent;
import com.obvivex.appnest.base.event.notice.NSNoticeToImEvent;
import com.obvivex.appnest.base.event.todo.NSToDoToImEvent;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.message.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversations of normal chats, plus the system rows: 9001 notice, 9002 to-do, 9003 moments,
 * 9004 channel, 9005 calendar assistant, and 9010 meetings and the to-do apps shown alone (kept in memory).
 */
public class NSConversationSqlManager extends NSThreadTableSqlManager {

    public static final long SESSION_NOTICE = 9001L;
    public static final long SESSION_TODO = 9002L;
    public static final long SESSION_MOMENTS = 9003L;
    public static final long SESSION_CHANNEL = 9004L;
    public static final long SESSION_CALENDAR_ASSISTANT = 9005L;
    public static final long SESSION_MEETING = 9010L;

    private static NSConversationSqlManager instance;
    private final List<NSIThreadInfo> mMeetingThreadList = new ArrayList<>();
    private final List<NSIThreadInfo> mAloneAppThreadList = new ArrayList<>();
    /** the IM account whose to-dos the alone-app rows show */
    private long mAloneAppAccount;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPostUnreadCount = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().postSticky(new NSTabMessageUnreadEvent(getUnreadCount()));
        }
    };

    private NSConversationSqlManager() {
        super(NSIMDBHelper.TABLE_THREAD, NSIMDBHelper.TABLE_MESSAGE);
    }

    public static synchronized NSConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new NSConversationSqlManager();
        }
        return instance;
    }

    /**
     * Tells the observers, and the message tab its number of unread messages. The number is counted
     * on the main thread, where the tab shows it, so a count taken before a later change cannot
     * arrive after that change's count.
     */
    @Override
    public void notifyChanged(long sessionId, boolean notifyAll) {
        super.notifyChanged(sessionId, notifyAll);
        mMainHandler.removeCallbacks(mPostUnreadCount);
        mMainHandler.post(mPostUnreadCount);
    }

    /**
     * At logout: the message tab's number goes, with a count still on its way.
     */
    public void clearUnreadCount() {
        mMainHandler.removeCallbacks(mPostUnreadCount);
        EventBus.getDefault().removeStickyEvent(NSTabMessageUnreadEvent.class);
    }

    public synchronized void setMeetingThreadList(List<NSIThreadInfo> threadInfoList) {
        mMeetingThreadList.clear();
        mMeetingThreadList.addAll(threadInfoList);
    }

    public synchronized void clearMeetingList() {
        mMeetingThreadList.clear();
    }

    public synchronized List<NSIThreadInfo> getMeetingThreadList() {
        return new ArrayList<>(mMeetingThreadList);
    }

    /**
     * The shown sessions with the meeting rows (in memory) after them.
     */
    @Override
    public List<NSIThreadInfo> getAllChatSessionList() {
        List<NSIThreadInfo> list = super.getAllChatSessionList();
        list.addAll(getMeetingThreadList());
        synchronized (this) {
            if (mAloneAppAccount == NSIMGlobal.getInstance().getmAccountid()) {
                list.addAll(mAloneAppThreadList);
            }
        }
        return list;
    }

    /**
     * The sessions a message can be sent to: the shown ones without the system rows.
     */
    public List<NSIThreadInfo> getSendableSessionList() {
        List<NSIThreadInfo> list = super.getAllChatSessionList();
        for (int i = list.size() - 1; i >= 0; i--) {
            long sessionId = list.get(i).getThread_sessionId();
            if (sessionId >= SESSION_NOTICE && sessionId <= SESSION_CALENDAR_ASSISTANT) {
                list.remove(i);
            }
        }
        return list;
    }

    /** Channel (订阅) row read. */
    public void clearDingyhUnread() {
        clearUnread(SESSION_CHANNEL);
    }

    /** Calendar assistant row read. */
    public void clearClendarUnread() {
        clearUnread(SESSION_CALENDAR_ASSISTANT);
    }

    /** Moments (圈子) row read. */
    public void clearQuanziUnread() {
        clearUnread(SESSION_MOMENTS);
    }

    public void refreshCalendarAssistantImEvent(NSCalendarAssistantToImEvent event) {
        if (event.isNewMessage()) {
            saveSystemSession(SESSION_CALENDAR_ASSISTANT, event.getTitle(), event.getTimestamp());
        } else {
            notifyChanged(SESSION_CALENDAR_ASSISTANT, false);
        }
    }

    /**
     * The to-do row takes the newest to-do of the apps listed together; each app shown alone gets
     * a row of its own (kept in memory, after the others) with its newest to-do.
     */
    public void refreshToDoToImEvent(NSToDoToImEvent event) {
        List<NSIThreadInfo> aloneRows = new ArrayList<>();
        for (NSToDoInfo toDoInfo : event.getAloneAppToDos()) {
            NSAloneAppInfo aloneAppInfo = new NSAloneAppInfo();
            aloneAppInfo.setAppid(toDoInfo.getAppid());
            aloneAppInfo.setAppname(toDoInfo.getAppname());
            NSIThreadInfo threadInfo = new NSIThreadInfo();
            threadInfo.setSessionType(2);
            threadInfo.setSessionName(toDoInfo.getAppname());
            threadInfo.setLastMessage(toDoInfo.getTitle());
            threadInfo.setTime(toDoInfo.getCreatetime());
            threadInfo.setNsAloneAppInfo(aloneAppInfo);
            aloneRows.add(threadInfo);
        }
        synchronized (this) {
            mAloneAppThreadList.clear();
            mAloneAppThreadList.addAll(aloneRows);
            mAloneAppAccount = NSIMGlobal.getInstance().getmAccountid();
        }
        saveSystemSession(SESSION_TODO, event.getTitle(), event.getTimestamp());
    }

    public void refreshNoticeToImEvent(NSNoticeToImEvent event) {
        saveSystemSession(SESSION_NOTICE, event.getTitle(), event.getTimestamp());
    }

    /**
     * The moments event carries no data; the row is redrawn.
     */
    public void refreshMomentsToImEvent(NSMomentsToImEvent event) {
        notifyChanged(SESSION_MOMENTS, false);
    }

    public void refreshChannelToImEvent(NSChannelToImEvent event) {
        saveSystemSession(SESSION_CHANNEL, event.getTitle(), event.getTimestamp());
    }

    private void saveSystemSession(long sessionId, String title, long timestamp) {
        NSIThreadInfo threadInfo = querySessionById(sessionId);
        if (threadInfo == null) {
            threadInfo = new NSIThreadInfo();
            threadInfo.setThread_sessionId(sessionId);
            threadInfo.setSessionType(2);
            // the list shows the row by its name
            threadInfo.setSessionName(NSIMUtil.getString(sessionId == SESSION_NOTICE ? R.string.ns_channel_notice_main_title
                    : sessionId == SESSION_CHANNEL ? R.string.ns_channel_channel_main_title
                    : sessionId == SESSION_TODO ? R.string.ns_channel_todo_main_title : R.string.ns_calendar_assistant_title));
        }
        threadInfo.setLastMessage(title);
        threadInfo.setTime(timestamp);
        saveSession(threadInfo);
    }
}
