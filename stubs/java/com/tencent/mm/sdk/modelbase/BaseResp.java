// Stand-in for the old WeChat Open SDK response base (libammsdk, no Maven artifact) (stubs/, see README)
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
