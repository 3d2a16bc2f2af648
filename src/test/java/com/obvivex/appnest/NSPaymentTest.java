package com.obvivex.appnest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.obvivex.appnest.base.activity.PaymentResultActivity;
import com.obvivex.appnest.base.wxapi.WXPayEntryActivity;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.host.NSScriptWebView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paying an order from a web app (hana's Forms tab), and WeChat's pay replies (wendy), against the server stand-in and
 * the payment aggregator stand-in running. No payment is made: the payment SDKs answer cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NSScriptWebView.class)
public class NSPaymentTest {
    private CasServer server;
    private PaymentAggregator aggregator;

    @Before
    public void startServers() throws Exception {
        server = new CasServer().start();
        aggregator = new PaymentAggregator().start();
    }

    @After
    public void stopServers() throws Exception {
        server.stop();
        aggregator.stop();
    }

    @Test
    public void anOrderPaidFromAWebAppEndsInTheResultThatReachesThePage() throws Exception {
        WebView page = NSWebAppTest.formsTab();
        String payid = aggregator.order(PaymentAggregator.ALIPAY, "12.50", "Team lunch");
        // the page asks the app to pay through the bridge's script
        NSWebAppTest.ask(page, "worktable_payment", "{orderNumber: '" + payid + "', mode: '01'}");
        // the aggregator names Alipay, which answers cancelled; the result comes back by the payment action
        Activity result = NSAppDriver.nextActivity();
        assertTrue(result instanceof PaymentResultActivity);
        assertTrue(result.isFinishing());
        String answer = NSWebAppTest.answer(page);
        assertTrue(answer, answer.startsWith("0 ") && answer.contains("\"payResult\":\"C\""));
        // UnionPay, with its plugin installed: the plugin answers cancelled by the same action
        ResolveInfo plugin = new ResolveInfo();
        plugin.activityInfo = new ActivityInfo();
        plugin.activityInfo.packageName = "com.unionpay.uppay";
        plugin.activityInfo.name = "com.unionpay.uppay.PayActivity";
        Shadows.shadowOf(page.getContext().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.unionpay.uppay"), plugin);
        NSScriptWebView.run(page, "answer = undefined");
        payid = aggregator.order(PaymentAggregator.UNIONPAY, "8.00", "Taxi");
        NSWebAppTest.ask(page, "worktable_payment", "{orderNumber: '" + payid + "', mode: '01'}");
        assertTrue(NSAppDriver.nextActivity() instanceof PaymentResultActivity);
        answer = NSWebAppTest.answer(page);
        assertTrue(answer, answer.startsWith("0 ") && answer.contains("\"payResult\":\"C\""));
    }

    @Test
    public void aWeChatPayReplyComesInThroughTheDeclaredEntryWhichThenCloses() throws Exception {
        NSAppDriver.logIn("wendy", "wendy123");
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
