/*
 * Shows the user's to-do items in a sliding tab bar over a two-page ViewPager, either for all apps
 * or, when the bundle carries a show type with an app, for that one app only. Creating the view
 * queues a list request that carries the last saved timestamp. A good response stores the items in
 * the local database, saves the new timestamp, keeps the single-app list globally and refreshes
 * both pages. The top-right image asks for confirmation, then sends a mark-all-read request; its
 * success updates the database, posts a to-do event and refreshes the unread page. Picking an app
 * from the pop menu narrows the second page, and a refresh event sends the list request again.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.notice.NSImToNoticeEvent;
import com.obvivex.appnest.base.event.todo.NSImToToDoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnTabSelectListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.checktodos.bean.NSCheckToDosReqInfo;
import com.obvivex.appnest.base.net.checktodos.req.NSCheckToDosReq;
import com.obvivex.appnest.base.net.checktodos.rsp.NSCheckToDosRsp;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListReqInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListRspInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoShowType;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoTypeInfo;
import com.obvivex.appnest.base.net.gettodolist.req.NSGetToDoListReq;
import com.obvivex.appnest.base.net.gettodolist.rsp.NSGetToDoListRsp;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSToDoFragmentPagerAdapter;
import com.obvivex.appnest.channel.event.NSToDoContentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/channel/appnest/todo/fragment2")
public class NSToDoMainFragment2 extends NSBaseBackFragment {
    /**
     * Tag registered through setFragmentTag in onCreate; it is public, static and not final.
     */
    public static String FRAGMENT_TAG = "NSToDoMainFragment";

    /**
     * Index of the tab that shows an icon and opens the app menu when reselected, and also the tab
     * whose title the menu rewrites.
     */
    private int tabIcoPosition = 1;
    /**
     * Filled only in all-apps mode after a good list response: the database's app types minus the
     * single-app entries, with an all entry at index 0. showPopMenu does nothing while this is
     * null.
     */
    private List<NSToDoTypeInfo> toDoTypeInfos;//里面存放的是，全部+多个应用程序
    /**
     * Supplies the two pages; getItem(0) is used as the unread page and getItem(1) as the normal
     * page.
     */
    NSToDoFragmentPagerAdapter nsToDoFragmentPagerAdapter;
    @BindView(R.id.ns_channel_todo_table)
    NSSlidingTabLayout nsChannelTodoTable;
    @BindView(R.id.ns_channel_todo_viewpage)
    ViewPager nsChannelTodoViewpage;

    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;

    /**
     * Set in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Both page fields are cached lazily by getUnreadFragment and getNormalFragment, so use those
     * getters, which also set the parent link.
     */
    NSToDoMainViewPagerFragment nsToDoMainUnreadFragment;
    NSToDoMainViewPagerFragment nsToDoMainNormalFragment;

    /**
     * Set only in initView, by a cast from mNSBaseBundleInfo.
     */
    private NSToDoShowType nsToDoShowType;//如果它不为空，则表明当前只显示一个应用的内容
    /**
     * Changed by the pop menu and passed to the normal page each time the list is refreshed.
     */
    private String toDoTypeAppId;//类型id,可能是all(全部的)，可能会是appid；上面的nsToDoShowType为null的时候，的是all类型，不为null的时候，就是appid类型
    /**
     * Appended to the global mark id to build the preference key for the last server timestamp, so
     * each mark id keeps its own value.
     */
    private static String TODO_TIMESTAMP = "toDoTimestamp";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(FRAGMENT_TAG);

        // Paired with unregister in onDestroy; without it onToDoRefreshEvent is never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true hint on resume; the override of setUserVisibleHint only forwards it to
        // the base class.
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
        View view = inflater.inflate(R.layout.ns_todo_main_fragment2, container, false);
        initView(view);
        initButtonCallBack();//初始化回调事件
        // Must come after initView, because handling the response reads pages from the adapter and
        // views that initView sets up.
        sendHandlerMessage(GETTODOLIST);//请求待办列表
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        findBaseView(view);
        // Fills the @BindView fields and wires the right-image click; those fields stay null until
        // this line runs.
        unbinder = ButterKnife.bind(this, view);
        // This image is the mark-all-read button handled by onRightImageClicked.
        showRightImage(R.drawable.ns_channel_read_all_mark);

        // The child fragment manager makes the pages belong to this fragment.
        nsToDoFragmentPagerAdapter = new NSToDoFragmentPagerAdapter(getChildFragmentManager(), mActivity);
        nsChannelTodoViewpage.setAdapter(nsToDoFragmentPagerAdapter);
        nsChannelTodoTable.setViewPager(nsChannelTodoViewpage);

        //区分出是由外部传入的单个应用还是内部的all类型
        if (mNSBaseBundleInfo != null) {
            // Any bundle info must be an NSToDoShowType, or this cast throws ClassCastException;
            // with no bundle info the fragment stays in all-apps mode.
            this.nsToDoShowType = (NSToDoShowType) mNSBaseBundleInfo;
        }
        if (isAloneApp()) {//为只显示一个应用程序的待办
            nsSdkTopbarCentertitle.setText(getAloneAppInfo().getAppname());
            toDoTypeAppId = getAloneAppInfo().getAppid();
            // In single-app mode the tab icon is hidden and no tab listener is set, so the app
            // menu can't be opened.
            nsChannelTodoTable.showTabIco(false, tabIcoPosition);
        } else {
            nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_channel_todo_main_title));
            // The all id read from resources; the normal page is refreshed with it until the menu
            // picks an app.
            toDoTypeAppId = getString(R.string.ns_channel_todo_main_type_all_appid);
            nsChannelTodoTable.showTabIco(true, tabIcoPosition);
            nsChannelTodoTable.setOnTabSelectListener(new NSOnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                }

                @Override
                public void onTabReselect(int position) {
                    // Only reselecting the icon tab opens the menu; a plain selection does nothing
                    // extra.
                    if (position == tabIcoPosition) {
                        showPopMenu();
                    }
                }
            });
        }
    }

    private NSToDoMainViewPagerFragment getUnreadFragment() {
        if (nsToDoMainUnreadFragment == null) {
            // Takes page 0 from the adapter once and gives it this fragment as its parent.
            nsToDoMainUnreadFragment = (NSToDoMainViewPagerFragment) nsToDoFragmentPagerAdapter.getItem(0);
            nsToDoMainUnreadFragment.setParentFrame(this);
        }
        return nsToDoMainUnreadFragment;
    }

    private NSToDoMainViewPagerFragment getNormalFragment() {
        if (nsToDoMainNormalFragment == null) {
            // Takes page 1 once, the same way as the unread page.
            nsToDoMainNormalFragment = (NSToDoMainViewPagerFragment) nsToDoFragmentPagerAdapter.getItem(1);
            nsToDoMainNormalFragment.setParentFrame(this);
        }
        return nsToDoMainNormalFragment;
    }

    @Override
    protected void findBaseView(View view) {
        //需要调用基类的这个函数，它可以把基类中的view，也进行激活
        super.findBaseView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在这里进行EventBus的注销
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //ButterKnife的解绑
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_appmsg);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETTODOLIST://请求待办列表
                NSGetToDoListReqInfo toDoListReqInfo = new NSGetToDoListReqInfo();
                // Same key format used by the mark-read request; for example, mark id u1 gives
                // u1toDoTimestamp. A missing value defaults to 0L.
                final String timestampKey = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                toDoListReqInfo.setTimestamp((Long) NSActivityUtil.getPreference(mActivity, timestampKey, new Long(0L)));//里面最近更新的时间值
                // These callbacks add nothing to the base class; the fragment updates storage and
                // pages in the branch that reads an NSGetToDoListRsp from msg.obj.
                sendHttpMsg(new NSGetToDoListReq(toDoListReqInfo), new NSGetToDoListRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            case 1401://待办列表的回应

                // Messages whose obj is not a list response, null included, are ignored.
                if (msg.obj instanceof NSGetToDoListRsp) {
                    NSGetToDoListRsp toDoListRsp = (NSGetToDoListRsp) msg.obj;
                    if (toDoListRsp.isOK()) {

                        NSGetToDoListRspInfo getToDoListRspInfo = toDoListRsp.getInfo();
                        List<NSToDoInfo> mToDoInfos = getToDoListRspInfo.getTodoinfos();
                        // Storage and the timestamp change only when items came back; with a null
                        // or empty list the old timestamp stays, but the single-app list and the
                        // pages are still refreshed.
                        if (null != mToDoInfos && mToDoInfos.size() > 0) {
                            // Fills in missing createtime values before the items are stored.
                            List<NSToDoInfo> listToDoInfos = processToList(mToDoInfos);
                            NSDBToDoInfoTools.getInstance().insert(listToDoInfos, true);
                            String timestamp = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                            // Saves the server's timestamp, not the device clock; the next list
                            // and mark-read requests send it.
                            NSActivityUtil.savePreference(mActivity, timestamp, Long.valueOf(getToDoListRspInfo.getTimestamp()));
                        }

                        // Must run before filterToDoTypeInfos below, which reads this global list
                        // to drop single-app entries.
                        NSGlobal.getInstance().setAloneAppInfos(getToDoListRspInfo.getAloneapps());//只显示一个应用的值,用在后面的筛选当中

                        if (isAloneApp()) {
                            // Both pages are narrowed to the single app's id.
                            getUnreadFragment().refreshData(getAloneAppInfo().getAppid());
                            getNormalFragment().refreshData(getAloneAppInfo().getAppid());
                        } else {
                            //全部的进行更新
                            toDoTypeInfos = NSDBToDoInfoTools.getInstance().queryAppTypeInfo();
                            toDoTypeInfos = filterToDoTypeInfos(toDoTypeInfos);
                            NSToDoTypeInfo nsToDoTypeInfo = new NSToDoTypeInfo();
                            nsToDoTypeInfo.setAppName(getString(R.string.ns_channel_todo_main_type_all));
                            nsToDoTypeInfo.setAppId(getString(R.string.ns_channel_todo_main_type_all_appid));
                            // All goes first, so the menu reads all, then each remaining app, then
                            // cancel; for example, database types [A, B, C] with B a single app
                            // give [all, A, C].
                            toDoTypeInfos.add(0, nsToDoTypeInfo);

                            // The unread page is refreshed for all apps, while the normal page
                            // keeps the app last chosen in the menu.
                            getUnreadFragment().refreshData();
                            getNormalFragment().refreshData(toDoTypeAppId);
                        }

                    } else {
                        String error = toDoListRsp.getResultMessage();
                        // A null or empty server message shows an empty toast.
                        showToast(NSStringUtils.isEmpty(error) ? "" : error);
                    }
                }
                break;
            case CHECKTODOS://全部标记为已读
                NSCheckToDosReqInfo checkToDosReqInfo = new NSCheckToDosReqInfo();
                final String timestampKey1 = NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
                // Reads the same per-mark-id key as the list request, defaulting to 0L.
                checkToDosReqInfo.setTimestamp((Long) NSActivityUtil.getPreference(mActivity, timestampKey1, new Long(0L)));//本地中最新的时间戳值
                if (isAloneApp()) {
                    checkToDosReqInfo.setAppid(getAloneAppInfo().getAppid());
                } else {
                    // All-apps mode sends the comma-joined ids from getAppIds.
                    checkToDosReqInfo.setAppid(getAppIds());
                }
                // These callbacks only forward to the base class; the branch that reads an
                // NSCheckToDosRsp from msg.obj acts on the result.
                sendHttpMsg(new NSCheckToDosReq(checkToDosReqInfo), new NSCheckToDosRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            case 1402://标记已读的回应
                // Messages whose obj is not a mark-read response, null included, are ignored.
                if (msg.obj instanceof NSCheckToDosRsp) {
                    NSCheckToDosRsp nsCheckToDosRsp = (NSCheckToDosRsp) msg.obj;
                    // On success the local database is marked read for the same scope the request
                    // used, then an event of LOCAL_TYPE is posted.
                    if (nsCheckToDosRsp.isOK()) {

                        if (isAloneApp()) {
                            NSDBToDoInfoTools.getInstance().updateReaded(getAloneAppInfo().getAppid());
                            NSImToToDoEvent messageEvent = new NSImToToDoEvent();
                            messageEvent.setType(NSImToNoticeEvent.LOCAL_TYPE);
                            // Only the single-app event carries app info.
                            messageEvent.setAloneAppInfo(getAloneAppInfo());
                            EventBus.getDefault().post(messageEvent);

                            // Only the unread page is refreshed; the normal page is left as it is.
                            getUnreadFragment().refreshData(getAloneAppInfo().getAppid());

                        } else {
                            // Uses the same filtered, non-empty ids as getAppIds, but as a list.
                            NSDBToDoInfoTools.getInstance().updateReaded(getAppIdArray());
                            NSImToToDoEvent messageEvent = new NSImToToDoEvent();
                            messageEvent.setType(NSImToNoticeEvent.LOCAL_TYPE);
                            EventBus.getDefault().post(messageEvent);

                            getUnreadFragment().refreshData();
                        }

                    } else {
                        String error = nsCheckToDosRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(error) ? "" : error);
                    }
                }
                break;
        }
    }


    @OnClick(R.id.ns_sdk_img_rigthimage)
    public void onRightImageClicked() {
        // Nothing is sent until the user confirms; cancel only closes the dialog.
        new AlertDialog.Builder(mActivity).setTitle(null)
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
                })
                .create().show();
    }

    //显示的顺序：全部 A B 取消
    public void showPopMenu() {
        // Nothing is shown until the first good all-apps list response, and never in single-app
        // mode.
        if (toDoTypeInfos == null) {
            return;
        }
        NSPopWindow.Builder builder = new NSPopWindow.Builder(getActivity()).setStyle(NSPopWindow.PopWindowStyle.PopUp).setTitle("").setMessage("");
        for (final NSToDoTypeInfo nsToDoTypeInfo : toDoTypeInfos) {
            builder.addItemAction(new NSPopItemAction(nsToDoTypeInfo.getAppName(), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                @Override
                public void onClick() {
                    // Each item updates the icon tab title, the remembered id and the normal page,
                    // so later list refreshes keep the chosen app.
                    nsChannelTodoTable.setTabTitle(tabIcoPosition, nsToDoTypeInfo.getAppName());//改变对应的标题的文字
                    toDoTypeAppId = nsToDoTypeInfo.getAppId();
                    getNormalFragment().refreshData(nsToDoTypeInfo.getAppId());
                }
            }));
        }
        // Cancel is added last, below every app entry.
        builder.addItemAction(new NSPopItemAction(getResources().getString(R.string.ns_channel_todo_main_cancle), NSPopItemAction.PopItemStyle.Cancel));
        builder.create().show();
    }

    public void deleteItemFromUnreadFrame(String toDoId) {
        // Forwarded to the unread page, which is created and cached on first use.
        getUnreadFragment().deleteItemFromUnreadFrame(toDoId);
    }

    public void markReadInNormalFrame(String toDoId) {
        // Forwarded to the normal page, which is created and cached on first use.
        getNormalFragment().markReadInNormalFrame(toDoId);
    }

    //收到刷新事件后重新请求待办列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToDoRefreshEvent(NSToDoContentRefreshEvent imToToDoEvent) {
        // Runs on the main thread; the event's contents are not read.
        sendHandlerMessage(GETTODOLIST);
    }

    /**
     * Changes the given items in place and returns the same list; for example, createtime 0 with
     * timestamp 1500 becomes 1500, and a nonzero createtime is left alone.
     */
    private List<NSToDoInfo> processToList(List<NSToDoInfo> toToDoList) {
        for (NSToDoInfo nsToDoInfo : toToDoList) {
            //没有createtime时用timestamp代替
            if (nsToDoInfo.getCreatetime() == 0) {
                nsToDoInfo.setCreatetime(nsToDoInfo.getTimestamp());
            }
        }
        return toToDoList;
    }

    /**
     * Removes, in place, every type whose app id equals one in the global single-app list, and
     * returns the same list. The global list must be non-null here, or the loop throws; each good
     * list response sets it.
     */
    private List<NSToDoTypeInfo> filterToDoTypeInfos(List<NSToDoTypeInfo> nsToDoTypeInfos) {
        List<NSToDoTypeInfo> removeInfos = new ArrayList<NSToDoTypeInfo>();
        ArrayList<NSAloneAppInfo> aloneAppInfos = NSGlobal.getInstance().getAloneAppInfos();
        for (NSToDoTypeInfo nsToDoTypeInfo : nsToDoTypeInfos) {
            for (NSAloneAppInfo nsAloneAppInfo : aloneAppInfos) {
                if (nsAloneAppInfo.getAppid().equals(nsToDoTypeInfo.getAppId())) {
                    // Matches are collected first and removed after the loops, because removing
                    // during the for-each would throw ConcurrentModificationException; removeAll
                    // drops each duplicate too.
                    removeInfos.add(nsToDoTypeInfo);
                }
            }
        }
        nsToDoTypeInfos.removeAll(removeInfos);
        return nsToDoTypeInfos;
    }

    /**
     * True only when the bundle info carried an alone-app entry; the mode is fixed once initView
     * has run.
     */
    public boolean isAloneApp() {
        return (nsToDoShowType != null && nsToDoShowType.getAloneAppInfo() != null);
    }

    /**
     * Returns null in all-apps mode, so callers check isAloneApp first.
     */
    public NSAloneAppInfo getAloneAppInfo() {
        if (nsToDoShowType != null && nsToDoShowType.getAloneAppInfo() != null) {
            return nsToDoShowType.getAloneAppInfo();
        }
        return null;
    }

    /**
     * Joins the non-empty ids with commas and strips the trailing comma; for example, ids A, empty
     * and C give A,C, and no ids give an empty result.
     */
    private String getAppIds() {
        List<NSToDoTypeInfo> nsToDoTypeInfos = filterToDoTypeInfos(NSDBToDoInfoTools.getInstance().queryAppTypeInfo());
        StringBuffer result = new StringBuffer();
        for (NSToDoTypeInfo nsToDoTypeInfo : nsToDoTypeInfos) {
            if (!nsToDoTypeInfo.getAppId().equals("")) {//跳过空的appid
                result.append(nsToDoTypeInfo.getAppId());
                result.append(",");
            }
        }
        if (result.length() > 0) {
            return result.substring(0, result.length() - 1);
        } else {
            return result.toString();
        }
    }

    /**
     * Same re-query, filter and skip as getAppIds, but returned as a list for the local read
     * update.
     */
    private ArrayList<String> getAppIdArray() {
        List<NSToDoTypeInfo> nsToDoTypeInfos = filterToDoTypeInfos(NSDBToDoInfoTools.getInstance().queryAppTypeInfo());
        ArrayList<String> appids = new ArrayList<String>();
        for (NSToDoTypeInfo nsToDoTypeInfo : nsToDoTypeInfos) {
            if (!nsToDoTypeInfo.getAppId().equals("")) {//跳过空的appid
                appids.add(nsToDoTypeInfo.getAppId());
            }
        }
        return appids;
    }
}
