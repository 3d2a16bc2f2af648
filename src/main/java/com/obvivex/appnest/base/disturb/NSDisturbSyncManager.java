package com.obvivex.appnest.base.disturb;

import android.content.Context;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Do-not-disturb settings of the user, kept on the server so they follow the account to a new
 * device.
 */
public class NSDisturbSyncManager {

    /** Preference that holds the last do-not-disturb settings read from the server (JSON). */
    public static final String PREFERENCE_KEY_DISTURB = "Appnest_disturb";

    /**
     * Reads the do-not-disturb settings of the logged-in user from the server and stores them in
     * the preferences. A failure keeps the stored settings.
     */
    public static void syncDisturbFromServer(final Context context) {
        final Context appContext = context.getApplicationContext();
        NSHttpHandler.getInstance().sendMessage(new NSGetDisturbReq(), new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isOK() && mDataJson != null) {
                    NSActivityUtil.savePreference(appContext, PREFERENCE_KEY_DISTURB, mDataJson.toString());
                }
            }
        }, null, appContext);
    }

    private static class NSGetDisturbReq extends NSBaseRequest {

        NSGetDisturbReq() {
            super(0x111E);
            mUrl = getBaseUrl() + "/cas/client";
            mMethod = "appnest.client.basic.getdisturb";
        }

        @Override
        public Request getRequest() {
            super.getRequest();
            ((PostRequest) mRequest).upJson("{}")
                    .cacheMode(CacheMode.NO_CACHE);
            return mRequest;
        }
    }
}
