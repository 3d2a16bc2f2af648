package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.event.todo.NSImToToDoEvent;
import com.obvivex.appnest.base.event.todo.NSOpenTodoAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.checktodoinfo.bean.NSCheckToDoReqInfo;
import com.obvivex.appnest.base.net.checktodoinfo.req.NSCheckToDoInfoReq;
import com.obvivex.appnest.base.net.checktodoinfo.rsp.NSCheckToDoInfoRsp;
import com.obvivex.appnest.base.net.checktodos.bean.NSCheckToDosReqInfo;
import com.obvivex.appnest.base.net.checktodos.req.NSCheckToDosReq;
import com.obvivex.appnest.base.net.checktodos.rsp.NSCheckToDosRsp;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListReqInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListRspInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoDao;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoTypeInfo;
import com.obvivex.appnest.base.net.gettodolist.req.NSGetToDoListReq;
import com.obvivex.appnest.base.net.gettodolist.rsp.NSGetToDoListRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnRefreshListener;
import com.obvivex.appnest.base.view.recyclerview.view.NSArrowRefreshHeader;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSToDoMainAdapter;
import com.obvivex.appnest.channel.event.NSCheckToDoInfoEvent;
import com.obvivex.appnest.channel.event.NSToDoContentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 待办
 */


@Route(path = "/channel/appnest/todo/fragment")
public class NSToDoMainFragment extends NSBaseBackFragment {

