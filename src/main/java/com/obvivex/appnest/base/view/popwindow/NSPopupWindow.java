package com.obvivex.appnest.base.view.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.NSOpenCalendarAppEvent;
import com.obvivex.appnest.base.event.push.NSSchedulePushEvent;
import com.obvivex.appnest.sdk.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 日程提醒横幅：在当前页面顶部显示提醒的标题和内容。点击横幅打开对应日程
 * （NSOpenCalendarAppEvent，由首页按 agendaid 取日程并打开日程应用，日程应用在本地时再通过
 * /sdk/application/closeschedulepopwindow 关闭本横幅），点击右侧关闭按钮直接关闭。
 * 显示时以 agendaid 登记到 NSSDKApplication，供按日程 id 关闭。
 */
public class NSPopupWindow {

    private PopupWindow mPopupWindow;

    public NSPopupWindow() {
    }

    public void showMyPop(Activity activity, String title, String content, final NSSchedulePushEvent event) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ns_sdk_schedule_popup_layout, null, false);
        ((TextView) view.findViewById(R.id.ns_sdk_schedule_pop_title)).setText(title);
        ((TextView) view.findViewById(R.id.ns_sdk_schedule_pop_content)).setText(content);
        view.findViewById(R.id.ns_sdk_schedule_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMyPop();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(event.getAgendaid())) {
                    NSOpenCalendarAppEvent openCalendarAppEvent = new NSOpenCalendarAppEvent();
                    openCalendarAppEvent.agendaid = event.getAgendaid();
                    EventBus.getDefault().post(openCalendarAppEvent);
                } else {
                    hideMyPop();
                }
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        if (!TextUtils.isEmpty(event.getAgendaid())) {
            NSSDKApplication.getInstance().putSchedulePopWindow(event.getAgendaid(), this);
        }
    }

    public void hideMyPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
