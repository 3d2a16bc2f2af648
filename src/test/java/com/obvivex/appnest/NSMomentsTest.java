package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.maplocation.fragment.NSLocationSearchFragment;
import com.obvivex.appnest.moments.activity.NSAddArticleActivity;
import com.obvivex.appnest.moments.activity.NSArticleDetailActivity;
import com.obvivex.appnest.moments.activity.NSArticleTypeActivity;
import com.obvivex.appnest.moments.activity.NSMemberListActivity;
import com.obvivex.appnest.moments.activity.NSSearchWrapperActivity;
import com.obvivex.appnest.moments.common.NSMomentsBundleInfo;
import com.obvivex.appnest.moments.fragment.NSCircleListFragment;
import com.obvivex.appnest.moments.fragment.NSFavouriteArticlesFragment;
import com.obvivex.appnest.moments.fragment.NSMomentsFragment;
import com.obvivex.appnest.more.fragment.NSMore2Fragment;

import casserver.CasServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The circles (moments) tab, with molly logged in: she follows Running (Alice's "5 km" post) and
 * Books (Bob's anonymous "Dune" post), not Chess.
 */
@RunWith(RobolectricTestRunner.class)
public class NSMomentsTest {
    private CasServer server;
    private FragmentActivity main;
    private View moments;

    @Before
    public void openMoments() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("molly", "molly123");
        main = (FragmentActivity) NSAppDriver.nextActivity();
        final View[] page = new View[1];
        NSAppDriver.waitUntil(() -> {
            NSMomentsFragment fragment = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSMomentsFragment.class);
            return fragment != null && (page[0] = fragment.getView()) != null;
        });
        moments = page[0];
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private List<String> articles(View root) {
        return NSWorkbenchTest.texts(root, R.id.article_content);
    }

    @Test
    public void theTabListsTheFollowedCirclesArticlesNewestFirstWithTheAnonymousAuthorsNickname() {
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        assertEquals(List.of("Finished Dune, on to the sequel", "5 km along the river today"), articles(moments));
        assertEquals(List.of("Books", "Running"), NSWorkbenchTest.texts(moments, R.id.article_circle_name));
        assertEquals(List.of("Bob", "Alice Wang"), NSWorkbenchTest.texts(moments, R.id.article_user_name));
    }

    @Test
    public void theTitleListsTheFollowedCirclesAndOneShowsOnlyItsArticles() {
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        moments.findViewById(R.id.center_layout).performClick();
        NSAppDriver.waitUntil(() -> moments.findViewById(R.id.translucent_cover).getVisibility() == View.VISIBLE);
        View circles = moments.findViewById(R.id.community_list);
        NSAppDriver.waitUntil(() -> textsOf(circles).size() == 3);
        assertEquals(List.of(main.getString(R.string.ns_moments_all_circles), "Running", "Books"), textsOf(circles));
        NSWorkbenchTest.row(circles, R.id.circle_name_text, "Running").performClick();
        NSAppDriver.waitUntil(() -> articles(moments).equals(List.of("5 km along the river today")));
        assertEquals(View.GONE, moments.findViewById(R.id.translucent_cover).getVisibility());
    }

    private List<String> textsOf(View circles) {
        return NSWorkbenchTest.texts(circles, R.id.circle_name_text);
    }

    private Activity openArticle(String content) throws Exception {
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        NSWorkbenchTest.row(moments, R.id.article_content, content).performClick();
        return NSAppDriver.nextActivity();
    }

    @Test
    public void anArticleOpensOnItsOwnPage() throws Exception {
        Activity detail = openArticle("5 km along the river today");
        assertTrue(detail instanceof NSArticleDetailActivity);
        View page = detail.getWindow().getDecorView();
        NSAppDriver.waitUntil(() -> articles(page).size() == 1);
        assertEquals(List.of("5 km along the river today"), articles(page));
        assertEquals(List.of("Running"), NSWorkbenchTest.texts(page, R.id.article_circle_name));
    }

    @Test
    public void aCommentSentFromTheArticlePageIsListedUnderIt() throws Exception {
        Activity detail = openArticle("Finished Dune, on to the sequel");
        View page = detail.getWindow().getDecorView();
        NSAppDriver.waitUntil(() -> articles(page).size() == 1);
        page.findViewById(R.id.comment_layout).performClick();
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.ns_moments_comment_edit)).setText("Loved it too");
        box.findViewById(R.id.ns_moments_comment_send).performClick();
        NSAppDriver.waitUntil(() -> detail.getString(R.string.ns_moments_hint_reply_success).equals(ShadowToast.getTextOfLatestToast()));
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.comment_content).equals(List.of("Loved it too")));
        assertEquals(List.of("Molly Qian"), NSWorkbenchTest.texts(page, R.id.comment_user_name));
    }

    @Test
    public void anArticleLikedFromItsMenuListsTheLikeUnderTheLikesTab() throws Exception {
        Activity detail = openArticle("5 km along the river today");
        View page = detail.getWindow().getDecorView();
        NSAppDriver.waitUntil(() -> articles(page).size() == 1);
        page.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.comment_user_name).equals(List.of("Molly Qian")));
        assertTrue(page.findViewById(R.id.likes_text).isSelected());
        // the comments tab lists the comments again: there are none
        page.findViewById(R.id.comment_layout).performClick();
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.comment_user_name).isEmpty());
    }

    private static final LatLng PIER = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
            .coord(new LatLng(31.2400, 121.4900)).convert();
    private static final LatLng MUSEUM = new LatLng(PIER.latitude + 0.03, PIER.longitude);

    /** The device, at the pier, has a fix for the picker; the map service knows three places around. */
    static ListView placesAtThePier(Activity picker) {
        PoiSearch.setPlaces(Arrays.asList(
                new PoiInfo("Pier Cafe", "2 Pier Road", "Shanghai", new LatLng(PIER.latitude + 0.0005, PIER.longitude)),
                new PoiInfo("City Library", "8 Book Street", "Shanghai", new LatLng(PIER.latitude + 0.003, PIER.longitude)),
                new PoiInfo("Harbour Museum", "1 Museum Avenue", "Shanghai", MUSEUM)));
        LocationManager device = (LocationManager) picker.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2400);
        fix.setLongitude(121.4900);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(device).simulateLocation(fix);
        ListView places = picker.findViewById(R.id.ns_maplocation_location_list);
        NSAppDriver.waitUntil(() -> places.getAdapter().getCount() == 3);
        return places;
    }

    static List<String> addresses(ListView places) {
        List<String> addresses = new ArrayList<>();
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            addresses.add(((NSLocationInfo) places.getAdapter().getItem(i)).getAddress());
        }
        return addresses;
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aPlaceChosenInThePickerAndOneFoundInItsSearchGoWithThePost() throws Exception {
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        NSRouter.navigateToActivity(main, "/moments/appnest/article_type/activity",
                new NSMomentsBundleInfo(new NSCircleInfo("c-run", 0, "cover-run", "Running", "Lunchtime runs", "alice")), NSRouter.OpenTarget._SELF);
        Activity type = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> {
            type.findViewById(R.id.type_location).performClick();
            return Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null;
        });
        Activity picker = NSAppDriver.nextActivity();
        ListView places = placesAtThePier(picker);
        // the position, with the address of the place beside it, then the places within 1 km, nearest first
        assertEquals(List.of("2 Pier Road", "2 Pier Road", "8 Book Street"), addresses(places));
        tap(places, 2);
        picker.findViewById(R.id.ns_sdk_righttitle).performClick();
        Activity compose = NSAppDriver.nextActivity();
        TextView place = compose.findViewById(R.id.ns_moments_textview_locationname);
        assertEquals("8 Book Street", place.getText().toString());

        compose.findViewById(R.id.ns_moments_imageview_map).performClick();
        NSSupportActivity picker2 = (NSSupportActivity) NSAppDriver.nextActivity();
        ListView places2 = placesAtThePier(picker2);
        View search = NSAppDriver.open(picker2, picker2.findViewById(R.id.ns_maplocation_location_search), NSLocationSearchFragment.class);
        ((EditText) search.findViewById(R.id.ns_maplocation_search_edit)).setText("museum");
        ListView found = search.findViewById(R.id.ns_maplocation_search_list);
        NSAppDriver.waitUntil(() -> found.getAdapter().getCount() == 1);
        tap(found, 0);
        NSAppDriver.waitUntil(() -> places2.getAdapter().getCount() == 4);
        assertEquals("1 Museum Avenue", addresses(places2).get(1));
        picker2.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "1 Museum Avenue".equals(place.getText().toString()));

        ((EditText) compose.findViewById(R.id.ns_moments_rich_editext)).setText("At the museum");
        compose.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(compose::isFinishing);
        RecordedRequest publish;
        do {
            publish = server.takeRequest();
        } while (!"appnest.client.qz.article.publish".equals(publish.getHeader("Appnest_Method")));
        JSONObject sent = JSON.parseObject(publish.getBody().readUtf8());
        assertEquals("1 Museum Avenue", sent.getString("location"));
        assertEquals(MUSEUM.latitude + "," + MUSEUM.longitude, sent.getString("gps"));
    }

    /** The post type page on a circle; "text" opens the composer. */
    private Activity compose(Activity type) throws Exception {
        NSAppDriver.waitUntil(() -> {
            type.findViewById(R.id.type_text).performClick();
            return org.robolectric.Shadows.shadowOf(main.getApplication()).peekNextStartedActivity() != null;
        });
        Activity compose = NSAppDriver.nextActivity();
        assertTrue(compose instanceof NSAddArticleActivity);
        return compose;
    }

    @Test
    public void aTextArticlePublishedFromTheTypePageIsListedOnTheTab() throws Exception {
        // the tab shows Running, whose post icon opens the type page on it
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        moments.findViewById(R.id.center_layout).performClick();
        NSAppDriver.waitUntil(() -> textsOf(moments.findViewById(R.id.community_list)).size() == 3);
        NSWorkbenchTest.row(moments, R.id.circle_name_text, "Running").performClick();
        NSAppDriver.waitUntil(() -> articles(moments).size() == 1);
        moments.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        Activity type = NSAppDriver.nextActivity();
        assertTrue(type instanceof NSArticleTypeActivity);
        Activity compose = compose(type);
        ((EditText) compose.findViewById(R.id.ns_moments_rich_editext)).setText("Hill repeats on Thursday");
        compose.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(compose::isFinishing);
        // the tab reloads: the new article comes first (the rows shown are those that fit the screen)
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        assertEquals("Hill repeats on Thursday", articles(moments).get(0));
        assertEquals(List.of("Running", "Running"), NSWorkbenchTest.texts(moments, R.id.article_circle_name));
    }

    @Test
    public void anEmptyPostIsNotSentAndOneInACircleNotFollowedIsRefusedWithTheServersReason() throws Exception {
        // a circle not followed: the tab offers no such circle, the type page is opened on it here
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        NSRouter.navigateToActivity(main, "/moments/appnest/article_type/activity",
                new NSMomentsBundleInfo(new NSCircleInfo("c-chess", 0, "cover-chess", "Chess", "Friday games", "bob")));
        Activity compose = compose(NSAppDriver.nextActivity());
        compose.findViewById(R.id.ns_sdk_righttitle).performClick();
        assertEquals(compose.getString(R.string.ns_moments_hint_empty_article_content), ShadowToast.getTextOfLatestToast());

        ((EditText) compose.findViewById(R.id.ns_moments_rich_editext)).setText("Anyone for blitz?");
        compose.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Follow the circle to post in it".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!compose.isFinishing());
        RecyclerView list = moments.findViewById(R.id.article_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theEmojiPanelsDeleteKeyRemovesAWholeEmojiInTheMiddleOfTheText() throws Exception {
        NSAppDriver.waitUntil(() -> articles(moments).size() == 2);
        NSRouter.navigateToActivity(main, "/moments/appnest/article_type/activity",
                new NSMomentsBundleInfo(new NSCircleInfo("c-run", 0, "cover-run", "Running", "Lunchtime runs", "alice")));
        Activity compose = compose(NSAppDriver.nextActivity());
        EditText text = compose.findViewById(R.id.ns_moments_rich_editext);
        text.setText("ab");
        text.setSelection(1);
        compose.findViewById(R.id.ns_moments_imageview_emoji).performClick();
        ViewPager pages = compose.findViewById(R.id.ns_moments_emoji_viewpager);
        NSAppDriver.waitUntil(() -> pages.getChildCount() > 0);
        AdapterView<?> emojis = (AdapterView<?>) pages.getChildAt(0);
        emojis.performItemClick(null, 0, 0);
        assertEquals("a[smile]b", text.getText().toString());
        // the page's last key deletes
        emojis.performItemClick(null, 20, 20);
        assertEquals("ab", text.getText().toString());
    }

    /** The Me tab's moments row: taps one of its entries, once the Me page is up. */
    private void tapMeMoments(int entry) {
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(1).performClick();
        final NSMore2Fragment[] me = new NSMore2Fragment[1];
        NSAppDriver.waitUntil(() -> (me[0] = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSMore2Fragment.class)) != null
                && me[0].getView() != null);
        me[0].getView().findViewById(entry).performClick();
    }

    private View circleList() {
        tapMeMoments(R.id.ns_more_moments_circle_ll);
        final View[] list = new View[1];
        NSAppDriver.waitUntil(() -> {
            NSCircleListFragment page = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSCircleListFragment.class);
            return page != null && (list[0] = page.getView()) != null;
        });
        return list[0];
    }

    @Test
    public void theCircleListOpensACircleNotFollowedWithItsArticles() throws Exception {
        View list = circleList();
        assertEquals(List.of("Running", "Books"), textsOf(list.findViewById(R.id.concern_list)));
        assertEquals(List.of("Chess"), textsOf(list.findViewById(R.id.recommend_list)));
        NSWorkbenchTest.row(list, R.id.circle_name_text, "Chess").performClick();
        Activity circle = NSAppDriver.nextActivity();
        View page = circle.getWindow().getDecorView();
        assertEquals("Chess", ((TextView) page.findViewById(R.id.circle_text)).getText().toString());
        assertEquals("Friday games", ((TextView) page.findViewById(R.id.circle_description_text)).getText().toString());
        assertEquals(List.of("Who is in for Friday?"), articles(page));
    }

    @Test
    public void aCirclesFollowersOpenItsMemberListWhereASearchAsksTheServer() throws Exception {
        NSWorkbenchTest.row(circleList(), R.id.circle_name_text, "Books").performClick();
        View circle = NSAppDriver.nextActivity().getWindow().getDecorView();
        assertEquals("3", ((TextView) circle.findViewById(R.id.follower_number)).getText().toString());
        assertEquals("Bob Li", ((TextView) circle.findViewById(R.id.circle_owner)).getText().toString());
        assertEquals(main.getString(R.string.ns_moments_followed_circles), ((TextView) circle.findViewById(R.id.follow_icon)).getText().toString());
        circle.findViewById(R.id.follower_number_layout).performClick();
        Activity members = NSAppDriver.nextActivity();
        assertTrue(members instanceof NSMemberListActivity);
        View page = members.getWindow().getDecorView();
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.tv_user_name).size() == 3);
        ((EditText) page.findViewById(R.id.search_edit_text)).setText("mo");
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.tv_user_name).equals(List.of("Molly Qian")));
    }

    @Test
    public void myFavouriteArticlesOpenFromTheMeTab() {
        tapMeMoments(R.id.ns_more_moments_fav_ll);
        final View[] page = new View[1];
        NSAppDriver.waitUntil(() -> {
            NSFavouriteArticlesFragment favourites = NSWorkbenchTest.find(main.getSupportFragmentManager(), NSFavouriteArticlesFragment.class);
            return favourites != null && (page[0] = favourites.getView()) != null;
        });
        assertEquals(List.of("5 km along the river today"), articles(page[0]));
    }

    @Test
    public void theSearchOnTheTabFindsCirclesAndArticles() throws Exception {
        moments.findViewById(R.id.ns_sdk_img_rigthimage2).performClick();
        Activity search = NSAppDriver.nextActivity();
        assertTrue(search instanceof NSSearchWrapperActivity);
        View page = search.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.et_search)).setText("fri");
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.texts(page, R.id.ns_moments_search_content).contains("Who is in for Friday?"));
        assertTrue(NSWorkbenchTest.texts(page, R.id.ns_moments_search_title).contains("Chess"));
    }
}
