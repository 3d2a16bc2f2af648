/*
 * Shows the phone-number entry step of binding a phone. The user types a number, the right title
 * button asks the server for an identify code, and a successful reply opens the code-entry
 * fragment with the request id, time, bind type and number. The incoming bundle is cast to
 * NSGetIdentifyCodeBundleInfo and kept in nsGetIdentifyCodeBundleInfo. Its type picks the request
 * type, whether a skip text replaces the left button, what that button does, and whether back and
 * close are blocked. The click only posts GETIDENTIFYCODE. The request is built when that message
 * is handled, and the reply is handled as message 2101 carrying an NSGetIdentifyCodeRsp.
 */
package com.obvivex.appnest.more.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.checkidentifycode.bean.NSCheckIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeReqInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeRspInfo;
import com.obvivex.appnest.base.net.getidentifycode.req.NSGetIdentifyCodeReq;
import com.obvivex.appnest.base.net.getidentifycode.rsp.NSGetIdentifyCodeRsp;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.net.logout.req.NSLogoutReq;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * 绑定手机号，输入手机号页面
 */
@Route(path = "/more/appnest/more/bind/new/fragment")
public class NSBindNewFragment extends NSBaseBackFragment {

    /**
     * Bound by ButterKnife in initView and set back to null by unbind in onDestroyView, so it is
     * only usable between those two calls.
     */
    @BindView(R2.id.ns_more_bind_new_phone)
    EditText nsMoreBindNewPhone;

    /**
     * Set by ButterKnife.bind in initView; onDestroyView releases the view bindings through it.
     */
    Unbinder unbinder;
    /**
     * 绑定手机号参数
     */
    NSGetIdentifyCodeBundleInfo nsGetIdentifyCodeBundleInfo;

    /**
     * Colours the right title button after each edit. It turns white once the trimmed text is
     * non-empty and stays grey when the text is empty or only spaces, so "   " leaves it grey.
     * Only the colour changes here; onRightButtonClick makes its own check before anything is
     * sent.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String phoneNumber = s.toString().trim();
                if (phoneNumber.length() != 0) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
                    } else {
                        mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_white));
                    }
                } else {
                    mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
                }
            }
        }
    };

    /**
     * Sets only an empty argument Bundle; nothing here supplies a bind type.
     */
    public static NSBindNewFragment newInstance() {

        Bundle args = new Bundle();
        NSBindNewFragment fragment = new NSBindNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more_bind_new_fragment, container, false);
        // findBaseView runs before initView, which uses the inherited title fields mRightTitle and
        // mCenterTitleText.
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView(View view) {
        // Binding comes first because the keyboard and text-watcher steps below use
        // nsMoreBindNewPhone.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        showRightTxt(getResources().getString(R.string.ns_more_phone_bind_new_next));
        initRightButtonCallBack();
        // 打开键盘
        NSKeyboardUtil.openKeyboard(mActivity, nsMoreBindNewPhone);
        // The watcher reacts only to later edits, so the grey colour set on the next line is what
        // shows until the user types.
        nsMoreBindNewPhone.addTextChangedListener(mTextWatcher);
        // 输入前右侧按钮显示为灰色
        mRightTitle.setTextColor(getResources().getColor(R.color.ns_sdk_description_color));
        if (mNSBaseBundleInfo != null) {
            // The cast throws ClassCastException if the bundle is of any other type.
            nsGetIdentifyCodeBundleInfo = (NSGetIdentifyCodeBundleInfo) mNSBaseBundleInfo;
            // For the login and welcome flows the back arrow is replaced by a skip text, and
            // onLeftButtonClick then acts on the type.
            if (nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.LOGIN_BIND
                    || nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.WELCOME_BIND) {
                hideLeftBtnLayout();
                showLeftText(getResources().getString(R.string.ns_more_phone_bind_new_skip));
            }
        }
        // after the skip text is shown: only visible views get their click listener
        initButtonCallBack();
    }

    @Override
    protected void onRightButtonClick(View rightView) {
        super.onRightButtonClick(rightView);
        // The check uses the trimmed text, the same number that message 8705 puts in the
        // request.
        String phoneNumber = nsMoreBindNewPhone.getText().toString().trim();
        if (NSStringUtils.areNotEmpty(phoneNumber)) {
            // If areNotEmpty rejects the number, the click does nothing and no message is shown to
            // the user.
            sendHandlerMessage(GETIDENTIFYCODE);
        }
    }

    @Override
    public void closeWindow() {
        // In the forced welcome bind the window cannot be closed. Every other type, and a missing
        // bundle, fall through to the default close.
        if (nsGetIdentifyCodeBundleInfo != null) {
            if (nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.WELCOME_BIND_FORCE) {
                return;
            } else {
                super.closeWindow();
            }
        } else {
            super.closeWindow();
        }
    }


