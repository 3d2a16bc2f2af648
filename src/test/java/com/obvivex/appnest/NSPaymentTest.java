package com.obvivex.appnest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.obvivex.appnest.base.activity.PaymentResultActivity;
import com.obvivex.appnest.base.wxapi.WXPayEntryActivity;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.worktable.NSWorktableFragment;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import casserver.CasServer;
import payment.PaymentAggregator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order from a web app, and WeChat's pay replies, with wendy logged in against the server stand-in and
 * the payment aggregator stand-in running. No payment is made: the payment SDKs answer cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class NSPaymentTest {
    private CasServer server;
    private PaymentAggregator aggregator;

    @Before
    public void startServers() throws Exception {
        server = new CasServer().start();
        aggregator = new PaymentAggregator().start();
        NSAppDriver.logIn("wendy", "wendy123");
    }

    @After
    public void stopServers() throws Exception {
        server.stop();
        aggregator.stop();
    }

    /** wendy opens the Leave web app from her desk: its page, once it has heard "resume". */
    private static WebView leavePage() throws Exception {
        FragmentActivity main = (FragmentActivity) NSAppDriver.nextActivity();
        final View[] leave = new View[1];
        NSAppDriver.waitUntil(() -> {
            Fragment desk = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSWorktableFragment.class);
            return desk != null && NSAppManager.getInstance().isLocal("web.leave")
                    && (leave[0] = NSWorkbenchTest.row(desk.getView(), R.id.txt_appname, "Leave")) != null;
        });
        leave[0].performClick();
        WebView web = NSAppDriver.nextActivity().findViewById(R.id.ns_worktable_webview);
        NSAppDriver.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript()).contains("'resume'"));
        return web;
    }

    @Test
    public void anOrderPaidFromAWebAppEndsInTheResultThatReachesThePage() throws Exception {
        WebView web = leavePage();
        String payid = aggregator.order(PaymentAggregator.ALIPAY, "12.50", "Team lunch");
        // the page asks the app to pay through the bridge, as its script does (NativeObj.nativeCall)
        Object nativeObj = Shadows.shadowOf(web).getJavascriptInterface("NativeObj");
        Method nativeCall = nativeObj.getClass().getMethod("nativeCall", String.class, int.class, String.class);
        nativeCall.setAccessible(true);
        nativeCall.invoke(nativeObj, "worktable_payment", 9, "{\"orderNumber\":\"" + payid + "\",\"mode\":\"01\"}");
        // the aggregator names Alipay, which answers cancelled; the result comes back by the payment action
        Activity result = NSAppDriver.nextActivity();
        assertTrue(result instanceof PaymentResultActivity);
        assertTrue(result.isFinishing());
        NSAppDriver.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript())
                .startsWith("Bridge.callJS(9, 0, "));
        assertTrue(Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("\"payResult\":\"C\""));
    }

    @Test
    public void aWeChatPayReplyComesInThroughTheDeclaredEntryWhichThenCloses() throws Exception {
        NSAppDriver.nextActivity();
        // WeChat answers a payment that the user cancelled at <package>.wxapi.WXPayEntryActivity
        Application app = RuntimeEnvironment.getApplication();
        Intent reply = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
        assertTrue(app.getPackageManager().resolveActivity(reply, 0).activityInfo.exported);
        Activity entry = NSAppDriver.start(reply);
        assertTrue(entry instanceof WXPayEntryActivity);
        assertEquals("微信支付返回结果:C", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
