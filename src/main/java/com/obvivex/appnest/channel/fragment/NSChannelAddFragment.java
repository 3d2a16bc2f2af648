/*
 * Shows the channels returned by a channel-list request in a refreshable list, and opens the
 * channel search screen from its search button. Each request starts as a GETCHANNELLIST message
 * posted through the base class's handler, from onCreateView, from onHiddenChanged and from an
 * NSChannelRefreshEvent. initHandler builds the request and hands it to sendHttpMsg. Its 1701
 * branch takes a message carrying an NSGetChannelListRsp and, on success, replaces the adapter's
 * rows with the returned channels. View fields are filled in initView and set back to null by
 * onDestroyView.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getchannellist.bean.NSChannel;
import com.obvivex.appnest.base.net.getchannellist.bean.NSGetChannelListReqInfo;
import com.obvivex.appnest.base.net.getchannellist.req.NSGetChannelListReq;
import com.obvivex.appnest.base.net.getchannellist.rsp.NSGetChannelListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.adapter.NSChannelAddAdapter;
import com.obvivex.appnest.channel.event.NSChannelRefreshEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/channel/appnest/channel/add/fragment")
public class NSChannelAddFragment extends NSBaseBackFragment {

    /**
     * Passed to setFragmentTag in onCreate; it is a mutable static, so every instance shares the
     * one value.
     */
    public static String FRAGMENT_TAG = NSChannelAddFragment.class.getSimpleName();

    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_sdk_img_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R2.id.ns_channel_add_fragment_edit_search)
    NSSearchButton nsDocumentEditSearch;
    @BindView(R2.id.ns_channel_add_fragment_recy)
    NSRefreshRecyclerView nsChannelMainFragmentRecy;
    /**
     * Returned by ButterKnife.bind in initView and used once in onDestroyView to clear the bound
     * fields.
     */
    Unbinder unbinder;

    /**
     * Holds the channel rows and is wrapped by mLRecyclerViewAdapter: rows change through this
     * adapter, while the list view holds the wrapper.
     */
    private NSChannelAddAdapter adapter;


    private LinearLayoutManager linearLayoutManager;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(FRAGMENT_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the visible hint when the fragment resumes already visible; the override
        // below only delegates to the base class.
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

        // Inflated without attaching to container; the view handed back is whatever
        // attachToSwipeBack wraps it in.
        View view = inflater.inflate(R.layout.ns_channel_add_fragment, container, false);
        // initView must run first, because it binds the fields that the rest of setup and the
        // handler branches use.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        // The first list request is queued as soon as the view is built, so the list fills in once
        // the response arrives, with no user action.
        sendHandlerMessage(GETCHANNELLIST);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        // Fills the @BindView fields by id; until this call they are null.
        unbinder = ButterKnife.bind(this, view);

        nsSdkTopbarCentertitle.setText(R.string.ns_channel_channel_add_title);
        nsSdkImgRigthimage.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsChannelMainFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSChannelAddAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);

        nsChannelMainFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsChannelMainFragmentRecy.setRefreshProgressStyle(-1);
        nsChannelMainFragmentRecy.setLoadMoreEnabled(false);
        nsChannelMainFragmentRecy.setNoPullDownRefresh(false);

    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);

    }

    protected void initData() {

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
        // Sets the bound view fields back to null (see the binding class), so view code must not
        // run until onCreateView binds again.
        unbinder.unbind();

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-requests the list on every change, whether the fragment is being hidden or shown.
        sendHandlerMessage(GETCHANNELLIST);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request the channel list
            case GETCHANNELLIST: {
                NSGetChannelListReqInfo reqInfo = new NSGetChannelListReqInfo();
                NSGetChannelListReq req = new NSGetChannelListReq(reqInfo);
                // The overrides only call super, so nothing is done with the result here; the list
                // is filled in the 1701 branch from the response object that a message carries.
                NSGetChannelListRsp rsp = new NSGetChannelListRsp() {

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
                };
                sendHttpMsg(req, rsp);
            }
            break;
            // channel list response
            case 1701:
                // Messages whose obj is not an NSGetChannelListRsp are ignored.
                if (msg.obj instanceof NSGetChannelListRsp) {
                    NSGetChannelListRsp rsp = (NSGetChannelListRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Kept in a field so the posted runnable can read it. The runnable reads
                        // the field when it runs, so a newer response stored before then is the
                        // one shown.
                        channelItemList = rsp.getNSGetChannelListRspInfo().getChannels();
                        // A null or empty list leaves the rows already shown unchanged; only a
                        // non-empty list replaces them.
                        if (null != channelItemList && channelItemList.size() > 0) {
                            // The swap runs later on the list view's message queue: clear, add
                            // every channel, then notify so the whole list is redrawn.
                            nsChannelMainFragmentRecy.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.addAll(channelItemList);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }

                    } else {
                        String text = rsp.getResultMessage();
                        // A failed response with no message shows an empty toast text rather than
                        // passing null.
                        showToast(NSStringUtils.isEmpty(text) ? "" : text);
                    }

                }
                break;
        }
    }

    /**
     * Channels from the latest successful response; null until one arrives.
     */
    List<NSChannel> channelItemList;

    @OnClick(R2.id.ns_channel_add_fragment_edit_search)
    public void onSearchChannelClicked() {
        // Opens the search fragment by its route path, with no argument.
        NSRouter.navigateToFragment("/channel/appnest/channel/add/search/fragment", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelRefreshEvent(NSChannelRefreshEvent event) {
        // Each NSChannelRefreshEvent delivered on the main thread queues a fresh list request.
        sendHandlerMessage(GETCHANNELLIST);
    }
}
