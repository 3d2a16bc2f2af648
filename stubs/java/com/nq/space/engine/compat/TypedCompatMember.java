// Stand-in for the sandbox engine's typed reflection compat class TypedCompatMember: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class TypedCompatMember<T> {
    public TypedCompatMember(Object a, Object b) {
    }
}
