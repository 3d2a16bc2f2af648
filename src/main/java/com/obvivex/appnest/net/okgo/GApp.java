package com.obvivex.appnest.net.okgo;

import android.content.Context;

/**
 * Sets up the network library for the application.
 */
public class GApp {

    public static void initNet(Context context) {
        OkGo.getInstance().init(context);
    }
}
