/*
 * Caches, per package name, three lookups from the space: the installed-app record, the launch
 * intent and the ApplicationInfo. Each getter fetches its value lazily on first use, after calling
 * ensureSpaceReady, and stores the result in that package's entry. loadInstalledApps fills the
 * cache in bulk, once, and also prefetches the other two values for every app it finds. A single
 * lock serializes all entry updates. clear and remove are the only ways to force a lookup to run
 * again.
 */
package com.nq.space.sdk.api;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.nq.space.sdk.client.ipc.AppClient;
import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AppCache {
    private SpaceCore core;
    /**
     * Guards every entry update and the loaded flag; Java monitors are reentrant, so
     * loadInstalledApps can call the getters while it already holds this lock.
     */
    private final Object lock = new Object();
    /**
     * True once a bulk load has run, even if it failed, so later calls skip it until clear()
     * resets the flag.
     */
    private boolean loaded;

    /**
     * A concurrent map lets getAllInstalledApps walk keySet() without the lock while other threads
     * add entries.
     */
    private Map<String, AppEntry> cache = new ConcurrentHashMap<>();

    // Each value is looked up at most once; the *Loaded flags remember failed lookups too.
    private static class AppEntry {
        ApplicationInfo applicationInfo;
        boolean applicationInfoLoaded;

        InstalledAppInfo installedInfo;
        boolean infoLoaded;

        Intent launchIntent;
        boolean intentLoaded;
    }

    /**
     * The get-then-put is not atomic on its own; every caller shown holds the lock, which keeps
     * one entry per package.
     */
    private AppEntry getOrCreateEntry(String packageName) {
        AppEntry entry = cache.get(packageName);
        if (entry == null) {
            entry = new AppEntry();
            cache.put(packageName, entry);
        }
        return entry;
    }

    AppCache(SpaceCore core) {
        this.core = core;
    }

    private static boolean isBlank(String packageName) {
        return packageName == null || packageName.trim().isEmpty();
    }

    /**
     * Resetting loaded together with the map makes the next getAllInstalledApps call query the
     * space again.
     */
    void clear() {
        synchronized (lock) {
            cache.clear();
            loaded = false;
        }
    }

    /**
     * Null or whitespace-only names such as "  " are ignored; for others, dropping the entry makes
     * every value be fetched again on the next lookup.
     */
    void remove(String packageName) {
        if (isBlank(packageName)) {
            return;
        }
        synchronized (lock) {
            cache.remove(packageName);
        }
    }

    /**
     * The loaded check and the fetch both run under the lock, so concurrent callers trigger at
     * most one bulk query.
     */
    void loadInstalledApps() {
        synchronized (lock) {
            if (loaded) return;

            List<InstalledAppInfo> list = null;
            try {
                SpaceSDK.get().ensureSpaceReady();
                list = core.getInstalledApps(0);
            } catch (Throwable e) {
                L.e("SpaceAppCache", "getInstalledApps error." + "\n" + L.getStackTraceString(e));
            }

            if (list != null && !list.isEmpty()) {
                for (InstalledAppInfo info : list) {
                    if (info == null) continue;

                    AppEntry entry = getOrCreateEntry(info.packageName);
                    entry.installedInfo = info;
                    entry.infoLoaded = true;

                    AppEntry existing = cache.get(info.packageName);
                    if (existing != null) {
                        existing.installedInfo = info;
                        existing.infoLoaded = true;
                    }

                    // These prefetch calls fill the new entry's other two fields right away, so
                    // the first real request for them is served from memory.
                    getLaunchIntent(info.packageName);
                    getApplicationInfo(info.packageName);
                }
            }

            loaded = true;
        }
    }

    /**
     * Runs the bulk load first, then builds the list from every key in the cache, including keys
     * that only single lookups created; such keys trigger their own lookup here. Packages whose
     * info is null are left out, and the order follows the map's iteration order.
     */
    List<InstalledAppInfo> getAllInstalledApps() {
        loadInstalledApps();
        List<InstalledAppInfo> result = new ArrayList<>(cache.size());
        for (String pkg : cache.keySet()) {
            InstalledAppInfo info = getInstalledAppInfo(pkg);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    public Intent getLaunchIntent(String packageName) {
        if (isBlank(packageName)) return null;

        synchronized (lock) {
            AppEntry entry = getOrCreateEntry(packageName);

            // The loaded flag is set even when the call throws or returns null, so a missing
            // intent is remembered and not looked up again until remove or clear.
            if (entry.launchIntent == null && !entry.intentLoaded) {
                try {
                    SpaceSDK.get().ensureSpaceReady();
                    entry.launchIntent = core.getLaunchIntent(packageName, 0);
                } catch (Throwable e) {
                    L.e("SpaceAppCache", "getLaunchIntent error." + "\n" + L.getStackTraceString(e));
                }
                entry.intentLoaded = true;
            }

            AppEntry existing = cache.get(packageName);
            if (existing != null) {
                existing.launchIntent = entry.launchIntent;
                existing.intentLoaded = entry.intentLoaded;
            }

            return entry.launchIntent;
        }
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName) {
        if (isBlank(packageName)) return null;

        synchronized (lock) {
            AppEntry entry = getOrCreateEntry(packageName);

            // Same once-only rule as for the launch intent: a failed or null lookup is cached as
            // "loaded" with a null value.
            if (entry.installedInfo == null && !entry.infoLoaded) {
                try {
                    SpaceSDK.get().ensureSpaceReady();
                    entry.installedInfo = core.getInstalledAppInfo(packageName, 0);
                } catch (Throwable e) {
                    L.e("SpaceAppCache", "getInstalledAppInfo error." + "\n" + L.getStackTraceString(e));
                }
                entry.infoLoaded = true;
            }

            AppEntry existing = cache.get(packageName);
            if (existing != null) {
                existing.installedInfo = entry.installedInfo;
                existing.infoLoaded = entry.infoLoaded;
            }

            return entry.installedInfo;
        }
    }

    public ApplicationInfo getApplicationInfo(String packageName) {
        if (isBlank(packageName)) return null;

        synchronized (lock) {
            AppEntry entry = getOrCreateEntry(packageName);

            if (entry.applicationInfo == null && !entry.applicationInfoLoaded) {
                try {
                    SpaceSDK.get().ensureSpaceReady();
                    // This lookup goes through AppClient instead of the core, but follows the same
                    // readiness check and once-only caching as the other two getters.
                    entry.applicationInfo = AppClient.get().getApplicationInfo(packageName, 0, 0);
                } catch (Throwable e) {
                    L.e("SpaceAppCache", "getApplicationInfo error." + "\n" + L.getStackTraceString(e));
                }
                entry.applicationInfoLoaded = true;
            }

            AppEntry existing = cache.get(packageName);
            if (existing != null) {
                existing.applicationInfo = entry.applicationInfo;
                existing.applicationInfoLoaded = entry.applicationInfoLoaded;
            }

            return entry.applicationInfo;
        }
    }
}
