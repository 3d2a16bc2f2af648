package com.obvivex.appnest.net;

/**
 * 资源引用
 */

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int ns_net_proxy_tip = 0x7f11059b;
    }
}
