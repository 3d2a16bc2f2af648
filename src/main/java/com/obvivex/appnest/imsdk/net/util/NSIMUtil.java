package com.obvivex.appnest.imsdk.net.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;

import java.util.Collections;

/**
 * Helpers of the IM engine: strings, toasts, policy checks and building messages to send.
 */
public class NSIMUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static String getString(int resId) {
        return NSUtils.getString(resId);
    }

    /**
     * Shows a short toast on the main thread, from any thread.
     */
    public static void showToast(final String text) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NSIMGlobal.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isRunningForeground() {
        return NSUtils.isRunningForeground(NSIMGlobal.getInstance().getContext());
    }

    public static long parseToLong(String value, long defValue) {
        return NSUtils.parseToLong(value, defValue);
    }

    /**
     * The login policy's admin session flag: 1 means sessions are controlled (a user may only write
     * into sessions that are still valid).
     */
    public static boolean canAdminsessionFlagAbility() {
        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
        if (loginRspInfo == null || loginRspInfo.getPolicies() == null) {
            return false;
        }
        return loginRspInfo.getPolicies().getAdminsessionflag() == 1;
    }

    /**
     * Without session control every account can be written to; with it, only an account whose
     * conversation is present and not marked invalid (extend3 "1").
     */
    public static boolean canAdminsessionFlagSendMsg(long imAccount) {
        if (!canAdminsessionFlagAbility()) {
            return true;
        }
        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(imAccount);
        return threadInfo != null && !"1".equals(threadInfo.getExtend3());
    }

    /**
     * Who a message is from: the logged-in user for own messages, else the sender name, else the
     * session's name, else the sender id.
     */
    public static String getMessageSessionName(long sessionId, NSIMCommNormalMessage message) {
        if (message.getSender() == NSIMGlobal.getInstance().getmAccountid()) {
            return NSIMGlobal.getInstance().getLoginUserName();
        }
        if (NSIMStringUtils.areNotEmpty(message.getSenderName())) {
            return message.getSenderName();
        }
        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(sessionId);
        if (threadInfo != null && NSIMStringUtils.areNotEmpty(threadInfo.getSessionName())) {
            return threadInfo.getSessionName();
        }
        return String.valueOf(message.getSender());
    }

    /**
     * Builds a message from the logged-in user to receiver (accountType 0 a user, 1 a group).
     * A non-empty filePath becomes the single shared file. reserveLong and reserveStr are not
     * carried by NSSendMessageInfo; every present caller passes 0 and "".
     */
    public static NSSendMessageInfo getNSSendMessageInfo(long receiver, String receivername, int accountType, String text,
                                                         boolean isPrivate, String filePath, String extend,
                                                         long reserveLong, String reserveStr) {
        NSSendMessageInfo info = new NSSendMessageInfo();
        info.setReceiver(receiver);
        info.setReceivername(receivername);
        info.setAccountType(accountType);
        info.setSender(NSIMGlobal.getInstance().getmAccountid());
        info.setSenderName(NSIMGlobal.getInstance().getLoginUserName());
        info.setText(text);
        info.setIsPrivate(isPrivate ? 1 : 0);
        info.setExtend(extend);
        if (NSIMStringUtils.areNotEmpty(filePath)) {
            info.setSharedFilePaths(Collections.singletonList(filePath));
        }
        return info;
    }

    public static int dip2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
