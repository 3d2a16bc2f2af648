/*
 * Shows the user's bound phone number and, when the change button is tapped, asks for the account
 * password in a dialog before a new number can be bound. The dialog's confirm button stores the
 * trimmed password and posts CHECKPASSWORD through sendHandlerMessage. initHandler then encrypts
 * the password with NSKAesUtil.encrypt and sends an NSCheckPasswordReq. When an NSCheckPasswordRsp
 * reaches initHandler in msg.obj, a successful check routes to the new-number fragment with a
 * SETTING_BIND_CHANGE bundle, and a failed one shows the server's message. The password field is
 * shared between the dialog listener and initHandler, so it must be set before the message is
 * handled.
 */
package com.obvivex.appnest.more.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.checkpassword.bean.NSCheckPasswordReqInfo;
import com.obvivex.appnest.base.net.checkpassword.req.NSCheckPasswordReq;
import com.obvivex.appnest.base.net.checkpassword.rsp.NSCheckPasswordRsp;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * NSRouter and ARouter find this fragment by this path string, so any navigation string that
 * points here must match it exactly.
 */
@Route(path = "/more/appnest/more/bind/change/fragment")
public class NSBindChangeFragment extends NSBaseBackFragment {

    @BindView(R.id.ns_more_bind_change_fragment_phone_value)
    TextView nsMoreBindChangeFragmentPhoneValue;

    /**
     * Holds the ButterKnife binding made in initView; onDestroyView releases it, and
     * NSBindChangeFragment_ViewBinding.unbind throws if it is released twice.
     */
    Unbinder unbinder;

    /**
     * Trimmed text from the dialog's password field; the confirm listener writes it and the
     * CHECKPASSWORD branch of initHandler reads it.
     */
    private String password;

    /**
     * The Bundle is empty because the screen needs no arguments: the phone number comes from
     * NSGlobalSet's login info.
     */
    public static NSBindChangeFragment newInstance() {
        Bundle args = new Bundle();
        NSBindChangeFragment fragment = new NSBindChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化根布局
        View view = inflater.inflate(R.layout.ns_more_bind_change_fragment, container, false);
        findBaseView(view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


    }

    private void initView(View view) {
        // Binding must come first, because it fills nsMoreBindChangeFragmentPhoneValue and wires
        // the change button, and the last line of this method dereferences that field.
        unbinder = ButterKnife.bind(this, view);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();

        // Displays the number held in the login info; NSBindCodeFragment writes this same value
        // after a code check succeeds.
        nsMoreBindChangeFragmentPhoneValue.setText(NSGlobalSet.getLoginInfo().getBindphonenumber());
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        mCenterTitleText.setText(R.string.ns_more_phone_bind_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views ButterKnife bound, so the fragment no longer references them once its
        // view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.ns_more_bind_change_fragment_change)
    public void onViewClicked() {
        // Builds the password dialog by hand: a centred 18sp custom title with 40 pixels of top
        // padding, and a single-line masked EditText.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        TextView titleView = new TextView(mActivity);
        titleView.setText(getResources().getString(R.string.ns_more_phone_bind_dialog_title));
        titleView.setPadding(0, 40, 0, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
        alertDialogBuilder.setCustomTitle(titleView);
        final EditText edit = new EditText(mActivity);
        edit.setLines(1);
        edit.setSingleLine();
        edit.setTextColor(getResources().getColor(R.color.ns_sdk_color_first_title));
        edit.setHint(R.string.ns_more_phone_bind_dialog_hint);
        // TYPE_TEXT_VARIATION_PASSWORD masks the typed characters.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.requestFocus();
        alertDialogBuilder.setTitle(getResources().getString(
                R.string.ns_more_phone_bind_dialog_title)).setView(edit).setPositiveButton(
                getResources().getString(R.string.ns_more_phone_bind_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Trimming turns an entry of only spaces into an empty string before the
                        // emptiness check.
                        password = edit.getText().toString().trim();
                        if (NSStringUtils.areNotEmpty(password)) {
                            // No request is made here; the CHECKPASSWORD branch of initHandler
                            // reads the password field and makes the network call.
                            sendHandlerMessage(CHECKPASSWORD);
                        } else {
                            showToast(mActivity, R.string.ns_more_phone_bind_dialog_tip);
                        }
                    }
                }).
                setNegativeButton(getResources().getString(R.string.ns_more_phone_bind_dialog_cancle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel only hides the keyboard opened by showSoftInput below; no
                                // request is made.
                                hideSoftInput();
                            }
                        }).create().show();
        // Runs after show(), so the keyboard opens for the dialog's EditText, which requested
        // focus above.
        showSoftInput(edit);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 校验密码
            case CHECKPASSWORD: {
                // Builds the check request from the stored password, encrypted by
                // NSKAesUtil.encrypt.
                NSCheckPasswordReqInfo info = new NSCheckPasswordReqInfo();
                String encryptPass = "";
                try {
                    encryptPass = NSKAesUtil.encrypt(password);
                } catch (Exception e) {
                }
                info.setPassword(encryptPass);
                //请求校验旧密码
                sendHttpMsg(new NSCheckPasswordReq(info), new NSCheckPasswordRsp() {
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
            // 校验密码结果
            case 1015: {
                // The instanceof check makes a message whose obj is not an NSCheckPasswordRsp do
                // nothing.
                if (msg.obj instanceof NSCheckPasswordRsp) {
                    NSCheckPasswordRsp rsp = (NSCheckPasswordRsp) msg.obj;
                    if (rsp.isOK()) {
                        // SETTING_BIND_CHANGE is the value NSBindCodeFragment compares against
                        // when it sends request type 3 instead of 1.
                        NSGetIdentifyCodeBundleInfo info = new NSGetIdentifyCodeBundleInfo();
                        info.setType(NSGetIdentifyCodeBundleInfo.SETTING_BIND_CHANGE);
                        NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", info);
                    } else {
                        String des = rsp.getResultMessage();
                        // A missing or empty server message gives an empty toast text rather than
                        // null.
                        showToast(NSStringUtils.isEmpty(des) ? "" : des);
                    }
                }
            }
        }
    }

}
