/*
 * Routed activity that performs one QQ share described by its bundle info, reports the outcome as
 * an NSShareEvent on EventBus, and then finishes. onCreate creates the Tencent client and posts a
 * failure right away if QQ is missing. Otherwise it records functionId, callbackId and appId and
 * dispatches to NSQQHelper. The activity is its own IUiListener, so the SDK result arrives at
 * onComplete, onError or onCancel. Each of these builds a JSON payload with errMsg and status,
 * tagged with the stored callbackId. functionId and callbackId are static, so they are shared by
 * every instance of this activity.
 */
package com.obvivex.appnest.plus.qq;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.event.share.NSShareEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.model.NSAppKeyManager;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(path = "/qq/appnest/activity/share")
public class NSQQShareActivity extends NSSwipeBackActivity implements IUiListener {
    private static String functionId;
    private static int callbackId;

    private String appId;
    private Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tencent = Tencent.createInstance(NSAppKeyManager.getInstance().getQqAppId(), this);
        // If QQ is missing, a failure event is posted only when bundle info exists, and the
        // activity finishes either way before any share starts.
        if (!tencent.isQQInstalled(this)) {
            Toast.makeText(this, "应用程序未安装", Toast.LENGTH_SHORT).show();
            if (mNSBaseBundleInfo != null) {
                NSShareBundleInfo info = (NSShareBundleInfo) mNSBaseBundleInfo;
                EventBus.getDefault().post(NSShareEvent.result(info.getCallbackId(), info.getFunctionId(), ":fail", -1, NSShareEvent.STATUS.FAIL));
            }
            finish();
            return;
        }

        NSShareBundleInfo nsShareBundleInfo = (NSShareBundleInfo) mNSBaseBundleInfo;
        if (nsShareBundleInfo == null) {
            return;
        }
        functionId = nsShareBundleInfo.getFunctionId();

        String params = nsShareBundleInfo.getJsonParamValue();

        callbackId = nsShareBundleInfo.getCallbackId();

        // appId is later passed to shareNews as the base path used to resolve "res:" image paths.
        appId = nsShareBundleInfo.getAppId();

        processMsg(params);

    }


    /**
     * 分享功能参数
     * {
     * "type":"QFriend",
     * "imagePath":"res:/public/res/icon.png"
     * }
     */
    private void processMsg(String params) {
        // Only the two known function ids start a share. Any other id does nothing.
        switch (functionId) {
            case "qq_share_news":
                NSQQHelper.shareNews(tencent, params, appId, this, this);
                break;

            case "qq_share_image":
                NSQQHelper.shareImage(tencent, params, this, this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both request codes are forwarded to the SDK with this activity as listener, so the share
        // result reaches the callbacks below. Other request codes are ignored.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.tencent != null) {
            // Releases the SDK client created in onCreate.
            this.tencent.releaseResource();
        }
    }

    @Override
    public void onComplete(Object o) {
        // Produces errMsg values such as "shareImage:ok". An unrecognized functionId gives just
        // ":ok".
        String functionName = "";
        if ("qq_share_image".equals(functionId)) {
            functionName = "shareImage";
        } else if ("qq_share_news".equals(functionId)) {
            functionName = "shareNews";
        }

        JSONObject jsonObject = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putString(jsonObject, "errMsg", functionName + ":ok");
        NSJsonUtil.putInt(jsonObject, "status", 0);

        NSShareEvent nsShareEvent = new NSShareEvent(callbackId, jsonObject.toString(), NSShareEvent.STATUS.SUCCESS);
        EventBus.getDefault().post(nsShareEvent);

        finish();
    }

    @Override
    public void onError(UiError uiError) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject("");
        // The error text comes straight from the SDK's UiError, with status -1 and a FAIL event.
        NSJsonUtil.putString(jsonObject, "errMsg", uiError.errorMessage);
        NSJsonUtil.putInt(jsonObject, "status", -1);

        NSShareEvent nsShareEvent = new NSShareEvent(callbackId, jsonObject.toString(), NSShareEvent.STATUS.FAIL);
        EventBus.getDefault().post(nsShareEvent);

        finish();
    }

    @Override
    public void onCancel() {
        String functionName = "";
        if ("qq_share_image".equals(functionId)) {
            functionName = "shareImage";
        } else if ("qq_share_news".equals(functionId)) {
            functionName = "shareNews";
        }

        // A cancel is reported as errMsg "shareNews:cancel" or "shareImage:cancel" with status -1.
        // The event itself is posted with STATUS.SUCCESS.
        JSONObject jsonObject = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putString(jsonObject, "errMsg", functionName + ":cancel");
        NSJsonUtil.putInt(jsonObject, "status", -1);

        NSShareEvent nsShareEvent = new NSShareEvent(callbackId, jsonObject.toString(), NSShareEvent.STATUS.SUCCESS);
        EventBus.getDefault().post(nsShareEvent);

        // Each of the three callbacks finishes the activity after posting, so one activity reports
        // exactly one result.
        finish();
    }
}
