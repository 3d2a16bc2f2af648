package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nq.space.android.NQSpaceSDK;
import com.nq.space.android.ShortcutHandleActivity;
import com.nq.space.android.SpaceLaunchActivity;
import com.nq.space.android.storage.contract.AppEnableContract;
import com.nq.space.android.storage.contract.AppInfoContract;
import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.def.Constants;
import com.nq.space.sdk.handler.CameraHandler;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.worktable.NSWorktableFragment;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSWorktableAppStoreFragment;

import casserver.CasServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The secure container, with simon (his store and desk have Expenses, an Android app that is installed into the
 * container) logged in against the server stand-in; he has let the app use the storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NSSpaceTest {
    private static final String EXPENSES = "org.example.expenses";
    private CasServer server;
    private FragmentActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NSAppDriver.logIn("simon", "simon123");
        main = (FragmentActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private View page(Class<? extends Fragment> type) {
        final Fragment[] shown = new Fragment[1];
        NSAppDriver.waitUntil(() -> (shown[0] = NSWorkbenchTest.find(main.getSupportFragmentManager(), type)) != null);
        return shown[0].getView();
    }

    private View desk() {
        View desk = page(NSWorktableFragment.class);
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.row(desk, R.id.txt_appname, "Expenses") != null);
        return desk;
    }

    /** From the desk to the store: the button of Expenses' row. */
    private Button storeButton() {
        desk().findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        ListView all = page(NSWorktableAppStoreFragment.class).findViewById(R.id.list_view_wholeapp);
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.row(all, R.id.text_item_listview_appname, "Expenses") != null);
        return NSWorkbenchTest.row(all, R.id.text_item_listview_appname, "Expenses").findViewById(R.id.btn_item_listview_appoperate);
    }

    /** From the desk to the store, where the user taps Download on Expenses; returns its row's button. */
    private Button installFromTheStore() {
        Button install = storeButton();
        assertEquals("Download", install.getText().toString());
        install.performClick();
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal(EXPENSES));
        return install;
    }

    private View backToTheDesk() {
        main.onBackPressed();
        return desk();
    }

    @Test
    public void theContainerStartsWithTheApp() {
        assertTrue(NQSpaceSDK.isStartup());
        assertTrue(NQSpaceSDK.getAllInstalledAppList().isEmpty());
    }

    @Test
    public void anAppFromTheStoreIsInstalledIntoTheContainer() {
        // without the storage the container refuses it: the package is kept, and the desk tile installs it once allowed
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Button refused = storeButton();
        refused.performClick();
        File apk = new File(NSDownloadManager.getApkPathByPackageName(EXPENSES));
        NSAppDriver.waitUntil(() -> NSDownloadManager.getInstance().getTaskByAppid(EXPENSES) == null && apk.exists()
                && !NSAppManager.getInstance().isApkInstalling(EXPENSES));
        // the row still shows its progress ring, with no download left to pause: a tap does nothing
        View ring = ((View) refused.getParent()).findViewById(R.id.circleProgress);
        assertTrue(ring.isShown());
        ring.performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NSWorkbenchTest.row(backToTheDesk(), R.id.txt_appname, "Expenses").performClick();
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal(EXPENSES));
        NSAppDriver.waitUntil(() -> NSWorkbenchTest.find(main.getSupportFragmentManager(), NSWorktableAppStoreFragment.class) == null);
        Button install = storeButton();
        // the row leaves its progress state, and the app counts as local and no longer installing
        NSAppDriver.waitUntil(() -> install.isShown() && "Open".equals(install.getText().toString()));
        assertFalse(NSAppManager.getInstance().isApkInstalling(EXPENSES));
        assertEquals("1.3", NQSpaceSDK.getInstalledAppInfo(EXPENSES).versionName);
        assertEquals(EXPENSES, NQSpaceSDK.getAllInstalledAppList().get(0).packageName);
        // the container tells the MDM side which apps it holds
        assertEquals(EXPENSES, AppInfoContract.getAllAppInfo(main).get(0).packageName);
    }

    @Test
    public void theDeskLaunchesTheAppInsideTheContainer() {
        installFromTheStore();
        View desk = backToTheDesk();
        NSWorkbenchTest.row(desk, R.id.txt_appname, "Expenses").performClick();
        NSAppDriver.waitUntil(() -> CoreStaticProxy.isAppRunning(EXPENSES));
        // nothing is started outside the container
        assertNull(Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAppTheStoreWithdrewIsUninstalledFromTheContainer() {
        installFromTheStore();
        View desk = backToTheDesk();
        server.withdraw(EXPENSES);
        NSWorkbenchTest.row(desk, R.id.txt_appname, "Expenses").performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> NQSpaceSDK.getInstalledAppInfo(EXPENSES) == null);
        assertFalse(NSAppManager.getInstance().isLocal(EXPENSES));
        NSAppDriver.waitUntil(() -> AppInfoContract.getAllAppInfo(main).isEmpty());
    }

    @Test
    public void anMdmAppSetsPoliciesThroughTheContainersProvider() {
        ContentResolver mdm = main.getContentResolver();
        Uri provider = Uri.parse("content://com.nq.space.data.provider");
        Bundle watermark = new Bundle();
        watermark.putString(Constants.Watermark.PARAMS_WATERMARK_CONTENT, "Simon Lu E030");
        mdm.call(provider, Constants.Watermark.METHOD_WATERMARK_SET, null, watermark);
        assertEquals("Simon Lu E030", mdm.call(provider, Constants.Watermark.METHOD_WATERMARK_GET, null, null)
                .getString(Constants.Watermark.PARAMS_WATERMARK_CONTENT));

        Bundle camera = new Bundle();
        camera.putString(Constants.Camera.PARAMS_CAMERA_PACKAGE, EXPENSES);
        mdm.call(provider, Constants.Camera.METHOD_CAMERA_ADD_FILTER, null, camera);
        assertFalse(CameraHandler.CameraFilter.isAllowed(EXPENSES));
        assertTrue(CameraHandler.CameraFilter.isAllowed("org.example.other"));
        mdm.call(provider, Constants.Camera.METHOD_CAMERA_REMOVE_FILTER, null, camera);
        assertTrue(CameraHandler.CameraFilter.isAllowed(EXPENSES));
    }

    /** The MDM app opens a container app through the shortcut activity; the toast it gave, or null. */
    private static String openFromTheMdm(String packageName) {
        Intent target = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(packageName, packageName + ".MainActivity"))
                .setPackage(packageName);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortcutHandleActivity.class)
                .putExtra("com.nq.space._NS_._uri", target.toUri(0));
        ShadowToast.reset();
        Activity shortcut = Robolectric.buildActivity(ShortcutHandleActivity.class, open).setup().get();
        assertTrue(shortcut.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theContainerOpensAnAppOnlyWhenItIsInstalledAndAllowed() {
        assertEquals("This app is not installed", openFromTheMdm(EXPENSES));
        installFromTheStore();

        NQSpaceSDK.setEnableOpenApp(false, NQSpaceSDK.ENABLE_OPEN_APP_KEY_LOST);
        assertEquals("This app is disabled by policy", openFromTheMdm(EXPENSES));
        NQSpaceSDK.setEnableOpenApp(true, NQSpaceSDK.ENABLE_OPEN_APP_KEY_LOST);

        // the MDM app disables the app (1), then enables it again (0)
        ContentValues disabled = new ContentValues();
        disabled.put(AppEnableContract.PACKAGE, EXPENSES);
        disabled.put(AppEnableContract.ENABLE, 1);
        main.getContentResolver().insert(AppEnableContract.CONTENT_URI, disabled);
        assertEquals("This app is disabled by policy", openFromTheMdm(EXPENSES));
        ContentValues enabled = new ContentValues();
        enabled.put(AppEnableContract.ENABLE, 0);
        main.getContentResolver().update(AppEnableContract.CONTENT_URI, enabled, AppEnableContract.PACKAGE + "=?", new String[]{EXPENSES});
        assertNull(openFromTheMdm(EXPENSES));
        NSAppDriver.waitUntil(() -> CoreStaticProxy.isAppRunning(EXPENSES));

        // the launch activity opens it by package too
        NQSpaceSDK.killApp(EXPENSES);
        Robolectric.buildActivity(SpaceLaunchActivity.class, new Intent().setPackage(EXPENSES)).setup();
        NSAppDriver.waitUntil(() -> CoreStaticProxy.isAppRunning(EXPENSES));
    }
}
