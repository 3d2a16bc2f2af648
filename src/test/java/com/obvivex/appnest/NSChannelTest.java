package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.channel.fragment.NSChannelAddFragment;
import com.obvivex.appnest.channel.fragment.NSChannelAddSearchFragment;
import com.obvivex.appnest.channel.fragment.NSChannelCommentsFragment;
import com.obvivex.appnest.channel.fragment.NSChannelContentDetailFragment;
import com.obvivex.appnest.channel.fragment.NSChannelContentFragment;
import com.obvivex.appnest.channel.fragment.NSChannelDetailFragment;
import com.obvivex.appnest.channel.fragment.NSChannelHistoryContentFragment;
import com.obvivex.appnest.channel.fragment.NSChannelMainFragment;
import com.obvivex.appnest.channel.fragment.NSChannelSearchFragment;
import com.obvivex.appnest.channel.fragment.NSNoticeDetailFragment;
import com.obvivex.appnest.channel.fragment.NSNoticeMainFragment;
import com.obvivex.appnest.channel.fragment.NSNoticeSearchFragment;
import com.obvivex.appnest.channel.fragment.NSToDoMainFragment2;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Notices, todos and channels, with nora (contacts and message tabs; subscribed to Company News, two todos
 * of the Leave app and one of Survey, an app the server shows alone) logged in against the server stand-in.
 * Notices and todos open by the routes the message list uses for them, or from its rows. An app that the
 * administrator pushes to her is offered while the app is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class NSChannelTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        // nora's device management asks for the location; she allowed it before
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NSAppDriver.logIn("nora", "nora123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs an action that opens a page, and waits for a new page of the given type on top. */
    private View open(Runnable action, Class<? extends Fragment> page) {
        Object before = main.getTopFragment();
        action.run();
        NSAppDriver.waitUntil(() -> main.getTopFragment() != before && page.isInstance(main.getTopFragment())
                && ((Fragment) main.getTopFragment()).getView() != null);
        return ((Fragment) main.getTopFragment()).getView();
    }

    private View tap(View view, Class<? extends Fragment> page) {
        return open(view::performClick, page);
    }

    /** The list row holding a text view with this id and text, once it is shown. */
    private static View row(View page, int id, String text) {
        final View[] found = new View[1];
        NSAppDriver.waitUntil(() -> (found[0] = findRow(page, id, text)) != null);
        return found[0];
    }

    private static View findRow(View page, int id, String text) {
        ArrayList<View> views = new ArrayList<>();
        page.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static <T> void waitFor(Supplier<T> actual, T expected) {
        try {
            NSAppDriver.waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    private View channels() {
        return tap(main.findViewById(R.id.rl_subscription), NSChannelMainFragment.class);
    }

    private View notices() {
        return open(() -> NSRouter.navigateToFragment("/channel/appnest/notice/fragment", null), NSNoticeMainFragment.class);
    }

    /** The conversation list of the message tab. */
    private View messages() {
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(1).performClick();
        NSAppDriver.waitUntil(() -> main.findViewById(R.id.ns_im_messagelist_list) != null);
        return main.findViewById(R.id.ns_im_messagelist_list);
    }

    /** What the message list's row of that name shows as its last message. */
    private static String lastMessage(View messages, String name) {
        return text(row(messages, R.id.ns_im_swipe_message_name, name), R.id.ns_im_swipe_message_content);
    }

    @Test
    public void markingTheNoticesReadClearsTheirUnreadMarks() {
        View notices = open(() -> NSRouter.navigateToFragment("/channel/appnest/notice/fragment", null), NSNoticeMainFragment.class);
        View office = row(notices, R.id.ns_notice_main_item_title, "Office closed Friday");
        View rules = row(notices, R.id.ns_notice_main_item_title, "New expense rules");
        assertEquals(View.VISIBLE, rules.findViewById(R.id.ns_notice_main_item_unread).getVisibility());
        notices.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(notices, R.id.ns_notice_main_item_title, "New expense rules")
                .findViewById(R.id.ns_notice_main_item_unread).getVisibility(), View.GONE);
        assertEquals(View.GONE, row(notices, R.id.ns_notice_main_item_title, "Office closed Friday")
                .findViewById(R.id.ns_notice_main_item_unread).getVisibility());
    }

    @Test
    public void theTodoListShowsTheUsersTodosATodoWithoutCreateTimeAtItsTimestamp() {
        View todos = open(() -> NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", null), NSToDoMainFragment2.class);
        row(todos, R.id.ns_todo_main_item_title, "Approve leave request");
        View order = row(todos, R.id.ns_todo_main_item_title, "Sign purchase order");
        assertEquals(NSDateUtil.getTimebyLong(1765100000000L), text(order, R.id.ns_todo_main_item_time));
    }

    @Test
    public void theContactsHomeListsOnlyTheSubscribedChannelsWithTheirSummaries() {
        View list = channels();
        View news = row(list, R.id.ns_channel_main_item_name, "Company News");
        // opened from the contacts, a channel shows its summary, not its latest content
        assertEquals("News from the board", text(news, R.id.ns_channel_main_item_message));
        assertNull(findRow(list, R.id.ns_channel_main_item_name, "IT Desk"));
    }

    @Test
    public void subscribingToAChannelAddsItToTheChannelList() {
        View list = channels();
        row(list, R.id.ns_channel_main_item_name, "Company News");
        View add = tap(list.findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View detail = tap(row(add, R.id.ns_channel_add_item_name, "IT Desk"), NSChannelDetailFragment.class);
        detail.findViewById(R.id.ns_channel_detail_focus).performClick();
        waitFor(() -> detail.findViewById(R.id.ns_channel_detail_enter).getVisibility(), View.VISIBLE);
        // the detail took the add page's place: back leads to the channel list
        open(main::onBackPressed, NSChannelMainFragment.class);
        assertEquals("Outages and upgrades", text(row(list, R.id.ns_channel_main_item_name, "IT Desk"), R.id.ns_channel_main_item_message));
    }

    @Test
    public void aChannelOpensItsContentsAndAContentItsDetail() {
        View contents = tap(row(channels(), R.id.ns_channel_main_item_name, "Company News"), NSChannelContentFragment.class);
        View detail = tap(row(contents, R.id.ns_channel_content_item_title, "Q4 results"), NSChannelContentDetailFragment.class);
        assertEquals("Company News", text(detail, R.id.ns_sdk_topbar_centertitle));
        waitFor(() -> text(detail, R.id.ns_channel_content_detail_fragment_bottom_like_number), "Like");
        // a tap likes the content, the next takes the like back
        detail.findViewById(R.id.ns_channel_content_detail_fragment_bottom_like).performClick();
        waitFor(() -> text(detail, R.id.ns_channel_content_detail_fragment_bottom_like_number), "1");
        detail.findViewById(R.id.ns_channel_content_detail_fragment_bottom_like).performClick();
        waitFor(() -> text(detail, R.id.ns_channel_content_detail_fragment_bottom_like_number), "Like");
    }

    @Test
    public void cancellingASubscriptionLeavesTheChannelUnsubscribed() {
        View add = tap(channels().findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View detail = tap(row(add, R.id.ns_channel_add_item_name, "Company News"), NSChannelDetailFragment.class);
        assertEquals(View.GONE, detail.findViewById(R.id.ns_channel_detail_focus).getVisibility());
        detail.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, main.getString(R.string.ns_channel_channel_detail_menu_cancelfocus), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        waitFor(() -> detail.findViewById(R.id.ns_channel_detail_focus).getVisibility(), View.VISIBLE);
        // the server keeps it: opened again, the channel offers to subscribe
        NSAppDriver.waitUntil(() -> !(main.getTopFragment() instanceof NSChannelDetailFragment));
        View again = tap(row(open(() -> NSRouter.navigateToFragment("/channel/appnest/channel/add/fragment", null),
                NSChannelAddFragment.class), R.id.ns_channel_add_item_name, "Company News"), NSChannelDetailFragment.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ns_channel_detail_focus).getVisibility());
    }

    @Test
    public void cancellingTheOnlySubscriptionEmptiesTheChannelList() {
        View list = channels();
        row(list, R.id.ns_channel_main_item_name, "Company News");
        View add = tap(list.findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View detail = tap(row(add, R.id.ns_channel_add_item_name, "Company News"), NSChannelDetailFragment.class);
        detail.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, main.getString(R.string.ns_channel_channel_detail_menu_cancelfocus), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // back on the channel list, the row is gone and the list says there is no channel
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSChannelMainFragment);
        waitFor(() -> list.findViewById(R.id.no_data_layout).getVisibility(), View.VISIBLE);
        assertEquals(main.getString(R.string.ns_channel_channel_no_channel), text(list, R.id.no_favourite_text));
        waitFor(() -> findRow(list, R.id.ns_channel_main_item_name, "Company News") == null, true);
    }

    @Test
    public void aNoticeOpensWithItsContentAndAttachmentAndIsReadOnTheServer() throws Exception {
        View notices = notices();
        View detail = tap(row(notices, R.id.ns_notice_main_item_title, "New expense rules"), NSNoticeDetailFragment.class);
        assertEquals("Receipts are due in 30 days.", text(detail, R.id.ns_notice_detail_content));
        View attachment = (View) detail.findViewById(R.id.ns_notice_detail_attachment_name).getParent();
        assertEquals("expense-rules.txt", text(attachment, R.id.ns_notice_detail_attachment_name));
        attachment.performClick();
        waitFor(() -> text(attachment, R.id.ns_notice_detail_attachment_state), main.getString(R.string.ns_im_filedownload_open));
        assertEquals("Expense rules: receipts within 30 days", new String(Files.readAllBytes(
                new File(NSUserFileAccessor.FILE_PATH, "expense-rules.txt").toPath()), StandardCharsets.UTF_8));
        waitFor(() -> server.hasReadNotice("nora", "nt-2"), true);
        // back in the list, the notice is read
        open(main::onBackPressed, NSNoticeMainFragment.class);
        assertEquals(View.GONE, row(notices, R.id.ns_notice_main_item_title, "New expense rules")
                .findViewById(R.id.ns_notice_main_item_unread).getVisibility());
    }

    @Test
    public void theSearchesFindTheStoredChannelsAndNoticesByTheirWords() {
        View list = channels();
        row(list, R.id.ns_channel_main_item_name, "Company News");
        View channelSearch = tap(list.findViewById(R.id.ns_channel_main_fragment_edit_search), NSChannelSearchFragment.class);
        ((EditText) channelSearch.findViewById(R.id.et_search)).setText("news");
        tap(row(channelSearch, R.id.ns_channel_main_item_name, "Company News"), NSChannelContentFragment.class);

        View notices = notices();
        row(notices, R.id.ns_notice_main_item_title, "Office closed Friday");
        View noticeSearch = tap(notices.findViewById(R.id.ns_notice_main_fragment_edit_search), NSNoticeSearchFragment.class);
        // found by its content
        ((EditText) noticeSearch.findViewById(R.id.et_search)).setText("receipts");
        View found = row(noticeSearch, R.id.ns_notice_main_item_title, "New expense rules");
        assertNull(findRow(noticeSearch, R.id.ns_notice_main_item_title, "Office closed Friday"));
        tap(found, NSNoticeDetailFragment.class);
    }

    @Test
    public void theMessageListShowsTheTodosAndATodoOpensItsApp() throws Exception {
        View messages = messages();
        waitFor(() -> lastMessage(messages, "To-dos"), "Sign purchase order");
        // the app the server shows alone has a row of its own
        assertEquals("Rate the canteen", lastMessage(messages, "Survey"));
        View todos = tap(row(messages, R.id.ns_im_swipe_message_name, "To-dos"), NSToDoMainFragment2.class);
        // Leave is not on the device: the first to-do installs it, the next opens it
        row(todos, R.id.ns_todo_main_item_title, "Approve leave request").performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ShadowToast::getTextOfLatestToast, main.getString(R.string.ns_worktable_string_install_start));
        row(todos, R.id.ns_todo_main_item_title, "Sign purchase order").performClick();
        Activity app = NSAppDriver.nextActivity();
        assertTrue(app instanceof NSWebviewActivity);
        // read on the Unread page, it leaves that page and the All page shows it read
        waitFor(() -> row(todos, R.id.ns_todo_main_item_title, "Sign purchase order")
                .findViewById(R.id.ns_todo_main_item_unread).getVisibility(), View.GONE);
    }

    @Test
    public void theNoticeAndSubscriptionRowsShowTheServersNewestWithoutTheirListsOpened() {
        View messages = messages();
        waitFor(() -> lastMessage(messages, "Notices"), "New expense rules");
        waitFor(() -> lastMessage(messages, "Subscriptions"), "Q4 results");
    }

    @Test
    public void searchingChannelsToAddFindsThemOnTheServer() {
        View add = tap(channels().findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View search = tap(add.findViewById(R.id.ns_channel_add_fragment_edit_search), NSChannelAddSearchFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("desk");
        View detail = tap(row(search, R.id.ns_channel_add_item_name, "IT Desk"), NSChannelDetailFragment.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ns_channel_detail_focus).getVisibility());
    }

    @Test
    public void aSearchForChannelsToAddThatFindsNothingLeavesNoRowOfTheSearchBefore() {
        View add = tap(channels().findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View search = tap(add.findViewById(R.id.ns_channel_add_fragment_edit_search), NSChannelAddSearchFragment.class);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("desk");
        row(search, R.id.ns_channel_add_item_name, "IT Desk");
        words.setText("zzz");
        waitFor(() -> search.findViewById(R.id.ns_channel_main_search_fragment_none).getVisibility(), View.VISIBLE);
        waitFor(() -> findRow(search, R.id.ns_channel_add_item_name, "IT Desk") == null, true);
    }

    @Test
    public void aCommentOnAnArticleIsKeptAndListed() {
        View contents = tap(row(channels(), R.id.ns_channel_main_item_name, "Company News"), NSChannelContentFragment.class);
        View detail = tap(row(contents, R.id.ns_channel_content_item_title, "Q4 results"), NSChannelContentDetailFragment.class);
        waitFor(() -> text(detail, R.id.ns_channel_content_detail_fragment_bottom_like_number), "Like");
        detail.findViewById(R.id.ns_channel_content_detail_fragment_bottom_edit_text).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) detail.findViewById(R.id.ns_channel_content_detail_fragment_pop_edit)).setText("Well done");
        detail.findViewById(R.id.ns_channel_content_detail_fragment_pop_comment).performClick();
        waitFor(() -> text(detail, R.id.ns_channel_content_detail_fragment_bottom_comment_number), "1");
        View comments = tap(detail.findViewById(R.id.ns_channel_content_detail_fragment_bottom_comment), NSChannelCommentsFragment.class);
        assertEquals("Nora Lu", text(row(comments, R.id.ns_channel_comments_item_comment, "Well done"), R.id.ns_channel_comments_item_name));
    }

    @Test
    public void theHistoryOfAChannelComesFromTheServer() {
        View add = tap(channels().findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View detail = tap(row(add, R.id.ns_channel_add_item_name, "IT Desk"), NSChannelDetailFragment.class);
        View history = tap(detail.findViewById(R.id.ns_channel_detail_history_rl), NSChannelHistoryContentFragment.class);
        row(history, R.id.ns_channel_content_item_title, "VPN upgrade Sunday");
        row(history, R.id.ns_channel_content_item_title, "New printers on floor 2");
    }

    @Test
    public void aPageOfTheHistoryThatFailsToLoadLeavesNoLoadingRowBehind() throws Exception {
        for (int i = 1; i <= 10; i++) {
            server.postContent("ch-it", "Maintenance note " + i, 1764000000000L - i);
        }
        View add = tap(channels().findViewById(R.id.ns_sdk_img_rigthimage), NSChannelAddFragment.class);
        View detail = tap(row(add, R.id.ns_channel_add_item_name, "IT Desk"), NSChannelDetailFragment.class);
        View history = tap(detail.findViewById(R.id.ns_channel_detail_history_rl), NSChannelHistoryContentFragment.class);
        RecyclerView list = history.findViewById(R.id.ns_channel_history_content_fragment_recy);
        row(history, R.id.ns_channel_content_item_title, "VPN upgrade Sunday");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        NSAppDriver.waitUntil(() -> !list.canScrollVertically(1));
        // the connection is lost, and the user pulls the list up for the next page
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        String loading = main.getString(R.string.ns_refresh_footer_loading);
        ShadowLooper.idleMainLooper();
        assertTrue(findShown(list, loading));
        NSAppDriver.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        ShadowLooper.idleMainLooper();
        assertFalse(findShown(list, loading));
    }

    private static boolean findShown(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.stream().anyMatch(View::isShown);
    }

    @Test
    public void anAppPushedWhileTheAppIsInTheBackgroundIsOfferedAndItsOkDownloadsIt() throws Exception {
        NSAppDriver.waitUntilImOnline(server);
        NSAppDriver.leaveApp();
        server.pushApp("nora", "h5.notes");
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Notes" + main.getString(R.string.ns_worktable_string_install_pushapp_tip),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ShadowToast::getTextOfLatestToast, main.getString(R.string.ns_document_str_startdownload) + "Notes");
    }
}
