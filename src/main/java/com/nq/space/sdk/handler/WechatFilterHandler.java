/*
 * Holds a set of on/off switches and a blocked-keyword list in static fields, persisted in shared
 * preferences under the same keys used in the request and reply Bundles. The constructor reloads
 * every value from preferences, and the add method overwrites all of them from a request Bundle
 * and saves them. The get method copies them back out into a Bundle, and both are reached through
 * handle by method name.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WechatFilterHandler extends BaseHandler {
    public static final String tag = "q";

    /**
     * All switches default to enabled and keyword blocking to off; the same defaults apply when a
     * key is absent from preferences or from a request.
     */
    private static boolean mmShakeEnabled = true;//摇一摇
    private static boolean mmBottleEnabled = true;//漂流瓶
    private static boolean mmNearbyEnabled = true;//查看附近人
    private static boolean qqNearbyEnabled = true;//查看附近微信QQ的人
    private static boolean hbEnabled = true;//红包
    private static boolean transactionEnabled = true;//转账
    private static boolean sendFileEnabled = true;//发送文件
    private static boolean blockWordsEnabled = false;//屏蔽关键词开关
    private static ArrayList<String> keyWords = null;//屏蔽关键词列表

    WechatFilterHandler() {
        new InitWechatFilterHandler().run(null, null);
    }

    private static class GetWechatFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            // Params are never read, but a null Bundle still gives null instead of the settings.
            if (params == null) {
                return null;
            }

            Bundle result = new Bundle();
            result.putBoolean("enableMmShake", mmShakeEnabled);
            result.putBoolean("enableMmBottle", mmBottleEnabled);
            result.putBoolean("enableMmNearby", mmNearbyEnabled);
            result.putBoolean("enableQqNearby", qqNearbyEnabled);
            result.putBoolean("enableHb", hbEnabled);
            result.putBoolean("enableTransaction", transactionEnabled);
            result.putBoolean("enableSendFile", sendFileEnabled);
            result.putBoolean("isBlockWords", blockWordsEnabled);
            // May be null when no keywords were ever loaded or sent.
            result.putStringArrayList("keyWordsList", keyWords);
            return result;
        }
    }

    private static class AddWechatFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }

            // Every field is overwritten. A request holding only enableHb=false also resets the
            // other switches to true, resets blocking to false, and sets keyWords to null.
            mmShakeEnabled = params.getBoolean("enableMmShake", true);
            mmBottleEnabled = params.getBoolean("enableMmBottle", true);
            mmNearbyEnabled = params.getBoolean("enableMmNearby", true);
            qqNearbyEnabled = params.getBoolean("enableQqNearby", true);
            hbEnabled = params.getBoolean("enableHb", true);
            transactionEnabled = params.getBoolean("enableTransaction", true);
            sendFileEnabled = params.getBoolean("enableSendFile", true);
            blockWordsEnabled = params.getBoolean("isBlockWords", false);
            // The list from the request becomes the static field as is.
            keyWords = params.getStringArrayList("keyWordsList");

            SharedPreferences sp = getPreferences();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("enableMmShake", mmShakeEnabled);
                editor.putBoolean("enableMmBottle", mmBottleEnabled);
                editor.putBoolean("enableMmNearby", mmNearbyEnabled);
                editor.putBoolean("enableQqNearby", qqNearbyEnabled);
                editor.putBoolean("enableHb", hbEnabled);
                editor.putBoolean("enableTransaction", transactionEnabled);
                editor.putBoolean("enableSendFile", sendFileEnabled);
                editor.putBoolean("isBlockWords", blockWordsEnabled);

                // Keywords are saved as a set, so duplicates collapse and order is lost; for
                // example [x, y, x] saves as {x, y}.
                Set<String> keyWordsSet = new HashSet<>();
                if (keyWords != null && keyWords.size() > 0) {
                    keyWordsSet.addAll(keyWords);
                    editor.putStringSet("keyWordsList", keyWordsSet);
                } else {
                    editor.remove("keyWordsList");
                }
                // commit writes synchronously, unlike the apply calls used by the other handlers.
                editor.commit();
            }
            // Returns null on every path, including after saving.
            return null;
        }
    }

    private static class InitWechatFilterHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            // Runs on every construction with no null guard, so each new instance reloads the
            // static values from preferences.
            SharedPreferences sp = getPreferences();
            if (sp != null) {
                mmShakeEnabled = sp.getBoolean("enableMmShake", true);
                mmBottleEnabled = sp.getBoolean("enableMmBottle", true);
                mmNearbyEnabled = sp.getBoolean("enableMmNearby", true);
                qqNearbyEnabled = sp.getBoolean("enableQqNearby", true);
                hbEnabled = sp.getBoolean("enableHb", true);
                transactionEnabled = sp.getBoolean("enableTransaction", true);
                sendFileEnabled = sp.getBoolean("enableSendFile", true);

                blockWordsEnabled = sp.getBoolean("isBlockWords", false);
                Set<String> keyWordsSet = sp.getStringSet("keyWordsList", null);
                // With no stored keywords, keyWords keeps its current value, which is null before
                // any request.
                if (keyWordsSet != null && keyWordsSet.size() > 0) {
                    keyWords = new ArrayList<>();
                    keyWords.addAll(keyWordsSet);
                }
            }

            return null;
        }
    }

    @Override
    boolean accepts(String method) {
        return TextUtils.equals(method, "METHOD_WECHAT_ADD_FILTER")
                || TextUtils.equals(method, "METHOD_WECHAT_GET_FILTER");
    }

    @Override
    Bundle handle(String method, String appPackage, Bundle params) {
        Action action;
        // Names other than the two that accepts() allows throw below.
        if (TextUtils.equals(method, "METHOD_WECHAT_ADD_FILTER")) {
            action = new AddWechatFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_WECHAT_GET_FILTER")) {
            action = new GetWechatFilterHandler();
        } else {
            throw new RuntimeException("No such method " + method);
        }
        return action.run(appPackage, params);
    }
}
