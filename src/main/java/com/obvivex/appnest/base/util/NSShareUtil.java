package com.obvivex.appnest.base.util;

import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads text shared into the app (ACTION_SEND from another app): its link, its subject and the
 * kind of link card to show.
 */
public class NSShareUtil {
    /**
     * Extra put on every share this app sends out (NSNativeUtil), so the app does not take its
     * own share back in.
     */
    public static final String EXTRA_FROM_APPNEST = "com.obvivex.appnest.extra.SHARE_FROM_APPNEST";
    /** Link card kinds returned by getType. */
    public static final int TYPE_WEB_LINK = 0;
    public static final int TYPE_TEXT = 1;

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[^\\s\\u4e00-\\u9fa5]+",
            Pattern.CASE_INSENSITIVE);

    public static boolean checkShareFromAppnest(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FROM_APPNEST, false);
    }

    public static boolean isSendMultipleAction(Intent intent) {
        return intent != null && Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction());
    }

    /**
     * The first link in the text, or the whole text when it has none.
     */
    public static String getUrl(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return text.trim();
    }

    /**
     * The text without its link; the link itself when nothing else is left.
     */
    public static String getSubject(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            String subject = (text.substring(0, matcher.start()) + text.substring(matcher.end())).trim();
            return subject.length() > 0 ? subject : matcher.group();
        }
        return text.trim();
    }

    /**
     * TYPE_WEB_LINK when the text carries a link, else TYPE_TEXT.
     */
    public static int getType(String text) {
        return URL_PATTERN.matcher(text).find() ? TYPE_WEB_LINK : TYPE_TEXT;
    }

    /**
     * Name of the local drawable shown on the link card of the given kind.
     */
    public static String getLocalImageField(int type) {
        return type == TYPE_WEB_LINK ? "ns_sdk_share_link_web" : "ns_sdk_share_link_text";
    }
}
