/*
 * Hosts a tile's web page with rounded-corner clipping, a JavaScript-to-native bridge and
 * network-state events. Construction reads the bridge script from assets, applies the settings and
 * installs the two client classes. The page client records the first started URL as homeUrl, and
 * each nativeCall is refused unless NSWebviewFragment.isAppPage accepts the current URL against
 * it. When a load reaches 100% or fails, a snippet checks the html element's nqbridge attribute
 * and calls NativeObj.insertBridgeJs back, which registers the connectivity receiver once and
 * injects the bridge script. Native results return through Bridge.callJS with status 0 for success
 * and 1 for failure, and the receiver is unregistered on detach.
 */
package com.obvivex.appnest.today.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.today.fragment.NSTodayFragment;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.html.NSHtmlBridgeUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview控件
 */
public class NSTileWebView extends WebView {

    private static final String tag = NSTileWebView.class.getSimpleName();//log tag

    /**
     * Set on every onPageStarted; plusReady returns early while it is empty and sets it to null
     * after running, so the bridge check runs once per started page even if progress reports 100
     * more than once.
     */
    public String currentLoadUlr = "";//当前url
    /**
     * Written from the first finished page other than the bundled loading page.
     */
    String firstPageUrl = "";//首个加载完成的页面url

    private NSTileWebViewClient nsWebViewClient;
    private NSTileWebChromeClient nsWebChromeClient;
    private String bridgeJs;
    /**
     * Taken from the first onPageStarted URL while still null and not reset here, so later
     * navigations keep the original home for the isAppPage check.
     */
    private String homeUrl;//磁贴首页地址

    /**
     * Dereferenced inside nativeCall and passed as the third argument to every bridge method, so
     * setWebviewFragment must be called before a page uses the bridge.
     */
    NSTodayFragment webviewFragment;

    BroadcastReceiver networkListener;

    private float top_left = 0;
    private float top_right = 0;
    private float bottom_left = 0;
    private float bottom_right = 0;

    /**
     * Path.addRoundRect reads this as four x/y radius pairs clockwise from the top-left corner; it
     * is built from the zero-valued fields, so corners stay square until setRadius writes into it.
     */
    private float[] radiusArray = new float[]
            {top_left, top_left, top_right, top_right, bottom_right, bottom_right, bottom_left, bottom_left};

    public NSTileWebView(Context context) {
        super(context);
        init(context);
    }

    public NSTileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NSTileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        // The asset is read only while bridgeJs is still empty, so each constructed view reads it
        // once.
        if (NSStringUtils.isEmpty(bridgeJs)) {
            bridgeJs = NSFileUtils.readFile("assets:/bridgeclient", getContext());//读取assets目录下的js文件
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        initSettings();
        nsWebViewClient = new NSTileWebViewClient();
        nsWebChromeClient = new NSTileWebChromeClient();
        setWebViewClient(nsWebViewClient);
        setWebChromeClient(nsWebChromeClient);
    }

