/*
 * Drives the startup screen. On view creation it does one of two things. If no welcome activity
 * was registered through newInstance, it starts the welcome sequence. Otherwise it brings the
 * registered activity to the front when needed and finishes it. The welcome sequence first loads
 * global settings. When the qmxc flag is set and a VPN account is configured, it asks for VPN
 * consent. When the flag is set but no account is configured, it posts message 12003. Without the
 * flag, it hands off to the presenter's welcomeInitData. Handler messages go to the presenter, and
 * the view callbacks gotoMainPage and gotoModifyPasswordPage leave the screen.
 */
package com.obvivex.appnest.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvivex.appnest.R;
import com.obvivex.appnest.activity.NSWelcomeActivityNew;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.mvp.NSBaseMvpFragment;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.net.modifypassword.bean.NSModifyPasswordBundleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.mvp.presenter.impl.NSWelcomeFragmentPresenterImpl;
import com.obvivex.appnest.mvp.view.fragment_view.NSWelcomeFragmentView;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;

public class NSWelcomeFragment extends NSBaseMvpFragment<NSWelcomeFragmentPresenterImpl> implements NSWelcomeFragmentView {
    Unbinder unbinder;

    /**
     * Static, so one stored activity is shared by every instance and outlives the fragment that
     * stored it; initView reads it and then clears it.
     */
    static NSWelcomeActivityNew nsWelcomeActivity;

    public NSWelcomeFragment() {
        // Required empty public constructor
    }

    public static NSWelcomeFragment newInstance(NSWelcomeActivityNew activity) {
        // Passing null here makes the next initView run startWelcome instead of finishing an
        // activity.
        nsWelcomeActivity = activity;
        Bundle args = new Bundle();
        NSWelcomeFragment fragment = new NSWelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.ns_activity_start_layout, container, false);
        // Views are bound before initView runs, so the welcome flow starts with a bound layout.
        unbinder = ButterKnife.bind(this, mContentView);
        findBaseView(mContentView);
        // Empty in this class; it runs after the views are found and before the welcome flow
        // starts.
        loadStartSchemeAndData();
        initView();
        return mContentView;
    }

    protected void loadStartSchemeAndData() {

    }

    @Override
    public void startWelcome() {
        // Global settings are loaded with the host activity before the OA settings holding the VPN
        // account are read.
        NSGlobalSet.getInstance().initData(mActivity);
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        //启动qmxc
        if (NSSDKApplication.qmxcenable) {
            //判断是否配置过VPN账号，如果没有配置，不需要进入vpn登陆
            if (NSStringUtils.isEmpty(oaSetInfo.getVpnAccount())) {
                // The same message and delay are posted on every path that skips VPN login, so
                // those paths all continue the same way.
                sendHandlerMessage(12003, 100L);
            } else {
                userVpnlogin();
            }
        } else
            welcome();
    }

    protected void userVpnlogin() {
        Intent intent_prepare_vpn;

        // VPN consent is requested only when the startup flow found a configured VPN account.
        try {
            // Returns null when consent is already granted, otherwise an intent for the consent
            // screen. If preparing throws, the startup flow continues as without a VPN account.
            intent_prepare_vpn = VpnService.prepare(mActivity.getApplicationContext());
        } catch (IllegalStateException e) {
            sendHandlerMessage(12003, 100L);
            return;
        }
        if (intent_prepare_vpn != null) {
            try {
                // Uses request code 0, the same code as the direct onActivityResult call made when
                // consent is already granted, so both cases report alike.
                startActivityForResult(intent_prepare_vpn, 0);
            } catch (ActivityNotFoundException ane) {
                // The failure is logged, and the startup flow continues as without a VPN account.
                Log.e(TAG, "vpn not supported");
                sendHandlerMessage(12003, 100L);

            }
        } else {
            // -1 is Activity.RESULT_OK: VPN permission already granted
            ((NSWelcomeActivityNew) mActivity).onActivityResult(0, -1, null);
        }

    }

    /**
     * With no registered welcome activity, runs the startup flow. Otherwise it moves that activity
     * to the front only if it is not already in the foreground, finishes it, and skips the startup
     * flow in this instance.
     */
    protected void initView() {
        if (nsWelcomeActivity == null) {
            startWelcome();
        } else {
            if (!NSUtils.isRunningForeground(nsWelcomeActivity)) {
                NSActivityUtil.moveToFront(nsWelcomeActivity, NSActivityUtil.class);
            }

            nsWelcomeActivity.finish();
            // Clearing the static reference makes a later instance run startWelcome instead of
            // finishing the same activity again.
            nsWelcomeActivity = null;
        }
    }

    public void welcome() {
        mPresenter.welcomeInitData();
    }

    @Override
    protected NSWelcomeFragmentPresenterImpl initInjector() {
        return new NSWelcomeFragmentPresenterImpl(this);
    }

    @Override
    public void initHandler(Message msg) {
        mPresenter.initHandler(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if the content view was never created.
        if(unbinder != null){
            unbinder.unbind();
        }
        mPresenter.onDestroyView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideSoftInput();
    }

    @Override
    public void gotoMainPage() {
        // The app manager is reset before the main page opens with the WELCOME type.
        NSAppManager.getInstance().reset();
        NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo();
        bundleInfo.setType(NSMainFragmentBundleInfo.WELCOME);
        NSRouter.navigateToActivity(mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
    }

    @Override
    public void initData() {
        // Records the app_launch event with its localized label.
        reportClickEvent("app_launch", NSUtils.getString(R.string.app_launch));
    }

    @Override
    public void gotoModifyPasswordPage() {
        //toModifyPwdPage
        NSModifyPasswordBundleInfo modifyPasswordBundleInfo = new NSModifyPasswordBundleInfo();
        modifyPasswordBundleInfo.type = 2;
        NSRouter.navigateToActivity(mActivity, "/more/appnest/more/modifypwd/activity", modifyPasswordBundleInfo);
        // The host activity is finished after navigation, so going back does not return to the
        // welcome screen.
        mActivity.finish();
    }
}
