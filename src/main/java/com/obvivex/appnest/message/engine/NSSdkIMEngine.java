package com.obvivex.appnest.message.engine;

import android.app.Activity;

import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.net.impl.code.NStxConstant;
import com.obvivex.appnest.imsdk.keywordfilter.NSSensitiveFilterManage;
import com.obvivex.appnest.imsdk.listener.NSimMessageListener;
import com.obvivex.appnest.imsdk.net.impl.NSIMCommService;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;
import com.obvivex.appnest.message.bridge.NSMessageBridge;

/**
 * Starts and stops the IM engine of the logged-in user and answers which IM-carried abilities the
 * login granted.
 */
public class NSSdkIMEngine {

    private static boolean sLogined = false;

    /**
     * Opens the user's IM database, connects the bridge to the other modules, loads the sensitive
     * words and starts the IM connection (NSIMCommService), whose login result reaches
     * NSimMessageListener (connectSuc: NSRefreshLoginRspMessageEvent 1).
     */
    public static synchronized void initAndLoginIm(Activity activity) {
        if (!canImability()) {
            return;
        }
        NSIMDBHelper.getInstance().getWritableDatabase();
        NSMessageBridge.getInstance().register();
        NSSensitiveFilterManage.getInstance(NSIMGlobal.getInstance().getContext()).loadSensitive();
        NSIMGlobal.defaultDestroySecretChatTime = getSecretchatdestructiontime();
        sLogined = true;
        NSimMessageListener.release();
        NSIMCommService.getInstance().login();
    }

    public static boolean isLogined() {
        return sLogined;
    }

    /**
     * Logs out of IM: the connection closes, the bridge stops listening, queued messages are dropped
     * (the store keeps them for the next login), the tab's unread count goes and the database is closed.
     */
    public static synchronized void onDestroy() {
        sLogined = false;
        NStxConstant.isLoginSuc = false;
        NSIMCommService.getInstance().logout();
        NSMessageBridge.getInstance().destroy();
        NSImCoreHelperManger.getInstance().getOutgoingQueue().clear();
        NSConversationSqlManager.getInstance().clearUnreadCount();
        NSIMDBHelper.release();
    }

    public static synchronized void releaseMessageDB() {
        NSIMDBHelper.release();
    }

    /**
     * Remote wipe: the user's IM data is deleted.
     */
    public static synchronized void bombUserData() {
        NSImCoreHelperManger.getInstance().getOutgoingQueue().clear();
        NSIMDBHelper.deleteDatabase();
    }

    public static synchronized void clearUserData() {
        NSImCoreHelperManger.getInstance().getOutgoingQueue().clear();
        NSIMDBHelper.deleteDatabase();
    }

    private static NSLoginRspInfo.AbilityList getAbilityList() {
        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
        return loginRspInfo == null ? null : loginRspInfo.getAbilitylist();
    }

    public static boolean canImability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getImability() == 1;
    }

    public static boolean canContactability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getContactability() == 1;
    }

    /**
     * The contacts entry is shown when the login's module list has the contact module.
     */
    public static boolean canShowContactApp() {
        return NSGlobalSet.getInstance().findModule("contact");
    }

    /**
     * Secret chat is offered when the secret chat pages are packaged.
     */
    public static boolean canSecretchatflagAbility() {
        return NSUtils.hasSecretChatFeature();
    }

    /**
     * Notices come as IM system messages; the login has no separate notice ability.
     */
    public static boolean canNoticeability() {
        return canImability();
    }

    /**
     * Channel subscriptions come as IM system messages; the login has no separate ability.
     */
    public static boolean canSubscribeability() {
        return canImability();
    }

    /**
     * To-dos and app installs belong to device/app management (the login's mdm ability).
     */
    public static boolean canMamability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getMdmability() == 1;
    }

    public static boolean canMomentability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getMomentsability() == 1;
    }

    public static boolean canMailability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getMailability() == 1;
    }

    public static boolean canCalendarability() {
        NSLoginRspInfo.AbilityList abilityList = getAbilityList();
        return abilityList != null && abilityList.getCalendarability() == 1;
    }

    /**
     * Schedule reminders belong to the calendar.
     */
    public static boolean canScheduleability() {
        return canCalendarability();
    }

    /**
     * The login carries no destruction time for secret chats, so the engine's default stays.
     */
    public static int getSecretchatdestructiontime() {
        return NSIMGlobal.defaultDestroySecretChatTime;
    }
}
