// Stand-in for the sandbox engine's precondition checks (stubs/, see README)
package com.nq.space.sdk.helper.utils;

public class CheckUtils {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkState(boolean state, String message) {
        if (!state) throw new IllegalStateException(message);
    }
}
