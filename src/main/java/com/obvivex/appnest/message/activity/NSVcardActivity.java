package com.obvivex.appnest.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSQrcodeUtil;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.message.R;

import org.json.JSONObject;

/**
 * 名片Activity: shows the user's vcard QR code (the "vcard" preference saved by the main screen);
 * opened from a chat with its NSStartMessageChatActivityEvent, it sends the card there.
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
            if (mNSBaseBundleInfo instanceof NSStartMessageChatActivityEvent) {
                showSend(((NSStartMessageChatActivityEvent) mNSBaseBundleInfo).getMemberRspInfo(), vcard);
            }
        }
    }

    /**
     * Opened from a chat's card action: Send gives the card to that chat's session and closes.
     */
    private void showSend(final NSGetMemberRspInfo session, final String vcard) {
        TextView send = findViewById(R.id.ns_sdk_righttitle);
        send.setText(R.string.ns_im_chat_send);
        send.setVisibility(View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSLoginRspInfo.UserInfo user = NSGlobalSet.getLoginInfo().getUserinfo();
                JSONObject card = new JSONObject();
                NSJsonUtil.putString(card, "userid", user.getLoginid());
                NSJsonUtil.putString(card, "name", user.getUsername());
                NSJsonUtil.putString(card, "mobile", user.getTelephone());
                NSJsonUtil.putString(card, "vcard", vcard);
                NSImCoreHelperManger.getInstance().sendMessage_card(NSIMUtil.getNSSendMessageInfo(session.getImAccount(),
                        session.getUsername(), session.getFromGroup(), card.toString(), false, "", "", 0L, ""));
                finish();
            }
        });
    }
}
