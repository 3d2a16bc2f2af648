/*
 * Drives the About screen. It shows the app name, version and organisation name, plus rows for
 * feedback, update check, client download QR code and developer settings; some of these rows are
 * shown or hidden from global settings. Network work goes through the base handler:
 * sendHandlerMessage posts a code, initHandler sends the matching request, and initHandler also
 * handles messages whose obj is a response object. The update row checks for a newer client and
 * shows a dialog or toast. The QR code URL is fetched when the policy flag enables it and is kept
 * for the download tap, and five quick logo taps toggle developer mode.
 */
package com.obvivex.appnest.more.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.getclientqrcodeurl.req.NSGetClientQRCodeUrlReq;
import com.obvivex.appnest.base.net.getclientqrcodeurl.rsp.NSGetClientQRCodeUrlRsp;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientReqInfo;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientRspInfo;
import com.obvivex.appnest.base.net.getlatestclient.req.NSGetLatestClientReq;
import com.obvivex.appnest.base.net.getlatestclient.rsp.NSGetLatestClientRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSAppUpdateUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.net.okgo.model.Response;

@Route(path = "/more/appnest/more/about/fragment")
public class NSAboutFragment extends NSBaseBackFragment {

    Unbinder unbinder;
    @BindView(R2.id.ns_more_about_fragment_root)
    RelativeLayout nsMoreAboutFragmentRoot;
    @BindView(R2.id.ns_more_about_fragment_version)
    TextView nsMoreAboutFragmentVersion;
    @BindView(R2.id.ns_more_about_fragment_company)
    TextView nsMoreAboutFragmentCompany;
    @BindView(R2.id.ns_more_about_fragment_feedback_ll)
    LinearLayout nsMoreAboutFragmentFeedbackLl;
    @BindView(R2.id.ns_more_about_fragment_update_ll)
    LinearLayout   nsMoreAboutFragmentUpdateLl;
    @BindView(R2.id.ns_more_about_fragment_download_ll)
    LinearLayout nsMoreAboutFragmentDownloadLl;
    @BindView(R2.id.ns_more_about_fragment_develop_ll)
    LinearLayout nsMoreAboutFragmentDevelopLl;
    /**
     * Sliding window holding the SystemClock.uptimeMillis times of the last five logo taps, oldest
     * first.
     */
    private long[] developCount = new long[5];//隐藏开发者模式5次点击

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static NSAboutFragment newInstance() {

        Bundle args = new Bundle();
        NSAboutFragment fragment = new NSAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ns_more_about_fragment, container, false);
        // findBaseView runs before initView, whose title and button setup calls come after it.
        findBaseView(root);
        initView(root);
        // Returns the view produced by attachToSwipeBack from root, not root itself.
        return attachToSwipeBack(root);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void initView(View root) {
        // Binding must happen first, because every @BindView field used below is null until then.
        unbinder = ButterKnife.bind(this, root);
        initFragmentTitle();
        hideRightBtnLayout();
        initButtonCallBack();
        setTitleText(getString(R.string.ns_more_about_title));

        //app名称、版本号
        String name = NSActivityUtil.getAppName(mActivity);
        String version = NSActivityUtil.getVersionName(mActivity);
        // For example, name "App" and version "2.1" display "App V2.1".
        nsMoreAboutFragmentVersion.setText(name + " V" + version);
        setDevelopShow();//设置开发者模式

        setGetClientQRCodeUrlShow();//设置二维码

        // The company line keeps its layout text when there are no settings or the organisation
        // name is empty.
        NSOaSetInfo setInfo = NSGlobal.getInstance().getOaSetInfo();
        String orgname = setInfo != null ? setInfo.getAppnest_orgname() : null;
        if (NSStringUtils.isNotEmpty(orgname)){
            nsMoreAboutFragmentCompany.setText(orgname);
        }
    }

    private void setGetClientQRCodeUrlShow() {
        //policies 中的clientqrcodeflag 值是1需要显示，值为0不显示
        int clientqrcodeflag = NSGlobalSet.getLoginInfo().getPolicies().getClientqrcodeflag();
        if (clientqrcodeflag == 0) {
            nsMoreAboutFragmentDownloadLl.setVisibility(View.GONE);
        } else if (clientqrcodeflag == 1) {
            nsMoreAboutFragmentDownloadLl.setVisibility(View.VISIBLE);
            sendHandlerMessage(GETCLIENTQRCODEURL);
        }
    }

