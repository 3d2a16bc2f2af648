package com.obvivex.appnest.imsdk.net.impl.okhttp;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.util.NSActivityUtil;

/**
 * Server address, language and session of the IM engine's HTTP requests: the ones the app's own
 * requests use.
 */
public class NSIMConstants {

    public static String getBaseUrl() {
        return NSConstants.getBaseUrl();
    }

    public static String getBaseHostUrl() {
        return NSConstants.getBaseHostUrl();
    }

    /**
     * "cn" or "en", as chosen in the app.
     */
    public static String getLanguage() {
        return NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "language", "cn");
    }

    /**
     * The session id of the app's login, or "".
     */
    public static String getSessionId() {
        return NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_Sessionid", "");
    }
}
