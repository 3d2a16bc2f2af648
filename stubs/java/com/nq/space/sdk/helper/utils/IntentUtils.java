// Stand-in for the sandbox engine's intent helpers: a sandboxed broadcast goes out as the plain intent (stubs/, see README)
package com.nq.space.sdk.helper.utils;

import android.content.Intent;

public class IntentUtils {
    public static Intent toBroadcastIntent(Intent intent, int userId) {
        return new Intent(intent);
    }
}
