/*
 * Shows one channel article in a WebView and runs a bottom bar for liking and commenting on it and
 * a top-bar share action. initView reads the NSChannelContentParam bundle, configures and loads
 * the WebView, and starts caching the article's cover image to a fixed file that the share action
 * later attaches. Every server call goes through sendHandlerMessage into initHandler: the
 * GETCONTENTSTATUS, COMMENTCONTENT and LIKECONTENT cases build requests, and the 1706–1708 cases
 * read the replies and update contentStatusRspInfo, isLike and the bar. After a successful comment
 * or like, and on each NSContentStatusRefreshEvent, the status is requested again, so the counts
 * and like icon always come from the server.
 */
package com.obvivex.appnest.channel.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvivex.appnest.base.event.share.NSInitOneKeyShareEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.layout.NSCheckSoftInputFrameLayout;
import com.obvivex.appnest.base.net.commentcontent.bean.NSCommentContentReqInfo;
import com.obvivex.appnest.base.net.commentcontent.req.NSCommentContentReq;
import com.obvivex.appnest.base.net.commentcontent.rsp.NSCommentContentRsp;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusReqInfo;
import com.obvivex.appnest.base.net.getcontentstatus.bean.NSGetContentStatusRspInfo;
import com.obvivex.appnest.base.net.getcontentstatus.req.NSGetContentStatusReq;
import com.obvivex.appnest.base.net.getcontentstatus.rsp.NSGetContentStatusRsp;
import com.obvivex.appnest.base.net.likecontent.bean.NSLikeContentReqInfo;
import com.obvivex.appnest.base.net.likecontent.req.NSLikeContentReq;
import com.obvivex.appnest.base.net.likecontent.rsp.NSLikeContentRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.data.NSChannelContentParam;
import com.obvivex.appnest.channel.event.NSContentStatusRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章的详情页面
 */
