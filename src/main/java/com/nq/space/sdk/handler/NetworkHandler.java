/*
 * Keeps a per-package network filter table in a static map, loaded once from shared preferences,
 * and serves add, remove and get requests that handle dispatches by method name to small Action
 * subclasses. Each change rewrites the whole table into the preferences as a set of JSON strings,
 * one per entry. NetworkChecker runs in the calling process. It requests its own package's filter
 * by calling HandlerCallCompat with the get method name, reads the current connection type and
 * Wi-Fi details, decides whether the process is filtered, and caches that answer for three
 * minutes. A flag stops the checker from filtering while its own network-state query runs.
 */
package com.nq.space.sdk.handler;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.L;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network handler
 */
public class NetworkHandler extends BaseHandler {
    private static final String LOG_TAG = "NetworkHandler";

    /**
     * Keyed by package name after stripSuffix. It stays null until InitFilterHandler runs, so
     * every action depends on the constructor having run first, and all handler instances share
     * this one map.
     */
    private static Map<String, FilterEntry> filters;


    NetworkHandler() {
        // Loads the table on the first construction only; later instances find filters non-null
        // and skip the preference read.
        new InitFilterHandler().run(null, null);
    }

    @Override
    boolean accepts(String method) {
        // Only the three network filter method names are claimed; handle throws for any other
        // name, so the two lists must stay in step.
        return TextUtils.equals(method, "METHOD_NETWORK_ADD_FILTER") ||
                TextUtils.equals(method, "METHOD_NETWORK_REMOVE_FILTER") ||
                TextUtils.equals(method, "METHOD_NETWORK_GET_FILTER");
    }

    @Override
    Bundle handle(String method, String pn, Bundle bundle) {
        // A fresh Action is built for each call. pn is passed through, but none of the three
        // actions reads it; they use the package named in the bundle instead.
        Action action;
        if (TextUtils.equals(method, "METHOD_NETWORK_ADD_FILTER")) {
            action = new AddFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_NETWORK_REMOVE_FILTER")) {
            action = new RemoveFilterHandler();
        } else if (TextUtils.equals(method, "METHOD_NETWORK_GET_FILTER")) {
            action = new GetFilterHandler();
        } else {
            throw new RuntimeException("No such method " + method);
        }
        return action.run(pn, bundle);
    }

    /**
     * Inserts, updates or deletes one package's filter depending on the requested type, then
     * persists the whole table.
     */
    private static class AddFilterHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            if (bundle == null) {
                return null;
            }

            // getInt yields 0 when the key is missing, so a bundle without a type falls into the
            // removal branch below.
            int type = bundle.getInt("PARAMS_NETWORK_TYPE");
            String filterPn = stripSuffix(bundle.getString("PARAMS_NETWORK_PACKAGE"));
            ArrayList<String> ssids = bundle.getStringArrayList("PARAMS_NETWORK_SSID");
            ArrayList<String> macs = bundle.getStringArrayList("PARAMS_NETWORK_MAC");

