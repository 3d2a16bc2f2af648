// Stand-in for the sandbox engine's reflection compat class CompatMember: only preloaded by SpaceSDK, holds nothing (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatMember {
    public CompatMember(Object a, Object b) {
    }
}
