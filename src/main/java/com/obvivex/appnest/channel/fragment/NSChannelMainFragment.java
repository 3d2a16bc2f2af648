/*
 * Shows the user's channel list, read from a local database that is merged with the result of a
 * content-list request. Creating the view queues GETCONTENTLIST, which sends the request with a
 * timestamp saved per mark id. When the handler gets message 1704 carrying an NSGetContentListRsp,
 * it writes each returned channel and its contents to the database and saves the new timestamp. It
 * then deletes stored channels that the response left out and redraws. REFRESHLIST only re-reads
 * the database. EventBus events from row clicks and refresh requests feed back into the same
 * handler messages, so the register in onCreate is paired with the unregister in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.channel.NSImToChannelEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelDetailTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListReqInfo;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListRspInfo;
import com.obvivex.appnest.base.net.getcontentlist.req.NSGetContentListReq;
import com.obvivex.appnest.base.net.getcontentlist.rsp.NSGetContentListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.adapter.NSChannelMainAdapter;
import com.obvivex.appnest.channel.event.NSChannelRefreshEvent;
import com.obvivex.appnest.channel.event.NSCheckChannelEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道列表页面
 */
@Route(path = "/channel/appnest/channel/fragment")
public class NSChannelMainFragment extends NSBaseBackFragment {
	//标识keey
	private static String CHANNEL_TIMESTAMP = "channelTimestamp";
	/**
	 * Rows last read by refreshItem, and the same list the adapter is filled from, so event
	 * positions in onCheckChannelEvent index into it; it stays null until refreshItem has read
	 * rows.
	 */
	List<NSChannelDetail> channelDetailItemList;
	public static String FRAGMENT_TAG = "NSChannelMainFragment";
	/**
	 * Handler message that redraws from the database without a network request.
	 */
	public static final int REFRESHLIST = 100;
	private NSChannelMainAdapter adapter;

	@BindView(R.id.ns_sdk_topbar_centertitle)
	TextView nsSdkTopbarCentertitle;
	@BindView(R.id.ns_sdk_img_rigthimage)
	ImageView nsSdkImgRigthimage;
	@BindView(R.id.ns_channel_main_fragment_edit_search)
	NSSearchButton nsDocumentEditSearch;
	@BindView(R.id.ns_channel_main_fragment_recy)
	NSRefreshRecyclerView nsChannelMainFragmentRecy;
	Unbinder unbinder;
	@BindView(R.id.no_data_layout)
	RelativeLayout mNoDataLayout;
	@BindView(R.id.no_favourite_text)
	TextView mNoFavouriteText;

	private LinearLayoutManager linearLayoutManager;
	private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

