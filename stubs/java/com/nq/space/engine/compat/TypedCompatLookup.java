// Stand-in for the sandbox engine's typed reflection compat class TypedCompatLookup: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class TypedCompatLookup<T> {
    public TypedCompatLookup(Object a, Object b) {
    }
}