    /**
     * Passed to setFragmentTag in onCreate.
     */
    public static String FRAGMENT_TAG = "NSToDoMainFragment";
    /**
     * Suffix added to NSGlobal's markId to form the preference key for the last sync timestamp, so
     * each markId keeps its own value.
     */
    private static String TODO_TIMESTAMP = "toDoTimestamp";
    /**
     * Page size for the first load, each type switch and each pull-down page; also passed to
     * refreshComplete.
     */
    private static int ITEM_COUNT = 10;//每次显示的待办数
    private static int ITEM_TOP_REFRESH_TIME = 300;//刷新延时
    private static final int ITEM_TOP_REFRESH = 100;//刷新消息
    @BindView(R.id.ns_sdk_img_back)
    ImageView nsSdkImgBack;
    @BindView(R.id.ns_sdk_img_back_layout)
    LinearLayout nsSdkImgBackLayout;
    @BindView(R.id.ns_sdk_topbar_layout_right)
    RelativeLayout nsSdkTopbarLayoutRight;
    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_sdk_righttitle)
    TextView nsSdkRighttitle;
    @BindView(R.id.ns_sdk_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R.id.ns_channel_todo_main_type_all)
    TextView nsChannelTodoMainTypeAll;
    @BindView(R.id.ns_channel_todo_main_type_select)
    TextView nsChannelTodoMainTypeSelect;
    @BindView(R.id.ns_channel_todo_main_type_rl)
    RelativeLayout nsChannelTodoMainTypeRl;
    @BindView(R.id.ns_todo_main_fragment_pop_bg)
    View nsTodoMainFragmentPopBg;
    @BindView(R.id.ns_todo_main_fragment_pop_ll)
    LinearLayout nsTodoMainFragmentPopLl;
    @BindView(R.id.ns_todo_main_fragment_pop_scroll)
    ScrollView nsTodoMainFragmentPopScroll;
    @BindView(R.id.recyclerview)
    NSRefreshRecyclerView recyclerView;
    /**
     * Holds the rows. The RecyclerView itself is given mLRecyclerViewAdapter, which wraps it.
     */
    private NSToDoMainAdapter adapter;
    NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;
    ViewGroup viewGroup;
    /**
     * App types for the popup, with a built-in "all" entry always inserted at index 0.
     */
    private List<NSToDoTypeInfo> toDoTypeInfos;
    /**
     * Rows on screen, oldest first, kept aligned with the adapter so that event positions and
     * checkToInfoIndex index both.
     */
    private List<NSToDoInfo> toDoInfos;
    /**
     * Current filter: either the "all" app-id string resource or a real app id, read by paging,
     * mark-all-read and the mark-all request.
     */
    private String toDoTypeAppId;
    /**
     * True while the type popup is open; drives the toggle in onSelectTypeClicked.
     */
    private boolean isPop = false;
    /**
     * Scroll state written by getPositionAndOffset before the list is rebuilt and read back by
     * scrollToPosition afterwards.
     */
    private int lastPosition;
    private int lastOffset;
    /**
     * Set by onShowMessageEvent; read by CHECKTODOINFO and the 1403 result.
     */
    private int checkToInfoIndex;//选中待办记录的下标
    Unbinder unbinder;
    /**
     * Time of the oldest loaded row, taken through getTodoTime. The pull-down loads only rows
     * whose Createtime is strictly below it, so each page carries on where the last one ended.
     */
    private long smallTimestamp;//查询的小的时间戳

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(FRAGMENT_TAG);
        // Registered here and released in onDestroy, so the subscriber methods run for the whole
        // fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume while visible, the current hint is passed through setUserVisibleHint
        // again.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_todo_main_fragment, container, false);
        // Kept as the parent for inflating popup rows later, so their layout params resolve
        // without attaching them.
        viewGroup = container;

        // Views must be bound before the first load is requested, because its result fills
        // recyclerView and the popup.
        initView(contentView);
        initButtonCallBack();
        sendHandlerMessage(GETTODOLIST);

        return attachToSwipeBack(contentView);
    }

    /**
     * 初始化布局
     */
    private void initView(View contentView) {
        findBaseView(contentView);
        // Fills the @BindView fields, which stay null until this runs; unbinder releases them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new NSToDoMainAdapter(mActivity);

        nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_channel_todo_main_title));
        showRightImage(R.drawable.ns_channel_read_all_mark);

        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The wrapper supplies the refresh header set on the next line.
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);

        recyclerView.setRefreshHeader(new NSArrowRefreshHeader(mActivity));
        recyclerView.setAdapter(mLRecyclerViewAdapter);

        recyclerView.setRefreshProgressStyle(-1);
        // Load-more is off, so older rows arrive only through the refresh listener below.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setNoPullDownRefresh(true);

        recyclerView.setOnRefreshListener(new NSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull-down does not query here. It posts ITEM_TOP_REFRESH with
                // ITEM_TOP_REFRESH_TIME as its delay, so the query runs inside initHandler.
                sendHandlerMessage(ITEM_TOP_REFRESH, ITEM_TOP_REFRESH_TIME);
            }
        });
        // Starts on the "all" filter, the same id given to the built-in popup entry.
        toDoTypeAppId = getString(R.string.ns_channel_todo_main_type_all_appid);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    protected void initData() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * 消息监听函数
     */
    @Override
    public void initHandler(Message msg) {
        // Numeric cases are result messages whose obj is checked by type; named cases start
        // requests or page locally.
        switch (msg.what) {
            case 1401: //获取待办信息
                if (msg.obj instanceof NSGetToDoListRsp) {
                    NSGetToDoListRsp getToDoListRsp = (NSGetToDoListRsp) msg.obj;
                    if (getToDoListRsp.isOK()) {
                        NSGetToDoListRspInfo rspInfo = getToDoListRsp.getInfo();
                        List<NSToDoInfo> toDoList = rspInfo.getTodoinfos();
                        if (toDoList != null && toDoList.size() > 0) {
                            // Fills a zero createtime from the sync timestamp before storing, so
                            // stored rows can be sorted and paged by Createtime.
                            toDoList = processToList(toDoList);//处理异常数据

                            NSDBToDoInfoTools.getInstance().insert(filterInfos(toDoList), true);//过滤相同待办信息，插到数据库中

                            // The timestamp is saved only when the batch was non-empty; the next
                            // GETTODOLIST sends it back.
                            long timestamp = rspInfo.getTimestamp();//保存时间戳
                            String key = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                            NSActivityUtil.savePreference(mActivity, key, timestamp);
                        }
                        toDoInfos = NSDBToDoInfoTools.getInstance().queryOr(
                                NSToDoInfoDao.Properties.Timestamp.le(rspInfo.getTimestamp()), //不大于时间戳timestamp的，查询列表
                                NSToDoInfoDao.Properties.Createtime, false, ITEM_COUNT);
                        if (toDoInfos != null && toDoInfos.size() > 0) {
                            // Reversing puts the oldest row at index 0 and the newest last, so
                            // index 0 gives the lower bound for the first pull-down.
                            Collections.reverse(toDoInfos); //倒序list
                            smallTimestamp = getTodoTime(toDoInfos.get(0));//保存最小的时间戳

                            sortInfos(toDoInfos);//排序
                            // Runs on the RecyclerView's queue. Scrolling to position size() moves
                            // to the end, where the newest rows are. When the page is empty, the
                            // adapter keeps its previous rows.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.addAll(toDoInfos);
                                    adapter.notifyDataSetChanged();//刷新数据
                                    recyclerView.scrollToPosition(toDoInfos.size());//滑动到底部
                                }
                            });
                        }

                        // The type list is rebuilt on every successful load, from the types
                        // present in the table.
                        toDoTypeInfos = NSDBToDoInfoTools.getInstance().queryAppTypeInfo(); //待办类型
                        NSToDoTypeInfo toDoTypeAll = new NSToDoTypeInfo();//手动添加显示所有的条目
                        toDoTypeAll.setAppName(getString(R.string.ns_channel_todo_main_type_all));
                        toDoTypeAll.setAppId(getString(R.string.ns_channel_todo_main_type_all_appid));
                        // Inserted first so "all" tops the popup.
                        toDoTypeInfos.add(0, toDoTypeAll);

                        if (toDoTypeInfos != null && toDoTypeInfos.size() > 0) {
                            // Old rows are removed first, so repeated loads do not stack duplicate
                            // popup entries.
                            nsTodoMainFragmentPopLl.removeAllViews();
                            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
                            for (NSToDoTypeInfo typeInfo : toDoTypeInfos) {
                                View view = layoutInflater.inflate(R.layout.ns_todo_main_type, viewGroup, false);
                                TextView nsToDoMainTypeName = (TextView) view.findViewById(R.id.ns_todo_main_type_name);
                                nsToDoMainTypeName.setText(typeInfo.getAppName());
                                // After a reload, the "all" row is drawn highlighted and the
                                // others normal.
                                if (typeInfo.getAppId().equals(getString(R.string.ns_channel_todo_main_type_all_appid))) {
                                    nsToDoMainTypeName.setTextColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_blue_color));
                                } else {
                                    nsToDoMainTypeName.setTextColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_normal_color));
                                }
                                LinearLayout todoMainTypeLl = (LinearLayout) view.findViewById(R.id.ns_todo_main_type_ll);
                                // Each row's app id is stored in its content description, and the
                                // click handler reads it back from there.
                                todoMainTypeLl.setContentDescription(typeInfo.getAppId());
                                todoMainTypeLl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LinearLayout todoMainTypeLl = (LinearLayout) v;
                                        LinearLayout todoMainPopLl = (LinearLayout) todoMainTypeLl.getParent();
                                        // Every popup row is reset to the normal color before the
                                        // clicked one turns blue, so only one row stays
                                        // highlighted.
                                        for (int i = 0; i < todoMainPopLl.getChildCount(); i++) {
                                            LinearLayout linearLayout = (LinearLayout) todoMainPopLl.getChildAt(i);
                                            TextView nsToDoMainTypeName = (TextView) linearLayout.findViewById(R.id.ns_todo_main_type_name);
                                            nsToDoMainTypeName.setTextColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_normal_color));
                                        }
                                        TextView nsToDoMainTypeName = (TextView) todoMainTypeLl.findViewById(R.id.ns_todo_main_type_name);
                                        nsToDoMainTypeName.setTextColor(getResources().getColor(com.obvivex.appnest.sdk.R.color.ns_sdk_blue_color));

                                        String key = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                                        // The upper bound comes from the saved preference,
                                        // defaulting to 0 when nothing has been saved.
                                        long timestamp = (long) NSActivityUtil.getPreference(mActivity, key, (long) 0);//获取时间戳
                                        toDoTypeAppId = todoMainTypeLl.getContentDescription().toString();
                                        // "All" queries every app; any other id adds an Appid
                                        // match to the same timestamp bound and order.
                                        if (toDoTypeAppId.equals(getString(R.string.ns_channel_todo_main_type_all_appid))) {
                                            toDoInfos = NSDBToDoInfoTools.getInstance().queryOr(
                                                    NSToDoInfoDao.Properties.Timestamp.le(timestamp), //不大于时间戳timestamp的，查询列表
                                                    NSToDoInfoDao.Properties.Createtime, false, ITEM_COUNT);
                                        } else {
                                            List<WhereCondition> conditions = new ArrayList<>();
                                            conditions.add(NSToDoInfoDao.Properties.Appid.eq(toDoTypeAppId));
                                            toDoInfos = NSDBToDoInfoTools.getInstance().queryAnd(
                                                    NSToDoInfoDao.Properties.Timestamp.le(timestamp),//不大于时间戳timestamp的，查询列表
                                                    conditions,
                                                    NSToDoInfoDao.Properties.Createtime, false, ITEM_COUNT);
                                        }
                                        // Same reverse, lower bound and grouping as the first
                                        // load, so a pull-down after a type switch pages within
                                        // that type.
                                        if (toDoInfos != null && toDoInfos.size() > 0) {
                                            Collections.reverse(toDoInfos);//倒序list
                                            smallTimestamp = getTodoTime(toDoInfos.get(0));//保存最小的时间戳

                                            sortInfos(toDoInfos);//排序
                                            recyclerView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapter.clear();
                                                    adapter.addAll(toDoInfos);
                                                    adapter.notifyDataSetChanged();//刷新数据
                                                    recyclerView.scrollToPosition(toDoInfos.size());//滑动到底部
                                                }
                                            });
                                        } else {
                                            // Unlike the first load, an empty result clears the
                                            // adapter, so a type with no rows shows an empty list.
                                            adapter.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        //关闭弹出框
                                        TextView topBarTitle = (TextView) todoMainTypeLl.findViewById(R.id.ns_todo_main_type_name);
                                        // Copies the chosen type's name into the header label.
                                        nsChannelTodoMainTypeAll.setText(topBarTitle.getText());
                                        closePop();
                                    }
                                });
                                nsTodoMainFragmentPopLl.addView(view);
                            }

                        }
                    } else {
                        String errorMsg = getToDoListRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    }
                }
                break;
            case ITEM_TOP_REFRESH:
                List<NSToDoInfo> moreToDoInfos;
                // Older page: rows with Createtime strictly below smallTimestamp, newest
                // ITEM_COUNT first, limited to the selected app unless "all" is active.
                if (toDoTypeAppId.equals(getString(R.string.ns_channel_todo_main_type_all_appid))) {
                    moreToDoInfos = NSDBToDoInfoTools.getInstance().queryOr(
                            //小于时间戳smallTimestamp的，查询列表
                            NSToDoInfoDao.Properties.Createtime.lt(smallTimestamp),
                            NSToDoInfoDao.Properties.Createtime, false, ITEM_COUNT);
                } else {
                    List<WhereCondition> conditions = new ArrayList<>();
                    conditions.add(NSToDoInfoDao.Properties.Appid.eq(toDoTypeAppId));
                    moreToDoInfos = NSDBToDoInfoTools.getInstance().queryAnd(
                            NSToDoInfoDao.Properties.Createtime.lt(smallTimestamp),//小于时间戳smallTimestamp的，查询列表
                            conditions,
                            NSToDoInfoDao.Properties.Createtime, false, ITEM_COUNT);
                }
                if (moreToDoInfos != null && moreToDoInfos.size() > 0) {

                    // After reversing, index 0 is the oldest new row. With rows at 900, 800 and
                    // 700, smallTimestamp becomes 700 and the next pull starts below it.
                    Collections.reverse(moreToDoInfos);//倒序list
                    smallTimestamp = getTodoTime(moreToDoInfos.get(0));//保存最小的时间戳

                    // Time labels are worked out within this page alone, before it is joined to
                    // the current rows.
                    sortInfos(moreToDoInfos);//排序
                    toDoInfos.addAll(0, moreToDoInfos);
                    adapter.insert(moreToDoInfos, 0);
                    adapter.notifyDataSetChanged();

                    //设置参数
                    recyclerView.refreshComplete(ITEM_COUNT);
                    //滑动到刷新之前的第一个Item
                    linearLayoutManager.scrollToPositionWithOffset(moreToDoInfos.size() + 1, 0);
                } else {
                    // Called in both branches so the refresh header always stops.
                    recyclerView.refreshComplete(ITEM_COUNT);//不触发刷新，刷新完成
                }

                break;
            case GETTODOLIST:
                NSGetToDoListReqInfo getToDoListReqInfo = new NSGetToDoListReqInfo();
                String key = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                // The request carries the saved sync timestamp, or 0 when none is stored for this
                // markId.
                getToDoListReqInfo.setTimestamp((long) NSActivityUtil.getPreference(mActivity, key, (long) 0));//获取时间戳
                sendHttpMsg(new NSGetToDoListReq(getToDoListReqInfo), new NSGetToDoListRsp() {
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                break;
            case 1402: //全部标记为已读
                if (msg.obj instanceof NSCheckToDosRsp) {
                    NSCheckToDosRsp checkToDosRsp = (NSCheckToDosRsp) msg.obj;
                    if (checkToDosRsp.isOK()) {
                        // The table update follows the current filter, the same one CHECKTODOS
                        // used to build the request.
                        if (toDoTypeAppId.equals(getString(R.string.ns_channel_todo_main_type_all_appid))) {
                            NSDBToDoInfoTools.getInstance().updateReaded(""); //更新全部待办消息为已读
                        } else {
                            NSDBToDoInfoTools.getInstance().updateReaded(toDoTypeAppId); //更新待办消息为已读
                        }
                        // In-memory rows are flagged as well, so the list redraws as read without
                        // a new query.
                        for (NSToDoInfo toDoInfo : toDoInfos) {
                            toDoInfo.setIsread(1);
                        }
                        // Position is captured before the adapter is cleared and restored after
                        // the refill, so the user stays on the same row.
                        getPositionAndOffset();
                        adapter.clear();
                        adapter.addAll(toDoInfos);
                        adapter.notifyDataSetChanged();
                        scrollToPosition();

                        // Posts a local-type event so other subscribers can recheck unread state;
                        // the type constant comes from NSImToNoticeEvent.
                        NSImToToDoEvent event = new NSImToToDoEvent();
                        event.setType(NSImToNoticeEvent.LOCAL_TYPE);
                        EventBus.getDefault().post(event);
                    } else {
                        String errorMsg = checkToDosRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    }
                }
                break;
            case CHECKTODOS:
                NSCheckToDosReqInfo checkToDosReqInfo = new NSCheckToDosReqInfo();
                // With "all", the saved sync timestamp is sent. With one app, the last row's
                // timestamp is sent, which is the newest loaded, and no request goes out when no
                // rows are loaded.
                if (toDoTypeAppId.equals(getString(R.string.ns_channel_todo_main_type_all_appid))) {
                    String keyS = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                    checkToDosReqInfo.setTimestamp((long) NSActivityUtil.getPreference(mActivity, keyS, (long) 0));//获取时间戳
                } else {
                    if (toDoInfos.isEmpty()) {
                        break;
                    }
                    checkToDosReqInfo.setAppid(toDoTypeAppId);
                    checkToDosReqInfo.setTimestamp(toDoInfos.get(toDoInfos.size() - 1).getTimestamp());
                }
                sendHttpMsg(new NSCheckToDosReq(checkToDosReqInfo), new NSCheckToDosRsp() {
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                break;
            case 1403: //单条待办标记为已读
                if (msg.obj instanceof NSCheckToDoInfoRsp) {
                    NSCheckToDoInfoRsp checkToDoInfoRsp = (NSCheckToDoInfoRsp) msg.obj;
                    if (checkToDoInfoRsp.isOK()) {
                        // Uses checkToInfoIndex as it stands when the response arrives; the same
                        // index updates memory, the table and the adapter row.
                        toDoInfos.get(checkToInfoIndex).setIsread(1);
                        NSToDoInfo toDoInfo = toDoInfos.get(checkToInfoIndex);
                        NSDBToDoInfoTools.getInstance().update(toDoInfo); //更新待办消息为已读
                        adapter.replace(toDoInfo, checkToInfoIndex);

                        NSImToToDoEvent event = new NSImToToDoEvent();
                        event.setType(NSImToNoticeEvent.LOCAL_TYPE);
                        EventBus.getDefault().post(event);
                    } else {
                        String errorMsg = checkToDoInfoRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errorMsg) ? "" : errorMsg);
                    }
                }
                break;
            case CHECKTODOINFO:
                NSCheckToDoReqInfo checkToDoReqInfo = new NSCheckToDoReqInfo();
                // Targets the row at checkToInfoIndex and sends a fixed app version of "1.0".
                NSToDoInfo nsToDoInfo = toDoInfos.get(checkToInfoIndex);
                checkToDoReqInfo.setAppid(nsToDoInfo.getAppid());
                checkToDoReqInfo.setTodoid(nsToDoInfo.getTodoid());
                checkToDoReqInfo.setAppversion("1.0");
                sendHttpMsg(new NSCheckToDoInfoReq(checkToDoReqInfo), new NSCheckToDoInfoRsp() {
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                break;
        }
    }

    @OnClick(R.id.ns_sdk_rigthimage)
    public void onRightImageClicked() {
        // Nothing is marked until the positive button posts CHECKTODOS; the negative button only
        // closes the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_channel_todo_main_dialog_text))
                .setPositiveButton(getResources().getString(R.string.ns_channel_todo_main_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendHandlerMessage(CHECKTODOS);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.ns_channel_todo_main_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(NSCheckToDoInfoEvent event) {
        checkToInfoIndex = event.position; //记录选中下标
        NSToDoInfo toDoInfo = toDoInfos.get(checkToInfoIndex);
        toDoInfo.setIsread(1);
        NSDBToDoInfoTools.getInstance().update(toDoInfo); //更新待办消息为已读
        adapter.replace(toDoInfo, checkToInfoIndex);
        NSImToToDoEvent imToToDoEvent = new NSImToToDoEvent(); //跳转ToDo检测是否有未读消息
        imToToDoEvent.setType(NSImToToDoEvent.LOCAL_TYPE);
        imToToDoEvent.setAppId(toDoInfo.getAppid());
        EventBus.getDefault().post(imToToDoEvent);

        NSOpenTodoAppEvent openTodoAppEvent = new NSOpenTodoAppEvent();//跳转待办APP详情
        openTodoAppEvent.context = mActivity;
        openTodoAppEvent.nsToDoInfo = toDoInfo;
        EventBus.getDefault().post(openTodoAppEvent);
    }


    @OnClick(R.id.ns_channel_todo_main_type_rl)
    public void onSelectTypeClicked() {
        // Each click on the type bar flips the popup between open and closed.
        if (!isPop) {
            openPop();
        } else {
            closePop();
        }
    }


    @OnClick(R.id.ns_todo_main_fragment_pop_bg)
    public void onPopBgClicked() {
        closePop();
    }

    /**
     * 展开下拉框
     */
    private void openPop() {
        // The background is clickable only while shown, so a tap outside the list closes the popup
        // through onPopBgClicked.
        nsTodoMainFragmentPopBg.setClickable(true);
        nsTodoMainFragmentPopBg.setVisibility(View.VISIBLE);
        nsTodoMainFragmentPopScroll.setVisibility(View.VISIBLE);
        isPop = true;
    }

    /**
     * 关闭下拉框
     */
    private void closePop() {
        nsTodoMainFragmentPopBg.setClickable(false);
        nsTodoMainFragmentPopBg.setVisibility(View.GONE);
        nsTodoMainFragmentPopScroll.setVisibility(View.GONE);
        isPop = false;
    }


    /**
     * 保存recyclerView中第一个可见的Item的top和pos
     */
    private void getPositionAndOffset() {
        // Only the first attached child is read. With no children, the previous values stay as
        // they were.
        View topView = linearLayoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = linearLayoutManager.getPosition(topView);
        }
    }

    /**
     * 滑动到上次记录的位置
     */
    private void scrollToPosition() {
        if (linearLayoutManager == null)
            return;
        // Restores the first visible row and its pixel offset saved by getPositionAndOffset.
        if (lastPosition >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    /**
     * 刷新待办列表
     *
     * @param toDoContentRefreshEvent 刷新待办内容事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToDoRefreshEvent(NSToDoContentRefreshEvent toDoContentRefreshEvent) {
        // Any NSToDoContentRefreshEvent triggers a full resync through GETTODOLIST, the same path
        // as the first load.
        sendHandlerMessage(GETTODOLIST);//刷新待办列表
    }

    /**
     * 获取待办时间
     *
     * @param toDoInfo 待办实体
     * @return 待办时间
     */
    private long getTodoTime(NSToDoInfo toDoInfo) {
        // Createtime wins when it is non-zero. With createtime 0 and timestamp 1500, the result is
        // 1500.
        long todoTime = toDoInfo.getCreatetime();//待办时间createtime
        if (todoTime == 0) {
            todoTime = toDoInfo.getTimestamp();//如果为空，就按照同步时间
        }
        return todoTime;
    }


    /**
     * 排序待办列表，设置是否显示时间
     *
     * @param toDoList 待办原始列表
     */
    private void sortInfos(List<NSToDoInfo> toDoList) {
        // Marks which rows show a time label, on a list ordered oldest first. With times 0, 10000,
        // 50000 and 70000, the walk groups 70000 and 50000; 10000 falls outside, so 50000 is
        // labeled and a new group starts at 10000; 0 joins it and is labeled as index 0. Labels
        // end up on 0 and 50000.
        if (toDoList == null || toDoList.size() == 0) {
            return;
        }
        // Groups are built from the newest row backward, and each group spans its newest row's
        // time down to 30000 less.
        long todoTime = getTodoTime(toDoList.get(toDoList.size() - 1));//待办时间createtime
        long lastTodoTime = todoTime - (30 * 1000);//前30s为一组
        List<NSToDoInfo> infoList = new ArrayList<>();
        for (int i = toDoList.size() - 1; i >= 0; i--) {
            NSToDoInfo toDoInfo = toDoList.get(i);
            // Every flag is cleared first, so labels from an earlier pass never linger.
            toDoInfo.setShowTime(false);//初始化时间显示
            long time = getTodoTime(toDoInfo);//待办时间createtime
            // A row with a time later than the group's newest also fails this test and starts a
            // new group.
            if (time >= lastTodoTime && time <= todoTime) {
                infoList.add(toDoInfo); //小于30s，加入到一组list中
                // Index 0 always gets a label, because no older row remains to close its group.
                if (i == 0) {
                    toDoInfo.setShowTime(true); //显示第一条的时间
                }
            } else {
                if (infoList.size() > 0) {
                    // The last row added is the group's oldest, which is its top row on screen.
                    infoList.get(infoList.size() - 1).setShowTime(true); //显示每组最后一个的时间
                }
                infoList.clear();//清理之前的数组
                infoList.add(toDoInfo); //初始化下一组数据
                todoTime = getTodoTime(toDoInfo);//待办时间createtime
                lastTodoTime = todoTime - (30 * 1000);//前30s为一组
                if (i == 0) {
                    toDoInfo.setShowTime(true); //显示第一条的时间
                }
            }
        }
    }

    /**
     * 处理待办数据，取待办时间
     *
     * @param toDoInfos 待办列表
     * @return 处理的待办列表
     */
    private List<NSToDoInfo> processToList(List<NSToDoInfo> toDoInfos) {
        // Changes the entries in place and returns the same list.
        for (NSToDoInfo info : toDoInfos) {
            if (info.getCreatetime() == 0) {
                info.setCreatetime(info.getTimestamp());//取待办同步时间
            }
        }
        return toDoInfos;
    }

    /**
     * 过滤重复待办数据
     *
     * @param infos 待办数据列表
     * @return 过滤后列表
     */
    private List<NSToDoInfo> filterInfos(List<NSToDoInfo> infos) {
        List<NSToDoInfo> filterInfos = new ArrayList<>();
        for (NSToDoInfo info : infos) {
            List<NSToDoInfo> toDoInfos = NSDBToDoInfoTools.getInstance()
                    .queryToDoInfoById(info.getTodoid());
            if (toDoInfos != null && toDoInfos.size() != 0) {
                continue; //跳过已经存在的待办消息
            } else {
                filterInfos.add(info);//保留数据库中不存在的消息
            }
        }
        return filterInfos;
    }

}
