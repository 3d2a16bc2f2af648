package com.obvivex.appnest;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.more.fragment.NSAccountSecureFragment;
import com.obvivex.appnest.more.fragment.NSSystemSettingFragment;
import com.obvivex.appnest.pwd.pattern.modify.NSModifyPatternFragment;
import com.obvivex.appnest.pwd.pattern.set.NSSetPatternActivity;
import com.obvivex.appnest.pwd.verification.NSVerificationActivity;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gesture pattern and fingerprint lock (Me -> settings -> account and security), alice logged in. */
@RunWith(RobolectricTestRunner.class)
public class NSGestureLockTest {
    private static final int[] L = {0, 3, 6, 7};
    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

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

    private View accountPage() {
        View settings = NSAppDriver.open(main, main.findViewById(R.id.ns_more_setting_rl), NSSystemSettingFragment.class);
        return NSAppDriver.open(main, settings.findViewById(R.id.ns_more_system_setting_account_rl), NSAccountSecureFragment.class);
    }

    /** Draws through the dots (0..8, row by row) with one stroke, as a finger would. */
    private static void draw(Activity activity, int... dots) {
        NSPatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        float cell = view.getWidth() / 3f;
        assertTrue(cell > 0);
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = (dots[i] % 3 + 0.5f) * cell;
            y = (dots[i] / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String subtitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.subtitle)).getText().toString();
    }

    /** Switches the gesture lock on from the account page, drawing the pattern twice. */
    private View setPattern(int... dots) throws Exception {
        View account = accountPage();
        account.findViewById(R.id.pattern_switch).performClick();
        Activity page = NSAppDriver.nextActivity();
        assertTrue(page instanceof NSSetPatternActivity);
        draw(page, dots);
        draw(page, dots);
        assertTrue(page.isFinishing());
        return account;
    }

    /** The start after the welcome screen asks for the lock. */
    private static Activity restart() throws Exception {
        NSAppDriver.launch();
        NSAppDriver.nextActivity();
        Activity check = NSAppDriver.nextActivity();
        assertTrue(check instanceof NSVerificationActivity);
        return check;
    }

    @Test
    public void aPatternDrawnTwiceSwitchesTheGestureLockOn() throws Exception {
        View account = setPattern(L);
        assertEquals("Gesture pattern switched on", ShadowToast.getTextOfLatestToast());
        assertTrue(((Checkable) account.findViewById(R.id.pattern_switch)).isChecked());
        assertEquals(View.VISIBLE, account.findViewById(R.id.modify_pattern_layout).getVisibility());
    }

    @Test
    public void aShortOrUnconfirmedPatternIsNotTaken() throws Exception {
        View account = accountPage();
        account.findViewById(R.id.pattern_switch).performClick();
        Activity page = NSAppDriver.nextActivity();
        draw(page, 0, 1, 2);
        assertEquals("Connect at least 4 dots", subtitle(page));
        draw(page, L);
        assertEquals("Draw the pattern again to confirm", subtitle(page));
        draw(page, Z);
        assertEquals("The patterns do not match, draw again", subtitle(page));
        assertFalse(page.isFinishing());
        // leaving the page leaves the lock off
        page.onBackPressed();
        assertFalse(((Checkable) account.findViewById(R.id.pattern_switch)).isChecked());
        NSAppDriver.launch();
        assertTrue(NSAppDriver.nextActivity() instanceof NSMainActivity);
    }

    @Test
    public void theStartAfterTheWelcomeScreenAsksForThePattern() throws Exception {
        setPattern(L);
        Activity check = restart();
        draw(check, Z);
        assertEquals("Wrong pattern, 4 tries left", subtitle(check));
        assertFalse(check.isFinishing());
        draw(check, L);
        assertTrue(check.isFinishing());
    }

    @Test
    public void comingBackToTheAppAsksForThePattern() throws Exception {
        setPattern(L);
        NSAppDriver.leaveApp();
        NSAppDriver.returnToApp();
        Activity check = NSAppDriver.nextActivity();
        assertTrue(check instanceof NSVerificationActivity);
        draw(check, L);
        assertTrue(check.isFinishing());
    }

    @Test
    public void theCurrentPatternMustBeDrawnToChangeIt() throws Exception {
        View account = setPattern(L);
        NSAppDriver.open(main, account.findViewById(R.id.modify_pattern_layout), NSModifyPatternFragment.class);
        draw(main, Z);
        assertEquals("Wrong pattern, 4 tries left", subtitle(main));
        draw(main, L);
        Activity page = NSAppDriver.nextActivity();
        assertTrue(page instanceof NSSetPatternActivity);
        draw(page, Z);
        draw(page, Z);
        // only the new pattern opens the app now
        Activity check = restart();
        draw(check, L);
        assertFalse(check.isFinishing());
        draw(check, Z);
        assertTrue(check.isFinishing());
    }

    private static ShadowFingerprintManager fingerprints(Activity activity) {
        return Shadow.extract(activity.getSystemService(FingerprintManager.class));
    }

    @Test
    public void aRecognisedFingerprintSwitchesFingerprintUnlockOn() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        Shadows.shadowOf(main.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        fingerprints(main).setDefaultFingerprints(1);
        View account = accountPage();
        assertEquals(View.VISIBLE, account.findViewById(R.id.fingerprint_layout).getVisibility());
        account.findViewById(R.id.fingerprint_switch).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fingerprints(main).authenticationSucceeds();
        assertEquals("Fingerprint unlock switched on", ShadowToast.getTextOfLatestToast());
        assertTrue(((Checkable) account.findViewById(R.id.fingerprint_switch)).isChecked());
        // the next start asks for the fingerprint
        Activity check = restart();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fingerprints(check).authenticationSucceeds();
        assertTrue(check.isFinishing());
    }

    @Test
    public void withoutAnEnrolledFingerprintTheSwitchIsHidden() throws Exception {
        assertEquals(View.GONE, accountPage().findViewById(R.id.fingerprint_layout).getVisibility());
    }
}
