package com.obvivex.appnest;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.channel.fragment.NSChannelAddFragment;
import com.obvivex.appnest.channel.fragment.NSChannelContentDetailFragment;
import com.obvivex.appnest.channel.fragment.NSChannelContentFragment;
import com.obvivex.appnest.channel.fragment.NSChannelDetailFragment;
import com.obvivex.appnest.channel.fragment.NSChannelMainFragment;
import com.obvivex.appnest.channel.fragment.NSNoticeMainFragment;
import com.obvivex.appnest.channel.fragment.NSToDoMainFragment2;
import com.obvivex.appnest.host.NSAppDriver;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Notices, todos and channels, with nora (contacts tab; subscribed to Company News, two OA todos) logged in
 * against the server stand-in. Notices and todos open by the routes the message list uses for them.
 */
@RunWith(RobolectricTestRunner.class)
public class NSChannelTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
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
}
