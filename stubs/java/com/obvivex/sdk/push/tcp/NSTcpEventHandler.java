// Stand-in: replaces NSTcpEventHandler of the push SDK module (com.obvivex.sdk.push, loaded by reflection
// and not part of this build). Only the members the app calls. The stand-in keeps no TCP link, so the
// messages it receives (2 = stop on main screen exit) have nothing to close.
package com.obvivex.sdk.push.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NSTcpEventHandler extends Handler {

    private static NSTcpEventHandler sInstance;

    private NSTcpEventHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized NSTcpEventHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NSTcpEventHandler();
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
