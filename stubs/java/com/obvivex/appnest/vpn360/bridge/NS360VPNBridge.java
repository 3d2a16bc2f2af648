// Stand-in: the 360 VPN module (a device VPN service, not in the tree), which the main screen loads by name.
// It takes the pages' VPN calls (NSVPN360ProcessEvent) and answers each as a device without that VPN does:
// the status is "not connected" (0), and every other operation fails.
package com.obvivex.appnest.vpn360.bridge;

import com.obvivex.appnest.base.event.vpn360.NSVPN360ProcessEvent;
import com.obvivex.appnest.base.event.vpn360.NSVPN360RspEvent;
import com.obvivex.appnest.base.util.NSJsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NS360VPNBridge {
    private static final String[] OPERATIONS = {"login", "logout", "startNc", "stopNc", "getNcStatus",
            "addBypassPackageName", "addBypassAddress"};
    private static final int GET_STATUS = 4;

    private static NS360VPNBridge instance;

    public static synchronized NS360VPNBridge getInstance() {
        if (instance == null) {
            instance = new NS360VPNBridge();
        }
        return instance;
    }

    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProcess(NSVPN360ProcessEvent event) {
        JSONObject reply = NSJsonUtil.string2JsonObject("");
        String operation = OPERATIONS[event.getType()];
        if (event.getType() == GET_STATUS) {
            NSJsonUtil.putInt(reply, "status", 0);
            NSJsonUtil.putString(reply, "errMsg", operation + ":ok");
            EventBus.getDefault().post(new NSVPN360RspEvent(event.getCallbackId(), reply.toString(), NSVPN360RspEvent.STATUS.SUCCESS));
        } else {
            NSJsonUtil.putString(reply, "errMsg", operation + ":fail, the VPN is not connected");
            EventBus.getDefault().post(new NSVPN360RspEvent(event.getCallbackId(), reply.toString(), NSVPN360RspEvent.STATUS.FAIL));
        }
    }
}
