// Stand-in for the UnionPay payment plugin helper (vendor jar, no Maven artifact): finds the plugin app, cannot start a payment (stubs/, see README)
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.unionpay.uppay") != null;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
