/*
 * Runs the login screen's flows: it builds a login request from stored server settings and device
 * details, asks for login policies when a saved session exists on the welcome screen, requests SMS
 * identify codes, and exchanges H5 start tokens for user info. Public entry points mostly just
 * post what-codes through the fragment's sendHandlerMessage, and initHandler switches on those
 * same codes to send HTTP requests or act on their responses. The field info holds the last
 * request built by loginReq and is read later by startProcess, cacheUserLoginInfo and
 * cacheSsoInfo, so a login must go through loginReq first. Results are cached in preferences and a
 * setting.sso file, and navigation goes through the delegate or NSRouter.
 */
package com.obvivex.appnest.base.mvp.interactor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSSettingBundleInfo;
import com.obvivex.appnest.base.device.NSDeviceManager;
import com.obvivex.appnest.base.disturb.NSDisturbSyncManager;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.mvp.api.NSBaseDelegate;
import com.obvivex.appnest.base.mvp.api.NSILoginDelegate;
import com.obvivex.appnest.base.mvp.bean.NSH5StartParamInfo;
import com.obvivex.appnest.base.mvp.bean.NSLoginBean;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeReqInfo;
import com.obvivex.appnest.base.net.getidentifycode.req.NSGetIdentifyCodeReq;
import com.obvivex.appnest.base.net.getidentifycode.rsp.NSGetIdentifyCodeRsp;
import com.obvivex.appnest.base.net.login.bean.NSGetLoginPoliciesReqInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.net.login.req.NSGetLoginPoliciesReqEvent;
import com.obvivex.appnest.base.net.login.req.NSLoginReqEvent;
import com.obvivex.appnest.base.net.login.rsp.NSGetLoginPoliciesRsp;
import com.obvivex.appnest.base.net.login.rsp.NSLoginRsp;
import com.obvivex.appnest.base.net.weixinlogin.req.NSGetUserInfoReq;
import com.obvivex.appnest.base.net.weixinlogin.rsp.NSGetUserInfoRsp;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSAppUpdateUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.sdk.R;

import java.io.File;

public class NSLoginFragmentInteractor {

    /**
     * What-codes for delayed handler messages. They share one switch in initHandler with
     * NSBaseFragment's codes and DIALOG_SHOW/DIALOG_CLOSE, so a clashing value would fail to
     * compile as a duplicate case label.
     */
    private static final int GOMAINPAGDELAYED = 12001;
    private static final int EXITDELAYED = 12002;
    public static final int GOLOGINDELAYED = 12003;
    private static final int STARTWELCOM = 12004;
    private static final int LOGINGOMAINPAGDELAYED = 12005;

    /**
     * Cleared by onDestroy. Steps guarded by a null check then do nothing, so callbacks that
     * arrive after destruction skip their UI work.
     */
    public NSBaseFragment mBaseFragment;
    /**
     * Receives login, identify-code and navigation results. The update-cancel path casts it to
     * NSILoginDelegate, so it must implement that interface there.
     */
    public NSBaseDelegate mDelegate;

    /**
     * Static, so it is shared by every instance. When true, welcomInitData re-initialises global
     * settings first and startProcess returns to the previous page through backLastPage instead of
     * scheduling the main page.
     */
    public static boolean sFromThirdPartyApp = false;

    /**
     * What-codes for the progress dialog, handled by the first two cases of initHandler.
     */
    public static final int DIALOG_SHOW = 0;
    public static final int DIALOG_CLOSE = 1;

    /**
     * A new dialog is created on each DIALOG_SHOW, and DIALOG_CLOSE dismisses whichever one was
     * created last.
     */
    private ProgressDialog progressDialog;

    /**
     * The request from the most recent loginReq call. It supplies the password copied into the
     * login response and the password, handset id and ECID that are cached after login.
     */
    NSLoginInfo info = null;

    public NSLoginFragmentInteractor(NSBaseFragment baseFragment, NSBaseDelegate mDelegate) {
        this.mBaseFragment = baseFragment;
        this.mDelegate = mDelegate;
    }

