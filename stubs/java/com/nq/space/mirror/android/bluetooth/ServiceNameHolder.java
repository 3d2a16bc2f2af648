// Stand-in for the sandbox engine's mirror of android.bluetooth.IBluetoothManager (stubs/, see README)
package com.nq.space.mirror.android.bluetooth;

import android.os.IBinder;
import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;

public class ServiceNameHolder {
    public static class Stub {
        public static RefStaticMethod<IInterface> asInterface = new RefStaticMethod<>("android.bluetooth.IBluetoothManager$Stub", "asInterface", IBinder.class);
    }
}
