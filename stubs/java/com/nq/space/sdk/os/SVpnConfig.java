// Stand-in for the sandbox engine's VPN settings handed to the host VpnService (stubs/, see README)
package com.nq.space.sdk.os;

import android.app.PendingIntent;
import android.net.LinkAddress;
import android.net.RouteInfo;

import java.util.ArrayList;
import java.util.List;

public class SVpnConfig {
    public int mtu;
    public String session;
    public PendingIntent configureIntent;
    public List<LinkAddress> addresses = new ArrayList<>();
    public List<RouteInfo> routes = new ArrayList<>();
}
