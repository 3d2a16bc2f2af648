// Stand-in for the sandbox engine's reflection compat base: only preloaded by SpaceSDK (stubs/, see README)
package com.nq.space.engine.compat;

public class CompatBase {
}
