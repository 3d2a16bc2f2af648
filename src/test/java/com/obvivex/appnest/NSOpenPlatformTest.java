package com.obvivex.appnest;

import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.openplatform.NSOpenPlatform;
import com.obvivex.appnest.openplatform.mam.NSAppVersionInfo;
import com.obvivex.appnest.openplatform.mam.NSCheckVersionResult;
import com.obvivex.appnest.openplatform.sso.NSGetTokenResult;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A partner app on the device (Expenses, with its key and secret in the store) calls the open platform
 * (NSOpenPlatform) from its worker thread, for simon, who logged in to the app against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NSOpenPlatformTest {
    private CasServer server;
    private NSOpenPlatform platform;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("simon", "simon123");
        NSAppDriver.nextActivity();
        platform = NSOpenPlatform.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static <T> T onWorkerThread(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get(20, TimeUnit.SECONDS);
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void aPartnerAppGetsATokenOnlyWhenSignedWithItsSecret() throws Exception {
        NSGetTokenResult refused = onWorkerThread(() -> platform.getToken("expenses-key", "guessed-secret"));
        assertEquals(-1, refused.getCode());
        assertEquals("Wrong sign", refused.getMsg());
        NSGetTokenResult token = onWorkerThread(() -> platform.getToken("expenses-key", "expenses-secret"));
        assertEquals(0, token.getCode());
        assertFalse(token.getToken().isEmpty());
    }

    @Test
    public void aPartnerAppLearnsItsLatestVersionInTheStore() throws Exception {
        NSCheckVersionResult result = onWorkerThread(() -> platform.checkAppVersion("org.example.expenses", "1.2",
                "expenses-key", "expenses-secret"));
        assertEquals(0, result.getCode());
        NSAppVersionInfo latest = result.getAppVersionInfo();
        assertEquals("1.3", latest.latestVersion);
        assertEquals(1, latest.updateFlag);
        assertEquals("Receipts from photos", latest.releaseNotes);
        assertEquals(String.valueOf(new File("stubs/server/expenses.apk").length()), latest.fileSize);
        assertTrue(latest.downloadUrl, latest.downloadUrl.matches("https://127\\.0\\.0\\.1:\\d+/cas/downloadfile\\?fileid=expenses-apk"));
    }
}
