package com.obvivex.appnest.plus.weibo;

import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONObject;

/**
 * Weibo share of a page's call, from its JSON parameters: text (text), imagePath (image; "res:" paths lie
 * in the app's folder), url, title, description and imagePath (news).
 */
public class NSWBHelper {

    public static void shareText(WbShareHandler handler, String params, WbShareHandler.Callback callback) {
        WbShareHandler.Message message = new WbShareHandler.Message();
        message.text = NSJsonUtil.getString(NSJsonUtil.string2JsonObject(params), "text");
        handler.shareMessage(message, callback);
    }

    public static void shareImage(WbShareHandler handler, String params, String basePath, WbShareHandler.Callback callback) {
        WbShareHandler.Message message = new WbShareHandler.Message();
        message.imagePath = imagePath(NSJsonUtil.string2JsonObject(params), basePath);
        handler.shareMessage(message, callback);
    }

    public static void shareNews(WbShareHandler handler, String params, String basePath, WbShareHandler.Callback callback) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);
        WbShareHandler.Message message = new WbShareHandler.Message();
        message.url = NSJsonUtil.getString(jsonObject, "url");
        message.title = NSJsonUtil.getString(jsonObject, "title");
        message.description = NSJsonUtil.getString(jsonObject, "description");
        message.imagePath = imagePath(jsonObject, basePath);
        handler.shareMessage(message, callback);
    }

    private static String imagePath(JSONObject jsonObject, String basePath) {
        String imagePath = NSJsonUtil.getString(jsonObject, "imagePath");
        if (imagePath.contains("res:")) {
            imagePath = NSFileUtils.getResPath(basePath) + imagePath.replace("res:", "");
        }
        return imagePath;
    }
}
