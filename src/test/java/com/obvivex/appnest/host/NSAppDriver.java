package com.obvivex.appnest.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvivex.appnest.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as the host does: starts the manifest's launcher activity, brings up each activity
 * the app starts, and runs the main looper while the app waits for its server.
 */
public final class NSAppDriver {

    private NSAppDriver() {
    }

    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** From the app's start: the welcome screen, then the login screen, where the user logs in. */
    public static Activity logIn(String loginId, String password) throws ClassNotFoundException {
        launch();
        Activity login = nextActivity();
        ((EditText) login.findViewById(R.id.ns_login_loginid)).setText(loginId);
        ((EditText) login.findViewById(R.id.ns_login_password)).setText(password);
        login.findViewById(R.id.ns_login_button).performClick();
        return login;
    }

    /** Waits until the app starts an activity, and brings it up. */
    public static Activity nextActivity() throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** Runs the main looper, for at most 20 s of real time, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
