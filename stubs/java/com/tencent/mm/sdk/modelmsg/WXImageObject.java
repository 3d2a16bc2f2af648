// Stand-in for the old WeChat Open SDK image payload (libammsdk, no Maven artifact) (stubs/, see README)
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
