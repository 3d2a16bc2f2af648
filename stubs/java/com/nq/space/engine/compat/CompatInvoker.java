// Stand-in for the sandbox engine's reflection compat class CompatInvoker: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatInvoker {
    public CompatInvoker(Object a, Object b) {
    }
}
