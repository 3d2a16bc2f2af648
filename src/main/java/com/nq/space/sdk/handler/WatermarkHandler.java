/*
 * Stores one watermark text in a static field backed by shared preferences, and lets callers set
 * or read it by method name. The constructor loads it once, the set action replaces it and
 * persists or clears it, and the get action reports it.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.helper.utils.L;

public class WatermarkHandler extends BaseHandler {
    private static final String tag = "WatermarkHandler";

    private static final String WATERMARK_CONTENT_KEY = "WATERMARK_CONTENT_KEY";
    private static String watermarkContent;

    WatermarkHandler() {
        new InitWatermarkHandler().run(null, null);
    }

    private static class SetWatermarkHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            // A missing key gives null, which is treated like empty: the preference entry is
            // removed rather than stored.
            watermarkContent = params.getString("PARAMS_WATERMARK_CONTENT");

            SharedPreferences sp = getPreferences();
            if (sp != null) {
                if (TextUtils.isEmpty(watermarkContent)) {
                    sp.edit().remove(WATERMARK_CONTENT_KEY).apply();
                } else {
                    sp.edit().putString(WATERMARK_CONTENT_KEY, watermarkContent).apply();
                }
            }
            L.i(tag, "SetContentHandler: " + watermarkContent);

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private static class GetWatermarkHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            // Always returns a Bundle and ignores params, so a null params works here. The content
            // key is left out when the text is null or empty.
            Bundle result = new Bundle();
            if (!TextUtils.isEmpty(watermarkContent)) {
                result.putString("PARAMS_WATERMARK_CONTENT", watermarkContent);
            }
            return result;
        }
    }

    private static class InitWatermarkHandler extends Action {
        @Override
        Bundle run(String method, Bundle params) {
            // The empty-string default makes the field non-null after a load, so later
            // constructions do not re-read. With no preferences it stays null and the next
            // construction tries again.
            if (watermarkContent == null) {
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    watermarkContent = sp.getString(WATERMARK_CONTENT_KEY, "");
                }
            }
            return null;
        }
    }

    @Override
    boolean accepts(String method) {
        return TextUtils.equals(method, "METHOD_WATERMARK_SET")
                || TextUtils.equals(method, "METHOD_WATERMARK_GET");
    }

    @Override
    Bundle handle(String method, String appPackage, Bundle params) {
        Action action;
        if (TextUtils.equals(method, "METHOD_WATERMARK_SET")) {
            action = new SetWatermarkHandler();
        } else if (TextUtils.equals(method, "METHOD_WATERMARK_GET")) {
            action = new GetWatermarkHandler();
        } else {
            throw new RuntimeException("No such method " + method);
        }
        return action.run(appPackage, params);
    }
}
