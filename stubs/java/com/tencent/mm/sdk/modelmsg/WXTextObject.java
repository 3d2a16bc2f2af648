// Stand-in for the old WeChat Open SDK text payload (libammsdk, no Maven artifact) (stubs/, see README)
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
