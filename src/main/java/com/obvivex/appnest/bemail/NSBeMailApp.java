package com.obvivex.appnest.bemail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Each method but startBemail returns at once and ignores its arguments, so call order does not
 * matter.
 */
public class NSBeMailApp {

    public static void init(Context mContext) {

    }

    public static void attachBaseContext(Context mContext) {

    }

    public static void release() {

    }

    /**
     * The mail engine is outside code that can't be had here: the address (type) opens in the
     * system mail app, as the member card does without the mail ability.
     */
    public static void startBemail(Context mContext, String type) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + type));
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        }
    }

    public static void requestInboxUnreadCount(Context context) {

    }

}
