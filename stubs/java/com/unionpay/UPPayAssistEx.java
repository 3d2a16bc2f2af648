// Stand-in for the UnionPay payment plugin helper (vendor jar, no Maven artifact): finds the plugin app, which answers each payment cancelled (stubs/, see README)
package com.unionpay;

import android.content.Context;
import android.content.Intent;

import com.selsatix.ezfmp.EzfMpAssist;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.unionpay.uppay") != null;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!checkInstalled(context)) {
            return PLUGIN_NOT_FOUND;
        }
        // the payer cancels in the plugin; its reply goes to the payment helper, which hands the result on by its action
        EzfMpAssist.handleIntent(context, new Intent().putExtra("pay_result", "cancel"));
        return 0;
    }
}
