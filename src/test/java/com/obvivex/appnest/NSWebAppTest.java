package com.obvivex.appnest;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.maplocation.fragment.NSLocationDetailFragment;
import com.obvivex.appnest.host.NSScriptWebView;
import com.obvivex.appnest.plus.qq.NSQQShareActivity;
import com.obvivex.appnest.plus.weibo.NSWBShareActivity;
import com.obvivex.appnest.worktable.NSWorktableFragment;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.fragment.NSMixFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Web apps and their bridge, with the hybrid app Forms (apptype 5; app.json's homePath gives index.html to the
 * app and forms.html to the "forms" tab): hana has it as her main tab, hugo on his workbench. The pages' scripts
 * run in NSScriptWebView, which binds the app's own NativeObj.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NSScriptWebView.class)
public class NSWebAppTest {
    private CasServer server;

    @Before
    public void startServer() throws Exception {
        server = new CasServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** hana's main screen on her Forms tab, once the tab has put the app's home page in its web view. */
    static WebView formsTab() throws Exception {
        NSAppDriver.logIn("hana", "hana123");
        FragmentActivity main = (FragmentActivity) NSAppDriver.nextActivity();
        final View[] web = new View[1];
        NSAppDriver.waitUntil(() -> {
            Fragment tab = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSMixFragment.class);
            web[0] = tab == null ? null : tab.getView().findViewById(R.id.ns_worktable_webview);
            return web[0] != null && Shadows.shadowOf((WebView) web[0]).getLastLoadedUrl() != null;
        });
        return (WebView) web[0];
    }

    /** The page calls the app through the bridge's script, e.g. weibo_shareText({text: 'Hi'}, callback). */
    static void ask(WebView page, String function, String args) {
        NSAppDriver.waitUntil(() -> "function".equals(NSScriptWebView.run(page, "typeof " + function)));
        NSScriptWebView.run(page, "var answer; " + function + "(" + args
                + ", function (status, data) { answer = status + ' ' + JSON.stringify(data); });");
    }

    /** The answer the page's callback got: its status and data. */
    static String answer(WebView page) {
        NSAppDriver.waitUntil(() -> !"undefined".equals(NSScriptWebView.run(page, "typeof answer")));
        return NSScriptWebView.run(page, "answer");
    }

    @Test
    public void aPagesCallGoesThroughTheInjectedScriptAndTheAppsAnswerReachesItsCallback() throws Exception {
        WebView page = formsTab();
        ask(page, "config_getUserInfo", "{}");
        String answer = answer(page);
        assertTrue(answer, answer.startsWith("0 {\"userName\":\"Hana Ye\""));
        assertTrue(answer, answer.endsWith("\"errMsg\":\"getUserInfo:ok\"}"));
    }

    @Test
    public void aPageOfAnotherSiteOpenedFromTheAppGetsNoAnswerFromTheBridge() throws Exception {
        WebView page = formsTab();
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example.net/story");
        NSScriptWebView.run(page, "var answer; var Bridge = {callJS: function (id, status, data) { answer = status; }};"
                + " NativeObj.nativeCall('config_getUserInfo', 1, '{}');");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("undefined", NSScriptWebView.run(page, "typeof answer"));
    }

    @Test
    public void aHybridTabOpensItsHomePageWithItsParametersInTheTab() throws Exception {
        WebView page = formsTab();
        assertEquals("file:" + NSAppManager.getInstance().getLocalH5AppPath() + "hy.forms/forms.html?user=hana",
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aHybridAppOpensItsHomePageFromTheWorkbench() throws Exception {
        NSAppDriver.logIn("hugo", "hugo123");
        FragmentActivity main = (FragmentActivity) NSAppDriver.nextActivity();
        final View[] desk = new View[1];
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("hy.forms")
                && (desk[0] = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSWorktableFragment.class).getView()) != null
                && NSWorkbenchTest.row(desk[0], R.id.txt_appname, "Forms") != null);
        NSWorkbenchTest.row(desk[0], R.id.txt_appname, "Forms").performClick();
        FragmentActivity app = (FragmentActivity) NSAppDriver.nextActivity();
        assertTrue(app instanceof NSWebviewActivity);
        WebView page = app.findViewById(R.id.ns_worktable_webview);
        assertEquals("file:" + NSAppManager.getInstance().getLocalH5AppPath() + "hy.forms/index.html?user=hugo",
                Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aWeiboShareFailsWithoutTheWeiboApp() throws Exception {
        WebView page = formsTab();
        ask(page, "weibo_shareText", "{text: 'Lunch at noon'}");
        assertTrue(NSAppDriver.nextActivity() instanceof NSWBShareActivity);
        assertEquals("1 {\"errMsg\":\"shareText:fail\",\"status\":-1}", answer(page));
    }

    @Test
    public void aQQShareFailsWithoutTheQQApp() throws Exception {
        WebView page = formsTab();
        ask(page, "qq_shareNews", "{title: 'Lunch at noon', url: 'https://oa.example.org/lunch'}");
        assertTrue(NSAppDriver.nextActivity() instanceof NSQQShareActivity);
        assertEquals("1 {\"errMsg\":\"shareNews:fail\",\"status\":-1}", answer(page));
    }

    @Test
    public void aPageOpensAPlaceOnItsMap() throws Exception {
        WebView page = formsTab();
        ask(page, "location_openBaiduLocation", "{latitude: 31.24, longitude: 121.49, name: 'Pier Cafe', coorType: 'bd09ll',"
                + " address: '2 Pier Road', scale: 16}");
        NSSupportActivity map = (NSSupportActivity) NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> map.getTopFragment() instanceof NSLocationDetailFragment);
        assertEquals("Pier Cafe", ((TextView) map.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_name)).getText().toString());
        assertEquals("2 Pier Road", ((TextView) map.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_address)).getText().toString());
    }

    @Test
    public void aVpnStatusCallIsAnsweredNotConnected() throws Exception {
        WebView page = formsTab();
        ask(page, "vpn360_getNcStatus", "{}");
        assertEquals("0 {\"status\":0,\"errMsg\":\"getNcStatus:ok\"}", answer(page));
    }
}