    /**
     * If the global server settings are missing or have an empty IP, an empty ECID or a port of
     * zero or less, it opens the setting fragment with type 0 and sends nothing. For example, a
     * port of 0 always leads to the setting page. Otherwise it fills the caller's object in place
     * with the ECID, server address, fixed ostype "android" and ispad "0", network, OS, handset,
     * package and version details, IMSI and device id, then posts it.
     */
    public void loginReq(NSLoginInfo nSLoginInfo) {
        final NSOaSetInfo nsOaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (nsOaSetInfo == null || NSStringUtils.isEmpty(nsOaSetInfo.getIp()) || NSStringUtils.isEmpty(nsOaSetInfo.getEcid()) || nsOaSetInfo.getPort() <= 0) {
            NSSettingBundleInfo bundleInfo = new NSSettingBundleInfo();
            bundleInfo.type = 0;
            NSRouter.navigateToFragment("/more/appnest/more/setting/fragment", bundleInfo);
            return;
        }
        nSLoginInfo.ecid = nsOaSetInfo.getEcid();
        nSLoginInfo.ostype = "android";
        nSLoginInfo.ispad = "0";
        nSLoginInfo.network = NSNetworkUtil.getNetwork(mBaseFragment.mActivity);
        nSLoginInfo.osversion = NSActivityUtil.getSdkVersion();
        nSLoginInfo.hsetname = NSActivityUtil.getHsetname();
        nSLoginInfo.hsetmodel = NSActivityUtil.getPhoneModel();
        nSLoginInfo.clientid = mBaseFragment.mActivity.getPackageName();
        nSLoginInfo.clientversion = NSActivityUtil.getVersionName(mBaseFragment.mActivity);
        nSLoginInfo.serverip = nsOaSetInfo.getIp();
        nSLoginInfo.serverport = String.valueOf(nsOaSetInfo.getPort());
        nSLoginInfo.wifimac = "";
        nSLoginInfo.imsi = NSDeviceManager.getInstance(mBaseFragment.mActivity).getImsi();
        nSLoginInfo.handsetid = NSDeviceManager.getInstance(mBaseFragment.mActivity).getDeviceId();

        // Stored before posting so that the later success handling can read the same request.
        info = nSLoginInfo;

        // initHandler's LOGIN case casts obj back to NSLoginInfo and wraps it in an
        // NSLoginReqEvent.
        Message msg = new Message();
        // login request
        msg.what = NSBaseFragment.LOGIN;
        msg.obj = info;
        if (mBaseFragment != null)
            mBaseFragment.sendHandlerMessage(msg);

    }

    /**
     * Only posts the code. The dialog itself is built in initHandler using the fragment's
     * activity.
     */
    public void showDialog() {

        if (mBaseFragment != null)
            mBaseFragment.sendHandlerMessage(DIALOG_SHOW);
    }

    public void closeDialog() {

        if (mBaseFragment != null)
            mBaseFragment.sendHandlerMessage(DIALOG_CLOSE);
    }


    /**
     * Only drops the fragment reference. Messages already posted still reach initHandler, where
     * the null checks decide what runs.
     */
    public void onDestroy() {
        mBaseFragment = null;
    }

    /**
     * Nothing is posted once the fragment is gone. The GETIDENTIFYCODE case sends a type 2 request
     * with this phone number and the ECID from the global settings.
     */
    public void getIdentifyCode(String phoneNum) {
        if (mBaseFragment != null) {
            Message msg = new Message();
            // identify code request
            msg.what = NSBaseFragment.GETIDENTIFYCODE;
            msg.obj = phoneNum;
            mBaseFragment.sendHandlerMessage(msg);
        }
    }

    /**
     * The LOGIN_INIT case forwards to mDelegate.initData.
     */
    public void initData() {
        if (mBaseFragment != null) {
            mBaseFragment.sendHandlerMessage(NSBaseFragment.LOGIN_INIT);
        }

        initDownloadObserver(false);

    }

    private void initDownloadObserver(boolean fromWelcome) {

        if (sFromThirdPartyApp) {
            return;
        }
    }

    /**
     * Fires the welcome callback 2000 ms later through the STARTWELCOM case.
     */
    public void goStartWelcome() {
        if (mBaseFragment != null)
            mBaseFragment.sendHandlerMessage(STARTWELCOM, 2000L);
    }

    /**
     * Returns true when the cached login info is unusable: no info, no userinfo, an empty
     * top-level loginid, an empty userinfo loginid, or an empty useruuid. It returns false only
     * when all of these are present. For example, an empty useruuid gives true, which sends
     * welcomInitData to the login page.
     */
    private boolean checkLoginInfo() {

        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        if (loginInfo == null || loginInfo.getUserinfo() == null) {
            return true;
        }

        if (NSStringUtils.isEmpty(loginInfo.getLoginid())) {
            return true;
        }

        NSLoginRspInfo.UserInfo userinfo = loginInfo.getUserinfo();
        if (NSStringUtils.isEmpty(userinfo.getLoginid())) {
            return true;
        }

        if (NSStringUtils.isEmpty(userinfo.getUseruuid())) {
            return true;
        }

        return false;
    }

