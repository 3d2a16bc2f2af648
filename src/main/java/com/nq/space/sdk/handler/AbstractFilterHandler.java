/*
 * Keeps a persisted set of filter strings and serves add, remove and membership-check calls
 * against it, each under a method name chosen by the subclass. The constructor binds the three
 * method names to inner actions, then loads the set from shared preferences into the in-memory
 * map. accepts and handle look the method up among those three entries. Every add or remove
 * rewrites the whole preference set from the map, and a lookup signals membership by returning a
 * Bundle rather than null.
 */
package com.nq.space.sdk.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.helper.utils.L;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

abstract class AbstractFilterHandler extends BaseHandler {
    private String tag;
    private String paramKey;
    private String prefsKey;
    /**
     * Each filter is stored as both key and value, so values() gives the set to persist and
     * containsKey gives membership.
     */
    private Map<String, String> filters;
    private BaseHandler.HandlerEntry[] entries;

    AbstractFilterHandler(String tag, String add, String remove, String get, String paramKey, String prefsKey) {
        this.tag = tag;
        this.entries = new BaseHandler.HandlerEntry[]{
                new BaseHandler.HandlerEntry(add, new AddFilterHandler()),
                new BaseHandler.HandlerEntry(remove, new RemoveFilterHandler()),
                new BaseHandler.HandlerEntry(get, new GetFilterHandler())
        };
        this.paramKey = paramKey;
        this.prefsKey = prefsKey;
        // Must run after prefsKey is assigned, because the load reads it; the method and params
        // arguments are unused.
        new InitFilterHandler().run(null, null);
    }

    private class InitFilterHandler extends BaseHandler.Action {
        @Override
        Bundle run(String method, Bundle params) {
            // The null check makes the load happen once per instance; if getPreferences() returns
            // null the map stays empty and is never re-read from disk.
            if (filters == null) {
                filters = new HashMap<>();
                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = sp.getStringSet(prefsKey, null);
                    if (prefsFilters != null) {
                        for (String filter : prefsFilters) {
                            filters.put(filter, filter);
                        }
                    }
                }
                L.i(tag, "InitFilterHandler: " + filters.toString());
            }
            return null;
        }
    }

    private class AddFilterHandler extends BaseHandler.Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String p = BaseHandler.stripSuffix(params.getString(paramKey));
            // Missing or empty input changes nothing but still returns an empty Bundle, so callers
            // see success.
            if (!TextUtils.isEmpty(p)) {
                filters.put(p, p);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    // A fresh HashSet of the values replaces the whole stored set; for example
                    // filters {a, b} plus an add of c stores {a, b, c}.
                    Set<String> prefsFilters = new HashSet<>(filters.values());
                    sp.edit().putStringSet(prefsKey, prefsFilters).apply();
                }
            }
            L.i(tag, "AddFilterHandler: " + filters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private class RemoveFilterHandler extends BaseHandler.Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String p = BaseHandler.stripSuffix(params.getString(paramKey));
            if (!TextUtils.isEmpty(p) && filters.containsKey(p)) {
                filters.remove(p);

                SharedPreferences sp = getPreferences();
                if (sp != null) {
                    Set<String> prefsFilters = new HashSet<>(filters.values());
                    sp.edit().putStringSet(prefsKey, prefsFilters).apply();
                }
            }
            L.i(tag, "RemoveFilterHandler: " + filters.toString());

            // Return bundle to indicate successful
            return new Bundle();
        }
    }

    private class GetFilterHandler extends BaseHandler.Action {
        @Override
        Bundle run(String method, Bundle params) {
            if (params == null) {
                return null;
            }
            String p = BaseHandler.stripSuffix(params.getString(paramKey));
            // Null means p is not in the set; an empty Bundle means it is.
            Bundle result = null;
            if (!TextUtils.isEmpty(p) && filters.containsKey(p)) {
                L.i(tag, "GetFilterHandler: " + p);

                result = new Bundle();
            }
            return result;
        }
    }

    @Override
    boolean accepts(String method) {
        for (BaseHandler.HandlerEntry e: entries) {
            if (TextUtils.equals(method, e.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    Bundle handle(String method, String appPackage, Bundle params) {
        for (BaseHandler.HandlerEntry e: entries) {
            if (TextUtils.equals(method, e.getName())) {
                // The action's first parameter receives appPackage here, and the inner actions
                // ignore it.
                return e.getAction().run(appPackage, params);
            }
        }
        // Reached for any name that accepts() rejects.
        throw new RuntimeException("No such method " + method);
    }

}
