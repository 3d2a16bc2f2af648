package com.obvivex.appnest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obvivex.appnest.activity.NSWelcomeActivityNew;
import com.obvivex.appnest.activity.login.NSLoginActivity;
import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.bean.NSLoadingImgInfo;
import com.obvivex.appnest.base.bridge.NSSDKBridge;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.more.activity.NSModifyPwdActivity;
import com.obvivex.appnest.more.fragment.NSBindCodeFragment;
import com.obvivex.appnest.more.fragment.NSBindNewFragment;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in against the server stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NSLoginTest {
    private CasServer server;

    @Before
    public void startServer() throws Exception {
        server = new CasServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static Activity logIn(String loginId, String password) throws Exception {
        Activity login = NSAppDriver.logIn(loginId, password);
        assertTrue(login instanceof NSLoginActivity);
        return login;
    }

    private static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        NSAppDriver.waitUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void goodPasswordReachesTheMainScreenWithItsTabs() throws Exception {
        logIn("alice", "alice123");
        Activity main = NSAppDriver.nextActivity();
        assertTrue(main instanceof NSMainActivity);
        // alice's three modules: today, the workbench and me
        NSBottomBar bottomBar = main.findViewById(R.id.ns_main_bottomBar);
        assertEquals(3, bottomBar.getTabCount());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        logIn("alice", "wrong");
        NSAppDriver.waitUntil(() -> "Wrong login id or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondStartWithTheStoredSessionGoesStraightToTheMainScreen() throws Exception {
        logIn("alice", "alice123");
        nextStarted();
        assertTrue(NSAppDriver.launch() instanceof NSWelcomeActivityNew);
        assertEquals(NSMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownAStoredSessionStartsOffline() throws Exception {
        logIn("alice", "alice123");
        nextStarted();
        server.stop();
        assertTrue(NSAppDriver.launch() instanceof NSWelcomeActivityNew);
        assertEquals(NSMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheLoginScreen() throws Exception {
        logIn("alice", "alice123");
        Activity main = NSAppDriver.nextActivity();
        // Me -> system settings -> log out
        main.findViewById(R.id.ns_more_setting_rl).performClick();
        NSAppDriver.waitUntil(() -> main.findViewById(R.id.ns_more_system_setting_loginout_rl) != null);
        main.findViewById(R.id.ns_more_system_setting_loginout_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(NSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the server ended the session: the next start asks for the login again
        assertTrue(NSAppDriver.launch() instanceof NSWelcomeActivityNew);
        assertEquals(NSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static Activity forcedPasswordChangePage() throws Exception {
        logIn("carol", "carol123");
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity page = NSAppDriver.nextActivity();
        assertTrue(page instanceof NSModifyPwdActivity);
        return page;
    }

    private static void changePassword(Activity page, String old, String password, String confirm) {
        ((EditText) page.findViewById(R.id.ns_more_modifypwd_old_value)).setText(old);
        ((EditText) page.findViewById(R.id.ns_more_modifypwd_new_value)).setText(password);
        ((EditText) page.findViewById(R.id.ns_more_modifypwd_new_confirm_value)).setText(confirm);
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
    }

    @Test
    public void aForcedPasswordChangeTakesEffectOnTheServer() throws Exception {
        changePassword(forcedPasswordChangePage(), "carol123", "carol456", "carol456");
        Activity login = NSAppDriver.nextActivity();
        assertTrue(login instanceof NSLoginActivity);
        ((EditText) login.findViewById(R.id.ns_login_loginid)).setText("carol");
        ((EditText) login.findViewById(R.id.ns_login_password)).setText("carol123");
        login.findViewById(R.id.ns_login_button).performClick();
        NSAppDriver.waitUntil(() -> "Wrong login id or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aChangedPasswordIsNotAskedForAgain() throws Exception {
        changePassword(forcedPasswordChangePage(), "carol123", "carol456", "carol456");
        Activity login = NSAppDriver.nextActivity();
        ((EditText) login.findViewById(R.id.ns_login_loginid)).setText("carol");
        ((EditText) login.findViewById(R.id.ns_login_password)).setText("carol456");
        login.findViewById(R.id.ns_login_button).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSMainActivity);
    }

    @Test
    public void aNewPasswordThatDiffersFromItsConfirmationIsRefused() throws Exception {
        changePassword(forcedPasswordChangePage(), "carol123", "carol456", "carol789");
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWhoMustBindAPhoneBindsItWithTheSmsCodeAndGoesOn() throws Exception {
        NSLoginActivity login = (NSLoginActivity) logIn("bob", "bob123");
        NSAppDriver.waitUntil(() -> login.getTopFragment() instanceof NSBindNewFragment);
        View bindPage = ((Fragment) login.getTopFragment()).getView();
        ((EditText) bindPage.findViewById(R.id.ns_more_bind_new_phone)).setText("13900000002");
        bindPage.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> login.getTopFragment() instanceof NSBindCodeFragment);
        View codePage = ((Fragment) login.getTopFragment()).getView();
        ((EditText) codePage.findViewById(R.id.ns_more_bind_code_edit)).setText(server.identifyCode("13900000002"));
        codePage.findViewById(R.id.ns_sdk_righttitle).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSMainActivity);
        assertEquals("13900000002", NSGlobalSet.getLoginInfo().getBindphonenumber());
    }

    @Test
    public void skipOnTheBindPageGoesOnToTheMainScreen() throws Exception {
        NSLoginActivity login = (NSLoginActivity) logIn("bob", "bob123");
        NSAppDriver.waitUntil(() -> login.getTopFragment() instanceof NSBindNewFragment);
        ((Fragment) login.getTopFragment()).getView().findViewById(R.id.ns_sdk_img_back_text).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSMainActivity);
    }

    @Test
    public void aClientVersionPublishedOnTheServerIsOfferedAtLogin() throws Exception {
        server.release("1.1", 1, "Faster sync");
        logIn("alice", "alice123");
        NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Faster sync", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aTapOnTheSplashImageOfTheServerOpensItsPage() throws Exception {
        // henry's splash image comes with his login and shows from the next start
        logIn("henry", "henry123");
        Activity main = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> {
            List<NSLoadingImgInfo> images = NSSDKBridge.getInstance(main).getLoadingImgInfoList(main);
            return images != null && images.get(0).getDownStatus() == 1;
        });
        NSAppDriver.launch().findViewById(R.id.container).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSMainActivity);
        Activity page = NSAppDriver.nextActivity();
        assertTrue(page instanceof NSWebviewActivity);
        WebView web = page.findViewById(R.id.ns_worktable_webview);
        NSAppDriver.waitUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://oa.example.org/welcome", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aRemoteWipeErasesTheUsersDataAndReturnsToTheLoginScreen() throws Exception {
        logIn("alice", "alice123");
        nextStarted();
        File userData = NSUserFileAccessor.getUserDataPath();
        assertTrue(userData.exists());
        server.wipe("alice");
        assertTrue(NSAppDriver.launch() instanceof NSWelcomeActivityNew);
        assertEquals(NSLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(userData.exists());
    }
}
