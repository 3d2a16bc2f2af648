// Stand-in: replaces cn.sharesdk.wechat.utils.WXAppExtendObject of ShareSDK's WeChat plugin (vendor SDK, not
// served by a registry). Only the member the app reads: the app-extend payload's extInfo.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
