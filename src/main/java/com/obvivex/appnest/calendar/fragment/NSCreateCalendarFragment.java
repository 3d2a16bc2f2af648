/*
 * A screen for creating a new agenda entry or editing an existing one, with text content, start
 * and end date-time, reminder type and repeat type. onCreateView binds the views first. initView
 * then picks the mode: a bundle holding an NSAgendaInfo means edit. initData fills the fields from
 * that agenda, or with default times built from the bundle's date param, and initClickEvent
 * attaches the pickers. Picker callbacks and initData share the combined time strings, the split
 * date and time strings, and the type codes. The right button posts CREATEAGENDA or UPDATEAGENDA,
 * and initHandler turns that state into a request and sets
 * NSCalendarHomeFragment.needReloadPhoneAgenda on success.
 */
package com.obvivex.appnest.calendar.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.DateTimePicker;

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
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.calendar.bean.NSCreateAgendaBundleInfo;
import com.obvivex.appnest.calendar.net.bean.NSCreateAgendaInfo;
import com.obvivex.appnest.calendar.net.bean.NSUpdateAgendaInfo;
import com.obvivex.appnest.calendar.net.req.NSCreateAgendaReq;
import com.obvivex.appnest.calendar.net.req.NSUpdateAgendaReq;
import com.obvivex.appnest.calendar.util.NSDateTimeUtil;
import com.obvivex.appnest.net.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 新建日程
 */
@Route(path = "/calendar/appnest/add/fragment")
public class NSCreateCalendarFragment extends NSBaseBackFragment {

    /**
     * The fields down to nsCalendarEtContent are filled by ButterKnife.bind in onCreateView and
     * set back to null by unbinder.unbind in onDestroyView. Each layout row is the tap target, and
     * the TextView inside it shows the chosen value.
     */
    @BindView(R2.id.ns_calendar_start_date)
    TextView nsCalendarStartDate;
    @BindView(R2.id.ns_calendar_layout_start_date)
    RelativeLayout nsCalendarLayoutStartDate;
    @BindView(R2.id.ns_calendar_end_date)
    TextView nsCalendarEndDate;
    @BindView(R2.id.ns_calendar_layout_end_date)
    RelativeLayout nsCalendarLayoutEndDate;
    @BindView(R2.id.ns_calendar_tip)
    TextView nsCalendarTip;
    @BindView(R2.id.ns_calendar_layout_tip)
    RelativeLayout nsCalendarLayoutTip;
    @BindView(R2.id.ns_calendar_repeat)
    TextView nsCalendarRepeat;
    @BindView(R2.id.ns_calendar_layout_repeat)
    RelativeLayout nsCalendarLayoutRepeat;
    @BindView(R2.id.ns_calendar_et_content)
    EditText nsCalendarEtContent;
    /**
     * Holds the binding returned by ButterKnife.bind so onDestroyView can release the views.
     */
    Unbinder unbinder;

    /**
     * The start as one "date time" string shown in the start row; pickers parse it with the
     * pattern yyyy-MM-dd HH:mm to preselect their wheels.
     */
    private String currentStartTime;//当前开始时间
    /**
     * Stays null in create mode without a usable bundle param, and then the start picker skips its
     * end-time check.
     */
    private String currentEndTime;
    /**
     * Stays -1 until initData loads a value or the reminder picker assigns one; getRemindPosition
     * turns it into a list position.
     */
    private int currentRemindType = -1;//当前提醒类型
    /**
     * Passed straight to the repeat picker as its selected position.
     */
    private int currentRepeatType = 0;//当前重复类型

    /**
     * Non-null only in edit mode; it makes the right button post UPDATEAGENDA and receives the
     * saved values after a successful update.
     */
    NSAgendaInfo nsAgendaInfo;
    /**
     * Owner uuid taken from an NSCreateAgendaBundleInfo and sent only with create requests.
     */
    String currentUid;

    /**
     * Date and time parts sent separately in requests; every place that sets currentStartTime or
     * currentEndTime also sets these parts.
     */
    private String startDate, startTime;
    private String endDate, endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData reads nsAgendaInfo, which initView
        // sets.
        View view = inflater.inflate(R.layout.ns_calendar_create_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        initView(view);
        initData();
        initClickEvent();
        return attachToSwipeBack(view);
    }

