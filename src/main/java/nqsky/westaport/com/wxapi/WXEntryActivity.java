package nqsky.westaport.com.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.event.share.NSShareEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * WeChat share page of the one-key share and the JS bridge (bundle NSShareBundleInfo, functionId
 * weixin_share_text|image|news). It hands the share to WeChat and, when WeChat replies to this
 * page (WeChat replies to &lt;package&gt;.wxapi.WXEntryActivity), posts the result as an NSShareEvent.
 * Params: text (text), imagePath (image), url/title/description (news); scene 0 chat, 1 Moments.
 */
@Route(path = "/weixin/appnest/activity/entry")
public class WXEntryActivity extends NSSwipeBackActivity implements IWXAPIEventHandler {

    private static final String APPID = "YOUR_WECHAT_APP_ID";

    private static String functionId;
    private static int callbackId;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, APPID);
        api.registerApp(APPID);
        // A reply from WeChat comes back to this page; the share it answers was started earlier.
        if (api.handleIntent(getIntent(), this)) {
            return;
        }

        NSShareBundleInfo nsShareBundleInfo = (NSShareBundleInfo) mNSBaseBundleInfo;
        if (nsShareBundleInfo == null) {
            finish();
            return;
        }
        functionId = nsShareBundleInfo.getFunctionId();
        callbackId = nsShareBundleInfo.getCallbackId();

        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "应用程序未安装", Toast.LENGTH_SHORT).show();
            postResult(":fail", -1, NSShareEvent.STATUS.FAIL);
            return;
        }

        if (!api.sendReq(buildReq(nsShareBundleInfo.getJsonParamValue()))) {
            postResult(":fail", -1, NSShareEvent.STATUS.FAIL);
        }
    }

    private SendMessageToWX.Req buildReq(String params) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);
        WXMediaMessage message;
        if ("weixin_share_image".equals(functionId)) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = NSJsonUtil.getString(jsonObject, "imagePath");
            message = new WXMediaMessage(imageObject);
        } else if ("weixin_share_news".equals(functionId)) {
            message = new WXMediaMessage(new WXWebpageObject(NSJsonUtil.getString(jsonObject, "url")));
            message.title = NSJsonUtil.getString(jsonObject, "title");
            message.description = NSJsonUtil.getString(jsonObject, "description");
        } else {
            String text = NSJsonUtil.getString(jsonObject, "text");
            message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = NSJsonUtil.getInt(jsonObject, "scene") == 1
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * 0 shared, -2 cancelled (reported like the QQ page: SUCCESS event with status -1), else failed.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == 0) {
            postResult(":ok", 0, NSShareEvent.STATUS.SUCCESS);
        } else if (baseResp.errCode == -2) {
            postResult(":cancel", -1, NSShareEvent.STATUS.SUCCESS);
        } else {
            postResult(":fail", -1, NSShareEvent.STATUS.FAIL);
        }
    }

    private void postResult(String suffix, int status, NSShareEvent.STATUS eventStatus) {
        EventBus.getDefault().post(NSShareEvent.result(callbackId, functionId, suffix, status, eventStatus));
        finish();
    }
}
