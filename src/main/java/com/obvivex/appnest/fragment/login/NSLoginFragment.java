package com.obvivex.appnest.fragment.login;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.mvp.api.NSILoginDelegate;
import com.obvivex.appnest.base.mvp.bean.NSLoginBean;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.net.login.bean.NSLoginInfo;
import com.obvivex.appnest.base.net.modifypassword.bean.NSModifyPasswordBundleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

/**
 * Login screen: the login id and the password, AES-encrypted as the server expects it, go to the
 * login interactor, which opens the server settings first when none are set.
 */
public class NSLoginFragment extends NSBaseBackFragment implements NSILoginDelegate<NSLoginBean> {

    private NSLoginFragmentInteractor mInteractor;
    private EditText mLoginId;
    private EditText mPassword;
    private Button mLoginButton;

    public static NSLoginFragment newInstance() {
        return new NSLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInteractor = new NSLoginFragmentInteractor(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_fragment_login, container, false);
        mLoginId = view.findViewById(R.id.ns_login_loginid);
        mPassword = view.findViewById(R.id.ns_login_password);
        mLoginButton = view.findViewById(R.id.ns_login_button);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return view;
    }

    private void login() {
        String loginId = mLoginId.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (NSStringUtils.isEmpty(loginId) || NSStringUtils.isEmpty(password)) {
            showToast(getString(R.string.ns_login_empty_tip));
            return;
        }
        NSLoginInfo loginInfo = new NSLoginInfo();
        loginInfo.loginid = loginId;
        try {
            loginInfo.password = NSKAesUtil.encrypt(password);
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }
        loginInfo.logintype = 0;
        mInteractor.loginReq(loginInfo);
    }

    @Override
    protected void initHandler(Message msg) {
        mInteractor.initHandler(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mInteractor.onDestroy();
    }

    @Override
    public void releaseLoginButtonClick(boolean isEnable) {
        mLoginButton.setEnabled(isEnable);
    }

    @Override
    public void loginError(Object value) {
        mPassword.setText("");
    }

    /** The forced password change after login, confirmed in the interactor's dialog. */
    @Override
    public void gotoModifyPasswordPage() {
        NSModifyPasswordBundleInfo modifyPasswordBundleInfo = new NSModifyPasswordBundleInfo();
        modifyPasswordBundleInfo.type = 2;
        NSRouter.navigateToActivity(mActivity, "/more/appnest/more/modifypwd/activity", modifyPasswordBundleInfo);
    }

    // The interactor itself goes on to the main screen or the bind-phone page; the other
    // callbacks have nothing to do on this screen.
    @Override
    public void backLastPage() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loginSuccess(Object value) {
    }

    @Override
    public void gotoMainPage() {
    }

    @Override
    public void getIdentifyCodeSuccess(Object value) {
    }

    @Override
    public void getIdentifyCodeError(Object value) {
    }

    @Override
    public void startWelcome() {
    }
}
