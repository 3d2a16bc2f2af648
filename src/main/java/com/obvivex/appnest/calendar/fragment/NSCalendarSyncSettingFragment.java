package com.obvivex.appnest.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.calendar.R;
import com.obvivex.appnest.base.bean.NSAgendaInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.calendar.net.bean.NSCollectionAppListRspInfo;
import com.obvivex.appnest.calendar.net.req.NSSetCalendarSyncReq;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * Sync settings of the calendar, opened from its "more" menu with the calendar app list: a switch
 * for each calendar app but the app's own ("phone"), set on the server. The local app's flag makes
 * the calendar show the device calendar's agendas; another app's flag offers it when an agenda is
 * created. The calendar reads the flags again when it shows.
 */
@Route(path = "/calendar/appnest/syssetting/fragment")
public class NSCalendarSyncSettingFragment extends NSBaseBackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_calendar_sync_setting_fragment, container, false);
        findBaseView(view);
        setTitleText(getString(R.string.ns_calendar_syn_setting));
        initButtonCallBack();
        LinearLayout list = view.findViewById(R.id.ns_calendar_sync_setting_list);
        if (mNSBaseBundleInfo instanceof NSCollectionAppListRspInfo) {
            for (NSCalendarAppInfo app : ((NSCollectionAppListRspInfo) mNSBaseBundleInfo).calendarappinfos) {
                if (!NSAgendaInfo.AppCodePhone.equalsIgnoreCase(app.getAppcode())) {
                    list.addView(row(inflater, list, app));
                }
            }
        }
        return attachToSwipeBack(view);
    }

    private View row(LayoutInflater inflater, ViewGroup list, final NSCalendarAppInfo app) {
        View row = inflater.inflate(R.layout.ns_calendar_sync_setting_item, list, false);
        ((TextView) row.findViewById(R.id.ns_calendar_sync_setting_item_name)).setText(app.getAppname());
        final CompoundButton toggle = row.findViewById(R.id.ns_calendar_sync_setting_item_switch);
        toggle.setChecked(app.getSyncflag() == 1);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSyncflag(app, toggle);
            }
        });
        return row;
    }

    /**
     * Sends the switch's new state; the app keeps it once the server takes it, else the switch
     * goes back.
     */
    private void setSyncflag(final NSCalendarAppInfo app, final CompoundButton toggle) {
        final int syncflag = toggle.isChecked() ? 1 : 0;
        sendHttpMsg(new NSSetCalendarSyncReq(app.getAppid(), syncflag), new NSBaseResponseMsg() {
            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (isOK()) {
                    app.setSyncflag(syncflag);
                    showToast(getContext(), R.string.ns_calendar_update_success);
                } else {
                    refused();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                refused();
            }

            private void refused() {
                toggle.setChecked(app.getSyncflag() == 1);
                showToast(getContext(), R.string.ns_calendar_update_fail);
            }
        });
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_calendar_syn_setting);
    }
}
