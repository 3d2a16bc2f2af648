package com.obvivex.appnest;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.channel.fragment.NSChannelContentDetailFragment;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.worktable.NSWorktableFragment;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSWorktableAppCategoryFragment;
import com.obvivex.appnest.worktable.appmanage.NSWorktableAppDetailFragment;
import com.obvivex.appnest.worktable.appmanage.NSWorktableAppSearchFragment;
import com.obvivex.appnest.worktable.appmanage.NSWorktableAppStoreFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The workbench, its app store and the H5 container, with wendy (desk apps Leave, Notes and News;
 * the store has Wiki, Survey and Forms too) logged in against the server stand-in, on a screen tall enough to
 * show the whole store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NSWorkbenchTest {
    private CasServer server;
    private FragmentActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("wendy", "wendy123");
        main = (FragmentActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private <T extends Fragment> View page(Class<T> type) {
        final Fragment[] shown = new Fragment[1];
        NSAppDriver.waitUntil(() -> (shown[0] = find(main.getSupportFragmentManager(), type)) != null);
        return shown[0].getView();
    }

    /** The texts of the views with this id, in screen order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /** The row of a list (or grid) that shows this text in the view with this id. */
    static View row(View root, int id, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == id) {
                while (!(view.getParent() instanceof ViewGroup && (view.getParent() instanceof AdapterView
                        || view.getParent() instanceof android.support.v7.widget.RecyclerView))) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    private View desk() {
        View desk = page(NSWorktableFragment.class);
        NSAppDriver.waitUntil(() -> row(desk, R.id.txt_appname, "News") != null);
        return desk;
    }

    private View appStore() {
        View desk = desk();
        desk.findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        return page(NSWorktableAppStoreFragment.class);
    }

    private static void tapRow(ListView list, String appName) {
        View row = row(list, R.id.text_item_listview_appname, appName);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The page's WebView once the H5 container has loaded an address. */
    static WebView webView(Activity activity) {
        assertTrue(activity instanceof NSWebviewActivity);
        WebView web = activity.findViewById(R.id.ns_worktable_webview);
        NSAppDriver.waitUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void theWorkbenchShowsTheDeskAppsByCategoryAndInstallsTheMandatoryOne() {
        View desk = desk();
        assertEquals(List.of("Office", "Information"), texts(desk, R.id.ns_worktable_category_name));
        // each category ends with the tile that opens the store
        assertEquals(List.of("Leave", "Notes", "Add", "News", "Add"), texts(desk, R.id.txt_appname));
        // Leave (a web app) is to be installed at once: it is put on the device without a tap
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("web.leave"));
        assertFalse(NSAppManager.getInstance().isLocal("h5.notes"));
    }

    @Test
    public void theNewsOpensItsChannelContentAndTheBroadcastItsLink() throws Exception {
        View desk = desk();
        row(desk, R.id.ns_worktable_news_title, "New canteen opens").performClick();
        View content = page(NSChannelContentDetailFragment.class);
        WebView article = content.findViewById(R.id.ns_channel_content_detail_fragment_webview);
        NSAppDriver.waitUntil(() -> Shadows.shadowOf(article).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(article).getLastLoadedUrl(), Shadows.shadowOf(article).getLastLoadedUrl()
                .matches("https://127\\.0\\.0\\.1:\\d+/cas/subcontentdownload\\?contentid=n-7"));

        ArrayList<View> broadcast = new ArrayList<>();
        desk.findViewsWithText(broadcast, "Office closed on Friday", View.FIND_VIEWS_WITH_TEXT);
        broadcast.get(0).performClick();
        assertEquals("https://oa.example.org/notice/42",
                Shadows.shadowOf(webView(NSAppDriver.nextActivity())).getLastLoadedUrl());
    }

    @Test
    public void aWebAppOpensInTheWebViewWithTheUserInItsAddressAndItsBridgeAnswers() throws Exception {
        View desk = desk();
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("web.leave"));
        row(desk, R.id.txt_appname, "Leave").performClick();
        WebView web = webView(NSAppDriver.nextActivity());
        // the server's start scheme with ${username} filled in, on the app's host
        assertEquals("https://oa.example.org/leave/apply?user=wendy", Shadows.shadowOf(web).getLastLoadedUrl());

        // the page hears "resume" once shown; then it asks the app through NativeObj, and the answer comes
        // back as Bridge.callJS(id, status, json)
        NSAppDriver.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript()).contains("'resume'"));
        Object nativeObj = Shadows.shadowOf(web).getJavascriptInterface("NativeObj");
        Method nativeCall = nativeObj.getClass().getMethod("nativeCall", String.class, int.class, String.class);
        nativeCall.setAccessible(true);
        nativeCall.invoke(nativeObj, "worktable_isAppInstalled", 7, "{\"appId\":\"h5.notes\"}");
        NSAppDriver.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript())
                .startsWith("Bridge.callJS(7, 0, "));
        assertTrue(Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":-1"));
        // arguments the handler cannot read fail with status 1
        nativeCall.invoke(nativeObj, "worktable_isAppInstalled", 8, "{}");
        NSAppDriver.waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript())
                .startsWith("Bridge.callJS(8, 1, "));
    }

    @Test
    public void theStoreListsAllAppsByCategoryTheNotInstalledOnesAndACategorysApps() {
        View store = appStore();
        ListView all = store.findViewById(R.id.list_view_wholeapp);
        NSAppDriver.waitUntil(() -> texts(all, R.id.text_item_listview_appname).size() == 6);
        assertTrue(texts(all, R.id.title).containsAll(List.of("Office", "Information")));
        // a web app is installed from the store without a download
        View survey = row(all, R.id.text_item_listview_appname, "Survey");
        Button install = survey.findViewById(R.id.btn_item_listview_appoperate);
        assertEquals("Download", install.getText().toString());
        install.performClick();
        assertEquals("Open", install.getText().toString());
        assertTrue(NSAppManager.getInstance().isLocal("web.survey"));

        store.findViewById(R.id.line_dingdan_b).performClick();
        ListView notInstalled = store.findViewById(R.id.list_view_wholelocalapp);
        NSAppDriver.waitUntil(() -> notInstalled.isShown() && notInstalled.getChildCount() > 0);
        List<String> names = texts(notInstalled, R.id.text_item_listview_appname);
        assertTrue(names.toString(), names.containsAll(List.of("Notes", "News", "Wiki")));
        assertFalse(names.contains("Survey"));
        assertFalse(names.contains("Leave"));

        store.findViewById(R.id.line_dingdan_c).performClick();
        ListView categories = store.findViewById(R.id.list_view_whole_category);
        NSAppDriver.waitUntil(() -> categories.getAdapter() != null && categories.getChildCount() == 2);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        View category = page(NSWorktableAppCategoryFragment.class);
        NSAppDriver.waitUntil(() -> texts(category, R.id.text_item_listview_appname).size() == 3);
        assertTrue(texts(category, R.id.text_item_listview_appname).containsAll(List.of("News", "Wiki", "Survey")));
    }

    @Test
    public void theStoreSearchFindsAppsByNameAndSaysWhenNoneMatch() {
        View store = appStore();
        store.findViewById(R.id.ns_worktable_edit_search).performClick();
        View search = page(NSWorktableAppSearchFragment.class);
        TextView edit = search.findViewById(R.id.ns_worktable_appsearch_edit);
        edit.setText("WI");
        NSAppDriver.waitUntil(() -> texts(search, R.id.text_item_listview_appname).size() == 1);
        assertEquals(List.of("Wiki"), texts(search, R.id.text_item_listview_appname));
        edit.setText("payroll");
        NSAppDriver.waitUntil(() -> texts(search, R.id.text_item_listview_appname).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ns_worktable_appsearch_empty).getVisibility());
    }

    @Test
    public void theUpdatesTabListsTheAppsWhoseServerVersionIsNewerThanTheDevices() {
        desk();
        // the device has Wiki 3.0 (the store has 3.1) and News 1.0 (the store's version)
        for (String[] app : new String[][]{{"web.wiki", "Wiki", "3.0"}, {"web.news", "News", "1.0"}}) {
            NSApplication local = new NSApplication();
            local.appid = app[0];
            local.appname = app[1];
            local.apptype = 3;
            local.appversion = app[2];
            NSApplicationTools.getInstance().insert(local, true);
        }
        NSAppManager.getInstance().refreshLocalApps();
        View store = appStore();
        store.findViewById(R.id.line_dingdan_d).performClick();
        ListView updates = store.findViewById(R.id.list_view_needupdate);
        NSAppDriver.waitUntil(() -> updates.getVisibility() == View.VISIBLE && updates.getChildCount() > 0);
        assertEquals(List.of("Wiki"), texts(updates, R.id.text_item_listview_appname));
        Button update = row(updates, R.id.text_item_listview_appname, "Wiki").findViewById(R.id.btn_item_listview_appoperate);
        assertEquals("Update", update.getText().toString());
        // a web app updates in place: the next visit of the tab has nothing to update
        update.performClick();
        assertEquals("3.1", NSAppManager.getInstance().getLocalAppById("web.wiki").appversion);
        store.findViewById(R.id.line_dingdan_a).performClick();
        store.findViewById(R.id.line_dingdan_d).performClick();
        NSAppDriver.waitUntil(() -> texts(updates, R.id.text_item_listview_appname).isEmpty());
    }

    @Test
    public void theUpdatesTabComparesVersionsAsNumbersSoAnAppNewerThanTheStoresIsNotListed() throws Exception {
        desk();
        // the device has Wiki 3.0 (the store has 3.1) and Notes 1.10, newer than the store's 1.2
        for (String[] app : new String[][]{{"web.wiki", "Wiki", "3", "3.0"}, {"h5.notes", "Notes", "4", "1.10"}}) {
            NSApplication local = new NSApplication();
            local.appid = app[0];
            local.appname = app[1];
            local.apptype = Integer.parseInt(app[2]);
            local.appversion = app[3];
            NSApplicationTools.getInstance().insert(local, true);
        }
        File notes = new File(NSAppManager.getInstance().getLocalH5AppPath() + "h5.notes/config.xml");
        notes.getParentFile().mkdirs();
        assertTrue(notes.createNewFile());
        NSAppManager.getInstance().refreshLocalApps();
        View store = appStore();
        store.findViewById(R.id.line_dingdan_d).performClick();
        ListView updates = store.findViewById(R.id.list_view_needupdate);
        NSAppDriver.waitUntil(() -> updates.getVisibility() == View.VISIBLE && updates.getChildCount() > 0);
        assertEquals(List.of("Wiki"), texts(updates, R.id.text_item_listview_appname));
    }

    @Test
    public void anH5AppIsDownloadedFromItsDetailPageAndOpensFromTheDevice() throws Exception {
        View store = appStore();
        ListView all = store.findViewById(R.id.list_view_wholeapp);
        NSAppDriver.waitUntil(() -> row(all, R.id.text_item_listview_appname, "Notes") != null);
        tapRow(all, "Notes");
        View detail = page(NSWorktableAppDetailFragment.class);
        assertEquals(List.of("Notes"), texts(detail, R.id.text_item_listview_appname));
        assertTrue(((TextView) detail.findViewById(R.id.ns_worktable_appdetail_version)).getText().toString().contains("1.2"));
        assertTrue(((TextView) detail.findViewById(R.id.ns_worktable_appdetail_category)).getText().toString().contains("Office"));

        Button button = detail.findViewById(R.id.btn_item_listview_appoperate);
        assertEquals("Download", button.getText().toString());
        button.performClick();
        // the zip from the server is unpacked into the user's app folder
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("h5.notes"));
        File page = new File(NSAppManager.getInstance().getLocalH5AppPath() + "h5.notes/index.html");
        assertTrue(page.exists());
        assertEquals("1.2", NSAppManager.getInstance().getLocalAppById("h5.notes").appversion);
        NSAppDriver.waitUntil(() -> "Open".equals(((Button) detail.findViewById(R.id.btn_item_listview_appoperate)).getText().toString()));

        detail.findViewById(R.id.btn_item_listview_appoperate).performClick();
        WebView web = webView(NSAppDriver.nextActivity());
        assertEquals("file:" + page.getPath(), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void openingAnAppTheStoreWithdrewOffersToDeleteIt() {
        View desk = desk();
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("web.leave"));
        server.withdraw("web.leave");
        row(desk, R.id.txt_appname, "Leave").performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> !NSAppManager.getInstance().isLocal("web.leave"));
        assertNull(Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAppTheStoreWithdrewIsDeletedFromTheDeviceOnTheNextStart() throws Exception {
        desk();
        NSApplication retired = new NSApplication();
        retired.appid = "web.retired";
        retired.appname = "Retired";
        retired.apptype = 3;
        retired.appversion = "1.0";
        NSApplicationTools.getInstance().insert(retired, true);
        NSAppManager.getInstance().refreshLocalApps();
        assertTrue(NSAppManager.getInstance().isLocal("web.retired"));

        NSAppDriver.launch();
        main = (FragmentActivity) NSAppDriver.nextActivity();
        desk();
        NSAppDriver.waitUntil(() -> !NSAppManager.getInstance().isLocal("web.retired"));
        assertNull(NSApplicationTools.getInstance().query().stream().filter(a -> a.appid.equals("web.retired"))
                .findFirst().orElse(null));
        assertTrue(NSAppManager.getInstance().isLocal("web.leave"));
    }
}
