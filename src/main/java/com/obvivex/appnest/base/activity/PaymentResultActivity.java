/*
 * Parses the payment result from the launching intent with EzfMpAssist, posts it as an
 * NSPayResEvent on the default EventBus, then finishes at once.
 */
package com.obvivex.appnest.base.activity;

import android.os.Bundle;

import com.obvivex.appnest.base.event.pay.NSPayResEvent;
import com.selsatix.ezfmp.EzfMpAssist;

import org.greenrobot.eventbus.EventBus;

public class PaymentResultActivity extends NSBaseActivity{
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base onCreate first, including its app-status check.
        super.onCreate(savedInstanceState);
         String payResult = EzfMpAssist.analyzeResult(getIntent());
        NSPayResEvent nsPayResEvent = new NSPayResEvent(payResult);
        EventBus.getDefault().post(nsPayResEvent);
        finish();
    }

}
