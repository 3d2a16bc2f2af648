/*
 * Shows the stored messages of one channel as a scrolling list with the oldest at the top, reading
 * from the local database through NSDBChannelContentTools. After onCreateView builds the view, an
 * ITEM_LOAD message makes initHandler fetch the newest ITEM_COUNT rows. Each pull-down refresh
 * sends ITEM_TOP_REFRESH, which fetches up to ITEM_COUNT rows older than smallTimestamp and
 * prepends them. contentInfos and smallTimestamp are shared by both cases, so ITEM_LOAD must run
 * before a refresh. EventBus events close the fragment or reload the list, and the top-bar right
 * image opens the channel's detail page.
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
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContentDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.listener.NSOnRefreshListener;
import com.obvivex.appnest.base.view.recyclerview.view.NSArrowRefreshHeader;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.adapter.NSChannelContentAdapter;
import com.obvivex.appnest.channel.event.NSCancelChannelEvent;
import com.obvivex.appnest.channel.event.NSChannelContentRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 企业号信息列表
 */
@Route(path = "/channel/appnest/channel/content/fragment")
public class NSChannelContentFragment extends NSBaseBackFragment {
  /**
   * Base tag; initView appends the channel id, so for channel id 7 the tag becomes
   * NSChannelContentFragment7.
   */
  public static String FRAGMENT_TAG = "NSChannelContentFragment";
  /**
   * Page size for both database queries and the count passed to refreshComplete.
   */
  private static int ITEM_COUNT = 10;
  /**
   * Handler message codes handled in initHandler: 100 prepends older rows and 101 reloads the
   * newest page.
   */
  private static final int ITEM_TOP_REFRESH = 100;
  private static final int ITEM_LOAD = 101;
  /**
   * Passed as the second argument to sendHandlerMessage, together with ITEM_TOP_REFRESH, each time
   * the pull-down refresh listener fires.
   */
  private static int ITEM_TOP_REFRESH_TIME = 300;

  @BindView(R2.id.ns_sdk_topbar_centertitle) TextView nsSdkTopbarCentertitle;
  @BindView(R2.id.ns_sdk_img_rigthimage) ImageView nsSdkImgRigthimage;
  @BindView(R2.id.ns_channel_content_fragment_recy) NSRefreshRecyclerView nsChannelContentFragmentRecy;
  /**
   * Assigned by ButterKnife.bind in initView and released in onDestroyView.
   */
  Unbinder unbinder;

  private LinearLayoutManager linearLayoutManager;

  private NSChannelContentAdapter adapter;
  /**
   * The recycler view is given this wrapper, while data changes go to the inner adapter it wraps.
   */
  private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

  /**
   * Channel whose messages are listed, taken from the bundle info; its id filters every query.
   */
  private NSChannelDetail channelDetail;

  /**
   * Rows currently shown, in display order; ITEM_LOAD replaces this list and ITEM_TOP_REFRESH
   * prepends to it.
   */
  private List<NSChannelContent> contentInfos;
  /**
   * Timestamp of the oldest row shown and the exclusive upper bound for the next refresh query; it
   * stays 0 until a load returns rows.
   */
  private long smallTimestamp;

  /**
   * Scroll state saved by getPositionAndOffset and restored by scrollToPosition; both start at 0.
   */
  private int lastOffset;
  private int lastPosition;

