/*
 * Shows a month calendar above a list of agendas for the selected day, built from server one-off
 * events, server repeating events and device-calendar (local) agendas. A reload posts a handler
 * message that requests the calendar app list. That response rebuilds the shared-user menu and,
 * for each app entry, either reads the device calendar on a worker thread or requests the server
 * agendas of the chosen role between preYear and afterYear. Each response replaces the held lists,
 * then the list adapter is refilled for currentDate and the day marks are rebuilt off the main
 * thread. currentUserIndex picks the role: 0 is the own calendar and n > 0 is shared user n-1;
 * local agendas are shown only for 0.
 */
package com.obvivex.appnest.calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.calendar.R;
import com.appnest.calendar.R2;
import com.appnest.calendar.sdk.CalendarView;
import com.obvivex.appnest.base.bean.NSAgendaInfo;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSPopMenu;
import com.obvivex.appnest.calendar.adapter.NSCalendarListAdapter;
import com.obvivex.appnest.calendar.bean.NSCreateAgendaBundleInfo;
import com.obvivex.appnest.calendar.listener.NSOnCreateCanendarListener;
import com.obvivex.appnest.calendar.net.bean.NSAgendaListRspInfo;
import com.obvivex.appnest.calendar.net.bean.NSCollectionAppListRspInfo;
import com.obvivex.appnest.calendar.net.bean.NSProxyUserInfoInfo;
import com.obvivex.appnest.calendar.net.req.NSAgendaListReq;
import com.obvivex.appnest.calendar.net.req.NSCollectionAppListReq;
import com.obvivex.appnest.calendar.net.req.NSDeleteAgendaReq;
import com.obvivex.appnest.calendar.net.rsp.NSAgendaListRsp;
import com.obvivex.appnest.calendar.net.rsp.NSCollectionAppListRsp;
import com.obvivex.appnest.calendar.util.CalendarUtil;
import com.obvivex.appnest.calendar.util.NSCalendarUtils;
import com.obvivex.appnest.calendar.util.NSDateTimeUtil;
import com.obvivex.appnest.calendar.view.NSSwipeItemLayout;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 日历主界面
 */
