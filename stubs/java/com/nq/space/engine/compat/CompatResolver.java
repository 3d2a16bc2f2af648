// Stand-in for the sandbox engine's reflection compat class CompatResolver: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatResolver {
    public CompatResolver(Object a, Object b) {
    }
}
