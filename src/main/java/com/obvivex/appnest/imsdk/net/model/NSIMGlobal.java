package com.obvivex.appnest.imsdk.net.model;

import android.content.Context;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.imsdk.store.bean.NSUserStatusInfo;

/**
 * IM session globals. The account id, skey and user name are read from the stored login reply,
 * the ecid from the OA settings, so they follow the current login.
 */
public class NSIMGlobal {

    /** Server time of the last heartbeat (set by the message bridge). */
    public static long serverTimeTemp;

    /** Seconds after which a read secret-chat message is destroyed (set from the engine). */
    public static int defaultDestroySecretChatTime = 30;

    private static NSIMGlobal sInstance;

    private NSUserStatusInfo statusInfo;

    public static synchronized NSIMGlobal getInstance() {
        if (sInstance == null) {
            sInstance = new NSIMGlobal();
        }
        return sInstance;
    }

    private NSIMGlobal() {
    }

    public Context getContext() {
        return NSGlobal.getInstance().getContext();
    }

    /**
     * The IM account of the logged-in user; 0 when there is no login or the account is not a number.
     */
    public long getmAccountid() {
        NSLoginRspInfo.UserInfo userInfo = getUserInfo();
        if (userInfo == null || userInfo.getImaccount() == null) {
            return 0L;
        }
        try {
            return Long.parseLong(userInfo.getImaccount().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getmSkey() {
        NSLoginRspInfo.UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getSkey();
    }

    public String getLoginUserName() {
        NSLoginRspInfo.UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getUsername();
    }

    public String getEcid() {
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        return oaSetInfo == null ? "" : oaSetInfo.getEcid();
    }

    /**
     * The user's own status from the last status request; null before the first.
     */
    public NSUserStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(NSUserStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    private NSLoginRspInfo.UserInfo getUserInfo() {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        return loginInfo == null ? null : loginInfo.getUserinfo();
    }
}