@Route(path = "/calendar/appnest/home/fragment")
public class NSCalendarHomeFragment extends NSBaseBackFragment
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener{

    /**
     * Released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R2.id.ns_calendar_title_layout)
    LinearLayout nsCalendarTitleLayout;
    @BindView(R2.id.ns_calendar_icon)
    ImageView nsCalendarIcon;
    @BindView(R2.id.ns_calendar_home_recyclerview)
    RecyclerView nsCalendarHomeRecyclerview;

    /**
     * Static, so one flag is shared by every instance of this fragment. processOpenCalendarApp and
     * onHiddenChanged set it.
     */
    public static boolean needReloadPhoneAgenda = false;
    @BindView(R2.id.top_bar_divider)
    View topBarDivider;
    /**
     * 当前日期
     */
    Calendar currentDate = Calendar.getInstance();
    /**
     * 个人事件
     */
    ArrayList<NSAgendaInfo> nsEventAgendaInfos = new ArrayList<>();
    /**
     * Repeating server agendas, taken from the loopevents of a successful 2309 response and
     * matched per day by repeattype.
     */
    ArrayList<NSAgendaInfo> nsLoopAgendaInfos = new ArrayList<>();
    /**
     * 本地事件
     */
    ArrayList<NSAgendaInfo> localAgendas = new ArrayList<>();
    /**
     * Stays null until the first refresh method runs; whichever of the three refresh methods runs
     * first creates it and attaches it to the RecyclerView.
     */
    NSCalendarListAdapter nsCalendarListAdapter;

    @BindView(R2.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R2.id.calendar_title)
    TextView mTitle;

    /**
     * Built once with the user list of that moment and reused; the 2310 handler dismisses and
     * nulls it so the next title click rebuilds it from the new shared users.
     */
    NSPopMenu middlePopup;

    /**
     * Server agenda waiting to be deleted. It is set just before a DELETEAGENDA message, and
     * initHandler reads it and clears it.
     */
    NSAgendaInfo deleteAgenda;

    /**
     * Null until the first successful 2310 response; the click handlers and menus check for null
     * before using it.
     */
    public NSCollectionAppListRspInfo nsCollectionAppListRspInfo;

    /**
     * The first onResume only clears this flag; reloads happen on later resumes.
     */
    boolean firstResume = true;

    /**
     * Mirrors the last onHiddenChanged value, so a resume while hidden skips the reload.
     */
    boolean isHiden ;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onResume() {
        super.onResume();
        // When the hint is already true it is set again; the override below only forwards to
        // super.
        if(getUserVisibleHint()){
            setUserVisibleHint(true);
        }
        if(firstResume){
            firstResume = false;
        }else{
            //如果fragment hidden return
            if(isHiden){
                return;
            }
            // The flag is set and then tested, so every resume after the first one that is not
            // hidden reloads, and the flag is cleared afterwards.
            needReloadPhoneAgenda = true;
            if(needReloadPhoneAgenda){
                loadServiceAgenda();
                needReloadPhoneAgenda = false;


            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiden = hidden;
        // Becoming visible posts a reload on the fragment handler with a 500 ms delay; going
        // hidden leaves the flag true and loads nothing.
        needReloadPhoneAgenda = true;
        if(!hidden && needReloadPhoneAgenda){
            needReloadPhoneAgenda = false;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadServiceAgenda();
                }
            }, 500);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_calendar_home_layout_new, container, false);
        // Binding must come before findBaseView and initView, which use the bound views; initData
        // runs last because it sets the title on the base view.
        unbinder = ButterKnife.bind(this, contentView);
        findBaseView(contentView);
        initView(contentView);
        initClickEvent();
        initData();
        // The view is wrapped for swipe-back only when the fragment was opened with bundle info.
        if(mNSBaseBundleInfo !=null)
            return attachToSwipeBack(contentView);
        else
            return contentView;
    }

    private void initView(View rootView) {
        // Each call moves preYear back one year and afterYear forward one year from their current
        // values. The two-year window is used both for the agenda request and for the day-mark
        // scan.
        preYear.add(Calendar.YEAR, -1);
        afterYear.add(Calendar.YEAR, 1);
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightImage(R.drawable.ns_ic_nav_more_on_title_bar_normal);
        initView();
        initList();
    }

    private void initList() {
        nsCalendarHomeRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        nsCalendarHomeRecyclerview.addOnItemTouchListener(new NSSwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        nsCalendarHomeRecyclerview.addItemDecoration(itemDecoration);
    }

    private void initView() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // getYMD gives year at index 0 and month at index 1; the English title joins them with a
        // slash, otherwise the year and month characters are appended.
        int[] ymd = CalendarUtil.getYMD(new Date());
        if (NSCalendarUtils.isEnglish(getContext())) {
            mTitle.setText(ymd[0] + "/" + ymd[1]);
        } else {
            mTitle.setText(ymd[0] + "年" + ymd[1] + "月");
        }
    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
    }

    public void initClickEvent() {

        mCenterTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No menu opens before the app list has loaded or when there are no shared users.
                if (nsCollectionAppListRspInfo == null || nsCollectionAppListRspInfo.shareuser == null) {
                    return;
                }
                if (nsCollectionAppListRspInfo.shareuser.size() == 0) {
                    return;
                }
                // Item 0 is the own calendar and item k is shared user k-1, so a menu position
                // equals the currentUserIndex it selects.
                ArrayList<String> items = new ArrayList<>();
                items.add(getString(R.string.ns_calendar_my_calendar));
                for (NSProxyUserInfoInfo nsProxyUserInfoInfo : nsCollectionAppListRspInfo.shareuser) {
                    items.add(nsProxyUserInfoInfo.username + getString(R.string.ns_calendar_agenda_str));
                }
                final DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // The listener captures the items built on the first click; later clicks reuse
                // that popup until the 2310 handler clears it.
                if (middlePopup == null) {
                    middlePopup = new NSPopMenu(getActivity(), screenWidth, screenHeight, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            middlePopup.dismiss();
                            // Picking the current role again only closes the menu. Otherwise the
                            // index is stored before requestCurrentRoleCalendar, because the
                            // AGENDALIST handler reads it to choose the user id.
                            if (i == currentUserIndex) {
                                return;
                            }
                            setTitleText(items.get(i));
                            currentUserIndex = i;
                            requestCurrentRoleCalendar();
                        }
                    }, items, 0);
                }
                middlePopup.show(topBarDivider);
            }
        });
        // Tapping the title layout calls scrollToCurrent on the calendar view.
        nsCalendarTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarView.scrollToCurrent();
            }
        });
    }



    protected void initData() {
        hideLeftBtnLayout();
        setTitleText(getString(R.string.ns_calendar_my_calendar));
    }



    void loadServiceAgenda() {
        // The lists are kept until the 2309 response replaces them, so an agenda can still be
        // deleted from its detail page while the reload runs.
        // 8976 makes initHandler request the calendar app list. Its 2310 response then drives the
        // agenda loads.
        Message msg = new Message();
        // 请求日历应用列表
        msg.what = COLLECTIONAPPLIST;
        // The message is handled in initHandler through the base class handler.
        sendHandlerMessage(msg);
    }

    /**
     * Local agendas are dropped from the list and deleted from the device at once, with no refresh
     * here. Server agendas are dropped from both server lists and a delete request is queued.
     * copyWithout builds new lists, so a loop already running over the old list keeps reading an
     * unchanged one.
     */
    public void deleteAdenda(NSAgendaInfo agendaInfo) {
        if (agendaInfo.isLocal) {
            localAgendas = copyWithout(localAgendas, agendaInfo);
            NSCalendarUtils.deleteAgendaById(getActivity(), agendaInfo.agendaid);
        } else {
            deleteAgenda = agendaInfo;
            nsLoopAgendaInfos = copyWithout(nsLoopAgendaInfos, agendaInfo);
            nsEventAgendaInfos = copyWithout(nsEventAgendaInfos, agendaInfo);
            sendHandlerMessage(DELETEAGENDA);
        }
    }

    /**
     * Finds the agenda by id across all three lists and ignores an unknown id. The local path
     * shows the toast and refreshes both the list and the marks itself; for server agendas the
     * toast and the reload come from the delete response.
     */
    public void deleteDetailAdenda(int agendaid) {
        NSAgendaInfo agendaInfo = getDeleteAgenda(agendaid);
        if (agendaInfo == null) {
            return;
        }
        if (agendaInfo.isLocal) {
            localAgendas = copyWithout(localAgendas, agendaInfo);
            NSCalendarUtils.deleteAgendaById(getActivity(), agendaInfo.agendaid);
            showToast(getContext(),R.string.ns_calendar_delete_success);
            nsCalendarListAdapter.notifyDataSetChanged();
            refreshCalendarView();
        } else {
            deleteAgenda = agendaInfo;
            nsLoopAgendaInfos = copyWithout(nsLoopAgendaInfos, agendaInfo);
            nsEventAgendaInfos = copyWithout(nsEventAgendaInfos, agendaInfo);
            sendHandlerMessage(DELETEAGENDA);
        }
    }

    /**
     * 整理当前角色能看到的自己的日程
     */
    void requestCurrentRoleCalendar() {
        // The app list must already be loaded: both callers run only after a 2310 response, and
        // the title menu checks for it. App codes here are compared ignoring case, and entries
        // with other codes are skipped.
        for (NSCalendarAppInfo nsCalendarAppInfo : nsCollectionAppListRspInfo.calendarappinfos) {
            if (nsCalendarAppInfo.getAppcode().equalsIgnoreCase(NSAgendaInfo.AppCodeLocal)) {
                // With sync on, local agendas are cleared and read again. With sync off, any held
                // local agendas are cleared and the view is refreshed once.
                if (nsCalendarAppInfo.getSyncflag() == 1) {
                    localAgendas = new ArrayList<>();
                    // Without calendar permission the local list stays empty. The
                    // AfterPermissionGranted(122) mark on loadLocalAgenda ties request code 122 to
                    // this load.
                    if (NSPermissionsUtils.hasCalendarPermission(getActivity(), 122))
                    loadLocalAgenda();
                } else if (localAgendas.size() > 0) {
                    localAgendas = new ArrayList<>();
                    refreshLocalAgendaData();
                }
            } else if (nsCalendarAppInfo.getAppcode().equalsIgnoreCase(NSAgendaInfo.AppCodePhone)) {
                //获取当前用户的服务器日程
                sendHandlerMessage(AGENDALIST);
            }
        }
    }

    /**
     * Reads the device calendar on a new thread, then posts the refresh to the handler; when the
     * handler is already null the result is stored but not shown.
     */
    @AfterPermissionGranted(122)
    public void loadLocalAgenda() {
        //加载本地日程
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                localAgendas = NSCalendarUtils.getcalendar(getContext());
                if(getHandler() != null){
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLocalAgendaData();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Shared users have no local agendas, so a proxy role returns before touching the adapter or
     * the marks.
     */
    void refreshLocalAgendaData() {
        //代理用户暂时没有本地日程
        if (currentUserIndex > 0) {
            return;
        }
        // Filters the whole local list down to currentDate; an adapter created here gets only
        // local data until a phone refresh fills the rest.
        ArrayList<NSAgendaInfo> nsAgendaInfos = getLocalAgendaInfosByDate(currentDate);
        if (nsCalendarListAdapter == null) {
            nsCalendarListAdapter = new NSCalendarListAdapter(this, currentDate);
            nsCalendarListAdapter.setLocalAgendaInfos(nsAgendaInfos);
            nsCalendarHomeRecyclerview.setAdapter(nsCalendarListAdapter);
            nsCalendarListAdapter.setOnCreateCanendarListener(new NSOnCreateCanendarListener() {
                @Override
                public void onCreate() {
                    showPopWindow();
                }
            });

        } else {
            nsCalendarListAdapter.setDate(currentDate);
            nsCalendarListAdapter.setLocalAgendaInfos(nsAgendaInfos);
            nsCalendarListAdapter.notifyDataSetChanged();
        }
        // Marks are rebuilt after every local refresh, because local data changes which days carry
        // a mark.
        refreshCalendarView();
    }

    /**
     * Refills both sources for currentDate. Callers that also need day marks call
     * refreshCalendarView separately, as the 2309 handler does.
     */
    void refreshAllAgendaData() {
        ArrayList<NSAgendaInfo> nsAgendaInfos = getLocalAgendaInfosByDate(currentDate);
        ArrayList<NSAgendaInfo> phonenAgendaInfos = getPhoneAgendaInfosByDate(currentDate);
        if (nsCalendarListAdapter == null) {
            nsCalendarListAdapter = new NSCalendarListAdapter(this, currentDate);
            nsCalendarHomeRecyclerview.setAdapter(nsCalendarListAdapter);
            nsCalendarListAdapter.setOnCreateCanendarListener(new NSOnCreateCanendarListener() {
                @Override
                public void onCreate() {
                    showPopWindow();
                }
            });
        }
        nsCalendarListAdapter.setDate(currentDate);
        // A proxy role gets an empty local list, so local agendas of the own calendar never show
        // under a shared user.
        if (currentUserIndex > 0) {
            //代理用户没有本地日程
            nsCalendarListAdapter.setLocalAgendaInfos(new ArrayList<>());
        } else {
            //当前用户显示本地日程
            nsCalendarListAdapter.setLocalAgendaInfos(nsAgendaInfos);
        }
        nsCalendarListAdapter.setPhoneAgendaInfos(phonenAgendaInfos);
        nsCalendarListAdapter.notifyDataSetChanged();
    }

    /**
     * 手机日程
     */
    void refreshPhoneAgendaData() {
        // Only the phone part of the adapter is replaced; local data set earlier stays in place.
        ArrayList<NSAgendaInfo> nsAgendaInfos = getPhoneAgendaInfosByDate(currentDate);
        if (nsCalendarListAdapter == null) {
            nsCalendarListAdapter = new NSCalendarListAdapter(this, currentDate);
            nsCalendarListAdapter.setPhoneAgendaInfos(nsAgendaInfos);
            nsCalendarHomeRecyclerview.setAdapter(nsCalendarListAdapter);
            nsCalendarListAdapter.setOnCreateCanendarListener(new NSOnCreateCanendarListener() {
                @Override
                public void onCreate() {
                    showPopWindow();
                }
            });
        } else {
            nsCalendarListAdapter.setDate(currentDate);
            nsCalendarListAdapter.setPhoneAgendaInfos(nsAgendaInfos);
            nsCalendarListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both start at the moment the fragment is built; initView shifts them to one year before and
     * after.
     */
    Calendar preYear = Calendar.getInstance();
    Calendar afterYear = Calendar.getInstance();

    private com.appnest.calendar.sdk.Calendar getSchemeCalendar(Calendar calendar, int color, String text) {
        com.appnest.calendar.sdk.Calendar calendar1 = new com.appnest.calendar.sdk.Calendar();
        calendar1.setYear(calendar.get(Calendar.YEAR));
        // java.util.Calendar months are zero-based while the SDK calendar expects 1 to 12, so
        // MONTH 0 becomes month 1.
        calendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
        calendar1.setDay(calendar.get(Calendar.DATE));
        calendar1.setSchemeColor(color);
        calendar1.setScheme(text);
        return calendar1;
    }

    /**
     * 本地日程和手机日程有个一个就提示
     */
    public void refreshCalendarView() {
        // Old marks are cleared at once. The new map is built off the main thread and posted back,
        // so marks for deleted agendas vanish before the rescan finishes. The scan walks day by
        // day from preYear to afterYear, about 730 days, and runs the date filters for every day.
        mCalendarView.clearSchemeDate();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, com.appnest.calendar.sdk.Calendar> tmpMap = new HashMap<>();
                Calendar prepre = Calendar.getInstance();
                prepre.setTimeInMillis(preYear.getTimeInMillis());
                // The loop stops before afterYear. Each step keeps the time of day taken from
                // preYear, so the filters compare that clock time against midnight start dates.
                while (prepre.before(afterYear)) {
                    // For the own role a day is marked when either source matches; for a shared
                    // user only server agendas count.
                    if ((currentUserIndex == 0 && getLocalAgendaInfosByDate(prepre).size() > 0) || getPhoneAgendaInfosByDate(prepre).size() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(prepre.getTimeInMillis());
                        // 3003 is passed as the scheme color with empty scheme text.
                        com.appnest.calendar.sdk.Calendar calendar1 = getSchemeCalendar(calendar, 3003, "");
                        // Keyed by the SDK calendar's string form, so each day gets at most one
                        // entry however many agendas match.
                        tmpMap.put(calendar1.toString(), calendar1);
                    }
                    prepre.add(Calendar.DAY_OF_YEAR, 1);
                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The view field can be null after onDestroyView unbinds, and the scan may
                        // finish later than that.
                        if (mCalendarView != null) {
                            mCalendarView.setSchemeDate(tmpMap);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void onLeftButtonClick() {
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
        unbinder.unbind();
    }

    /**
     * 0 is the own calendar; n > 0 selects shareuser n-1 in the app list response.
     */
    int currentUserIndex = 0;

    @Override
    @SuppressLint("NewApi")
    public void initHandler(Message msg) {
        int i = msg.what;
        // Deletion is handled outside the switch; every other code goes to the cases below or to
        // the base class.
        if (i != DELETEAGENDA) {
            switch (i) {
                case 2309:
                    // 日程列表返回
                    if (msg.obj instanceof NSAgendaListRsp) {
                        NSAgendaListRsp nsAgendaListRsp = (NSAgendaListRsp) msg.obj;
                        // A failed response leaves the held lists and the view as they were.
                        if (nsAgendaListRsp.isOK()) {
                            NSAgendaListRspInfo info = nsAgendaListRsp.info;
                            // Lists are replaced, not merged; the marks are rebuilt first, then
                            // the list for currentDate.
                            nsEventAgendaInfos = info.events;
                            nsLoopAgendaInfos = info.loopevents;
                            refreshCalendarView();
                            refreshAllAgendaData();
                        }
                    }
                    break;
                case 2310:
                    // 日历应用列表返回
                    if (msg.obj instanceof NSCollectionAppListRsp) {
                        NSCollectionAppListRsp nsCollectionAppListRsp = (NSCollectionAppListRsp) msg.obj;
                        if (nsCollectionAppListRsp.isOK()) {
                            nsCollectionAppListRspInfo = nsCollectionAppListRsp.nsCollectionAppListRspInfo;
                            // The app list is also published to the NSGlobal singleton, where
                            // other code can read it.
                            NSGlobal.getInstance().calendarappinfos = nsCollectionAppListRspInfo.calendarappinfos;
                            setTitleText(getString(R.string.ns_calendar_my_calendar));
                            // A fresh app list always resets the role to the own calendar and
                            // drops the old menu, since the shared users may have changed.
                            currentUserIndex = 0;
                            if (middlePopup != null) {
                                middlePopup.dismiss();
                                middlePopup = null;
                            }
                            // The down arrow with 10 px padding marks the title as a menu only
                            // when there are shared users.
                            if (nsCollectionAppListRspInfo.shareuser.size() == 0) {
                                mCenterTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {
                                Drawable drawable = getResources().getDrawable(R.drawable.ns_ic_down_arrow, null);
                                mCenterTitleText.setCompoundDrawablePadding(10);
                                mCenterTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            }
                            requestCurrentRoleCalendar();
                        }
                    }
                    break;
                case COLLECTIONAPPLIST:
                    NSCollectionAppListReq nsCollectionAppListReq = new NSCollectionAppListReq(
                            new JSONObject());
                    sendHttpMsg(nsCollectionAppListReq, new NSCollectionAppListRsp());
                    break;
                case AGENDALIST:
                    // userid stays null for the own calendar. For a shared user it is that user's
                    // uuid, and the window runs from preYear to afterYear in millis.
                    String userid = null;
                    if (currentUserIndex > 0) {
                        userid = nsCollectionAppListRspInfo.shareuser.get(currentUserIndex - 1).useruuid;
                    }
                    NSAgendaListReq nsAgendaListReq = new NSAgendaListReq(
                            userid, preYear.getTimeInMillis(), afterYear.getTimeInMillis());
                    sendHttpMsg(nsAgendaListReq, new NSAgendaListRsp());
                    break;
                default:
                    super.initHandler(msg);
                    break;
            }
        } else {
            // With nothing pending the message is ignored. The field is cleared before sending, so
            // a second DELETEAGENDA message does not repeat the request.
            if (deleteAgenda == null) return;
            NSDeleteAgendaReq nsDeleteAgendaReq = new NSDeleteAgendaReq(deleteAgenda.agendaid + "");
            deleteAgenda = null;
            sendHttpMsg(nsDeleteAgendaReq, new NSBaseResponseMsg() {
                @Override
                public void onSuccess(Response response) {
                    super.onSuccess(response);
                    // Success shows a toast and runs a full reload, which replaces the lists with
                    // the server's.
                    if (isOK()) {
                        NSCalendarHomeFragment.this.showToast(NSCalendarHomeFragment.this.getContext(),R.string.ns_calendar_delete_success);
                        loadServiceAgenda();
                    }
                }

                @Override
                public void onError(Response response) {
                    super.onError(response);
                    // On error only a toast is shown; the item stays out of the held lists until
                    // the next reload brings it back.
                    NSCalendarHomeFragment.this.showToast(NSCalendarHomeFragment.this.getContext(),R.string.ns_calendar_delete_fail);
                }
            });
        }
    }

    @Override
    protected void onRightButtonClick(View v) {
        showMoreMenu();
    }

    /**
     * Both entries do nothing before the app list has loaded. Role management opens with the
     * _BLANK target and sync settings with the router's default target.
     */
    void showMoreMenu() {
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity());
        builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_calendar_role_manager), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            public void onClick() {
                if (nsCollectionAppListRspInfo != null) {
                    NSRouter.navigateToFragment("/calendar/appnest/proxymanager/fragment", nsCollectionAppListRspInfo, NSRouter.OpenTarget._BLANK);
                }
            }
        }));

        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_calendar_syn_setting), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
            public void onClick() {
                if (nsCollectionAppListRspInfo != null) {
                    NSRouter.navigateToFragment("/calendar/appnest/syssetting/fragment", nsCollectionAppListRspInfo);
                }
            }
        }));
        builder.addItemAction(new NSPopItemAction(getString(R.string.ns_sdk_cancel), NSPopItemAction.PopItemStyle.Cancel));
        builder.create().show();
    }

    /**
     * One-off events match when the date is at or after their start day and its day is at or
     * before the end day; an event with no end date never matches. The start check uses the date's
     * full time while the end check uses its day only. An event whose start and end are the same
     * day therefore matches any time on that day.
     */
    public ArrayList<NSAgendaInfo> getPhoneAgendaInfosByDate(Calendar date) {
        ArrayList<NSAgendaInfo> nsAgendaInfos = new ArrayList<>();
        // A new formatter is made per call, so calls from the mark thread and the main thread do
        // not share one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (NSAgendaInfo nsAgendaInfo : nsEventAgendaInfos) {
            if (NSStringUtils.isNotEmpty(nsAgendaInfo.startdate)) {
                Date startDate = null;
                try {
                    startDate = format.parse(nsAgendaInfo.startdate);
                    if (date.getTimeInMillis() >= startDate.getTime()) {
                        if (NSStringUtils.isNotEmpty(nsAgendaInfo.enddate)) {
                            Date enddate = format.parse(nsAgendaInfo.enddate);
                            Date date1 = format.parse(format.format(date.getTime()));
                            if (date1.getTime() <= enddate.getTime()) {
                                nsAgendaInfos.add(nsAgendaInfo);
                            }
                        }
                    }
                } catch (ParseException e) {
                    // 日期无法解析时跳过该日程
                }
            }
        }
        //重复性日程
        for (NSAgendaInfo nsAgendaInfo : nsLoopAgendaInfos) {
            if (NSStringUtils.isNotEmpty(nsAgendaInfo.startdate)) {
                Date startDate = null;
                try {
                    startDate = format.parse(nsAgendaInfo.startdate);
                    if (date.getTimeInMillis() >= startDate.getTime()) {
                        // Daily repeats match on every day from their start, with no end check.
                        if (nsAgendaInfo.repeattype == 1) {
                            //每天
                            nsAgendaInfos.add(nsAgendaInfo);
                        } else if (nsAgendaInfo.repeattype == 2) {
                            //每周
                            int todayWeek = date.get(Calendar.DAY_OF_WEEK);
                            int startWeek = NSDateTimeUtil.getDayOfWeek(nsAgendaInfo.startdate);
                            int enweek = NSDateTimeUtil.getDayOfWeek(nsAgendaInfo.enddate);
                            Date enddate = format.parse(nsAgendaInfo.enddate);
                            // One day is 86,400,000 ms; integer division drops any part day.
                            int days = (int) ((enddate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));
                            if (todayWeek >= startWeek) {
                                int interval = todayWeek - startWeek;
                                if (interval <= days) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            } else {
                                int interval = 7 + todayWeek - startWeek;
                                if (interval <= days) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            }
                        } else if (nsAgendaInfo.repeattype == 3) {
                            //每月
                            int todayDayOfMonth = date.get(Calendar.DAY_OF_MONTH);
                            int startDayOfMonth = NSDateTimeUtil.getDayOfMonth(nsAgendaInfo.startdate);
                            int endDayOfMonth = NSDateTimeUtil.getDayOfMonth(nsAgendaInfo.enddate);
                            Date enddate = format.parse(nsAgendaInfo.enddate);
                            int days = (int) ((enddate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));
                            if (todayDayOfMonth >= startDayOfMonth) {
                                int interval = todayDayOfMonth - startDayOfMonth;
                                if (interval <= days) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            } else {
                                int interval = NSDateTimeUtil.getDaysByYearMonth(startDate.getMonth()) + todayDayOfMonth
                                        - startDayOfMonth;
                                if (interval <= days) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            }
                        } else if (nsAgendaInfo.repeattype == 4) {
                            //每年
                            Calendar startYearCalendar = Calendar.getInstance();
                            startYearCalendar.setTime(startDate);
                            startYearCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                            if (date.getTimeInMillis() >= startYearCalendar.getTimeInMillis()) {
                                if (NSStringUtils.isNotEmpty(nsAgendaInfo.enddate)) {
                                    Date enddate = format.parse(nsAgendaInfo.enddate);
                                    Calendar endYearCalendar = Calendar.getInstance();
                                    endYearCalendar.setTime(enddate);
                                    endYearCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                                    if (date.getTimeInMillis() <= endYearCalendar.getTimeInMillis()) {
                                        nsAgendaInfos.add(nsAgendaInfo);
                                    }
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    // 日期无法解析时跳过该日程
                }
            }
        }
        return nsAgendaInfos;
    }

    /**
     * Differs from the phone filter in that a local daily agenda with no end date never stops, and
     * weekly or monthly agendas match a plain weekday or day-of-month range. A -1 end from the
     * utility counts as no upper bound. Repeat type 0 covers non-repeating local agendas, which
     * need an end date.
     */
    public ArrayList<NSAgendaInfo> getLocalAgendaInfosByDate(Calendar date) {
        ArrayList<NSAgendaInfo> nsAgendaInfos = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The list reference is read once, so a replacement by loadLocalAgenda or a deletion
        // during the loop does not switch lists midway.
        ArrayList<NSAgendaInfo> agendas = localAgendas;
        for (int i = 0; i < agendas.size(); i++) {
            NSAgendaInfo nsAgendaInfo = agendas.get(i);
            if (NSStringUtils.isNotEmpty(nsAgendaInfo.startdate)) {
                Date startDate = null;
                try {
                    startDate = format.parse(nsAgendaInfo.startdate);
                    if (date.getTimeInMillis() >= startDate.getTime()) {
                        if (nsAgendaInfo.repeattype == 1) {
                            //每天
                            if (NSStringUtils.isEmpty(nsAgendaInfo.enddate)) {
                                nsAgendaInfos.add(nsAgendaInfo);
                            } else {
                                Date enddate = format.parse(nsAgendaInfo.enddate);
                                Date date1 = format.parse(format.format(date.getTime()));
                                if (date1.getTime() <= enddate.getTime()) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            }

                        } else if (nsAgendaInfo.repeattype == 2) {
                            //每周
                            int todayWeek = date.get(Calendar.DAY_OF_WEEK);
                            int startWeek = NSDateTimeUtil.getDayOfWeek(nsAgendaInfo.startdate);
                            int enweek = NSDateTimeUtil.getDayOfWeek(nsAgendaInfo.enddate);
                            // Weekly matches when today's weekday is between the start and end
                            // weekdays; an end of -1 leaves it open.
                            if (todayWeek >= startWeek && (enweek == -1 || todayWeek <= enweek)) {
                                nsAgendaInfos.add(nsAgendaInfo);
                            }
                        } else if (nsAgendaInfo.repeattype == 3) {
                            //每月
                            int todayDayOfMonth = date.get(Calendar.DAY_OF_MONTH);
                            int startDayOfMonth = NSDateTimeUtil.getDayOfMonth(nsAgendaInfo.startdate);
                            int endDayOfMonth = NSDateTimeUtil.getDayOfMonth(nsAgendaInfo.enddate);
                            // Monthly matches when today's day of the month is between the start
                            // and end days, with -1 meaning no end day.
                            if (todayDayOfMonth >= startDayOfMonth && (endDayOfMonth == -1 || todayDayOfMonth <= endDayOfMonth)) {
                                nsAgendaInfos.add(nsAgendaInfo);
                            }
                        } else if (nsAgendaInfo.repeattype == 4) {
                            //每年
                            Calendar startYearCalendar = Calendar.getInstance();
                            startYearCalendar.setTime(startDate);
                            startYearCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                            // The start is moved into the date's year. An empty end date matches
                            // the rest of that year; otherwise the end is moved to the same year
                            // and the date must not pass it.
                            if (date.getTimeInMillis() >= startYearCalendar.getTimeInMillis()) {
                                if (NSStringUtils.isEmpty(nsAgendaInfo.enddate)) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                } else {
                                    // 结束时间不为空
                                    Date enddate = format.parse(nsAgendaInfo.enddate);
                                    Calendar endYearCalendar = Calendar.getInstance();
                                    endYearCalendar.setTime(enddate);
                                    endYearCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                                    if (date.getTimeInMillis() <= endYearCalendar.getTimeInMillis()) {
                                        nsAgendaInfos.add(nsAgendaInfo);
                                    }
                                }
                            }
                        } else if (nsAgendaInfo.repeattype == 0) {
                            //不重复
                            if (NSStringUtils.isNotEmpty(nsAgendaInfo.enddate)) {
                                Date enddate = format.parse(nsAgendaInfo.enddate);
                                Date date1 = format.parse(format.format(date.getTime()));
                                if (date1.getTime() <= enddate.getTime()) {
                                    nsAgendaInfos.add(nsAgendaInfo);
                                }
                            }
                        }
                    }
                } catch (ParseException e) {
                    // 日期无法解析时跳过该日程
                }
            }
        }
        return nsAgendaInfos;
    }

    /**
     * Searches one-off server events, then repeating ones, then local agendas, and returns the
     * first id match, so a server agenda wins over a local one with the same id.
     */
    public NSAgendaInfo getDeleteAgenda(int agendaid) {
        for (NSAgendaInfo nsAgendaInfo : nsEventAgendaInfos) {
            if (nsAgendaInfo.agendaid == agendaid) {
                return nsAgendaInfo;
            }
        }
        for (NSAgendaInfo nsAgendaInfo : nsLoopAgendaInfos) {
            if (nsAgendaInfo.agendaid == agendaid) {
                return nsAgendaInfo;
            }
        }
        for (NSAgendaInfo nsAgendaInfo : localAgendas) {
            if (nsAgendaInfo.agendaid == agendaid) {
                return nsAgendaInfo;
            }
        }
        return null;
    }

    /**
     * remove(Object) uses equals and takes out only the first equal element; when the item is
     * absent the copy equals the input.
     */
    private static ArrayList<NSAgendaInfo> copyWithout(ArrayList<NSAgendaInfo> list, NSAgendaInfo item) {
        ArrayList<NSAgendaInfo> copy = new ArrayList<>(list);
        copy.remove(item);
        return copy;
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_calendar);
    }

    /**
     * 创建日程
     */
    private void createNewCalendar() {
        NSCreateAgendaBundleInfo nsCreateAgendaBundleInfo = new NSCreateAgendaBundleInfo();
        // Built as year-month-day without zero padding and with the month made one-based: MONTH 2
        // and DATE 5 give "-3-5" after the year.
        nsCreateAgendaBundleInfo.param = currentDate.get(Calendar.YEAR) + "-" + (currentDate.get(Calendar.MONTH) + 1) + "-" + currentDate.get(Calendar.DATE);
        // Null means the own calendar; otherwise the agenda is created for the selected shared
        // user.
        nsCreateAgendaBundleInfo.useruuid = currentUserIndex > 0 ? nsCollectionAppListRspInfo.shareuser.get(currentUserIndex - 1).useruuid : null;
        NSRouter.navigateToFragment("/calendar/appnest/add/fragment", nsCreateAgendaBundleInfo, NSRouter.OpenTarget._BLANK);
    }

    public void showPopWindow() {

        // Nothing happens before the app list has loaded; a loaded but empty app list goes
        // straight to creating an agenda.
        if (nsCollectionAppListRspInfo == null) {
            return;
        }

        final ArrayList<NSCalendarAppInfo> nsCalendarAppInfos = nsCollectionAppListRspInfo.calendarappinfos;

        if (nsCollectionAppListRspInfo != null && nsCalendarAppInfos != null && nsCalendarAppInfos.size() > 0) {
            NSPopWindow.Builder builder = new NSPopWindow.Builder(mActivity).setStyle(NSPopWindow.PopWindowStyle.PopUp)
                    .setTitle("")
                    .setMessage("");
            for (final NSCalendarAppInfo nsCalendarAppInfo : nsCalendarAppInfos) {
                // App codes here are compared case-sensitively. The local entry gets no item, the
                // phone entry creates an agenda in this app, and other apps are listed only for
                // the own role with sync not off.
                if (nsCalendarAppInfo.getAppcode().equals(NSAgendaInfo.AppCodeLocal)) {
                    continue;
                } else if (nsCalendarAppInfo.getAppcode().equals(NSAgendaInfo.AppCodePhone)) {
                    //手机日程创建新日程
                    builder.addItemAction(new NSPopItemAction(nsCalendarAppInfo.getAppname(),
                            NSPopItemAction.PopItemStyle.Normal,
                            new NSPopItemAction.OnClickListener() {
                                public void onClick() {
                                    createNewCalendar();
                                }
                            }));
                } else if (currentUserIndex <= 0 && nsCalendarAppInfo.getSyncflag() != 0) {
                    builder.addItemAction(new NSPopItemAction(nsCalendarAppInfo.getAppname(),
                            NSPopItemAction.PopItemStyle.Normal,
                            new NSPopItemAction.OnClickListener() {
                                public void onClick() {
                                    processOpenCalendarApp(nsCalendarAppInfo.getAppid(), nsCalendarAppInfo.getAppname()
                                            , nsCalendarAppInfo.getScheme(),nsCalendarAppInfo.getApptype());
                                }
                            }));
                }
            }
            // A cancel item always ends the menu, even when no app entry added an item.
            builder.addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_sdk_str_cancel),
                    NSPopItemAction.PopItemStyle.Cancel));

            builder.create().show();
        } else {
            createNewCalendar();
        }
    }

    private void processOpenCalendarApp(String appid, String appname
            , String scheme,int apptype) {
        // Sets the static reload flag so the server agendas are loaded again when this fragment
        // next becomes visible.
        needReloadPhoneAgenda = true;
        NSOpenAppEvent event = new NSOpenAppEvent();
        event.appid = appid;
        event.appname = appname;
        // The selected day's millis are appended as a query parameter. "x?a=1" becomes
        // "x?a=1&currentdate=…" and "x" becomes "x?currentdate=…".
        event.scheme = scheme.indexOf("?") >= 0 ?
                scheme + "&currentdate=" + currentDate.getTimeInMillis() :
                scheme + "?currentdate=" + currentDate.getTimeInMillis();
        // The event carries the activity as context; whatever subscriber the default EventBus
        // delivers it to opens the app and uses installTip.
        event.context = mActivity;
        event.apptype = apptype;
        // The install tip is the app name followed by the install-success string.
        event.installTip = appname + getString(R.string.ns_app_install_success);
        //需要处理事件的通知。
        EventBus.getDefault().post(event);
    }

    @Override
    public void onYearChange(int year) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR,year);
        instance.toString();
    }

    @Override
    public void onCalendarOutOfRange(com.appnest.calendar.sdk.Calendar calendar) {
    }

    /**
     * Updates the month title, sets the icon for the selected day relative to today, then moves
     * currentDate to the selected day and refreshes the list; the day marks are left as they are.
     */
    @Override
    public void onCalendarSelect(com.appnest.calendar.sdk.Calendar calendar, boolean isClick) {
        if (NSCalendarUtils.isEnglish(getContext())) {
            mTitle.setText(calendar.getYear() + "/" + calendar.getMonth());
        } else {
            mTitle.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        }

        // The SDK month is one-based and is passed as month-1. A negative result shows the forward
        // icon, a positive one shows the back icon, and zero hides the icon.
        int pastDay = NSDateTimeUtil.compare_day(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        if (pastDay < 0) {
            nsCalendarIcon.setVisibility(View.VISIBLE);
            nsCalendarIcon.setImageResource(R.drawable.ns_ic_agenda_forward);
        } else if (pastDay > 0) {
            nsCalendarIcon.setVisibility(View.VISIBLE);
            nsCalendarIcon.setImageResource(R.drawable.ns_ic_agenda_back);
        } else {
            nsCalendarIcon.setVisibility(View.GONE);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuffer stringBuffer = new StringBuffer();
        // Builds an unpadded "year-month-day HH:mm" string using the current clock time. If it
        // fails to parse, currentDate and the list stay unchanged and only the stack trace is
        // printed.
        stringBuffer.append(calendar.getYear()).append("-").append(calendar.getMonth()).append("-").append(calendar.getDay()).append(" ").append(NSDateTimeUtil.getCurrentDateHHMM());
        try {
            currentDate.setTime(format.parse(stringBuffer.toString()));
            refreshAllAgendaData();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


}