    /**
     * 初始化对象属性
     */
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);
        // This later false overrides the true set above, so built-in pinch zoom stays on without
        // on-screen zoom buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setBlockNetworkImage(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Registers the NativeObj and Log globals; pages loaded after this call can see them.
        initJavaInterface();//添加js，在html中使用window.NativeObj交互就是这里添加的。
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forcing the vertical offset back to 0 after every scroll pins the tile to its top while
        // horizontal scrolling passes through.
        scrollTo(l, 0);
    }

    /**
     * 设置圆角大小
     * @param top_left 左上角的圆角半径
     * @param top_right 右上角的圆角半径
     * @param bottom_left 左下角的圆角半径
     * @param bottom_right 右下角的圆角半径
     */
    public void setRadius(float top_left, float top_right, float bottom_left, float bottom_right) {
        this.radiusArray[0] = top_left;
        this.radiusArray[1] = top_left;
        this.radiusArray[2] = top_right;
        this.radiusArray[3] = top_right;
        this.radiusArray[4] = bottom_left;
        this.radiusArray[5] = bottom_left;
        this.radiusArray[6] = bottom_right;
        this.radiusArray[7] = bottom_right;
    }

    private int x;
    private int y;
    private int vHeight;
    private int vWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("tiletrace", "------------------onMeasure");
        //获取WebView的宽高
        vWidth = getMeasuredWidth();
        // Cached for onDraw, which builds the clip rectangle from these sizes.
        vHeight = getMeasuredHeight();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Log.e("tiletrace", "-----------------------onDraw");
        //获取整个网页的x，y
        x = getScrollX();
        // The canvas is translated by the scroll offset, so the clip starts at the scroll position
        // to cover the visible area; scrolled to x=40 in a 300x200 view, the clip is
        // (40,0)-(340,200).
        y = getScrollY();
        Path path = new Path();
        path.addRoundRect(new RectF(x, y, x + vWidth, y + vHeight), radiusArray, Path.Direction.CW);
        // Clipping before super.onDraw keeps page content outside the rounded rectangle from being
        // drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * 添加供js调用的接口
     */
    private void initJavaInterface() {
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void nativeCall(final String nativeFunctionName, final int callbackId, final String jsonParamValue) {
                // JavaScript interface methods run on a WebView background thread, so the work is
                // posted to the UI thread, where getUrl and the fragment are used.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!NSWebviewFragment.isAppPage(getUrl(), homeUrl)) {//只有磁贴自己的页面可调用原生方法
                            return;
                        }
                        // Points the fragment at this view so the bridge method's replies reach
                        // this page.
                        webviewFragment.nsWorktableWebview = NSTileWebView.this;
                        // Each public method with a matching name is invoked statically with
                        // (callbackId, json, fragment); a throwing invocation sends
                        // ns_jsfunction_fail to the page, and no match at all sends
                        // ns_jsfunction_undefined.
                        Method[] methods = NSHtmlBridgeUtils.class.getMethods();
                        boolean found = false;
                        for (Method method : methods) {
                            if (method.getName().equals(nativeFunctionName)) {
                                found = true;
                                try {
                                    method.invoke(null, callbackId, jsonParamValue, webviewFragment);//静态方法obj传null
                                } catch (Exception e) {
                                    NSLog.e(e);
                                    JSONObject errJsonObj = new JSONObject();
                                    callBackFail(callbackId, errJsonObj, getContext().getString(R.string.ns_jsfunction_fail));
                                }
                            }
                        }
                        if (!found) {
                            callBackFail(callbackId, new JSONObject(), getContext().getString(R.string.ns_jsfunction_undefined));
                        }
                    }
                });
          }
            @JavascriptInterface
            public void insertBridgeJs() {
                // Reached from the snippet built in showErrorPage and plusReady when the page's
                // html element opts in through nqbridge.
                insertJs();
            }
        }, "NativeObj");

        // Exposes Log.i and Log.e to page scripts as Log.i(tag, msg) and Log.e(tag, msg).
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @JavascriptInterface
            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }
        }, "Log");
    }

    /**
     * 调用成功回调
     */
    public void callBackSuccess(final int callbackId, final JSONObject returnValue) {
        post(new Runnable() {
            @Override
            public void run() {
                // An id of -1 means no reply is wanted; otherwise the page gets, for example,
                // Bridge.callJS(7, 0, {"a":1});
                if (callbackId != -1) {
                    try {
                        String js = "Bridge.callJS(" + callbackId + ", 0, " + returnValue.toString() + ");";
                        excuteWebviewJs(js);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }

    /**
     * 调用失败回调
     */
    public void callBackFail(final int callbackId, final JSONObject returnValue, String errMsg) {
        try {
            // errMsg is put into the caller's own JSONObject before posting, so the object passed
            // in is changed.
            returnValue.put("errMsg", errMsg);
        } catch (JSONException e) {
            NSLog.e(e);
        }

        post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        // Status 1 marks failure; id 7 with message m becomes Bridge.callJS(7, 1,
                        // {"errMsg":"m"});
                        String js = "Bridge.callJS(" + callbackId + ", 1, " + returnValue.toString() + ");";
                        excuteWebviewJs(js);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }

    /**
     * 将bridgeclient注入html中
     */
    void insertJs() {
        // The receiver is created and registered only while networkListener is null, so repeated
        // injections register it once; onDetachedFromWindow clears the field so a later injection
        // registers it again.
        if (networkListener == null) {
            IntentFilter networkIntentFilter = new IntentFilter();
            networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkIntentFilter.setPriority(1000);
            networkListener = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        if (NSUtils.isNetWorkAvalible(getContext())) {
                            onlineCallback();
                        } else {
                            offlineCallback();
                        }
                    }
                }
            };
            getContext().registerReceiver(networkListener, networkIntentFilter);
        }

        // Posted so the script runs on the UI thread, because insertJs is also reached from the
        // JavaScript interface thread.
        post(new Runnable() {
            @Override
            public void run() {
                //注入bridgeclient.js
                excuteWebviewJs(bridgeJs);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (networkListener != null) {
            getContext().unregisterReceiver(networkListener);
            networkListener = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 通知html网络已连接
     */
    public void onlineCallback() {
        // A synthetic 'online' event on document lets page listeners react to Android connectivity
        // changes; offlineCallback sends the matching 'offline' event.
        String online_js = "var e = document.createEvent('HTMLEvents');" +
                "var evt = 'online';" +
                "e.initEvent(evt, false, true);" +
                "document.dispatchEvent(e);";
        excuteWebviewJs(online_js);
    }

    /**
     * 通知html网络已断开
     */
    public void offlineCallback() {
        String offline_js = "var e = document.createEvent('HTMLEvents');" +
                "var evt = 'offline';" +
                "e.initEvent(evt, false, true);" +
                "document.dispatchEvent(e);";
        excuteWebviewJs(offline_js);
    }

    /**
     * 执行javascript
     * @param js
     */
    @SuppressLint("NewApi")
    void excuteWebviewJs(String js) {
        Method method = null;
        try {
            // Reflection on the runtime class looks up evaluateJavascript; below KITKAT or when it
            // is not found, the script runs by loading a javascript: URL instead.
            method = getClass().getMethod("evaluateJavascript", String.class, ValueCallback.class);
        } catch (NoSuchMethodException e) {
            NSLog.e(e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && method != null) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    /**
     * 设置webview所在fragment
     * @param fragment
     */
    public void setWebviewFragment(NSTodayFragment fragment) {
        webviewFragment = fragment;
        webviewFragment.nsWorktableWebview = this;
    }

    boolean ishtmlUrl(String url) {
        // Matches by suffix after lowercasing, so PAGE.HTML counts but a URL with a query, such as
        // a.html?x=1, does not.
        url = url.toLowerCase();
        return (url.endsWith(".htm") || url.endsWith(".html") || url.endsWith(".stm")
                || url.endsWith(".aspx") || url.endsWith(".asp") || url.endsWith(".shtm") || url.endsWith(".jsp"));
    }

    void showErrorPage() {
        // Asks the current page to call NativeObj.insertBridgeJs when its html element has an
        // nqbridge attribute that is empty or 'true'; a missing attribute yields 'false' and
        // nothing happens.
        String js = "var $html = document.querySelector('html');" +
                "var nqbridge = $html.hasAttribute('nqbridge') ? $html.getAttribute('nqbridge') || 'true' : 'false';" +
                "if (nqbridge === 'true') {" +
                "NativeObj.insertBridgeJs();" +
                "}";
        excuteWebviewJs(js);

        String url = "file:///android_asset/ns_webview_nonetwork.html";
        // The page is then replaced by the bundled no-network page, and onPageFinished injects the
        // bridge into it.
        loadUrl(url);
    }

    void plusReady() {
        if (NSStringUtils.isEmpty(currentLoadUlr)) {
            return;
        }
        currentLoadUlr = null;
        String js = "var $html = document.querySelector('html');" +
                "var nqbridge = $html.hasAttribute('nqbridge') ? $html.getAttribute('nqbridge') || 'true' : 'false';" +
                "if (nqbridge === 'true') {" +
                "NativeObj.insertBridgeJs();" +
                "}";
        excuteWebviewJs(js);
    }

    /**
     * html页面加载过程中属性回调
     */
    public class NSTileWebViewClient extends WebViewClient {

        //页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentLoadUlr = url;
            // Only the first started URL becomes homeUrl.
            if (homeUrl == null) {
                homeUrl = url;
            }
            super.onPageStarted(view, url, favicon);
            Log.d(tag, "onPageStarted: " + url);
        }

        //页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(tag, "onPageFinished: " + url);

            // The bundled loading page is skipped so the first real page is recorded.
            if (NSStringUtils.isEmpty(firstPageUrl) && !url.equals("file:///android_asset/ns_webview_loading.html")) {
                firstPageUrl = view.getUrl();
            }
            //当页面加载完成时将url重置
            nsWebChromeClient.setLastUrl("webviewtempurl");

            // The bundled no-network page gets the bridge and network receiver directly, without
            // the nqbridge check.
            if (url.contains("ns_webview_nonetwork")) {
                Log.d(tag, "onPageFinished: insertJs ");
                insertJs();
            }
        }

        //webview接收到证书错误，取消加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        //webview出错信息回调
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(tag, "onReceivedError: " + failingUrl + ", " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Below API 23 this overload shows the error page for every reported error; from 23
            // the resource-request overload decides instead.
            if (Build.VERSION.SDK_INT >= 23) {
                //6.0及以后版本不通过这个方法处理，在另一个onReceivedError重载中处理
                return;
            }
            String url = view.getUrl();
            showErrorPage();
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Shows the error page only for a main-frame failure, a failing request equal to the
            // page URL, or a request whose URL ends in an HTML-like suffix; other failed
            // resources, such as images, are ignored.
            if (Build.VERSION.SDK_INT >= 23) {
                String viewUrl = webView.getUrl();
                String requestUrl = webResourceRequest.getUrl().toString();
                Log.d(tag, "onReceivedError: " + requestUrl + ", " + webResourceError.getDescription());
                //分为几种情况，不匹配以下情况则忽略
                if (webResourceRequest.isForMainFrame()) {
                    //为true则该 error 为页面主 Frame 的 error
                    showErrorPage();
                } else if (requestUrl.equals(viewUrl)) {
                    //请求url与当前页面url相同
                    showErrorPage();
                } else if (ishtmlUrl(requestUrl)) {
                    // 发生在页面 requestUrl 为 HTML 文件，可能会影响到用户体感 ( 比如出现空白页 ), 跳转显示某种异常。
                    showErrorPage();
                }
            }
        }

        //页面地址改变时
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (NSStringUtils.isEmpty(url)) {
                return false;
            }
            // A URL with a scheme other than http or https goes to default handling; anything
            // else, including a string with no scheme, is loaded in this view after the app marker
            // is appended once to the user agent.
            if (!TextUtils.isEmpty(url) && url.contains("://") && !url.contains("http://") && !url.contains("https://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                WebSettings settings = getSettings();
                String ua = settings.getUserAgentString();
                //避免每次跳转重复追加标识
                if (ua == null || !ua.contains("; AppNest/5.7.0.0052")) {
                    settings.setUserAgentString(ua + "; AppNest/5.7.0.0052");
                }
                view.loadUrl(url);
            }
            return true;
        }
    }

    public class NSTileWebChromeClient extends WebChromeClient {
        /**
         * Last URL whose load reached 100, used to drop repeated progress reports; onPageFinished
         * resets it to this placeholder.
         */
        String lastUrl = "webviewtempurl";
        /**
         * Same URL with its '#' fragment removed, unless the URL ends with '#/'.
         */
        String lastUrlExceptSection = "webviewtempurl";

        public void setLastUrl(String url) {
            lastUrl = url;
        }

        //监视网页加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String url = view.getUrl();
            Log.d(tag, "onProgressChanged: " + url + ", lastUrl = " + lastUrl + ", progress = " + newProgress);
            if (NSStringUtils.isEmpty(url)) {
                return;
            }

            //防止js大量循环访问服务器，在这里判断是否是重复加载的url，如果是就抛弃掉该次加载
            if (!((url.indexOf(lastUrl) >= 0 && (url.indexOf("#") > 0 || url.equals(lastUrl))) ||
                    url.indexOf(lastUrlExceptSection) >= 0 && url.indexOf("#") > 0) || url.endsWith("#/")) {

            } else {
                Log.d(tag, "onProgressChanged: call super");
                super.onProgressChanged(view, newProgress);
                return;
            }

            // Only a completed load updates both remembered URLs and runs plusReady.
            if (newProgress == 100) {
                lastUrl = view.getUrl();
                Log.d(tag, "onProgressChanged: set lastUrl: " + lastUrl);
                lastUrlExceptSection = view.getUrl();
                if (lastUrl.indexOf("#") >= 0 && !lastUrl.endsWith("#/")) {
                    lastUrlExceptSection = lastUrlExceptSection.substring(0, lastUrl.indexOf("#"));
                }
                Log.d(tag, "onProgressChanged: plusReady");

                //复位
                plusReady();
            }
            super.onProgressChanged(view, newProgress);
        }

        //接收标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return true;
        }

        //文件选择请求直接返回，不做处理
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    }
}
