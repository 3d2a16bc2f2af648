package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvivex.appnest.host.NSAppDriver;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Scan to log in: mina scans, from the message tab's "+" menu, the code the web client shows; and an open-app code. */
@RunWith(RobolectricTestRunner.class)
public class NSScanTest {
    private CasServer server;
    private FragmentActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("mina", "mina123");
        main = (FragmentActivity) NSAppDriver.nextActivity();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The camera, pointed at a picture of the code: the scanner the menu opens gets it. */
    private void scan(String code) throws Exception {
        NSMessageTest.openAddMenu(main, "Scan");
        Intent scanner = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File picture = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", picture);
        scanner.setData(Uri.fromFile(picture));
        Robolectric.buildActivity(Class.forName(scanner.getComponent().getClassName()).asSubclass(Activity.class), scanner).setup();
    }

    @Test
    public void aLoginCodeScannedAndConfirmedLogsTheClientInOnce() throws Exception {
        String code = server.loginQrCode("the web client");
        scan(code);
        Activity page = NSAppDriver.nextActivity();
        TextView description = page.findViewById(R.id.ns_txt_scan_des);
        NSAppDriver.waitUntil(() -> "Log in to the web client as Mina Zhou?".equals(description.getText().toString()));
        assertNull(server.qrLoginOf(code));
        page.findViewById(R.id.btn_confirm).performClick();
        NSAppDriver.waitUntil(page::isFinishing);
        assertEquals("mina", server.qrLoginOf(code));
        // the code is used up
        scan(code);
        Activity again = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(again::isFinishing);
        assertEquals("This code has expired or has been used", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenAppCodeFindsOnlyAnAppOfTheScanningUsersStore() throws Exception {
        // Expenses is in simon's store alone
        scan("local://qrconnect?appid=appnest_openapps&app=org.example.expenses");
        NSAppDriver.waitUntil(() -> "The app has been removed from the store".equals(ShadowToast.getTextOfLatestToast()));
    }
}
