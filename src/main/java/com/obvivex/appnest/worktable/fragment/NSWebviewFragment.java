package com.obvivex.appnest.worktable.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.appnest.seekcybeacon.SeekcyBeaconUtils;
import com.donkingliang.imageselector.entry.Image;
import com.google.zxing.client.android.CaptureActivity;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.base.bean.NSScanCallbackInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.entity.NSBlueScanInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSSystemContact;
import com.obvivex.appnest.base.event.NSAppDownloadStateEvent;
import com.obvivex.appnest.base.event.NSApplicationChangeEvent;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSSendMessageEvent;
import com.obvivex.appnest.base.event.channel.NSChannelToWebviewEvent;
import com.obvivex.appnest.base.event.notice.NSNoticeToWebviewEvent;
import com.obvivex.appnest.base.event.pay.NSPayResEvent;
import com.obvivex.appnest.base.event.share.NSOneKeyShareItemEvent;
import com.obvivex.appnest.base.event.share.NSShareEvent;
import com.obvivex.appnest.base.event.tencentmap.NSTencentLocationEvent;
import com.obvivex.appnest.base.event.vpn360.NSVPN360RspEvent;
import com.obvivex.appnest.base.event.vpn360.NSVPN360StatusChangeEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSBluetoothScanResultListener;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.setcollection.req.NSSetCollectionReqEvent;
import com.obvivex.appnest.base.net.setcollection.rsp.NSSetCollectionRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.util.NSnewFileUtils;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSSelectCloudDocEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.videorecord.event.NSVideoRecordMessageEvent;
import com.obvivex.appnest.videorecord.model.NSVideoInfo;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.R2;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.alipay.PayResult;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSDeskApp;
import com.obvivex.appnest.worktable.appmanage.NSDeskCategory;
import com.obvivex.appnest.worktable.entity.CustomURLEncoder;
import com.obvivex.appnest.worktable.html.NSHtmlBridgeUtils;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqInfo;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRsp;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRspInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListReqEvent;
import com.obvivex.appnest.worktable.net.NSGetApplistReqInfo;
import com.obvivex.appnest.worktable.net.NSGetApplistRsp;
import com.obvivex.appnest.worktable.net.NSGetApplistRspInfo;
import com.obvivex.appnest.worktable.net.NSGetDeskAppReqEvent;
import com.obvivex.appnest.worktable.net.NSGetDeskAppReqInfo;
import com.obvivex.appnest.worktable.net.NSGetDeskAppRsp;
import com.obvivex.appnest.worktable.net.NSGetDeskAppRspInfo;
import com.yanzhenjie.album.task.ThumbnailBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Html5 Fragment
 */

@Route(path = "/worktable/appnest/worktable/webview/html")
public class NSWebviewFragment extends NSBaseBackFragment {

    /**
     * Bridge script text read from the bundled asset in onCreate and kept in a static, so later
     * instances skip the read; insertJs runs it in the page, and an empty read leaves nothing to
     * inject until a later onCreate reads it again.
     */
    static String bridgeJs;
    /**
     * Result message of the last onCreateWindow, kept static because the new window opens in a
     * separate webview activity whose fragment must pick it up: that fragment's initData sees a
     * bundle without a URL, sets its own WebView on the transport, sends the message and clears
     * this field, so each message is used once.
     */
    static Message openWindowMessage;

    private static final String tag = "NSWebviewFragment";

    /**
     * Permission request codes passed to requestPermission by startCamera and startGallery;
     * requestPermissionRes matches them to start the camera or a picker. They are kept apart from
     * the activity request codes below, which come back through onActivityResult.
     */
    private static final int CAMERA = 10000;
    private static final int GALLERY_PHOTO = 100001;
    private static final int GALLERY_VIDEO = 10002;
    private static final int GALLERY_ALL = 10003;

    /**
     * Activity request codes handled in onActivityResult: the gallery result is turned into a file
     * and finished by singleChoiceCallback, the camera result likewise with its pre-set output
     * file, and the crop result reports the crop file.
     */
    public static final int CODE_GALLERY_REQUEST = 160;
    public static final int CODE_CAMERA_REQUEST = 161;
    public static final int CODE_CROP_REQUEST = 162;

    @BindView(R2.id.ns_worktable_webview_layout)
    FrameLayout nsWorktableWebviewLayout;

    @BindView(R2.id.progressBar)
    ProgressBar progressBar;

    @BindView(R2.id.ns_sdk_righttitle2)
    TextView nsSdkRighttitle2;

    private View view;

    Unbinder unbinder;

    /**
     * Callback id of the first right title button, set by showRightButton; onRightButtonClick only
     * calls back while it is above 0, so the initial -1 and an id of 0 both leave clicks without a
     * page callback.
     */
    int rightClickbackId = -1;

    /**
     * Besides being loaded, it is what reloadApp reloads and the reference origin for isAppPage,
     * which uses firstPageUrl only while this is null.
     */
    String homeUrl = null;//页面地址

    /**
     * Set to the starting URL by onPageStarted and cleared by plusReady, so it works as a
     * once-per-load flag: plusReady returns early while it is empty or null, and further 100%
     * reports for the same load do nothing.
     */
    public String currentLoadUlr = "";

    /**
     * Observer created by downloadApp for this fragment's app package; while it is non-null, later
     * downloadApp calls return before queuing, so one fragment queues at most one download of its
     * app. Removed in onDestroyView.
     */
    private DownloadObserver observer;
    private NSSendCallBackListener sendCallbackListener;

    private NSWebViewClient nsWebViewClient;
    private NSWebChromeClient nsWebChromeClient;

    private ValueCallback<Uri> mUploadMessage;
    /**
     * File chooser callback held from onShowFileChooser until the picker returns; it is answered
     * with the chosen file Uri or with null and then cleared, so the page's file input does not
     * stay waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Uri of the picked or captured image, in FileProvider form on Android N and above;
     * singleChoiceCallback passes it to the crop activity as the source.
     */
    private Uri imgChoiceUrl;

