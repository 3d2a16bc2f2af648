/*
 * Lets the user enter a verification code sent to a phone number; once the server accepts it,
 * stores that number as the bound phone and leaves the flow. The phone, request id and flow type
 * arrive in an NSCheckIdentifyCodeBundleInfo through mNSBaseBundleInfo. The resend label posts
 * GETIDENTIFYCODE and the right title button posts CHECKIDENTIFYCODE; initHandler builds both
 * requests. Responses are handled in the branches that find NSGetIdentifyCodeRsp or
 * NSCheckIdentifyCodeRsp in msg.obj. A newly issued code restarts the 60-second countdown and
 * replaces requestId. An accepted code updates global settings and login info, then closes or
 * navigates according to the flow type. requestId is shared between these branches, so a check
 * uses the id from the latest successful code response.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.checkidentifycode.bean.NSCheckIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.checkidentifycode.bean.NSCheckIdentifyCodeReqInfo;
import com.obvivex.appnest.base.net.checkidentifycode.req.NSCheckIdentifyCodeReq;
import com.obvivex.appnest.base.net.checkidentifycode.rsp.NSCheckIdentifyCodeRsp;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeReqInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeRspInfo;
import com.obvivex.appnest.base.net.getidentifycode.req.NSGetIdentifyCodeReq;
import com.obvivex.appnest.base.net.getidentifycode.rsp.NSGetIdentifyCodeRsp;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * NSRouter reaches this fragment by this path string.
 */
@Route(path = "/more/appnest/more/bind/code/fragment")
public class NSBindCodeFragment extends NSBaseBackFragment {

    @BindView(R.id.ns_more_bind_code_edit)
    EditText nsMoreBindCodeEdit;
    @BindView(R.id.ns_more_bind_code_tip)
    TextView nsMoreBindCodeTip;
    Unbinder unbinder;
    /**
     * The running countdown; startCountDown assigns it and onDestroyView cancels it.
     */
    CountDownTimer timer;
    /**
     * Flow data cast from mNSBaseBundleInfo; it stays null if no bundle was passed, and then the
     * code requests carry no type or phone.
     */
    NSCheckIdentifyCodeBundleInfo nsCheckIdentifyCodeBundleInfo;

    /**
     * Server id that pairs a sent code with its check; it is seeded from the bundle and replaced
     * each time a new code is issued.
     */
    private String requestId;

    private int countDownTime;

