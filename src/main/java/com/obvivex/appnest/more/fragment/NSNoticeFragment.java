package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.more.R;

/**
 * Notification settings: push on/off, sound, vibration and the quiet period switch, each stored in
 * NSOaSetInfo and saved at once.
 */
@Route(path = "/more/appnest/more/notice/fragment")
public class NSNoticeFragment extends NSBaseBackFragment {

    CheckBox nsMoreNoticePush;
    CheckBox nsMoreNoticeVoice;
    CheckBox nsMoreNoticeVibration;
    CheckBox nsMoreNoticePushAvoid;
    View nsMoreNoticeDetailLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_notice_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        setTitleText(getString(R.string.ns_more_notice_title));

        nsMoreNoticePush = view.findViewById(R.id.ns_more_notice_push_checkbox);
        nsMoreNoticeVoice = view.findViewById(R.id.ns_more_notice_voice_checkbox);
        nsMoreNoticeVibration = view.findViewById(R.id.ns_more_notice_vibration_checkbox);
        nsMoreNoticePushAvoid = view.findViewById(R.id.ns_more_notice_push_avoid_checkbox);
        nsMoreNoticeDetailLl = view.findViewById(R.id.ns_more_notice_detail_ll);

        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        nsMoreNoticePush.setChecked(oaSetInfo.isPush());
        nsMoreNoticeVoice.setChecked(oaSetInfo.isVoice());
        nsMoreNoticeVibration.setChecked(oaSetInfo.isVibration());
        nsMoreNoticePushAvoid.setChecked(oaSetInfo.isPushAvoid());
        showDetailRows(oaSetInfo.isPush());

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveNoticeSettings();
            }
        };
        nsMoreNoticePush.setOnCheckedChangeListener(listener);
        nsMoreNoticeVoice.setOnCheckedChangeListener(listener);
        nsMoreNoticeVibration.setOnCheckedChangeListener(listener);
        nsMoreNoticePushAvoid.setOnCheckedChangeListener(listener);
    }

    /**
     * Sound, vibration and quiet period only mean something while push is on.
     */
    private void showDetailRows(boolean push) {
        nsMoreNoticeDetailLl.setVisibility(push ? View.VISIBLE : View.GONE);
    }

    private void saveNoticeSettings() {
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        oaSetInfo.setPush(nsMoreNoticePush.isChecked());
        oaSetInfo.setVoice(nsMoreNoticeVoice.isChecked());
        oaSetInfo.setVibration(nsMoreNoticeVibration.isChecked());
        oaSetInfo.setPushAvoid(nsMoreNoticePushAvoid.isChecked());
        NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
        showDetailRows(oaSetInfo.isPush());
    }

    @Override
    public void initHandler(Message msg) {
    }
}
