package com.obvivex.appnest.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSQrcodeUtil;
import com.obvivex.appnest.message.R;

/**
 * 名片Activity: shows the user's vcard QR code (the "vcard" preference saved by the main screen).
 */
@Route(path = "/message/appnest/chat/vcard/activity")
public class NSVcardActivity extends NSSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_vcard_activity);
        ((TextView) findViewById(R.id.ns_sdk_topbar_centertitle)).setText(R.string.ns_im_vcard_title);
        findViewById(R.id.ns_sdk_img_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView qrImage = findViewById(R.id.ns_im_vcard_qrcode);
        TextView emptyText = findViewById(R.id.ns_im_vcard_empty);
        String vcard = NSActivityUtil.getPreference(this, "vcard", "");
        if (TextUtils.isEmpty(vcard)) {
            qrImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            qrImage.setImageBitmap(NSQrcodeUtil.createQRCodeBitmap(vcard, 500));
            emptyText.setVisibility(View.GONE);
        }
    }
}
