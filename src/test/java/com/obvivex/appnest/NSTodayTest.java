package com.obvivex.appnest;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.today.fragment.NSTileFragment;
import com.obvivex.appnest.today.fragment.NSTodayFragment;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Today tab, with wendy (store apps Leave, Notes, News, Wiki, Survey, Forms; two tiles) logged in. */
@RunWith(RobolectricTestRunner.class)
public class NSTodayTest {
    private CasServer server;
    private FragmentActivity main;
    private View today;

    @Before
    public void openToday() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("wendy", "wendy123");
        openToday((FragmentActivity) NSAppDriver.nextActivity());
    }

    private void openToday(FragmentActivity mainActivity) {
        main = mainActivity;
        // wendy's tabs: today, workbench (her default), me
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(0).performClick();
        final View[] page = new View[1];
        NSAppDriver.waitUntil(() -> {
            NSTodayFragment fragment = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSTodayFragment.class);
            return fragment != null && (page[0] = fragment.getView()) != null;
        });
        today = page[0];
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private List<String> apps() {
        return NSWorkbenchTest.texts(today, R.id.ns_today_normal_app_name);
    }

    @Test
    public void todayShowsThreeFrequentAppsWithMoreAndTheServersTiles() {
        NSAppDriver.waitUntil(() -> apps().size() == 4);
        assertEquals(List.of("Leave", "Notes", "News", "More"), apps());
        NSWorkbenchTest.row(today, R.id.ns_today_normal_app_name, "More").findViewById(R.id.ns_today_normal_app_icon).performClick();
        NSAppDriver.waitUntil(() -> apps().size() == 7);
        assertEquals(List.of("Leave", "Notes", "News", "Wiki", "Survey", "Forms", "Collapse"), apps());

        // the tiles, in the server's order, at the height the server gives
        LinearLayout tiles = today.findViewById(R.id.rl_ns_today_tile_layout);
        NSAppDriver.waitUntil(() -> tiles.getChildCount() == 2);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        assertEquals("https://tiles.example.org/weather.html", Shadows.shadowOf((WebView) tiles.getChildAt(0)).getLastLoadedUrl());
        assertEquals("https://tiles.example.org/sales.html", Shadows.shadowOf((WebView) tiles.getChildAt(1)).getLastLoadedUrl());
        assertEquals(420, tiles.getChildAt(1).getLayoutParams().height);
    }

    @Test
    public void aTileRemovedOnTheTilePageIsGoneFromTodayAlsoAfterTheNextStart() throws Exception {
        LinearLayout tiles = today.findViewById(R.id.rl_ns_today_tile_layout);
        NSAppDriver.waitUntil(() -> tiles.getChildCount() == 2);
        today.findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        final View[] page = new View[1];
        NSAppDriver.waitUntil(() -> {
            NSTileFragment fragment = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSTileFragment.class);
            return fragment != null && (page[0] = fragment.getView()) != null
                    && NSWorkbenchTest.texts(page[0], R.id.ns_tile_item_sel_txt_name).size() == 2;
        });
        assertEquals(List.of("Weather", "Sales today"), NSWorkbenchTest.texts(page[0], R.id.ns_tile_item_sel_txt_name));
        NSWorkbenchTest.row(page[0], R.id.ns_tile_item_sel_txt_name, "Weather").findViewById(R.id.ns_tile_item_img_delete).performClick();
        ArrayList<View> remove = new ArrayList<>();
        NSAppDriver.waitUntil(() -> {
            page[0].findViewsWithText(remove, "Remove", View.FIND_VIEWS_WITH_TEXT);
            return !remove.isEmpty();
        });
        // the menu item is the text's parent
        ((View) remove.get(0).getParent()).performClick();
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page[0], R.id.ns_tile_item_sel_txt_name).size() == 1);
        page[0].findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> tiles.getChildCount() == 1);
        assertEquals("https://tiles.example.org/sales.html", Shadows.shadowOf((WebView) tiles.getChildAt(0)).getLastLoadedUrl());

        // the server still offers both; the next start shows the one chosen
        NSAppDriver.launch();
        openToday((FragmentActivity) NSAppDriver.nextActivity());
        LinearLayout again = today.findViewById(R.id.rl_ns_today_tile_layout);
        NSAppDriver.waitUntil(() -> Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() == null
                && again.getChildCount() == 1 && "https://tiles.example.org/sales.html".equals(
                Shadows.shadowOf((WebView) again.getChildAt(0)).getLastLoadedUrl()));
    }

    @Test
    public void aFrequentAppOpensFromToday() throws Exception {
        NSAppDriver.waitUntil(() -> apps().size() == 4);
        // the workbench has put Leave on the device (the server's mandatory app)
        NSAppDriver.waitUntil(() -> com.obvivex.appnest.worktable.appmanage.NSAppManager.getInstance().isLocal("web.leave"));
        NSWorkbenchTest.row(today, R.id.ns_today_normal_app_name, "Leave").findViewById(R.id.ns_today_normal_app_icon).performClick();
        NSWebviewActivity web = (NSWebviewActivity) NSAppDriver.nextActivity();
        WebView view = web.findViewById(R.id.ns_worktable_webview);
        NSAppDriver.waitUntil(() -> Shadows.shadowOf(view).getLastLoadedUrl() != null);
        assertEquals("https://oa.example.org/leave/apply?user=wendy", Shadows.shadowOf(view).getLastLoadedUrl());
    }
}
