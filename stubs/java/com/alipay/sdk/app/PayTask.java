// Stand-in: replaces the Alipay payment SDK class com.alipay.sdk.app.PayTask (not served by a registry).
// Only the members the app calls. No payment is made: every order answers as cancelled by the user
// (Alipay result status 6001), so callers take their "not paid" path.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "payment cancelled");
        result.put("result", "");
        return result;
    }
}
