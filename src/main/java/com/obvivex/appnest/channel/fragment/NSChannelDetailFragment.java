/*
 * Shows one channel's details from the bundle object handed to the fragment, and lets the user
 * subscribe, unsubscribe, open the channel's content or open its history. Subscribing starts from
 * the focus button, and unsubscribing from the top bar popup's cancel-focus item. Both post
 * SUBSCRIBECHANNEL, and initHandler's SUBSCRIBECHANNEL case then picks the request type from
 * channelStatus, records it in requestType and sends NSSubscribeChannelReq. When an
 * NSSubscribeChannelRsp reaches initHandler, channelStatus and requestType together decide how the
 * buttons change, whether local channel data is deleted, which refresh event goes onto EventBus,
 * and whether earlier channel fragments are closed. The two fields carry state from the request to
 * its response.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelDetailTools;
import com.obvivex.appnest.base.net.subscribechannel.bean.NSSubscribeChannelInfo;
import com.obvivex.appnest.base.net.subscribechannel.req.NSSubscribeChannelReq;
import com.obvivex.appnest.base.net.subscribechannel.rsp.NSSubscribeChannelRsp;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.event.NSChannelRefreshEvent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道详情页面
 */
@Route(path = "/channel/appnest/channel/detail/fragment")
public class NSChannelDetailFragment extends NSBaseBackFragment {
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    /**
     * Top bar "more" button that opens the unsubscribe popup; initView and the response handler
     * show it only while the channel counts as subscribed.
     */
    @BindView(R2.id.ns_sdk_img_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R2.id.ns_channel_detail_image)
    ImageView nsChannelDetailImage;
    @BindView(R2.id.ns_channel_detail_name)
    TextView nsChannelDetailName;
    @BindView(R2.id.ns_channel_detail_code)
    TextView nsChannelDetailCode;
    @BindView(R2.id.ns_channel_detail_summary)
    TextView nsChannelDetailSummary;
    @BindView(R2.id.ns_channel_detail_history_rl)
    RelativeLayout nsChannelDetailHistoryRl;
    @BindView(R2.id.ns_channel_detail_enter)
    TextView nsChannelDetailEnter;
    @BindView(R2.id.ns_channel_detail_focus)
    TextView nsChannelDetailFocus;
    /**
     * Held so that onDestroyView can release the bindings; unbinding twice throws.
     */
    Unbinder unbinder;
    /**
     * Taken from mNSBaseBundleInfo and also passed on as the bundle for the content and history
     * routes, so a status set here is visible to those pages.
     */
    private NSChannelDetail channelDetail;
    /**
     * Subscription state as this page tracks it: 0 not subscribed, 1 subscribed, 2 handled like 1
     * for display. Only 0 and 1 choose a request type.
     */
    private int channelStatus;
    /**
     * Stays -1 until the first request, then holds 1 for subscribe or 0 for unsubscribe, so the
     * response can be matched against the request that produced it.
     */
    private int requestType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the visibility hook each time the fragment resumes while it is marked visible.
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
        // attachToRoot is false because the view is returned to the framework after
        // attachToSwipeBack wraps it.
        View view = inflater.inflate(R.layout.ns_channel_main_detail_fragment, container, false);
        // initView must run first so the bound fields exist before anything else touches them.
        initView(view);
        initButtonCallBack();
        return attachToSwipeBack(view);
    }

    protected void initData() {
    }

    private void initView(View view) {
        // Base views are found before ButterKnife binds this fragment's own fields.
        findBaseView(view);
        unbinder = ButterKnife.bind(this, view);
        // The bundle object has to be an NSChannelDetail or this cast throws.
        if (mNSBaseBundleInfo != null) {
            channelDetail = (NSChannelDetail) mNSBaseBundleInfo;
        }
        nsSdkTopbarCentertitle.setText(channelDetail.getChannelname());
        // Sets the drawable first; the status check below then decides whether the button shows at
        // all.
        showRightImage(R.drawable.ns_sdk_nav_more_on_title_bar);
        if (channelDetail.getStatus() == 1) {
            nsSdkImgRigthimage.setVisibility(View.VISIBLE);
        } else {
            nsSdkImgRigthimage.setVisibility(View.GONE);
        }
        // Holds the raw status; the branches below set it again for 0, 1 and 2, and any other
        // value is left as it is with the buttons unchanged.
        channelStatus = channelDetail.getStatus();
        // The logo gets rounded corners of 12 dp converted to pixels for this screen, with a
        // margin of 0.
        Glide.with(mActivity)
                .load(channelDetail.getChannellogo())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(NSActivityUtil.dip2px(mActivity, 12.0F), 0)))
                .into(nsChannelDetailImage);
        nsChannelDetailName.setText(channelDetail.getChannelname());
        nsChannelDetailCode.setText(channelDetail.getChannelcode());
        nsChannelDetailSummary.setText(channelDetail.getChannelsummary());
        // Example: status 0 shows only the focus button; status 1 or 2 shows only the enter
        // button.
        if (channelDetail.getStatus() == 0) {// 未订阅
            nsChannelDetailEnter.setVisibility(View.GONE);
            nsChannelDetailFocus.setVisibility(View.VISIBLE);
            channelStatus = 0;
        } else if (channelDetail.getStatus() == 1) {// 已订阅
            nsChannelDetailEnter.setVisibility(View.VISIBLE);
            nsChannelDetailFocus.setVisibility(View.GONE);
            channelStatus = 1;
        } else if (channelDetail.getStatus() == 2) {
            nsChannelDetailEnter.setVisibility(View.VISIBLE);
            nsChannelDetailFocus.setVisibility(View.GONE);
            channelStatus = 2;
        }
        // Applied after the status branches, so enterShowType 2 hides the enter button even for a
        // subscribed channel.
        if (channelDetail.getEnterShowType() == 2) {// 进入渠道按钮不显示
            nsChannelDetailEnter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field; views must not be touched after this.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        // Handles two message kinds: the subscribe response and the request to send one.
        switch (msg.what) {
            case 1703:// 订阅/取消订阅请求的返回
                if (msg.obj instanceof NSSubscribeChannelRsp) {
                    NSSubscribeChannelRsp nsChannelPlanetRsp = (NSSubscribeChannelRsp) msg.obj;
                    // A failed response leaves every field and view unchanged and only shows a
                    // toast.
                    if (nsChannelPlanetRsp.isOK()) {
                        // The direction is read from channelStatus and the type of the last request
                        // sent. A response that does not match the current status changes nothing.
                        // Any enterShowType other than 1 or 2 leaves the page and the status
                        // unchanged.
                        if (channelStatus == 0 && requestType == 1) {
                            // Both enterShowType branches mark the channel subscribed and show the
                            // more button; they differ only in whether the enter button appears.
                            if (channelDetail.getEnterShowType() == 1) {//显示进入渠道按钮
                                nsSdkImgRigthimage.setVisibility(View.VISIBLE);
                                nsChannelDetailEnter.setVisibility(View.VISIBLE);
                                nsChannelDetailFocus.setVisibility(View.GONE);
                                channelStatus = 1;
                                // The in-memory status is updated too, so later routes that
                                // receive channelDetail see it as subscribed.
                                channelDetail.setStatus(1);
                                NSChannelRefreshEvent refreshEvent = new NSChannelRefreshEvent();
                                refreshEvent.type = 1;
                                // A type 1 refresh event on the default bus tells subscribers that
                                // the channel was subscribed.
                                EventBus.getDefault().post(refreshEvent);
                            } else if (channelDetail.getEnterShowType() == 2) {//进入渠道按钮不显示
                                nsSdkImgRigthimage.setVisibility(View.VISIBLE);
                                nsChannelDetailEnter.setVisibility(View.GONE);
                                nsChannelDetailFocus.setVisibility(View.GONE);
                                channelStatus = 1;
                                channelDetail.setStatus(1);
                                NSChannelRefreshEvent refreshEvent = new NSChannelRefreshEvent();
                                refreshEvent.type = 1;
                                EventBus.getDefault().post(refreshEvent);
                            }
                        } else if (channelStatus == 1 && requestType == 0) {
                            // Unsubscribe succeeded: the page goes back to showing only the focus
                            // button.
                            nsSdkImgRigthimage.setVisibility(View.GONE);
                            nsChannelDetailEnter.setVisibility(View.GONE);
                            nsChannelDetailFocus.setVisibility(View.VISIBLE);
                            channelStatus = 0;
                            // Removes the stored channel row and then all stored content for the
                            // same channel id.
                            NSDBChannelDetailTools.getInstance().delete(channelDetail);
                            NSDBChannelContentTools.getInstance().deleteByChannelId(channelDetail.getChannelid());
                            NSChannelRefreshEvent refreshEvent = new NSChannelRefreshEvent();
                            refreshEvent.type = 0;
                            // A type 0 event marks an unsubscribe and is posted before the
                            // fragments are closed.
                            EventBus.getDefault().post(refreshEvent);
                            goToChannelFragment();
                        }
                    } else {
                        String resultMessage = nsChannelPlanetRsp.getResultMessage();
                        // A null or empty server message becomes "" so showToast always receives a
                        // string.
                        if (NSStringUtils.isEmpty(resultMessage)) {
                            resultMessage = "";
                        }
                        showToast(resultMessage);
                    }
                }
                break;
            case SUBSCRIBECHANNEL:// 发送订阅/取消订阅请求
                NSSubscribeChannelInfo subscribeChannelInfo = new NSSubscribeChannelInfo();
                subscribeChannelInfo.setChannelid(channelDetail.getChannelid());
                // Example: with channelStatus 0 the request carries type 1 and requestType becomes
                // 1, so a successful response then takes the subscribe branch above.
                if (channelStatus == 0) {
                    subscribeChannelInfo.setType(1);
                    requestType = 1;
                } else if (channelStatus == 1) {
                    subscribeChannelInfo.setType(0);
                    requestType = 0;
                }
                // Every callback only calls super; the result is handled through initHandler.
                sendHttpMsg(new NSSubscribeChannelReq(subscribeChannelInfo), new NSSubscribeChannelRsp() {
                    @Override
                    public void onSuccess(com.obvivex.appnest.net.okgo.model.Response response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(com.obvivex.appnest.net.okgo.model.Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 点击右上角按钮事件
     */
    @OnClick(R2.id.ns_sdk_img_rigthimage)
    public void onNsChannelRightImageClicked() {
        // Builds a pop-up menu with two items, cancel focus and cancel; only the first has a click
        // action.
        NSPopWindow popWindow = new NSPopWindow.Builder(mActivity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)//窗口风格
                .setTitle("")//窗口标题
                .setMessage("")//窗口信息
                .addItemAction(new NSPopItemAction(mActivity.getResources().getString(R.string.ns_channel_channel_detail_menu_cancelfocus), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The click is reported before the request is posted.
                        reportClickEvent("subscription_cancelAttention", NSUtils.getString(R.string.subscription_cancelAttention));
                        sendHandlerMessage(SUBSCRIBECHANNEL);
                    }
                }))//添加按钮行为
                .addItemAction(new NSPopItemAction(mActivity.getResources().getString(R.string.ns_channel_channel_detail_menu_cancel), NSPopItemAction.PopItemStyle.Cancel))//添加按钮行为
                .create();
        popWindow.show();
    }

    /**
     * 点击进入
     */
    @OnClick(R2.id.ns_channel_detail_enter)
    public void onNsChannelDetailEnterClicked() {
        // Opens the content page and passes the same channelDetail object to it.
        NSRouter.navigateToFragment("/channel/appnest/channel/content/fragment", channelDetail);
    }

    /**
     * 点击订阅
     */
    @OnClick(R2.id.ns_channel_detail_focus)
    public void onNsChannelDetailFocusClicked() {
        // Reports the click, then posts the same message the unsubscribe item uses; channelStatus
        // decides which request is sent.
        reportClickEvent("subscription_attention", NSUtils.getString(R.string.subscription_attention));
        sendHandlerMessage(SUBSCRIBECHANNEL);
    }

    /**
     * 点击查看历史内容
     */
    @OnClick(R2.id.ns_channel_detail_history_rl)
    public void onNsChannelDetailHistoryClicked() {
        // Opens the history page, passing channelDetail the same way the content route does.
        NSRouter.navigateToFragment("/channel/appnest/channel/history/content/fragment", channelDetail);
    }

    /**
     * 取消订阅跳转到上一个页面
     */
    private void goToChannelFragment() {
        // The add fragment is closed if it is found; otherwise the main fragment is closed if
        // found, and if neither exists nothing happens.
        Fragment channelRecommend = getFragmentByTag(mActivity, NSChannelAddFragment.FRAGMENT_TAG);
        if (null == channelRecommend) {
            Fragment channelHome = getFragmentByTag(mActivity, NSChannelMainFragment.FRAGMENT_TAG);
            if (channelHome != null) {
                closeFragment(channelHome, mActivity, true);
            }
        } else {
            closeFragment(channelRecommend, mActivity, true);
        }
    }
}