    /**
     * Uses the user id both as loginid and, AES-encrypted, as the password with logintype 0. An
     * encryption exception is swallowed and the request is still sent with the initial password
     * value, unlike goH5StartLogin, which aborts on failure.
     */
    public void welcomH5InitData(NSH5StartParamInfo obj) {
        NSLoginInfo loginInfo = new NSLoginInfo();
        loginInfo.loginid = obj.getUserid();
        String pd = "";
        try {
            pd = NSKAesUtil.encrypt(obj.getUserid());
        } catch (Exception ex) {
        }
        loginInfo.password = pd;
        loginInfo.logintype = 0;

        loginReq(loginInfo);
    }

    /**
     * Decides the welcome screen's path. Policies are requested only when a saved session id
     * exists, checkLoginInfo finds the cached info complete, and NSSDKApplication.gdcaenable is
     * false. Any other combination, such as a session id with an empty useruuid, goes to the login
     * page after 100 ms.
     */
    public void welcomInitData() {

        String sessionId = NSActivityUtil.getPreference(mBaseFragment.mActivity, "Appnest_Sessionid", "");

        // For a third-party launch, the global settings are loaded here before the cached login
        // info is checked.
        if (sFromThirdPartyApp) {
            NSGlobalSet.getInstance().initData(mBaseFragment.mActivity);
            NSGlobal.getInstance().getOaSetInfo();
        }
        if (NSStringUtils.areNotEmpty(sessionId) && !checkLoginInfo() && !NSSDKApplication.gdcaenable) {

            Message msg = new Message();
            // login policies request
            msg.what = NSBaseFragment.GETLOGINPOLICIES;
            if (mBaseFragment != null)
                mBaseFragment.sendHandlerMessage(msg);

            initDownloadObserver(true);
        } else {
            if (mBaseFragment != null)
                mBaseFragment.sendHandlerMessage(GOLOGINDELAYED, 100L);
        }


    }

