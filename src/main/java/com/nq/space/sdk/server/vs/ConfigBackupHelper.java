/*
 * Writes the per-user config table of a ConfigStore into a Parcel and reads it back, plugging into
 * BackupAgent through magic, version and config hooks. writeConfigs emits a count, then one userId
 * and one map per user. readConfigs consumes the same layout and puts each map straight into the
 * store's live SparseArray.
 */
package com.nq.space.sdk.server.vs;

import android.os.Parcel;
import android.util.SparseArray;

import com.nq.space.sdk.helper.BackupAgent;
import com.nq.space.sdk.os.SystemHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class ConfigBackupHelper extends BackupAgent {
    private static final int VERSION = 1;
    private static final char[] MAGIC = new char[]{
            'v', 's', 'a'
    };
    private final ConfigStore store;

    ConfigBackupHelper(ConfigStore store) {
        super(SystemHelper.getNQSConfigFile());
        this.store = store;
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public boolean isSupported(int versionToRestore, int version) {
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void writeMagic(Parcel out) {
        out.writeCharArray(MAGIC);
    }

    @Override
    public boolean checkMagic(Parcel in) {
        // The magic is a three-char array. A stream whose array differs in length or content fails
        // the check.
        final char[] magic = in.createCharArray();
        return Arrays.equals(magic, MAGIC);
    }

    @Override
    public void writeConfigs(Parcel out) {
        final SparseArray<HashMap<String, NQSConfig>> configs = store.getUserConfigs();
        final int configsCount = configs.size();
        out.writeInt(configsCount);
        // Walks the users from last index to first. Order does not matter to readConfigs, because
        // each map is stored under the userId written just before it.
        for (int i = configsCount - 1; i >= 0; --i) {
            final int userId = configs.keyAt(i);
            final Map<String, NQSConfig> userConfigs = configs.valueAt(i);
            out.writeInt(userId);
            out.writeMap(userConfigs);
        }
    }

    @Override
    public void readConfigs(Parcel in) {
        final SparseArray<HashMap<String, NQSConfig>> configs = store.getUserConfigs();
        // Reads the count first and loops that many times, so a count of zero reads nothing. A
        // restored map replaces any existing map for the same user.
        for (int i = in.readInt(); i > 0; --i) {
            final int userId = in.readInt();
            final HashMap<String, NQSConfig> userConfigs = in.readHashMap(NQSConfig.class.getClassLoader());
            configs.put(userId, userConfigs);
        }
    }
}