    /**
     * 设置开发者模式
     */
    private void setDevelopShow() {
        // With no settings object, the developer row keeps its current visibility; otherwise it
        // follows isDevelop.
        if (NSGlobal.getInstance().getOaSetInfo()!= null) {
            if (NSGlobal.getInstance().getOaSetInfo().isDevelop()) {
                nsMoreAboutFragmentDevelopLl.setVisibility(View.VISIBLE);
            } else {
                nsMoreAboutFragmentDevelopLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETLATESTCLIENT:
                // The request carries this app's package name as the client id, along with its
                // version name.
                NSGetLatestClientReqInfo info = new NSGetLatestClientReqInfo();
                info.setClientid(mActivity.getPackageName());
                info.setClientversion(NSActivityUtil.getVersionName(mActivity));
                sendHttpMsg(new NSGetLatestClientReq(info), new NSGetLatestClientRsp() {
                    // The callbacks only defer to the base response class.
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
            case 1010:
                // Handles a message carrying the update-check response; messages with any other
                // obj type are ignored.
                if (msg.obj instanceof NSGetLatestClientRsp) {
                    NSGetLatestClientRsp latestVersionRsp = (NSGetLatestClientRsp) msg.obj;
                    if (latestVersionRsp.isOK()) {
                        final NSGetLatestClientRspInfo clientRspInfo = latestVersionRsp.getNSGetLatestClientRspInfo();
                        // For updateflag 1, the dialog offers confirm, which starts
                        // NSAppUpdateUtil.normalUpdate with the returned URL, and a cancel button
                        // that only closes the dialog.
                        if (clientRspInfo.getUpdateflag() == 1) {
                            AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(getResources().getString(R.string.ns_more_about_dialog_title)).setMessage(clientRspInfo.getReleasenotes()).setPositiveButton(getResources().getString(R.string.ns_more_about_dialog_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NSAppUpdateUtil.normalUpdate(mActivity, clientRspInfo.getUpdateurl(), null);
                                }
                            }).setNegativeButton(getResources().getString(R.string.ns_more_about_dialog_cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                            dialog.show();
                        } else if (clientRspInfo.getUpdateflag() == 2) {
                            // For updateflag 2, the dialog has only a confirm button and is not
                            // cancelable, so neither the back key nor a tap outside dismisses it.
                            AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle(getResources().getString(R.string.ns_more_about_dialog_title)).setMessage(clientRspInfo.getReleasenotes()).setPositiveButton(getResources().getString(R.string.ns_more_about_dialog_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NSAppUpdateUtil.normalUpdate(mActivity, clientRspInfo.getUpdateurl(), null);
                                }
                            }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (clientRspInfo.getUpdateflag() == 0) {
                            // updateflag 0 shows the up-to-date toast; any other value shows
                            // nothing.
                            showToast(getResources().getString(R.string.ns_more_about_update_new));
                        }

                    } else {
                        String error_msg = latestVersionRsp.getResultMessage();
                        // A failed response shows its result message, or empty text when there is
                        // none.
                        showToast(NSStringUtils.isEmpty(error_msg) ? "" : error_msg);
                    }

                }
                break;
            case GETCLIENTQRCODEURL:
                // Requests the download QR code URL; the callbacks again only defer to the base
                // class.
                sendHttpMsg(new NSGetClientQRCodeUrlReq(), new NSGetClientQRCodeUrlRsp() {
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
            case 1016:
                if (msg.obj instanceof NSGetClientQRCodeUrlRsp) {
                    NSGetClientQRCodeUrlRsp urlRsp = (NSGetClientQRCodeUrlRsp) msg.obj;
                    // On success the URL is stored for the download row; on failure the result
                    // message is shown, as in the update case.
                    if (urlRsp.isOK()) {
                        clientQRCodeUrl = urlRsp.getNSLoginRspInfo().getClientqrcodeurl();

                    } else {
                        String error_msg = urlRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(error_msg)?"":error_msg);

                    }
                }
                break;
        }
    }


    @OnClick({R2.id.ns_more_about_fragment_feedback_ll, R2.id.ns_more_about_fragment_update_ll, R2.id.ns_more_about_fragment_download_ll, R2.id.ns_more_about_fragment_develop_ll})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ns_more_about_fragment_feedback_ll) {
            NSRouter.navigateToFragment("/more/appnest/more/about/feedback/fragment" , null);
        } else if (id == R.id.ns_more_about_fragment_update_ll) {
            reportClickEvent("user_checkAPPUpdate", NSUtils.getString(R.string.user_checkAPPUpdate));
            // Starts the update check through the handler, and initHandler deals with the answer.
            sendHandlerMessage(GETLATESTCLIENT);
        } else if (id == R.id.ns_more_about_fragment_download_ll) {
            reportClickEvent("user_showAppQRCode", NSUtils.getString(R.string.user_showAppQRCode));
            NSBaseBundleInfo bundleInfo = new NSBaseBundleInfo();
            // clientQRCodeUrl is still null until a QR code URL response succeeds, and it is
            // passed as it is.
            bundleInfo.param = clientQRCodeUrl;
            NSRouter.navigateToFragment("/more/appnest/more/client/barcode/fragment" , bundleInfo);
        } else if (id == R.id.ns_more_about_fragment_develop_ll) {
            NSRouter.navigateToFragment("/more/appnest/more/about/develop/fragment" , null);
        }
    }

    /**
     * Set only by a successful QR code URL response in initHandler.
     */
    private String clientQRCodeUrl;

    @OnClick(R2.id.ns_more_about_fragment_logo_ll)
    public void onNsMoreAboutFragmentLogoClicked() {
        //隐藏开发者模式
        System.arraycopy(developCount, 1, developCount, 0, developCount.length - 1);
        developCount[developCount.length - 1] = SystemClock.uptimeMillis();
        // Slot 0 now holds the tap four taps back, so five taps within 1000 ms pass the check. For
        // example, taps at 10000, 10200, 10400, 10600 and 10800 give 10800 - 10000 = 800, which
        // triggers the toggle.
        if (SystemClock.uptimeMillis() - developCount[0] <= 1000) {
            // Flips developer mode and saves the settings. Without a settings object nothing is
            // toggled, though the row visibility is still refreshed.
            if (NSGlobal.getInstance().getOaSetInfo()!= null) {
                NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                boolean isDevelop = oaSetInfo.isDevelop();
                if (!isDevelop) {
                    oaSetInfo.setDevelop(true);
                    NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
                    showToast(mActivity, R.string.ns_more_about_develop_open_tip);
                } else {
                    oaSetInfo.setDevelop(false);
                    NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
                    showToast(mActivity, R.string.ns_more_about_develop_close_tip);
                }
            }
            setDevelopShow();
            // Clearing the window means five new taps are needed before the next toggle.
            developCount = new long[5];//初始化数组
        }
    }

    @Override
    protected String getPageName() {
        // Page name comes from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_about);
    }
}
