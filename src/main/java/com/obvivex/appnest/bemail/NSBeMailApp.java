package com.obvivex.appnest.bemail;

import android.content.Context;

/**
 * Each method returns at once and ignores its arguments, so call order does not matter.
 */
public class NSBeMailApp {

    public static void init(Context mContext) {

    }

    public static void attachBaseContext(Context mContext) {

    }

    public static void release() {

    }

    public static void startBemail(Context mContext, String type) {

    }

    public static void requestInboxUnreadCount(Context context) {

    }

}
