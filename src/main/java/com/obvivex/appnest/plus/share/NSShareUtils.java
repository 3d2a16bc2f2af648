package com.obvivex.appnest.plus.share;

import android.app.Activity;

import com.obvivex.appnest.base.util.NSJsonUtil;

import org.json.JSONObject;

/**
 * Helpers of the one-key share picker: whether a platform's share SDK is in the build, and the
 * share function and parameters for the picked platform.
 */
public class NSShareUtils {

    public static boolean checkQQ() {
        return hasClass("com.tencent.tauth.Tencent");
    }

    public static boolean checkWeixin() {
        return hasClass("com.tencent.mm.sdk.openapi.WXAPIFactory");
    }

    public static boolean checkWeibo() {
        return hasClass("com.obvivex.appnest.plus.weibo.NSWBHelper");
    }

    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * "&lt;platform&gt;_share_&lt;type&gt;", e.g. weixin_share_text, qq_share_news; "" for an unknown label.
     */
    public static String getFunctionId(Activity activity, String type, String itemName) {
        if (itemName.equals(activity.getString(R.string.weixin_session))
                || itemName.equals(activity.getString(R.string.weixin_timeline))) {
            return "weixin_share_" + type;
        }
        if (itemName.equals(activity.getString(R.string.qq_friend))
                || itemName.equals(activity.getString(R.string.qq_zone))) {
            return "qq_share_" + type;
        }
        if (itemName.equals(activity.getString(R.string.weibo))) {
            return "weibo_share_" + type;
        }
        return "";
    }

    /**
     * The share JSON with the picked destination: for QQ "type" becomes "QFriend" or "QZone" (what
     * NSQQHelper reads), for WeChat "scene" is 0 (chat) or 1 (Moments). Weibo takes it unchanged.
     */
    public static String getJsonParamValue(Activity activity, String functionId, int callbackId,
                                           String itemName, String jsonParamValue) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonParamValue);
        if (itemName.equals(activity.getString(R.string.qq_friend))) {
            NSJsonUtil.putString(jsonObject, "type", "QFriend");
        } else if (itemName.equals(activity.getString(R.string.qq_zone))) {
            NSJsonUtil.putString(jsonObject, "type", "QZone");
        } else if (itemName.equals(activity.getString(R.string.weixin_session))) {
            NSJsonUtil.putInt(jsonObject, "scene", 0);
        } else if (itemName.equals(activity.getString(R.string.weixin_timeline))) {
            NSJsonUtil.putInt(jsonObject, "scene", 1);
        }
        return jsonObject.toString();
    }
}
