// Stand-in for the sandbox engine's handler of binder failures: logs them (stubs/, see README)
package com.nq.space.sdk.client.def;

import android.os.RemoteException;

import com.nq.space.sdk.helper.utils.L;

public class RemoteExceptionHandler {
    public static void handle(RemoteException e) {
        L.e("RemoteExceptionHandler", e);
    }
}