    @Override
    protected void onRightButtonClick(View view) {
        // An empty content box makes the tap do nothing, which matches the grey "complete" text
        // set by the watcher in initView.
        if (NSStringUtils.isEmpty(nsCalendarEtContent.getText().toString())) {
            return;
        }
        if (nsAgendaInfo == null) {
            sendHandlerMessage(CREATEAGENDA);
        } else {
            sendHandlerMessage(UPDATEAGENDA);
        }

    }

    /**
     * Chooses between update and add mode from the bundle info, sets up the title bar, and makes
     * the "complete" text track whether content is empty.
     */
    private void initView(View view) {

        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSAgendaInfo) {
            nsAgendaInfo = (NSAgendaInfo) mNSBaseBundleInfo;
            nsCalendarEtContent.setText(nsAgendaInfo.content);
            setTitleText(getString(R.string.ns_calendar_update));
        } else {
            setTitleText(getString(R.string.ns_calendar_add));
        }
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_calendar_complete));
        // In create mode the box starts empty, so the text starts grey. In edit mode the content
        // is set before the watcher is attached, so it keeps the base colour.
        if (nsAgendaInfo == null) {
            mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
        }

        nsCalendarEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any non-empty text highlights the button; clearing it turns the button grey
                // again.
                if (s != null && s.length() > 0) {
                    mRightTitle.setTextColor(getResources().getColor(R.color.ns_title_bar_text_color));
                } else {
                    mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initButtonCallBack();
    }

    public void initClickEvent() {
        nsCalendarLayoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or unparsable currentStartTime makes parse throw, and the catch block
                // falls back to the current moment.
                Calendar c = Calendar.getInstance();
                long currentTime = System.currentTimeMillis();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date currentDate = dateFormat.parse(currentStartTime);
                    c.setTimeInMillis(currentDate.getTime());
                } catch (Exception e) {
                    c.setTimeInMillis(currentTime);
                }

                DateTimePicker picker = new DateTimePicker(getActivity(), 3);
                int pickerColor = getResources().getColor(R.color.ns_text_highlight_color);
                picker.setSubmitTextColor(pickerColor);
                picker.setCancelTextColor(pickerColor);
                picker.setTopLineColor(pickerColor);
                picker.setDividerColor(pickerColor);
                picker.setTextColor(getResources().getColor(R.color.ns_sdk_item_color), getResources().getColor(R.color.ns_sdk_item_description_color));
                picker.setLabelTextColor(pickerColor);
                // Limits the wheels to 1900-01-01 through 2050-01-01 and to any hour and minute of
                // the day.
                picker.setDateRangeStart(1900, 1, 1);
                picker.setDateRangeEnd(2050, 1, 1);
                picker.setTimeRangeStart(0, 0);
                picker.setTimeRangeEnd(23, 59);
                // Calendar.MONTH counts from zero, so March gives 2 and the picker receives 3.
                picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        // Built from the picker's own parts, so the padding of month, day, hour
                        // and minute is whatever the picker returns.
                        String startTimeStr = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                        // If an end already exists and compare_date_time(end, newStart) is not
                        // positive, the pick is refused with a toast and no field changes.
                        if (NSStringUtils.isNotEmpty(currentEndTime) && NSDateTimeUtil.compare_date_time(currentEndTime, startTimeStr) <= 0) {
                            showToast(getContext(), R.string.ns_calendar_end_time_error);
                            return;
                        }
                        // The combined string, both parts and the visible text are updated
                        // together, so later requests send what the user sees.
                        currentStartTime = startTimeStr;
                        startDate = year + "-" + month + "-" + day;
                        startTime = hour + ":" + minute;
                        nsCalendarStartDate.setText(currentStartTime);
                    }
                });
                picker.show();
            }
        });
        nsCalendarLayoutEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Uses the current moment when no end is set yet; only ParseException is caught
                // here.
                if (NSStringUtils.isNotEmpty(currentEndTime)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date currentDate = dateFormat.parse(currentEndTime);
                        c.setTimeInMillis(currentDate.getTime());
                    } catch (ParseException e) {
                        c.setTimeInMillis(System.currentTimeMillis());
                    }
                } else {
                    c.setTimeInMillis(System.currentTimeMillis());
                }
                DateTimePicker picker = new DateTimePicker(getActivity(), 3);
                int pickerColor = getResources().getColor(R.color.ns_text_highlight_color);
                picker.setSubmitTextColor(pickerColor);
                picker.setCancelTextColor(pickerColor);
                picker.setTopLineColor(pickerColor);
                picker.setDividerColor(pickerColor);
                picker.setLabelTextColor(pickerColor);
                picker.setTextColor(getResources().getColor(R.color.ns_sdk_item_color), getResources().getColor(R.color.ns_sdk_item_description_color));
                picker.setDateRangeStart(1900, 1, 1);
                picker.setDateRangeEnd(2050, 1, 1);
                picker.setTimeRangeStart(0, 0);
                picker.setTimeRangeEnd(23, 59);
                picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
                picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        String endTimeStr = year + "-" + month + "-" + day + " " + hour + ":" + minute;

                        //结束时间要大于开始时间
                        if (NSDateTimeUtil.compare_date_time(endTimeStr, currentStartTime) <= 0) {
                            showToast(getContext(), R.string.ns_calendar_end_time_error);
                            return;
                        }
                        currentEndTime = endTimeStr;
                        endDate = year + "-" + month + "-" + day;
                        endTime = hour + ":" + minute;
                        nsCalendarEndDate.setText(currentEndTime);
                    }
                });
                picker.show();
            }
        });
        nsCalendarLayoutTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current code becomes a list position through getRemindPosition. A pick maps
                // its position back through getRemindIntegerList, so both reminder lists must stay
                // in the same order.
                new DataPickerDialog.Builder(getContext())
                        .setData(NSCalendarRemindType.getRemindStringList(getContext()))
                        .setSelection(NSCalendarRemindType.getRemindPosition(currentRemindType))
                        .setTitle(getString(R.string.ns_sdk_str_cancel))
                        .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String item, int position) {
                                currentRemindType = NSCalendarRemindType.getRemindIntegerList().get(position);
                                nsCalendarTip.setText(NSCalendarRemindType.getRemindStringList(getContext()).get(position));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            }
        });
        nsCalendarLayoutRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataPickerDialog.Builder(getContext())
                        .setData(NSCalendarRepeatType.getRepeatStringList(getContext()))
                        .setSelection(currentRepeatType)
                        .setTitle(getString(R.string.ns_sdk_str_cancel))
                        .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String item, int position) {
                                // The code and the label come from the same position in the two
                                // repeat lists.
                                currentRepeatType = NSCalendarRepeatType.getReapeatIntegerList().get(position);
                                nsCalendarRepeat.setText(NSCalendarRepeatType.getRepeatStringList(getContext()).get(position));
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Edit mode copies every value from nsAgendaInfo. Create mode builds a default one-hour slot
     * on the date passed as param. Any other bundle leaves the fields empty.
     */
    protected void initData() {
        if (nsAgendaInfo != null) {
            startDate = nsAgendaInfo.startdate;
            startTime = nsAgendaInfo.starttime;
            currentStartTime = startDate + " " + startTime;
            nsCalendarStartDate.setText(currentStartTime);

            endDate = nsAgendaInfo.enddate;
            endTime = nsAgendaInfo.endtime;
            currentEndTime = endDate + " " + endTime;
            nsCalendarEndDate.setText(currentEndTime);

            currentRemindType = nsAgendaInfo.remindtype;
            currentRepeatType = nsAgendaInfo.repeattype;
            nsCalendarTip.setText(NSCalendarRemindType.getRemindString(currentRemindType, getContext()));
            nsCalendarRepeat.setText(NSCalendarRepeatType.getTypeString(currentRepeatType, getContext()));
        } else if (mNSBaseBundleInfo != null) {
            // Needs both an NSCreateAgendaBundleInfo and a non-null param; otherwise no defaults
            // are shown.
            if (((NSBaseBundleInfo) mNSBaseBundleInfo).param != null && mNSBaseBundleInfo instanceof NSCreateAgendaBundleInfo) {
                currentUid = ((NSCreateAgendaBundleInfo) mNSBaseBundleInfo).useruuid;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar calendar = Calendar.getInstance();
                int curHour = calendar.get(Calendar.HOUR_OF_DAY);
                Date defaultStart = new Date();
                try {
                    // For example, at 14:xx this parses param + " 15:00:00". parse stops after the
                    // minutes, so the seconds are ignored, and lenient parsing rolls hour 24 into
                    // the next day. If parsing fails, defaultStart keeps the current moment.
                    defaultStart = dateFormat.parse(((NSBaseBundleInfo) mNSBaseBundleInfo).param + " " + (curHour + 1) + ":00:00");
                } catch (Exception e) {

                }
                //设置开始时间为当前小时的后一个小时
                startDate = NSDateUtil.getDateString(defaultStart);
                startTime = NSDateUtil.getTimeString(defaultStart);
                currentStartTime = dateFormat.format(defaultStart);
                nsCalendarStartDate.setText(currentStartTime);

                //结束时间默认为开始时间后一小时
                Date defaultEnd = NSDateUtil.addHour(defaultStart, 1);
                endDate = NSDateUtil.getDateString(defaultEnd);
                endTime = NSDateUtil.getTimeString(defaultEnd);
                currentEndTime = dateFormat.format(defaultEnd);
                nsCalendarEndDate.setText(currentEndTime);
                // Labels show the first entry of each list; the type codes keep their field
                // values.
                nsCalendarTip.setText(NSCalendarRemindType.getRemindStringList(getContext()).get(0));
                nsCalendarRepeat.setText(NSCalendarRepeatType.getRepeatStringList(getContext()).get(0));
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {

        // Leaves without saving anything.
        closeFragment();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Runs the save for the message posted by onRightButtonClick; any other message goes to the
     * base handler.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case CREATEAGENDA:
                // The create request takes its values straight from the fragment's current state
                // fields.
                NSCreateAgendaInfo nsCreateAgendaInfo = new NSCreateAgendaInfo();
                nsCreateAgendaInfo.content = nsCalendarEtContent.getText().toString();
                nsCreateAgendaInfo.startdate = startDate;
                nsCreateAgendaInfo.enddate = endDate;
                nsCreateAgendaInfo.starttime = startTime;
                nsCreateAgendaInfo.endtime = endTime;
                nsCreateAgendaInfo.remindtype = currentRemindType;
                nsCreateAgendaInfo.repeattype = currentRepeatType;
                nsCreateAgendaInfo.useruuid = currentUid;
                sendHttpMsg(new NSCreateAgendaReq(nsCreateAgendaInfo), new NSBaseResponseMsg() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        // A reply that is not OK shows the failure toast and keeps the page open
                        // so the user can retry.
                        if (!isOK()) {
                            showToast(getContext().getString(R.string.ns_calendar_add_fail));
                            return;
                        }
                        // Tells the home screen to reload agendas the next time it checks this
                        // flag.
                        NSCalendarHomeFragment.needReloadPhoneAgenda = true;
                        showToast(getContext().getString(R.string.ns_calendar_add_success));
                        closeFragment();
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        showToast(getContext().getString(R.string.ns_calendar_add_fail));
                    }
                });
                break;
            case UPDATEAGENDA:
                NSUpdateAgendaInfo nsUpdateAgendaInfo = new NSUpdateAgendaInfo();
                // The id is sent as text, so it is concatenated with an empty string.
                nsUpdateAgendaInfo.agendaid = nsAgendaInfo.agendaid + "";
                nsUpdateAgendaInfo.content = nsCalendarEtContent.getText().toString();
                nsUpdateAgendaInfo.startdate = startDate;
                nsUpdateAgendaInfo.enddate = endDate;
                nsUpdateAgendaInfo.starttime = startTime;
                nsUpdateAgendaInfo.endtime = endTime;
                nsUpdateAgendaInfo.remindtype = currentRemindType;
                nsUpdateAgendaInfo.repeattype = currentRepeatType;
                sendHttpMsg(new NSUpdateAgendaReq(nsUpdateAgendaInfo), new NSBaseResponseMsg() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        // Only on success are the sent values copied back into nsAgendaInfo; a
                        // failed update leaves it as it was loaded.
                        if (isOK()) {
                            NSCalendarHomeFragment.needReloadPhoneAgenda = true;
                            nsAgendaInfo.content = nsCalendarEtContent.getText().toString();
                            nsAgendaInfo.startdate = startDate;
                            nsAgendaInfo.enddate = endDate;
                            nsAgendaInfo.starttime = startTime;
                            nsAgendaInfo.endtime = endTime;
                            nsAgendaInfo.remindtype = currentRemindType;
                            nsAgendaInfo.repeattype = currentRepeatType;
                            showToast(getContext().getString(R.string.ns_calendar_update_success));
                        } else {
                            showToast(getContext().getString(R.string.ns_calendar_update_fail));
                        }

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        showToast(getContext().getString(R.string.ns_calendar_update_fail));
                    }

                    // Closes the page from onFinish, unlike the create path, which closes only on
                    // success.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeFragment();
                    }
                });

                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_calendar_create);
    }
}
