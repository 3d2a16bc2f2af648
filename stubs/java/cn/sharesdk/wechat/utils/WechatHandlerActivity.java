// Stand-in: replaces cn.sharesdk.wechat.utils.WechatHandlerActivity of ShareSDK's WeChat plugin (vendor SDK,
// not served by a registry). WeChat is not reachable here (see the com.tencent.mm.sdk stand-ins), so no
// intent brings a WeChat message: the page has nothing to pass to the two callbacks and closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
