package com.obvivex.appnest.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.util.NSUrlParse;

import java.util.Map;

/**
 * 群二维码Activity: opened after scanning a group QR code of a group that is not stored locally
 * (the user is not a member). Bundle param = the scanned barcode text.
 */
@Route(path = "/message/appnest/qrcode/group/addmembers/activity")
public class NSGroupQRCodeActivity extends NSSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_group_qrcode_activity);
        ((TextView) findViewById(R.id.ns_sdk_topbar_centertitle)).setText(R.string.ns_im_group_qrcode_title);
        findViewById(R.id.ns_sdk_img_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String groupId = "";
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo.param != null) {
            Map<String, String> params = NSUrlParse.getUrlParams(mNSBaseBundleInfo.param);
            if (params.get("groupid") != null) {
                groupId = params.get("groupid");
            }
        }
        ((TextView) findViewById(R.id.ns_im_group_qrcode_groupid)).setText(getString(R.string.ns_im_group_qrcode_groupid, groupId));
    }
}
