// Stand-in: replaces cn.sharesdk.wechat.utils.WXMediaMessage of ShareSDK's WeChat plugin (vendor SDK, not
// served by a registry). Only the members the app reads: the message's media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
