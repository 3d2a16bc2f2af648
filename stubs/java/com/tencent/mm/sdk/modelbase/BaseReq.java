// Stand-in for the old WeChat Open SDK request base (libammsdk, no Maven artifact) (stubs/, see README)
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