    /**
     * Request codes for the system contact picker and for the WebView file chooser, both handled
     * in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_MEMBER = 164;
    public static final int REQUEST_FILE_PICKER = 165;

    /**
     * Reads the bridge script only when the static copy is still empty, then registers the app
     * download observer before any view exists, so download events can reach the page as soon as
     * one is loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(NSStringUtils.isEmpty(bridgeJs)) {
            bridgeJs = NSFileUtils.readFile("assets:/bridgeclient", getContext());
        }

        initDownloadAppOberver();

    }

    /**
     * 如果页面有字段监听了resume事件，则通知页面
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        // Runs 100 ms later; if applicationChage fired activate less than 500 ms before that
        // moment, resumeJS drops the resume event, so the page does not get both for one return to
        // the front.
        nsWorktableWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeJS();
            }
        },100);

    }

    /**
     * Mirrors onResume: after 100 ms the page gets a pause event unless inactivateCallback stamped
     * lastInactiveTime less than 500 ms earlier.
     */
    @Override
    public void onPause() {
        super.onPause();

        //如果页面有字段监听了pause事件，则通知页面
        nsWorktableWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseJS();
            }
        },100);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Order matters: ButterKnife binding and findBaseView supply the views (top bar, back text and
     * image) that initClickEvent, initData and initView touch, and the EventBus registration made
     * here is undone in onDestroyView. initData issues the first loadUrl before initView applies
     * the settings, clients and JavaScript interfaces.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ns_worktable_fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, root);

        EventBus.getDefault().register(this);

        findBaseView(root);
        backText.setText(getResources().getString(R.string.ns_worktable_string_webview_close));
        showLeftText();

        initClickEvent();

        initData();

        initView(root);

        // Only the standalone webview activity gets swipe-to-close wrapping; in any other host,
        // such as a tab, the inflated root is returned as is.
        if(getActivity() instanceof NSWebviewActivity) {
            return attachToSwipeBack(root);
        }
        else {
            return root;
        }

    }

    /**
     * Top bar found by findBaseView; initView and refreshTitle hide or show it, so findBaseView
     * has to run before either.
     */
    View titleBar;

    /**
     * Applies WebView settings, attaches new client instances, applies the bundle's visibility
     * flags and the module's page params, and adds the JavaScript interfaces. reloadApp calls it
     * again with null for a freshly created WebView, which works because root is not read here.
     */
    private void initView(View root) {

        WebSettings webSettings = nsWorktableWebview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        // Turned off again a few lines below; the later call wins, so pinch zoom from the built-in
        // controls stays while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        // Together with JavaScriptCanOpenWindowsAutomatically below, this routes window.open and
        // new-window links to onCreateWindow, which opens them in a separate webview activity.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);// 显示放大缩小
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);//设置支持Dom Storage
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Every load bypasses the HTTP cache, and onDestroyView and reloadApp also clear the
        // cache, so pages are fetched fresh each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // New instances each time initView runs, so after reloadApp these fields point at the
        // clients of the current WebView; onPageFinished resets lastUrl through the chrome client
        // field.
        nsWebViewClient = new NSWebViewClient();
        nsWebChromeClient = new NSWebChromeClient();

        nsWorktableWebview.setWebViewClient(nsWebViewClient);
        nsWorktableWebview.setWebChromeClient(nsWebChromeClient);

        //设置webview的参数

        if(nsWebviewBundle != null && nsWebviewBundle.nsAppParam != null) {

            // A flag value of 1 hides the view; any other value leaves it as it is, unlike
            // refreshTitle, which also shows views again explicitly.
            if(nsWebviewBundle.nsAppParam.hiddentitlebutton == 1) {
                titleBar.setVisibility(View.GONE);
            }

            if(nsWebviewBundle.nsAppParam.hiddenbackbutton == 1) {
                backImage.setVisibility(View.GONE);
            }

            if(nsWebviewBundle.nsAppParam.hiddenclosebutton == 1) {
                backText.setVisibility(View.GONE);
            }

            // Adds fullscreen to the host activity's window; nothing in this class clears the
            // flag, so it stays for the rest of that activity.
            if(nsWebviewBundle.nsAppParam.hiddenstatusbutton == 1) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

        }

        // Runs after the bundle flags, so for module pages the matching login page params have the
        // last say on visibility and title.
        refreshTitle();

        // Added last and on every initView call, so the interfaces are bound to whichever WebView
        // is current, including the one reloadApp creates.
        initJavaInterface();

    }

    /**
     * Looks up the module's alias in the login response's page params and applies each matching
     * entry: value 1 hides the top bar, back image or close text and any other value shows it, 1
     * for the status flag adds fullscreen, and a non-empty title replaces the title text. Does
     * nothing when mModuleInfo is null; when several entries share the alias, the last one wins.
     */
    void refreshTitle() {

        if(mModuleInfo != null) {
            //设置webview的参数
            NSLoginRspInfo nsLoginRspInfo = NSGlobalSet.getLoginInfo();

            for(NSLoginRspInfo.PageParam pageParam : nsLoginRspInfo.getPageparams()) {
                if(pageParam.getAlias().equals(mModuleInfo.getAlias())) {
                    if(pageParam.getHiddentitlebutton() == 1) {
                        titleBar.setVisibility(View.GONE);
                    }
                    else {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    if(pageParam.getHiddenbackbutton() == 1) {
                        backImage.setVisibility(View.GONE);
                    }
                    else {
                        backImage.setVisibility(View.VISIBLE);
                    }
                    if(pageParam.getHiddenclosebutton() == 1) {
                        backText.setVisibility(View.GONE);
                    }
                    else {
                        backText.setVisibility(View.VISIBLE);
                    }
                    if(pageParam.getHiddenstatusbutton() == 1) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }

                    if(NSStringUtils.isNotEmpty(pageParam.getTitle())) {
                        setTitleText(pageParam.getTitle());
                    }
                }
            }
        }

    }

    /**
     * Called when a fragment transaction hides or shows this fragment: showing re-applies the
     * title settings and sends resume, hiding sends pause, each subject to the 500 ms guards in
     * resumeJS and pauseJS.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden) {
            refreshTitle();
         }
        if(hidden) {
            pauseJS();
        }
        else {
            resumeJS();
        }
    }

    @Override
    public void hideRightButton() {
        mRightTitle.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
    }

    /**
     * The work is posted to the fragment's handler, so the button views change on that handler's
     * thread whatever thread the bridge call came from.
     */
    @Override
    public void showRightButton(final String text, final String iconPath, final int callbackId) {

        getHandler().post(new Runnable() {
            @Override
            public void run() {

                showRightBtnLayout();

                initRightButtonCallBack();

                // Stored for onRightButtonClick rather than captured in a listener, so each call
                // replaces the previous button callback.
                rightClickbackId = callbackId;

                if(NSStringUtils.isNotEmpty(text)) {
                    showRightTxt(text);
                } else {
                    hideRightTxt();
                }

                if(NSStringUtils.isNotEmpty(iconPath)) {
                    // The icon path is resolved by the app manager against the local app id; if
                    // decoding returns null the image keeps its current visibility, while an empty
                    // path hides it.
                    Bitmap icon = BitmapFactory.decodeFile(NSAppManager.getInstance().getFileFullPath(NSWebviewFragment.this, iconPath,localAppId));
                    if(icon != null) {
                        mRightImage.setVisibility(View.VISIBLE);
                        mRightImage.setImageBitmap(icon);
                    }
                }
                else {
                    mRightImage.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void hideRightButton2() {
        mRightImage2.setVisibility(View.GONE);
        nsSdkRighttitle2.setVisibility(View.GONE);
    }

    @Override
    public void showRightButton2(final String text, final String iconPath, final int callbackId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {

                // Unlike the first button, the callback id is captured by this listener, and every
                // tap is reported through callBackRepeat with an empty JSON object. Only the image
                // gets a listener; the text view here has none.
                mRightImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBackRepeat(callbackId,new JSONObject());
                    }
                });

                showRightBtnLayout();

                if(NSStringUtils.isNotEmpty(text)) {
                    nsSdkRighttitle2.setVisibility(View.VISIBLE);
                    nsSdkRighttitle2.setText(text);
                }
                else {
                    nsSdkRighttitle2.setVisibility(View.GONE);
                }

                if(NSStringUtils.isNotEmpty(iconPath)) {
                    Bitmap icon = BitmapFactory.decodeFile(NSAppManager.getInstance().getFileFullPath(NSWebviewFragment.this, iconPath,localAppId));
                    if(icon != null) {
                        mRightImage2.setVisibility(View.VISIBLE);
                        mRightImage2.setImageBitmap(icon);
                    }
                }
                else {
                    mRightImage2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRightButtonClick(View view) {
        super.onRightButtonClick(view);

        // Ids of 0 or below, including the initial -1, send nothing to the page.
        if(rightClickbackId > 0) {
            callBackRepeat(rightClickbackId,new JSONObject());
        }

    }

    /**
     * After the base class finds its views, keeps the top bar for later visibility changes and
     * starts with the right-button area hidden until showRightButton or showRightButton2 shows it.
     */
    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);

        titleBar = view.findViewById(R.id.sdk_fragment_topbar_layout);

        hideRightBtnLayout();
    }

    /**
     * Wires the close text and back image. Closing finishes the host activity, except when the
     * host's class name equals the main activity name checked here, in which case the tap does
     * nothing.
     */
    public void initClickEvent() {

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext().getClass().getName().equals("com.obvivex.appnest.activity.main.NSMainActivity"))
                {
                    return;
                }
                ((Activity)getContext()).finish();
            }
        });

        // When the page has asked to handle back itself (backListen), the tap becomes a back DOM
        // event; otherwise it steps back in history if canGoBack allows, and else closes the host
        // activity under the same main-activity exception as the close text.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(backListen) {
                    backCallback();
                }
                else {

                    if(canGoBack()) {

                        nsWorktableWebview.goBack();

                    }
                    else {

                        if(getContext().getClass().getName().equals("com.obvivex.appnest.activity.main.NSMainActivity"))
                        {
                            return;
                        }
                        ((Activity)getContext()).finish();
                    }

                }
            }
        });

    }

    /**
     * Narrows WebView's own answer: returns false when going back would land on a bundled asset
     * page, or when the current page is the first page this fragment finished loading, even if
     * WebView still holds entries behind it.
     */
    @Override
    public boolean canGoBack() {

        WebBackForwardList webBackForwardList = nsWorktableWebview.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();

        if(webBackForwardList.getSize() >= 2
                && currentIndex == 1
                && webBackForwardList.getItemAtIndex(0).getUrl().contains("android_asset")
                ) {
            return false;
        }

        // firstPageUrl is the first finished page other than the loading asset, so back from it
        // closes the page or leaves the press to the host instead of revisiting earlier entries.
        if(NSStringUtils.isNotEmpty(nsWorktableWebview.getUrl()) && nsWorktableWebview.getUrl().equals(firstPageUrl) ) {
            return false;
        }

        return nsWorktableWebview.canGoBack();

    }

    /**
     * Chooses what to load from two sources: a webview bundle (URL or pending new window) takes
     * precedence, else the module info (local or remote HTML5 app). With neither, nothing is
     * loaded.
     */
    protected void initData() {

        if (mNSBaseBundleInfo != null) {
            // The base bundle is cast without a check, so this fragment has to be opened with an
            // NSWebviewBundle.
            nsWebviewBundle = (NSWebviewBundle) mNSBaseBundleInfo;
            if (NSStringUtils.isNotEmpty(nsWebviewBundle.url)) {
                homeUrl = nsWebviewBundle.url;
                nsWorktableWebview.loadUrl(homeUrl);
            } else {//需要新建窗口

                // An empty URL marks a window opened by onCreateWindow: this fragment's WebView
                // becomes the target of the stored transport and the message is sent, which makes
                // WebView show the new window's content here. The static is then cleared so no
                // other fragment reuses it; if it is already null, the WebView stays empty.
                if(openWindowMessage != null) {
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) openWindowMessage.obj;
                    transport.setWebView(nsWorktableWebview);
                    openWindowMessage.sendToTarget();
                    openWindowMessage = null;
                }

            }
            // Used later for icon paths, new-window bundles and matching download tasks to this
            // app.
            localAppId = nsWebviewBundle.appid;
        }
        else if (mModuleInfo != null) {

            // A local HTML5 module's param is split on '&' and must have exactly three parts, the
            // second being the app id; e.g. "a&1024&index.html" gives id "1024". Any other part
            // count loads nothing.
            if(mModuleInfo.getType().equals("local_html5")) {

                String[] params = mModuleInfo.getParam().split("&");
                if(params.length == 3) {

                    String id = params[1];
                    String path = params[2];

                    localAppId = id;

                    // The app is recorded as a tab app and the local list refreshed before the
                    // detail request; the GETAPPDETAIL message sends that request, and its 1302
                    // response either opens the local copy or downloads the package.
                    NSAppManager.getInstance().tabAppList.add(localAppId);
                    NSAppManager.getInstance().refreshLocalApps();

                    setTitleText(mModuleInfo.getTitle());

                    // Shown while the app detail is fetched and possibly downloaded; the chrome
                    // client hides it once a page reaches 100% progress.
                    progressBar.setVisibility(View.VISIBLE);

                    sendHandlerMessage(GETAPPDETAIL);
                }

            }
            else if(mModuleInfo.getType().equals("remote_html5")) {

                // A remote HTML5 module's param is used directly as the URL to load.
                setTitleText(mModuleInfo.getTitle());

                homeUrl = mModuleInfo.getParam();
                nsWorktableWebview.loadUrl(homeUrl);
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Teardown: the WebView is cleared and destroyed, views unbound, the EventBus registration
     * dropped, both download observers removed and the network receiver unregistered if insertJs
     * registered one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (nsWorktableWebview != null) {
            nsWorktableWebview.clearCache(true);
            nsWorktableWebview.removeAllViews();
            nsWorktableWebview.destroy();
        }

        unbinder.unbind();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        NSDownloadManager.getInstance().removeObserver(observer);

        if(networkListener != null) {
            getContext().unregisterReceiver(networkListener);
        }

        NSDownloadManager.getInstance().removeObserver(appObserver);

    }
    //---------------------------------------------------------------------------

    @Override
    public void initHandler(final Message msg) {

        // Codes 1301 to 1303 carry HTTP responses for the app list, app detail and desk apps;
        // GETAPPLIST, GETDESKAPP and GETAPPDETAIL are triggers that send those requests; any other
        // code goes to the base handler. A failed response shows its result message as a toast, or
        // an empty toast when there is none.
        switch (msg.what) {
            case 1301:
                if (msg.obj instanceof NSGetApplistRsp) {
                    NSGetApplistRsp nsGetApplistRsp = (NSGetApplistRsp) msg.obj;
                    if (nsGetApplistRsp.isOK()) {
                        NSGetApplistRspInfo nsGetApplistRspInfo = nsGetApplistRsp.nsGetApplistRspInfo;
                        // Stores the received list in the app manager, then opens the app store
                        // fragment with the same response info.
                        NSAppManager.getInstance().setApplicationInfos(nsGetApplistRspInfo.applicationInfos);

                        //显示应用商店列表
                        NSRouter.navigateToFragment("/worktable/appnest/worktable/appstore/fragment",nsGetApplistRspInfo);

                    } else {
                        String resultMsg = nsGetApplistRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);
                    }

                }
                break;
            case 1302:
                if (msg.obj instanceof NSGetAppDetailRsp) {
                    NSGetAppDetailRsp nsGetAppDetailRsp = (NSGetAppDetailRsp) msg.obj;
                    if (nsGetAppDetailRsp.isOK()) {
                        NSGetAppDetailRspInfo nsGetAppDetailRspInfo = nsGetAppDetailRsp.nsGetAppDetailRspInfo;
                        // Update flag 2 together with a local copy opens that copy at once; any
                        // other flag, or no local copy, downloads the package the response
                        // describes and opens it when the download completes.
                        if (nsGetAppDetailRspInfo.updateflag == 2 && NSAppManager.getInstance().isLocal(localAppId)) {
                            //无需更新，且本地有记录，则直接打开
                            openApp();
                        } else {
                            //远程有更新，并下载
                            downloadApp(nsGetAppDetailRspInfo.toLocalApplication());
                        }

                    } else {
                        String resultMsg = nsGetAppDetailRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);

                        // On a failed detail request the app still opens from an existing local
                        // copy; without one nothing loads and the progress bar stays visible.
                        if(NSAppManager.getInstance().isLocal(localAppId)) {
                            openApp();
                        }

                    }
                }

                break;
            case 1303:
                if (msg.obj instanceof NSGetDeskAppRsp) {
                    NSGetDeskAppRsp nsGetDeskAppRsp = (NSGetDeskAppRsp) msg.obj;
                    if (nsGetDeskAppRsp.isOK()) {
                        NSGetDeskAppRspInfo nsGetDesktAppRspInfo = nsGetDeskAppRsp.nsGetDesktAppRspInfo;
                        // Stored before refreshDeskApp runs, which deletes these apps right away.
                        deleteapps = nsGetDesktAppRspInfo.deleteapps;
                        refreshDeskApp(nsGetDesktAppRspInfo.deskcategory);

                    } else {
                        String resultMsg = nsGetDeskAppRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);
                    }

                }
                break;
            case GETAPPLIST:
                NSGetApplistReqInfo nsGetApplistReqInfo = new NSGetApplistReqInfo();
                sendHttpMsg(new NSGetAppListReqEvent(nsGetApplistReqInfo), new NSGetApplistRsp());
                break;
            case GETDESKAPP:
                NSGetDeskAppReqInfo nsGetDeskAppReqInfo = new NSGetDeskAppReqInfo();
                // Sends the full local app list so the response can name both the desk apps to
                // install and the ones to delete.
                nsGetDeskAppReqInfo.applications.addAll(NSAppManager.getInstance().getLocalAppList());
                sendHttpMsg(new NSGetDeskAppReqEvent(nsGetDeskAppReqInfo), new NSGetDeskAppRsp());
                break;
            case GETAPPDETAIL:

                NSGetAppDetailReqInfo nsGetAppDetailReqInfo = new NSGetAppDetailReqInfo();
                // Apps not installed locally are requested with apptype 4 and no version.
                NSApplication nsApplication = NSAppManager.getInstance().getLocalAppById(localAppId);
                nsGetAppDetailReqInfo.appid = localAppId;
                if(nsApplication != null) {
                    nsGetAppDetailReqInfo.appversion = nsApplication.appversion;
                    nsGetAppDetailReqInfo.apptype = nsApplication.apptype;
                }
                else {
                    nsGetAppDetailReqInfo.apptype = 4;
                }

                sendHttpMsg(new NSGetAppDetailReqEvent(nsGetAppDetailReqInfo), new NSGetAppDetailRsp());
                break;
            default:
                super.initHandler(msg);
        }
    }

    @Override
    public void addNewsCollection(final int callbackId, long date, String fromUserName, String title, String link, String linkImage) {

        // Builds {"setcollectioninfos": [item]} with a single item of collectiontype 9 whose
        // content holds title, link and linkImage; the page gets success with the new collectionId
        // only when exactly one id comes back.
        JSONArray collectionObjectList = NSJsonUtil.string2JsonArray("");
        JSONObject collectionObject = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putLong(collectionObject, "collectiontime", date);
        NSJsonUtil.putInt(collectionObject, "collectiontype", 9);
        NSJsonUtil.putString(collectionObject, "fromusername", fromUserName);

        JSONObject contentObject = NSJsonUtil.string2JsonObject("");
        NSJsonUtil.putString(contentObject, "title", title);
        NSJsonUtil.putString(contentObject, "link", link);
        NSJsonUtil.putString(contentObject, "linkImage", linkImage);

        NSJsonUtil.putJsonObject(collectionObject, "content", contentObject);

        collectionObjectList.put(collectionObject);

        JSONObject requestObj = NSJsonUtil.string2JsonObject("");
        try {
            requestObj.put("setcollectioninfos", collectionObjectList);
        } catch (JSONException e) {
            NSLog.e(e);
        }

        NSSetCollectionReqEvent reqDetailInfoHttpEvent = new NSSetCollectionReqEvent(requestObj);
        NSHttpHandler.getInstance().sendMessage(reqDetailInfoHttpEvent, new NSSetCollectionRsp() {

            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                // Checked after super.onSuccess; a null array or any count other than one fails
                // the callback with an empty error text.
                if(collectionRspInfo.collectionIdList != null && collectionRspInfo.collectionIdList.length == 1) {
                    JSONObject returnValue = new JSONObject();
                    try {
                        returnValue.put("collectionId", collectionRspInfo.collectionIdList[0]);
                        returnValue.put("errMsg","addNewsCollection:ok");
                    } catch (JSONException e) {
                        NSLog.e(e);
                    }
                    callBackSuccess(callbackId,returnValue);
                }
                else {
                    callBackFail(callbackId,new JSONObject(),"");
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                callBackFail(callbackId,new JSONObject(),"");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        }, getHandler(), NSIMGlobal.getInstance().getContext());
    }

    /**
     * Deletes the listed apps immediately, then 500 ms later walks the desk categories and
     * installs what is missing: apps with installflag other than 0, already local, or already
     * holding a download task are skipped. Apptype 3 is inserted straight into the local records;
     * other types are queued for download, and the app download observer turns their progress into
     * page events.
     */
    void refreshDeskApp(final List<NSDeskCategory> nsDeskCategoryList) {

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(NSDeskCategory nsDeskCategory : nsDeskCategoryList) {

                    if(nsDeskCategory == null || nsDeskCategory.deskapps == null) {
                        continue;
                    }

                    for(NSDeskApp nsDeskApp : nsDeskCategory.deskapps) {
                        if(nsDeskApp.installflag != 0) {
                            continue;
                        }
                        //本地已有的应用跳过
                        if(NSAppManager.getInstance().isLocal(nsDeskApp.appid)) {
                            continue;
                        }

                        //应用是否正在下载
                        NSDownloadTask nsDownloadTask = NSDownloadManager.getInstance().getTaskByAppid(nsDeskApp.appid);
                        if((nsDownloadTask != null
                                && nsDownloadTask.nsDownloadItemInfo != null
                        )) {
                            continue;
                        }

                        if (nsDeskApp.apptype == 3) {
                            NSApplicationTools.getInstance().insert(nsDeskApp.toLocalApplication(), true);
                            NSAppManager.getInstance().refreshLocalApps();
                        } else {
                            NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsDeskApp.downloadurl, NSUserFileAccessor.APP_PATH);
                            nsDownloadItemInfo.appid = nsDeskApp.appid;
                            nsDownloadItemInfo.appversion = nsDeskApp.appversion;
                            //加入下载队列
                            NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);
                        }

                    }

                }
            }
        },500);

        //删除应用
        if(deleteapps != null && deleteapps.size() > 0) {
            for(NSApplication nsApplication : deleteapps) {
                NSAppManager.getInstance().deleteApp(nsApplication.appid);
            }
        }

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

    }

    /**
     * Returns true when the back press was handled here, either as a back event to the page or as
     * a step back in history; false leaves it to the host.
     */
    @Override
    public boolean onBackPressedSupport() {

        if(backListen) {
            backCallback();
            return true;
        }

        if(canGoBack()) {

            nsWorktableWebview.goBack();
            return true;

        }

        return false;
    }

    //------------------------------------------------------------------------------------------

    @Override
    public boolean needJs() {

        // The bridge is wanted when the bundle's app param or the module info has jssdkflag 1; any
        // other value, or missing data, gives false.
        if(nsWebviewBundle != null && nsWebviewBundle.nsAppParam != null
                && nsWebviewBundle.nsAppParam.jssdkflag == 1
                ) {
            return true;
        }
        else if(mModuleInfo != null && mModuleInfo.getJssdkflag() == 1
                ) {
            return true;
        }

        return false;
    }

    private boolean bridge = true;

    /**
     * One-shot flag consumed by the next plusReady, which fires tabshow and resets it.
     */
    public boolean needTabShow = false;

    /**
     * Runs at most once per page load: onPageStarted arms currentLoadUlr and this method clears
     * it. The injected script reads the html element's nqbridge attribute: missing gives 'false',
     * present but empty gives 'true', otherwise its value; only 'true' calls
     * NativeObj.insertBridgeJs, which runs insertJs. Example: <html nqbridge> injects, while <html
     * nqbridge="false"> and a plain <html> do not.
     */
    void plusReady() {

        if(NSStringUtils.isEmpty(currentLoadUlr)) {
            return;
        }
        currentLoadUlr = null;

        if(needTabShow) {
            tabShow();
            needTabShow = false;
        }

        // tabshow is fired before this check, so pages without the bridge still receive it.
        if(!needJs()) { // js 为0时不执行桥接
            return;
        }


        // 在脚本执行前判断nqbridge值，只有为true才执行
        excuteWebviewJs(
                "var $html = document.querySelector('html');" +
                "var nqbridge = $html.hasAttribute('nqbridge') ? $html.getAttribute('nqbridge') || 'true' : 'false';" +
                "if (nqbridge === 'true') {" +
                    "NativeObj.insertBridgeJs();" +
                "}"
        );

    }

    /**
     * 页面加载进度、标题、新窗口和文件选择的处理
     */
    public class NSWebChromeClient extends WebChromeClient  {

        /**
         * Start value that no real URL contains, so nothing is filtered before the first page
         * completes; onPageFinished resets lastUrl to it before each next load.
         */
        String lastUrl = "webviewtempurl";//最近一次的url
        String lastUrlExceptSection = "webviewtempurl";//最近一次的url，去除了#部分

        public void setLastUrl(String lastUrl) {
            this.lastUrl = lastUrl;
        }

        /**
         * Decides when a load counts as finished for plusReady; progress reports for the same
         * document with only a changed '#' part go straight to super.
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {

            String url = view.getUrl();

            Log.d(tag, "onProgressChanged: " + url + ", lastUrl = " + lastUrl + ", progress = " + progress);

            if (NSStringUtils.isEmpty(url)) {
                return;
            }

            if ((url.indexOf(lastUrl) >= 0
                    && (url.indexOf("#") > 0 || url.equals(lastUrl))
                    || url.indexOf(lastUrlExceptSection) >= 0 && url.indexOf("#") > 0
            ) && !url.endsWith("#/")) {

                Log.d(tag, "onProgressChanged: call super");
                super.onProgressChanged(view, progress);
                return;
            }

            if (progress == 100) {

                lastUrl = view.getUrl();
                Log.d(tag, "onProgressChanged: set lastUrl: " + lastUrl);

                //局部更新时，只判断#前的URL是否触发plusReady
                lastUrlExceptSection = view.getUrl();
                if (lastUrl.indexOf("#") >= 0) {
                    if(!lastUrl.endsWith("#/")) {
                        lastUrlExceptSection = lastUrlExceptSection.substring(0, lastUrl.indexOf("#"));
                    }
                }

                Log.d(tag, "onProgressChanged: plusReady");
                plusReady();
                // Hides the bar shown for local HTML5 apps once any page has fully loaded.
                progressBar.setVisibility(View.GONE);

            }

            super.onProgressChanged(view, progress);
        }

        /**
         * Module pages keep their configured title; for others a non-empty document title replaces
         * the title text, except the literal text "null".
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if(mModuleInfo != null) { //H5应用主页有专用的标题；
                return;
            }

            if (NSStringUtils.isNotEmpty(title) && !title.equals("null")) {
                setTitleText(title);
            }

        }

        /**
         * Defers the new window to a separate webview activity: the message goes to the static
         * openWindowMessage, and a bundle with an empty URL carrying this fragment's app params
         * and local app id tells the new fragment to complete the transport. Returning true tells
         * WebView the window is being created.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            openWindowMessage = resultMsg;
            NSWebviewBundle nsWebviewBundle = new NSWebviewBundle("");
            if(NSWebviewFragment.this.nsWebviewBundle != null && NSWebviewFragment.this.nsWebviewBundle.nsAppParam != null) {
                nsWebviewBundle.nsAppParam = NSWebviewFragment.this.nsWebviewBundle.nsAppParam;
            }
            nsWebviewBundle.appid = localAppId;

            NSRouter.navigateToActivity(getContext(),"/worktable/appnest/worktable/webview/activity",nsWebviewBundle);

            return true;
        }

        @Override //5.0
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // A still-pending callback from an earlier chooser is answered with null first, so at
            // most one is held at a time.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;
            // Offers any openable file; the chosen Uri comes back through onActivityResult under
            // REQUEST_FILE_PICKER.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);

            return true;
        }

    }

    /**
     * Finishes a single-image request after the gallery or camera returns, reading options from
     * photo_camera_param: width (maximum width), maxLength (size limit in KB), thumbnailWidth
     * (default 300), crop and cropWidth (default 200). Each key is read on its own, so a missing
     * key is only logged and keeps its default, and unparsable JSON keeps all defaults. Without
     * options the image is returned with a 300-wide thumbnail.
     */
    private void singleChoiceCallback(boolean needCompress) {

        JSONObject returnValue = new JSONObject();
        if(NSStringUtils.isNotEmpty(photo_camera_param)) {

            JSONObject obj = null;
            try {
                obj = new JSONObject(photo_camera_param);
            } catch (JSONException e) {
                NSLog.e(e);
            }

            int maximumWidth = -1;
            int compressToSize = -1;
            int thumbnailWidth = 300;
            int cropWidth = 200;

            boolean crop = false; //是否裁剪

            if(obj != null) {
                try {
                    maximumWidth = obj.getInt("width");
                } catch (JSONException e) {
                    NSLog.e(e);
                }
                try {
                    compressToSize = obj.getInt("maxLength");
                } catch (JSONException e) {
                    NSLog.e(e);
                }
                try {
                    thumbnailWidth = obj.getInt("thumbnailWidth");
                } catch (JSONException e) {
                    NSLog.e(e);
                }

                try {
                    crop = obj.getBoolean("crop");
                } catch (JSONException e) {
                    NSLog.e(e);
                }

                try {
                    cropWidth = obj.getInt("cropWidth");
                } catch (JSONException e) {
                    NSLog.e(e);
                }

            }

            // With crop on, a square crop of cropWidth by cropWidth is requested into a new file
            // and no callback is sent yet; the CODE_CROP_REQUEST result reports that file.
            if (crop) {
                imgFileCropUri = new File(NSUserFileAccessor.IMAGE_PATH + "crop_photo" + System.currentTimeMillis() + ".jpg");

                NSPhotoUtils.cropImageUri(this, imgChoiceUrl, Uri.fromFile(imgFileCropUri), 1, 1, cropWidth, cropWidth, CODE_CROP_REQUEST);
            }
            else {

                if (imgFileUri.exists()) {
                    try {

                        // Compression works on a timestamped copy; imgFileUri points at it from
                        // here on, so the later steps that take imgFileUri act on the copy rather
                        // than on the file the user picked or shot.
                        if (maximumWidth > 0 || compressToSize > 0) {
                            //需要压缩
                            String customPhoto = NSUserFileAccessor.IMAGE_PATH + "custom_photo" + System.currentTimeMillis() + ".jpg";
                            NSFileUtils.copyFile(imgFileUri.getAbsolutePath(), customPhoto);

                            imgFileUri = new File(customPhoto);
                        }

                        NSPhotoUtils.adjustPhoto(imgFileUri.getAbsolutePath());

                        ThumbnailBuilder thumbnailBuilder = new ThumbnailBuilder(getContext());
                        thumbnailBuilder.mFileCacheDir = NSUserFileAccessor.getImagePath();

                        String thumbnailPath = thumbnailBuilder.createThumbnailForImageByWidth(imgFileUri.getAbsolutePath(), thumbnailWidth);
                        if (NSStringUtils.isNotEmpty(thumbnailPath)) {
                            returnValue.put("thumbnailPath", thumbnailPath);
                        }

                        if (maximumWidth > 0) {
                            NSImageUtil.compressBoundsBitmap(getContext(), Uri.fromFile(imgFileUri), maximumWidth);
                        }

                        // Size in KB; the cast applies to the byte length before dividing.
                        // Example: 2,500,000 bytes gives 2441 KB, so maxLength 500 triggers
                        // compression, while maxLength 3000 leaves the file as is.
                        int fileLegth = (int) imgFileUri.length() / 1024;
                        if (compressToSize > 0 && compressToSize < fileLegth) {
                            NSImageUtil.compressAndGenImage(Uri.fromFile(imgFileUri), compressToSize);
                        }

                        returnValue.put("imagePath", imgFileUri.getAbsolutePath());
                        returnValue.put("errMsg","camera:ok");
                        // Success payload holds imagePath, thumbnailPath when one was made, and
                        // errMsg "camera:ok" for both camera and gallery sources; any exception in
                        // these steps fails the callback instead.
                        callBackSuccess(imageChoiceCallbackId, returnValue);

                    } catch (Exception e) {
                        callBackFail(imageChoiceCallbackId, returnValue, "获取图片失败");
                    }

                }
                else {
                    callBackFail(imageChoiceCallbackId, returnValue, "获取图片失败");
                }
            }
        }
        else {

            if(imgFileUri.exists()) {
                try {

                    ThumbnailBuilder thumbnailBuilder = new ThumbnailBuilder(getContext());
                    thumbnailBuilder.mFileCacheDir = NSUserFileAccessor.getImagePath();
                    String thumbnailPath = thumbnailBuilder.createThumbnailForImageByWidth(imgFileUri.getAbsolutePath(), 300);
                    if (NSStringUtils.isNotEmpty(thumbnailPath)) {

                        returnValue.put("thumbnailPath", thumbnailPath);
                    }

                    returnValue.put("imagePath", imgFileUri.getAbsolutePath());
                    returnValue.put("errMsg","camera:ok");
                    callBackSuccess(imageChoiceCallbackId, returnValue);
                } catch (Exception e) {
                    callBackFail(imageChoiceCallbackId, returnValue, "获取图片失败");
                }
            }
            else {
                callBackFail(imageChoiceCallbackId, returnValue, "获取图片失败");
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here; a cancelled file chooser is answered with null
        // below, while other cancelled requests send no callback to the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:

                    // The gallery Uri is resolved to a file path and kept as imgFileUri; on
                    // Android N and above it is wrapped with FileProvider, because imgChoiceUrl
                    // may be handed to the crop activity and file Uris cannot be shared with other
                    // apps there.
                    Uri uri = Uri.fromFile(new File(NSPhotoUtils.getPath(mActivity, data.getData())));
                    imgFileUri = new File(uri.getPath());
                    // Android N 及以上通过 FileProvider 提供文件 Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mActivity, NSGlobal.getInstance().getFileProvider(), new File(uri.getPath()));
                    }

                    imgChoiceUrl = uri;
                    singleChoiceCallback(false);

                    break;
                case CODE_CAMERA_REQUEST:

                    // imgFileUri is the capture target set before the camera intent was started,
                    // so the photo is read back from there.
                    imgChoiceUrl = getFileUri(imgFileUri);
                    singleChoiceCallback(true);

                    break;

                // The crop result is judged only by whether the crop file exists; thumbnailPath is
                // returned empty.
                case CODE_CROP_REQUEST:
                    JSONObject returnValue = new JSONObject();
                    if(imgFileCropUri.exists()) {

                        try {
                            returnValue.put("imagePath",imgFileCropUri.getAbsolutePath());
                            returnValue.put("thumbnailPath","");
                            returnValue.put("errMsg","camera:ok");
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                        callBackSuccess(imageChoiceCallbackId,returnValue);
                    }
                    else {
                        callBackFail(imageChoiceCallbackId,returnValue,"裁剪失败");
                    }

                    break;
                // Result of the multi-image selector: paths from "select_result" are optionally
                // copied and compressed with the same width and maxLength options, then returned
                // as parallel imagePaths and thumbnailPaths arrays. The shared thumbnail width is
                // set to 300 first.
                case 163://相册、调用相机
                    ThumbnailBuilder.thumbnailWidth = 300;

                    if(data != null) {

                        ArrayList<Image> images = (ArrayList<Image>) data.getSerializableExtra("select_result");

                        images.size();

                        if (NSStringUtils.isNotEmpty(photo_camera_param)) {

                            JSONObject obj = new JSONObject();
                            try {
                                obj = new JSONObject(photo_camera_param);
                            } catch (JSONException e) {
                                NSLog.e(e);
                            }

                            int maximumWidth = -1;
                            int compressToSize = -1;

                            try {
                                maximumWidth = obj.getInt("width");
                            } catch (JSONException e) {
                                NSLog.e(e);
                            }
                            try {
                                compressToSize = obj.getInt("maxLength");
                            } catch (JSONException e) {
                                NSLog.e(e);
                            }

                            // Each image is first copied to a new timestamped file and the Image
                            // is repointed to it, so the compression steps below act on the
                            // copies.
                            if (maximumWidth > 0 || compressToSize > 0) {
                                //需要压缩

                                for (Image image : images) {

                                    String imagePath = NSUserFileAccessor.IMAGE_PATH + "custom_photo" + System.currentTimeMillis() + ".jpg";

                                    NSFileUtils.copyFile(image.getPath(), imagePath);

                                    image.setPath(imagePath);

                                }
                            }

                            if (maximumWidth > 0) {

                                for (Image image : images) {

                                    NSImageUtil.compressBoundsBitmap(getContext(), Uri.fromFile(new File(image.getPath())), maximumWidth);

                                }

                            }

                            if (compressToSize > 0) {

                                for (Image image : images) {

                                    File file = new File(image.getPath());
                                    int fileLegth = (int) file.length() / 1024;
                                    // Only files larger than the limit are recompressed; e.g.
                                    // maxLength 500 leaves a 420 KB file alone.
                                    if (compressToSize < fileLegth) {
                                        try {
                                            NSImageUtil.compressAndGenImage(Uri.fromFile(file), compressToSize);
                                        } catch (IOException e) {
                                            NSLog.e(e);
                                        }
                                    }
                                }

                            }

                        }

                        // Both arrays keep the selector's order, so index i in imagePaths matches
                        // index i in thumbnailPaths; a failure here is only logged and the page
                        // gets no callback.
                        try {

                            JSONObject obj = new JSONObject();
                            JSONArray arr = new JSONArray();

                            List<String> imgPaths = new ArrayList<>();
                            List<String> thumbPaths = new ArrayList<>();

                            for (Image image : images) {
                                imgPaths.add(image.getPath());
                                thumbPaths.add(image.thumbnailPath);
                            }

                            obj.put("imagePaths", new JSONArray(imgPaths));
                            obj.put("thumbnailPaths", new JSONArray(thumbPaths));

                            callBackSuccess(imageChoiceCallbackId, obj);

                        } catch (Exception e) {
                            NSLog.e(e);
                        }

                    }
                    else {
                        callBackFail(imageChoiceCallbackId, new JSONObject(), "获取失败");
                    }
                    break;

                // The picked contact's Uri is read into a contact object, which
                // processSystemContact reports to the page.
                case REQUEST_CODE_SELECT_MEMBER:
                    Uri contactData = data.getData();
                    processSystemContact(NSContactUtils.getSystemContact(mActivity, contactData));
                    break;
                // Without a pending chooser callback there is nothing to answer. Otherwise the Uri
                // is resolved to a path and only an existing regular file is returned, as a file
                // Uri; every other outcome reaches clearUploadMessage, which answers null.
                case REQUEST_FILE_PICKER:
                    if (uploadMessage == null) {
                        return;
                    }

                    Uri uri2 = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        uri2 = data.getData();
                    }

                    if (uri2 != null) {
                        String path = NSnewFileUtils.getPath(getContext(), uri2);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                Uri uri1 = Uri.fromFile(file);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && uri1 != null) {
                                    uploadMessage.onReceiveValue(new Uri[]{uri1});
                                    uploadMessage = null;
                                }
                            }

                        }
                    }
                    clearUploadMessage();
                    break;
            }

        } else if (requestCode == REQUEST_FILE_PICKER) {
            // A cancelled chooser still gets null, so the page's file input is released.
            clearUploadMessage();
        }

    }

    /**
     * Answers a pending chooser callback with null and drops it; a callback already answered above
     * was set to null there, so it is not answered twice.
     */
    private void clearUploadMessage() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * Runs after permission 124 is granted; it opens the contact picker only while a contact
     * callback id is pending and some app can handle the pick.
     */
    @AfterPermissionGranted(124)
    public void toPickContact() {

        if(selectSystemContactCallbackId > -1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            if(intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_SELECT_MEMBER);
            }
        }

    }

    /**
     * Reports the contact in a fixed shape: id, name, company, note, and birthday, address, phones
     * and emails objects whose missing parts are filled with 0 or "". A null contact fails the
     * callback. The id is reset to -1 afterwards, so a later result is not sent to it.
     */
    private void processSystemContact(NSSystemContact nsSystemContact) {

        if(nsSystemContact != null) {
            JSONObject returnValue = new JSONObject();
            NSJsonUtil.putString(returnValue, "id",nsSystemContact.getId() + "");
            NSJsonUtil.putString(returnValue, "name", checkString(nsSystemContact.getName()));
            NSJsonUtil.putString(returnValue, "company", checkString(nsSystemContact.getCompany()));
            NSJsonUtil.putString(returnValue, "note", checkString(nsSystemContact.getNote()));

            NSJsonUtil.putJsonObject(returnValue, "birthday", getBirthdayJson(nsSystemContact.getBirthdayMap()));
            NSJsonUtil.putJsonObject(returnValue, "address", getAddressJson(nsSystemContact.getAddressMap()));
            NSJsonUtil.putJsonObject(returnValue, "phones", getPhoneJson(nsSystemContact.getPhoneMap()));
            NSJsonUtil.putJsonObject(returnValue, "emails", getEmailJson(nsSystemContact.getEmailMap()));

            callBackSuccess(selectSystemContactCallbackId, returnValue);

        }
        else {
            callBackFail(selectSystemContactCallbackId, new JSONObject(), "获取失败");
        }

        selectSystemContactCallbackId = -1;

    }

    private String checkString(String value) {
        return  TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Maps year, month and day from the contact; absent parts become 0. Example: a map holding
     * only YEAR 1990 gives {"year":1990,"month":0,"day":0}, and an empty or null map gives all
     * zeros.
     */
    private JSONObject getBirthdayJson(Map<NSSystemContact.DATE_TYPE,Integer> birthdayMap) {

        JSONObject returnValue = new JSONObject();
        if(birthdayMap != null && birthdayMap.keySet().size() > 0) {

            for(Map.Entry<NSSystemContact.DATE_TYPE,Integer> entry : birthdayMap.entrySet()) {
                if(entry.getKey().equals(NSSystemContact.DATE_TYPE.YEAR)) {
                    NSJsonUtil.putInt(returnValue,"year",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.DATE_TYPE.MONTH)) {
                    NSJsonUtil.putInt(returnValue,"month",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.DATE_TYPE.DAY)) {
                    NSJsonUtil.putInt(returnValue,"day",entry.getValue());
                }
            }

        }

        if(!returnValue.has("year")) {
            NSJsonUtil.putInt(returnValue,"year",0);
        }
        if(!returnValue.has("month")) {
            NSJsonUtil.putInt(returnValue,"month",0);
        }
        if(!returnValue.has("day")) {
            NSJsonUtil.putInt(returnValue,"day",0);
        }

        return returnValue;

    }

    /**
     * Same pattern for addresses: home, work and other are always present, as "" when missing.
     */
    private JSONObject getAddressJson(Map<NSSystemContact.ADDRESS_TYPE,String> addressMap) {

        JSONObject returnValue = new JSONObject();

        if(addressMap != null && addressMap.keySet().size() > 0) {

            for(Map.Entry<NSSystemContact.ADDRESS_TYPE,String> entry : addressMap.entrySet()) {
                if(entry.getKey().equals(NSSystemContact.ADDRESS_TYPE.HOME)) {
                    NSJsonUtil.putString(returnValue,"home",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.ADDRESS_TYPE.WORK)) {
                    NSJsonUtil.putString(returnValue,"work",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.ADDRESS_TYPE.OTHER)) {
                    NSJsonUtil.putString(returnValue,"other",entry.getValue());
                }
            }

        }

        if(!returnValue.has("home")) {
            NSJsonUtil.putString(returnValue,"home","");
        }
        if(!returnValue.has("work")) {
            NSJsonUtil.putString(returnValue,"work","");
        }
        if(!returnValue.has("other")) {
            NSJsonUtil.putString(returnValue,"other","");
        }

        return returnValue;
    }

    /**
     * All seven phone keys are always present; map keys other than these seven are dropped, and
     * missing ones become "".
     */
    private JSONObject getPhoneJson(Map<NSSystemContact.PHONE_TYPE,String> phoneMap) {

        JSONObject returnValue = new JSONObject();
        if(phoneMap != null && phoneMap.keySet().size() > 0) {

            for(Map.Entry<NSSystemContact.PHONE_TYPE,String> entry : phoneMap.entrySet()) {
                if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.HOME)) {
                    NSJsonUtil.putString(returnValue,"home",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.WORK)) {
                    NSJsonUtil.putString(returnValue,"work",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.MOBILE)) {
                    NSJsonUtil.putString(returnValue,"mobile",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.FAX_HOME)) {
                    NSJsonUtil.putString(returnValue,"faxHome",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.FAX_WORK)) {
                    NSJsonUtil.putString(returnValue,"faxWork",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.PAGER)) {
                    NSJsonUtil.putString(returnValue,"pager",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.PHONE_TYPE.OTHER)) {
                    NSJsonUtil.putString(returnValue,"other",entry.getValue());
                }

            }

        }

        if(!returnValue.has("home")) {
            NSJsonUtil.putString(returnValue,"home","");
        }
        if(!returnValue.has("work")) {
            NSJsonUtil.putString(returnValue,"work","");
        }
        if(!returnValue.has("mobile")) {
            NSJsonUtil.putString(returnValue,"mobile","");
        }
        if(!returnValue.has("faxHome")) {
            NSJsonUtil.putString(returnValue,"faxHome","");
        }
        if(!returnValue.has("faxWork")) {
            NSJsonUtil.putString(returnValue,"faxWork","");
        }
        if(!returnValue.has("pager")) {
            NSJsonUtil.putString(returnValue,"pager","");
        }
        if(!returnValue.has("other")) {
            NSJsonUtil.putString(returnValue,"other","");
        }

        return returnValue;
    }

    /**
     * Same pattern for email addresses, with home, work and other.
     */
    private JSONObject getEmailJson(Map<NSSystemContact.EMAIL_TYPE,String> emailMap) {

        JSONObject returnValue = new JSONObject();
        if(emailMap != null && emailMap.keySet().size() > 0) {

            for(Map.Entry<NSSystemContact.EMAIL_TYPE,String> entry : emailMap.entrySet()) {
                if(entry.getKey().equals(NSSystemContact.EMAIL_TYPE.HOME)) {
                    NSJsonUtil.putString(returnValue,"home",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.EMAIL_TYPE.WORK)) {
                    NSJsonUtil.putString(returnValue,"work",entry.getValue());
                }
                else if(entry.getKey().equals(NSSystemContact.EMAIL_TYPE.OTHER)) {
                    NSJsonUtil.putString(returnValue,"other",entry.getValue());
                }
            }

        }

        if(!returnValue.has("home")) {
            NSJsonUtil.putString(returnValue,"home","");
        }
        if(!returnValue.has("work")) {
            NSJsonUtil.putString(returnValue,"work","");
        }
        if(!returnValue.has("other")) {
            NSJsonUtil.putString(returnValue,"other","");
        }

        return returnValue;
    }

    /**
     * On Android N and above a FileProvider content Uri is returned, since file Uris passed to
     * other apps fail there; below N a plain file Uri is used.
     */
    @Override
    public Uri getFileUri(File file) {
        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getContext(), NSGlobal.getInstance().getFileProvider(), file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        return fileUri;
    }

    /**
     * Only asks for camera permission; the capture intent is started in requestPermissionRes with
     * imgFileUri as output, so that field must be set before this call.
     */
    @Override
    public void startCamera() {
        requestPermission(NSPermissionsUtils.CAMERA,CAMERA,getResources().getString(R.string.ns_worktable_dialog_auth));
    }

    /**
     * "video" picks videos and "all" picks images and videos; any other type picks images. All
     * three come back as CODE_GALLERY_REQUEST.
     */
    @Override
    public void startGallery(String type) {
        if(type.equals("video")) {
            requestPermission(NSPermissionsUtils.STORAGE,GALLERY_VIDEO,getResources().getString(R.string.ns_worktable_dialog_auth));
        }
        else if(type.equals("all")){
            requestPermission(NSPermissionsUtils.STORAGE,GALLERY_ALL,getResources().getString(R.string.ns_worktable_dialog_auth));
        }
        else {
            requestPermission(NSPermissionsUtils.STORAGE,GALLERY_PHOTO,getResources().getString(R.string.ns_worktable_dialog_auth));
        }
    }

    @Override
    protected void requestPermissionRes(int requestCode, int state) {
        super.requestPermissionRes(requestCode, state);

        // A denied permission ends the request here, without a callback to the page.
        if (state != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (requestCode == CAMERA) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to imgFileUri, which the CODE_CAMERA_REQUEST branch reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(imgFileUri));
            startActivityForResult(intent, CODE_CAMERA_REQUEST);

        } else if (requestCode == GALLERY_PHOTO) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CODE_GALLERY_REQUEST);
        } else if (requestCode == GALLERY_VIDEO) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, CODE_GALLERY_REQUEST);
        } else if (requestCode == GALLERY_ALL) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            startActivityForResult(intent, CODE_GALLERY_REQUEST);
        }

    }

    /**
     * Callback id for payment results in onPayResultEvent, set through saveCallBackId; it is not
     * reset after use.
     */
    private int mCallBackId;

    public void saveCallBackId(int id) {
        mCallBackId = id;
    }

    /**
     * 监听应用前后台状态
     * @param nsApplicationChangeEvent
     */
    @Subscribe
    public void applicationChage(NSApplicationChangeEvent nsApplicationChangeEvent) {

        // The app going to the front or back becomes an activate or inactivate DOM event; both
        // also stamp the times that make resumeJS and pauseJS skip a duplicate within 500 ms.
        if(nsApplicationChangeEvent.isFront) {
            activateCallback();
        } else {
            inactivateCallback();
        }

    }

    /**
     * 联系人选择
     * @param nsContactSelectedEvent
     */
    @Subscribe
    public void getContactList(NSContactSelectedEvent nsContactSelectedEvent) {
        // Only one pending request is served, checked in this order: single member, multiple
        // members, single department, multiple departments; all four ids are reset at the end,
        // even when nothing was sent.
        List<NSMemberInfo> nsMemberInfoList = nsContactSelectedEvent.getMemberInfoList();
        List<NSDepartmentInfo> nsDepartmentInfoList =  nsContactSelectedEvent.getDepartmentList();

        // With an empty member list, a single-member request gets no callback before its id is
        // reset.
        if(contactSingleSelectCallbackId >= 0) {
            JSONObject returnValue = new JSONObject();
            if(nsMemberInfoList.size() > 0) {
                JSONObject obj = new JSONObject();
                com.obvivex.appnest.base.entity.NSMemberInfo nsMemberInfo = nsMemberInfoList.get(0);

                try {
                    obj.put("userUuid", nsMemberInfo.getUuid());
                    obj.put("userName", nsMemberInfo.getUsername());
                    obj.put("loginId", nsMemberInfo.getLoginId());
                    obj.put("imAccount", nsMemberInfo.getImAccount());
                    obj.put("photoUrl", NSConstants.getPhotoUrlByPhotoId(nsMemberInfo.getPhotoId()));
                    obj.put("jianPin", nsMemberInfo.getJianPin());
                    obj.put("quanPin", nsMemberInfo.getQuanPin());

                    returnValue.put("errMsg","selectMemberUI:ok");
                    returnValue.put("memberInfo",obj);
                    callBackSuccess(contactSingleSelectCallbackId,returnValue);
                } catch (JSONException e) {
                    NSLog.e(e);
                }
            }
        }
        else if(contactMultipleSelectCallbackId >= 0) {
            JSONObject returnValue = new JSONObject();
            if(nsMemberInfoList != null && nsMemberInfoList.size() > 0)  {
                try {

                    JSONArray returnArr = new JSONArray();
                    for(int index = 0; index < nsMemberInfoList.size(); index++) {
                        com.obvivex.appnest.base.entity.NSMemberInfo nsMemberInfo = nsMemberInfoList.get(index);
                        JSONObject obj = new JSONObject();

                        obj.put("userUuid", nsMemberInfo.getUuid());
                        obj.put("userName", nsMemberInfo.getUsername());
                        obj.put("loginId", nsMemberInfo.getLoginId());
                        obj.put("imAccount", nsMemberInfo.getImAccount());
                        obj.put("photoUrl", NSConstants.getPhotoUrlByPhotoId(nsMemberInfo.getPhotoId()));
                        obj.put("jianPin", nsMemberInfo.getJianPin());
                        obj.put("quanPin", nsMemberInfo.getQuanPin());

                        returnArr.put(obj);
                    }

                    returnValue.put("errMsg", "selectMembersUI:ok");
                    returnValue.put("memberInfos", returnArr);

                    callBackSuccess(contactMultipleSelectCallbackId, returnValue);

                } catch (JSONException e) {
                    NSLog.e(e);
                }

            } else {
                // No members selected still counts as success, with an empty memberInfos array.
                JSONArray returnArr = new JSONArray();
                NSJsonUtil.putString(returnValue, "errMsg", "selectMembersUI:ok");
                NSJsonUtil.putObject(returnValue,"memberInfos", returnArr);

                callBackSuccess(contactMultipleSelectCallbackId, returnValue);
            }

        }
        else if(contactDepartmentSingleSelectCallbackId >= 0){
            JSONObject returnValue = new JSONObject();
            JSONObject obj = new JSONObject();

            NSDepartmentInfo nsDepartmentInfo = null;
            if(nsDepartmentInfoList != null && nsDepartmentInfoList.size() > 0) {
                nsDepartmentInfo = nsDepartmentInfoList.get(0);
            }

            // No department selected fails with a placeholder departmentInfo of empty strings and
            // memberSize -1.
            if(nsDepartmentInfo == null) {
                NSJsonUtil.putString(obj,"departmentId", "");
                NSJsonUtil.putString(obj,"departmentName", "");
                NSJsonUtil.putString(obj,"departmentFullName", "");
                NSJsonUtil.putString(obj,"pinyin", "");
                NSJsonUtil.putInt(obj,"memberSize", -1);

                NSJsonUtil.putJsonObject(returnValue, "departmentInfo", obj);

                NSJsonUtil.putString(returnValue, "errMsg", "selectDepartmentUI:fail");
                callBackFail(contactDepartmentSingleSelectCallbackId,returnValue);
            }
            else {
                NSJsonUtil.putString(obj,"departmentId", nsDepartmentInfo.getDepartmentId());
                NSJsonUtil.putString(obj,"departmentName", nsDepartmentInfo.getDepartmentName());
                NSJsonUtil.putString(obj,"departmentFullName", nsDepartmentInfo.getDepartmentFullName());
                NSJsonUtil.putString(obj,"pinyin", nsDepartmentInfo.getPinYin());
                NSJsonUtil.putInt(obj,"memberSize", nsDepartmentInfo.getMemberSize());

                NSJsonUtil.putJsonObject(returnValue, "departmentInfo", obj);

                NSJsonUtil.putString(returnValue, "errMsg", "selectDepartmentUI:ok");
                callBackSuccess(contactDepartmentSingleSelectCallbackId,returnValue);

            }

        }
        else if(contactDepartmentMultipleSelectCallbackId >= 0){
            // Null entries are skipped, and an empty selection returns success with an empty
            // array.
            JSONObject returnValue = new JSONObject();
            JSONArray returnArr = new JSONArray();

            if(nsDepartmentInfoList != null && nsDepartmentInfoList.size() > 0) {
                for(NSDepartmentInfo nsDepartmentInfo : nsDepartmentInfoList) {
                    if(nsDepartmentInfo == null) {
                        continue;
                    }
                    JSONObject obj = new JSONObject();

                    NSJsonUtil.putString(obj,"departmentId", nsDepartmentInfo.getDepartmentId());
                    NSJsonUtil.putString(obj,"departmentName", nsDepartmentInfo.getDepartmentName());
                    NSJsonUtil.putString(obj,"departmentFullName", nsDepartmentInfo.getDepartmentFullName());
                    NSJsonUtil.putString(obj,"pinyin", nsDepartmentInfo.getPinYin());
                    NSJsonUtil.putInt(obj,"memberSize", nsDepartmentInfo.getMemberSize());

                    returnArr.put(obj);

                }
            }

            NSJsonUtil.putObject(returnValue, "departmentInfos", returnArr);
            NSJsonUtil.putString(returnValue, "errMsg", "selectDepartmentsUI:ok");
            callBackSuccess(contactDepartmentMultipleSelectCallbackId, returnValue);
        }

        contactSingleSelectCallbackId = -1;
        contactMultipleSelectCallbackId = -1;
        contactDepartmentSingleSelectCallbackId = -1;
        contactDepartmentMultipleSelectCallbackId = -1;
    }

    //------------------------------------------------------------------

    DownloadObserver appObserver;//应用监听

    /**
     * Creates the page-facing download observer once per fragment and registers it with the
     * download manager. Each task update with an app id becomes a DOM event carrying {appId}:
     * START gives biz_appstart, DOWNLOADING biz_appprogress with the task's percent, COMPLETE
     * biz_appprogress with "100.0" and then biz_appready 500 ms later, ERROR biz_apperror and
     * PAUSE biz_apppause.
     */
    public void initDownloadAppOberver() {
        if(appObserver != null) {
            return;
        }
        appObserver = new DownloadObserver() {
            @Override
            public void update(NSDownloadTask nsDownloadTask) {

                // Updates arriving while there is no WebView are dropped.
                if(nsWorktableWebview == null) {
                    return;
                }

                if (NSStringUtils.isNotEmpty(nsDownloadTask.nsDownloadItemInfo.appid)) {

                    final JSONObject jsonObj = new JSONObject();
                    NSJsonUtil.putString(jsonObj, "appId", nsDownloadTask.nsDownloadItemInfo.appid);

                    if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                        NSJsonUtil.putString(jsonObj, "percent", "100.0");

                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_appprogress';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                        // The ready event follows the final progress event by 500 ms on the
                        // WebView's queue, so the page sees 100% first.
                        nsWorktableWebview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StringBuffer event = new StringBuffer()
                                        .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_appready';e.initEvent(evt, false, true);")
                                        .append("e.returnObj=" + jsonObj.toString() + ";")
                                        .append("document.dispatchEvent(e);");
                                excuteWebviewJs(event.toString());
                            }
                        },500);

                    } else if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.ERROR) {

                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_apperror';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                    }

                    else if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.START) {

                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_appstart';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                    }

                    else if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {

                        NSJsonUtil.putString(jsonObj, "percent", nsDownloadTask.nsDownloadItemInfo.getProgressPercent());

                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_appprogress';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                    }

                    else if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.PAUSE) {

                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_apppause';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                    }
                    else if (nsDownloadTask.exceptionPause) {

                        // Checked only when the state matched none of the branches above; such a
                        // task is reported as biz_apperror.
                        StringBuffer event = new StringBuffer()
                                .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_apperror';e.initEvent(evt, false, true);")
                                .append("e.returnObj=" + jsonObj.toString() + ";")
                                .append("document.dispatchEvent(e);");
                        excuteWebviewJs(event.toString());

                    }

                }

            }
        };
        NSDownloadManager.getInstance().addObserver(appObserver);
    }

    /**
     * Download state events from elsewhere in the app: percent 1.0 or more becomes biz_appready
     * and exactly -1 becomes biz_apperror; values in between send nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppproGressRefresh(NSAppDownloadStateEvent nsAppDownloadStateEvent) {

        if(nsAppDownloadStateEvent != null) {

            JSONObject jsonObj = new JSONObject();
            NSJsonUtil.putString(jsonObj, "appId", nsAppDownloadStateEvent.appid);
            if(nsAppDownloadStateEvent.percent >= 1.0f) {
                StringBuffer event = new StringBuffer()
                        .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_appready';e.initEvent(evt, false, true);")
                        .append("e.returnObj=" + jsonObj.toString() + ";")
                        .append("document.dispatchEvent(e);");
                excuteWebviewJs(event.toString());
            }
            else if(nsAppDownloadStateEvent.percent == -1) {
                StringBuffer event = new StringBuffer()
                        .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_apperror';e.initEvent(evt, false, true);")
                        .append("e.returnObj=" + jsonObj.toString() + ";")
                        .append("document.dispatchEvent(e);");
                excuteWebviewJs(event.toString());
            }

        }

    }

    /*------------------------------位置分享---------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(NSLocationMessageEvent event) {

        // Only delivered while a location request is pending; the id is reset to -1 either way, so
        // a later location event without a new request is dropped.
        if(event != null && event.getMessage() != null && currentReceiveLocationId != -1) {
            JSONObject returnValue = new JSONObject();
            try {
                returnValue.put("latitude", event.getMessage().getLat());
                returnValue.put("longitude", event.getMessage().getLng());
                returnValue.put("name", event.getMessage().getName());
                returnValue.put("address", event.getMessage().getAddress());
                returnValue.put("errMsg","chooseBaiduLocation:ok");

                callBackSuccess(currentReceiveLocationId,returnValue);
            }
            catch (Exception e) {
                callBackFail(currentReceiveLocationId,returnValue,"获取位置失败");
            }

        }

        currentReceiveLocationId = -1;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveTencentLocation(NSTencentLocationEvent event) {

        // Same flow for the second location event type, with its own pending id and errMsg.
        if(event != null && currentReceiveTencentLocationId != -1) {
            JSONObject returnValue = new JSONObject();
            try {
                returnValue.put("latitude", event.mLat);
                returnValue.put("longitude", event.mLng);
                returnValue.put("name", event.mName);
                returnValue.put("address", event.mAddress);
                returnValue.put("errMsg","chooseTencentLocation:ok");

                callBackSuccess(currentReceiveTencentLocationId,returnValue);
            }
            catch (Exception e) {
                callBackFail(currentReceiveTencentLocationId,returnValue,"获取位置失败");
            }

        }

        currentReceiveTencentLocationId = -1;

    }


    //------------------------------------------------------------------

    int callbackId = -1;

    /**
     * Registered lazily by insertJs the first time it runs, and unregistered in onDestroyView.
     */
    BroadcastReceiver networkListener;

    /**
     * Loads the local HTML5 app from its unpacked folder: "file:" plus the app root, the app id
     * and "/", then the module scheme or, without one, the app's htmlname. With a scheme the path
     * goes through getHtmlUrlScheme and its query is URL-encoded. Posted with delay 0 so it runs
     * later on the WebView's thread; any exception, such as missing module info or app param, is
     * logged and nothing loads.
     */
    private void openApp() {

        if(nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    String scheme = mModuleInfo.getScheme();

                    String filePath = "file:" + NSAppManager.getInstance().getLocalH5AppPath() + localAppId + "/";

                    if(NSStringUtils.isNotEmpty(scheme)) {
                        filePath += scheme;
                    }
                    else {
                        filePath += NSAppManager.getInstance().getAppParam(localAppId).htmlname;
                    }

                    if(NSStringUtils.isNotEmpty(scheme)) {

                        filePath = NSAppManager.getInstance().getHtmlUrlScheme(filePath);

                        try {

                            String paramStr = scheme;
                            String urlPath = filePath;

                            // Split on every '?', but only the first two pieces are used. Example:
                            // if getHtmlUrlScheme returns "file:/x/1024/index.html?a=1&b=2", the
                            // URL becomes "file:/x/1024/index.html?" followed by the encoded
                            // "a=1&b=2". Without a '?', the whole path is kept and the encoded raw
                            // scheme is appended after a '?'.
                            String[] paramArr = filePath.split("\\?");
                            if(paramArr.length > 1) {
                                if(paramArr.length > 1) {
                                    paramStr = paramArr[1];
                                    urlPath = paramArr[0];
                                }
                            }

                            filePath = urlPath + "?" + CustomURLEncoder.encode(paramStr,"UTF-8");

                        } catch (Exception e) {
                            NSLog.e(e);
                        }

                    }

                    // Stored as homeUrl, so reloadApp reloads this app page and isAppPage compares
                    // origins against it.
                    homeUrl = filePath;
                    nsWorktableWebview.loadUrl(homeUrl);

                } catch (Exception e) {

                    NSLog.e(e);
                }

            }
        },0);

    }
    //------------------------------------------------------------------

    NSBluetoothScanResultListener nsBluetoothScanResultListener = new NSBluetoothScanResultListener() {
        // Each scan batch is sent through callBackRepeat under the id set by blueScan, as
        // deviceInfos (macAddress, deviceName with "" for null, hardwareVersion) plus code "0"; an
        // empty batch gives an empty array.
        @Override
        public void getResult(ArrayList<NSBlueScanInfo> nsBlueScanInfoList) {

            JSONObject returnValue = new JSONObject();

            JSONArray infoListarr = new JSONArray();
            try {
                for(NSBlueScanInfo nsBlueScanInfo : nsBlueScanInfoList) {
                    JSONObject infoObj = new JSONObject();
                    infoObj.put("macAddress", nsBlueScanInfo.macAddress);
                    if(nsBlueScanInfo.deviceName == null) {
                        infoObj.put("deviceName", "");
                    }
                    else {
                        infoObj.put("deviceName", nsBlueScanInfo.deviceName);
                    }

                    infoObj.put("hardwareVersion", nsBlueScanInfo.hardwareVersion);

                    infoListarr.put(infoObj);
                }

                returnValue.put("deviceInfos", infoListarr);
                returnValue.put("code", "0");

                callBackRepeat(callbackId,returnValue);

            } catch (Exception e) {
                NSLog.e(e);
            }

        }
    };

    @Override
    public void initScan(int interval, int validatePeriod) {

        // When the permission check returns false the method stops, and the beacon utility is not
        // configured in that call.
        if(!NSPermissionsUtils.requestPermission(this, "权限申请", 132, new String[][]{{"android.permission.ACCESS_COARSE_LOCATION"}})) return;

        SeekcyBeaconUtils.setScanTimerIntervalMillisecond(interval);
        SeekcyBeaconUtils.setCacheTimeMillisecond(validatePeriod);
        SeekcyBeaconUtils.init(getContext(),nsBluetoothScanResultListener);
    }

    @Override
    public void blueScan(int callbackId) {
        // Kept before the permission check, so results from a later scan still reach this id; each
        // call replaces the previous one.
        this.callbackId = callbackId;

        if(!NSPermissionsUtils.requestPermission(this, "权限申请", 132, new String[][]{{"android.permission.ACCESS_COARSE_LOCATION"}})) return;
        SeekcyBeaconUtils.startRanging();
    }

    @AfterPermissionGranted(123)
    public void toScanActivity() {
        SeekcyBeaconUtils.startRanging();
    }

    /**
     * Runs after permission 133; the fromJs extra is set to true, and onScanFinish only reports
     * results whose info has fromJs set.
     */
    @AfterPermissionGranted(133)
    @Override
    public void barcode_scan() {

        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("photo", 1);
        intent.putExtra("mode", 0);
        intent.putExtra("fromJs",true);
        getActivity().startActivity(intent);

    }

    @AfterPermissionGranted(123)
    @Override
    public void toAppnestScanActivity() {
        // Same scanner with photo 0 and no fromJs extra.
        Intent intent = new Intent(getContext(),CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("photo", 0);
        intent.putExtra("mode", 0);
        getActivity().startActivity(intent);
    }

    // 分享完成后通知回调

    @Subscribe
    public void onReceiveShareEvent(NSShareEvent nsShareEvent) {

        // Share results arrive with their own callback id and JSON text; -1 means no page
        // callback, success status calls back success and any other status fails.
        if(nsShareEvent != null) {
            int callbackId = nsShareEvent.getCallbackId();
            if(callbackId == -1) return;

            JSONObject returnObj = NSJsonUtil.string2JsonObject(nsShareEvent.getJsonReturnValue());
            if(nsShareEvent.getStatus() == NSShareEvent.STATUS.SUCCESS) {
                callBackSuccess(callbackId,returnObj);
            } else {
                callBackFail(callbackId,returnObj);
            }

        }

    }

    @Subscribe
    public void onReceiveOneKeyShareItemEvent(NSOneKeyShareItemEvent nsOneKeyShareItemEvent) {
        String nsFunctionId = nsOneKeyShareItemEvent.getFunctionId();
        int callbackId = nsOneKeyShareItemEvent.getCallbackId();
        String jsonReturnValue = nsOneKeyShareItemEvent.getJsonReturnValue();

        // Events without a function id, or with an id not listed below, are ignored.
        if(TextUtils.isEmpty(nsFunctionId)) { return; }

        switch (nsFunctionId) {
            case "weixin_share_text":
                NSHtmlBridgeUtils.weixin_shareText(callbackId, jsonReturnValue, this);

                break;
            case "weixin_share_image":

                NSHtmlBridgeUtils.weixin_shareImage(callbackId, jsonReturnValue, this);
                break;

            case "weixin_share_news":
                NSHtmlBridgeUtils.weixin_shareNews(callbackId, jsonReturnValue, this);
                break;

            case "qq_share_image":
                NSHtmlBridgeUtils.qq_shareImage(callbackId, jsonReturnValue, this);
                break;

            case "qq_share_news":
                NSHtmlBridgeUtils.qq_shareNews(callbackId, jsonReturnValue, this);
                break;
            case "weibo_share_text":
                NSHtmlBridgeUtils.weibo_shareText(callbackId, jsonReturnValue, this);
                break;

            case "weibo_share_image":
                NSHtmlBridgeUtils.weibo_shareImage(callbackId, jsonReturnValue, this);
                break;

            case "weibo_share_news":
                NSHtmlBridgeUtils.weibo_shareNews(callbackId, jsonReturnValue, this);
                break;
        }

    }
    /**
     * 文件选择回调
     */
    @Subscribe
    public void getSelectFileList(ArrayList<String> items) {

        // EventBus matches on the erased class, so any ArrayList posted to the default bus arrives
        // here; it is only reported while a file selection id above 0 is pending, and that id is
        // then reset.
        if(selectFileId > 0) {

            JSONObject returnValue = new JSONObject();
            try {
                returnValue.put("filePaths",new JSONArray(items));
                returnValue.put("code","0");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            callBackSuccess(selectFileId,returnValue);

            selectFileId = -1;
        }

    }

    /**
     * 云文件选择回调
     */
    @Subscribe
    public void onSelectFileEvent(NSSelectCloudDocEvent nsSelectCloudDocEvent) {

        // Only served while a cloud document request is pending; each document becomes one
        // fileDatas entry, rootFolderId becomes "" when empty, and the id is reset after the
        // callback.
        if(selectDocumentId < 0) return;

        ArrayList<NSDocument> nsDocuments = nsSelectCloudDocEvent.nsDocuments;

        JSONObject obj = new JSONObject();
        JSONArray objarr = new JSONArray();
        try {

            if (nsDocuments != null && nsDocuments.size() > 0) {

                for (int index = 0; index < nsDocuments.size(); index++) {
                    NSDocument nsDocument = nsDocuments.get(index);
                    JSONObject objItem = new JSONObject();
                    objItem.put("documentName", nsDocument.documentname);
                    objItem.put("documentId", nsDocument.documentid);
                    objItem.put("fileId", nsDocument.fileid);
                    objItem.put("type", nsDocument.type);
                    objItem.put("downloadFlag", nsDocument.downloadflag);
                    objItem.put("folderId", nsDocument.folderid);
                    objItem.put("preview", nsDocument.preview);
                    objItem.put("createTime", nsDocument.createtime);
                    objItem.put("size", nsDocument.size);
                    objItem.put("documentCreater", nsDocument.documentcreater);
                    objItem.put("isShare", nsDocument.isshare);

                    if(NSStringUtils.isEmpty(nsDocument.rootfolderid)) {
                        objItem.put("rootFolderId", "");
                    }
                    else {
                        objItem.put("rootFolderId", nsDocument.rootfolderid);
                    }

                    objItem.put("documentRole", nsDocument.documentrole);

                    objarr.put(objItem);
                }

            }

            obj.put("fileDatas", objarr);

            obj.put("code", "0");

        } catch (Exception e) {
            NSLog.e(e);
        }

        callBackSuccess(selectDocumentId, obj);

        selectDocumentId = -1;

    }

    /**
     * 扫码完成回调
     */
    @Subscribe
    public void onScanFinish(NSScanCallbackInfo nsScanCallbackInfo) {

        // Scans without the fromJs mark are ignored, so other uses of the scanner do not answer
        // the page's request.
        if(!nsScanCallbackInfo.fromJs) {
            return;
        }

        JSONObject returnValue = new JSONObject();
        try {

            returnValue.put("result", nsScanCallbackInfo.barcodeStr);
            returnValue.put("codeType", nsScanCallbackInfo.codeType);

        } catch (JSONException e) {
            NSLog.e(e);
        }

        // The id is reset after use; another scan result without a new request goes to -1, which
        // the callback methods drop.
        callBackSuccess(scanCallBackId, returnValue);

        scanCallBackId = -1;

    }

    @Override
    public void reloadApp() {

        getHandler().post(new Runnable() {
            @Override
            public void run() {

                // Replaces the WebView instead of reloading it: layout params are kept, the old
                // view is cleared and destroyed, a new one is added, initView applies settings,
                // clients and interfaces to it, and homeUrl is loaded fresh.
                ViewGroup.LayoutParams layoutParams = nsWorktableWebview.getLayoutParams();
                nsWorktableWebview.clearCache(true);
                nsWorktableWebview.destroy();

                nsWorktableWebviewLayout.removeAllViews();
                nsWorktableWebview = new WebView(getContext());
                nsWorktableWebview.setLayoutParams(layoutParams);
                nsWorktableWebviewLayout.addView(nsWorktableWebview);

                initView(null);

                nsWorktableWebview.loadUrl(homeUrl);

            }
        });

    }

    @Override
    public void setSendCallbackListener(NSSendCallBackListener sendCallbackListener) {
        this.sendCallbackListener = sendCallbackListener;
    }

    /**
     * 消息发送完成回调
     */
    @Subscribe
    public void onScanFinish(NSSendMessageEvent nsSendMessageEvent) {
        // Forwards the message send result to the listener set through setSendCallbackListener;
        // with none set, the event is ignored.
        if(sendCallbackListener != null) {
            sendCallbackListener.onResult(nsSendMessageEvent.getErrorNumber(), nsSendMessageEvent.getErrorMessage());
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the payment result map posted by the pay thread; alipayCallbackId gets an empty
     * JSON object in either case, so the page learns the outcome only from which callback fires.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        JSONObject returnValue = new JSONObject();
                        callBackSuccess(alipayCallbackId,returnValue);
                    } else {
                        JSONObject returnValue = new JSONObject();
                        callBackFail(alipayCallbackId, returnValue);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Kept so the no-argument alipay, called again once permission 137 is granted, repeats the
     * last order with its callback.
     */
    int alipayCallbackId = -1;
    String orderInfo = "";

    @Override
    @AfterPermissionGranted(137)
    public void alipay() {
        alipay(orderInfo,alipayCallbackId);
    }

    @Override
    public void alipay(final String orderInfo,int alipayCallbackId) {
        this.alipayCallbackId = alipayCallbackId;
        this.orderInfo = orderInfo;

        // When the check returns false the order and id are already stored, so the retry after
        // permission 137 can resume the payment.
        if(!NSPermissionsUtils.requestPermission(this, 137,new String[][]{{"android.permission.ACCESS_NETWORK_STATE","android.permission.ACCESS_WIFI_STATE"}})) return;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment finishes, so it runs on a new thread and sends
                // its result map to mHandler.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 视频录制发送回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSVideoRecordMessageEvent nsVideoRecordMessageEvent) {

        // Only recordings not marked sendToIM are reported; videoCallbackId is not reset
        // afterwards.
        if (nsVideoRecordMessageEvent != null && !nsVideoRecordMessageEvent.sendToIM && nsVideoRecordMessageEvent.getVideoInfo() != null) {
            NSVideoInfo nsVideoInfo = nsVideoRecordMessageEvent.getVideoInfo();
            try {
                JSONObject returnValue = new JSONObject();
                returnValue.put("videoPath", nsVideoInfo.getVideoPath());
                returnValue.put("thumbnailPath", nsVideoInfo.getPicPath());

                callBackSuccess(videoCallbackId,returnValue);

            } catch (JSONException e) {
                NSLog.e(e);
            }
        }

    }

    // 360vpn事件
    @Subscribe
    public void onReceiveVpn360RspEvent(NSVPN360RspEvent vpn360RspEvent) {

        // VPN responses follow the share pattern: their own callback id, -1 ignored, status
        // decides success or fail.
        if(vpn360RspEvent != null) {
            int callbackId = vpn360RspEvent.getCallbackId();
            if(callbackId == -1) return;

            JSONObject returnObj = NSJsonUtil.string2JsonObject(vpn360RspEvent.getJsonReturnValue());
            if(vpn360RspEvent.getStatus() == NSVPN360RspEvent.STATUS.SUCCESS) {
                callBackSuccess(callbackId,returnObj);
            } else {
                callBackFail(callbackId,returnObj);
            }

        }

    }

    // 360vpn连接状态改变
    @Subscribe
    public void onNoticeRefresh(NSVPN360StatusChangeEvent nsVPN360StatusChangeEvent) {

        // Status changes are pushed as a biz_vpn360nc DOM event with the current time and the new
        // status.
        if(nsVPN360StatusChangeEvent != null) {

            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put("timestamp", System.currentTimeMillis());
                returnObj.put("status", nsVPN360StatusChangeEvent.getStatus());
            } catch (Exception e) {
                NSLog.e(e);
            }

            StringBuffer event = new StringBuffer()
                    .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_vpn360nc';e.initEvent(evt, false, true);")
                    .append("e.returnObj=" + returnObj.toString() + ";")
                    .append("document.dispatchEvent(e);");
            excuteWebviewJs(event.toString());

        }

    }

    // 支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(NSPayResEvent nsPayResEvent) {

        // An empty or null result sends nothing; otherwise it is shown as a toast and returned as
        // payResult under mCallBackId.
        if(nsPayResEvent.getmPayResult() != null && nsPayResEvent.getmPayResult().length() > 0) {
            JSONObject returnValue = new JSONObject();
            try {
                showToast("支付结果:" + nsPayResEvent.getmPayResult());
                returnValue.put("payResult", nsPayResEvent.getmPayResult());
                callBackSuccess(mCallBackId, returnValue);
            } catch (JSONException e) {
                e.printStackTrace();
                callBackFail(mCallBackId, new JSONObject(), e.getMessage());
                NSLog.e(e.getMessage());
            }
        }

    }

    // ---------------------------------------------- 以下为通知页面的方法
    @Override
    public void initButtonCallBack() {
    }

    public void readyCallback() {
    }

    public void tabHiden() {
    }

    /**
     * Each notification method dispatches an HTMLEvents event with the given name on document,
     * created non-bubbling and cancelable; pages receive it through document event listeners.
     */
    public void tabShow() {
        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'tabshow';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );
    }

    public void backCallback() {

        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'back';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );

    }

    /**
     * Stamps lastActiveTime before firing, so resumeJS skips its event for the next 500 ms.
     */
    public void activateCallback() {
        lastActiveTime = System.currentTimeMillis();
        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'activate';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );
    }

    /**
     * Stamps lastInactiveTime before firing, so pauseJS skips its event for the next 500 ms.
     */
    public void inactivateCallback() {
        lastInactiveTime = System.currentTimeMillis();
        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'inactivate';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );
    }

    public void onlineCallback() {
        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'online';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );
    }

    public void offlineCallback() {
        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'offline';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );
    }

    // ------------------------------------------------

    public class NSWebViewClient extends WebViewClient {

        /**
         * Arms plusReady for this load by storing the starting URL.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            currentLoadUlr = url;
            super.onPageStarted(view, url, favicon);
            Log.d(tag, "onPageStarted: " + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.d(tag, "onPageFinished: " + url);

            // Records the first finished page other than the loading asset, once per fragment;
            // canGoBack stops at it and isAppPage uses it while homeUrl is null.
            if(NSStringUtils.isEmpty(firstPageUrl) && !url.equals("file:///android_asset/ns_webview_loading.html")) {
                firstPageUrl = view.getUrl();
            }

            nsWebChromeClient.setLastUrl("webviewtempurl");//先将上次的url置为临时值，保障在加载下一个url 时不被误命中；

            // The bundled no-network page gets the bridge and network receiver directly; unlike
            // plusReady, this skips the needJs and nqbridge checks.
            if(url.contains("ns_webview_nonetwork")) {
                Log.d(tag, "onPageFinished: insertJs ");
                insertJs();
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);

        }

        /**
         * Pre-M error callback: on M and above it returns, leaving errors to the request-based
         * overload; below M every reported error shows the error page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            Log.d(tag, "onReceivedError: " + failingUrl + ", " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            String url = view.getUrl();
            showErrorPage();
        }

        /**
         * On M and above only errors that affect the page itself show the error page: main-frame
         * loads, a failing URL equal to the current URL, or one ending in an HTML-like extension.
         * Failed images, scripts and other sub-resources are ignored.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String url = view.getUrl();
                String errorUrl = request.getUrl().toString();

                Log.d(tag, "onReceivedError: " + errorUrl + ", " + error.getDescription());
                if(request.isForMainFrame()) {
                    showErrorPage();
                }
                else if(errorUrl.equals(url)) {
                    showErrorPage();
                }
                else if(ishtmlUrl(errorUrl)) {
                    showErrorPage();
                }

            }

        }

        /**
         * Payment-app links are handed to an external app and false is returned; other URLs with a
         * non-http scheme go to default handling; http(s) and scheme-less URLs get the user-agent
         * suffix and are loaded in this WebView, returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (NSStringUtils.isEmpty(url)) {
                return false;
            }

            if(url.contains("alipays://platformapi")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
                return false;
            }

            if(!TextUtils.isEmpty(url) && url.contains("://")
                    && !url.contains("http://") && !url.contains("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            final WebSettings settings = nsWorktableWebview.getSettings();
            // Appended only when missing, so repeated navigations do not keep growing the user
            // agent.
            if (!settings.getUserAgentString().contains("; AppNest/5.7.0.0052")) {
                settings.setUserAgentString(settings.getUserAgentString() + "; AppNest/5.7.0.0052");
            }

            view.loadUrl(url);
            return true;

        }
    }

    /**
     * Matches a lower-cased extension at the very end of the URL; a query or fragment hides it,
     * e.g. "page.html?x=1" gives false while "PAGE.HTML" gives true.
     */
    boolean ishtmlUrl(String url) {
        String tmp = url.toLowerCase();
        return tmp.endsWith(".htm") || tmp.endsWith(".html") || tmp.endsWith(".stm")
                || tmp.endsWith(".aspx") || tmp.endsWith(".asp") || tmp.endsWith(".shtm")
                || tmp.endsWith(".jsp");
    }

    void showErrorPage() {

        if(nsWorktableWebview != null) {

            // Gives the failing page one chance to inject its bridge, then switches to the bundled
            // no-network page, whose onPageFinished runs insertJs.
            excuteWebviewJs("var $html = document.querySelector('html');var nqbridge = $html.hasAttribute('nqbridge') ? $html.getAttribute('nqbridge') || 'true' : 'false';if (nqbridge === 'true') {NativeObj.insertBridgeJs();}");
            nsWorktableWebview.loadUrl("file:///android_asset/ns_webview_nonetwork.html");
        }

    }

    /**
     * Injects the bridge: registers the connectivity receiver once, posts the bridge script to run
     * on the WebView's thread, then calls readyCallback. It is called both from onPageFinished and
     * from the page through NativeObj.insertBridgeJs, which runs on a WebView background thread,
     * hence the post.
     */
    void insertJs() {

        if(networkListener == null) {
            // 监听网络状态变化，通知页面 online/offline
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Priority 1000 on the filter; the receiver below turns each connectivity broadcast
            // into an online or offline DOM event from the current network state.
            filter.setPriority(1000);
            networkListener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        if (NSUtils.isNetWorkAvalible(getContext())) {
                            onlineCallback();
                        }
                        else {
                            offlineCallback();
                        }
                    }
                }
            };
            getContext().registerReceiver(networkListener, filter);
        }

        // 执行桥接js
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                excuteWebviewJs(bridgeJs);
            }
        });

        readyCallback();
    }

    /** 页面与应用首页同源（或是应用自带的页面）时为应用自己的页面 */
    public static boolean isAppPage(String url, String appUrl) {
        if (url == null || appUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri app = Uri.parse(appUrl);
        return url.startsWith("file:///android_asset/")
                || (TextUtils.equals(page.getScheme(), app.getScheme()) && TextUtils.equals(page.getAuthority(), app.getAuthority()));
    }

    private void initJavaInterface() {

        // JavaScript interface methods run on a WebView background thread, so nativeCall only
        // checks the view and posts the real work to the WebView's thread, where getUrl may be
        // called.
        nsWorktableWebview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void nativeCall(final String nativeFunctionName, final int callbackId, final String jsonParamValue) {
                if (nsWorktableWebview == null) {
                    return;
                }
                nsWorktableWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls from pages outside the app's origin are dropped without any
                        // callback.
                        if (!isAppPage(nsWorktableWebview.getUrl(), homeUrl != null ? homeUrl : firstPageUrl)) {//只有应用自己的页面可调用原生方法
                            return;
                        }
                        NSHtmlBridgeUtils.callNativeMethod(nativeFunctionName, callbackId, jsonParamValue, NSWebviewFragment.this);
                    }
                });
            }

            @JavascriptInterface
            public void insertBridgeJs() {
                insertJs();
            }
        }, "NativeObj");

        // "Log" lets page scripts write to logcat at info or error level with their own tag.
        nsWorktableWebview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void i(final String tag, final String msg) {
                Log.i(tag, msg);
            }

            @JavascriptInterface
            public void e(final String tag, final String msg) {
                Log.e(tag, msg);
            }
        }, "Log");

    }

    /**
     * Runs script in the current page: evaluateJavascript when the method exists and the SDK is 19
     * or above, otherwise a javascript: URL. A null WebView makes it a no-op.
     */
    void excuteWebviewJs(final String script) {

        if(nsWorktableWebview == null) {
            return;
        }

        Method webviewEvaluateJs = null;

        try {
            webviewEvaluateJs = nsWorktableWebview.getClass().getMethod("evaluateJavascript", String.class, ValueCallback.class);
        } catch (NoSuchMethodException e) {
            NSLog.e(e);
        }
        // The reflection lookup is only a presence check; the call itself is made directly.
        boolean evaluable = Build.VERSION.SDK_INT >= 19 && webviewEvaluateJs != null;

        if (evaluable) {
            nsWorktableWebview.evaluateJavascript(script, null);
        }
        else {
            nsWorktableWebview.loadUrl("javascript:" + script);
        }

    }


    //----------------------------------------------------------------------------------------
    //JS调用的时候需要回传 使用callbackId回调

    @Override
    public void callBackSuccess(final int callbackId, final JSONObject returnValueStr) {//成功
        // All callback methods share one pattern: with a WebView present, post a Bridge.callJS(id,
        // status, json) call to the WebView's thread, skipping id -1. Status values are 0 success,
        // 1 fail, 2 cancel, 3 and 4 request and response progress, 5 ret, 6 repeat.
        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 0 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    @Override
    public void callBackRepeat(final int callbackId, final JSONObject returnValueStr) {

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + "," + 6 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    @Override
    public void callBackFail(final int callbackId, final JSONObject returnValueStr ) {//失败

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 1 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    /**
     * Adds errMsg to the caller's object before posting, so the object passed in is changed.
     */
    @Override
    public void callBackFail(final int callbackId, final JSONObject returnValueStr, String errInfo) {//失败

        if (nsWorktableWebview == null) {
            return;
        }

        try {

            returnValueStr.put("errMsg", errInfo);

        } catch (JSONException e) {
            NSLog.e(e);
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try {

                    String svalue = "Bridge.callJS(" + callbackId + ", " + 1 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);

                } catch (Exception e) {
                    NSLog.e(e);
                }

            }
        });

    }

    @Override
    public void callBackRequestProgress(final int callbackId, final JSONObject returnValueStr) {

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 3 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    @Override
    public void callBackResponseProgress(final int callbackId, final JSONObject returnValueStr) {

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 4 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }
    @Override
    public void callBackRet(final int callbackId, final JSONObject returnValueStr) {

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 5 + ", " + returnValueStr.toString() + ");";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    @Override
    public void callBackCancel(final int callbackId, final JSONObject returnValueStr) {//cancel

        if (nsWorktableWebview == null) {
            return;
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if(callbackId == -1) return;
                try{
                    // Unlike the others, cancel passes the JSON text inside single quotes, so the
                    // page receives a string rather than an object.
                    String svalue = "Bridge.callJS(" + callbackId + ", " + 2 + ", '" + returnValueStr.toString() + "');";
                    excuteWebviewJs(svalue);
                }catch (Exception e){
                    NSLog.e(e);
                }
            }
        });

    }

    /**
     * 应用首个加载完成的页面地址
     */
    String firstPageUrl = "";

    /**
     * 记录进入前台（启动后）的时间,用于限制resume时两次间隔时间
     */
    long lastActiveTime = -1;
    /**
     * 记录进入后台的时间,用于限制pause时两次间隔时间
     */
    long lastInactiveTime = -1;
    //resume
    public void resumeJS() {

        // Example: activateCallback at t=10,000 ms and this call at t=10,100 ms gives 100 < 500,
        // so no resume event; at t=10,600 ms it fires. Only activateCallback updates the stamp, so
        // repeated resumes without it are not limited.
        if(lastActiveTime > 0) {
            long time = Math.abs(System.currentTimeMillis() - lastActiveTime);
            if(time < 500) return;
        }

        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'resume';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );

    }
    //pause
    public void pauseJS() {

        // Same 500 ms guard against the stamp set by inactivateCallback.
        if(lastInactiveTime > 0) {
            long time = Math.abs(System.currentTimeMillis() - lastInactiveTime);
            if(time < 500) return;
        }

        excuteWebviewJs(
                "var e = document.createEvent('HTMLEvents');var evt = 'pause';e.initEvent(evt, false, true);document.dispatchEvent(e);"
        );

    }

    //新增消息栏回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeRefresh(NSNoticeToWebviewEvent nsNoticeToWebviewEvent) {
        // New notice data is pushed to the page as a biz_notice DOM event with timestamp, number,
        // title and noticeId.
        if(nsNoticeToWebviewEvent != null) {

            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put("timestamp", nsNoticeToWebviewEvent.getTimestamp());
                returnObj.put("number", nsNoticeToWebviewEvent.getNumber());
                returnObj.put("title", nsNoticeToWebviewEvent.getTitle());
                returnObj.put("noticeId", nsNoticeToWebviewEvent.getNoticeId());
            } catch (Exception e) {
                NSLog.e(e);
            }

            StringBuffer event = new StringBuffer()
                    .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_notice';e.initEvent(evt, false, true);")
                    .append("e.returnObj=" + returnObj.toString() + ";")
                    .append("document.dispatchEvent(e);");

            excuteWebviewJs(event.toString());

        }

    }

    //内容列表回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelRefresh(NSChannelToWebviewEvent nsChannelToWebviewEvent) {

        // Channel content updates are pushed as biz_channel DOM events with timestamp, title and
        // content and channel identifiers.
        if(nsChannelToWebviewEvent != null) {

            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put("timestamp", nsChannelToWebviewEvent.getTimestamp());
                returnObj.put("title", nsChannelToWebviewEvent.getTitle());
                returnObj.put("contentId", nsChannelToWebviewEvent.getContentId());
                returnObj.put("channelId", nsChannelToWebviewEvent.getChannelId());
                returnObj.put("channelCode", nsChannelToWebviewEvent.getChannelCode());
            } catch (Exception e) {
                NSLog.e(e);
            }

            StringBuffer event = new StringBuffer()
                    .append("var e = document.createEvent('HTMLEvents');var evt = 'biz_channel';e.initEvent(evt, false, true);")
                    .append("e.returnObj=" + returnObj.toString() + ";")
                    .append("document.dispatchEvent(e);");

            excuteWebviewJs(event.toString());

        }

    }


    /**
     * 下载应用，完成后打开
     */
    private void downloadApp(final NSApplication nsApplication) {

        // Forces apptype 4 on the passed application before it is saved. If an observer already
        // exists the call returns without queuing, so only the first call per fragment starts a
        // download.
        nsApplication.apptype = 4;

        if (observer != null) {
            return;
        }

        //放到下载队列当中
        NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsApplication.downloadurl, NSUserFileAccessor.APP_PATH);
        nsDownloadItemInfo.appid = localAppId;
        nsDownloadItemInfo.appversion = nsApplication.appversion;
        //加入下载队列
        NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);

        if (observer == null) {

            observer = new DownloadObserver() {
                @Override
                public void update(NSDownloadTask nsDownloadTask) {

                    // Matches updates by app id ignoring case; on COMPLETE the new version and
                    // saved file path are handed to the app manager, then openApp loads the app.
                    // The observer stays registered until onDestroyView.
                    if (NSStringUtils.isNotEmpty(nsDownloadTask.nsDownloadItemInfo.appid)
                            && NSStringUtils.isNotEmpty(localAppId) && localAppId.equalsIgnoreCase(nsDownloadTask.nsDownloadItemInfo.appid)) {
                        if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                            nsApplication.appversion = nsDownloadTask.nsDownloadItemInfo.appversion;
                            NSAppManager.getInstance().downloadAppComplete(nsApplication, nsDownloadTask.nsDownloadItemInfo.saveFileFullPath);
                            openApp();
                        }

                    }

                }
            };

            NSDownloadManager.getInstance().addObserver(observer);

        }

    }

    /*--------------------------------临时桌面应用--------------------------------------*/
    private List<NSApplication> deleteapps;// 需删除的桌面应用

}
