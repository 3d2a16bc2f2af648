/*
 * Registers and injects invocation stubs, the per-service proxies, for the current process and
 * keeps them in a map keyed by each stub's concrete class. init() must run exactly once and fills
 * the map: nothing for the main process, two stubs for the server process, and a long list for app
 * processes that depends on API level and ROM checks. injectAll() then injects every registered
 * stub. Callers can later fetch a stub by class, re-inject it when it reports a bad environment,
 * or reach its underlying MethodInvocationStub.
 */
package com.nq.space.sdk.api;

import android.os.Build;

import com.nq.space.sdk.client.inject.StubBase;
import com.nq.space.sdk.client.hook.base.MethodInvocationProxy;
import com.nq.space.sdk.client.hook.base.MethodInvocationStub;
import com.nq.space.sdk.client.hook.delegate.AppInstrumentation;
import com.nq.space.sdk.client.hook.proxies.accessibility.AccessibilityManagerStub;
import com.nq.space.sdk.client.hook.proxies.account.AccountManagerStub;
import com.nq.space.sdk.client.hook.proxies.alarm.AlarmManagerStub;
import com.nq.space.sdk.client.hook.proxies.am.ActivityManagerStub;
import com.nq.space.sdk.client.hook.proxies.am.HCallbackStub;
import com.nq.space.sdk.client.hook.proxies.appops.AppOpsManagerStub;
import com.nq.space.sdk.client.hook.proxies.appwidget.AppWidgetManagerStub;
import com.nq.space.sdk.client.hook.proxies.audio.AudioManagerStub;
import com.nq.space.sdk.client.hook.proxies.backup.BackupManagerStub;
import com.nq.space.sdk.client.hook.proxies.bluetooth.BluetoothManagerStub;
import com.nq.space.sdk.client.hook.proxies.connectivity.ConnectivityStub;
import com.nq.space.sdk.client.hook.proxies.content.ContentServiceStub;
import com.nq.space.sdk.client.hook.proxies.content.IClipboardServiceStub;
import com.nq.space.sdk.client.hook.proxies.content.IClipboardStub;
import com.nq.space.sdk.client.hook.proxies.context_hub.ContextHubServiceStub;
import com.nq.space.sdk.client.hook.proxies.devicepolicy.DevicePolicyManagerStub;
import com.nq.space.sdk.client.hook.proxies.display.DisplayStub;
import com.nq.space.sdk.client.hook.proxies.dropbox.DropBoxManagerStub;
import com.nq.space.sdk.client.hook.proxies.fingerprint.FingerprintManagerStub;
import com.nq.space.sdk.client.hook.proxies.graphics.GraphicsStatsStub;
import com.nq.space.sdk.client.hook.proxies.imms.MmsStub;
import com.nq.space.sdk.client.hook.proxies.input.GioneeInputMethodManagerStub;
import com.nq.space.sdk.client.hook.proxies.input.InputMethodManagerStub;
import com.nq.space.sdk.client.hook.proxies.isms.ISmsStub;
import com.nq.space.sdk.client.hook.proxies.isub.ISubStub;
import com.nq.space.sdk.client.hook.proxies.job.JobServiceStub;
import com.nq.space.sdk.client.hook.proxies.libcore.LibCoreStub;
import com.nq.space.sdk.client.hook.proxies.location.LocationManagerStub;
import com.nq.space.sdk.client.hook.proxies.media.router.MediaRouterServiceStub;
import com.nq.space.sdk.client.hook.proxies.media.session.SessionManagerStub;
import com.nq.space.sdk.client.hook.proxies.mount.MountServiceStub;
import com.nq.space.sdk.client.hook.proxies.network.NetworkManagementStub;
import com.nq.space.sdk.client.hook.proxies.notification.NotificationManagerStub;
import com.nq.space.sdk.client.hook.proxies.persistent_data_block.PersistentDataBlockServiceStub;
import com.nq.space.sdk.client.hook.proxies.phonesubinfo.PhoneSubInfoStub;
import com.nq.space.sdk.client.hook.proxies.pm.PackageManagerStub;
import com.nq.space.sdk.client.hook.proxies.power.PowerManagerStub;
import com.nq.space.sdk.client.hook.proxies.print.PrintManagerStub;
import com.nq.space.sdk.client.hook.proxies.restriction.RestrictionStub;
import com.nq.space.sdk.client.hook.proxies.search.SearchManagerStub;
import com.nq.space.sdk.client.hook.proxies.shortcut.ShortcutServiceStub;
import com.nq.space.sdk.client.hook.proxies.statusbar.StatusBarManager;
import com.nq.space.sdk.client.hook.proxies.telephony.TelephonyRegistryStub;
import com.nq.space.sdk.client.hook.proxies.telephony.TelephonyStub;
import com.nq.space.sdk.client.hook.proxies.usage.UsageStatsManagerStub;
import com.nq.space.sdk.client.hook.proxies.user.UserManagerStub;
import com.nq.space.sdk.client.hook.proxies.vibrator.VibratorStub;
import com.nq.space.sdk.client.hook.proxies.view.AutoFillManagerStub;
import com.nq.space.sdk.client.hook.proxies.wifi.WifiManagerStub;
import com.nq.space.sdk.client.hook.proxies.wifi_scanner.WifiScannerStub;
import com.nq.space.sdk.client.hook.proxies.window.WindowManagerStub;
import com.nq.space.sdk.helper.rom.RomCheck;