    /**
     * Central dispatcher for every what-code this class posts. Request cases send through
     * sendHttpMsg with response objects whose overrides mostly defer to super. Response cases
     * check the payload type with instanceof and branch on isOK, so a message carrying that code
     * with another payload does nothing.
     */
    public void initHandler(Message msg) {

        switch (msg.what) {

            case DIALOG_SHOW:
            {
                if (mBaseFragment != null) {
                    showProgressDialog(mBaseFragment.mActivity);
                }
            }
            break;
            case DIALOG_CLOSE:
            {
                progressDialog.dismiss();
            }
            break;
            // login request
            case NSBaseFragment.LOGIN: {
                // The progress bar shown here is hidden by the error callback, by the failure
                // branch of the login-response case, or by the later success steps.
                if (mBaseFragment != null) {
                    mBaseFragment.showProgressBar();
                }

                NSLoginInfo rsqInfo = (NSLoginInfo) msg.obj;
                NSLoginReqEvent loginReq = new NSLoginReqEvent(rsqInfo);
                if (mBaseFragment != null) {
                    // Among the overrides, only onError does extra work: it hides the progress
                    // bar, guarded again because the fragment may have been destroyed while the
                    // request was in flight.
                    mBaseFragment.sendHttpMsg(loginReq, new NSLoginRsp() {

                        @Override
                        public void onSuccess(Response response) {
                            super.onSuccess(response);

                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            if (mBaseFragment != null) {
                                mBaseFragment.hideProgressBar();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                        }
                    });
                }
            }
            break;
            // login response
            case 1001: {
                // A failed result hides the progress bar before loginFail, which hides it once
                // more at its end.
                if (msg.obj instanceof NSLoginRsp) {
                    NSLoginRsp loginRsp = (NSLoginRsp) msg.obj;
                    if (loginRsp.isOK()) {
                        loginSuccess(loginRsp);
                    } else {
                        mBaseFragment.hideProgressBar();
                        loginFail(loginRsp);
                    }

                }
            }
            break;
            // login policies request
            case NSBaseFragment.GETLOGINPOLICIES: {

                // The policies request carries only the client version and package name. The
                // session is implied by the cached state checked in welcomInitData.
                if (mBaseFragment != null) {
                    NSGetLoginPoliciesReqInfo rsqInfo = new NSGetLoginPoliciesReqInfo();
                    rsqInfo.setClientversion(NSActivityUtil.getVersionName(mBaseFragment.mActivity));
                    rsqInfo.setClientid(mBaseFragment.mActivity.getPackageName());
                    NSGetLoginPoliciesReqEvent policiesReqEvent = new NSGetLoginPoliciesReqEvent(rsqInfo);
                    mBaseFragment.sendHttpMsg(policiesReqEvent, new NSGetLoginPoliciesRsp() {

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
                }
            }
            break;
            // login policies response
            case 1003: {
                // Success merges and caches the returned info. Failure branches on the result code
                // inside loginPoliciesFail.
                if (msg.obj instanceof NSGetLoginPoliciesRsp) {
                    NSGetLoginPoliciesRsp loginRsp = (NSGetLoginPoliciesRsp) msg.obj;
                    if (loginRsp.isOK()) {
                        loginPoliciesSuccess(loginRsp);
                    } else {

                        loginPoliciesFail(loginRsp);
                    }
                }
            }
            break;
            // identify code request
            case NSBaseFragment.GETIDENTIFYCODE: {

                // The ECID is read straight from the global settings here, not from the request
                // stored in info.
                String phoneNum = (String) msg.obj;
                NSGetIdentifyCodeReqInfo rsqInfo = new NSGetIdentifyCodeReqInfo();
                rsqInfo.setType(2);
                rsqInfo.setPhonenumber(phoneNum);
                rsqInfo.setEcid(NSGlobal.getInstance().getOaSetInfo().getEcid());
                NSGetIdentifyCodeReq getIdentifyCodeReq = new NSGetIdentifyCodeReq(rsqInfo);
                if (mBaseFragment != null) {
                    mBaseFragment.sendHttpMsg(getIdentifyCodeReq, new NSGetIdentifyCodeRsp() {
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
                }
            }
            break;
            // identify code response
            case 2101: {
                // On success the response info is wrapped in an NSLoginBean for the delegate. On
                // failure the server message is shown, or an empty toast if it has none.
                if (msg.obj instanceof NSGetIdentifyCodeRsp) {
                    NSGetIdentifyCodeRsp getIdentifyCodeRsp = (NSGetIdentifyCodeRsp) msg.obj;
                    if (getIdentifyCodeRsp.isOK()) {
                        if (mDelegate != null) {
                            NSLoginBean loginBean = new NSLoginBean();
                            loginBean.setNsGetIdentifyCodeRspInfo(getIdentifyCodeRsp.getNSGetIdentifyCodeRspInfo());
                            mDelegate.getIdentifyCodeSuccess(loginBean);
                        }
                    } else {
                        String message = getIdentifyCodeRsp.getResultMessage();
                        if (NSStringUtils.isEmpty(message)) {
                            message = "";
                        }
                        if (mBaseFragment != null)
                            mBaseFragment.showToast(message);
                    }
                }
            }
            break;
            // user info request
            case NSBaseFragment.WEIXINGETUSERINFO: {

                if (mBaseFragment != null) {
                    mBaseFragment.showProgressBar();
                }

                // obj must be an NSH5StartParamInfo; its access_token and token are the only
                // values sent.
                NSH5StartParamInfo startParamInfo = (NSH5StartParamInfo) msg.obj;
                NSGetUserInfoReq req = new NSGetUserInfoReq(startParamInfo.getAccess_token(), startParamInfo.getToken());
                if (mBaseFragment != null) {
                    mBaseFragment.sendHttpMsg(req, new NSGetUserInfoRsp() {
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
                }
            }
            break;
            // user info response
            case 2103: {
                // On success the returned start parameters drive a normal password login through
                // goH5StartLogin.
                if (msg.obj instanceof NSGetUserInfoRsp) {
                    NSGetUserInfoRsp getUserInfoRsp = (NSGetUserInfoRsp) msg.obj;
                    if (getUserInfoRsp.isOK()) {
                        NSH5StartParamInfo startParamInfo = getUserInfoRsp.getStartParamInfo();
                        goH5StartLogin(startParamInfo);

                    } else {
                        h5StartGetUserInfoFail();
                    }
                }
            }
            break;
            // These three cases only forward to the delegate when it is set. They are reached
            // through delayed posts elsewhere in this class.
            case STARTWELCOM: {
                if (mDelegate != null) {
                    mDelegate.startWelcome();
                }
            }
            break;
            case GOMAINPAGDELAYED: {
                if (mDelegate != null) {
                    mDelegate.gotoMainPage();
                }
            }
            break;

            case GOLOGINDELAYED: {
                if (mDelegate != null) {
                    mDelegate.gotoLoginPage();
                }
            }
            break;

            // init data
            case NSBaseFragment.LOGIN_INIT:
                mDelegate.initData();
                break;
            // Posted 500 ms after the welcome-path update ends or is cancelled. It kills the
            // process, then calls System.exit.
            case EXITDELAYED:
                // 退出应用
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;

            // Posted by startProcess 3000 ms after a successful login, with the NSLoginRspInfo as
            // obj, so goMain receives the saved response.
            case LOGINGOMAINPAGDELAYED: {
                mBaseFragment.hideProgressBar();

                NSLoginRspInfo loginRsp = (NSLoginRspInfo) msg.obj;

                goMain(loginRsp);
            }
            break;

        }
    }

    /**
     * Shared failure path for the H5 start flow: the user-info response failure and an encryption
     * failure in goH5StartLogin both end here.
     */
    protected void h5StartGetUserInfoFail() {
        if (mBaseFragment != null) {
            mBaseFragment.hideProgressBar();
            mBaseFragment.showToast(NSUtils.getString(R.string.ns_sdk_h5start_getuserinfo_fail));
        }
    }

    /**
     * Encrypts the device id, not the user id, as the password. If encryption throws, it reports
     * the failure and returns without sending a login.
     */
    private void goH5StartLogin(NSH5StartParamInfo obj) {
        NSLoginInfo loginInfo = new NSLoginInfo();
        loginInfo.loginid = obj.getUserid();
        String pd = "";
        try {
            pd = NSKAesUtil.encrypt(obj.getDeviceid());
        } catch (Exception ex) {
            h5StartGetUserInfoFail();
            return;
        }
        loginInfo.password = pd;
        loginInfo.logintype = 0;

        loginReq(loginInfo);
    }

    /**
     * The delegate is told first, then the server message is shown. Result code 1023 additionally
     * triggers bombDataGoLogin with a null activity and false as the last flag, whereas
     * loginPoliciesFail passes the activity and false. The progress bar is hidden last.
     */
    private void loginFail(NSLoginRsp loginRsp) {
        NSLoginBean loginBean = new NSLoginBean();
        loginBean.setoRsp(loginRsp);
        mDelegate.loginError(loginBean);

        String errMsg = loginBean.getoRsp().getResultMessage();
        if (NSStringUtils.isEmpty(errMsg)) {
            errMsg = "";
        }
        if (mBaseFragment != null)
            mBaseFragment.showToast(errMsg);

        if (loginRsp.getResultCode() == 1023 && mBaseFragment != null) {
            NSGlobalSet.getInstance().bombDataGoLogin(mBaseFragment.getHandler(), null, 0, 1, true, mDelegate);
        }

        if (mBaseFragment != null)
            mBaseFragment.hideProgressBar();
    }

    /**
     * The delegate hears of success before the response is checked. Missing or empty pageparams
     * end in the exit dialog. An updateflag of 2 saves the info and shows the update dialog
     * without running startProcess, so session caching is skipped. Any other flag, for example 0
     * or 1, continues with startProcess.
     */
    private void loginSuccess(NSLoginRsp loginRsp) {

        if (mDelegate != null) {
            NSLoginBean loginBean = new NSLoginBean();
            loginBean.setoRsp(loginRsp);
            mDelegate.loginSuccess(loginBean);
        }

        NSLoginRspInfo loginRspInfo = loginRsp.getNSLoginRspInfo();
        if (loginRspInfo == null || loginRspInfo.getPageparams() == null || loginRspInfo.getPageparams().size() <= 0) {
            showSysDialog();
            return;
        }

        if (loginRspInfo.getUpdateflag() == 1) {
            startProcess(loginRspInfo);
        } else if (loginRspInfo.getUpdateflag() == 2) {
            // 提示更新
            NSGlobalSet.getInstance().saveLoginRspInfo(loginRspInfo);
            if(mBaseFragment!=null){
                mBaseFragment.hideProgressBar();
            }
            processForceUpDate(loginRspInfo, false);
        } else {
            startProcess(loginRspInfo);
        }
    }


    /**
     * Built on whatever activity NSActivityManager reports as current, not on the fragment's
     * activity. Its only button kills the process, so reaching this dialog ends the app.
     */
    private void showSysDialog() {
        final Activity currentActivity = NSActivityManager.getScreenManager().currentActivity();
        new AlertDialog.Builder(currentActivity).setTitle(null).setMessage(currentActivity.getResources().getString(R.string.ns_sdk_server_setting_fail))
                .setPositiveButton(currentActivity.getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 退出应用
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);

                    }
                }).create().show();
    }

    /**
     * Stored login info is refreshed in place from the policies response through clone(...,
     * false); if nothing is stored, the response's info is used as is. It is cached and saved
     * before the pageparams check, so even the exit-dialog path keeps it. Flag 2 opens the update
     * dialog with isWelcom true; every other flag goes to welcomStartProcess.
     */
    private void loginPoliciesSuccess(NSGetLoginPoliciesRsp loginRsp) {

        NSLoginRspInfo info = NSGlobalSet.loadLoginRspInfo(mBaseFragment.mActivity);
        if (info != null) {
            info.clone(loginRsp.getNSLoginRspInfo(), false);
        } else {
            info = loginRsp.getNSLoginRspInfo();
        }

        if (info != null) {
            cacheUserLoginInfo(info);
            NSGlobalSet.getInstance().saveLoginRspInfo(info);
        }

        if (info == null || info.getPageparams() == null || info.getPageparams().size() <= 0) {
            showSysDialog();
            return;
        }

        if (info.getUpdateflag() == 1) {
            welcomStartProcess();
        } else if (info.getUpdateflag() == 2) {
            // 提示更新
            processForceUpDate(info, true);
        } else {
            welcomStartProcess();
        }

    }

    /**
     * A result code of -1 still proceeds: it loads module info, asks the IM module to log in, and
     * opens the main page after 1000 ms. Code 1023 calls bombDataGoLogin with the fragment's
     * activity. Every other code shows the message and returns to the login page.
     */
    private void loginPoliciesFail(NSGetLoginPoliciesRsp loginRsp) {

        if (loginRsp.getResultCode() == -1) {
            if (mBaseFragment != null) {
                // 初始化IM信息
                NSGlobalSet.saveModuleInfo(mBaseFragment.mActivity);
                NSGlobalSet.loadModuleInfo(mBaseFragment.mActivity);
                NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/initAndLoginIm"));
                mBaseFragment.sendHandlerMessage(GOMAINPAGDELAYED, 1000L);
            }

        } else if (loginRsp.getResultCode() == 1023) {
            // The fragment's activity is cast to NSBaseActivity, so this branch assumes the
            // fragment sits in one.
            NSGlobalSet.getInstance().bombDataGoLogin(mBaseFragment.getHandler(), (NSBaseActivity) mBaseFragment.mActivity, 0, 1, false, mDelegate);
        } else {
            // 登录失败,跳转到登录页面
            String errMsg = loginRsp.getResultMessage();
            if (NSStringUtils.isEmpty(errMsg)) {
                errMsg = "";
            }
            if (mBaseFragment != null) {
                mBaseFragment.showToast(errMsg);
            }
            if (mDelegate != null)
                mDelegate.gotoLoginPage();

        }
    }

    /**
     * Shows a dialog with the release notes that cannot be cancelled, whose confirm button starts
     * the update. The welcome path reloads the saved login info for the update URL and exits the
     * app 500 ms after the update is cancelled or finishes. The login path uses the passed info's
     * URL; on cancel it only re-enables the login button, and on finish it does nothing.
     */
    private void processForceUpDate(final NSLoginRspInfo mNSLoginRspInfo, final boolean isWelcom) {
        AlertDialog dialog = new AlertDialog.Builder(mBaseFragment.mActivity).setTitle(mBaseFragment.getResources().getString(R.string.ns_more_about_dialog_title))
                .setMessage(mNSLoginRspInfo.getReleasenotes())
                .setPositiveButton(mBaseFragment.getResources().getString(R.string.ns_more_about_dialog_confirm),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 强制更新
                                if (isWelcom) {
                                    NSLoginRspInfo info = NSGlobalSet.loadLoginRspInfo(mBaseFragment.mActivity);
                                    NSAppUpdateUtil.normalUpdate(mBaseFragment.mActivity, info.getUpdateurl(), new NSAppUpdateUtil.NSAppNormalUpdateCallback() {

                                        @Override
                                        public void onCancel() {
                                            if (mDelegate != null) {
                                                ((NSILoginDelegate) mDelegate).releaseLoginButtonClick(true);
                                            }
                                            if (mBaseFragment != null) {
                                                mBaseFragment.sendHandlerMessage(EXITDELAYED, 500L);
                                            }

                                        }

                                        @Override
                                        public void onFinish() {

                                            if (mBaseFragment != null) {
                                                mBaseFragment.sendHandlerMessage(EXITDELAYED, 500L);
                                            }
                                        }
                                    });
                                } else {
                                    NSAppUpdateUtil.normalUpdate(mBaseFragment.mActivity, mNSLoginRspInfo.getUpdateurl(), new NSAppUpdateUtil.NSAppNormalUpdateCallback() {

                                        @Override
                                        public void onCancel() {
                                            if (mDelegate != null) {
                                                ((NSILoginDelegate) mDelegate).releaseLoginButtonClick(true);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                                }
                            }
                        }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Order matters. The session and user data are cached and the request's password is copied in
     * before saveLoginRspInfo, so the saved info carries that password. info must already be set
     * by loginReq, or reading its password throws. A forced password change stops before the IM,
     * worktable and policy module events are sent.
     */
    private void startProcess(NSLoginRspInfo obj) {

        if (mBaseFragment == null) {
            return;
        }

        cacheUserLoginInfo(obj);
        obj.setPassword(info.getPassword());
        //初始化
        NSGlobalSet.getInstance().initData(mBaseFragment.mActivity);

        //拷贝敏感词库文件到缓存目录下
        obj.checkSensitivewordsFileExit();

        //登录信息缓存
        NSGlobalSet.getInstance().saveLoginRspInfo(obj);

        // 清空数据库
        NSGlobalSet.getInstance().clearDataBase(mBaseFragment.mActivity);

        //拉去服务端免打扰请求
        NSDisturbSyncManager.syncDisturbFromServer(mBaseFragment.mActivity);

        // The confirm dialog takes over from here, so the progress bar is hidden first.
        if (obj.getPolicies().getModifypwdnow() == 1) {
            // 是否强制修改密码
            mBaseFragment.hideProgressBar();
            goToModifyPasswordPageConfirm();
            return;
        }

        // 未强制修改密码
        // 初始化IM信息
        NSGlobalSet.saveModuleInfo(mBaseFragment.mActivity);
        NSGlobalSet.loadModuleInfo(mBaseFragment.mActivity);

        // 通知im模块登录服务器
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/initAndLoginIm"));
        //工作台模块初始化
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4098, "/worktable/nsappmanager/reset"));
        // 策略模块更新策略
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4096, "/sdk/application/getpolicies"));

        if (sFromThirdPartyApp) {
            if (mBaseFragment != null) {
                mBaseFragment.hideProgressBar();
            }
            // 跳转上一层应用
            if (mDelegate instanceof NSILoginDelegate) {
                ((NSILoginDelegate) mDelegate).backLastPage();
            }
        } else {
            // The response travels in obj so that the LOGINGOMAINPAGDELAYED case can hand it to
            // goMain.
            Message message = new Message();
            message.obj = obj;
            message.what = LOGINGOMAINPAGDELAYED;
            mBaseFragment.sendHandlerMessage(message, 3000L);
        }
    }

    /**
     * Routes by bindstatus. Status 1 opens the bind page as LOGIN_BIND, and status 2 opens it as
     * LOGIN_BIND_FORCE. Statuses 0 and 3, and any other value such as 5, open the main activity
     * with type LOGIN.
     */
    public void goMain(NSLoginRspInfo loginRsp) {
        int bindstatus = loginRsp.getBindstatus();
        if (bindstatus == 0) {
            NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo();
            bundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
            NSRouter.navigateToActivity(mBaseFragment.mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
        } else if (bindstatus == 1) {
            NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
            bundleInfo.setType(NSGetIdentifyCodeBundleInfo.LOGIN_BIND);
            NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
        } else if (bindstatus == 2) {
            NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
            bundleInfo.setType(NSGetIdentifyCodeBundleInfo.LOGIN_BIND_FORCE);
            NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
        } else if (bindstatus == 3) {
            NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo();
            bundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
            NSRouter.navigateToActivity(mBaseFragment.mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
        } else {
            NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo();
            bundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
            NSRouter.navigateToActivity(mBaseFragment.mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
        }
    }

    /**
     * Reads policies from NSGlobalSet.getLoginInfo, not from the policies response directly. A
     * forced password change shows the confirm dialog. An autologin of 0 starts IM and policy
     * updates, with no worktable reset unlike startProcess, then opens the main page after 1000
     * ms. Any other value, for example 1 or 2, returns to the login page.
     */
    private void welcomStartProcess() {

        if (mBaseFragment != null) {
            NSGlobalSet.getInstance().clearDataBase(mBaseFragment.mActivity);
        }

        if (NSGlobalSet.getLoginInfo().getPolicies().getModifypwdnow() == 1) {
            // 是否强制修改密码
            goToModifyPasswordPageConfirm();
            return;
        }

        if (NSGlobalSet.getLoginInfo().getPolicies().getAutologin() == 0) {
            if (mBaseFragment != null) {
                // 初始化IM信息
                NSGlobalSet.saveModuleInfo(mBaseFragment.mActivity);
                NSGlobalSet.loadModuleInfo(mBaseFragment.mActivity);

                // 通知im模块登录服务器
                NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/initAndLoginIm"));


                // 策略模块更新策略
                NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4096, "/sdk/application/getpolicies"));

                mBaseFragment.sendHandlerMessage(GOMAINPAGDELAYED, 1000L);
            }
        } else if (NSGlobalSet.getLoginInfo().getPolicies().getAutologin() == 1) {
            if (mDelegate != null)
                mDelegate.gotoLoginPage();
        } else {
            if (mDelegate != null) {
                mDelegate.gotoLoginPage();
            }
        }

    }

    /**
     * The dialog cannot be cancelled and has a single button, so the only way on is the delegate's
     * modify-password page.
     */
    private void goToModifyPasswordPageConfirm() {
        if (mBaseFragment == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(mBaseFragment.mActivity).setTitle(mBaseFragment.getString(R.string.ns_login_modifypassword_dialog_title))
                .setMessage(mBaseFragment.getString(R.string.ns_login_modifypassword_dialog_message))
                .setPositiveButton(mBaseFragment.getString(R.string.ns_login_modifypassword_dialog_confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDelegate.gotoModifyPasswordPage();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The session id and a millisecond timestamp are written only when the id is non-empty; this
     * is the key welcomInitData later reads. User fields are written only when non-empty, so older
     * values survive blanks, while Appnest_Loginid is always overwritten. Request fields come from
     * info and are skipped when no request exists.
     */
    private void cacheUserLoginInfo(NSLoginRspInfo loginRspInfo) {
        if (mBaseFragment == null) {
            return;
        }
        if (NSStringUtils.areNotEmpty(loginRspInfo.getSessionid())) {
            NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_Sessionid", loginRspInfo.getSessionid());
            NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_Sessionid_Timestamp", Long.valueOf(System.currentTimeMillis()));
        }


        NSLoginRspInfo.UserInfo userinfo = loginRspInfo.getUserinfo();
        if (userinfo != null) {
            if (!TextUtils.isEmpty(userinfo.getUsername()))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_username", userinfo.getUsername());
            if (!TextUtils.isEmpty(userinfo.getImaccount()))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_imaccount", userinfo.getImaccount());
            if (!TextUtils.isEmpty(userinfo.getSkey()))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_skey", userinfo.getSkey());
            if (!TextUtils.isEmpty(userinfo.getEmployeeId()))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "employeeId", userinfo.getEmployeeId());
        }
        NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_Loginid", loginRspInfo.getLoginid());

        if (info != null) {
            if (!TextUtils.isEmpty(info.password))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_password", info.password);
            if (!TextUtils.isEmpty(info.handsetid))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_handsetid", info.handsetid);
            if (!TextUtils.isEmpty(info.ecid))
                NSActivityUtil.savePreference(mBaseFragment.mActivity, "Appnest_ecid", info.ecid);
        }

        cacheSsoInfo(loginRspInfo);
    }

    /**
     * Returns when no request has been recorded on this instance, for example when called from
     * loginPoliciesSuccess with no prior loginReq. It deletes any old file first, then writes JSON
     * in which username falls back to the request's loginid when the response has no userinfo. The
     * base URL comes from an NSLoginReqEvent built with null.
     */
    private void cacheSsoInfo(NSLoginRspInfo loginRspInfo) {
        if (info == null) {
            return;
        }
        final String path = NSUtils.getSysFilePath("sys", "setting.sso");
        File file = new File(path);
        file.delete();
        JSONObject json = new JSONObject();
        json.put("loginid", loginRspInfo.getLoginid());
        json.put("username", loginRspInfo.getUserinfo() != null ? loginRspInfo.getUserinfo().getUsername() : info.loginid);
        json.put("password", info.getPassword());
        json.put("handsetid", info.getHandsetid());
        json.put("ecid", info.getEcid());
        json.put("baseurl", new NSLoginReqEvent(null).getBaseUrl());

        NSFileUtils.writeFile(path, json.toString(), mBaseFragment.getContext());
    }

    /**
     * A spinner that neither the back key nor an outside touch can dismiss, so it stays until a
     * DIALOG_CLOSE message arrives. Each call replaces the field's reference with the new dialog.
     */
    private void showProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        progressDialog.setMessage(activity.getResources().getString(R.string.ns_login_destory_dialog_message));
        progressDialog.show();
    }

}
