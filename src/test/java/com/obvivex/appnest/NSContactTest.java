package com.obvivex.appnest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.calendar.fragment.NSCalendarHomeFragment;
import com.obvivex.appnest.calendar.fragment.NSCalendarProxyManagerFragment;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;
import com.obvivex.appnest.contact.activity.NSMemberInfoActivity;
import com.obvivex.appnest.contact.common.NSContactBridge;
import com.obvivex.appnest.contact.common.NSGetMultipleMemberInfoCallback;
import com.obvivex.appnest.contact.fragment.NSContactFragment;
import com.obvivex.appnest.contact.fragment.NSContactSelectFragment;
import com.obvivex.appnest.contact.fragment.NSSearchContactFragment;
import com.obvivex.appnest.contact.fragment.NSStarContactFragment;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.host.NSAppDriver;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The contacts tab, with erin (contacts and calendar tabs, department Mobile under
 * Head Office / Engineering) logged in against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NSContactTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("erin", "erin123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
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
                while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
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

    private View myDepartment() {
        return NSAppDriver.open(main, main.findViewById(R.id.rl_my_department), NSContactFragment.class);
    }

    private Activity card(View page, String name) throws ClassNotFoundException {
        row(page, R.id.tv_staff, name).performClick();
        Activity card = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> name.equals(text(card.getWindow().getDecorView(), R.id.tv_contact_name)));
        return card;
    }

    @Test
    public void theCompanyOpensLevelByLevelDownToADepartmentsMembers() {
        View company = NSAppDriver.open(main, main.findViewById(R.id.rl_org_hierarchy), NSContactFragment.class);
        View headOffice = NSAppDriver.open(main, row(company, R.id.tv_department_name, "Head Office"), NSContactFragment.class);
        row(headOffice, R.id.tv_department_name, "Finance");
        View engineering = NSAppDriver.open(main, row(headOffice, R.id.tv_department_name, "Engineering"), NSContactFragment.class);
        assertEquals("Engineering", text(engineering, R.id.ns_sdk_topbar_centertitle));
        row(engineering, R.id.tv_staff, "Frank Zhou");
        // Mobile and everyone below it: erin, grace and ivan
        View mobile = row(engineering, R.id.tv_department_name, "Mobile");
        assertEquals("3", text(mobile, R.id.tv_department_staff_size));
        assertNull(findRow(engineering, R.id.tv_staff, "Grace Lin"));
    }

    @Test
    public void aMembersCardShowsTheServersProfile() throws Exception {
        Activity card = card(myDepartment(), "Grace Lin");
        assertEquals("Design review at 3", text(card.getWindow().getDecorView(), R.id.tv_signature));
        // one level above erin: within her admin policy's gap, so the actions stay
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_actions).getVisibility());
        assertEquals(NSMemberInfoActivity.class, card.getClass());
    }

    @Test
    public void underAdminModeACardOfSomeoneMoreThanTheLevelGapAboveOffersNoActions() throws Exception {
        // erin is at level 2 and her policy's gap is 1: ivan (4) is beyond it (grace, 3, is not: see above)
        Activity ivan = card(myDepartment(), "Ivan Gao");
        assertEquals(View.GONE, ivan.findViewById(R.id.ll_actions).getVisibility());
    }

    @Test
    public void theMemberLookupForOtherModulesNamesTheIdsItCouldNotFind() {
        NSGetMembersRspInfo[] found = new NSGetMembersRspInfo[1];
        NSContactBridge.getInstance().getMultipleMemberInfo(Arrays.asList("grace", "nobody"), null,
                new NSGetMultipleMemberInfoCallback() {
                    @Override
                    public void onGetMemberInfoSuccess(NSGetMembersRspInfo info) {
                        found[0] = info;
                    }

                    @Override
                    public void onGetMemberInfoFailure(String message) {
                        throw new AssertionError(message);
                    }
                });
        NSAppDriver.waitUntil(() -> found[0] != null);
        assertEquals(1, found[0].getUserInfoList().size());
        assertEquals("Grace Lin", found[0].getUserInfoList().get(0).getUsername());
        assertEquals(Arrays.asList("nobody"), found[0].getFailIds());
    }

    @Test
    public void aStarredMemberIsListedUnderStarContacts() throws Exception {
        Activity card = card(myDepartment(), "Grace Lin");
        View star = card.findViewById(R.id.star_layout);
        String unstarred = text(card.getWindow().getDecorView(), R.id.star_text_view);
        star.performClick();
        NSAppDriver.waitUntil(() -> !unstarred.equals(text(card.getWindow().getDecorView(), R.id.star_text_view)));
        card.finish();
        main.onBackPressed();
        View stars = NSAppDriver.open(main, main.findViewById(R.id.star_contact_layout), NSStarContactFragment.class);
        row(stars, R.id.username_text, "Grace Lin");
    }

    @Test
    public void aMemberUnstarredFromTheFilteredStarListLeavesIt() throws Exception {
        // erin has starred Frank and Henry
        View stars = NSAppDriver.open(main, main.findViewById(R.id.star_contact_layout), NSStarContactFragment.class);
        row(stars, R.id.username_text, "Henry Ma");
        EditText filter = stars.findViewById(R.id.search_bar);
        filter.setText("frank");
        NSAppDriver.waitUntil(() -> findRow(stars, R.id.username_text, "Henry Ma") == null);
        row(stars, R.id.username_text, "Frank Zhou").performClick();
        Activity card = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> "Frank Zhou".equals(text(card.getWindow().getDecorView(), R.id.tv_contact_name)));
        String starred = text(card.getWindow().getDecorView(), R.id.star_text_view);
        card.findViewById(R.id.star_layout).performClick();
        NSAppDriver.waitUntil(() -> !starred.equals(text(card.getWindow().getDecorView(), R.id.star_text_view)));
        card.onBackPressed();
        NSAppDriver.waitUntil(() -> findRow(stars, R.id.username_text, "Frank Zhou") == null);
        filter.setText("");
        row(stars, R.id.username_text, "Henry Ma");
        assertNull(findRow(stars, R.id.username_text, "Frank Zhou"));
    }

    @Test
    public void searchFindsMembersByName() {
        View search = NSAppDriver.open(main, myDepartment().findViewById(R.id.et_search), NSSearchContactFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("zhou");
        row(search, R.id.tv_contact_name, "Frank Zhou");
        assertNull(findRow(search, R.id.tv_contact_name, "Grace Lin"));
    }

    @Test
    public void membersPickedInTheSelectorBecomeCalendarDelegates() {
        NSBottomBar bottomBar = main.findViewById(R.id.ns_main_bottomBar);
        bottomBar.setCurrentItem(1);
        NSCalendarHomeFragment calendar = (NSCalendarHomeFragment) find(main.getSupportFragmentManager(), NSCalendarHomeFragment.class);
        // its menu waits for the calendar's settings
        NSAppDriver.waitUntil(() -> calendar.nsCollectionAppListRspInfo != null);
        calendar.getView().findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        View delegates = NSAppDriver.open(main, tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delegates"),
                NSCalendarProxyManagerFragment.class);
        View selector = NSAppDriver.open(main, delegates.findViewById(R.id.ns_sdk_righttitle), NSContactSelectFragment.class);
        View mobile = NSAppDriver.open(main, selector.findViewById(R.id.rl_my_department), NSContactSelectFragment.class);
        View grace = row(mobile, R.id.tv_staff, "Grace Lin");
        // erin can't pick herself
        assertNull(findRow(mobile, R.id.tv_staff, "Erin Xu"));
        grace.performClick();
        mobile.findViewById(R.id.ns_contact_ok).performClick();
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSCalendarProxyManagerFragment);
        // added on the server, then the list is read back from it
        row(delegates, R.id.ns_calendar_proxy_member_item_name, "Grace Lin");
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tapText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }
}
