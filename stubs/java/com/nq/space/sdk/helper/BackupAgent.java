// Stand-in for the sandbox engine's file-backed config store: magic, version, configs in one Parcel (stubs/, see README)
package com.nq.space.sdk.helper;

import android.os.Parcel;

import com.nq.space.sdk.helper.utils.L;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public abstract class BackupAgent {
    private final File file;

    public BackupAgent(File file) {
        this.file = file;
    }

    public abstract int getVersion();

    public abstract boolean isSupported(int versionToRestore, int version);

    public abstract void onReset();

    public abstract void writeMagic(Parcel out);

    public abstract boolean checkMagic(Parcel in);

    public abstract void writeConfigs(Parcel out);

    public abstract void readConfigs(Parcel in);

    public void load() {
        if (!file.exists()) return;
        Parcel in = Parcel.obtain();
        try {
            byte[] bytes = new byte[(int) file.length()];
            DataInputStream stream = new DataInputStream(new FileInputStream(file));
            try {
                stream.readFully(bytes);
            } finally {
                stream.close();
            }
            in.unmarshall(bytes, 0, bytes.length);
            in.setDataPosition(0);
            int version = in.readInt();
            if (!checkMagic(in) || (version != getVersion() && !isSupported(version, getVersion()))) {
                onReset();
                return;
            }
            readConfigs(in);
        } catch (Exception e) {
            onReset();
        } finally {
            in.recycle();
        }
    }

    public void save() {
        Parcel out = Parcel.obtain();
        try {
            out.writeInt(getVersion());
            writeMagic(out);
            writeConfigs(out);
            file.getParentFile().mkdirs();
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(out.marshall());
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            L.e("BackupAgent", e);
        } finally {
            out.recycle();
        }
    }
}
