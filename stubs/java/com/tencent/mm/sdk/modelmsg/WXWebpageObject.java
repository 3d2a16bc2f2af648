// Stand-in for the old WeChat Open SDK web page payload (libammsdk, no Maven artifact) (stubs/, see README)
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
