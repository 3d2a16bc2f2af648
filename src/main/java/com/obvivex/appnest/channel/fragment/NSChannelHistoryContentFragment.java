/*
 * Shows the history list of one channel: rows cached in the local database first, then pages
 * fetched from the server with a timestamp cursor. onCreateView binds the views, reads the channel
 * from the bundle info, wires the recycler view and queues ITEM_LOAD on the handler. initHandler
 * then runs the steps in order: ITEM_LOAD reads the cache and queues GETHISTORYCONTENTS, which
 * sends the request, and a reply arriving under message 1705 is appended to the list. Scrolling to
 * the end queues GETHISTORYCONTENTS again, and smallTimestamp is the cursor shared by all these
 * steps.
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
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContentDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.gethistorycontents.bean.NSGetHistoryContentsReqInfo;
import com.obvivex.appnest.base.net.gethistorycontents.bean.NSGetHistoryContentsRspInfo;
import com.obvivex.appnest.base.net.gethistorycontents.req.NSGetHistoryContentsReq;
import com.obvivex.appnest.base.net.gethistorycontents.rsp.NSGetHistoryContentsRsp;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnLoadMoreListener;
import com.obvivex.appnest.base.view.recyclerview.view.NSLoadingFooter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.adapter.NSChannelHistoryContentAdapter;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

@Route(path = "/channel/appnest/channel/history/content/fragment")
public class NSChannelHistoryContentFragment extends NSBaseBackFragment {

    /**
     * Saved scroll state, the top child's pixel offset and adapter position, written by
     * getPositionAndOffset and read by scrollToPosition.
     */
    private int lastOffset;
    private int lastPosition;
    private LinearLayoutManager linearLayoutManager;

    protected void initData() {
    }

    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_sdk_img_rigthimage)
    ImageView nsSdkImgRigthimage;
    @BindView(R2.id.ns_channel_history_content_fragment_recy)
    NSRefreshRecyclerView nsChannelContentFragmentRecy;

    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    private NSChannelHistoryContentAdapter adapter;

    private static final int ITEM_LOAD = 101;
    Unbinder unbinder;

    private NSChannelDetail channelDetail;
    /**
     * Paging cursor: the timestamp of the last item loaded so far, sent with each history request;
     * it stays 0 until a cache row or a reply sets it.
     */
    private long smallTimestamp;
    /**
     * Holds every item loaded, cache rows first and then server pages; it is the list the database
     * query returns, and replies are appended to it.
     */
    private List<NSChannelContent> contentInfos;
    /**
     * Page size, sent as the request size and passed to refreshComplete.
     */
    private static int ITEM_COUNT = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When a visible fragment resumes, the visible hint is replayed so setUserVisibleHint runs
        // again through the super class.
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
        View view = inflater.inflate(R.layout.ns_channel_history_content_fragment, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        // The first load goes through the handler only after the views above are bound, because
        // initHandler uses the adapter, the recycler view and channelDetail.
        sendHandlerMessage(ITEM_LOAD);
        return attachToSwipeBack(view);
    }


    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (null != mNSBaseBundleInfo) {
            // The bundle info must be an NSChannelDetail; the title below and every request read
            // its name and id.
            channelDetail = (NSChannelDetail) mNSBaseBundleInfo;
        }
        adapter = new NSChannelHistoryContentAdapter(mActivity);
        nsSdkTopbarCentertitle.setText(channelDetail.getChannelname());
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsChannelContentFragmentRecy.setLayoutManager(linearLayoutManager);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsChannelContentFragmentRecy.setLoadMoreFooter(new NSLoadingFooter(mActivity));
        nsChannelContentFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsChannelContentFragmentRecy.setLoadingMoreProgressStyle(-1);
        nsChannelContentFragmentRecy.setLoadMoreEnabled(true);
        nsChannelContentFragmentRecy.setNoPullDownRefresh(false);

        // Reaching the end of the list asks for the next page from the current cursor.
        nsChannelContentFragmentRecy.setOnLoadMoreListener(new NSOnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                sendHandlerMessage(GETHISTORYCONTENTS);
            }
        });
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
        // Clears the bound view fields through the binding made in initView.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case ITEM_LOAD: {
                // Reads this channel's cached rows ordered on the Timestamp column, so the last
                // row holds the cursor value.
                contentInfos = NSDBChannelContentTools.getInstance().queryOr(NSChannelContentDao.Properties.Channelid.eq(channelDetail.getChannelid()), NSChannelContentDao.Properties.Timestamp, false);
                if (contentInfos != null && contentInfos.size() > 0) {
                    // With three cached rows, the cursor becomes the third row's timestamp.
                    smallTimestamp = contentInfos.get(contentInfos.size() - 1).getTimestamp();
                    // The adapter change is posted to the recycler view so it runs on the UI
                    // thread.
                    nsChannelContentFragmentRecy.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addAll(contentInfos);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // The server request follows whether or not the cache had rows; with none, the
                // cursor is still 0.
                sendHandlerMessage(GETHISTORYCONTENTS);
            }
            break;
            case GETHISTORYCONTENTS: {
                NSGetHistoryContentsReqInfo nsGetHistoryContentsReqInfo = new NSGetHistoryContentsReqInfo();
                nsGetHistoryContentsReqInfo.setTimestamp(smallTimestamp);
                nsGetHistoryContentsReqInfo.setChannelid(channelDetail.getChannelid());
                nsGetHistoryContentsReqInfo.setSize(ITEM_COUNT);
                // These callbacks only call super; the reply is read where message 1705 carries an
                // NSGetHistoryContentsRsp.
                sendHttpMsg(new NSGetHistoryContentsReq(nsGetHistoryContentsReqInfo), new NSGetHistoryContentsRsp() {
                    @Override
                    public void onSuccess(Response<NSGetHistoryContentsRspInfo> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<NSGetHistoryContentsRspInfo> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
            break;
            case 1705: {
                Object object = msg.obj;
                // Only a history reply is handled here; any other object under this code is
                // ignored.
                if (object instanceof NSGetHistoryContentsRsp) {
                    NSGetHistoryContentsRsp historyContentsRsp = (NSGetHistoryContentsRsp) object;
                    if (historyContentsRsp.isOK()) {
                        NSGetHistoryContentsRspInfo rspInfo = historyContentsRsp.getInfo();
                        int hasmore = rspInfo.getHasmore();
                        // A hasmore of 0 turns off load-more so the footer stops asking; any other
                        // value leaves it on.
                        if (hasmore == 0) {
                            nsChannelContentFragmentRecy.setLoadMoreEnabled(false);
                        }
                        NSChannelDetail channeldetail = rspInfo.getChanneldetail();
                        final List<NSChannelContent> channelContents = channeldetail.getContents();
                        if (channelContents != null && channelContents.size() > 0) {
                            for (NSChannelContent channelContent : channelContents) {
                                // Each item gets the reply's channel id, the same Channelid field
                                // the cache query filters on.
                                channelContent.setChannelid(channeldetail.getChannelid());
                            }
                            // With 10 items returned, the 10th item's timestamp becomes the next
                            // cursor. An empty batch leaves the cursor unchanged.
                            smallTimestamp = channelContents.get(channelContents.size() - 1).getTimestamp();
                            // The shared list grows along with the adapter, so contentInfos keeps
                            // every item shown.
                            contentInfos.addAll(channelContents);
                            nsChannelContentFragmentRecy.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.addAll(channelContents);
                                    // Called inside the post, after the new items are in the
                                    // adapter, with the page size.
                                    nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                                }
                            });
                        } else {
                            // An empty batch still ends the loading footer, as the last page.
                            nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);
                        }
                    } else {
                        String resultMessage = historyContentsRsp.getResultMessage();
                        // Shows the server's message, or an empty string when it has none.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                        // A failed page ends the loading footer without marking the end, so the
                        // next scroll asks for it again.
                        nsChannelContentFragmentRecy.refreshComplete(0);
                    }
                }
            }
            break;
        }
    }

    private void getPositionAndOffset() {
        // getChildAt(0) is the topmost laid-out row; with no children nothing is saved.
        View topView = linearLayoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = linearLayoutManager.getPosition(topView);
        }
    }

    private void scrollToPosition() {
        // lastPosition starts at 0, so without a saved position this scrolls to the top with
        // offset 0; getPositionAndOffset must run first to restore a real position.
        if (linearLayoutManager != null && lastPosition >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }
}
