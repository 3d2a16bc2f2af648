// Stand-in for the sandbox engine's sandbox user ids: uid / 100000 as in android.os.UserHandle (stubs/, see README)
package com.nq.space.sdk.os;

import android.os.Binder;
import android.os.Process;

public class SUserHandle {
    public static int getUserId(int uid) {
        return uid / 100000;
    }

    public static int myUserId() {
        return getUserId(Process.myUid());
    }

    public static int getCallingUserId() {
        return getUserId(Binder.getCallingUid());
    }
}
