package com.obvivex.appnest.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.imsdk.net.impl.code.NStxConstant;

import casserver.CasServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as the host does: starts the manifest's launcher activity, brings up each activity
 * the app starts, and runs the main looper while the app waits for its server.
 */
public final class NSAppDriver {

    /** The activities brought up in this test, oldest first. */
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static Application activitiesOf;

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

    /** The activity ends (the back button): it finishes, and the system pauses, stops and destroys it. */
    public static void finish(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get() == activity) {
                activity.finish();
                controller.pause().stop().destroy();
            }
        }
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

    /** Taps a view of the activity and waits until the page it opens is on top, with its view. */
    public static View open(NSSupportActivity activity, View tap, Class<? extends Fragment> page) {
        Object before = activity.getTopFragment();
        tap.performClick();
        waitUntil(() -> activity.getTopFragment() != before && page.isInstance(activity.getTopFragment())
                && ((Fragment) activity.getTopFragment()).getView() != null);
        return ((Fragment) activity.getTopFragment()).getView();
    }

    /**
     * The user leaves the app (home button): the activities the app finished end, the others stop, and
     * the system ranks the app's process in the background. The process reports going to the background
     * 700 ms after the last stop.
     */
    public static void leaveApp() {
        for (ActivityController<? extends Activity> activity : activities) {
            if (!activity.get().isDestroyed()) {
                activity.pause().stop();
                if (activity.get().isFinishing()) {
                    activity.destroy();
                }
            }
        }
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The user comes back to the app: its process is in the foreground again, and its top activity starts again. */
    public static Activity returnToApp() {
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isDestroyed()) {
                return activities.get(i).restart().resume().get();
            }
        }
        throw new AssertionError("no activity to return to");
    }

    /** The importance that the system gives the app's process (ActivityManager.getRunningAppProcesses). */
    private static void setImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * Waits until the app's IM has logged in and fetched twice from the server: what it fetches from then
     * on is received while logged in.
     */
    public static void waitUntilImOnline(CasServer server) throws InterruptedException {
        waitUntil(() -> NStxConstant.isLoginSuc);
        for (int fetches = 0; fetches < 2; ) {
            fetches += "appnest.client.im.receive".equals(server.takeRequest().getHeader("Appnest_Method")) ? 1 : 0;
        }
    }

    /**
     * A device creates the content providers of the manifest when the process starts; Robolectric
     * does not. (The process lifecycle that tells the app it went to the background or came back
     * is started by one.)
     */
    private static void installProviders() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /**
     * Brings up the activity that the intent (the app's own, or another app's) starts on a device: the manifest's
     * activity that it names or whose intent filter it matches; an alias starts its target.
     */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (resolved == null) {
            throw new ActivityNotFoundException(intent.toString());
        }
        ActivityInfo info = resolved.activityInfo;
        Class<? extends Activity> type = Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class);
        if (activitiesOf != RuntimeEnvironment.getApplication()) {
            activitiesOf = RuntimeEnvironment.getApplication();
            activities.clear();
            installProviders();
        }
        ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).setup();
        activities.add(activity);
        return activity.get();
    }
}
