// Stand-in: replaces VSGService of the VSG VPN SDK (com.vsg.vpn.logic, a vendor SDK not served by a registry).
// Only the members the app calls. There is no VPN client here: a connection attempt answers to the
// listeners with STATE_GATEWAY_UNREACHABLE, the state the settings page shows as "gateway unreachable".
package com.vsg.vpn.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VSGService {

    public static final int STATE_GATEWAY_UNREACHABLE = -3;

    private static final List<StateListener> sListeners = new ArrayList<>();

    public interface StateListener {
        void stateChanged(int state);
    }

    public static synchronized void registerListener(StateListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static synchronized void unregisterListener(StateListener listener) {
        sListeners.remove(listener);
    }

    public static void authStart(Context context, Bundle bundle) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<StateListener> listeners;
                synchronized (VSGService.class) {
                    listeners = new ArrayList<>(sListeners);
                }
                for (StateListener listener : listeners) {
                    listener.stateChanged(STATE_GATEWAY_UNREACHABLE);
                }
            }
        });
    }
}
