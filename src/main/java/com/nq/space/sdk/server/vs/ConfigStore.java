/*
 * Holds named config entries per user in a SparseArray of maps, loaded from the backup file when
 * the singleton is built. Each lookup first checks through UserManager that the user exists. It
 * then fetches or lazily creates the entry while holding a lock on the table. Reading a name that
 * was never set therefore stores a new enabled entry with a null value.
 */
package com.nq.space.sdk.server.vs;

import android.util.SparseArray;

import com.nq.space.sdk.server.sync.ConfigService;
import com.nq.space.sdk.server.pm.UserManager;

import java.util.HashMap;

public class ConfigStore implements ConfigService {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private final SparseArray<HashMap<String, NQSConfig>> userConfigs = new SparseArray<>();

    private final ConfigBackupHelper backupHelper;

    private ConfigStore() {
        // The helper reads and fills this store's table, which the field initializer has already
        // created. load runs before getInstance can hand the store out.
        backupHelper = new ConfigBackupHelper(this);
        backupHelper.load();
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    SparseArray<HashMap<String, NQSConfig>> getUserConfigs() {
        return userConfigs;
    }

    /**
     * Both callers hold the userConfigs lock around this call because it may insert. For example,
     * getConfigFlag("x", 0) on an empty store returns true and leaves user 0 with an enabled entry
     * x behind.
     */
    private NQSConfig getOrCreateConfig(String name, int userId) {
        HashMap<String, NQSConfig> configMap = userConfigs.get(userId);
        if (configMap == null) {
            configMap = new HashMap<>();
            userConfigs.put(userId, configMap);
        }

        NQSConfig sConfig = configMap.get(name);
        if (sConfig == null) {
            sConfig = new NQSConfig();
            sConfig.enabled = true;
            configMap.put(name, sConfig);
        }
        return sConfig;
    }

    @Override
    public String getConfigValue(String name, int userId) {
        checkUserId(userId);
        synchronized (userConfigs) {
            final NQSConfig config = getOrCreateConfig(name, userId);
            return config.value;
        }
    }

    @Override
    public boolean getConfigFlag(String name, int userId) {
        checkUserId(userId);
        synchronized (userConfigs) {
            final NQSConfig config = getOrCreateConfig(name, userId);
            return config.enabled;
        }
    }

    /**
     * Throws IllegalStateException for any userId that UserManager does not report as existing.
     * This happens before any lock is taken or entry created.
     */
    private void checkUserId(int userId) {
        if (!UserManager.get().exists(userId)) {
            throw new IllegalStateException("Invalid userId " + userId);
        }
    }
}
