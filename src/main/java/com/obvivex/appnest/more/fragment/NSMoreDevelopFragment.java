/*
 * Shows a developer settings page with a toggle that turns WebView remote debugging on or off, and
 * a button that crashes the app. The toggle's state lives in the NSOaSetInfo held by NSGlobal. A
 * click flips the stored flag, saves it, applies it to WebView, and then redraws the toggle from
 * the stored value through setDebugShow. ButterKnife attaches the views and click handlers in
 * initView and releases them in onDestroyView, so bind and unbind run once per view lifetime.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;

@Route(path = "/more/appnest/more/about/develop/fragment")
public class NSMoreDevelopFragment extends NSBaseBackFragment {

    @BindView(R2.id.ns_more_develop_debug_toggle)
    ToggleButton nsMoreDevelopDebugToggle;

    Unbinder unbinder;

    public NSMoreDevelopFragment() {
    }

    /**
     * The bundle is empty, and nothing in this class reads arguments.
     */
    public static NSMoreDevelopFragment newInstance() {
        Bundle args = new Bundle();
        NSMoreDevelopFragment fragment = new NSMoreDevelopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_more_develop_fragment, container, false);
        findBaseView(rootView);
        initView(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * Binding must come first, because setDebugShow writes to nsMoreDevelopDebugToggle, which
     * stays null until ButterKnife.bind fills it.
     */
    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        setDebugShow();
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        setTitleText(getString(R.string.ns_more_develop_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView binds anew, so each view destruction releases the Unbinder made for
        // that view.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
        }
    }

    @OnClick(R2.id.ns_more_develop_debug_toggle)
    public void onNsMoreDevelopDebugToggleClicked() {
        // Without a settings object, nothing is saved or applied, and no toast is shown.
        if (NSGlobal.getInstance().getOaSetInfo() != null) {
            NSOaSetInfo nsOaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            // The new mode is the inverse of the stored flag, not of the toggle's state, so the
            // stored value decides the outcome. For example, a stored false becomes true, is
            // saved, and then enables debugging.
            boolean newDebugMode = !nsOaSetInfo.isWebViewDebug();
            nsOaSetInfo.setWebViewDebug(newDebugMode);
            NSGlobal.getInstance().saveSettingInfo(nsOaSetInfo);
            if (newDebugMode) {
                // setWebContentsDebuggingEnabled is a static WebView switch, so it affects every
                // WebView in the app process, not one view.
                WebView.setWebContentsDebuggingEnabled(true);
                showToast(mActivity, R.string.ns_more_develop_debug_open_tip);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
                showToast(mActivity, R.string.ns_more_develop_debug_close_tip);
            }
        }
        // Re-syncs the toggle with the stored flag, since the ToggleButton has already flipped its
        // own checked state on click.
        setDebugShow();
    }

    /**
     * Mirrors the stored WebView debug flag onto the toggle, and leaves the toggle unchanged when
     * no settings are loaded.
     */
    private void setDebugShow() {
        if (NSGlobal.getInstance().getOaSetInfo() != null) {
            if (NSGlobal.getInstance().getOaSetInfo().isWebViewDebug()) {
                nsMoreDevelopDebugToggle.setChecked(true);
            } else {
                nsMoreDevelopDebugToggle.setChecked(false);
            }
        }
    }

    //构造一个闪退模型。
    @OnClick(R2.id.ns_more_develop_crash)
    public void makeCrash() {
        // Calling length on the null string throws NullPointerException, which nothing here
        // catches, so it escapes the click handler.
        String tempString = null;
        tempString.length();
    }
}
