package com.obvivex.appnest.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import casserver.CasServer;
import payment.PaymentAggregator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program under Robolectric as the host starts it (the Application, then the manifest's
 * launcher activity), lets it run, and writes what the screen shows to target/screen.png and
 * target/screen.txt, with the server and payment aggregator stand-ins running. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NSLauncher {

    @Test
    public void launch() throws Exception {
        CasServer server = new CasServer().start();
        PaymentAggregator aggregator = new PaymentAggregator().start();
        Activity activity = NSAppDriver.launch();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // the screen on top: the launcher, or what it started
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            activity = NSAppDriver.nextActivity();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream png = new FileOutputStream("target/screen.png");
             PrintWriter txt = new PrintWriter("target/screen.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            txt.println(activity.getClass().getName());
            writeTexts(root, txt);
        }
        server.stop();
        aggregator.stop();
    }

    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) writeTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