    @Override
    protected void onLeftButtonClick() {
        // LOGIN_BIND skips binding and goes straight to the main activity. WELCOME_BIND_FORCE
        // posts a LOGOUT message with a request to the ip and port from NSOaSetInfo, and does
        // nothing if that info is null. Other types and a missing bundle use the default left
        // action.
        if (nsGetIdentifyCodeBundleInfo != null) {
            if (nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.LOGIN_BIND) {
                startProcess();
            } else if (nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.WELCOME_BIND_FORCE) {
                NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                if (oaSetInfo != null) {
                    NSLogoutReq logoutReq = new NSLogoutReq(oaSetInfo.getIp(), oaSetInfo.getPort());
                    Message logoutMsg = new Message();
                    logoutMsg.what = LOGOUT;
                    logoutMsg.obj = logoutReq;
                    sendHandlerMessage(logoutMsg);
                }
            } else {
                super.onLeftButtonClick();
            }
        } else {
            super.onLeftButtonClick();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed only in the forced welcome bind; otherwise the base class decides.
        if (nsGetIdentifyCodeBundleInfo != null) {
            if (nsGetIdentifyCodeBundleInfo.getType() == NSCheckIdentifyCodeBundleInfo.WELCOME_BIND_FORCE) {
                return true;//强制换绑情况，无法返回
            } else {
                return super.onBackPressedSupport();
            }
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        // Runs after the base title setup, replacing the centre text with the bind title.
        mCenterTitleText.setText(R.string.ns_more_phone_bind_new_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super.onDestroyView and nulls nsMoreBindNewPhone, so code reached
        // after this must not touch that field.
        unbinder.unbind();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void initHandler(Message msg) {
        switch (msg.what) {
            // On success, the server's request id and time are packed into a bundle for the
            // code-entry fragment, together with the bind type and the number. The number is read
            // again from the field at reply time, not taken from the request.
            case 2101:
                if (msg.obj instanceof NSGetIdentifyCodeRsp) {
                    NSGetIdentifyCodeRsp getIdentifyCodeRsp = (NSGetIdentifyCodeRsp) msg.obj;
                    if (getIdentifyCodeRsp.isOK()) {
                        NSGetIdentifyCodeRspInfo getIdentifyCodeRspInfo = getIdentifyCodeRsp.getNSGetIdentifyCodeRspInfo();
                        String requestId = getIdentifyCodeRspInfo.getRequestid();
                        int time = getIdentifyCodeRspInfo.getTime();

                        NSCheckIdentifyCodeBundleInfo checkIdentifyCodeBundleInfo = new NSCheckIdentifyCodeBundleInfo();
                        checkIdentifyCodeBundleInfo.setRequestId(requestId);
                        checkIdentifyCodeBundleInfo.setTime(time);
                        checkIdentifyCodeBundleInfo.setType(nsGetIdentifyCodeBundleInfo.getType());
                        checkIdentifyCodeBundleInfo.setPhone(nsMoreBindNewPhone.getText().toString().trim());

                        NSRouter.navigateToFragment("/more/appnest/more/bind/code/fragment", checkIdentifyCodeBundleInfo);
                    } else {
                        String resultMessage = getIdentifyCodeRsp.getResultMessage();
                        // A failed reply shows the server message, or an empty toast when there is
                        // none, and the user stays on this page.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            // The request type is 3 when changing a number from settings and 1 for every other
            // bind type. With no bundle, setType is never called.
            case GETIDENTIFYCODE:
                NSGetIdentifyCodeReqInfo reqInfo = new NSGetIdentifyCodeReqInfo();
                if (nsGetIdentifyCodeBundleInfo != null) {
                    if (nsGetIdentifyCodeBundleInfo.getType() == NSGetIdentifyCodeBundleInfo.SETTING_BIND_CHANGE) {
                        reqInfo.setType(3);//更换绑定的手机号
                    } else {
                        reqInfo.setType(1);//绑定新的手机号
                    }
                }
                reqInfo.setPhonenumber(nsMoreBindNewPhone.getText().toString().trim());
                // The ecid and login id come from global state; this line and the next assume the
                // OA set info and login info are already loaded.
                reqInfo.setEcid(NSGlobal.getInstance().getOaSetInfo().getEcid());
                reqInfo.setLoginid(NSGlobalSet.getLoginInfo().getLoginid());
                NSGetIdentifyCodeReq req = new NSGetIdentifyCodeReq(reqInfo);
                // The anonymous callback adds nothing to the base onSuccess, onError and onFinish.
                sendHttpMsg(req, new NSGetIdentifyCodeRsp() {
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
            default:
                // Other messages, such as LOGOUT posted by the left button, go to the base
                // handler.
                super.initHandler(msg);
                break;
        }
    }

    /**
     * Closes the keyboard before leaving, then opens the main activity with type LOGIN in the
     * current target (_SELF).
     */
    private void startProcess() {
        NSKeyboardUtil.closeKeyboard(mActivity);
        NSMainFragmentBundleInfo nsMainFragmentBundleInfo = new NSMainFragmentBundleInfo();
        nsMainFragmentBundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
        NSRouter.navigateToActivity(mActivity, "/appnest/activity/main", nsMainFragmentBundleInfo, NSRouter.OpenTarget._SELF);
    }

}
