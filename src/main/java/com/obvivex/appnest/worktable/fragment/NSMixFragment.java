/*
 * Hosts a hybrid app page. It reads an app id from the module's param string, asks the server for
 * that app's details, then either opens the installed copy or downloads it first and opens it once
 * the download completes. Opening reads the app's app.json, picks the home page for this module's
 * alias and loads an NSWebviewFragment into the frame layout. Title bar and button visibility come
 * from the bundle's app params and from the login page params that match the module alias. The
 * request and response pass through the base class's handler messages, and the download observer
 * and EventBus registration follow the fragment lifecycle.
 */
package com.obvivex.appnest.worktable.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.notice.NSNoticeToWebviewEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqInfo;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRsp;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRspInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/worktable/appnest/worktable/mix/html")
public class NSMixFragment extends NSBaseBackFragment {
    /**
     * Set by openApp to the hybrid URL built for the home page; the local of the same name inside
     * openApp holds the raw home path.
     */
    String homeUrl = null;
    /**
     * Assigned in openApp; initView reads it, so its app-param flags apply only when it is already
     * set at view creation.
     */
    NSWebviewBundle nsWebviewBundle;
    @BindView(R.id.ns_worktable_webview_layout)
    FrameLayout nsWorktableWebviewLayout;
    Unbinder unbinder;
    /**
     * Top bar found in findBaseView; initView and refreshTitle hide or show it.
     */
    View titleBar;
    /**
     * Second '&'-separated field of the module param, set in initData. It keys the local app
     * lookup, the detail request, the download item and the observer's task filter.
     */
    public String localAppId;
    /**
     * Non-null while a download is being watched; downloadApp uses it to start at most one
     * download, and onDestroy removes and clears it.
     */
    private DownloadObserver observer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // When the fragment is visible on resume, the visible hint is passed through again so the
        // base class's handling of it runs.
        if (getUserVisibleHint()) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_worktable_fragment_mix, container, false);
        // Binding fills nsWorktableWebviewLayout; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view, not the fragment.
        EventBus.getDefault().register(this);
        // findBaseView must run before the click, data and view setup, because those use backText,
        // backImage and titleBar.
        findBaseView(view);
        backText.setText(getResources().getString(R.string.ns_worktable_string_webview_close));
        showLeftText();
        initClickEvent();
        // initData runs before initView, so the module title is set first and refreshTitle can
        // then replace it with a login page param title.
        initData();
        initView(view);

        // Inside NSWebviewActivity the view is wrapped for swipe-to-go-back; elsewhere the plain
        // view is returned.
        if (getActivity() instanceof NSWebviewActivity) {
            return attachToSwipeBack(view);
        }

        return view;
    }

    /**
     * Only hides elements: a flag of 1 hides that part, and any other value leaves it as laid out.
     * refreshTitle then applies the login page params.
     */
    private void initView(View view) {
        if (nsWebviewBundle != null && nsWebviewBundle.nsAppParam != null) {
            if (nsWebviewBundle.nsAppParam.hiddentitlebutton == 1) {
                titleBar.setVisibility(View.GONE);
            }

            if (nsWebviewBundle.nsAppParam.hiddenbackbutton == 1) {
                backImage.setVisibility(View.GONE);
            }

            if (nsWebviewBundle.nsAppParam.hiddenclosebutton == 1) {
                backText.setVisibility(View.GONE);
            }

            if (nsWebviewBundle.nsAppParam.hiddenstatusbutton == 1) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        refreshTitle();
    }

    /**
     * Walks the login page params whose alias equals the module alias. For any value other than 1
     * it makes the title bar, back image and close text visible, so it can undo an earlier hide.
     * The fullscreen flag is only added here. If several params share the alias, each is applied
     * in turn and the last one wins.
     */
    void refreshTitle() {
        if (mModuleInfo != null) {
            List<NSLoginRspInfo.PageParam> pageParams = NSGlobalSet.getLoginInfo().getPageparams();

            for (NSLoginRspInfo.PageParam param : pageParams) {
                if (param.getAlias().equals(mModuleInfo.getAlias())) {
                    if (param.getHiddentitlebutton() == 1) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                    }

                    if (param.getHiddenbackbutton() == 1) {
                        backImage.setVisibility(View.GONE);
                    } else {
                        backImage.setVisibility(View.VISIBLE);
                    }

                    if (param.getHiddenclosebutton() == 1) {
                        backText.setVisibility(View.GONE);
                    } else {
                        backText.setVisibility(View.VISIBLE);
                    }

                    if (param.getHiddenstatusbutton() == 1) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }

                    // An empty title keeps the title set earlier, such as the module title from
                    // initData.
                    if (NSStringUtils.isNotEmpty(param.getTitle())) {
                        setTitleText(param.getTitle());
                    }
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-applies the page params each time the fragment is shown after being hidden.
        if (!hidden) {
            refreshTitle();
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        titleBar = view.findViewById(R.id.sdk_fragment_topbar_layout);
        // The right button area is hidden on every mixed page.
        hideRightBtnLayout();
    }

    public void initClickEvent() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners finish the host activity unless its class name matches the main
                // activity's, in which case the tap does nothing.
                if (getContext().getClass().getName().equals("com.obvivex.appnest.activity.main.NSMainActivity")) {
                    return;
                }
                ((Activity) getContext()).finish();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext().getClass().getName().equals("com.obvivex.appnest.activity.main.NSMainActivity")) {
                    return;
                }

                ((Activity) getContext()).finish();
            }
        });
    }


    @Override
    public void initButtonCallBack() {

    }

    /**
     * Handles only hybrid modules. The param must split on '&' into exactly three parts; for
     * "x&42&1.0" the app id is "42". split drops trailing empty parts, so "x&42&" gives two parts
     * and nothing happens.
     */
    protected void initData() {
        if (mModuleInfo != null && mModuleInfo.getType().equals("hybrid")) {
            String appParam = mModuleInfo.getParam();
            String[] params = appParam.split("&");
            if (params.length == 3) {
                String appId = params[1];
                String appVersion = params[2];
                localAppId = appId;
                // The app id goes into the app manager's tab list before local apps are refreshed,
                // and then the detail request is queued through the handler.
                NSAppManager.getInstance().tabAppList.add(localAppId);
                NSAppManager.getInstance().refreshLocalApps();
                setTitleText(mModuleInfo.getTitle());
                sendHandlerMessage(GETAPPDETAIL);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Stops download callbacks from reaching this fragment once it is destroyed.
        if (observer != null) {
            NSDownloadManager.getInstance().removeObserver(observer);
            observer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Checked first so unregistering happens only while registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Builds the detail request from the installed copy's version and type when there is
            // one; otherwise no version is sent and the type is fixed at 5.
            case GETAPPDETAIL: // request the app detail
                NSGetAppDetailReqInfo nsGetAppDetailReqInfo = new NSGetAppDetailReqInfo();
                NSApplication localApp = NSAppManager.getInstance().getLocalAppById(localAppId);
                nsGetAppDetailReqInfo.appid = localAppId;
                if (localApp != null) {
                    nsGetAppDetailReqInfo.appversion = localApp.appversion;
                    nsGetAppDetailReqInfo.apptype = localApp.apptype;
                } else {
                    nsGetAppDetailReqInfo.apptype = 5;
                }
                sendHttpMsg(new NSGetAppDetailReqEvent(nsGetAppDetailReqInfo), new NSGetAppDetailRsp());
                break;
            // The handler delivers the response object in msg.obj; any other object type is
            // ignored.
            case 1302: // app detail response
                if (msg.obj instanceof NSGetAppDetailRsp) {
                    NSGetAppDetailRsp nsGetAppDetailRsp = (NSGetAppDetailRsp) msg.obj;
                    if (nsGetAppDetailRsp.isOK()) {
                        NSGetAppDetailRspInfo nsGetAppDetailRspInfo = nsGetAppDetailRsp.nsGetAppDetailRspInfo;
                        // An updateflag of 2 with the app already installed opens the local copy.
                        // Any other case, including an installed app with a different flag,
                        // downloads the app from the detail first.
                        if (nsGetAppDetailRspInfo.updateflag == 2 && NSAppManager.getInstance().isLocal(localAppId)) {
                            openApp();
                        } else {
                            NSApplication app = new NSApplication();
                            NSApplication nsApplication = nsGetAppDetailRspInfo.toLocalApplication();

                            downloadApp(nsApplication);
                        }
                    } else {
                        String resultMessage = nsGetAppDetailRsp.getResultMessage();
                        // A failed response only shows the server message, or an empty toast when
                        // there is none.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }


                break;
            default:
                // Other messages go to the base class handler.
                super.initHandler(msg);
                break;
        }
    }

    /**
     * 调用动态应用下载模块的核心功能接口
     *
     * @param nsApplication
     */
    private void downloadApp(NSApplication nsApplication) {
        // The type is set to 4 before the guard, so it changes even when no new download starts.
        nsApplication.apptype = 4;
        if (observer != null) {
            return;
        }
        // Saved under the app directory and tagged with this fragment's app id, so the observer
        // can pick out its own task.
        NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsApplication.downloadurl, NSUserFileAccessor.APP_PATH);
        nsDownloadItemInfo.appid = localAppId;
        nsDownloadItemInfo.appversion = nsApplication.appversion;
        NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);
        if (observer == null) {
            observer = new DownloadObserver() {
                @Override
                public void update(NSDownloadTask task) {
                    // Only tasks whose app id equals localAppId, ignoring case, are handled; an
                    // empty id on either side never matches.
                    if (NSStringUtils.isNotEmpty(task.nsDownloadItemInfo.appid) &&
                            NSStringUtils.isNotEmpty(localAppId) &&
                            localAppId.equalsIgnoreCase(task.nsDownloadItemInfo.appid)) {
                        if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {//应用下载成功


                            // The version from the download item is copied onto the app, the app
                            // is registered as downloaded with the saved file path, and then it is
                            // opened.
                            nsApplication.appversion = task.nsDownloadItemInfo.appversion;
                            NSAppManager.getInstance().downloadAppComplete(nsApplication, task.nsDownloadItemInfo.saveFileFullPath);
                            openApp();

                        } else if (task.downloadState == NSDownloadTask.NSDownloadState.ERROR) {

                        } else if (task.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {

                        }
                    }
                }
            };
            NSDownloadManager.getInstance().addObserver(observer);
        }

    }

    /**
     * 开始进入应用
     */
    private void openApp() {
        // Runs on the fragment's handler after a 10 ms delay. Each early return leaves the
        // container empty: no local app, no app.json, no homePath object or an empty home path. A
        // missing alias key makes getString throw, and the outer catch logs it.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    NSApplication nsApplication = NSAppManager.getInstance().getLocalAppById(localAppId);
                    if (nsApplication == null) {
                        return;
                    }

                    String scheme = mModuleInfo.getScheme();//跳转参数

                    //读取 App.json配置文件， 获取首页地址
                    String appJsonPath = NSAppManager.getInstance().getLocalH5AppPath() + localAppId + "/" + "app.json";
                    if (!new File(appJsonPath).exists()) {
                        return;
                    }

                    String appJsonContent = NSFileUtils.readFile(appJsonPath, getContext());
                    JSONObject appJsonObj = new JSONObject(appJsonContent);
                    JSONObject appVisitUrlObj = NSJsonUtil.getJSONObject(appJsonObj, "homePath");//首页
                    if (appVisitUrlObj == null) {
                        return;
                    }
                    // homePath is keyed by module alias; this module's alias picks the home page.
                    String homeUrl = appVisitUrlObj.getString(mModuleInfo.getAlias());
                    if (NSStringUtils.isEmpty(homeUrl)) {
                        return;
                    }


                    JSONObject jsonObjScheme = new JSONObject();
                    if (NSStringUtils.isNotEmpty(scheme)) {
                        // The scheme is expanded into a key=value string joined by '&'. Each piece
                        // with exactly one '=' becomes a JSON entry, so "a=1&b&c=2=3" yields
                        // {"a":"1"}.
                        String schemeString = NSAppManager.getInstance().getUrlScheme(getContext(), scheme);    //  key0=value0&key1=value1&key2=value2
                        String[] strings = schemeString.split("&");

                        if (strings.length > 0) {
                            for (int k = 0; k < strings.length; k++) {
                                String keyValueSrc = strings[k];
                                String[] keyValue = keyValueSrc.split("=");
                                if (keyValue.length == 2) {
                                    try {
                                        jsonObjScheme.put(keyValue[0], keyValue[1]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // 首页在应用自己的网页容器中打开
                    if (ishtmlUrl(homeUrl)) {
                        NSMixFragment.this.homeUrl = NSAppManager.getInstance().getHybridUrl(localAppId, homeUrl, jsonObjScheme);
                        nsWebviewBundle = new NSWebviewBundle(NSMixFragment.this.homeUrl);
                        nsWebviewBundle.appid = localAppId;
                        NSWebviewFragment webviewFragment = new NSWebviewFragment();
                        webviewFragment.mNSBaseBundleInfo = nsWebviewBundle;
                        webviewFragment.mModuleInfo = mModuleInfo;
                        // The child web view fragment gets the bundle and the module info before
                        // it is placed into the frame layout.
                        loadRootFragment(R.id.ns_worktable_webview_layout, webviewFragment);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * Compares the end of the lowercased URL with a fixed list of page extensions, so "Index.HTML"
     * matches but "index.html?x=1" does not.
     */
    boolean ishtmlUrl(String url) {
        url = url.toLowerCase();
        if (url.endsWith(".htm") || url.endsWith(".html") || url.endsWith(".stm") || url.endsWith(".aspx") || url.endsWith(".asp") || url.endsWith(".shtm") || url.endsWith(".jsp")) {
            return true;
        }

        return false;
    }

    /**
     * EventBus registration needs at least one subscriber method; this one receives notice events
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeRefresh(NSNoticeToWebviewEvent event) {

    }


    @Override
    public boolean onBackPressedSupport() {
        // Returns true, so every back press counts as consumed here.
        return true;
    }
}
