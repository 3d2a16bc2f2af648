/*
 * Lets the user pick folder members from a paged server search, with the members passed in through
 * the bundle already selected, and hands the chosen set back through EventBus. onCreateView binds
 * the views and wires the list adapter and the load-more footer. initData then seeds the selection
 * set and queues the first search through the base handler. Each page reply is appended to
 * allMembers and given to the adapter together with the shared selection set, and the right title
 * button shows the selection count. Pressing that button posts the selection and closes the
 * fragment.
 */
package com.obvivex.appnest.document.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSFolderMemberSelectAdapter;
import com.obvivex.appnest.document.bean.NSDocUser;
import com.obvivex.appnest.document.bean.NSSearchDocumentUsersBundleInfo;
import com.obvivex.appnest.document.bean.NSSelectFolderMemberEvent;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersReqEvent;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersRsp;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersRspInfo;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/document/appnest/document/foldermemberselect/fragment")
public class NSFolderMemberSelectFragment extends NSBaseBackFragment {
	
	@BindView(R.id.delete_members) RecyclerView mDeleteMemberRecyclerView;
	@BindView(R.id.party_course_detail_congress_refresh) NSTwinklingRefreshLayout partyCourseDetailCongressRefresh;

	Unbinder unbinder;

	/**
	 * Selected members. The same Set instance is given to the adapter in refreshData, and
	 * refreshTitle and onDeleteTextClicked read it, so all three see one selection. Duplicates
	 * collapse according to NSGetMemberRspInfo's equals and hashCode.
	 */
	private Set<NSGetMemberRspInfo> mMemberSetSearched = new HashSet<>();
	private NSFolderMemberSelectAdapter mDeleteMemberAdapter;

