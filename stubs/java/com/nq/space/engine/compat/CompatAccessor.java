// Stand-in for the sandbox engine's reflection compat class CompatAccessor: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatAccessor {
    public CompatAccessor(Object a, Object b) {
    }
}