import java.util.HashMap;
import java.util.Map;

public final class InvocationStubManager {

    /**
     * Lazily created singleton; reset() sets it back to null, so the next getInstance() builds an
     * empty manager.
     */
    private static InvocationStubManager instance = null;

    /**
     * Keyed by concrete class, so registering a second stub of the same class replaces the first;
     * the capacity is only an initial size and the map grows as needed.
     */
    private Map<Class<?>, StubBase> stubs = new HashMap<Class<?>, StubBase>(13);
    /**
     * Static, so it records whether init() has run across instances until reset() clears it.
     */
    private static boolean initialized = false;

    private InvocationStubManager() {

    }

    /**
     * The null check and the assignment are not synchronized, so each call site relies on the
     * caller's threading.
     */
    public static InvocationStubManager getInstance() {
        if (instance == null) {
            instance = new InvocationStubManager();
        }
        return instance;
    }
    
    /**
     * Clears both the flag and the instance together, so init() can run again on the fresh manager
     * that getInstance() creates next.
     */
    public static void reset() {
        initialized = false;
        instance = null;
    }

    /**
     * Requires init() first, or the map is empty and nothing is injected.
     */
    void injectAll() {
        for (StubBase stub : stubs.values()) {
            stub.inject();
        }
        // This is added after the loop, so this call does not inject it; it only becomes reachable
        // through getStub and injectIfBad.
        addStub(AppInstrumentation.getDefault());
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Registers the stubs for the current process; may only be called once.
     */
    public void init() {
        // A second call throws even on a new instance, because the flag is static and only reset()
        // clears it.
        if (isInitialized()) {
            throw new IllegalStateException("InvocationStubManager Has been initialized.");
        }
        registerStubs();
        initialized = true;
    }

    private void registerStubs() {
        // The main process registers no stubs, so getStub returns null there for every class.
        if (SpaceCore.get().isMainProcess())
            return;
        
        // The server process gets only the activity and package manager stubs and returns early,
        // so none of the app-process stubs below apply to it.
        if (SpaceCore.get().isServerProcess()) {
            addStub(new ActivityManagerStub());
            addStub(new PackageManagerStub());
            return;
        }
        
        if(SpaceCore.get().isAppProcess()){
            addStub(new LibCoreStub());
            addStub(new ActivityManagerStub());
            addStub(new PackageManagerStub());
            addStub(HCallbackStub.getDefault());
            addStub(new ISmsStub());
            addStub(new ISubStub());
            addStub(new DropBoxManagerStub());
            addStub(new NotificationManagerStub());
            addStub(new LocationManagerStub());
            addStub(new WindowManagerStub());
            addStub(new IClipboardStub());

            // These two ROM checks add a stub only on matching devices; elsewhere getStub returns
            // null for those classes.
            if (RomCheck.hasClipboardService()) {
                addStub(new IClipboardServiceStub());
            }

            if (RomCheck.isGionee()) {
                addStub(new GioneeInputMethodManagerStub());
            }
            addStub(new MountServiceStub());
            addStub(new BackupManagerStub());
            addStub(new TelephonyStub());
            addStub(new TelephonyRegistryStub());
            addStub(new PhoneSubInfoStub());
            addStub(new PowerManagerStub());
            addStub(new AppWidgetManagerStub());
            addStub(new AccountManagerStub());
            addStub(new AudioManagerStub());
            addStub(new SearchManagerStub());
            addStub(new ContentServiceStub());
            addStub(new ConnectivityStub());

            addStub(new StatusBarManager());

            // The level blocks add up: on an API 23 device the 17, 18, 19, LOLLIPOP, LOLLIPOP_MR1
            // and M blocks all run, but the N and O blocks do not.
            if (Build.VERSION.SDK_INT >= 17) {
                addStub(new UserManagerStub());
                addStub(new BluetoothManagerStub());
                addStub(new DisplayStub());
            }
            if (Build.VERSION.SDK_INT >= 18) {
                addStub(new VibratorStub());
                addStub(new WifiManagerStub());
                addStub(new ContextHubServiceStub());
            }
            if (Build.VERSION.SDK_INT >= 19) {
                addStub(new AlarmManagerStub());
                addStub(new AppOpsManagerStub());
                addStub(new MediaRouterServiceStub());
                addStub(new PrintManagerStub());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addStub(new PersistentDataBlockServiceStub());
                addStub(new InputMethodManagerStub());
                addStub(new MmsStub());
                addStub(new SessionManagerStub());
                addStub(new JobServiceStub());
                addStub(new RestrictionStub());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                addStub(new GraphicsStatsStub());
                addStub(new UsageStatsManagerStub());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                addStub(new FingerprintManagerStub());
                addStub(new NetworkManagementStub());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addStub(new WifiScannerStub());
                addStub(new ShortcutServiceStub());
                addStub(new DevicePolicyManagerStub());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                addStub(new AutoFillManagerStub());
            }
            // Registered outside every version block, so every app process gets it whatever the
            // API level.
            addStub(new AccessibilityManagerStub());
        }
    }

    /**
     * Uses the runtime class, so getStub must be called with that exact class; a superclass or
     * interface lookup returns null.
     */
    private void addStub(StubBase stub) {
        stubs.put(stub.getClass(), stub);
    }

    @SuppressWarnings("unchecked")
    public <T extends StubBase> T getStub(Class<T> clazz) {
        // The cast is unchecked; a lookup for a class that was never registered yields null, not
        // an exception.
        return (T) stubs.get(clazz);
    }

    /**
     * Does nothing when the stub is unregistered or isEnvBad() is false. A failed re-inject is
     * printed and swallowed, so callers cannot tell whether it succeeded.
     */
    public <T extends StubBase> void injectIfBad(Class<T> clazz) {
        StubBase stub = getStub(clazz);
        if (stub != null && stub.isEnvBad()) {
            try {
                stub.inject();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends StubBase, H extends MethodInvocationStub> H getInvocationStub(Class<T> clazz) {
        StubBase stub = getStub(clazz);
        if (stub != null && stub instanceof MethodInvocationProxy) {
            return (H) ((MethodInvocationProxy) stub).getInvocationStub();
        }
        return null;
    }
}
