/*
 * Keeps a stored map from package name to an integer share type and serves add and get requests
 * for it. handle dispatches on the method string to a new Action. Both actions read the package
 * from PARAMS_DATA_SHARE_PACKAGE, pass it through stripSuffix and use it as the map key. Entries
 * are saved in preferences as strings built by FilterEntry.toString, and the constructor rebuilds
 * them with FilterEntry.parse the first time it loads the static map.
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

public class DataShareHandler extends BaseHandler {
  private static final String TAG = "DataShareHandler";

  private static class AddFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      // A missing type extra reads as 0, which is Bundle's default for getInt.
      int type = extras.getInt("PARAMS_DATA_SHARE_TYPE");

      String pkgName = extras.getString("PARAMS_DATA_SHARE_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        // An existing entry is updated in place, so a second add for the same package replaces its
        // type instead of creating another entry.
        if (dataShareFilters.containsKey(pkgName)) {
          FilterEntry entry = dataShareFilters.get(pkgName);
          entry.type = type;
          entry.packageName = pkgName;
        } else {
          dataShareFilters.put(pkgName, new FilterEntry(type, pkgName));
        }

        // Serialises every entry and replaces the stored set; for example, type 2 for
        // com.example.app is stored as 2__com.example.app.
        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = new HashSet<String>(dataShareFilters.size());
          for (FilterEntry entry : dataShareFilters.values()) {
            data.add(entry.toString());
          }
          preferences.edit().putStringSet("DataShare.filter.set", data).apply();
        }

      }
      L.i(TAG, "AddFilterHandler: " + dataShareFilters.toString());
      return new Bundle();
    }
  }

  private static class GetFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_DATA_SHARE_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        FilterEntry entry = dataShareFilters.get(pkgName);
        if (null != entry) {
          L.i(TAG, "GetFilterHandler: " + entry.toString());
          Bundle bundle = new Bundle();
          bundle.putInt("PARAMS_DATA_SHARE_TYPE", entry.type);
          bundle.putString("PARAMS_DATA_SHARE_PACKAGE", entry.packageName);
          return bundle;
        }
      }

      // A miss returns an empty Bundle rather than null, so callers detect a hit by whether
      // PARAMS_DATA_SHARE_TYPE is set.
      return new Bundle();
    }

  }

  private static class InitFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      // Loads only while the map is null; stored strings that parse to null are dropped.
      if (null == dataShareFilters) {
        dataShareFilters = new HashMap<String, FilterEntry>();
        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = preferences.getStringSet("DataShare.filter.set", null);
          if (null != data) {
            for (String str : data) {
              FilterEntry entry = FilterEntry.parse(str);
              if (null != entry) {
                dataShareFilters.put(entry.packageName, entry);
              }
            }
          }
        }
        L.i(TAG, "InitFilterHandler: " + dataShareFilters.toString());
      }
      return null;
    }

  }

  private static class FilterEntry {
    int type;
    String packageName;

    FilterEntry(int type, String packageName) {
      super();
      this.type = type;
      this.packageName = packageName;
    }

    @Override
    public String toString() {
      return type + "__" + packageName;
    }

    /**
     * Inverse of toString: "2__com.example.app" splits into 2 and com.example.app. Returns null
     * for an empty string, for fewer than two parts, or for a non-integer type, whose parse error
     * is caught.
     */
    static FilterEntry parse(String str) {
      try {
        if (!TextUtils.isEmpty(str)) {
          String[] f = str.split("__");
          if (f.length >= 2) {
            int type = Integer.parseInt(f[0]);
            String pkg = f[1];
            return new FilterEntry(type, pkg);
          }
        }
      } catch (Throwable t) {
      }

      return null;
    }

    /**
     * Equality and hash use packageName alone, which matches the map being keyed by package name.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }

      if (o != null && o instanceof FilterEntry) {
        FilterEntry entry = (FilterEntry) o;
        return packageName.equals(entry.packageName);
      }

      return false;
    }

    @Override
    public int hashCode() {
      return packageName.hashCode();
    }
  }

  /**
   * Static and shared by all instances; null until the constructor's InitFilterHandler call.
   */
  private static Map<String, FilterEntry> dataShareFilters = null;

  DataShareHandler() {
    new InitFilterHandler().run(null, null);
  }

  @Override
  boolean accepts(String method) {
    return TextUtils.equals(method, "METHOD_DATA_SHARE_ADD_FILTER")
        || TextUtils.equals(method, "METHOD_DATA_SHARE_GET_FILTER");
  }

  @Override
  Bundle handle(final String method, final String packageName, final Bundle extras) {
    Action action;
    if (TextUtils.equals(method, "METHOD_DATA_SHARE_ADD_FILTER")) {
      action = new AddFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_DATA_SHARE_GET_FILTER")) {
      action = new GetFilterHandler();
    } else {
      throw new RuntimeException("No such method " + method);
    }

    return action.run(packageName, extras);
  }
}