	private Context mContext;
	public NSSearchDocumentUsersBundleInfo nsSearchDocumentUsersBundleInfo;
	private List<NSGetMemberRspInfo> mMemberInfoListFromIm;
	/**
	 * Every member received so far, in arrival order. Pages are appended and the list is never
	 * cleared, so the adapter always gets the whole accumulated list.
	 */
	private List<NSGetMemberRspInfo> allMembers = new ArrayList<>();
	/**
	 * Server page to request next. It starts at 1, is raised before each load-more request and is
	 * stepped back when a request fails.
	 */
	private int currentPageIndex = 1;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ns_document_folder_member_select, container, false);
		// initView runs first because it binds the refresh layout and creates the adapter that the
		// search reply is later handled with.
		initView(rootView);
		findBaseView(rootView);
		initButtonCallBack();
		initData();
		return attachToSwipeBack(rootView);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(View rootView) {
		unbinder = ButterKnife.bind(this, rootView);

		mDeleteMemberAdapter = new NSFolderMemberSelectAdapter(NSFolderMemberSelectFragment.this);
		mDeleteMemberAdapter.setOnItemClickListener(mOnItemClickListener);
		mDeleteMemberRecyclerView.setAdapter(mDeleteMemberAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
		mDeleteMemberRecyclerView.setLayoutManager(layoutManager);
		// Hides the keyboard on any touch in the list. Returning false leaves the event
		// unconsumed, so scrolling and taps still reach the list.
		mDeleteMemberRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				hideSoftInput();
				return false;
			}
		});

		// Pull-down refresh is off, so only the bottom load-more footer pages through results.
		partyCourseDetailCongressRefresh.setEnableRefresh(false);
		final NSLoadingView footerView = new NSLoadingView(getContext());
		partyCourseDetailCongressRefresh.setBottomView(footerView);
		partyCourseDetailCongressRefresh.setOnRefreshListener(new NSRefreshListenerAdapter() {
			@Override
			public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
				// Raised before sending so the handler asks for the following page. For example,
				// after page 1 the next request asks for page 2.
				currentPageIndex++;
				// request the next page of folder users
				getHandler().sendEmptyMessage(SEARCHDOCUMENTUSERS);
			}

			@Override
			public void onLoadmoreCanceled() {
				super.onLoadmoreCanceled();
			}
		});
	}

	@Override
	protected void findBaseView(View view) {
		super.findBaseView(view);
		hideLeftBtnLayout();
		showLeftText();
		setTitleText(view.getContext().getResources().getString(R.string.ns_document_add_admin));
		showRightTxt(getString(R.string.ns_sdk_str_ok));

		// Starts half-transparent, which matches what refreshTitle shows when nothing is selected.
		mRightTitle.setTextColor(getRightTextColor(true /*deletable*/));
	}

	protected void initData() {
		// Only an NSSearchDocumentUsersBundleInfo starts the search. With any other bundle the set
		// stays empty and no request is sent.
		if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSSearchDocumentUsersBundleInfo){
			nsSearchDocumentUsersBundleInfo = (NSSearchDocumentUsersBundleInfo) mNSBaseBundleInfo;
			mMemberInfoListFromIm = nsSearchDocumentUsersBundleInfo.getMemberInfoList();
			// Members passed in are preselected, so they count toward the title total before any
			// page arrives.
			mMemberSetSearched.addAll(mMemberInfoListFromIm);

			getHandler().sendEmptyMessage(SEARCHDOCUMENTUSERS);
		}

	}

	/**
	 * Returns the title bar text colour. When the flag is true its alpha is forced to 128, about
	 * half opacity; otherwise it is returned as the resource gives it.
	 */
	private int getRightTextColor(boolean deletable) {
		int color = getResources().getColor(R.color.ns_title_bar_text_color);
		if (deletable) {
			color = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
		}

		return color;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what){
			// search response from the server
			case 1507:
				if (msg.obj instanceof NSSearchDocumentUsersRsp){
					// Stops the footer spinner whether the request succeeded or not.
					partyCourseDetailCongressRefresh.finishLoadmore();
					NSSearchDocumentUsersRsp nsSearchDocumentUsersRsp = (NSSearchDocumentUsersRsp) msg.obj;
					if (nsSearchDocumentUsersRsp.isOK()){
						refreshData(nsSearchDocumentUsersRsp.nsSearchDocumentUsersRspInfo);
					} else {
						// The failed page is asked for again on the next load-more.
						if (currentPageIndex > 1) {
							// Example: a failed request for page 3 sets the index to 2, and the
							// next onLoadMore raises it back to 3. At 1 the index is left alone.
							currentPageIndex--;
						}
						String errorTip = nsSearchDocumentUsersRsp.getResultMessage();
						// Falls back to an empty string when the response carries no message text.
						if (NSStringUtils.isEmpty(errorTip)){
							errorTip = "";
						}
						showToast(errorTip);
					}
				}
				break;
			// send the search request for the current page
			case SEARCHDOCUMENTUSERS:
				if (msg.getData() != null) {
					// Requests the page in currentPageIndex for the bundle's folder. This relies
					// on initData having stored nsSearchDocumentUsersBundleInfo.
					NSSearchDocumentUsersReqEvent mNSSearchDocumentUsersPeqEvent = new NSSearchDocumentUsersReqEvent(nsSearchDocumentUsersBundleInfo.folderId, null);
					mNSSearchDocumentUsersPeqEvent.searchFrom(currentPageIndex);
					NSSearchDocumentUsersRsp mNSSearchDocumentUsersRsp = new NSSearchDocumentUsersRsp();
					sendHttpMsg(mNSSearchDocumentUsersPeqEvent, mNSSearchDocumentUsersRsp);
				}
				break;
			default:
				super.initHandler(msg);
		}
	}

	@OnClick(R.id.ns_sdk_righttitle)
	public void onDeleteTextClicked(){
		List<NSGetMemberRspInfo> memberSearchList;
		// Copies the set into a new list, so the posted event does not hold the live selection
		// set.
		if (mMemberSetSearched != null){
			memberSearchList = new ArrayList<>(mMemberSetSearched);
		} else {
			memberSearchList = new ArrayList<>();
		}
		// With nothing selected, the button does nothing and the fragment stays open.
		if (memberSearchList.size() == 0){
			return;
		}

		NSSelectFolderMemberEvent mNSSelectFolderMemberEvent = new NSSelectFolderMemberEvent(memberSearchList);
		EventBus.getDefault().post(mNSSelectFolderMemberEvent);
		closeFragment();
	}

	public void refresh() {
		mDeleteMemberAdapter.notifyDataSetChanged();
		refreshTitle();
	}
	
	public void refreshData(NSSearchDocumentUsersRspInfo rsp) {
		// Each user in the page is converted to member info and appended after the earlier pages.
		for (NSDocUser docuser : rsp.docusers){
			allMembers.add(docuser.toMemberInfo());
		}

		// Hands over the full accumulated list and the shared selection set, then redraws the list
		// and updates the count in the title.
		mDeleteMemberAdapter.setData(allMembers, mMemberSetSearched);
		mDeleteMemberAdapter.notifyDataSetChanged();
		refreshTitle();
	}

	void refreshTitle() {
		int deleteMemberCount = mMemberSetSearched.size();
		String titleText = null;
		if (deleteMemberCount > 0){
			// For example, three selected members give the ok text followed by "(3/10)". The 10 is
			// a fixed part of the text and this method does not enforce it.
			titleText = getString(R.string.ns_sdk_str_ok) + "(" + deleteMemberCount + "/10)";
		} else {
			titleText = getString(R.string.ns_sdk_str_ok);
		}
		mRightTitle.setText(titleText);
		// The text is half-transparent when the set is empty and at full colour otherwise.
		mRightTitle.setTextColor(getRightTextColor(deleteMemberCount == 0));
	}

	private NSFolderMemberSelectAdapter.OnItemClickListener mOnItemClickListener = new NSFolderMemberSelectAdapter.OnItemClickListener() {
		@Override
		public void onItemTouched() {
			hideSoftInput();
		}

		@Override
		public void onItemSelect(int count) {
			refreshTitle();
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds only once. The null check and reset stop a later call from reaching unbind
		// again, which would throw.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
