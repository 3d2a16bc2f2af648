// Stand-in for the sandbox engine's typed reflection compat class TypedCompatBridge: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class TypedCompatBridge<T> {
    public TypedCompatBridge(Object a, Object b) {
    }
}
