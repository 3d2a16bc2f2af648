/*
 * Fetches an access token from the server using login details stored in preferences, then uses
 * that token to ask the server whether a newer app version exists. One shared instance holds the
 * application context, and each call reads the stored values (loginid, password, ecid, handsetid)
 * from it. checkAppVersion calls getToken first and stops early if the token code is non-zero.
 * Each request carries a "sign" field made by passing a fixed-order concatenation of its fields
 * plus the secret to NSMD5Utils.Bit32. Both network methods send a blocking request. Every
 * failure, including thrown exceptions, comes back as a result with code -1 instead of an
 * exception.
 */
package com.obvivex.appnest.openplatform;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSMD5Utils;
import com.obvivex.appnest.openplatform.mam.NSAppVersionInfo;
import com.obvivex.appnest.openplatform.mam.NSCheckAppReq;
import com.obvivex.appnest.openplatform.mam.NSCheckAppRsp;
import com.obvivex.appnest.openplatform.mam.NSCheckAppRspInfo;
import com.obvivex.appnest.openplatform.mam.NSCheckVersionResult;
import com.obvivex.appnest.openplatform.sso.NSGetTokenResult;
import com.obvivex.appnest.openplatform.sso.NSRefreshTokenReq;
import com.obvivex.appnest.openplatform.sso.NSRefreshTokenRsp;

import org.json.JSONObject;

public class NSOpenPlatform {

    private static NSOpenPlatform instance;
    private Context context;

    /**
     * Synchronized so two threads cannot each create an instance. Only the context from the first
     * call is used, and later contexts are ignored.
     */
    public synchronized static NSOpenPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new NSOpenPlatform(context);
        }
        return instance;
    }

    private NSOpenPlatform(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    @WorkerThread
    public NSGetTokenResult getToken(String appKey, String appKeySecret) {
        try {
            final String loginid = NSActivityUtil.getPreference(this.context, "Appnest_Loginid", "");
            final String password = NSActivityUtil.getPreference(this.context, "Appnest_password", "");
            final String ecId = NSActivityUtil.getPreference(this.context, "Appnest_ecid", "");
            final String deviceToken = NSActivityUtil.getPreference(this.context, "Appnest_handsetid", "");
            // Only these three values are required, and deviceToken may be empty. If any of them
            // is missing, the method returns -1 "未登录" with an empty token and makes no request.
            if (TextUtils.isEmpty(loginid)
                    || TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(ecId)) {
                return new NSGetTokenResult(-1, "未登录", "");
            }

            //签名
            final String on = appKey + loginid + password + ecId + deviceToken + appKeySecret;
            // The appKeySecret goes only into the signed string and never into the JSON body.
            // Changing the concatenation order or its fields changes the resulting sign value.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("loginid", loginid);
            jsonObject.put("ecid", ecId);
            jsonObject.put("handsetid", deviceToken);
            jsonObject.put("appkey", appKey);
            jsonObject.put("password", password);
            jsonObject.put("sign", NSMD5Utils.Bit32(on));

            NSRefreshTokenReq nsRefreshTokenReq = new NSRefreshTokenReq(jsonObject);
            // Blocks the calling thread until the response arrives. That is why the method is
            // marked @WorkerThread.
            NSRefreshTokenRsp nsRefreshTokenRsp = NSHttpHandler.getInstance().requestSync(nsRefreshTokenReq, new NSRefreshTokenRsp(), this.context);
            if (nsRefreshTokenRsp.isOK()) {
                // Code 0 is the only success value, and callers such as checkAppVersion test for
                // getCode() != 0.
                return new NSGetTokenResult(0, "Success", nsRefreshTokenRsp.token);
            }
            return new NSGetTokenResult(-1, nsRefreshTokenRsp.getResultMessage(), "");

        } catch (Exception e) {
            // Any JSON or network exception ends up here. The message may be null.
            e.printStackTrace();
            return new NSGetTokenResult(-1, e.getMessage(), "");
        }
    }

    @WorkerThread
    public NSCheckVersionResult checkAppVersion(String appId, String appVersion, String appKey, String appKeySecret) {
        //获取token
        NSGetTokenResult getTokenResult = getToken(appKey, appKeySecret);
        // Passes the token failure message through as a version-check failure with no version
        // info.
        if (getTokenResult.getCode() != 0) {
            return new NSCheckVersionResult(-1, getTokenResult.getMsg(), null);
        }
        String token = getTokenResult.getToken();
        //获取ecid
        final String ecid = NSActivityUtil.getPreference(this.context, "Appnest_ecid", "");
        try {
            int apptype = 1;

            // apptype is concatenated as text: appKey "k", ecid "e", appId "a", version "2.0",
            // token "t" and secret "s" give "kea2.01ts". The JSON, however, carries apptype as the
            // int 1.
            final String on = appKey + ecid + appId + appVersion + apptype + token + appKeySecret;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appid", appId);
            jsonObject.put("ecid", ecid);
            jsonObject.put("appversion", appVersion);
            jsonObject.put("appkey", appKey);
            jsonObject.put("apptype", apptype);
            jsonObject.put("token", token);
            jsonObject.put("sign", NSMD5Utils.Bit32(on));

            NSCheckAppReq nsCheckAppReq = new NSCheckAppReq(jsonObject);
            NSCheckAppRsp nsCheckAppRsp = NSHttpHandler.getInstance().requestSync(nsCheckAppReq, new NSCheckAppRsp(), this.context);
            if (nsCheckAppRsp.isOK()) {
                NSCheckAppRspInfo info = nsCheckAppRsp.nsCheckAppRspInfo;
                NSAppVersionInfo versionInfo = new NSAppVersionInfo();
                // The download link is the request's base URL + "/cas/downloadfile?fileid=" + the
                // file id returned in downloadurl, so the returned value is an id rather than a
                // full URL.
                String url = nsCheckAppReq.getBaseUrl() + "/cas/downloadfile?fileid=" + info.downloadurl;
                versionInfo.downloadUrl = url;
                versionInfo.releaseNotes = info.releasenotes;
                versionInfo.latestVersion = info.latestversion;
                versionInfo.fileSize = info.filesize;
                versionInfo.updateFlag = info.updateflag;
                return new NSCheckVersionResult(0, "Success", versionInfo);
            }
            // A non-OK response returns code -1 with the server's message and a null versionInfo.
            return new NSCheckVersionResult(-1, nsCheckAppRsp.getResultMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new NSCheckVersionResult(-1, e.getMessage(), null);
        }
    }

    /**
     * Returns the stored login values as JSON without any network call. Missing preferences become
     * empty strings, and this method also includes username, which the token request does not
     * send.
     */
    public JSONObject getParams() throws Exception{
        final String loginid = NSActivityUtil.getPreference(this.context, "Appnest_Loginid", "");
        final String password = NSActivityUtil.getPreference(this.context, "Appnest_password", "");
        final String name = NSActivityUtil.getPreference(this.context, "Appnest_username", "");
        final String ecid = NSActivityUtil.getPreference(this.context, "Appnest_ecid", "");
        final String handsetid = NSActivityUtil.getPreference(this.context, "Appnest_handsetid", "");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("loginid",loginid);
        jsonObject.put("password",password);
        jsonObject.put("username",name);
        jsonObject.put("handsetid",handsetid);
        jsonObject.put("ecid",ecid);

        return jsonObject;
    }


}
