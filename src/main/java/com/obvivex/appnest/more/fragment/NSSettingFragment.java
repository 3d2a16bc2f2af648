/*
 * Server settings screen: it fills the text fields from a copy of the global server settings and
 * lets the user edit host, port and EC id, plus VPN gateway credentials when the VPN flag is on.
 * The save button runs doSetting, which validates the fields and then either calls doSave directly
 * or first starts a VPN login, whose connected state arrives through stateChanged and calls
 * doSave. doSave posts CHECKCONFIG, and initHandler sends the check request. On the 1002 reply,
 * initHandler compares the edited values with the load-time snapshot to decide whether to just
 * close, or to log out of the old server and persist. The snapshot in oaSetInfo, the ecid field
 * and oldSessionid carry state across these asynchronous steps.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSSettingBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.logout.req.NSLogoutReq;
import com.obvivex.appnest.base.net.setting.req.NSCheckConfigReqEvent;
import com.obvivex.appnest.base.net.setting.rsp.NSCheckConfigRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.net.okgo.model.Response;
import com.vsg.vpn.logic.VSGService;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route rather
 * than by class.
 */
@Route(path = "/more/appnest/more/setting/fragment")
public class NSSettingFragment extends NSBaseBackFragment implements VSGService.StateListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Its type picks what happens after a successful check: 0 saves and closes, 1 compares with
     * the loaded values first.
     */
    NSSettingBundleInfo settingBundleInfo;

    @BindView(R2.id.ns_more_setting_ip_value)
    EditText nsMoreSettingIp;

    @BindView(R2.id.ns_more_setting_port_value)
    EditText nsMoreSettingPort;

    @BindView(R2.id.ns_more_setting_ec_value)
    EditText nsMoreSettingEc;

    @BindView(R2.id.ns_more_setting_vpn_value)
    EditText nsMoreSettingVpnValue;

    @BindView(R2.id.ns_more_setting_account_value)
    EditText nsMoreSettingAccountValue;

    @BindView(R2.id.ns_more_setting_pwd_value)
    EditText nsMoreSettingPwdValue;

    @BindView(R2.id.ns_layout_vpn)
    LinearLayout nsLayoutVpn;

    private static final String TAG = "appnest";
    /**
     * Request code used both for the real VPN consent result and for the direct call made when
     * consent is already granted.
     */
    private static final int PREPARE_VPN_SERVICE = 0;
    /**
     * Captured before the new settings take effect, so the logout request for the previous server
     * can carry that server's session.
     */
    private String oldSessionid = "";
    /**
     * EC id taken from its field by doSetting; the check request and both save methods read it
     * from here.
     */
    private String ecid = "";
    /**
     * Independent snapshot of the global settings taken at load; it keeps the pre-edit values that
     * initHandler compares against, and saveSetting later fills and persists it.
     */
    private NSOaSetInfo oaSetInfo = null;
    /**
     * Read once per instance from the application flag; it gates the VPN layout, listener
     * registration, VPN field checks and the VPN login path.
     */
    private boolean vpnEnabled = NSSDKApplication.qmxcenable;

    public static NSSettingFragment newInstance() {
        Bundle args = new Bundle();
        NSSettingFragment fragment = new NSSettingFragment();
        // Arguments bundle is left empty.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ns_more_setting_fragment, container, false);
        // Binding must come before initView, which reads the bound fields.
        unbinder = ButterKnife.bind(this, v);
        findBaseView(v);
        initView();
        return attachToSwipeBack(v);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initView() {
        /**
         * 初始化fragment页面title
         */
        initFragmentTitle();

        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_setting_save));
        initButtonCallBack();
        // Set by the base class and must be an NSSettingBundleInfo; without it type 1 is used, so
        // a save compares against the loaded values.
        if (mNSBaseBundleInfo != null) {
            settingBundleInfo = (NSSettingBundleInfo) mNSBaseBundleInfo;
            setTitleText(getResources().getString(R.string.ns_more_setting_title));
        } else {
            settingBundleInfo = new NSSettingBundleInfo();
            settingBundleInfo.type = 1;
        }

        // Fields are filled before the watchers are attached, so these setText calls do not fire
        // updateSaveBtnState; the explicit call at the end syncs the button once.
        loadSetting();

        //打开软键盘
        NSKeyboardUtil.openKeyboard(mActivity, nsMoreSettingIp);

        nsMoreSettingIp.addTextChangedListener(textWatcher);
        nsMoreSettingPort.addTextChangedListener(textWatcher);
        nsMoreSettingEc.addTextChangedListener(textWatcher);

        updateSaveBtnState();
    }

    /**
     * 初始化fragment页面title
     */
    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        mCenterTitleText.setText(R.string.ns_more_setting_title);
    }

    private void updateSaveBtnState() {
        // Trimmed, so whitespace-only input counts as empty; for example a port of two spaces
        // keeps the save button disabled.
        if (TextUtils.isEmpty(nsMoreSettingIp.getText().toString().trim()) || TextUtils
                .isEmpty(nsMoreSettingPort.getText().toString().trim())
                || TextUtils.isEmpty(nsMoreSettingEc.getText().toString().trim())) {
            mRightTitle.setEnabled(false);
        } else {
            mRightTitle.setEnabled(true);
        }
    }

    /**
     * Shared by the three required fields; only afterTextChanged does anything.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveBtnState();
        }
    };

    /**
     * Copies each field into a new object so that doSave's in-place edits of the global instance
     * leave this snapshot unchanged; if the global is null the snapshot stays default-constructed.
     */
    private void cloneOaSetting() {
        NSOaSetInfo ns_oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        oaSetInfo = new NSOaSetInfo();

        if (ns_oaSetInfo != null) {
            oaSetInfo.setIp(ns_oaSetInfo.getIp());
            oaSetInfo.setPort(ns_oaSetInfo.getPort());
            oaSetInfo.setEcid(ns_oaSetInfo.getEcid());
            oaSetInfo.setLanguage(ns_oaSetInfo.getLanguage());
            oaSetInfo.setVpnIp(ns_oaSetInfo.getVpnIp());
            oaSetInfo.setVpnAccount(ns_oaSetInfo.getVpnAccount());
            oaSetInfo.setVpnPwd(ns_oaSetInfo.getVpnPwd());
            oaSetInfo.setQmxcVpnEnable(ns_oaSetInfo.isQmxcVpnEnable());
            oaSetInfo.setAppnest_orgname(ns_oaSetInfo.getAppnest_orgname());
            oaSetInfo.setVoice(ns_oaSetInfo.isVoice());
            oaSetInfo.setVibration(ns_oaSetInfo.isVibration());
            oaSetInfo.setPush(ns_oaSetInfo.isPush());
            oaSetInfo.setPushAvoid(ns_oaSetInfo.isPushAvoid());
            oaSetInfo.setPushStartHour(ns_oaSetInfo.getPushStartHour());
            oaSetInfo.setPushStartMinute(ns_oaSetInfo.getPushStartMinute());
            oaSetInfo.setPushEndHour(ns_oaSetInfo.getPushEndHour());
            oaSetInfo.setPushEndMinute(ns_oaSetInfo.getPushEndMinute());
        }
    }

    public void loadSetting() {
        cloneOaSetting();
        // Listener registered here is removed in onDestroyView under the same flag.
        if (vpnEnabled) {
            VSGService.registerListener(this);
            nsLayoutVpn.setVisibility(View.VISIBLE);
        }
        if (oaSetInfo != null) {
            if (NSStringUtils.areNotEmpty(oaSetInfo.getIp())) {
                nsMoreSettingIp.setText(oaSetInfo.getIp());
            }

            // A port of zero or less leaves the field empty, so saving stays disabled until a port
            // is typed.
            if (oaSetInfo.getPort() > 0) {
                nsMoreSettingPort.setText(String.valueOf(oaSetInfo.getPort()));
            }

            if (NSStringUtils.areNotEmpty(oaSetInfo.getEcid())) {
                nsMoreSettingEc.setText(oaSetInfo.getEcid());
            }

            if (NSStringUtils.areNotEmpty(oaSetInfo.getVpnIp())) {
                nsMoreSettingVpnValue.setText(oaSetInfo.getVpnIp());
            }

            if (NSStringUtils.areNotEmpty(oaSetInfo.getVpnAccount())) {
                nsMoreSettingAccountValue.setText(oaSetInfo.getVpnAccount());
            }

            if (NSStringUtils.areNotEmpty(oaSetInfo.getVpnPwd())) {
                nsMoreSettingPwdValue.setText(oaSetInfo.getVpnPwd());
            }
        }
    }

    /**
     * Checks fields in screen order and stops at the first empty one, showing its tip and focusing
     * it; the button can only fire once the trimmed required fields are non-empty.
     */
    private void doSetting() {
        String ip = nsMoreSettingIp.getText().toString();
        String port = nsMoreSettingPort.getText().toString();
        this.ecid = nsMoreSettingEc.getText().toString();

        if (NSStringUtils.isEmpty(ip)) {
            showToast(mActivity, R.string.ns_more_setting_ip_tip);
            nsMoreSettingIp.requestFocus();
            return;
        }

        if (NSStringUtils.isEmpty(port)) {
            showToast(mActivity, R.string.ns_more_setting_port_tip);
            nsMoreSettingPort.requestFocus();
            return;
        }

        if (NSStringUtils.isEmpty(ecid)) {
            showToast(mActivity, R.string.ns_more_setting_ec_tip);
            nsMoreSettingEc.requestFocus();
            return;
        }
        if (vpnEnabled) {
            String vpn_ip = nsMoreSettingVpnValue.getText().toString();
            String vpn_account = nsMoreSettingAccountValue.getText().toString();
            String vpn_pwd = nsMoreSettingPwdValue.getText().toString();
            if (NSStringUtils.isEmpty(vpn_ip)) {
                showToast(mActivity, R.string.ns_more_setting_vpn_tip);
                nsMoreSettingVpnValue.requestFocus();
                return;
            }

            if (NSStringUtils.isEmpty(vpn_account)) {
                showToast(mActivity, R.string.ns_more_setting_vpn_account_tip);
                nsMoreSettingAccountValue.requestFocus();
                return;
            }

            if (NSStringUtils.isEmpty(vpn_pwd)) {
                showToast(mActivity, R.string.ns_more_setting_vpn_pwd_tip);
                nsMoreSettingPwdValue.requestFocus();
                return;
            }
            // With VPN on, saving waits for the connection; doSave is then called from
            // stateChanged.
            userVpnlogin();
        } else {
            doSave();
        }
    }

    /**
     * Writes the edited values into the global settings object, or a new one if none exists,
     * without persisting; saveSetting persists only after the server accepts the EC id.
     */
    private void doSave() {
        String ip = nsMoreSettingIp.getText().toString();
        String port = nsMoreSettingPort.getText().toString();
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (oaSetInfo == null) {
            oaSetInfo = new NSOaSetInfo();
        }
        oaSetInfo.setIp(ip);
        // 7443 is passed as the default port to the parser.
        oaSetInfo.setPort(NSUtils.parseToInt(port, 7443));
        oaSetInfo.setEcid(ecid);

        if (vpnEnabled) {
            String vpn_ip = nsMoreSettingVpnValue.getText().toString();
            String vpn_account = nsMoreSettingAccountValue.getText().toString();
            String vpn_pwd = nsMoreSettingPwdValue.getText().toString();
            oaSetInfo.setVpnIp(vpn_ip);
            oaSetInfo.setVpnAccount(vpn_account);
            oaSetInfo.setVpnPwd(vpn_pwd);
        }
        // Language is kept from the load-time snapshot.
        oaSetInfo.setLanguage(this.oaSetInfo.getLanguage());
        // Read before the new settings are used, so this is the previous server's session id.
        oldSessionid = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_Sessionid", "");
        // Posted before setOaSetInfo below and handled by initHandler's CHECKCONFIG branch.
        sendHandlerMessage(CHECKCONFIG);
        NSGlobal.getInstance().setOaSetInfo(oaSetInfo);
    }

    /**
     * Runs only after a successful check; overwrites the snapshot with the field values, then
     * stores and persists it through NSGlobal, replacing the object doSave stored.
     */
    private void saveSetting() {
        String ip = nsMoreSettingIp.getText().toString();
        String port = nsMoreSettingPort.getText().toString();
        oaSetInfo.setIp(ip);
        oaSetInfo.setPort(NSUtils.parseToInt(port, 7443));
        oaSetInfo.setEcid(ecid);
        // Language comes from the preference, with "cn" when it is unset.
        oaSetInfo.setLanguage(NSActivityUtil.getPreference(mActivity, "language", "cn"));
        if (vpnEnabled) {
            String vpn_ip = nsMoreSettingVpnValue.getText().toString();
            String vpn_account = nsMoreSettingAccountValue.getText().toString();
            String vpn_pwd = nsMoreSettingPwdValue.getText().toString();
            oaSetInfo.setVpnIp(vpn_ip);
            oaSetInfo.setVpnAccount(vpn_account);
            oaSetInfo.setVpnPwd(vpn_pwd);
        }
        NSGlobal.getInstance().setOaSetInfo(oaSetInfo);
        NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // 校验配置请求
            case CHECKCONFIG:
                // Sends the ecid captured by doSetting; the callbacks only delegate to the base
                // response handling.
                sendHttpMsg(new NSCheckConfigReqEvent(ecid), new NSCheckConfigRsp() {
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
            // 校验配置响应
            case 1002:
                // Any obj that is not an NSCheckConfigRsp is ignored.
                Object obj = msg.obj;
                if (obj instanceof NSCheckConfigRsp) {
                    NSCheckConfigRsp checkConfigRsp = (NSCheckConfigRsp) obj;
                    boolean isOk = checkConfigRsp.isOK();
                    if (isOk) {
                        if (settingBundleInfo.type == 0) {
                            saveSetting();
                            closeFragment();
                        } else if (settingBundleInfo.type == 1) {
                            // The snapshot still holds the load-time values, since saveSetting
                            // runs later. Example: port 7443 was loaded and 8443 typed, so the
                            // ports differ and the logout-and-save branch runs; when all three
                            // match, the screen closes without saving.
                            if (oaSetInfo.getIp()
                                    .equals(nsMoreSettingIp.getText().toString()) && oaSetInfo.getPort()
                                    == Integer.parseInt(nsMoreSettingPort.getText().toString())
                                    && oaSetInfo.getEcid().equals(nsMoreSettingEc.getText().toString())) {
                                closeFragment();
                            } else {
                                if (oaSetInfo != null) {
                                    // Flag is raised for the application before logging out.
                                    NSSDKApplication.appReload = true;
                                    // Built from the snapshot's old host and port before
                                    // saveSetting overwrites them, and given the old session id;
                                    // swapping these steps would target the new server.
                                    NSLogoutReq nsLogoutReq = new NSLogoutReq(oaSetInfo.getIp(),
                                            oaSetInfo.getPort());
                                    nsLogoutReq.setSessionId(oldSessionid);
                                    Message msg_logout = new Message();
                                    msg_logout.what = LOGOUT;
                                    msg_logout.obj = nsLogoutReq;
                                    sendHandlerMessage(msg_logout);
                                }
                                // This branch does not call closeFragment.
                                saveSetting();
                            }
                        }
                    } else {
                        String message = checkConfigRsp.getResultMessage();
                        // Shows the server's failure message, or an empty toast when it sent none.
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }

                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Mirrors the registration in loadSetting, so VSGService stops calling back into a
        // destroyed view.
        if (vpnEnabled) {
            VSGService.unregisterListener(this);
        }
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    protected void onRightButtonClick(View view) {
        // Guards against running the save while required fields are empty.
        if (mRightTitle.isEnabled()) {
            doSetting();
        }
    }

    /**
     * VpnService.prepare returns an intent when user consent is needed and null when it is already
     * granted; an IllegalStateException aborts silently and a missing consent activity is only
     * logged.
     */
    private void userVpnlogin() {
        Intent prepareIntent;
        try {
            prepareIntent = VpnService.prepare(getContext().getApplicationContext());
        } catch (IllegalStateException e) {
            return;
        }
        if (prepareIntent != null) {
            try {
                startActivityForResult(prepareIntent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "vpn not supported");
            }
        } else {
            // When consent already exists, this reuses the same path as a granted consent result.
            onActivityResult(PREPARE_VPN_SERVICE, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PREPARE_VPN_SERVICE:
                // A refused consent does nothing and no progress bar is shown.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle vpn_bundle = new Bundle();
                    // Credentials and gateway are trimmed; the port is fixed at 443.
                    vpn_bundle.putString("vsg_mode", "vsg_mode_nc");
                    vpn_bundle.putString("vsg_authtype", "vsg_auth_password");
                    vpn_bundle.putString("vsg_username",
                            nsMoreSettingAccountValue.getText().toString().trim());
                    vpn_bundle.putString("vsg_password",
                            nsMoreSettingPwdValue.getText().toString().trim());
                    vpn_bundle.putString("vsg_gateway",
                            nsMoreSettingVpnValue.getText().toString().trim());
                    vpn_bundle.putString("vsg_port", "443");
                    // The progress bar stays up until a stateChanged case hides it.
                    showProgressBar();
                    VSGService.authStart(getContext(), vpn_bundle);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Callback from VSGService. Only the case that shows the connected toast goes on to doSave.
     * Cases calling vpnLoginFail, and the case at 495, hide the progress bar; the rest only toast
     * or are ignored and leave it showing.
     */
    @Override
    public void stateChanged(int state) {
        switch (state) {
            // Continues the save that doSetting deferred.
            case -268435459:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_connected);
                hideProgressBar();
                doSave();
                break;
            case -268435458:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_connecting);
                break;
            case 8:
            case 16:
            case 32:
            case 64:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_multifactor_need);
                break;
            // These states are ignored silently.
            case 0:
            case -268435460:
            case -268435457:
                break;
            case -3:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_gateway_unreachable_error);
                vpnLoginFail();
                break;
            case -2:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_resource_noexist_error);
                vpnLoginFail();
                break;
            case -1:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_get_resource_error);
                vpnLoginFail();
                break;
            case -1879048197:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_need_sdkey_error);
                break;
            case -2147483646:
            case -2147483622:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_user_password_error);
                vpnLoginFail();
                break;
            case -2147483625:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_username_locked);
                vpnLoginFail();
                break;
            case -2147483618:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_user_no_acl);
                vpnLoginFail();
                break;
            case -2147483615:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_online_over_license);
                vpnLoginFail();
                break;
            case -2147483623:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_user_outof_valid_period);
                hideProgressBar();
                break;
            case 128:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_frist_login_modify_psw);
                break;
            // Any unlisted state shows this generic toast.
            default:
                showToast(mActivity, R.string.ns_more_setting_vpn_tip_auth_user_and_group_not_found);
                break;
        }
    }

    /**
     * Only hides the progress bar; the entered fields are kept for a retry.
     */
    private void vpnLoginFail() {
        hideProgressBar();
    }

    @Override
    protected String getPageName() {
        // Page name comes from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_server_setting);
    }
}
