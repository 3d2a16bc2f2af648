/*
 * Shows the members of a circle so that its owner can pick one to take over ownership. The list
 * starts with users passed in the arguments bundle. Search text and load-more each build a
 * NSCircleFollowUsersReqInfo, which the CIRCLE_FOLLOW_USERS case of initHandler sends. initHandler
 * also takes the list responses, replacing the list for page 1 and appending any later page.
 * mCurrentIndex and mPendingFollowUsersRsp are shared by these paths. Tapping a member other than
 * the owner opens a confirm dialog; when the transfer succeeds, an NSAdminTransferEvent is posted
 * on the EventBus and the activity is finished.
 */
package com.obvivex.appnest.moments.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSAdminTransferAdapter;
import com.obvivex.appnest.moments.common.NSAdminTransferBundleInfo;
import com.obvivex.appnest.moments.event.NSAdminTransferEvent;
import com.obvivex.appnest.moments.model.NSFollowUser;
import com.obvivex.appnest.moments.network.bean.NSCircleFollowUsersReqInfo;
import com.obvivex.appnest.moments.network.bean.NSCircleTransferReqInfo;
import com.obvivex.appnest.moments.network.req.NSCircleFollowUsersReqEvent;
import com.obvivex.appnest.moments.network.req.NSCircleTransferReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSCircleFollowUsersRsp;
import com.obvivex.appnest.moments.network.rsp.NSCircleTransferRsp;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NSAdminTransferFragment extends NSBaseBackFragment {

	private static final String EXTRA_DATA = "bundle_data";

	private NSAdminTransferAdapter mAdminTransferAdapter;

	/**
	 * Next page to request. It is reset to 1 for a new search and goes up by one only after a
	 * successful list response, so a failed request leaves it unchanged and the same page is asked
	 * for again.
	 */
	private int mCurrentIndex = 2;//请求转让成员列表第几页

	@BindView(R2.id.user_list) RecyclerView mUserListView;
	@BindView(R2.id.refresh_layout) NSTwinklingRefreshLayout mRefreshLayout;

	/**
	 * Starts as the count from the bundle and is replaced by the total of each successful list
	 * response; it is passed on in NSAdminTransferEvent.
	 */
	private int mTotalPeople;
	private String mTransferOwnerCircleId;
	private String mCircleOwnerId;
	private String mFromFragmentTag;
	private String mTextSearched;
	private boolean mUnfollow;
	/**
	 * Copied onto each list request event as its progress flag; the search and paging paths set it
	 * to false before sending.
	 */
	private boolean mShowProgress;
	/**
	 * Response object of the latest list request; responses to older requests are ignored.
	 */
	private NSCircleFollowUsersRsp mPendingFollowUsersRsp;

	/**
	 * The bundle info is stored as a Serializable; initView only uses it when it is an
	 * NSAdminTransferBundleInfo.
	 */
	public static NSAdminTransferFragment newInstance(NSBaseBundleInfo nsBaseBundleInfo) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_DATA, nsBaseBundleInfo);
		NSAdminTransferFragment fragment = new NSAdminTransferFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ns_moments_fragment_administration_transfer, container, false);
		// initView must run first, because it binds the views and reads the arguments the later
		// steps rely on; the view returned is the one from attachToSwipeBack, not the bare
		// inflated layout.
		initView(view);
		findBaseView(view);
		initButtonCallBack();
		initData();
		return attachToSwipeBack(view);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(View view) {
		ButterKnife.bind(this, view);
		Bundle bundle = getArguments();
		if (null != bundle) {
			mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable(EXTRA_DATA);
		}
		// Everything below depends on this type check: with any other bundle info, the adapter,
		// layout manager and listeners are never set and the list stays empty.
		if (null != mNSBaseBundleInfo && mNSBaseBundleInfo instanceof NSAdminTransferBundleInfo) {
			mTotalPeople = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).getTotalPeople();
			List<NSFollowUser> followUsers = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).getFollowUsers();
			mTransferOwnerCircleId = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).getCircleId();
			mCircleOwnerId = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).getCircleOwnerId();
			mUnfollow = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).isUnfollow();
			mFromFragmentTag = ((NSAdminTransferBundleInfo) mNSBaseBundleInfo).getFromFragmentTag();

			mAdminTransferAdapter = new NSAdminTransferAdapter();
			mAdminTransferAdapter.setData(followUsers, mCircleOwnerId);
			mAdminTransferAdapter.setOnItemClickListener(mOnItemClickListener);
			LinearLayoutManager manager = new LinearLayoutManager(view.getContext()) {
				// keep the list from scrolling to a focused child
				@Override
				public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
					return false;
				}
			};
			mUserListView.setLayoutManager(manager);
			mUserListView.setAdapter(mAdminTransferAdapter);
			// Both touch listeners only hide the soft keyboard and return false, so the touch
			// still goes on to the list's own scrolling.
			mUserListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftInput();
					return false;
				}
			});

			mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftInput();
					return false;
				}
			});
			NSLoadingView loadingView = new NSLoadingView(mActivity);
			mRefreshLayout.setBottomView(loadingView);
			// Pull-down refresh is switched off, so page 1 is reloaded through
			// onSearchedTextChanged, and the bottom loading view serves load-more.
			mRefreshLayout.setEnableRefresh(false);
			mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {

				@Override
				public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
					// Same request as onLoadMore but forced to page 1, so the OK response replaces
					// the list instead of appending to it.
					mCurrentIndex = 1;
					mShowProgress = false;
					Message message = new Message();
					NSCircleFollowUsersReqInfo reqInfo = new NSCircleFollowUsersReqInfo();
					reqInfo.setCircleId(mTransferOwnerCircleId);
					reqInfo.setOwnerId(mCircleOwnerId);
					reqInfo.setIndex(mCurrentIndex);
					reqInfo.setType(1);
					reqInfo.setKeywords(mTextSearched);
					message.obj = reqInfo;
					message.what = CIRCLE_FOLLOW_USERS;
					sendHandlerMessage(message);
				}

				@Override
				public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
					mShowProgress = false;
					Message message = new Message();
					NSCircleFollowUsersReqInfo reqInfo = new NSCircleFollowUsersReqInfo();
					reqInfo.setCircleId(mTransferOwnerCircleId);
					reqInfo.setOwnerId(mCircleOwnerId);
					// Sends the current page index without changing it; the index moves forward
					// only once this page's response arrives OK.
					reqInfo.setIndex(mCurrentIndex);
					reqInfo.setType(1);
					reqInfo.setKeywords(mTextSearched);
					message.obj = reqInfo;
					message.what = CIRCLE_FOLLOW_USERS;
					sendHandlerMessage(message);
				}
			});
		}
	}

	protected void initData() {

	}

	@Override
	protected void findBaseView(View rootView) {
		super.findBaseView(rootView);
		setTitleText(getString(R.string.ns_moments_transfer_owner));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the current visible hint on each resume, so any override of
		// setUserVisibleHint runs again.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	protected void onLeftButtonClick() {
		closeActivity();
	}

	private NSAdminTransferAdapter.OnItemClickListener mOnItemClickListener = new NSAdminTransferAdapter.OnItemClickListener() {
		@Override
		public void onItemTouched() {
			hideSoftInput();
		}

		@Override
		public void onSearchedTextChanged(String textSearched) {
			// A new keyword always starts again at page 1. For example, after pages 1 and 2 have
			// loaded (index 3), typing sends page 1, and its OK response resets the list and sets
			// the index to 2.
			mCurrentIndex = 1;
			mShowProgress = false;
			mTextSearched = textSearched;

			Message message = new Message();
			NSCircleFollowUsersReqInfo reqInfo = new NSCircleFollowUsersReqInfo();
			reqInfo.setCircleId(mTransferOwnerCircleId);
			reqInfo.setOwnerId(mCircleOwnerId);
			reqInfo.setIndex(mCurrentIndex);
			reqInfo.setKeywords(mTextSearched);
			reqInfo.setType(1);
			message.obj = reqInfo;
			message.what = CIRCLE_FOLLOW_USERS;
			sendHandlerMessage(message);
		}

		@Override
		public void onItemClicked(NSFollowUser followUser) {
			// The current owner cannot be chosen as the new owner; tapping that row does nothing.
			if (TextUtils.equals(followUser.getUuid(), mCircleOwnerId)) {
				return;
			}
			String username = followUser.getUsername();
			new AlertDialog.Builder(getActivity()).setTitle("").setMessage(getString(R.string.ns_moments_transfer_owner_hint, username)).setPositiveButton(R.string.ns_moments_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The transfer request carries the circle id plus the chosen user's id and
					// name, taken from the followUser of the tapped row.
					Message message = new Message();
					NSCircleTransferReqInfo reqInfo = new NSCircleTransferReqInfo();
					reqInfo.setCircleId(mTransferOwnerCircleId);
					reqInfo.setUserId(followUser.getUuid());
					reqInfo.setUsername(followUser.getUsername());
					message.obj = reqInfo;
					message.what = CIRCLE_TRANSFER;
					sendHandlerMessage(message);
					dialog.dismiss();
				}
			}).setNegativeButton(R.string.ns_moments_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}).create().show();
		}
	};

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
			case 1823:
				if (msg.obj instanceof NSCircleFollowUsersRsp) {
					NSCircleFollowUsersRsp rsp = (NSCircleFollowUsersRsp) msg.obj;
					// A response object other than the last one sent belongs to an earlier
					// request, such as an older search. It only stops the load-more indicator and
					// leaves the list and the page index untouched.
					if (rsp != mPendingFollowUsersRsp) {
						mRefreshLayout.finishLoadmore();
						break;
					}
					if (rsp.isOK()) {
						int total = rsp.getCircleFollowUsersRspInfo().getTotal();
						List<NSFollowUser> followUsers = rsp.getCircleFollowUsersRspInfo().getFollowUsers();
						// mCurrentIndex still holds the page that was requested. A value of 1
						// means a fresh list, which is replaced and ends refreshing; any other
						// page is appended and ends load-more.
						if (mCurrentIndex == 1) {
							mAdminTransferAdapter.setData(followUsers, mCircleOwnerId);
							mRefreshLayout.finishRefreshing();
						} else {
							mAdminTransferAdapter.addData(followUsers);
							mRefreshLayout.finishLoadmore();
						}
						mTotalPeople = total;
						mCurrentIndex++;
					} else {
						if (mCurrentIndex == 1) {
							mRefreshLayout.finishRefreshing();
						} else {
							mRefreshLayout.finishLoadmore();
						}
						String errorMessage = rsp.getResultMessage();
						// When the server gives no message, an empty-string toast is shown instead
						// of passing null.
						showToast(NSStringUtils.isEmpty(errorMessage) ? "" : errorMessage);
					}
				}
				break;
			case 1821:
				if (msg.obj instanceof NSCircleTransferRsp) {
					NSCircleTransferRsp rsp = (NSCircleTransferRsp) msg.obj;
					if (rsp.isOK()) {
						// The new owner's id and name are the values put on this response object
						// in the CIRCLE_TRANSFER case. The total, unfollow flag and source
						// fragment tag come from the bundle, and the total may have been updated
						// by list responses.
						NSAdminTransferEvent event = new NSAdminTransferEvent(mTotalPeople, mTransferOwnerCircleId, rsp.getNewOwnerId(), rsp.getNewOwnerName(), mUnfollow, mFromFragmentTag);
						EventBus.getDefault().post(event);
						closeActivity();
					} else {
						String errorMessage = rsp.getResultMessage();
						showToast(NSStringUtils.isEmpty(errorMessage) ? "" : errorMessage);
					}
				}
				break;
			case CIRCLE_FOLLOW_USERS:
				if (msg.obj instanceof NSCircleFollowUsersReqInfo) {
					NSCircleFollowUsersReqInfo reqInfo = (NSCircleFollowUsersReqInfo) msg.obj;
					NSCircleFollowUsersReqEvent event = new NSCircleFollowUsersReqEvent(reqInfo);
					event.setShowProgress(mShowProgress);
					// The response object is created here and stored as the pending one before
					// sending, so the 1823 case can match a reply to the latest request by
					// identity.
					NSCircleFollowUsersRsp rsp = new NSCircleFollowUsersRsp();
					rsp.setType(reqInfo.getType());
					rsp.setUnfollow(reqInfo.isUnfollow());
					rsp.setCircleId(reqInfo.getCircleId());
					rsp.setCircleOwnerId(reqInfo.getOwnerId());
					mPendingFollowUsersRsp = rsp;
					sendHttpMsg(event, rsp);
				}
				break;
			case CIRCLE_TRANSFER:
				if (msg.obj instanceof NSCircleTransferReqInfo) {
					NSCircleTransferReqInfo reqInfo = (NSCircleTransferReqInfo) msg.obj;
					reqInfo.setCircleId(reqInfo.getCircleId());
					reqInfo.setUserId(reqInfo.getUserId());
					NSCircleTransferReqEvent event = new NSCircleTransferReqEvent(reqInfo);
					// The response is pre-filled with the chosen user's id and name, which the
					// success case reads back to build the event.
					NSCircleTransferRsp rsp = new NSCircleTransferRsp();
					rsp.setNewOwnerId(reqInfo.getUserId());
					rsp.setNewOwnerName(reqInfo.getUsername());
					sendHttpMsg(event, rsp);
				}
				break;
			default:
				break;
		}
	}

	private void closeActivity() {
		// mActivity can be null when the fragment is not attached, and then nothing happens.
		if (null != mActivity) {
			mActivity.finish();
		}
	}

}
