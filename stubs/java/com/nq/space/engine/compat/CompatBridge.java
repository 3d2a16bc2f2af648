// Stand-in for the sandbox engine's reflection compat class CompatBridge: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatBridge {
    public CompatBridge(Object a, Object b) {
    }
}
