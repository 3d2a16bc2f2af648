package com.obvivex.appnest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivex.appnest.base.log.NSLog;

/**
 * Receiver of the app's own push broadcasts. The main screen sends "app_start" to it once, on
 * its first resume; the push module itself is started by NSMainFragment.startPush, so the
 * broadcast is only recorded here.
 */
public class NSPushBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_APP_START = "com.obvivex.appnest.plus.action.app_start";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_APP_START.equals(intent.getAction())) {
            NSLog.d("NSPushBroadcastReceiver", "app start");
        }
    }
}
