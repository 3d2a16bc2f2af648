package com.obvivex.appnest;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.moments.activity.NSMemberArticleListActivity;
import com.obvivex.appnest.more.fragment.NSSetUserSignatureFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab, with alice logged in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NSMeTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("alice", "alice123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meShowsTheUsersNameAndSignature() {
        assertEquals("Alice Wang", text(R.id.ns_more_avatar_user_name));
        assertEquals("Hello", text(R.id.ns_more_avatar_user_sign));
    }

    @Test
    public void aNewSignatureIsSavedOnTheServerAndShown() throws Exception {
        main.findViewById(R.id.ns_more_avatar_user_sign_ll).performClick();
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSSetUserSignatureFragment);
        View page = ((Fragment) main.getTopFragment()).getView();
        ((EditText) page.findViewById(R.id.ns_more_person_signature_value)).setText("Out of office");
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Out of office".equals(text(R.id.ns_more_avatar_user_sign)));
        // the next start reads it back from the server
        NSAppDriver.launch();
        NSMainActivity again = (NSMainActivity) NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> "Out of office".equals(((TextView) again.findViewById(R.id.ns_more_avatar_user_sign)).getText().toString()));
    }

    @Test
    public void meCountsTheUsersArticlesCirclesAndFavouriteArticlesAndOpensHerArticles() throws Exception {
        // alice wrote the Running post and follows Running; she keeps no article among her favourites
        NSAppDriver.waitUntil(() -> "1".equals(text(R.id.ns_more_moments_article_num)));
        assertEquals("1", text(R.id.ns_more_moments_circle_num));
        assertEquals("0", text(R.id.ns_more_moments_fav_num));
        main.findViewById(R.id.ns_more_moments_article_ll).performClick();
        Activity articles = NSAppDriver.nextActivity();
        assertTrue(articles instanceof NSMemberArticleListActivity);
        assertEquals(List.of("5 km along the river today"), NSWorkbenchTest.texts(articles.getWindow().getDecorView(), R.id.article_content));
    }
}