            if (!TextUtils.isEmpty(filterPn)) {
                // Only types 1, 2 and -1 are stored. Any other value, for example 0 or 5, deletes
                // the package's entry, so sending type 0 works as a clear.
                if (type == 1 ||
                        type == 2 ||
                        type == -1) {
                    // An existing entry is changed in place. The lists from the bundle are stored
                    // as given, so a request without SSIDs replaces an earlier SSID list with
                    // null.
                    if (filters.containsKey(filterPn)) {
                        FilterEntry entry = filters.get(filterPn);
                        entry.type = type;
                        entry.packageName = filterPn;
                        entry.ssidList = ssids;
                        entry.macList = macs;
                    } else {
                        filters.put(filterPn, new FilterEntry(type, filterPn, ssids, macs));
                    }
                } else {
                    filters.remove(filterPn);
                }

                // The saved set is rebuilt from every entry's JSON form, not just the changed one,
                // so the stored set always mirrors the in-memory map.
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> set = new HashSet<>(filters.size());
                    for (FilterEntry entry : filters.values()) {
                        set.add(entry.toString());
                    }
                    sp.edit().putStringSet("network.filter.set", set).apply();
                }
            }

            L.i(LOG_TAG, "AddFilterHandler: " + filters.toString());

            // An empty bundle is returned even when the package name is empty; null comes back
            // only for a null request bundle.
            return new Bundle();
        }
    }

    private static class RemoveFilterHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            if (bundle == null) {
                return null;
            }

            String filterPn = stripSuffix(bundle.getString("PARAMS_NETWORK_PACKAGE"));

            // The containsKey guard skips the preference rewrite when there is nothing to remove.
            if (!TextUtils.isEmpty(filterPn) && filters.containsKey(filterPn)) {
                filters.remove(filterPn);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> set = new HashSet<>(filters.size());
                    for (FilterEntry entry : filters.values()) {
                        set.add(entry.toString());
                    }
                    sp.edit().putStringSet("network.filter.set", set).apply();
                }
            }

            L.i(LOG_TAG, "RemoveFilterHandler: " + filters.toString());

            return new Bundle();
        }
    }

    private static class GetFilterHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            if (bundle == null) {
                return null;
            }

            String filterPn = stripSuffix(bundle.getString("PARAMS_NETWORK_PACKAGE"));

            if (!TextUtils.isEmpty(filterPn)) {
                // A package with no entry falls through to the empty bundle below; NetworkChecker
                // then reads the type as its default of -99.
                FilterEntry filter = filters.get(filterPn);
                if (filter != null) {
                    L.i(LOG_TAG, "GetFilterHandler: " + filter.toString());
                    Bundle b = new Bundle();
                    b.putInt("PARAMS_NETWORK_TYPE", filter.type);
                    b.putString("PARAMS_NETWORK_PACKAGE", filter.packageName);

                    // Empty lists are left out, so a caller gets null from getStringArrayList for
                    // both missing and empty lists and treats both the same way.
                    if (filter.ssidList != null && !filter.ssidList.isEmpty()) {
                        b.putStringArrayList("PARAMS_NETWORK_SSID", filter.ssidList);
                    }

                    if (filter.macList != null && !filter.macList.isEmpty()) {
                        b.putStringArrayList("PARAMS_NETWORK_MAC", filter.macList);
                    }

                    return b;
                }
            }

            return new Bundle();
        }
    }

    private static class InitFilterHandler extends Action {

        @Override
        Bundle run(String pn, Bundle bundle) {
            // Runs the load only once per process, because filters is static and later calls see
            // it non-null.
            if (filters == null) {
                filters = new HashMap<>();

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> set = sp.getStringSet("network.filter.set", null);
                    if (set != null) {
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String json = iterator.next();
                            // Strings that fail to parse come back null and are dropped, so one
                            // corrupt entry does not stop the rest from loading.
                            FilterEntry entry = FilterEntry.fromJson(json);
                            if (entry != null) {
                                // Entries are keyed by the package name stored in their JSON; two
                                // entries with the same name leave only the last one read.
                                filters.put(entry.packageName, entry);
                            }
                        }
                    }
                }
                L.i(LOG_TAG, "InitFilterHandler: " + filters.toString());
            }

            // Returns null because the constructor ignores the result.
            return null;
        }
    }

    /**
     * One package's filter. type names the network kind the package may use: 1 for Wi-Fi, 2 for
     * mobile and -1 for neither. The two lists form the Wi-Fi whitelist.
     */
    private static class FilterEntry {
        int type;
        String packageName;
        ArrayList<String> ssidList;
        ArrayList<String> macList;

        FilterEntry(int type, String packageName, ArrayList<String> ssidList, ArrayList<String> macList) {
            this.type = type;
            this.packageName = packageName;
            this.ssidList = ssidList;
            this.macList = macList;
        }

        @Override
        public String toString() {
            // This JSON form is what gets saved to preferences, and fromJson reads it back.
            try {
                JSONObject jo = new JSONObject();
                jo.put("type", type);
                jo.put("pn", packageName);
                jo.put("ssid", new JSONArray(ssidList));
                jo.put("mac", new JSONArray(macList));
                return jo.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Missing fields fall back to the optX defaults: type 0, package "" and null lists. A JSON
         * array that is present but empty becomes an empty list, not null.
         */
        static FilterEntry fromJson(String jsonStr) {
            if (jsonStr != null && jsonStr.length() > 0) {
                try {
                    JSONObject jo = new JSONObject(jsonStr);
                    final int type = jo.optInt("type");
                    final String pn = jo.optString("pn");
                    final JSONArray ssidArr = jo.optJSONArray("ssid");
                    ArrayList<String> ssids;
                    if (ssidArr != null) {
                        final int len = ssidArr.length();
                        ssids = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            ssids.add(ssidArr.optString(i));
                        }
                    } else {
                        ssids = null;
                    }
                    final JSONArray macArr = jo.optJSONArray("mac");
                    ArrayList<String> macs;
                    if (macArr != null) {
                        final int len = macArr.length();
                        macs = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            macs.add(macArr.optString(i));
                        }
                    } else {
                        macs = null;
                    }
                    return new FilterEntry(type, pn, ssids, macs);
                } catch (Throwable t) {
                    return null;
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (obj == null || !(obj instanceof FilterEntry)) {
                return false;
            }

            FilterEntry other = (FilterEntry) obj;

            // equal only when packages names are equal
            return packageName.equals(other.packageName);
        }

        @Override
        public int hashCode() {
            return packageName.hashCode();
        }
    }

    /**
     * Network checker
     */
    public static class NetworkChecker {
        /**
         * Time in milliseconds at which the cached result was computed.
         */
        private static long cachedAt;
        /**
         * Only tested for null when the cache is read; it is never compared with the current
         * process name.
         */
        private static String cachedProcess;
        private static Boolean cachedResult;
        /**
         * The read lock lets several threads check the cache at the same time; the write lock
         * makes the three cached fields change together.
         */
        private static ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
        /**
         * True only while getCurrentNetwork runs; isFilteredProcess returns false during that time
         * so the network query itself is never blocked.
         */
        private static AtomicBoolean networkQueryActive = new AtomicBoolean(false);

        /**
         * True means the process is filtered and should get no network access. The early returns
         * on the main thread, during a network query and for the host package all return false
         * without writing the cache.
         */
        public static boolean isFilteredProcess() {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return false;
            }

            if (networkQueryActive.get()) {
                // dont hang endless loop of network filter itself
                return false;
            }

            long now = System.currentTimeMillis();

            // read cache if it exists
            ReentrantReadWriteLock.ReadLock readLock = cacheLock.readLock();
            try {
                readLock.lock();
                if (cachedProcess != null && cachedResult != null) {
                    // The cache lasts 180 × 1000 = 180000 ms, so a result computed at time t is
                    // reused up to and including t + 180000.
                    if ((now - cachedAt) <= 180L * 1000) {
                        // cache is valid
                        return cachedResult;
                    }
                }
            } finally {
                readLock.unlock();
            }

            boolean result = false;
            String pn = CoreStaticProxy.getProcessName();
            if (!TextUtils.isEmpty(pn)) {
                // Any process whose name contains the host package name is never filtered.
                if (pn.contains(CoreStaticProxy.getHostPkg())) {
                    return false;
                }

                Bundle getData = new Bundle();
                getData.putString("PARAMS_NETWORK_PACKAGE", pn);

                Bundle result2 = HandlerCallCompat.call(CoreStaticProxy.getContext(), "METHOD_NETWORK_GET_FILTER", null, getData);
                // -99 is the no-filter marker, used both for a null reply and for a reply without
                // a type.
                int filterType = -99;
                if (result2 != null) {
                    filterType = result2.getInt("PARAMS_NETWORK_TYPE", -99);
                }
                NetworkType currentNetwork = getCurrentNetwork();
                L.i(LOG_TAG, "current network : " + currentNetwork);

                // Filtering applies only when a filter exists, its type is not 0, and a network is
                // active. Type -1 means no active network or no permission, and then the process
                // is left unfiltered.
                if (filterType != -99 &&
                        filterType != 0 &&
                        currentNetwork.type != -1) {

                    // A type mismatch filters the process. A type -1 filter never matches 1 or 2,
                    // so it blocks every network; a type 2 filter on Wi-Fi blocks as well. A type
                    // 2 filter on mobile passes with no further checks.
                    if (filterType == currentNetwork.type) {
                        // check white list if network type is Wi-Fi

                        if (filterType == 1) {
                            ArrayList<String> ssids = result2.getStringArrayList("PARAMS_NETWORK_SSID");
                            ArrayList<String> macs = result2.getStringArrayList("PARAMS_NETWORK_MAC");
                            boolean ssidOk = false;
                            boolean macOk = false;
                            // check ssid
                            if (ssids != null && !ssids.isEmpty()) {
                                if (!TextUtils.isEmpty(currentNetwork.ssid)) {
                                    for (String ssid : ssids) {
                                        if (TextUtils.equals(ssid, currentNetwork.ssid)) {
                                            ssidOk = true;
                                            break;
                                        }
                                    }
                                }

                                // check mac if ssid passed
                                if (ssidOk && macs != null && !macs.isEmpty()) {
                                    // If the device MAC is empty, the BSSID is not compared
                                    // either, so a non-empty MAC list fails.
                                    if (!TextUtils.isEmpty(currentNetwork.mac)) {
                                        for (String mac : macs) {
                                            // An entry matches either the device MAC or the access
                                            // point BSSID. Both are lower-cased in
                                            // getCurrentNetwork and the entries are not, so
                                            // entries must be stored in lower case to match.
                                            if (TextUtils.equals(mac, currentNetwork.mac) || TextUtils.equals(mac, currentNetwork.bssid)) {
                                                macOk = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    macOk = true;
                                }
                            } else {
                                ssidOk = true;  // by pass checking
                                macOk = true;
                            }

                            if (!ssidOk || !macOk) {
                                // any failure resolves in filtered process, no network access
                                result = true;
                            }
                        }
                    } else {
                        // no need to check white list here
                        result = true;
                    }
                }
            }

            // hold write lock to cache result
            ReentrantReadWriteLock.WriteLock writeLock = cacheLock.writeLock();
            try {
                // The write lock makes readers see the process, result and time from the same
                // computation.
                writeLock.lock();
                cachedProcess = pn;
                cachedResult = result;
                cachedAt = now;
            } finally {
                writeLock.unlock();
            }

            return result;
        }

        /**
         * synchronized makes concurrent callers query one at a time. The finally block clears the
         * flag on every return path.
         */
        private static synchronized NetworkType getCurrentNetwork() {
            networkQueryActive.set(true);

            try {
                NetworkType current = new NetworkType();

                Context context = CoreStaticProxy.getContext();
                if (context == null) {
                    // Without a context the result has type -1, which leaves the calling process
                    // unfiltered.
                    return current;
                }

                // check permission before query
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 on, a missing ACCESS_NETWORK_STATE permission also gives type
                    // -1.
                    int permissionResult = context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE,
                            Process.myPid(), Process.myUid());
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        return current;
                    }
                }

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                if (info != null) {
                    int networkType = info.getType();
                    // Wi-Fi maps to 1 and mobile to 2. Any other connection type keeps -1 and is
                    // treated like having no network.
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        current.type = 1;

                        // check permission before query
                        int permissionResult = context.checkPermission(Manifest.permission.ACCESS_WIFI_STATE,
                                Process.myPid(), Process.myUid());
                        // Without ACCESS_WIFI_STATE the type stays 1 but SSID and MAC are empty,
                        // so a non-empty SSID whitelist then filters the process.
                        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                            return current;
                        }

                        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wm != null ? wm.getConnectionInfo() : null;
                        if (wifiInfo != null) {
                            // ssid
                            String tmp = wifiInfo.getSSID();
                            // Quotes around the SSID are removed; for example "\"Office\"" becomes
                            // Office, so whitelist entries are compared without quotes.
                            if (!TextUtils.isEmpty(tmp) && tmp.contains("\"")) {
                                tmp = tmp.replaceAll("\"", "");
                            }
                            current.ssid = tmp;

                            // mac
                            current.mac = wifiInfo.getMacAddress();

                            // bssid
                            current.bssid = wifiInfo.getBSSID();
                        }

                        // try to get mac address from interface if this is Android 6.0 and up
                        if ((TextUtils.isEmpty(current.mac) || current.mac.startsWith("02:00:00:00:00:")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
                                if (networkInterface == null) {
                                    networkInterface = NetworkInterface.getByName("wlan0");
                                }
                                if (networkInterface != null) {
                                    byte[] macBytes = networkInterface.getHardwareAddress();
                                    if (macBytes != null) {
                                        StringBuilder sb = new StringBuilder(macBytes.length);
                                        int len = macBytes.length;
                                        for (int i = 0; i < len; i++) {
                                            // Each byte is masked to 0..255, written as hex and
                                            // padded to two digits, with colons between bytes; for
                                            // example the bytes 0x0A and 0xFF become "0a:ff".
                                            String strByte = Integer.toHexString(macBytes[i] & 0xFF);
                                            if (strByte.length() == 1) {
                                                sb.append("0").append(strByte);
                                            } else {
                                                sb.append(strByte);
                                            }
                                            if (i != (len - 1)) {
                                                sb.append(":");
                                            }
                                        }
                                        current.mac = String.valueOf(sb);
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        current.type = 2;
                    }
                }

                // lower case the mac addresses if exist
                if (!TextUtils.isEmpty(current.mac)) {
                    current.mac = current.mac.toLowerCase();
                }

                if (!TextUtils.isEmpty(current.bssid)) {
                    current.bssid = current.bssid.toLowerCase();
                }

                return current;
            } finally {
                networkQueryActive.set(false);
            }
        }

        private static class NetworkType {
            /**
             * -1 means no known network; the other fields are filled in only for Wi-Fi.
             */
            int type = -1;
            String ssid;
            String bssid;
            String mac;

            @Override
            public String toString() {
                return "NetworkType{" +
                        "type=" + type +
                        ", ssid='" + ssid + '\'' +
                        ", bssid='" + bssid + '\'' +
                        ", mac='" + mac + '\'' +
                        '}';
            }
        }
    }
}
