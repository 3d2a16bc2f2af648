package com.obvivex.appnest.base.util;

import android.content.Context;
import android.content.Intent;

public class NSBroadcastUtil {

    /**
     * Sends the broadcast inside this app. An intent without a target component is limited to
     * this package, since Android 8+ does not deliver implicit broadcasts to manifest receivers.
     */
    public static void sendBroadcastCompat(Context context, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setPackage(context.getPackageName());
        }
        context.sendBroadcast(intent);
    }
}
