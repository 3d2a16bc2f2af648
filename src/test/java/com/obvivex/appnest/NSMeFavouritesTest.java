package com.obvivex.appnest;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.document.NSDocumentHomeFragment;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.maplocation.fragment.NSLocationDetailFragment;
import com.obvivex.appnest.more.fragment.NSFavouriteListFragment;
import com.obvivex.appnest.more.fragment.NSFavouriteSearchFragment;
import com.obvivex.appnest.more.fragment.NSFileDetailFragment;
import com.obvivex.appnest.more.net.bean.NSCollectionInfo;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.obvivex.appnest.NSMeProfileTest.tapRow;
import static com.obvivex.appnest.NSMeProfileTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Favourites from the Me tab: browse by type, page, delete, search, open, download files, save an image to the
 * cloud disk. alice has four. */
@RunWith(RobolectricTestRunner.class)
public class NSMeFavouritesTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("alice", "alice123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
        // the Me tab
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(2).performClick();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private View page(Class<?> type) {
        NSAppDriver.waitUntil(() -> type.isInstance(main.getTopFragment()));
        return ((Fragment) main.getTopFragment()).getView();
    }

    private View favourites() {
        main.findViewById(R.id.ns_more_collection_rl).performClick();
        View list = page(NSFavouriteListFragment.class);
        NSAppDriver.waitUntil(() -> withText(list, "plan.txt") != null);
        return list;
    }

    private static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        NSAppDriver.waitUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aTypeFromTheMenuShowsOnlyFavouritesOfThatType() {
        View list = favourites();
        assertNotNull(withText(list, "Release notes"));
        list.findViewById(R.id.center_layout).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(menu.getContentView(), main.getString(R.string.ns_more_type_file));
        NSAppDriver.waitUntil(() -> withText(list, "Release notes") == null);
        assertNotNull(withText(list, "plan.txt"));
        assertEquals(main.getString(R.string.ns_more_type_file), ((android.widget.TextView) list.findViewById(R.id.ns_sdk_topbar_centertitle)).getText().toString());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() {
        for (int i = 0; i < 25; i++) {
            JSONObject text = new JSONObject();
            text.put("text", "Note " + i);
            server.collect("alice", 6, "Bob Li", text);
        }
        main.findViewById(R.id.ns_more_collection_rl).performClick();
        View list = page(NSFavouriteListFragment.class);
        RecyclerView recycler = list.findViewById(R.id.favourite_list);
        // the search bar and a first page of 20
        NSAppDriver.waitUntil(() -> recycler.getAdapter().getItemCount() == 21);
        recycler.scrollToPosition(20);
        NSAppDriver.waitUntil(() -> !recycler.canScrollVertically(1));
        pullUp(list.findViewById(R.id.list_refresh_layout));
        NSAppDriver.waitUntil(() -> recycler.getAdapter().getItemCount() == 30);
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void aDeletedFavouriteLeavesTheListAndTheServer() {
        View list = favourites();
        View row = withText(list, "Release notes");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> withText(list, "Release notes") == null);
        assertEquals(3, server.favouritesOf("alice").size());
        assertTrue(server.favouritesOf("alice").stream().noneMatch(f -> "fav-share".equals(((JSONObject) f).getString("collectionid"))));
    }

    @Test
    public void aSharedLinkOpensInTheAppsBrowser() {
        tapRow(favourites(), "Release notes");
        Intent web = nextStarted();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), web.getComponent().getPackageName());
        assertTrue(web.getComponent().getClassName().toLowerCase().contains("webview"));
    }

    @Test
    public void aFavouritePlaceOpensOnItsMap() throws Exception {
        JSONObject place = new JSONObject();
        place.put("lat", 31.2702);
        place.put("lng", 121.4977);
        place.put("addressname", "Harbour Museum");
        place.put("address", "1 Museum Avenue");
        server.collect("alice", NSCollectionInfo.TYPE_LOCATION, "Bob Li", place);
        tapRow(favourites(), "Harbour Museum");
        NSSupportActivity map = (NSSupportActivity) NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> map.getTopFragment() instanceof NSLocationDetailFragment);
        NSLocationDetailFragment detail = (NSLocationDetailFragment) map.getTopFragment();
        assertEquals("Harbour Museum", ((TextView) map.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_name)).getText().toString());
        assertEquals("1 Museum Avenue", ((TextView) map.findViewById(R.id.ns_maplocation_activity_tv_location_list_item_address)).getText().toString());
        // the map is centred there
        assertEquals(31.2702, detail.lat, 0);
        assertEquals(121.4977, detail.lng, 0);
    }

    @Test
    public void aSearchMatchesTheTextAndTheSenderIgnoringCase() {
        View list = favourites();
        tapRow(list, main.getString(R.string.ns_more_favourite_search_hint));
        View search = page(NSFavouriteSearchFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("carol");
        NSAppDriver.waitUntil(() -> withText(search, "Release notes") != null);
        assertNotNull(withText(search, "Bob Li"));
        assertNull(withText(search, "plan.txt"));
        ((EditText) search.findViewById(R.id.et_search)).setText("PLAN");
        NSAppDriver.waitUntil(() -> withText(search, "plan.txt") != null);
        assertNull(withText(search, "Release notes"));
    }

    @Test
    public void aFileIsDownloadedOnceAndThenOpensStraightAway() throws Exception {
        tapRow(favourites(), "plan.txt");
        View detail = page(NSFileDetailFragment.class);
        detail.findViewById(R.id.download_view).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        File saved = new File(NSUserFileAccessor.FAVOURITES_PATH, "plan.txt");
        assertEquals("Plan: ship version 2 soon", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        main.onBackPressed();
        tapRow(page(NSFavouriteListFragment.class), "plan.txt");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertTrue(main.getTopFragment() instanceof NSFavouriteListFragment);
    }

    @Test
    public void aFileTheServerNoLongerHasFailsToDownload() {
        JSONObject gone = new JSONObject();
        gone.put("fileid", "file-gone");
        gone.put("filename", "old.txt");
        gone.put("size", 10);
        server.collect("alice", 3, "Bob Li", gone);
        tapRow(favourites(), "old.txt");
        page(NSFileDetailFragment.class).findViewById(R.id.download_view).performClick();
        String failed = main.getString(R.string.ns_im_message_file_download_fail);
        NSAppDriver.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedDownloadIsTriedAgainFromItsButton() {
        JSONObject gone = new JSONObject();
        gone.put("fileid", "file-gone");
        gone.put("filename", "old.txt");
        gone.put("size", 10);
        server.collect("alice", 3, "Bob Li", gone);
        tapRow(favourites(), "old.txt");
        View detail = page(NSFileDetailFragment.class);
        detail.findViewById(R.id.download_view).performClick();
        String failed = main.getString(R.string.ns_im_message_file_download_fail);
        NSAppDriver.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        detail.findViewById(R.id.download_or_pause_view).performClick();
        NSAppDriver.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anImageIsSavedFromItsViewerToMyFiles() throws Exception {
        JSONObject image = new JSONObject();
        image.put("fileid", "splash-img");
        server.collect("alice", 1, "Bob Li", image);
        tapRow(favourites(), main.getString(R.string.ns_more_type_image));
        Dialog viewer = ShadowDialog.getLatestDialog();
        withText(viewer.getWindow().getDecorView(), main.getString(R.string.ns_imagetrans_save)).performClick();
        // the folder picker starts at my files' top folder
        Activity folders = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> folders.findViewById(R.id.txt_save) != null);
        folders.findViewById(R.id.txt_save).performClick();
        NSAppDriver.waitUntil(folders::isFinishing);
        viewer.dismiss();
        main.onBackPressed();
        tapRow(main.findViewById(R.id.ns_more_app_recycle), "Documents");
        page(NSDocumentHomeFragment.class).findViewById(R.id.layout_personal_file).performClick();
        Activity files = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> withText(files.getWindow().getDecorView(), "splash.png") != null);
        // the server keeps the image as a file: the copy has that file's size
        View row = (View) withText(files.getWindow().getDecorView(), "splash.png").getParent();
        assertTrue(((TextView) row.findViewById(R.id.txt_share_file_time)).getText().toString().endsWith("  270B"));
    }
}
