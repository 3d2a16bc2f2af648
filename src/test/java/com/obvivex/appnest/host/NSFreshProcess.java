package com.obvivex.appnest.host;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * On a device each start of the app is a new process. Robolectric runs every test in the same JVM
 * and class loader and gives each test a new Application and a new data directory, so the app's
 * process-wide caches would carry the previous test's state into the next one. Before each test's
 * Application is created, this puts them back as a new process has them: the reload flag, the
 * app's root path and settings (NSGlobal), the mark of a start from another app's share, the cached gesture patterns and fingerprint key, the
 * foreground lock bridge still subscribed to the bus, the process lifecycle (counts of started
 * activities and the last test's observers), ARouter's init (else its navigation() without a context
 * starts activities on the last test's Application), the app, download, tile and location managers (they hold the last
 * test's context, paths and tasks), the stack of live activities, the analytics recorder and its database
 * (the last test's), the open platform (the last test's context), FileProvider's cache of roots (the last test's folders), and
 * ButterKnife's click debounce, which a test that ends before its re-enable task runs leaves switched
 * off (every later @OnClick is then ignored); the secure container (its SDK starts once per process, and its
 * policies are read once); the IM module with its background thread (a task of the last test that threw there
 * ended the thread, and no later IM login ran); and the IM engine and the last test's screens still
 * subscribed to the bus (a message list left there would act on this test's events again), and the
 * bus's delivery to the main thread. The main looper starts empty too.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class NSFreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // a reply that reached the last test's app after the test ended (its server stopped) waits on the main looper
        ShadowPausedLooper.resetLoopers();
        try {
            set(null, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
            set(null, "com.obvivex.appnest.base.application.NSSDKApplication", "appReload", false);
            set(null, "com.obvivex.appnest.base.model.NSGlobal", "mInstance", null);
            set(null, "com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor", "sFromThirdPartyApp", false);
            set(null, "com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            set(null, "com.obvivex.appnest.pwd.common.NSPatternUtil", "patternData", null);
            set(null, "com.obvivex.appnest.pwd.common.NSPatternUtil", "PATTERN_FILE_PATH", null);
            set(null, "com.obvivex.appnest.pwd.common.NSFingerprintUtil", "PREF_FINGERPRINT", null);
            set(null, "com.obvivex.appnest.worktable.appmanage.NSAppManager", "instance", null);
            set(null, "com.obvivex.appnest.base.download.NSDownloadManager", "instance", null);
            set(null, "com.obvivex.appnest.today.manager.NSTileManager", "instance", null);
            set(null, "com.obvivex.appnest.maplocation.manager.NSLocationManager", "instance", null);
            set(null, "com.obvivex.appnest.moments.common.NSMomentsBridge", "instance", null);
            set(null, "com.obvivex.appnest.openplatform.NSOpenPlatform", "instance", null);
            Class.forName("com.nq.space.sdk.api.SpaceSDK", true, NSFreshProcess.class.getClassLoader()).getMethod("restart").invoke(null);
            set(null, "com.nq.space.sdk.handler.HandlerCallCompat", "instance", null);
            set(null, "com.nq.space.sdk.handler.WatermarkHandler", "watermarkContent", null);
            set(null, "com.obvivex.appnest.base.manage.NSActivityManager", "instance", null);
            set(null, "com.obvivex.appnest.uaa.NSUAAManager", "mInstance", null);
            set(null, "com.obvivex.appnest.uaa.db.NSUAADatabase", "db", null);
            set(null, "com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager", "instance", null);
            set(null, "com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager", "instance", null);
            ((Map<?, ?>) field("android.support.v4.content.FileProvider", "sCache").get(null)).clear();
            String im = "com.obvivex.appnest.message.application.NSIMApplication";
            Object imModule = field(im, "instance").get(null);
            if (imModule != null) {
                Thread thread = (Thread) field(im, "mBackgroundThread").get(imModule);
                imModule.getClass().getMethod("onDestroy").invoke(imModule);
                if (thread != null) {
                    // a task still running there ends before the IM database is closed below
                    thread.join(5000);
                }
                set(null, im, "instance", null);
            }
            // Before the first test the bus is not made here: made before the main looper, it would deliver
            // MAIN events on the posting thread.
            EventBus bus = (EventBus) field(EventBus.class.getName(), "defaultInstance").get(null);
            if (bus != null) {
                Class.forName("com.obvivex.appnest.message.engine.NSSdkIMEngine", true, NSFreshProcess.class.getClassLoader())
                        .getMethod("onDestroy").invoke(null);
                for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class.getName(), "typesBySubscriber").get(bus)).keySet())) {
                    if (subscriber instanceof Fragment || subscriber instanceof Activity) {
                        bus.unregister(subscriber);
                    }
                }
                // Robolectric empties the main looper between tests: a delivery of MAIN events pending there
                // would never run, and the bus would wait for it for ever.
                Object poster = field(EventBus.class.getName(), "mainThreadPoster").get(bus);
                set(poster, "org.greenrobot.eventbus.HandlerPoster", "handlerActive", false);
                Object pending = field("org.greenrobot.eventbus.HandlerPoster", "queue").get(poster);
                set(pending, "org.greenrobot.eventbus.PendingPostQueue", "head", null);
                set(pending, "org.greenrobot.eventbus.PendingPostQueue", "tail", null);
            }
            Object bridge = field("com.obvivex.appnest.pwd.common.NSPwdBridge", "sInstance").get(null);
            if (bridge != null) {
                bridge.getClass().getMethod("destroy").invoke(bridge);
            }
            ((AtomicBoolean) field("android.arch.lifecycle.LifecycleDispatcher", "sInitialized").get(null)).set(false);
            ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            String owner = ProcessLifecycleOwner.class.getName();
            set(process, owner, "mStartedCounter", 0);
            set(process, owner, "mResumedCounter", 0);
            set(process, owner, "mPauseSent", true);
            set(process, owner, "mStopSent", true);
            set(process, owner, "mRegistry", new LifecycleRegistry(process));
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String className, String name) throws ReflectiveOperationException {
        Field field = Class.forName(className, true, NSFreshProcess.class.getClassLoader()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Object target, String className, String name, Object value) throws ReflectiveOperationException {
        field(className, name).set(target, value);
    }
}
