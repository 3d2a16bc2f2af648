// Stand-in for the sandbox engine's typed reflection compat class TypedCompatInvoker: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class TypedCompatInvoker<T> {
    public TypedCompatInvoker(Object a, Object b) {
    }
}
