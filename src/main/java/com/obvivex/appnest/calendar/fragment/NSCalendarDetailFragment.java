/*
 * Shows one calendar agenda in detail and lets the user change its reminder type, edit it or
 * delete it. The agenda comes either as an NSAgendaInfo bundle, shown at once, or as a param JSON
 * holding only an agenda id. In the second case initData queues AGENDALIST, and the handler's list
 * response picks out the matching agenda. Every display path ends in refreshDetail, which also
 * copies remindtype into currentRemindType, the value used by the picker and the update request.
 * Network work is started with sendHandlerMessage and runs in initHandler, whose callbacks update
 * the labels, set the shared NSCalendarHomeFragment.needReloadPhoneAgenda flag and close the page
 * after a delete.
 */
package com.obvivex.appnest.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.calendar.R;
import com.appnest.calendar.R2;
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.obvivex.appnest.base.bean.NSAgendaInfo;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSCalendarRemindType;
import com.obvivex.appnest.base.bean.NSCalendarRepeatType;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.calendar.net.bean.NSAgendaListRspInfo;
import com.obvivex.appnest.calendar.net.bean.NSUpdateAgendaInfo;
import com.obvivex.appnest.calendar.net.req.NSAgendaListReq;
import com.obvivex.appnest.calendar.net.req.NSDeleteAgendaReq;
import com.obvivex.appnest.calendar.net.req.NSUpdateAgendaReq;
import com.obvivex.appnest.calendar.net.rsp.NSAgendaListRsp;
import com.obvivex.appnest.calendar.util.NSCalendarUtils;
import com.obvivex.appnest.calendar.util.NSDateTimeUtil;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Opened through the router by this path; initData reads the handed-over bundle from the inherited
 * mNSBaseBundleInfo.
 */
@Route(path = "/calendar/appnest/detail/fragment")
public class NSCalendarDetailFragment extends NSBaseBackFragment {

    @BindView(R2.id.ns_calendar_title)
    TextView nsCalendarTitle;
    @BindView(R2.id.ns_calendar_date)
    TextView nsCalendarDate;
    @BindView(R2.id.ns_calendar_time)
    TextView nsCalendarTime;
    @BindView(R2.id.ns_calendar_repeat)
    TextView nsCalendarRepeat;
    @BindView(R2.id.ns_calendar_tip)
    TextView nsCalendarTip;
    @BindView(R2.id.ns_calendar_layout_tip)
    RelativeLayout nsCalendarLayoutTip;
    @BindView(R2.id.ns_calendar_tip_title)
    TextView nsCalendarTipTitle;
    @BindView(R2.id.ns_calendar_txt_tip_arrow)
    ImageView nsCalendarTxtTipArrow;

    Unbinder unbinder;

    /**
     * The agenda on screen. It stays null until the bundle or the list response supplies one, and
     * while it is null the reminder picker and the more menu do nothing.
     */
    NSAgendaInfo nsAgendaInfo;

    /**
     * Static, so it is shared across instances. When it is non-null, the delete menu item hands
     * deletion to that home fragment instead of doing it here; onDestroy clears it.
     */
    public static NSCalendarHomeFragment nsCalendarHomeFragmentInstance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the current visible hint on resume so that any visibility handling in the
        // override chain runs again.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_calendar_detail_fragment, container, false);

        // Binding must come before initClickEvent and initData, because both use the bound views;
        // refreshDetail would otherwise write to null fields.
        unbinder = ButterKnife.bind(this, view);

        findBaseView(view);

        initView(view);

        initClickEvent();

        initData();

