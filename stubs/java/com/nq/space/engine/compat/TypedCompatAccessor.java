// Stand-in for the sandbox engine's typed reflection compat class TypedCompatAccessor: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class TypedCompatAccessor<T> {
    public TypedCompatAccessor(Object a, Object b) {
    }
}
