/*
 * Lists the pages from the stored login info as rows and lets the user choose which one is the
 * default bottom tab, saving that choice through the server. initView copies each page param into
 * an NSTabSettingInfo and marks the one whose alias equals the stored default. A row pick arrives
 * as an NSTabSettingEvent and the default text click uses an empty alias. Both store the alias in
 * selectPageAlias and send a SETDEFAULTPAGE message, whose handler posts the request. When a
 * message with what 1017 carries a successful response, the row marks, stored login info and an
 * NSTabSelectEvent for other pages are updated from the final alias.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.setdefaultpage.bean.NSSetDefaultPageReqInfo;
import com.obvivex.appnest.base.net.setdefaultpage.req.NSSetDefaultPageReq;
import com.obvivex.appnest.base.net.setdefaultpage.rsp.NSSetDefaultPageRsp;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.adapter.NSTabSettingAdapter;
import com.obvivex.appnest.more.event.NSTabSelectEvent;
import com.obvivex.appnest.more.event.NSTabSettingEvent;
import com.obvivex.appnest.more.info.NSTabSettingInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航栏设置
 */

@Route(path = "/more/appnest/more/tab/setting/fragment")
public class NSTabSettingFragment extends NSBaseBackFragment {

    /**
     * The refresh-capable list that shows one row per page param.
     */
    @BindView(R2.id.ns_more_tab_setting_recy)
    NSRefreshRecyclerView nsMoreTabSettingRecy;

    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;

    private LinearLayoutManager linearLayoutManager;
    private NSTabSettingAdapter adapter;
    /**
     * Row models built once in initView; they are re-marked after each successful save, and
     * refreshItem copies the whole list into the adapter.
     */
    private List<NSTabSettingInfo> tabSettingInfos;
    /**
     * The alias that the next request sends and, after success, the row that gets marked; it is
     * set before sendHandlerMessage so the handler reads the intended value.
     */
    private String selectPageAlias;
    /**
     * Wraps the inner adapter for the list; row data is changed through adapter, not through this
     * wrapper.
     */
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus在页面销毁的时候记得要销毁哦
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            this.setUserVisibleHint(true);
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
    public void onHiddenChanged(boolean hidden) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_tab_setting_fragment, container, false);
        findBaseView(view);

        initButtonCallBack();

        initView(view);

        view = attachToSwipeBack(view);
        return view;
    }

    private void initView(View view) {
        // Binding must come before the title and list setup, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        nsSdkTopbarCentertitle.setText(R.string.ns_more_tab_setting_title);

        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsMoreTabSettingRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSTabSettingAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsMoreTabSettingRecy.setAdapter(mLRecyclerViewAdapter);
        nsMoreTabSettingRecy.setRefreshProgressStyle(-1);
        // Load-more is switched off because the rows come from the fixed page list.
        nsMoreTabSettingRecy.setLoadMoreEnabled(false);
        nsMoreTabSettingRecy.setNoPullDownRefresh(false);

        tabSettingInfos = new ArrayList<>();
        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();

        List<NSLoginRspInfo.PageParam> params = loginRspInfo.getPageparams();
        selectPageAlias = loginRspInfo.getDefaultpage();

        // For params home, mail and me with default "mail", the rows are marked false, true and
        // false; a default that matches no alias leaves every row unmarked.
        for (NSLoginRspInfo.PageParam param : params) {
            NSTabSettingInfo tabSettingInfo = new NSTabSettingInfo();
            tabSettingInfo.setAlias(param.getAlias());
            tabSettingInfo.setName(param.getName());
            if (param.getAlias().equals(selectPageAlias)) {
                tabSettingInfo.setSelected(true);
            } else {
                tabSettingInfo.setSelected(false);
            }
            tabSettingInfos.add(tabSettingInfo);
        }

        // Data is handed to the adapter through a posted runnable rather than set right away.
        refreshItem();
    }

    protected void initData() {

    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //销毁EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case SETDEFAULTPAGE:
                NSSetDefaultPageReqInfo setDefaultPageReqInfo = new NSSetDefaultPageReqInfo();
                // The request carries whatever selectPageAlias holds now, which is "" after the
                // default text click.
                setDefaultPageReqInfo.setDefaultpage(selectPageAlias);
                NSSetDefaultPageReq setDefaultPageReq = new NSSetDefaultPageReq(setDefaultPageReqInfo);
                // The callback overrides only delegate to super.
                sendHttpMsg(setDefaultPageReq, new NSSetDefaultPageRsp() {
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
            case 1017:
                // Only a NSSetDefaultPageRsp object is acted on; any other obj leaves this case
                // without changes.
                if (msg.obj instanceof NSSetDefaultPageRsp) {
                    NSSetDefaultPageRsp httpRsp = (NSSetDefaultPageRsp) msg.obj;
                    if (httpRsp.isOK()) {
                        String tab = httpRsp.getNSSetDefaultPageRspInfo().getDefaultpagealias();
                        // A returned alias replaces the local one only when it is non-empty. If
                        // the user picked "mail" and the response has "", "mail" is kept.
                        if (NSStringUtils.areNotEmpty(tab)) {
                            selectPageAlias = tab;
                        }

                        // Marks exactly the rows whose alias equals the final value and clears the
                        // rest, so at most one is marked when aliases are unique.
                        for (NSTabSettingInfo tabSettingInfo : tabSettingInfos) {
                            if (tabSettingInfo.getAlias().equals(selectPageAlias)) {
                                tabSettingInfo.setSelected(true);
                            } else {
                                tabSettingInfo.setSelected(false);
                            }
                        }
                        refreshItem();

                        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
                        // The alias is written into the global login info and persisted, which is
                        // where NSSystemSettingFragment reads the default page when its view is
                        // built.
                        loginRspInfo.setDefaultpage(selectPageAlias);

                        NSGlobalSet.getInstance().saveLoginRspInfo(loginRspInfo);

                        //通知默认页已改变
                        NSTabSelectEvent event = new NSTabSelectEvent();
                        // Subscribers such as NSSystemSettingFragment.onTabSelectEvent receive the
                        // new alias.
                        event.pageAlias = selectPageAlias;
                        EventBus.getDefault().post(event);
                    } else {
                        String errMsg = httpRsp.getResultMessage();
                        // On failure the server's message is shown, or an empty toast when it has
                        // none.
                        showToast(NSStringUtils.isEmpty(errMsg) ? "" : errMsg);
                    }
                }
                break;
        }
    }

    /**
     * 处理点击事件
     *
     * @param tabSettingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSettingEvent(NSTabSettingEvent tabSettingEvent) {
        // The position indexes tabSettingInfos, which refreshItem adds to the adapter whole and in
        // order, so list rows and model indexes line up.
        int pos = tabSettingEvent.position;
        selectPageAlias = tabSettingInfos.get(pos).getAlias();
        sendHandlerMessage(SETDEFAULTPAGE);
    }

    private void refreshItem() {
        // Posting to the list's queue runs the update later on the UI thread. clear followed by
        // addAll replaces every row, and notifyDataSetChanged redraws them all.
        nsMoreTabSettingRecy.post(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                adapter.addAll(tabSettingInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R2.id.ns_more_tab_setting_default_text)
    public void onMoreTabSettingDefaultRlClicked() {
        // An empty alias is sent as the choice, so no row is marked afterwards unless the response
        // returns a non-empty alias.
        selectPageAlias = "";
        sendHandlerMessage(SETDEFAULTPAGE);
    }

    @Override
    protected String getPageName() {
        // Returns a localized page name from string resources for the base fragment.
        return NSUtils.getString(R.string.ns_sdk_event_tab_setting);
    }

}