  /**
   * Registers once per fragment instance and onDestroy unregisters, so the subscriber methods
   * below are live from creation to destruction, longer than the view exists.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //注册EventBus
    EventBus.getDefault().register(this);
  }

  protected void initData() {

  }

  @Override
  public void onResume() {
    super.onResume();
    // While the fragment is marked visible, the hint is set again on every resume.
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
    View view = inflater.inflate(R.layout.ns_channel_content_fragment, container, false);

    initView(view);
    initButtonCallBack();

    // The first load is queued through the handler rather than run inline, so the query happens in
    // initHandler after the view is bound.
    sendHandlerMessage(ITEM_LOAD);

    // Returns the base class's swipe-back wrapper instead of the inflated layout itself.
    return attachToSwipeBack(view);
  }

  private void initView(View view) {
    findBaseView(view);

    unbinder = ButterKnife.bind(this, view);

    // The bundle info is cast to NSChannelDetail, and the cast throws ClassCastException for any
    // other type.
    if (mNSBaseBundleInfo != null) {
      channelDetail = (NSChannelDetail) mNSBaseBundleInfo;
    }

    setFragmentTag(FRAGMENT_TAG + channelDetail.getChannelid());

    adapter = new NSChannelContentAdapter(mActivity);

    nsSdkTopbarCentertitle.setText(channelDetail.getChannelname());
    showRightImage(R.drawable.ns_channel_subscription_entry);
    // 设置recyclerview：刷新样式
    linearLayoutManager = new LinearLayoutManager(mActivity);
    nsChannelContentFragmentRecy.setLayoutManager(linearLayoutManager);
    mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
    NSArrowRefreshHeader arrowRefreshHeader = new NSArrowRefreshHeader(mActivity);
    nsChannelContentFragmentRecy.setRefreshHeader(arrowRefreshHeader);
    nsChannelContentFragmentRecy.setAdapter(mLRecyclerViewAdapter);
    nsChannelContentFragmentRecy.setRefreshProgressStyle(-1);
    nsChannelContentFragmentRecy.setLoadMoreEnabled(false);    // 屏蔽上拉加载
    nsChannelContentFragmentRecy.setNoPullDownRefresh(true);
    // A pull-down does not query directly; it queues ITEM_TOP_REFRESH so older rows are loaded in
    // initHandler.
    nsChannelContentFragmentRecy.setOnRefreshListener(new NSOnRefreshListener() {
      @Override
      public void onRefresh() {
        sendHandlerMessage(ITEM_TOP_REFRESH, ITEM_TOP_REFRESH_TIME);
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
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Only the view fields are released here; the fragment and its EventBus registration remain
    // until onDestroy.
    unbinder.unbind();
    NSKeyboardUtil.closeKeyboard(mActivity);
  }

  @Override
  protected void handleReceiver(Context context, Intent intent) {
    super.handleReceiver(context, intent);
  }

  @Override
  public void initHandler(Message msg) {
    switch (msg.what) {
      case ITEM_TOP_REFRESH:
        // Older page: rows of this channel with a timestamp strictly below smallTimestamp, at most
        // ITEM_COUNT of them.
        ArrayList<WhereCondition> conditions = new ArrayList<>();
        conditions.add(NSChannelContentDao.Properties.Channelid.eq(channelDetail.getChannelid()));
        final List<NSChannelContent> contentAddList =
            NSDBChannelContentTools.getInstance().queryAnd(NSChannelContentDao.Properties.Timestamp.lt(smallTimestamp), conditions,
                NSChannelContentDao.Properties.Timestamp, false, ITEM_COUNT);
        if (contentAddList != null && contentAddList.size() > 0) {
          // Reversal turns newest-first into oldest-first, so index 0 holds the new lower bound.
          // Example: rows 50 to 59 are shown and smallTimestamp is 50; the query returns 49 down
          // to 40, reversal gives 40 to 49, smallTimestamp becomes 40, and the ten rows go in
          // front.
          Collections.reverse(contentAddList);
          smallTimestamp = contentAddList.get(0).getTimestamp();
          // contentInfos changes at once, while the adapter update is posted to run later on the
          // recycler view's queue.
          contentInfos.addAll(0, contentAddList);

          nsChannelContentFragmentRecy.post(new Runnable() {
            @Override
            public void run() {
              adapter.insert(contentAddList, 0);
              adapter.notifyDataSetChanged();
              nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);    //数据加载完不显示加载更多
              // The target is the count of inserted rows plus one in the wrapped adapter, so after
              // ten inserted rows the list moves to position 11 with zero offset instead of
              // staying at the top.
              linearLayoutManager.scrollToPositionWithOffset(contentAddList.size() + 1, 0);
            }
          });

        } else {
          // The refresh is still completed when no older rows exist.
          nsChannelContentFragmentRecy.refreshComplete(ITEM_COUNT);        //数据加载完不显示加载更多
        }
        break;
      case ITEM_LOAD:
        //查询某一企业号下的所有消息列表
        contentInfos =
            NSDBChannelContentTools.getInstance().queryOr(NSChannelContentDao.Properties.Channelid.eq(channelDetail.getChannelid()),
                NSChannelContentDao.Properties.Timestamp, false, ITEM_COUNT);
        // A null or empty result leaves the adapter's current rows and smallTimestamp unchanged.
        if (contentInfos != null && contentInfos.size() > 0) {
          // After reversal the newest row is last, and scrolling to position contentInfos.size()
          // brings the bottom of the list into view.
          Collections.reverse(contentInfos);
          smallTimestamp = contentInfos.get(0).getTimestamp();
          adapter.clear();
          adapter.addAll(contentInfos);
          adapter.notifyDataSetChanged();
          nsChannelContentFragmentRecy.scrollToPosition(contentInfos.size());
        }
        break;
    }
  }

  @OnClick(R2.id.ns_sdk_img_rigthimage)
  public void onChannelInfoClicked() {
    // Enter show type 2 is set on the shared channelDetail object before it is passed to the
    // detail fragment route.
    channelDetail.setEnterShowType(2);
    NSRouter.navigateToFragment("/channel/appnest/channel/detail/fragment", channelDetail);
  }

  //得到当前显示的item的位置 和 头顶部分距离最顶部值的比较
  private void getPositionAndOffset() {
    //获取可视的第一个view
    View topView = linearLayoutManager.getChildAt(0);
    // With no child laid out, the previously saved offset and position are kept.
    if (topView != null) {
      //获取与该view的顶部的偏移量
      lastOffset = topView.getTop();
      //得到该View的数组位置
      lastPosition = linearLayoutManager.getPosition(topView);
    }
  }

  //定位到指定位置以及偏移量
  private void scrollToPosition() {
    // Restores the pair saved by getPositionAndOffset; with nothing saved, this scrolls to
    // position 0 with offset 0.
    if (linearLayoutManager != null && lastPosition >= 0) {
      linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
    }
  }

  /**
   * Delivered on the main thread, so closeFragment runs on the UI thread whichever thread posted
   * the event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCancelChannelEvent(NSCancelChannelEvent cancelChannelEvent) {
    // 推出当前fragment
    closeFragment();
  }

  /**
   * Queues ITEM_LOAD, which replaces contentInfos and resets smallTimestamp from the newest page.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChannelRefreshEvent(NSChannelContentRefreshEvent contentRefreshEvent) {
    // 重新加载消息列表
    sendHandlerMessage(ITEM_LOAD);
  }
}
