package com.obvivex.appnest.h5start.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.bean.NSH5StartParamInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.fragment.NSWelcomeFragment;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;

/**
 * Start screen of the H5 start mode (NSGlobal.h5start). The start parameters (userid, deviceid,
 * access_token, token) come as query parameters of the intent data or as extras; with a userid
 * the user is logged in through welcomeH5InitData, otherwise the normal welcome flow runs.
 */
@Route(path = "/appnest/h5start/activity/main")
public class NSH5StartWelcomActivity extends NSSwipeBackActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.ns_activity_container);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // 注册SDK模块管理
        NSSDKApplication.getInstance().registerObserver();
        // 注册工作台模块管理
        NSAppModuleApplication.getInstance().registerObserver();

        NSH5StartWelcomFragment welcomFragment = findFragment(NSH5StartWelcomFragment.class);
        if (welcomFragment == null) {
            welcomFragment = new NSH5StartWelcomFragment();
            loadRootFragment(R.id.container, welcomFragment);
        }
        NSRouter.registerFragmentRouteHandler(this, welcomFragment);
    }

    static NSH5StartParamInfo readStartParam(Intent intent) {
        NSH5StartParamInfo param = new NSH5StartParamInfo();
        Uri data = intent.getData();
        param.setUserid(readValue(intent, data, "userid"));
        param.setDeviceid(readValue(intent, data, "deviceid"));
        param.setAccess_token(readValue(intent, data, "access_token"));
        param.setToken(readValue(intent, data, "token"));
        return param;
    }

    private static String readValue(Intent intent, Uri data, String key) {
        String value = null;
        if (data != null && data.isHierarchical()) {
            value = data.getQueryParameter(key);
        }
        if (value == null) {
            value = intent.getStringExtra(key);
        }
        return value;
    }

    /**
     * The welcome fragment of the H5 start: logs in with the start user instead of the stored
     * session.
     */
    public static class NSH5StartWelcomFragment extends NSWelcomeFragment {
        private NSH5StartParamInfo mStartParam;

        @Override
        protected void loadStartSchemeAndData() {
            mStartParam = readStartParam(mActivity.getIntent());
        }

        @Override
        public void startWelcome() {
            NSGlobalSet.getInstance().initData(mActivity);
            welcome();
        }

        @Override
        public void welcome() {
            if (NSStringUtils.areNotEmpty(mStartParam.getUserid())) {
                mPresenter.welcomeH5InitData(mStartParam);
            } else {
                super.welcome();
            }
        }
    }
}
