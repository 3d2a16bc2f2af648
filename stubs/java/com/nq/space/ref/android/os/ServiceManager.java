// Stand-in for the sandbox engine's mirror of android.os.ServiceManager (stubs/, see README)
package com.nq.space.ref.android.os;

import android.os.IBinder;

import com.nq.space.ref.RefStaticMethod;

public class ServiceManager {
    public static RefStaticMethod<IBinder> getService = new RefStaticMethod<>("android.os.ServiceManager", "getService", String.class);
}
