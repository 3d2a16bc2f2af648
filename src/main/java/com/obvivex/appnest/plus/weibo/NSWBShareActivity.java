package com.obvivex.appnest.plus.weibo;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.event.share.NSShareEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Weibo share page of the one-key share and the JS bridge (bundle NSShareBundleInfo, functionId
 * weibo_share_text|image|news). It hands the share to Weibo and posts the result as an NSShareEvent;
 * without the Weibo app the share fails at once.
 */
@Route(path = "/weibo/appnest/activity/share")
public class NSWBShareActivity extends NSSwipeBackActivity implements WbShareHandler.Callback {
    private String functionId;
    private int callbackId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NSShareBundleInfo nsShareBundleInfo = (NSShareBundleInfo) mNSBaseBundleInfo;
        if (nsShareBundleInfo == null) {
            finish();
            return;
        }
        functionId = nsShareBundleInfo.getFunctionId();
        callbackId = nsShareBundleInfo.getCallbackId();

        WbShareHandler handler = new WbShareHandler(this);
        if (!handler.isWbAppInstalled()) {
            Toast.makeText(this, "应用程序未安装", Toast.LENGTH_SHORT).show();
            onWbShareFail();
            return;
        }

        String params = nsShareBundleInfo.getJsonParamValue();
        switch (functionId) {
            case "weibo_share_text":
                NSWBHelper.shareText(handler, params, this);
                break;
            case "weibo_share_image":
                NSWBHelper.shareImage(handler, params, nsShareBundleInfo.getAppId(), this);
                break;
            case "weibo_share_news":
                NSWBHelper.shareNews(handler, params, nsShareBundleInfo.getAppId(), this);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onWbShareSuccess() {
        postResult(":ok", 0, NSShareEvent.STATUS.SUCCESS);
    }

    /**
     * Reported like the QQ and WeChat pages: a SUCCESS event with status -1.
     */
    @Override
    public void onWbShareCancel() {
        postResult(":cancel", -1, NSShareEvent.STATUS.SUCCESS);
    }

    @Override
    public void onWbShareFail() {
        postResult(":fail", -1, NSShareEvent.STATUS.FAIL);
    }

    private void postResult(String suffix, int status, NSShareEvent.STATUS eventStatus) {
        EventBus.getDefault().post(NSShareEvent.result(callbackId, functionId, suffix, status, eventStatus));
        finish();
    }
}
