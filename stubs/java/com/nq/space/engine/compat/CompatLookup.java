// Stand-in for the sandbox engine's reflection compat class CompatLookup: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatLookup {
    public CompatLookup(Object a, Object b) {
    }
}