@Route(path = "/channel/appnest/channel/content/detail/fragment")
public class NSChannelContentDetailFragment extends NSBaseBackFragment {
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_channel_content_detail_fragment_webview)
    WebView nsChannelContentDetailFragmentWebview;
    @BindView(R2.id.ns_channel_content_detail_fragment_root)
    NSCheckSoftInputFrameLayout nsChannelContentDetailFragmentRoot;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_comment)
    ImageView nsChannelContentDetailFragmentBottomComment;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_comment_number)
    TextView nsChannelContentDetailFragmentBottomCommentNumber;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_like)
    ImageView nsChannelContentDetailFragmentBottomLike;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_like_number)
    TextView nsChannelContentDetailFragmentBottomLikeNumber;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_edit_text)
    TextView nsChannelContentDetailFragmentBottomEditText;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_ll)
    LinearLayout nsChannelContentDetailFragmentBottomll;
    @BindView(R2.id.ns_channel_content_detail_fragment_bottom_rl)
    RelativeLayout nsChannelContentDetailFragmentBottomRl;
    @BindView(R2.id.ns_channel_content_detail_fragment_pop_edit)
    EditText nsChannelContentDetailFragmentPopEdit;
    @BindView(R2.id.ns_channel_content_detail_fragment_pop_comment)
    TextView nsChannelContentDetailFragmentPopComment;
    @BindView(R2.id.ns_channel_content_detail_fragment_pop_rl)
    RelativeLayout nsChannelContentDetailFragmentPopRl;
    @BindView(R2.id.ns_channel_content_detail_fragment_pop_ll)
    LinearLayout nsChannelContentDetailFragmentPopLl;

    /**
     * Set in initView and released in onDestroyView; after unbinding, the bound view fields are
     * null, which is why several reply branches null-check them.
     */
    Unbinder unbinder;
    private NSWebViewClient nsWebViewClient;

    /**
     * The routed bundle cast to the article parameter; every request, the share payload and the
     * page URL read from it, so it must be set before any of them run.
     */
    private NSChannelContentParam channelContent;

    /**
     * One shared path for the cached cover image. It is deleted each time a view is built, so a
     * share never attaches an image left over from an earlier article.
     */
    private String fileUrl = Environment.getExternalStorageDirectory().getPath() + "/channelImage.jpg";

    /**
     * Mirrors the server's like flag. It decides whether the next like request likes or unlikes,
     * and each status reply with likeflg 0 or 1 overwrites it.
     */
    private boolean isLike;
    /**
     * Null until the first successful status reply; the comment handlers return early while it is
     * null, so the bar does nothing until the status has loaded.
     */
    private NSGetContentStatusRspInfo contentStatusRspInfo;

    protected void initData() {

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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls setUserVisibleHint(true) again when the fragment is already marked visible, so
        // whatever runs on that hint in the base classes also runs on each resume.
        if (this.getUserVisibleHint()){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageSet();
        // Registration here pairs with the unregister in onDestroy; between the two, refresh
        // events reach onContentStatusRefreshEvent.
        EventBus.getDefault().register(this);
        // With ADJUST_RESIZE the window shrinks when the keyboard opens, so the root layout
        // changes height and its resize listener in initView can tell when the keyboard closes.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_channel_content_detail_fragment, container, false);
        initView(view);
        initButtonCallBack();
        // The status request runs only after initView, because the GETCONTENTSTATUS case reads the
        // content id from channelContent, which initView sets.
        sendHandlerMessage(GETCONTENTSTATUS);
        languageSet();
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 控件一些初始化操作
     *
     * @param view
     */
    private void initView(View view) {
        findBaseView(view);
        unbinder = ButterKnife.bind(this, view);
        // The bundle must be an NSChannelContentParam; any other type fails this cast before the
        // view is shown.
        channelContent = (NSChannelContentParam) mNSBaseBundleInfo;
        //处理右上角的分享图标以及分享的图片链接获取
        getChannelContentImage();

        nsSdkTopbarCentertitle.setText(channelContent.getChannelName());
        showRightImage(R.drawable.ns_channel_share);
        // JavaScript, DOM storage, popups opened by script and wide viewport with overview mode
        // are turned on, and zoom is turned off.
        WebSettings webSettings = nsChannelContentDetailFragmentWebview.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from Lollipop, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            );
        }

        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setJavaScriptEnabled(true);//设置支持JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // File access is allowed, but from API 16 a page loaded from a file URL may not read other
        // files or reach other origins.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // The client handles SSL errors, HTTP errors on the main page and link clicks; it is set
        // before loadUrl so the first load already goes through it.
        nsWebViewClient = new NSWebViewClient();
        nsChannelContentDetailFragmentWebview.setWebViewClient(nsWebViewClient);
        nsChannelContentDetailFragmentWebview.loadUrl(channelContent.getContentUrl());
        //获取键盘弹起状态的监听
        nsChannelContentDetailFragmentRoot.setOnResizeListener(new NSCheckSoftInputFrameLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // A previous height of 0 is the first layout pass, not a keyboard change, so it is
                // ignored.
                if (oldh == 0) {
                    return;
                }
                // A change in width is not a keyboard event, so only height changes that keep the
                // same width are handled.
                if (w != oldw) {
                    return;
                }
                // Only growth counts as the keyboard closing. For example, a height going from 700
                // to 1200 restores the bottom bar, while 1200 to 700 (keyboard opening) changes
                // nothing here.
                if (h >= oldh) {
                    //收起
                    if (h > oldh) {
                        nsChannelContentDetailFragmentPopEdit.clearFocus();
                        // The draft stays in the pop-up editor and is copied into the collapsed
                        // field as a preview. Empty text brings back the hint string and the
                        // secondary color instead.
                        String message = nsChannelContentDetailFragmentPopEdit.getText().toString();
                        if (message != null && !message.equals("")) {
                            nsChannelContentDetailFragmentBottomEditText.setTextColor(getResources().getColor(R.color.ns_sdk_edit_text_color));
                            nsChannelContentDetailFragmentBottomEditText.setText(message);
                        } else {
                            nsChannelContentDetailFragmentBottomEditText.setTextColor(getResources().getColor(R.color.ns_sdk_color_second_title));
                            nsChannelContentDetailFragmentBottomEditText.setText(getResources().getString(R.string.ns_channel_channel_content_detail_hint));
                        }
                        // Undoes the swap made when the collapsed field was tapped: the bottom bar
                        // comes back and the pop-up comment row is removed from layout.
                        nsChannelContentDetailFragmentBottomll.setVisibility(View.VISIBLE);
                        nsChannelContentDetailFragmentPopLl.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 基础view的初始化
     *
     * @param view
     */
    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and closing the keyboard here stops it from staying
        // open over the next screen.
        unbinder.unbind();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        // The request cases match the codes this fragment passes to sendHandlerMessage. The
        // 1706–1708 cases act only when msg.obj is the matching response type and ignore anything
        // else.
        switch (msg.what) {
            case 1706: // 内容状态的网络返回
                if (msg.obj instanceof NSGetContentStatusRsp) {
                    NSGetContentStatusRsp rsp = (NSGetContentStatusRsp) msg.obj;
                    if (rsp.isOK()) {
                        contentStatusRspInfo = rsp.getInfo();
                        // A comment count of 0 leaves the current text as it is. The like count
                        // falls back to a label string when it is 0 or less.
                        if (contentStatusRspInfo.getCommcount() != 0) {
                            if (nsChannelContentDetailFragmentBottomCommentNumber != null) {
                                nsChannelContentDetailFragmentBottomCommentNumber.setText("" + contentStatusRspInfo.getCommcount());
                            }
                        }
                        if (contentStatusRspInfo.getLikecount() > 0) {
                            if (nsChannelContentDetailFragmentBottomLikeNumber != null) {
                                nsChannelContentDetailFragmentBottomLikeNumber.setText("" + contentStatusRspInfo.getLikecount());
                            }
                        } else {
                            if (nsChannelContentDetailFragmentBottomLikeNumber != null) {
                                nsChannelContentDetailFragmentBottomLikeNumber.setText(getResources().getString(R.string.ns_channel_channel_content_detail_like));
                            }
                        }
                        // Only flags 0 and 1 are handled; any other value leaves both the icon and
                        // isLike unchanged.
                        if (contentStatusRspInfo.getLikeflg() == 0) {//未点赞
                            if (nsChannelContentDetailFragmentBottomLike != null) {
                                nsChannelContentDetailFragmentBottomLike.setImageResource(R.drawable.ns_ic_like_off);
                            }
                            isLike = false;
                        } else if (contentStatusRspInfo.getLikeflg() == 1) {//点赞
                            if (nsChannelContentDetailFragmentBottomLike != null) {
                                nsChannelContentDetailFragmentBottomLike.setImageResource(R.drawable.ns_ic_like_on);
                            }
                            isLike = true;
                        }
                    } else {
                        String message = rsp.getResultMessage();
                        // A failed reply shows the server's message, or an empty toast when it has
                        // none.
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            case 1707: // 评论的网络返回
                if (msg.obj instanceof NSCommentContentRsp) {
                    NSCommentContentRsp rsp = (NSCommentContentRsp) msg.obj;
                    if (rsp.isOK()) {
                        // After a successful comment, the status is requested again to refresh the
                        // comment count, and the editor is cleared so the collapsed preview falls
                        // back to the hint.
                        sendHandlerMessage(GETCONTENTSTATUS);
                        nsChannelContentDetailFragmentPopEdit.setText("");
                        NSKeyboardUtil.closeKeyboard(mActivity);
                        showToast(mActivity, R.string.ns_channel_channel_content_content_ok);
                    } else {
                        String message = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            case 1708: // 点赞的网络返回
                if (msg.obj instanceof NSLikeContentRsp) {
                    NSLikeContentRsp rsp = (NSLikeContentRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Flips the local flag at once, for example true to false after an unlike;
                        // the status request that follows then sets it again from the server's
                        // likeflg.
                        isLike ^= true;
                        sendHandlerMessage(GETCONTENTSTATUS);
                    } else {
                        String message = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(message) ? "" : message);
                    }
                }
                break;
            case GETCONTENTSTATUS: // 请求内容状态
                NSGetContentStatusReqInfo statusReqInfo = new NSGetContentStatusReqInfo();
                statusReqInfo.setContentid(channelContent.getContentId());
                NSGetContentStatusReq statusReq = new NSGetContentStatusReq(statusReqInfo);
                // The anonymous response classes only call their super methods; the reply comes
                // back through the 1706–1708 cases.
                sendHttpMsg(statusReq, new NSGetContentStatusRsp() {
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
            case COMMENTCONTENT: // 发送评论
                NSCommentContentReqInfo commentReqInfo = new NSCommentContentReqInfo();
                commentReqInfo.setContentid(channelContent.getContentId());
                // Sends the editor text as typed; the blank check before this uses a trimmed copy
                // but does not change what is sent.
                commentReqInfo.setComment(nsChannelContentDetailFragmentPopEdit.getText().toString());
                NSCommentContentReq commentReq = new NSCommentContentReq(commentReqInfo);
                sendHttpMsg(commentReq, new NSCommentContentRsp() {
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
            case LIKECONTENT: // 点赞或取消点赞
                NSLikeContentReqInfo likeReqInfo = new NSLikeContentReqInfo();
                likeReqInfo.setContentid(channelContent.getContentId());
                // Type 0 is sent while liked and type 1 while not, so each tap asks for the
                // opposite of the current state.
                if (isLike) {
                    likeReqInfo.setType(0);
                } else {
                    likeReqInfo.setType(1);
                }
                NSLikeContentReq likeReq = new NSLikeContentReq(likeReqInfo);
                sendHttpMsg(likeReq, new NSLikeContentRsp() {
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
    }

    /**
     * 分享的按钮的点击事件
     */
    @OnClick(R2.id.ns_sdk_topbar_rightview)
    public void onRightImageClicked() {
        try {
            // Checks whether the share bridge class is on the classpath. If it is missing, the
            // ClassNotFoundException branch shows a toast and no share event is posted.
            Class.forName("com.obvivex.appnest.plus.share.NSShareBridge");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "news");
            jsonObject.put("url", channelContent.getContentUrl());
            jsonObject.put("title", channelContent.getContentTitle());
            jsonObject.put("description", channelContent.getSummary());
            File file = new File(fileUrl);
            // The image path is added only once the cached cover file exists; if the download has
            // not finished or failed, the share goes out without an image.
            if (file.exists()) {
                jsonObject.put("imagePath", fileUrl);
            }
            // The share request goes out as a JSON string in an EventBus event together with the
            // activity; whatever subscribes to it does the sharing.
            NSInitOneKeyShareEvent shareEvent = new NSInitOneKeyShareEvent(mActivity, jsonObject.toString());
            EventBus.getDefault().post(shareEvent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.ns_channel_channel_content_no_share_sdk), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {

        }
    }

    /**
     * 需要刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentStatusRefreshEvent(NSContentStatusRefreshEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, and it only triggers a fresh status
        // load.
        sendHandlerMessage(GETCONTENTSTATUS);
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_pop_comment)
    public void onNsChannelContentDetailFragmentPopCommentClicked() {
        // A draft made only of whitespace is ignored, so no request is sent.
        if (nsChannelContentDetailFragmentPopEdit.getText().toString() != null && nsChannelContentDetailFragmentPopEdit.getText().toString().trim().length() > 0) {
            sendHandlerMessage(COMMENTCONTENT);
        }
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_bottom_edit_text)
    public void onNsChannelContentDetailFragmentBottomEditTextClicked() {
        if (contentStatusRspInfo == null){
            return;
        }
        // A comment flag of 1 allows commenting; any other value shows the refusal toast instead.
        if (contentStatusRspInfo.getCommentflg() == 1) {
            // INVISIBLE keeps the bottom bar's space while the pop-up row with the editor appears,
            // and the keyboard opens on that editor.
            nsChannelContentDetailFragmentBottomll.setVisibility(View.INVISIBLE);
            nsChannelContentDetailFragmentPopLl.setVisibility(View.VISIBLE);
            NSKeyboardUtil.openKeyboard(mActivity, nsChannelContentDetailFragmentPopEdit);
        } else {
            showToast(mActivity, R.string.ns_channel_channel_content_refuse_tip);
        }
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_bottom_like)
    public void onNsChannelContentDetailFragmentBottomLikeClicked() {
        // Liking needs no loaded status; before the first reply isLike is false, so the request
        // likes the article.
        sendHandlerMessage(LIKECONTENT);
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_bottom_like_number)
    public void onNsChannelContentDetailFragmentBottomLikeNumberClicked() {
        sendHandlerMessage(LIKECONTENT);
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_bottom_comment)
    public void onNsChannelContentDetailFragmentBottomCommentClicked() {
        if (contentStatusRspInfo == null){
            return;
        }
        if (contentStatusRspInfo.getCommentflg() == 1) {
            // The same comment-flag check guards the comments list, which is opened with the same
            // content parameter.
            NSRouter.navigateToFragment("/channel/appnest/channel/comments/fragment", channelContent);
        } else {
            showToast(mActivity, R.string.ns_channel_channel_content_refuse_tip);
        }
    }

    @OnClick(R2.id.ns_channel_content_detail_fragment_bottom_comment_number)
    public void onNsChannelContentDetailFragmentBottomCommentNumberClicked() {
        if (contentStatusRspInfo == null){
            return;
        }
        if (contentStatusRspInfo.getCommentflg() == 1) {
            NSRouter.navigateToFragment("/channel/appnest/channel/comments/fragment", channelContent);
        } else {
            showToast(mActivity, R.string.ns_channel_channel_content_refuse_tip);
        }
    }

    /**
     * An inner class, so its handlers can use channelContent and the fragment's error-page
     * methods.
     */
    public class NSWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load; nothing is shown to the user.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            int statusCode = response.getStatusCode();
            System.out.println("onReceivedHttpError code = " + statusCode);
            // Only errors on the article's own URL count; a 404 on an image or script inside the
            // page is ignored.
            if (channelContent.getContentUrl().equals(request.getUrl().toString())) {
                // For 404 or 500, the page is replaced with the bundled asset page and the
                // like/comment bar and share icon are hidden. Other codes are only printed. This
                // callback exists only from API 23.
                if (404 == statusCode || 500 == statusCode) {
                    showErrorPage();
                    hideHtmlOperate();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for an empty URL lets the WebView handle it itself.
            if (NSStringUtils.isEmpty(url)) {
                return false;
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("intent://")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (isLocalFileUrl(url)) {
                return true;
            } else {
                // Other links load in this same WebView instead of opening an external browser.
                view.loadUrl(url);
                return true;
            }
        }
    }

    private static boolean isLocalFileUrl(String url) {
        String lowerCaseUrl = url.trim().toLowerCase();
        return lowerCaseUrl.startsWith("file:") && !lowerCaseUrl.startsWith("file:///android_asset/");
    }

    /**
     * 跳转到错误页面
     */
    private void showErrorPage() {
        if (nsChannelContentDetailFragmentWebview != null) {
            // Loads the bundled page; a later HTTP error would be for the asset URL, which never
            // equals the content URL, so it does not trigger again.
            nsChannelContentDetailFragmentWebview.loadUrl("file:///android_asset/404.html");
        }
    }

    /**
     * 隐藏webview的操作
     */
    private void hideHtmlOperate() {
        // GONE removes the bottom bar's space, so the error page can fill the freed height.
        nsChannelContentDetailFragmentBottomll.setVisibility(View.GONE);
        hideRightImage();
    }

    /**
     * 判断url是否是html结尾的地址
     *
     * @param url
     * @return
     */
    private boolean ishtmlUrl(String url) {
        // Case-insensitive suffix check, so "News.HTML" is true, but "page.html?id=3" is false
        // because the query string comes last.
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.endsWith(".htm") || lowerCaseUrl.endsWith(".html") || lowerCaseUrl.endsWith(".stm") ||
                lowerCaseUrl.endsWith(".aspx") || lowerCaseUrl.endsWith(".asp") || lowerCaseUrl.endsWith(".shtm")
                || lowerCaseUrl.endsWith(".jsp")) {
            return true;
        }
        return false;
    }

    /**
     * 获取该url的图片
     */
    private void getChannelContentImage() {
        // Clears any earlier image first, so the file exists only after this article's cover has
        // been saved.
        NSFileUtils.deleteFileSafely(new File(fileUrl));
        // The request is tied to the activity and goes through the shared photo-icon request
        // options; its target only saves the bitmap and does not show it.
        Glide.with(mActivity).asBitmap().apply(NSImageUtil.requestOptionsPhotoIcon).load(channelContent.getImageUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Writes the decoded bitmap to the fixed path; from then on the share action adds
                // the image path.
                NSImageUtil.saveBitmapToFile(resource, fileUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure no file is written, so sharing goes ahead without an image.
                super.onLoadFailed(errorDrawable);
            }
        });
    }

}