	/**
	 * Copied onto every row in refreshItem and passed on to the search page; it starts as the
	 * message type and is replaced by the bundle's value when one is given.
	 */
	private int channelShowType;
	/**
	 * Server timestamp from the last OK response, used as the upper bound on LastMessageTime in
	 * cleanData and refreshItem; until a response arrives it is 0, so a REFRESHLIST then lists
	 * only rows whose LastMessageTime is at most 0.
	 */
	private long timestamp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentTag(FRAGMENT_TAG);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies a true visibility hint on resume; the override below only calls super, so any
		// effect comes from the base class.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected String getPageName() {
		return NSUtils.getString(R.string.ns_sdk_event_channel_list);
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
		View view = inflater.inflate(R.layout.ns_channel_main_fragment, container, false);
		initView(view);
		//初始化回调
		initButtonCallBack();
		// The first fill goes through the network, so the list stays empty until a response has
		// been handled.
		sendHandlerMessage(GETCONTENTLIST);
		return attachToSwipeBack(view);
	}

	protected void initData() {
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
	}

	private void initView(View view) {
		findBaseView(view);
		// Binding must come before the bound fields are used below; the returned unbinder is
		// released in onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		nsSdkTopbarCentertitle.setText(R.string.ns_channel_channel_main_title);
		showRightImage(R.drawable.ns_sdk_navback_add);
		channelShowType = NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE;
		linearLayoutManager = new LinearLayoutManager(mActivity);
		nsChannelMainFragmentRecy.setLayoutManager(linearLayoutManager);
		adapter = new NSChannelMainAdapter(mActivity);
		mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
		nsChannelMainFragmentRecy.setAdapter(mLRecyclerViewAdapter);

		nsChannelMainFragmentRecy.setRefreshProgressStyle(-1);
		// Paging is off because the list is rebuilt whole from the database.
		nsChannelMainFragmentRecy.setLoadMoreEnabled(false);
		nsChannelMainFragmentRecy.setNoPullDownRefresh(false);

		if (mNSBaseBundleInfo != null) {
			// The cast assumes the bundle info is an NSChannelDetailShowType; any other type
			// throws ClassCastException.
			NSChannelDetailShowType showType = (NSChannelDetailShowType) mNSBaseBundleInfo;
			channelShowType = showType.getChannelShowType();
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
	public void initHandler(Message msg) {
		switch (msg.what) {
			case GETCONTENTLIST: {
				NSGetContentListReqInfo info = new NSGetContentListReqInfo();
				// The key is the mark id followed by "channelTimestamp", so each mark id keeps its
				// own sync point; with nothing saved the request carries 0.
				String preKey = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
				long timestamp = (long) NSActivityUtil.getPreference(mActivity, preKey, new Long(0));
				info.setTimestamp(timestamp);

				// The callback overrides only call super.
				sendHttpMsg(new NSGetContentListReq(info), new NSGetContentListRsp() {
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
			// Only a response object is handled here; any other obj is ignored.
			case 1704:
				if (msg.obj instanceof NSGetContentListRsp) {
					NSGetContentListRsp rsp = (NSGetContentListRsp) msg.obj;
					if (rsp.isOK()) {
						NSGetContentListRspInfo rspInfo = rsp.getInfo();
						//如果chanel有新记录
						timestamp = rspInfo.getTimestamp();
						List<NSChannelDetail> details = rspInfo.getChanneldetails();
						// With an empty list nothing is written and the timestamp preference is
						// not saved, yet cleanData below still runs with the empty list and
						// deletes every stored row at or before the timestamp.
						if (details.size() > 0) {
							for (NSChannelDetail detail : details) {

								final String channelId = detail.getChannelid();
								List<NSChannelContent> contents = detail.getContents();

								if (contents.size() > 0) {
									for (NSChannelContent channelContent : contents) {

										// Each content row is given its parent's channel id, which
										// deleteByChannelId later matches on.
										channelContent.setChannelid(channelId);
									}

									// The first content supplies the preview title and time, and
									// the unread count is the number of contents, e.g. 3 contents
									// give a count of 3.
									NSChannelContent content = contents.get(0);

									detail.setLastMessage(content.getTitle());
									detail.setLastMessageTime(content.getTimestamp());
									detail.setNewMessageCount(contents.size());

									NSDBChannelContentTools.getInstance().insert(contents, true);
									NSDBChannelDetailTools.getInstance().insert(detail, true);
								} else {
									// With no new contents, only the descriptive fields are copied
									// onto the stored row, so its last message, time and unread
									// count stay as they were; a channel not yet stored is
									// inserted as received.
									List<NSChannelDetail> channelDetails = NSDBChannelDetailTools.getInstance().query(NSChannelDetailDao.Properties.Channelid.eq(channelId));
									if (channelDetails != null && channelDetails.size() > 0) {
										NSChannelDetail nsChannelDetail = channelDetails.get(0);
										nsChannelDetail.setChannellogo(detail.getChannellogo());
										nsChannelDetail.setChannelname(detail.getChannelname());
										nsChannelDetail.setChannelsummary(detail.getChannelsummary());
										nsChannelDetail.setChannelcode(detail.getChannelcode());
										nsChannelDetail.setShowtype(detail.getShowtype());
										nsChannelDetail.setStatus(detail.getStatus());

										NSDBChannelDetailTools.getInstance().update(nsChannelDetail);
									} else {
										NSDBChannelDetailTools.getInstance().insert(detail, true);
									}
								}
							}
							// Saved only after the details were written, and only when some came
							// back.
							String preKey = NSGlobal.getInstance().getMarkId() + CHANNEL_TIMESTAMP;
							NSActivityUtil.savePreference(mActivity, preKey, Long.valueOf(rspInfo.getTimestamp()));
						}
						// Deleting before the re-read keeps removed channels off the redrawn list.
						cleanData(details);
						refreshItem();

						// Posted after the redraw has been queued, to tell other listeners the
						// local channel data changed.
						NSImToChannelEvent channelEvent = new NSImToChannelEvent();
						channelEvent.setType(NSImToChannelEvent.LOCAL_TYPE);
						EventBus.getDefault().post(channelEvent);
					} else {
						String resultMessage = rsp.getResultMessage();
						// Falls back to an empty toast when the server sends no message.
						showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
					}
				}
				break;
			case REFRESHLIST:
				refreshItem();
				break;
		}

	}

	/**
	 * Takes the stored rows whose LastMessageTime is at most timestamp and deletes each one whose
	 * channel id is not in details, together with its contents. For example, stored A, B and C
	 * with a response listing A and C removes B.
	 */
	private void cleanData(List<NSChannelDetail> details) {
		List<NSChannelDetail> channelDetails = NSDBChannelDetailTools.getInstance()
				.queryOr(NSChannelDetailDao.Properties.LastMessageTime.le(timestamp),
						NSChannelDetailDao.Properties.LastMessageTime, false);
		if (channelDetails == null) {

			return;
		}
		for (NSChannelDetail detail : channelDetails) {
			boolean isExist = false;
			for (NSChannelDetail detail1 : details) {
				if (detail1.getChannelid().equals(detail.getChannelid())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				NSDBChannelDetailTools.getInstance().delete(detail);
				NSDBChannelContentTools.getInstance().deleteByChannelId(detail.getChannelid());
			}
		}
	}

	private void refreshItem() {

		// Same query as cleanData, so rows newer than timestamp are not shown.
		channelDetailItemList = NSDBChannelDetailTools.getInstance()
				.queryOr(NSChannelDetailDao.Properties.LastMessageTime.le(timestamp),
						NSChannelDetailDao.Properties.LastMessageTime, false);
		// With a null result the adapter is left untouched, so the previous rows stay on screen.
		// An empty result clears the rows and shows the empty-state view in the posted task.
		if (null == channelDetailItemList) {
			return;
		}
		// The show type is set before the adapter receives the rows.
		for (NSChannelDetail item : channelDetailItemList) {
			item.setChannelShowType(channelShowType);
		}
		// The view field is null after onDestroyView unbinds it; the rows are then read but not
		// shown.
		if (nsChannelMainFragmentRecy != null) {
			// The adapter update is deferred to the view's UI queue, and the runnable reads the
			// field when it runs, so it shows whichever list was read last.
			nsChannelMainFragmentRecy.post(new Runnable() {
				@Override
				public void run() {
					adapter.clear();
					adapter.addAll(channelDetailItemList);
					adapter.notifyDataSetChanged();
					if (channelDetailItemList == null || channelDetailItemList.size() == 0) {
						mNoDataLayout.setVisibility(View.VISIBLE);
						//空页面Text设置
						mNoFavouriteText.setText(R.string.ns_channel_channel_no_channel);
					} else {
						mNoDataLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate; events still arrive between onDestroyView and
		// onDestroy.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, which is why refreshItem checks the recycler view for null.
		unbinder.unbind();
	}

	@OnClick({R.id.ns_channel_main_fragment_edit_search})
	public void onSearchChannelClicked() {
		// The search page receives the current show type so its rows display the same way.
		NSChannelDetailShowType showType = new NSChannelDetailShowType();
		showType.setChannelShowType(channelShowType);
		NSRouter.navigateToFragment("/channel/appnest/channel/search/fragment", showType);
	}


	@OnClick(R.id.ns_sdk_img_rigthimage)
	public void onAddChannelClicked() {
		//进入添加频道的界面
		NSRouter.navigateToFragment("/channel/appnest/channel/add/fragment", null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCheckChannelEvent(NSCheckChannelEvent event) {
		// The clicked row's unread count is zeroed and saved before its content page opens, and
		// REFRESHLIST is then queued so the list shows the cleared count.
		channelDetailItemList.get(event.position).setNewMessageCount(0);
		NSChannelDetail nsChannelDetail = channelDetailItemList.get(event.position);
		NSDBChannelDetailTools.getInstance().update(nsChannelDetail);
		NSRouter.navigateToFragment("/channel/appnest/channel/content/fragment", nsChannelDetail);
		sendHandlerMessage(REFRESHLIST, 1000);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChannelRefreshEvent(NSChannelRefreshEvent event) {
		// 0 redraws from the database, 1 fetches from the network again, and any other type is
		// ignored.
		if (event.type == 0) {
			sendHandlerMessage(REFRESHLIST);
		} else if (event.type == 1) {
			sendHandlerMessage(GETCONTENTLIST);
		}
	}
}
