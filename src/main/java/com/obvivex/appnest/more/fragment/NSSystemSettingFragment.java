/*
 * Builds the system settings screen, a set of rows that each open another routed settings page,
 * plus a logout row that asks for confirmation first. When the view is created it binds the views
 * and reads the globally stored login info. It shows the display name of the current default tab
 * and hides the server row when the policy asks for that. The fragment stays registered on
 * EventBus from onCreate to onDestroy, so a default-tab change posted by the tab settings page
 * updates the shown name. Logout is not performed here: confirming puts a LOGOUT message carrying
 * a request on the base handler.
 */
package com.obvivex.appnest.more.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.mdm.NSMDMManager;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.logout.req.NSLogoutReq;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.event.NSTabSelectEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other pages in this module are opened the same way, by passing a path string of this form to
 * NSRouter.navigateToFragment.
 */
@Route(path = "/more/appnest/more/system/setting/fragment")
public class NSSystemSettingFragment extends NSBaseBackFragment {

    /**
     * Set by ButterKnife.bind in initView and used by onDestroyView, which nulls the three bound
     * view fields below, so they must not be touched after the view is destroyed.
     */
    Unbinder unbinder;

    /**
     * This row is bound both as a field, so initView can hide it, and as a click target.
     */
    @BindView(R2.id.ns_more_system_setting_service_rl)
    RelativeLayout nsMoreSystemSettingServiceRl;

    @BindView(R2.id.ns_more_system_setting_loginout_text)
    TextView nsMoreSystemSettingLoginoutText;

    @BindView(R2.id.ns_more_system_setting_tab_text)
    TextView nsMoreSystemSettingTabText;

    /**
     * Registration is paired with the unregister in onDestroy, so the subscription lasts for the
     * fragment instance rather than for each created view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus在页面销毁的时候记得要销毁哦
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true hint on resume so the base class's setUserVisibleHint runs again when
        // the page returns while visible.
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
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_system_setting_fragment, container, false);
        // findBaseView runs before initView, which writes to the base-class title view
        // mCenterTitleText; attachToSwipeBack runs last, so the wrapped view is the one returned.
        findBaseView(view);

        initButtonCallBack();

        initView(view);

        view = attachToSwipeBack(view);
        return view;
    }

    private void initView(View view) {
        // Binding must happen first, because every later line in this method uses a bound field.
        unbinder = ButterKnife.bind(this, view);
        mCenterTitleText.setText(R.string.ns_more_system_setting_title);

        // Relies on login info already being stored globally; policy and default page both come
        // from it.
        NSLoginRspInfo.Policy policy = NSGlobalSet.getLoginInfo().getPolicies();
        String defaultPageAlias = NSGlobalSet.getLoginInfo().getDefaultpage();
        // When no page param has this alias, the name is "" and the tab text is shown blank.
        String tabName = getTabNameByAlias(defaultPageAlias);
        nsMoreSystemSettingTabText.setText(tabName);

        // Only a value of exactly 1 hides the row; 0, 2 or any other value keeps it visible, and
        // GONE also removes it from the layout.
        if (policy.getHideserverconfig() == 1) {//隐藏服务器设置
            nsMoreSystemSettingServiceRl.setVisibility(View.GONE);
        } else {
            nsMoreSystemSettingServiceRl.setVisibility(View.VISIBLE);
        }

        //区分退出mdm和退出平台
        if (NSMDMManager.getDmInstance().isDeviceManaged()) {
            // Only a managed device changes the label; otherwise the text set by the layout stays.
            nsMoreSystemSettingLoginoutText.setText(R.string.ns_more_system_setting_exit_mdm);
        }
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

        //销毁EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound fields and click listeners, and a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void initHandler(Message msg) {
        // No case is handled here, so every message, including the LOGOUT sent from the exit
        // dialog, goes on to super.initHandler.
        switch (msg.what) {
        }
        super.initHandler(msg);
    }

    /**
     * Each row handler opens its page by route path and passes null for arguments.
     */
    @OnClick({R2.id.ns_more_system_setting_account_rl})
    public void onNsMoreSystemSettingAccountRlClicked() {
        //账号与安全
        NSRouter.navigateToFragment("/more/appnest/more/account/and/secure/fragment", null);
    }

    @OnClick({R2.id.ns_more_system_setting_push_rl})
    public void onNsMoreSystemSettingPushRlClicked() {
        //消息通知
        NSRouter.navigateToFragment("/more/appnest/more/notice/fragment", null);
    }

    @OnClick({R2.id.ns_more_system_setting_service_rl})
    public void onNsMoreSystemSettingServiceRlClicked() {
        //服务器设置
        NSRouter.navigateToFragment("/more/appnest/more/setting/fragment", null);
    }

    @OnClick({R2.id.ns_more_system_setting_language_rl})
    public void onNsMoreSystemSettingLanguageRlClicked() {
        //多语言
        NSRouter.navigateToFragment("/more/appnest/more/language/fragment", null);
    }

    @OnClick({R2.id.ns_more_system_setting_tab_rl})
    public void onNsMoreSystemSettingTabRlClicked() {
        //底部导航栏设置
        NSRouter.navigateToFragment("/more/appnest/more/tab/setting/fragment", null);
    }

    /**
     * A new dialog is built on each click; the negative button's listener does nothing, so
     * cancelling just closes the dialog.
     */
    @OnClick({R2.id.ns_more_system_setting_loginout_rl})
    public void onNsMoreSystemSettingLoginoutRlClicked() {
        //退出
        AlertDialog exitDialog = new AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_more_exit_dialog_title))
                .setPositiveButton(getResources().getString(R.string.ns_more_exit_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 应用退出事件
                        reportClickEvent("app_exit", NSUtils.getString(R.string.app_exit));

                        //注销当前用户
                        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                        // Without stored OA settings, confirming does nothing more and no logout
                        // message is sent.
                        if (oaSetInfo != null) {
                            // The reload flag is set before the logout request is queued.
                            NSSDKApplication.appReload = true;
                            // The request targets the stored server ip and port and travels as
                            // msg.obj with what set to LOGOUT.
                            NSLogoutReq req = new NSLogoutReq(oaSetInfo.getIp(), oaSetInfo.getPort());
                            Message msg = new Message();
                            msg.what = LOGOUT;
                            msg.obj = req;
                            sendHandlerMessage(msg);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.ns_more_exit_dialog_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();
        exitDialog.show();
    }

    /**
     * 底部导航栏设置改变
     *
     * @param tabSelectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectEvent(NSTabSelectEvent tabSelectEvent) {
        // Runs on the main thread because it writes to a TextView; the posted alias is mapped to a
        // display name the same way initView does it.
        nsMoreSystemSettingTabText.setText(getTabNameByAlias(tabSelectEvent.pageAlias));
    }

    /**
     * Scans the stored page params in order and returns the name of the first one whose alias
     * equals the argument. With params (home, "Home") and (mail, "Mail"), "mail" gives "Mail";
     * "x", null or an empty list gives "".
     */
    private String getTabNameByAlias(String alias) {
        List<NSLoginRspInfo.PageParam> params = NSGlobalSet.getLoginInfo().getPageparams();
        for (NSLoginRspInfo.PageParam pageParam : params) {
            if (pageParam.getAlias().equals(alias)) {
                return pageParam.getName();
            }
        }
        return "";
    }

    @Override
    protected String getPageName() {
        // Returns a localized page name from string resources for the base fragment.
        return NSUtils.getString(R.string.ns_sdk_event_setting);
    }

}