    /**
     * The arguments Bundle is empty; the flow data arrives through mNSBaseBundleInfo instead.
     */
    public static NSBindCodeFragment newInstance() {
        Bundle args = new Bundle();
        NSBindCodeFragment fragment = new NSBindCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化根布局
        View view = inflater.inflate(R.layout.ns_more_bind_code_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        // Binding comes first, because every later line that touches nsMoreBindCodeEdit or
        // nsMoreBindCodeTip relies on the fields it fills.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        showRightTxt(getResources().getString(R.string.ns_more_phone_code_submit));
        initButtonCallBack();
        initRightButtonCallBack();
        NSKeyboardUtil.openKeyboard(mActivity, nsMoreBindCodeEdit);
        nsMoreBindCodeEdit.addTextChangedListener(mTextWatcher);
        // The right title starts grey because the field is empty; mTextWatcher turns it white once
        // non-blank text is typed.
        mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
        if (mNSBaseBundleInfo != null) {
            // The caller must pass an NSCheckIdentifyCodeBundleInfo; any other bundle type makes
            // this cast throw ClassCastException.
            nsCheckIdentifyCodeBundleInfo = (NSCheckIdentifyCodeBundleInfo) mNSBaseBundleInfo;
            requestId = nsCheckIdentifyCodeBundleInfo.getRequestId();
            countDownTime = nsCheckIdentifyCodeBundleInfo.getTime();
        }
        // The countdown starts as soon as the screen opens, so the resend label is disabled for
        // the first 60 seconds.
        startCountDown();
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        String code = nsMoreBindCodeEdit.getText().toString();
        // An empty code returns silently, with no toast and no request.
        if (!NSStringUtils.areNotEmpty(code)) {
            return;
        }
        // initHandler's CHECKIDENTIFYCODE branch builds the request and reads the field again.
        sendHandlerMessage(CHECKIDENTIFYCODE);
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        mCenterTitleText.setText(R.string.ns_more_phone_code_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels the timer started in startCountDown, so its callbacks stop after the view is
        // gone.
        timer.cancel();
    }

    @OnClick(R.id.ns_more_bind_code_tip)
    public void onViewClicked() {
        // The label is unclickable while the countdown ticks and becomes clickable again in
        // onFinish, so this runs once the countdown ends.
        sendHandlerMessage(GETIDENTIFYCODE);
    }

    private void startCountDown() {
        // 60000 ms in total with 1000 ms ticks; each tick shows whole seconds left. For example,
        // 45300 ms left shows 45 followed by the seconds suffix, because long division truncates.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // unbind sets this field to null, so a tick or finish that arrives after the view
                // is destroyed skips the update.
                if (nsMoreBindCodeTip != null) {
                    nsMoreBindCodeTip.setText((millisUntilFinished / 1000) + getResources().getString(R.string.ns_more_phone_code_second));
                    nsMoreBindCodeTip.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
                    nsMoreBindCodeTip.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (nsMoreBindCodeTip != null) {
                    nsMoreBindCodeTip.setText(getResources().getString(R.string.ns_more_phone_code_resend));
                    nsMoreBindCodeTip.setTextColor(getResources().getColor(R.color.ns_sdk_blue_color));
                    // Clickable again, so a tap on the label requests a new code through
                    // onViewClicked.
                    nsMoreBindCodeTip.setClickable(true);
                }
            }
        }.start();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 获取验证码
            case GETIDENTIFYCODE: {
                NSGetIdentifyCodeReqInfo info = new NSGetIdentifyCodeReqInfo();
                if (nsCheckIdentifyCodeBundleInfo != null) {
                    // Maps the flow to a request type: SETTING_BIND_NEW sends 1,
                    // SETTING_BIND_CHANGE sends 3, and any other type leaves the type unset.
                    if (nsCheckIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.SETTING_BIND_NEW) {
                        info.setType(1);
                    } else if (nsCheckIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.SETTING_BIND_CHANGE) {
                        info.setType(3);
                    }
                    info.setPhonenumber(nsCheckIdentifyCodeBundleInfo.getPhone());
                }
                // ecid comes from the global settings, whatever the bundle holds.
                info.setEcid(NSGlobal.getInstance().getOaSetInfo().getEcid());
                //请求获取手机号验证信息
                sendHttpMsg(new NSGetIdentifyCodeReq(info), new NSGetIdentifyCodeRsp() {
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
            }
            // 获取验证码结果
            case 2101: {
                // Ignores messages whose obj is not an NSGetIdentifyCodeRsp.
                if (msg.obj instanceof NSGetIdentifyCodeRsp) {
                    NSGetIdentifyCodeRsp rsp = (NSGetIdentifyCodeRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSGetIdentifyCodeRspInfo info = rsp.getNSGetIdentifyCodeRspInfo();
                        // Replaces requestId so the next check refers to the newly sent code.
                        requestId = info.getRequestid();
                        countDownTime = info.getTime();

                        // Restarts the 60-second countdown, which disables resend again.
                        startCountDown();
                    } else {
                        String des = rsp.getResultMessage();
                        // On failure requestId is kept and the label stays clickable, so the user
                        // can try resending.
                        showToast(NSStringUtils.isEmpty(des) ? "" : des);
                    }
                }
                break;
            }
            // 校验验证码
            case CHECKIDENTIFYCODE: {
                NSCheckIdentifyCodeReqInfo info = new NSCheckIdentifyCodeReqInfo();
                info.setRequestid(requestId);
                // Sends the trimmed code together with the current requestId.
                info.setIdentifycode(nsMoreBindCodeEdit.getText().toString().trim());
                if (nsCheckIdentifyCodeBundleInfo != null) {
                    // This mapping differs from the fetch branch: SETTING_BIND_CHANGE sends 3 and
                    // every other flow sends 1, so login and welcome flows also send 1.
                    if (nsCheckIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.SETTING_BIND_CHANGE) {
                        info.setType(3);
                    } else {
                        info.setType(1);
                    }
                }
                //请求验证
                sendHttpMsg(new NSCheckIdentifyCodeReq(info), new NSCheckIdentifyCodeRsp() {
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
            }
            // 校验验证码结果
            case 2102: {
                if (msg.obj instanceof NSCheckIdentifyCodeRsp) {
                    NSCheckIdentifyCodeRsp rsp = (NSCheckIdentifyCodeRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Writes the new number to NSOaSetInfo, saved through saveSettingInfo, and
                        // to the login info read by NSBindChangeFragment, so both hold the same
                        // number.
                        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                        oaSetInfo.setBindPhoneNumber(nsCheckIdentifyCodeBundleInfo.getPhone());
                        NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
                        NSGlobalSet.getLoginInfo().setBindphonenumber(nsCheckIdentifyCodeBundleInfo.getPhone());

                        // Hides the keyboard before leaving the screen.
                        hideSoftInput();
                        // The next step depends on the flow. Settings flows close the
                        // account-security fragment, login flows open the main activity, and
                        // welcome flows close the fragment tagged NSMainFragment. Any other type
                        // stays on this screen.
                        if (nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.SETTING_BIND_NEW ||
                                nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.SETTING_BIND_CHANGE) {
                            goToAccountSecureFragment();
                        } else if (nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.LOGIN_BIND ||
                                nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.LOGIN_BIND_FORCE) {
                            startProcess();
                        } else if (nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.WELCOME_BIND ||
                                nsCheckIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.WELCOME_BIND_FORCE) {
                            goToMainFragment();
                        }
                    } else {
                        String des = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(des) ? "" : des);
                    }
                }
                break;
            }
        }
    }

    /**
     * Only afterTextChanged acts: text that is blank after trimming makes the right title grey,
     * and anything else makes it white.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String content = s.toString().trim();
                int length = content.length();
                if (TextUtils.isEmpty(content)) {
                    mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
                } else {
                    mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_white));
                }
            }
        }
    };

    /**
     * Opens /appnest/activity/main with an NSMainFragmentBundleInfo of type LOGIN, using the
     * OpenTarget._SELF option.
     */
    private void startProcess() {
        NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo();
        bundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
        NSRouter.navigateToActivity(mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
    }

    private void goToAccountSecureFragment() {
        // Looks up the account-security fragment by its tag and passes it to closeFragment; when
        // no fragment has that tag, nothing happens.
        Fragment supportFragment = getFragmentByTag(mActivity, NSAccountSecureFragment.FRAGMENT_TAG);
        if (supportFragment != null) {
            closeFragment(supportFragment, mActivity, true);
        }
    }

    private void goToMainFragment() {
        // Same lookup as goToAccountSecureFragment, but by the literal tag NSMainFragment, which
        // must match the tag that fragment was added with.
        Fragment supportFragment = getFragmentByTag(mActivity, "NSMainFragment");
        if (supportFragment != null) {
            closeFragment(supportFragment, mActivity, true);
        }
    }

}
