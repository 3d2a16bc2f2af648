package com.obvivex.appnest;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obvivex.appnest.activity.NSWelcomeActivityNew;
import com.obvivex.appnest.application.NSAppnestApplication;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.fragment.NSWelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts as the host starts it: its Application, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class NSAppStartTest {

    @Test
    public void launcherShowsTheWelcomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NSAppnestApplication);
        // editable_server_info is "true" in the strings, read in attachBaseContext
        assertTrue(NSSDKApplication.editableServerInfo);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NSWelcomeActivityNew.class.getName(), launch.getComponent().getClassName());
        NSWelcomeActivityNew activity = Robolectric.buildActivity(NSWelcomeActivityNew.class, launch).setup().get();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof NSWelcomeFragment);
        assertTrue(shown.isVisible());
    }
}
