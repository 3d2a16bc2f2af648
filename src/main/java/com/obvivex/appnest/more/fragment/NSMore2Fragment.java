/*
 * Builds the "more" profile page: the user's portrait, name, signature and employee number, the
 * list of the user's apps, the counts for the moments row, and the rows for settings, clearing
 * data, update, download, about and logout. Most work goes through the base handler: a click or
 * lifecycle step calls sendHandlerMessage with a request code, initHandler sends the HTTP request,
 * and the reply object is handled in a numbered case that checks its type before it updates views,
 * shows a toast or navigates. Views are bound in initView and unbound in onDestroyView. EventBus
 * is registered in onCreate and unregistered in onDestroy. showModel must be set before initView
 * runs, and clientQRCodeUrl is filled by a reply before the download row reads it.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSCircleListBundleInfo;
import com.obvivex.appnest.base.bean.NSFavouriteArticlesBundleInfo;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.bean.NSRealMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.entity.NSUserInfo;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.event.NSLogoutEvent;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListReqInfo;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListRspInfo;
import com.obvivex.appnest.base.net.articlelist.req.NSArticleListReqEvent;
import com.obvivex.appnest.base.net.articlelist.rsp.NSArticleListRsp;
import com.obvivex.appnest.base.net.concernlist.bean.NSConcernListReqInfo;
import com.obvivex.appnest.base.net.concernlist.req.NSConcernListReqEvent;
import com.obvivex.appnest.base.net.concernlist.rsp.NSConcernListRsp;
import com.obvivex.appnest.base.net.getclientqrcodeurl.req.NSGetClientQRCodeUrlReq;
import com.obvivex.appnest.base.net.getclientqrcodeurl.rsp.NSGetClientQRCodeUrlRsp;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientReqInfo;
import com.obvivex.appnest.base.net.getlatestclient.bean.NSGetLatestClientRspInfo;
import com.obvivex.appnest.base.net.getlatestclient.req.NSGetLatestClientReq;
import com.obvivex.appnest.base.net.getlatestclient.rsp.NSGetLatestClientRsp;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberReqInfo;
import com.obvivex.appnest.base.net.getmemberinfo.req.NSGetMemberReq;
import com.obvivex.appnest.base.net.getmemberinfo.rsp.NSGetMemberRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.logout.req.NSLogoutReq;
import com.obvivex.appnest.base.net.logout.rsp.NSLogoutRsp;
import com.obvivex.appnest.base.net.userinfo.bean.NSUserInfoReqInfo;
import com.obvivex.appnest.base.net.userinfo.req.NSUserInfoReqEvent;
import com.obvivex.appnest.base.net.userinfo.rsp.NSUserInfoRsp;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSAppUpdateUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.adapter.NSMoreMyAppAdapter;
import com.obvivex.appnest.more.event.NSMoreFragmentRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through this router path. It acts as the click listener for the three moments rows and
 * as the item listener for the my-app list, and it serves both as a plain page and as a swipe-back
 * page opened with an NSOpenModuleInfo bundle.
 */