        // Only pages opened with a bundle are wrapped for swipe-back; with no bundle, initData has
        // already called closeFragment.
        return mNSBaseBundleInfo != null ? attachToSwipeBack(view) : view;
    }

    private void initView(View view) {
        setTitleText(getString(R.string.ns_calendar));
        // The right button shows the "more" icon, and onRightButtonClick opens showMoreMenu from
        // it.
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightImage(R.drawable.ns_ic_nav_more_normal);
        initButtonCallBack();
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    public void initClickEvent() {
        nsCalendarLayoutTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only agendas created on the phone can change their reminder here
                if(nsAgendaInfo == null || !NSStringUtils.isNotEmpty(nsAgendaInfo.appcode) || !nsAgendaInfo.appcode.equalsIgnoreCase(NSAgendaInfo.AppCodePhone)) {
                    return;
                }
                // The picker lists the reminder labels and starts at the slot of
                // currentRemindType. The chosen position indexes getRemindIntegerList in the same
                // order, so label N and type N belong together.
                DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getContext()).setData(NSCalendarRemindType.getRemindStringList(getContext())).setSelection(NSCalendarRemindType.getRemindPosition(currentRemindType)).setTitle(getString(R.string.ns_sdk_str_cancel)).setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override public void onDataSelected(String value, int position) {
                        currentRemindType = NSCalendarRemindType.getRemindIntegerList().get(position);
                        // The label changes before the server answers, and a failed update
                        // changes it back.
                        nsCalendarTip.setText(NSCalendarRemindType.getRemindStringList(getContext()).get(position));
                        // UPDATEAGENDA reads currentRemindType when the handler runs, so the
                        // assignment above must happen first.
                        sendHandlerMessage(UPDATEAGENDA);
                    }

                    @Override public void onCancel() {
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Id of the agenda a reminder opened this page for, taken from the param JSON. The list
     * response compares each item against it, and it stays 0 when a full agenda was passed.
     */
    int remindAgendaid = 0;

    protected void initData() {
        // The instanceof test also rules out null, so a full agenda bundle is drawn straight away.
        if(mNSBaseBundleInfo!=null && mNSBaseBundleInfo instanceof NSAgendaInfo){
            nsAgendaInfo = (NSAgendaInfo)mNSBaseBundleInfo;
            refreshDetail();
        }
        else if(mNSBaseBundleInfo!=null && NSStringUtils.isNotEmpty(((NSBaseBundleInfo)mNSBaseBundleInfo).param)){
            // Opened from a reminder: only the agenda id is known, so the agenda has to be loaded
            try {
                JSONObject jsonObject = new JSONObject(((NSBaseBundleInfo)mNSBaseBundleInfo).param);
                // agendaid is read as a string and parsed, so "42" gives 42. A missing key or a
                // non-numeric value throws into the catch, which leaves the page blank and sends
                // no request.
                remindAgendaid = Integer.parseInt(jsonObject.getString("agendaid"));
                jsonObject.getString("appcode");
                sendHandlerMessage(AGENDALIST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // With neither an agenda nor a param there is nothing to show, so the page closes.
            closeFragment();
        }
    }

    /**
     * The reminder type picked by the user, or -1 before refreshDetail runs. While an update is
     * pending it can differ from nsAgendaInfo.remindtype: success copies it into the agenda, and
     * failure resets it through restoreRemindType.
     */
    private int currentRemindType = -1;

    void refreshDetail() {
        currentRemindType = nsAgendaInfo.remindtype;
        nsCalendarTitle.setText(nsAgendaInfo.content);
        // A single-day agenda, or one with an empty enddate, gets one date line and a time range
        // such as "09:00~10:00". Any other agenda gets separate start and end lines, each with its
        // own date, weekday and time. startdate must be non-null, because equalsIgnoreCase is
        // called on it.
        if (nsAgendaInfo.startdate.equalsIgnoreCase(nsAgendaInfo.enddate) || NSStringUtils.isEmpty(nsAgendaInfo.enddate)) {
            // English locales show the raw startdate, and other locales use getChinaStartStr; the
            // weekday is appended in both cases.
            if(NSCalendarUtils.isEnglish(getContext())) {
                nsCalendarDate.setText(nsAgendaInfo.startdate + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.startdate, 0));
            }
            else{
                nsCalendarDate.setText(nsAgendaInfo.getChinaStartStr() + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.startdate, 0));
            }

            nsCalendarTime.setText(nsAgendaInfo.starttime + "~" + nsAgendaInfo.endtime);
        }
        else {
            String startStr = getString(R.string.ns_calendar_start) + ": ";
            String endStr = getString(R.string.ns_calendar_end) + ": ";
            // The Chinese-format text is built first and replaced by the raw-date form when the
            // locale is English; the end line below follows the same pattern.
            String tmpStart = startStr + nsAgendaInfo.getChinaStartStr() + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.startdate, 0) + " " + nsAgendaInfo.starttime;
            if(NSCalendarUtils.isEnglish(getContext())) {
                tmpStart = startStr + nsAgendaInfo.startdate + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.startdate, 0) + " " + nsAgendaInfo.starttime;
            }
            nsCalendarDate.setText(tmpStart);

            String tmpEnd = endStr + nsAgendaInfo.getChinaEndStr() + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.enddate, 0) + " " + nsAgendaInfo.endtime;
            if(NSCalendarUtils.isEnglish(getContext())) {
                tmpEnd = endStr + nsAgendaInfo.enddate + " " + NSDateTimeUtil.getDayOfWeekStr(nsAgendaInfo.enddate, 0) + " " + nsAgendaInfo.endtime;
            }
            nsCalendarTime.setText(tmpEnd);
        }
        nsCalendarRepeat.setText(NSCalendarRepeatType.getTypeString(nsAgendaInfo.repeattype, getContext()));

        // Agendas with isLocal set get the from-phone title and hide the reminder label, so a
        // later picker change updates a hidden view. Other agendas show the label for their
        // remindtype.
        if(nsAgendaInfo.isLocal){
            nsCalendarTipTitle.setText(R.string.ns_calendar_from_phone);
            nsCalendarTip.setVisibility(View.GONE);
        }
        else {
            nsCalendarTip.setText(NSCalendarRemindType.getRemindString(nsAgendaInfo.remindtype, getContext()));
        }

        // The arrow appears only for phone-app agendas, matching the guard in initClickEvent that
        // lets only those open the picker.
        if(NSStringUtils.isNotEmpty(nsAgendaInfo.appcode) && nsAgendaInfo.appcode.equalsIgnoreCase(NSAgendaInfo.AppCodePhone)){
            nsCalendarTxtTipArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the early label change after a failed update by resetting both the pending type and
     * the label to the agenda's stored remindtype.
     */
    private void restoreRemindType() {
        currentRemindType = nsAgendaInfo.remindtype;
        nsCalendarTip.setText(NSCalendarRemindType.getRemindString(nsAgendaInfo.remindtype, getContext()));
    }

    @Override
    protected void onLeftButtonClick() {
        closeFragment();
    }

    @Override
    protected void onRightButtonClick(View view) {
        showMoreMenu();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nsCalendarHomeFragmentInstance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Load the agendas from yesterday to tomorrow to find the reminded one
            case AGENDALIST:
                // The window runs from this moment yesterday to this moment tomorrow, in epoch
                // milliseconds. For example, a call at noon covers noon yesterday to noon
                // tomorrow, and an agenda outside that span is not found.
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.add(Calendar.DATE, -1);
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.add(Calendar.DATE, 1);
                NSAgendaListReq agendaListReq = new NSAgendaListReq(null, calendarStart.getTimeInMillis(), calendarEnd.getTimeInMillis());
                NSAgendaListRsp agendaListRsp = new NSAgendaListRsp();
                // The list response is handled in the case below, where msg.obj is an
                // NSAgendaListRsp.
                sendHttpMsg(agendaListReq, agendaListRsp);
                break;
            // Save the newly chosen reminder type
            case UPDATEAGENDA:
                // Every field is copied from the shown agenda, and only remindtype takes the
                // pending currentRemindType; agendaid is sent as a string.
                NSUpdateAgendaInfo updateAgendaInfo = new NSUpdateAgendaInfo();
                updateAgendaInfo.agendaid = ""+ nsAgendaInfo.agendaid;
                updateAgendaInfo.content = nsAgendaInfo.content;
                updateAgendaInfo.startdate = nsAgendaInfo.startdate;
                updateAgendaInfo.enddate = nsAgendaInfo.enddate;
                updateAgendaInfo.starttime = nsAgendaInfo.starttime;
                updateAgendaInfo.endtime = nsAgendaInfo.endtime;
                updateAgendaInfo.remindtype = currentRemindType;
                updateAgendaInfo.repeattype = nsAgendaInfo.repeattype;
                NSUpdateAgendaReq updateAgendaReq = new NSUpdateAgendaReq(updateAgendaInfo);
                sendHttpMsg(updateAgendaReq, new NSBaseResponseMsg(){
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        // A completed call still needs isOK. Only then does the agenda adopt the
                        // new type and the home page get flagged to reload; otherwise the old
                        // reminder is put back.
                        if(isOK()) {
                            NSCalendarHomeFragment.needReloadPhoneAgenda = true;
                            nsAgendaInfo.remindtype = currentRemindType;
                            NSCalendarDetailFragment.this.showToast(NSCalendarDetailFragment.this.getContext().getString(R.string.ns_calendar_update_success));
                        }
                        else{
                            restoreRemindType();
                            NSCalendarDetailFragment.this.showToast(NSCalendarDetailFragment.this.getContext().getString(R.string.ns_calendar_update_fail));
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        restoreRemindType();
                        NSCalendarDetailFragment.this.showToast(NSCalendarDetailFragment.this.getContext().getString(R.string.ns_calendar_update_fail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            // Delete the agenda on the server
            case DELETEAGENDA:
                NSDeleteAgendaReq deleteAgendaReq = new NSDeleteAgendaReq(nsAgendaInfo.agendaid+"");
                // Success and error differ only in the toast. The reload flag and closing the page
                // sit in onFinish instead.
                sendHttpMsg(deleteAgendaReq, new NSBaseResponseMsg(){
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        NSCalendarDetailFragment.this.showToast(NSCalendarDetailFragment.this.getContext(), R.string.ns_calendar_delete_success);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        NSCalendarDetailFragment.this.showToast(NSCalendarDetailFragment.this.getContext(), R.string.ns_calendar_delete_fail);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        NSCalendarHomeFragment.needReloadPhoneAgenda = true;
                        NSCalendarDetailFragment.this.closeFragment();
                    }
                });
                break;
            // Agenda list response: show the agenda the reminder points to
            case 2309:
                if(msg.obj instanceof NSAgendaListRsp) {
                    NSAgendaListRsp nsAgendaListRsp = (NSAgendaListRsp) msg.obj;
                    if (nsAgendaListRsp != null && nsAgendaListRsp.isOK()) {
                        NSAgendaListRspInfo info = nsAgendaListRsp.info;
                        ArrayList<NSAgendaInfo> items = info.events;
                        ArrayList<NSAgendaInfo> loopItems = info.loopevents;

                        // Both events and loopevents are scanned, and each match replaces
                        // nsAgendaInfo and redraws. If the id appears in both lists, the loop
                        // event, drawn last, is what stays on screen.
                        for(NSAgendaInfo item: items){
                            if(item.agendaid == remindAgendaid){
                                nsAgendaInfo = item;
                                refreshDetail();
                            }
                        }

                        for(NSAgendaInfo item: loopItems){
                            if(item.agendaid == remindAgendaid){
                                nsAgendaInfo = item;
                                refreshDetail();
                            }
                        }
                    }
                }
                break;
            default:
                // Any other message goes to the base handler.
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    void showMoreMenu(){
        if (nsAgendaInfo == null) {
            return;
        }
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        // Only agendas with the phone app code get the update item, which opens the add page with
        // this agenda as its bundle.
        if(NSStringUtils.isNotEmpty(nsAgendaInfo.appcode) && nsAgendaInfo.appcode.equals(NSAgendaInfo.AppCodePhone)) {
            builder.addItemAction(new NSPopItemAction(getString(R.string.ns_calendar_update), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    NSRouter.navigateToFragment("/calendar/appnest/add/fragment", nsAgendaInfo, NSRouter.OpenTarget._SELF);
                }
            }));
        }
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_calendar_delete), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            @Override
            public void onClick() {
                // When a home fragment is registered, it deletes by id and this page only closes.
                // Otherwise agendas with isLocal set are removed from the device at once, and the
                // rest go through the DELETEAGENDA request.
                if (nsCalendarHomeFragmentInstance != null) {
                    nsCalendarHomeFragmentInstance.deleteDetailAdenda(nsAgendaInfo.agendaid);
                    closeFragment();
                } else {
                    if(nsAgendaInfo.isLocal){
                        NSCalendarUtils.deleteAgendaById(getActivity(), nsAgendaInfo.agendaid);
                        NSCalendarHomeFragment.needReloadPhoneAgenda = true;
                        closeFragment();
                        showToast(getContext(), R.string.ns_calendar_delete_success);
                    }else {
                        sendHandlerMessage(DELETEAGENDA);
                    }
                }
            }
        }));
        // The cancel item has no listener and only dismisses the menu.
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_sdk_cancel), NSPopItemAction.PopItemStyle.Cancel));
        builder.create().show();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_calendar_detail);
    }
}
