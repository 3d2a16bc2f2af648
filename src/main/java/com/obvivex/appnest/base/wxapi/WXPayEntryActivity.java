/*
 * Receives the result of a WeChat payment. onCreate hands the launching intent to the WeChat API
 * built for APPID, with this activity as the event handler, so the SDK delivers the response to
 * onResp. onResp turns errCode into text with EzfMpAssist and shows it in a toast. It then posts
 * the text to the default EventBus as an NSPayResEvent and finishes the activity; incoming
 * requests are ignored.
 */
package com.obvivex.appnest.base.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.obvivex.appnest.base.event.pay.NSPayResEvent;
import com.selsatix.ezfmp.EzfMpAssist;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String APPID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APPID).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String reslutStr = EzfMpAssist.analyzeWechatResult(baseResp.errCode);
        Toast.makeText(this, "微信支付返回结果:"+reslutStr, Toast.LENGTH_SHORT).show();

        NSPayResEvent event = new NSPayResEvent(reslutStr);
        EventBus.getDefault().post(event);
        finish();
    }

}
