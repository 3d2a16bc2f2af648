// Stand-in for the sandbox engine's restart gate: no restart runs without the engine (stubs/, see README)
package com.nq.space.android;

public class Restart {
    private static volatile boolean restarting;

    public static boolean isRestarting() {
        return restarting;
    }
}