@Route(path = "/more/appnest/more/fragment")
public class NSMore2Fragment extends NSBaseBackFragment implements View.OnClickListener,
        NSOnItemViewClickListener {

    /**
     * Created in setMyAppShow; it gives the app list its default vertical layout.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Working copy of the login info's app list, which the adapter is filled from. It keeps its
     * previous contents whenever the login info or its app list is null.
     */
    private List<NSLoginRspInfo.MyAppInfo> myAppInfos = new ArrayList<>();
    /**
     * Inner adapter; it reports item taps to onItemViewClick and is wrapped by
     * mLRecyclerViewAdapter, which is the adapter the recycler view actually holds.
     */
    private NSMoreMyAppAdapter adapter;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * 客户端二维码url
     */
    private String clientQRCodeUrl;

    /**
     * 0 when the fragment has no bundle, 1 when the bundle is an NSOpenModuleInfo. Any other
     * bundle type leaves the value unchanged, so on first creation it stays at the int default 0.
     * At 0 the back arrow is hidden and the view is returned without swipe-back.
     */
    int showModel;

    @BindView(R2.id.ns_more_aboutFragment_download_ll)
    RelativeLayout nsMoreAboutFragmentDownloadLl;
    @BindView(R2.id.ns_more_aboutFragment_update_ll)
    RelativeLayout nsMoreAboutFragmentUpdateLl;
    @BindView(R2.id.ns_more_aboutFragment_feedback_ll)
    RelativeLayout nsMoreAboutFragmentFeedbackLl;
    @BindView(R2.id.ns_more_topFL)
    FrameLayout nsMoreTopFL;
    @BindView(R2.id.ns_more_title_back)
    ImageView nsMoreTitleBack;
    @BindView(R2.id.ns_more_avatar_user_qr)
    ImageView nsMoreAvatarUserQr;
    @BindView(R2.id.ns_more_portrait_layout)
    NSPortraitLayout nsMorePortraitLayout;
    @BindView(R2.id.ns_more_avatar_user_name)
    TextView nsMoreAvatarUserName;
    @BindView(R2.id.ns_more_avatar_user_sign)
    TextView nsMoreAvatarUserSign;
    @BindView(R2.id.ns_more_emploee_number)
    TextView nsMoreEmploeeNumber;
    @BindView(R2.id.ns_more_myApp_recy)
    NSRefreshRecyclerView nsMoreAppRecy;
    @BindView(R2.id.ns_more_collectionRl)
    RelativeLayout collectionLayout;
    @BindView(R2.id.ns_more_app_version)
    TextView mAppVersion;

    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, so the bound view fields
     * are only usable between those two calls.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the @Subscribe handler for NSMoreFragmentRefreshEvent receives events; it is
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current hint back to setUserVisibleHint once the fragment resumes, so
        // anything hooked on that call runs again while the page is visible.
        if (this.getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, the article, circle and favourite counts are
        // requested anew through the USER_INFO case.
        if (!hidden) {
            sendHandlerMessage(USER_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_more2_fragment, container, false);
        // showModel is decided here, before initView, because refreshUserInfo inside initView
        // reads it to decide whether the back arrow is shown.
        if (mNSBaseBundleInfo == null) {
            showModel = 0;
        } else if (mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            showModel = 1;
        }
        initClickEvent();
        initView(view);
        // Plain mode (0) returns the inflated view as is; open-module mode wraps it with
        // attachToSwipeBack so it can be closed by swiping.
        if (showModel == 0) {
            return view;
        }
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initData() {

    }

    public void initClickEvent() {

    }

    private void initView(View view) {
        // This must run before anything below it, because every @BindView field stays null until
        // the bind completes.
        unbinder = ButterKnife.bind(this, view);

        //刷新用户信息
        refreshUserInfo();

        //查询用户的基本信息：消息，朋友圈数量
        sendHandlerMessage(USER_INFO);

        // Each of these reads the login info's policies or ability list and shows or hides its
        // part of the page. setGetClientQRCodeUrlShow can also start a request.
        setMatrixShow();
        setMyAppShow();
        setMomentsShow();
        setGetClientQRCodeUrlShow();

        //初始化推送设置
        initPushSettings();

        //版本号
        String appName = NSActivityUtil.getAppName(mActivity);
        // The label joins the app name and version name with " V"; for example, name "Demo" and
        // version "2.1" give "Demo V2.1".
        String versionName = NSActivityUtil.getVersionName(mActivity);
        mAppVersion.setText(appName + " V" + versionName);

        setLeftImage(R.drawable.ns_sdk_nav_back);

        // The favourites row appears only when the collection feature check returns true;
        // otherwise it is removed from the layout with GONE.
        if (NSUtils.hasCollectionFeature()) {
            //收藏
            collectionLayout.setVisibility(View.VISIBLE);
        } else {
            //收藏
            collectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is always set, because onCreateView always calls initView before returning.
        unbinder.unbind();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_more);
    }

    /**
     * The moments row: my articles, my circles, my favourite articles.
     */
    @Override
    public void onClick(View view) {
        // The circle row shows the progress bar and asks for the concern list; the reply case
        // hides the bar again. The article and favourite rows both build an article list request
        // and send it as an ARTICLE_LIST message.
        int id = view.getId();
        if (id == R.id.ns_more_moments_circle_ll) {
            showProgressBar();
            sendHandlerMessage(CONCERN_LIST);
        } else if (id == R.id.ns_more_moments_article_ll || id == R.id.ns_more_moments_fav_ll) {
            NSArticleListReqInfo reqInfo = new NSArticleListReqInfo();
            Message msg = new Message();
            if (id == R.id.ns_more_moments_article_ll) {
                // My articles are filtered by the logged-in user's uuid. That id is also copied
                // onto the reply so the member page can label its user.
                reqInfo.setUserId(NSGlobalSet.getLoginInfo().getUserinfo().getUseruuid());
                // 2 opens the member article list
                msg.arg1 = 2;
            } else {
                // Favourites are asked for with the fav flag instead of a user id, so the reply
                // carries no user id.
                reqInfo.setFav(1);
                // 1 opens the favourite articles
                msg.arg1 = 1;
            }
            // arg1 travels with the message into the ARTICLE_LIST case, which stores it on the
            // reply object as "to"; the reply case reads it back to pick the destination page.
            msg.what = ARTICLE_LIST;
            msg.obj = reqInfo;
            sendHandlerMessage(msg);
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * Only while no settings are stored yet: push, voice and vibration are set on and saved.
     * Stored settings, as the user left them, are kept.
     */
    private void initPushSettings() {
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        // Whether settings exist is judged only by the settings file being present at its system
        // path; if it is there, the values already held by NSGlobal are left as they are.
        if (!new File(NSUtils.getSysFilePath(NSConstants.SYSTEM_DIRECTORY_SYS, NSConstants.SYSTEM_FILE_SETTING)).exists()) {
            oaSetInfo.setPush(true);
            oaSetInfo.setVoice(true);
            oaSetInfo.setVibration(true);
            NSGlobal.getInstance().saveSettingInfo(oaSetInfo);
        }
    }

    //我的二维码
    private void setMatrixShow() {
        // A vcardflag of 0 hides the QR icon with INVISIBLE, so it still takes up its space; any
        // other value shows it.
        if (NSGlobalSet.getLoginInfo().getPolicies().getVcardflag() == 0) {
            //不显示
            nsMoreAvatarUserQr.setVisibility(View.INVISIBLE);
        } else {
            //显示
            nsMoreAvatarUserQr.setVisibility(View.VISIBLE);
        }
    }

    //朋友圈
    private void setMomentsShow() {
        // Without the moments ability, the header frame is shrunk to 160 dp (converted to pixels
        // for the screen density) and the moments row is removed with GONE. The listeners below
        // are still attached, but a GONE row cannot be tapped.
        if (!canMomentability()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nsMoreTopFL.getLayoutParams();
            params.height = NSActivityUtil.dip2px(mActivity, 160);
            nsMoreTopFL.setLayoutParams(params);
            nsMoreTopFL.findViewById(R.id.ns_more_moments_ll).setVisibility(View.GONE);
        }
        nsMoreTopFL.findViewById(R.id.ns_more_moments_article_ll).setOnClickListener(this);
        nsMoreTopFL.findViewById(R.id.ns_more_moments_circle_ll).setOnClickListener(this);
        nsMoreTopFL.findViewById(R.id.ns_more_moments_fav_ll).setOnClickListener(this);
    }


    /**
     * 设置我的应用显示内容
     */
    private void setMyAppShow() {
        //添加线性布局（默认垂直方向）
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsMoreAppRecy.setLayoutManager(linearLayoutManager);

        adapter = new NSMoreMyAppAdapter(mActivity);
        adapter.setOnItemViewClickListener(this);

        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsMoreAppRecy.setAdapter(mLRecyclerViewAdapter);
        // Load-more is turned off, so the list shows the whole app list in one go.
        nsMoreAppRecy.setRefreshProgressStyle(-1);
        nsMoreAppRecy.setLoadMoreEnabled(false);
        nsMoreAppRecy.setNoPullDownRefresh(false);

        // The first fill of the list happens here; later fills come from onPoliciesChangeNotify.
        refreshMyAppItem();
    }

    /**
     * 下载应用
     */
    private void setGetClientQRCodeUrlShow() {
        // 0 hides the download row, and 1 shows it and requests the QR code URL. Any other value
        // leaves the row as the layout declares it and sends no request.
        int clientqrcodeflag = NSGlobalSet.getLoginInfo().getPolicies().getClientqrcodeflag();
        if (clientqrcodeflag == 0) {
            //客户端二维码获取策略   0:不显示   1:显示
            nsMoreAboutFragmentDownloadLl.setVisibility(View.GONE);
        } else if (clientqrcodeflag == 1) {
            nsMoreAboutFragmentDownloadLl.setVisibility(View.VISIBLE);

            // clientQRCodeUrl stays null until case 1016 handles a successful reply, so a tap on
            // the download row before then passes a null param.
            sendHandlerMessage(GETCLIENTQRCODEURL);
        }
    }


    @Override
    public void onPoliciesChangeNotify() {
        super.onPoliciesChangeNotify();
        //重新刷新myAppInfos列表
        refreshMyAppItem();
    }

    private void refreshMyAppItem() {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        // With a null login info or app list, the clear is skipped and the list keeps its old
        // entries rather than being emptied.
        if (loginInfo != null && loginInfo.getMyapps() != null) {
            myAppInfos.clear();
            myAppInfos.addAll(loginInfo.getMyapps());
        }

        // The adapter update is posted to the recycler view's queue, and the runnable reads
        // myAppInfos when it runs, not when it is posted. The adapter is cleared before addAll, so
        // entries are never duplicated across refreshes.
        nsMoreAppRecy.post(new Runnable() {
            @Override
            public void run() {
                //设置数据到适配器
                adapter.clear();
                adapter.addAll(myAppInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The back arrow is shown only in open-module mode; in plain mode there is nothing to go
        // back to.
        if (showModel == 0) {
            nsMoreTitleBack.setVisibility(View.GONE);
        } else {
            nsMoreTitleBack.setVisibility(View.VISIBLE);
        }

        String photoid = NSGlobalSet.getLoginInfo().getUserinfo().getPhotoid();
        String name = NSGlobalSet.getLoginInfo().getUserinfo().getUsername();
        // A non-empty photo id is turned into a picture URL. Otherwise the portrait is drawn from
        // the name alone, with a 16-size font in the highlight colour on a white background.
        if (null != photoid && !photoid.equals("")) {
            String picUrl = NSConstants.getPhotoUrlByPhotoId(photoid);
            nsMorePortraitLayout.setData(null, name, picUrl);
        } else {
            nsMorePortraitLayout.setFont(16, mActivity.getResources().getColor(R.color.ns_text_highlight_color));
            nsMorePortraitLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.ns_sdk_white));
            nsMorePortraitLayout.setData(null, name, null);
        }
        String signature = NSGlobalSet.getLoginInfo().getUserinfo().getSignature();
        // A signature made only of spaces counts as empty: "  " shows the default sign text, while
        // " hi " shows "hi".
        if (signature != null && signature.trim().length() > 0) {
            nsMoreAvatarUserSign.setText(signature.trim());
        } else {
            nsMoreAvatarUserSign.setText(getString(R.string.ns_more_sign_default));
        }

        // The job-number label is followed by the stored employeeId preference; when that
        // preference is missing, the default "" leaves only the label.
        nsMoreEmploeeNumber.setText(mActivity.getResources().getString(R.string.ns_more_job_number) + NSActivityUtil.getPreference(mActivity, "employeeId", ""));
        nsMoreAvatarUserName.setText(name);
    }

    /**
     * 用户信息刷新的Event
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFragmentRefreshEvent(NSMoreFragmentRefreshEvent event) {
        refreshUserInfo();
    }

    @Override
    public void initHandler(Message msg) {
        // Request codes (USER_INFO, GETMEMBERINFO, GETCLIENTQRCODEURL, GETLATESTCLIENT, LOGOUT,
        // CONCERN_LIST, ARTICLE_LIST) send HTTP calls. Each numbered case accepts msg.obj only
        // when it is the matching reply type, and ignores it otherwise.
        switch (msg.what) {
            case USER_INFO: {
                //查询用户的基本信息，如朋友圈、消息...
                NSUserInfoReqInfo userInfoReqInfo = new NSUserInfoReqInfo();
                sendHttpMsg(new NSUserInfoReqEvent(userInfoReqInfo), new NSUserInfoRsp());
            }
            break;
            case GETMEMBERINFO: {
                NSGetMemberReqInfo getMemberReqInfo = new NSGetMemberReqInfo();
                // Member info is asked for by the login id held in the login info.
                getMemberReqInfo.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
                sendHttpMsg(new NSGetMemberReq(getMemberReqInfo), new NSGetMemberRsp());
            }
            break;
            case 1202:
                // A successful member-info reply only triggers refreshUserInfo, which redraws from
                // the login info in memory. On failure the server message is shown, or an empty
                // toast when there is none.
                if (msg.obj instanceof NSGetMemberRsp) {
                    NSGetMemberRsp rsp = (NSGetMemberRsp) msg.obj;
                    if (rsp.isOK()) {
                        refreshUserInfo();
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(resultMessage)?"":resultMessage);
                    }
                }
                break;
            case 1817: {
                // A successful user-info reply writes the three counts as plain decimal text into
                // the number views inside the header frame; for example, an articleSize of 12
                // shows "12".
                if (msg.obj instanceof NSUserInfoRsp) {
                    NSUserInfoRsp rsp = (NSUserInfoRsp) msg.obj;
                    if (rsp.isOK()) {
                        int articleSize = rsp.getUserInfoRspInfo().getArticleSize();
                        int circleSize = rsp.getUserInfoRspInfo().getCircleSize();
                        int favSize = rsp.getUserInfoRspInfo().getFavSize();
                        ((TextView) nsMoreTopFL.findViewById(R.id.ns_more_moments_article_num)).setText(String.valueOf(articleSize));
                        ((TextView) nsMoreTopFL.findViewById(R.id.ns_more_moments_circle_num)).setText(String.valueOf(circleSize));
                        ((TextView) nsMoreTopFL.findViewById(R.id.ns_more_moments_fav_num)).setText(String.valueOf(favSize));

                    } else {
                        String resultMessage = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
            }
            break;
            case GETCLIENTQRCODEURL: {
                // The overrides only call super; the reply itself is acted on in case 1016.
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
            }
            break;
            case 1016: {
                if (msg.obj instanceof NSGetClientQRCodeUrlRsp) {
                    NSGetClientQRCodeUrlRsp rsp = (NSGetClientQRCodeUrlRsp) msg.obj;
                    if (rsp.isOK()) {

                        // Kept for onNsMoreDownLoadClicked, which hands it to the client QR code
                        // page.
                        clientQRCodeUrl = rsp.getNSLoginRspInfo().getClientqrcodeurl();

                    } else {
                        String errors = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(errors)?"":errors);
                    }
                }
            }
            break;
            case GETLATESTCLIENT: {
                //检查更新

                //更新客户端数据接口
                NSGetLatestClientReqInfo reqInfo = new NSGetLatestClientReqInfo();
                // The app's package name and version name identify this build to the update check.
                reqInfo.setClientid(mActivity.getPackageName());
                reqInfo.setClientversion(NSActivityUtil.getVersionName(mActivity));
                sendHttpMsg(new NSGetLatestClientReq(reqInfo), new NSGetLatestClientRsp() {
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
            break;
            case 1010: {
                // updateFlag 1 offers a dialog that can be declined, and 2 offers one that cannot
                // be dismissed and has no cancel button. 0 only toasts that the app is up to date.
                // Any other value does nothing.
                if (msg.obj instanceof NSGetLatestClientRsp) {
                    NSGetLatestClientRsp rsp = (NSGetLatestClientRsp) msg.obj;
                    if (rsp.isOK()) {
                        final NSGetLatestClientRspInfo latestClientRspInfo = rsp.getNSGetLatestClientRspInfo();
                        final int updateFlag = latestClientRspInfo.getUpdateflag();
                        if(updateFlag==1){//普通更新
                            AlertDialog dlg =new AlertDialog.Builder(mActivity)
                                    .setTitle(getResources().getString(R.string.ns_more_about_dialog_title))
                                    .setMessage(latestClientRspInfo.getReleasenotes())
                                    .setPositiveButton(getResources().getString(R.string.ns_more_about_dialog_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String downloadUrl = latestClientRspInfo.getUpdateurl();
                                            // The update URL is read from the reply when the
                                            // button is pressed, and passed to the update helper
                                            // with no extra option.
                                            NSAppUpdateUtil.normalUpdate(mActivity,downloadUrl,null);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.ns_more_about_dialog_cancle), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .create();
                            dlg.show();

                        }else if(updateFlag==2){//强制更新
                            AlertDialog dlg = new AlertDialog.Builder(mActivity)
                                    .setTitle(getResources().getString(R.string.ns_more_about_dialog_title))
                                    .setMessage(latestClientRspInfo.getReleasenotes())
                                    .setPositiveButton(getResources().getString(R.string.ns_more_about_dialog_confirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String downloadUrl = latestClientRspInfo.getUpdateurl();
                                            NSAppUpdateUtil.normalUpdate(mActivity,downloadUrl,null);
                                        }
                                    }).
                                            create();
                            // Turning off cancelable stops the back key and outside taps from
                            // closing the forced-update dialog, so the confirm button is the only
                            // choice offered.
                            dlg.setCancelable(false);
                            dlg.show();
                        }else if(updateFlag==0){
                            showToast(getResources().getString(R.string.ns_more_about_update_new));
                        }
                    } else {

                        String errors = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(errors)?"":errors);
                    }
                }
            }
            break;
            case LOGOUT: {
                /**
                 * 退出校验
                 */
                showProgressBar();
                // msg.obj must be the NSLogoutReq built in the exit dialog; the cast would throw
                // for anything else. onFinish hides the progress bar whether the call succeeds or
                // fails.
                sendHttpMsg((NSLogoutReq) msg.obj, new NSLogoutRsp() {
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
                        NSMore2Fragment.this.hideProgressBar();
                    }
                });
            }
            break;
            case 1006: {
                if (msg.obj instanceof NSLogoutRsp) {
                    NSLogoutRsp rsp = (NSLogoutRsp) msg.obj;
                    if (rsp.isOK()) {
                        // A confirmed logout is broadcast so other subscribers can react, before
                        // the local release below runs.
                        EventBus.getDefault().post(new NSLogoutEvent());
                    } else {
                        String errors = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(errors)?"":errors);
                    }
                }
                /**
                 * 无论校验成功与否就进行退出处理
                 */
                releaseAndGoLogin(mActivity);
                hideProgressBar();
            }
            break;
            case CLEARUSERDATASUCESS: {
                // Hides the progress bar that the clear-data dialog showed before calling
                // clearAllUserData with this fragment's handler.
                hideProgressBar();
            }
            break;
            case 1806: {
                if (msg.obj instanceof NSArticleListRsp) {
                    NSArticleListRsp rsp = (NSArticleListRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSArticleListRspInfo listRspInfo = rsp.getArticleListRspInfo();
                        List<NSArticleDetail> detailList = listRspInfo.getArticleList();
                        // "to" is the arg1 set by onClick and copied onto the reply in the
                        // ARTICLE_LIST case. 1 opens the favourites fragment and 2 opens the
                        // member article activity; any other value opens nothing.
                        int to = rsp.getTo();
                        if (to == 1) {
                            NSFavouriteArticlesBundleInfo bundleInfo = new NSFavouriteArticlesBundleInfo(listRspInfo.getTimestamp(), detailList);
                            NSRouter.navigateToFragment("/moments/appnest/favourite_articles/fragment", bundleInfo);
                        } else if (to == 2) {
                            NSUserInfo userInfo = listRspInfo.getUserInfo();
                            // The reply's user info gets the user id carried over from the
                            // request, so the member page knows whose articles it lists.
                            userInfo.setUserId(rsp.getUserId());
                            NSRealMemberBundleInfo memberBundleInfo = new NSRealMemberBundleInfo(listRspInfo.getTimestamp(), detailList, userInfo);
                            NSRouter.navigateToActivity(mActivity, "/moments/appnest/member_article_list/activity", memberBundleInfo);
                        }

                    } else {
                        String errors = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(errors)?"":errors);
                    }
                }
            }
            break;
            case 1805: {
                if (msg.obj instanceof NSConcernListRsp) {
                    NSConcernListRsp rsp = (NSConcernListRsp) msg.obj;
                    if (rsp.isOK()) {
                        List<NSCircleInfo> concerns = rsp.getConcernListRspInfo().getConcerns();
                        List<NSCircleInfo> recommends = rsp.getConcernListRspInfo().getRecommends();
                        // Followed and recommended circles are passed together to the community
                        // list page.
                        NSRouter.navigateToFragment("/moments/appnest/community_list/fragment", new NSCircleListBundleInfo(concerns, recommends));
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(resultMessage)?"":resultMessage);
                    }
                }
                // Placed outside the type check, so the progress bar from the circle row is hidden
                // even when msg.obj is not a concern-list reply.
                hideProgressBar();
            }
            break;
            case CONCERN_LIST: {
                NSConcernListReqInfo concernListReqInfo = new NSConcernListReqInfo();
                sendHttpMsg(new NSConcernListReqEvent(concernListReqInfo), new NSConcernListRsp());
            }
            break;
            case ARTICLE_LIST: {
                if (msg.obj instanceof NSArticleListReqInfo) {
                    // Despite its name, this holds the whole request. The reply object is
                    // pre-loaded with the destination from arg1 and the request's user id, because
                    // case 1806 reads both back; for favourites the user id is unset.
                    NSArticleListReqInfo userId = (NSArticleListReqInfo) msg.obj;
                    NSArticleListReqEvent event = new NSArticleListReqEvent(userId);
                    NSArticleListRsp rsp = new NSArticleListRsp();
                    rsp.setTo(msg.arg1);
                    rsp.setUserId(userId.getUserId());
                    sendHttpMsg(event, rsp);
                }
            }
            break;
        }
    }

    @OnClick(R2.id.ns_more_system_setting_loginout_rl)
    public void onNsMoreSystemSettingLoginoutRlClicked() {

        // Asks for confirmation before logging out; cancel closes the dialog and does nothing
        // else.
        AlertDialog dlg = new AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_more_exit_dialog_title))
                .setPositiveButton(getResources().getString(R.string.ns_more_exit_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportClickEvent("app_exit", NSUtils.getString(R.string.app_exit));

                        /**
                         * exit noti
                         */
                        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                        // The logout request uses the ip and port from the stored settings. If
                        // those settings are null, confirming only reports the click, and no
                        // logout message is sent.
                        if (oaSetInfo != null) {
                            // The reload flag is set before the logout request goes out, so it is
                            // already true when the logout reply is handled.
                            NSSDKApplication.appReload = true;
                            NSLogoutReq ns_logout_req = new NSLogoutReq(oaSetInfo.getIp(), oaSetInfo.getPort());
                            Message msg = new Message();
                            msg.what = LOGOUT;
                            msg.obj = ns_logout_req;
                            sendHandlerMessage(msg);
                        }
                    }
                }).
                setNegativeButton(getResources().getString(R.string.ns_more_exit_dialog_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).
                create();
        dlg.show();
    }

    @OnClick(R2.id.ns_more_aboutFragment_feedback_ll)
    public void onNsMoreFeedBackClicked() {

        // Opens the feedback page with no bundle.
        NSRouter.navigateToFragment("/more/appnest/more/about/feedback/fragment",null);
    }

    @OnClick(R2.id.ns_more_aboutFragment_download_ll)
    public void onNsMoreDownLoadClicked() {
        reportClickEvent("user_showAppQRCode", NSUtils.getString(R.string.user_showAppQRCode));

        NSBaseBundleInfo nsBaseBundleInfo = new NSBaseBundleInfo();
        // The param may be null if the QR code URL reply has not arrived or failed.
        nsBaseBundleInfo.param = clientQRCodeUrl;
        NSRouter.navigateToFragment("/more/appnest/more/client/barcode/fragment", nsBaseBundleInfo);
    }

    @OnClick(R2.id.ns_more_aboutFragment_update_ll)
    public void onNsMoreUpdateClicked() {
        reportClickEvent("user_checkAPPUpdate", NSUtils.getString(R.string.user_checkAPPUpdate));
        // The update check runs through the GETLATESTCLIENT case, and its reply is handled in case
        // 1010.
        sendHandlerMessage(GETLATESTCLIENT);
    }

    @OnClick(R2.id.ns_more_title_back)
    public void onNsMoreTitleBackClicked() {
        // Closes this fragment; the arrow is visible only in open-module mode.
        closeFragment();
    }

    @OnClick(R2.id.ns_more_avatar_user_qr)
    public void onNsMoreAvatarUserQrClicked() {
        reportClickEvent("user_showUserQRCode", NSUtils.getString(R.string.user_showUserQRCode));

        // Opens the user's own QR code page, which is separate from the client download QR page.
        NSRouter.navigateToFragment("/more/appnest/more/my/barcode/fragment", null);
    }

    @OnClick(R2.id.ns_more_portrait_layout)
    public void onNsMorePortraitLayoutClicked() {
        // The portrait and the user name both open the same avatar page.
        NSRouter.navigateToFragment("/more/appnest/more/avatar/fragment", null);
    }

    @OnClick({R2.id.ns_more_avatar_user_name})
    public void onNsMoreAvatarUserNameClicked() {
        NSRouter.navigateToFragment("/more/appnest/more/avatar/fragment", null);
    }

    @OnClick(R2.id.ns_more_avatar_user_sign_ll)
    public void onNsMoreAvatarUserSignClicked() {
        // The signature editor receives position 0, type 1, the PERSON_SIGN name and the trimmed
        // current signature, or "" when there is none.
        NSUserParam param = new NSUserParam();
        param.setPosition(0);
        param.setParamType(1);
        param.setParamName(NSPersonFragment.PERSON_SIGN);
        String signature = NSGlobalSet.getLoginInfo().getUserinfo().getSignature();
        param.setParamValue(signature != null ? signature.trim() : "");

        NSRouter.navigateToFragment("/more/appnest/more/avatar/signature/fragment", param);
    }

    @OnClick(R2.id.ns_more_collectionRl)
    public void onNsMoreCollectionRlClicked() {
        NSRouter.navigateToFragment("/more/appnest/more/favourite_list/fragment", null);
    }

    @OnClick(R2.id.ns_more_setting_rl)
    public void onNsMoreSettingRlClicked() {
        NSRouter.navigateToFragment("/more/appnest/more/system/setting/fragment", null);
    }

    @OnClick(R2.id.ns_more_clear_rl)
    public void onNsMoreClearRlClicked() {
        // The framework AlertDialog is used here, while the other dialogs in this fragment use the
        // support version.
        android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(mActivity)
                .setTitle(null)
                .setMessage(getResources().getString(R.string.ns_more_dialog_text))
                .setPositiveButton(getResources().getString(R.string.ns_more_dialog_confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress bar stays visible until the CLEARUSERDATASUCESS case hides
                        // it.
                        showProgressBar();
                        reportClickEvent("user_clearChartRecord", NSUtils.getString(R.string.user_clearChartRecord));
                        NSGlobalSet.clearAllUserData(getHandler());
                    }
                }).
                setNegativeButton(getResources().getString(R.string.ns_more_dialog_cancle), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).
                create();
        dlg.show();
    }

    @OnClick(R2.id.ns_more_about_rl)
    public void onNsMoreAboutRlClicked() {

        new NSOpenModuleInfo().titleText = getString(R.string.ns_more_about);
        // The about page is opened with no bundle.
        NSRouter.navigateToFragment("/more/appnest/more/about/fragment", null);
    }

    /**
     * 判断朋友圈权限
     *
     * @return true可见 false不可见
     */
    public boolean canMomentability() {
        // With login info present but no ability list, moments are allowed by default. With no
        // login info the result is false. Otherwise it is true only when momentsability is exactly
        // 1; for example, 0 or 2 hide the moments row.
        if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getAbilitylist() == null) {
            return true;
        }
        return !(NSGlobalSet.getLoginInfo() == null || NSGlobalSet.getLoginInfo().getAbilitylist() == null) && NSGlobalSet.getLoginInfo().getAbilitylist().getMomentsability() == 1;
    }

    @Override
    public void onItemViewClick(Object item, View view, int position) {
        // Items come from the adapter filled with MyAppInfo entries, so this cast matches what the
        // list holds.
        NSLoginRspInfo.MyAppInfo myAppInfo = (NSLoginRspInfo.MyAppInfo) item;

        NSOpenAppEvent openAppEvent = new NSOpenAppEvent();
        openAppEvent.appid = myAppInfo.getAppid();
        openAppEvent.appname = myAppInfo.getAppname();
        openAppEvent.apptype = myAppInfo.getApptype();
        // The fragment itself travels with the event so the handler of the callback knows which
        // page asked for the app.
        openAppEvent.openFragment = NSMore2Fragment.this;
        // Opening the app is handed to the application's module callback, keyed by this code and
        // route path, rather than being navigated here.
        NSBaseCallBackBean nsBaseCallBackBean = new NSBaseCallBackBean(0x1002, "/worktable/nsappmanager/openapp");
        nsBaseCallBackBean.customData = openAppEvent;
        NSSDKApplication.getInstance().onModuleEventCallBack(nsBaseCallBackBean);
    }
}
