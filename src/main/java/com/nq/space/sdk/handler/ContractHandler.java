/*
 * Keeps two stored sets of package names, one for contract filters and one for call-log filters,
 * and answers add, remove and get requests against them. handle picks a new Action from the method
 * string and runs it. Each action reads the package from the PARAMS_CONTRACT_PACKAGE extra, passes
 * it through stripSuffix, and then changes or queries one of the two static maps. Both maps are
 * shared by all instances and are loaded from preferences by the constructor before any action
 * uses them.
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

public class ContractHandler extends BaseHandler {
  private static final String TAG = "ContractHandler";

  /**
   * Puts the package into contractFilters, so adding it twice just overwrites the same key, then
   * replaces the whole stored set with the map's values. Returns null only when extras is null;
   * otherwise it returns an empty Bundle, even when the name was empty and nothing changed.
   */
  private static class AddContractFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        contractFilters.put(pkgName, pkgName);

        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = new HashSet<String>(contractFilters.values());
          preferences.edit().putStringSet("contract.filter.set", data).apply();
        }

      }
      L.i(TAG, "AddContractFilterHandler: " + contractFilters.toString());
      return new Bundle();
    }
  }

  /**
   * Removes the package only if it is present, and only then rewrites preferences, so removing an
   * unknown name leaves storage untouched. Like the add action, it returns an empty Bundle for any
   * non-null extras.
   */
  private static class RemoveContractFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {

        if (contractFilters.containsKey(pkgName)) {
          contractFilters.remove(pkgName);

          SharedPreferences preferences = getPreferences();
          if (null != preferences) {
            Set<String> data = new HashSet<String>(contractFilters.values());
            preferences.edit().putStringSet("contract.filter.set", data).apply();
          }
        }
      }
      L.i(TAG, "RemoveContractFilterHandler: " + contractFilters.toString());
      return new Bundle();
    }

  }

  /**
   * The answer is carried by nullness: an empty Bundle means the package is in contractFilters,
   * and null means it is absent, the name is empty, or extras was missing.
   */
  private static class GetContractFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        if (contractFilters.containsKey(pkgName)) {
          L.i(TAG, "GetContractFilterHandler: " + pkgName);
          return new Bundle();
        }
      }

      return null;
    }

  }

  /**
   * Follows the contract add action but works on callLogFilters under the call_log.filter.set key,
   * so the two lists are stored and changed independently.
   */
  private static class AddCallLogFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        callLogFilters.put(pkgName, pkgName);
        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = new HashSet<String>(callLogFilters.values());
          preferences.edit().putStringSet("call_log.filter.set", data).apply();
        }
      }
      L.i(TAG, "AddCallLogFilterHandler: " + callLogFilters.toString());
      return new Bundle();
    }

  }

  private static class RemoveCallLogFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        if (callLogFilters.containsKey(pkgName)) {
          callLogFilters.remove(pkgName);

          SharedPreferences preferences = getPreferences();
          if (null != preferences) {
            Set<String> data = new HashSet<String>(callLogFilters.values());
            preferences.edit().putStringSet("call_log.filter.set", data).apply();
          }
        }
      }
      L.i(TAG, "RemoveCallLogFilterHandler: " + callLogFilters.toString());
      return new Bundle();
    }

  }

  /**
   * Uses the same nullness answer as the contract get action, checked against callLogFilters.
   */
  private static class GetCallLogFilterHandler extends Action {
    
    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == extras) {
        return null;
      }

      String pkgName = extras.getString("PARAMS_CONTRACT_PACKAGE");
      pkgName = stripSuffix(pkgName);
      if (!TextUtils.isEmpty(pkgName)) {
        if (callLogFilters.containsKey(pkgName)) {
          L.i(TAG, "GetCallLogFilterHandler: " + pkgName);
          return new Bundle();
        }
      }

      return null;
    }

  }

  /**
   * Loads each map from its stored string set, but only while that map is still null, so later
   * constructions reuse the in-memory maps instead of rereading preferences. A missing preference,
   * or a null preferences object, leaves an empty map. Both arguments are ignored and the result
   * is always null.
   */
  private static class InitFilterHandler extends Action {

    @Override
    Bundle run(String packageName, Bundle extras) {
      if (null == contractFilters) {
        contractFilters = new HashMap<String, String>();
        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = preferences.getStringSet("contract.filter.set", null);
          if (null != data) {
            for (String pkg : data) {
              contractFilters.put(pkg, pkg);
            }
          }
        }
        L.i(TAG, "InitFilterHandler contract: " + contractFilters.toString());
      }
      if (null == callLogFilters) {
        callLogFilters = new HashMap<String, String>();
        SharedPreferences preferences = getPreferences();
        if (null != preferences) {
          Set<String> data = preferences.getStringSet("call_log.filter.set", null);
          if (null != data) {
            for (String pkg : data) {
              callLogFilters.put(pkg, pkg);
            }
          }

        }
        L.i(TAG, "InitFilterHandler call log: " + callLogFilters.toString());
      }
      return null;
    }

  }

  /**
   * Used as sets: each key maps to itself, so values() gives the names to store. Static, so every
   * handler instance shares them; null until InitFilterHandler runs.
   */
  private static Map<String, String> contractFilters = null;
  private static Map<String, String> callLogFilters = null;

  /**
   * Must run before any action, because the actions dereference the static maps without checking
   * for null.
   */
  ContractHandler() {
    new InitFilterHandler().run(null, null);
  }

  @Override
  boolean accepts(String method) {
    // Lists the same six methods that handle dispatches, since handle throws for any other method.
    return TextUtils.equals(method, "METHOD_CONTRACT_ADD_FILTER")
        || TextUtils.equals(method, "METHOD_CONTRACT_REMOVE_FILTER")
        || TextUtils.equals(method, "METHOD_CONTRACT_GET_FILTER")
        
        || TextUtils.equals(method, "METHOD_CALL_LOG_ADD_FILTER")
        || TextUtils.equals(method, "METHOD_CALL_LOG_REMOVE_FILTER")
        || TextUtils.equals(method, "METHOD_CALL_LOG_GET_FILTER");
  }

  @Override
  Bundle handle(final String method, final String packageName, final Bundle extras) {
    // A new Action is created for each call; the action classes have no fields, so all state lives
    // in the static maps.
    Action action;
    if (TextUtils.equals(method, "METHOD_CONTRACT_ADD_FILTER")) {
      action = new AddContractFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_CONTRACT_REMOVE_FILTER")) {
      action = new RemoveContractFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_CONTRACT_GET_FILTER")) {
      action = new GetContractFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_CALL_LOG_ADD_FILTER")) {
      action = new AddCallLogFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_CALL_LOG_REMOVE_FILTER")) {
      action = new RemoveCallLogFilterHandler();
    } else if (TextUtils.equals(method, "METHOD_CALL_LOG_GET_FILTER")) {
      action = new GetCallLogFilterHandler();
    } else {
      throw new RuntimeException("No such method " + method);
    }

    return action.run(packageName, extras);
  }
}
