package com.obvivex.appnest.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.imsdk.event.NSUserStatusChangeEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.bean.NSUserStatusInfo;
import com.obvivex.appnest.message.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PC在线Activity: opened from the PC-online row of the message list; shows whether the account is
 * logged in on a PC and whether phone notifications are muted meanwhile.
 */
@Route(path = "/message/appnest/pconline/activity")
public class NSPCOnlineActivity extends NSSwipeBackActivity {
    TextView statusText;
    TextView muteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_pconline_activity);
        ((TextView) findViewById(R.id.ns_sdk_topbar_centertitle)).setText(R.string.ns_im_pconline_title);
        findViewById(R.id.ns_sdk_img_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusText = findViewById(R.id.ns_im_pconline_status);
        muteText = findViewById(R.id.ns_im_pconline_mute);
        showStatus();
        EventBus.getDefault().register(this);
    }

    private void showStatus() {
        NSUserStatusInfo statusInfo = NSIMGlobal.getInstance().getStatusInfo();
        boolean pc = statusInfo != null && statusInfo.getPc() == 1;
        boolean mute = statusInfo != null && statusInfo.getMute() == 1;
        statusText.setText(pc ? R.string.ns_im_msglist_pclogin_hint : R.string.ns_im_pconline_offline);
        muteText.setVisibility(pc && mute ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSUserStatusChangeEvent userStatusChangeEvent) {
        showStatus();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
