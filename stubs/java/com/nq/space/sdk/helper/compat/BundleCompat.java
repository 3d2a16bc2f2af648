// Stand-in for the sandbox engine's binder-in-Bundle helpers (stubs/, see README)
package com.nq.space.sdk.helper.compat;

import android.os.Bundle;
import android.os.IBinder;

public class BundleCompat {
    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
