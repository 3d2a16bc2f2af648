/*
 * Runs an app store screen with four tabs: a paged list of all apps with load-more, local apps,
 * apps needing an update, and app categories. onClick switches tabs by recoloring the headers A to
 * D and changing which list container is visible. Network work goes through sendHandlerMessage
 * into initHandler: request codes send an HTTP call, and the numeric cases 1301, 1304 and 1305
 * handle the response objects that arrive in msg.obj. The three app lists get their adapters from
 * the NSAppManager singleton (categories 1, 2, 3) in initData. notifyAppChanged, onHiddenChanged
 * and onDestroy all use those adapters, so they rely on initData having run.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.R2;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.obvivex.appnest.worktable.net.NSGetAppCategoryListReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppCategoryListRsp;
import com.obvivex.appnest.worktable.net.NSGetAppCategoryListRspInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryReqInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryRsp;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryRspInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListReqEvent;
import com.obvivex.appnest.worktable.net.NSGetApplistReqInfo;
import com.obvivex.appnest.worktable.net.NSGetApplistRsp;
import com.obvivex.appnest.worktable.net.NSGetApplistRspInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用商店
 */
@Route(path = "/worktable/appnest/worktable/appstore/fragment")
public class NSWorktableAppStoreFragment extends NSBaseBackFragment implements View.OnClickListener {
	/**
	 * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views below
	 * are usable only between those two calls.
	 */
	Unbinder unbinder;
	/**
	 * Header for tab 0. Tabs A to D map to currentTabIndex 0 to 3, and each has a label that
	 * onClick recolors and an indicator image that it shows or hides.
	 */
	@BindView(R2.id.line_dingdan_a) LinearLayout lineDingdanA;
	@BindView(R2.id.line_dingdan_img_a) ImageView lineDingdanImgA;
	@BindView(R2.id.line_dingdan_tv_a) TextView lineDingdanTvA;

	@BindView(R2.id.line_dingdan_b) LinearLayout lineDingdanB;
	@BindView(R2.id.line_dingdan_img_b) ImageView lineDingdanImgB;
	@BindView(R2.id.line_dingdan_tv_b) TextView lineDingdanTvB;

	@BindView(R2.id.line_dingdan_c) LinearLayout lineDingdanC;
	@BindView(R2.id.line_dingdan_img_c) ImageView lineDingdanImgC;
	@BindView(R2.id.line_dingdan_tv_c) TextView lineDingdanTvC;

	@BindView(R2.id.line_dingdan_d) LinearLayout lineDingdanD;
	@BindView(R2.id.line_dingdan_img_d) ImageView lineDingdanImgD;
	@BindView(R2.id.line_dingdan_tv_d) TextView lineDingdanTvD;

	/**
	 * Wraps the all-apps list and provides its load-more; it is the only container visible on tab
	 * 0.
	 */
	@BindView(R2.id.party_course_detail_congress_refresh) NSTwinklingRefreshLayout partyCourseDetailCongressRefresh;
	@BindView(R2.id.list_view_wholeapp) ListView listViewWholeApp;

	/**
	 * Visible only on tab 1.
	 */
	@BindView(R2.id.list_view_wholelocalapp) ListView listViewWholeLocalApp;

	/**
	 * Visible only on tab 3.
	 */
	@BindView(R2.id.list_view_needupdate) ListView listViewNeedupdate;

	@BindView(R2.id.ns_worktable_edit_search)NSSearchButton nsWorktableEditSearch;

	/**
	 * Container for the category list, visible only on tab 2; initView turns off both refresh and
	 * load-more on it.
	 */
	@BindView(R2.id.ns_worktable_refresh_category_list) NSTwinklingRefreshLayout nsWorktableRefreshCategoryList;
	@BindView(R2.id.list_view_whole_category) ListView listViewWholeCategory;

	/**
	 * Built in initData from NSAppManager categories 1, 2 and 3, refreshed together on app-change
	 * events, and released in onDestroy.
	 */
	NSAppstoreCategoryAppListAdapter allAppAdapter,localAppAdapter,updateAppAdapter;

	/**
	 * Set on the first click of tab C so GETAPPCATEGORYLIST is sent once per fragment instance; it
	 * stays true even if the response is not OK, so a failed request is not sent again.
	 */
	private boolean hasRequestCategoryList;//分类列表只请求一次
	/**
	 * Each tab branch in onClick checks this, so clicking the tab that is already selected does
	 * nothing.
	 */
	private int currentTabIndex = 0;//当前是第几个tab，默认为0
	/**
	 * Number of all-app pages merged so far; the next request asks for this plus one. Example:
	 * starting at 0, a load-more requests appindex 1; if that page has apps the value becomes 1
	 * and the next request asks for 2.
	 */
	private int curretAllPageIndex = 0;//默认为0

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public void onResume() {
		super.onResume();
		// Calls setUserVisibleHint(true) again on every resume while the hint is already true, so
		// any override reacting to that call runs once more.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: views must be bound before initView and initData touch the fields, and
		// the EventBus registration made here is undone in onDestroy.
		View view = inflater.inflate(R.layout.ns_worktable_fragment_appstore, container, false);
		unbinder = ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		initView(view);
		findBaseView(view);
		initClickEvent();
		initData();
		// The inflated view is returned wrapped by attachToSwipeBack rather than directly.
		return attachToSwipeBack(view);
	}

	private void initView(View view){
		// Pull-down refresh is off; only bottom load-more is active, and it posts GETAPPLIST to
		// the handler instead of requesting directly.
		partyCourseDetailCongressRefresh.setEnableRefresh(false);
		NSLoadingView loadingView =new NSLoadingView(mActivity);
		partyCourseDetailCongressRefresh.setBottomView(loadingView);
		partyCourseDetailCongressRefresh.setOnRefreshListener(new NSRefreshListenerAdapter() {
			@Override public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
				Message message = new Message();
				// The loading footer stays up until the response case 1301 calls finishLoadmore.
				message.what = GETAPPLIST;
				sendHandlerMessage(message);
			}

			@Override public void onLoadmoreCanceled() {
				super.onLoadmoreCanceled();
			}

		});

		// The category list neither refreshes nor loads more; its listener methods only call the
		// superclass.
		nsWorktableRefreshCategoryList.setEnableRefresh(false);
		nsWorktableRefreshCategoryList.setEnableLoadmore(false);
		nsWorktableRefreshCategoryList.setOnRefreshListener(new NSRefreshListenerAdapter() {
			@Override
			public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
//当滑到底部时，自动加载的时候回调
			}
			@Override
			public void onLoadmoreCanceled() {
				super.onLoadmoreCanceled();
//取消刷新回调
			}
		});
	}

	@Override protected void findBaseView(View view) {
		super.findBaseView(view);
		setTitleText(view.getContext().getResources().getString(R.string.ns_worktable_string_appstore));
	}

	public void initClickEvent(){
		// The right-hand title image opens the download manager fragment.
		showRightImage(R.drawable.ns_worktable_downloading_apps);
		backImageLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				closeFragment();
			}
		});
		lineDingdanA.setOnClickListener(this);
		lineDingdanB.setOnClickListener(this);
		lineDingdanC.setOnClickListener(this);
		lineDingdanD.setOnClickListener(this);
		nsWorktableEditSearch.setOnClickListener(this);
		mRightImageLayout.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				NSRouter.navigateToFragment("/worktable/appnest/worktable/downloadmanager/fragment",null);
			}
		});
	}

	/**
	 * Subscriber for app state changes: it only redraws the three lists from their current data
	 * and fetches nothing.
	 */
	@Subscribe public void notifyAppChanged(NotifyAppChangeEvent event) {
		allAppAdapter.notifyDataSetChanged();
		localAppAdapter.notifyDataSetChanged();
		updateAppAdapter.notifyDataSetChanged();
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible again, all three lists are redrawn so state changed on other screens
		// shows up.
		if (!hidden) {
			allAppAdapter.notifyDataSetChanged();
			localAppAdapter.notifyDataSetChanged();
			updateAppAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		NSGetApplistRspInfo mNSBaseBundleInfo = (NSGetApplistRspInfo) this.mNSBaseBundleInfo;
		//全部应用
		NSAppManager.getInstance().appListForCategory(1);
		allAppAdapter = new NSAppstoreCategoryAppListAdapter(getContext(), NSAppManager.getInstance().initCategoryItems(1), 0);
		listViewWholeApp.setAdapter(allAppAdapter);
		listViewWholeApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NSApplicationInfo info = allAppAdapter.getAppInfo(position);
				// Only the all-apps list skips positions where getAppInfo returns null; the other
				// two lists pass the result straight to navigation.
				if (info != null) {
					NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment",info);
				}
			}
		});
		//本地应用
		NSAppManager.getInstance().appListForCategory(2);
		localAppAdapter = new NSAppstoreCategoryAppListAdapter(getContext(), NSAppManager.getInstance().initCategoryItems(2), 0);
		listViewWholeLocalApp.setAdapter(localAppAdapter);
		listViewWholeLocalApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment",localAppAdapter.getAppInfo(position));
			}
		});
		//需要升级
		NSAppManager.getInstance().appListForCategory(3);
		updateAppAdapter = new NSAppstoreCategoryAppListAdapter(getContext(), NSAppManager.getInstance().initCategoryItems(3), 0);
		listViewNeedupdate.setAdapter(updateAppAdapter);
		listViewNeedupdate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment",updateAppAdapter.getAppInfo(position));
			}
		});
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Adapters are released before unregistering from EventBus.
		allAppAdapter.release();
		localAppAdapter.release();
		updateAppAdapter.release();
		EventBus.getDefault().unregister(this);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Unbinding here invalidates the view fields until onCreateView binds them again.
		unbinder.unbind();
	}

	/**
	 * Request codes send an HTTP call paired with an empty response object. The numeric cases act
	 * only when msg.obj is the matching response type, so other payloads are ignored. Unhandled
	 * codes go to the superclass.
	 */
	@Override public void initHandler(Message msg) {
		switch (msg.what) {
		case GETAPPLIST:
			NSGetApplistReqInfo reqInfo = new NSGetApplistReqInfo();
			reqInfo.appindex = curretAllPageIndex + 1;
			sendHttpMsg(new NSGetAppListReqEvent(reqInfo), new NSGetApplistRsp());
			break;
		case 1301:
			if (msg.obj instanceof NSGetApplistRsp) {
				// Load-more is ended before the result is checked, so the footer stops on success,
				// on an empty page and on an error alike.
				partyCourseDetailCongressRefresh.finishLoadmore();
				NSGetApplistRsp resp = (NSGetApplistRsp) msg.obj;

				if (resp.isOK()) {
					NSGetApplistRspInfo rspInfo = resp.nsGetApplistRspInfo;

					// A non-empty page advances the page counter, merges the apps into
					// NSAppManager and rebuilds category 1. The adapter then gets the manager's
					// full getApplicationInfoList, not the category items.
					if (rspInfo.applicationInfos.size() > 0) {
						curretAllPageIndex++;
						NSAppManager.getInstance().addApplicationInfos(rspInfo.applicationInfos);
						NSAppManager.getInstance().appListForCategory(1);
						NSAppManager.getInstance().initCategoryItems(1);
						allAppAdapter.setData(NSAppManager.getInstance().getApplicationInfoList());
						allAppAdapter.notifyDataSetChanged();
					} else {
						// An empty page leaves curretAllPageIndex unchanged, so the next load-more
						// asks for the same page again.
						showToast(getContext(), R.string.ns_worktable_string_nomore_apps);
					}
				} else {
					String message = resp.getResultMessage();
					// A missing or empty server message is shown as an empty toast.
					showToast( NSStringUtils.isEmpty(message) ? "" : message);
				}
			}
			break;
		case GETAPPCATEGORYLIST:
			sendHttpMsg(new NSGetAppCategoryListReqEvent(), new NSGetAppCategoryListRsp());
			break;
		case 1304:

				if (msg.obj instanceof NSGetAppCategoryListRsp) {
					NSGetAppCategoryListRsp resp = (NSGetAppCategoryListRsp) msg.obj;
					if (resp.isOK()) {
						final NSGetAppCategoryListRspInfo nsGetAppCategoryListRspInfo = resp.nsGetAppCategoryListRspInfo;
						// The adapter and the click listener read the same appcategorys list, so a
						// clicked position maps to the category drawn at that row.
						final NSWorktableAppCategoryListAdapter adapter = new NSWorktableAppCategoryListAdapter(getContext(),
								nsGetAppCategoryListRspInfo.appcategorys);
						listViewWholeCategory.setAdapter(adapter);

						listViewWholeCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								final NSAppCategory appCategory = nsGetAppCategoryListRspInfo.appcategorys.get(position);
								// The click does not request directly; it posts
								// GETAPPLISTBYCATEGORY with the category id in a Bundle under the
								// key "categoryid".
								Message message = new Message();
								message.what = GETAPPLISTBYCATEGORY;
								Bundle bundle = new Bundle();
								bundle.putString("categoryid",appCategory.categoryid);
								message.setData(bundle);
								sendHandlerMessage(message);
							}
						});
					} else {
						String message = resp.getResultMessage();
						showToast( NSStringUtils.isEmpty(message) ? "" : message);
					}
				}
		break;
		case GETAPPLISTBYCATEGORY:
			Bundle bundle = msg.getData();
			if (bundle != null) {
				final String categoryId = bundle.getString("categoryid");
				// A request is sent only when the bundle holds a non-empty id; otherwise the
				// message is dropped without feedback.
				if (NSStringUtils.areNotEmpty(categoryId)) {
			    //请求应用分类下的应用列表
					NSGetAppListByCategoryReqInfo info = new NSGetAppListByCategoryReqInfo();
					info.categoryid = categoryId;
					sendHttpMsg(new NSGetAppListByCategoryReqEvent(info), new NSGetAppListByCategoryRsp());
				}

			}
			break;
		case 1305:

			if (msg.obj instanceof NSGetAppListByCategoryRsp) {
				NSGetAppListByCategoryRsp resp = (NSGetAppListByCategoryRsp) msg.obj;
				if (resp.isOK()) {
					final NSGetAppListByCategoryRspInfo nsGetAppListByCategoryRspInfo = resp.nsGetAppListByCategoryRspInfo;
					// Navigates to the category fragment with the whole response info only when it
					// holds apps; an empty category shows a toast instead.
					if (nsGetAppListByCategoryRspInfo.applicationinfos.size() > 0) {
						NSRouter.navigateToFragment("/worktable/appnest/worktable/appcategory/fragment",nsGetAppListByCategoryRspInfo);
					} else {
						showToast(getContext(), R.string.ns_worktable_string_noapps);
					}
				} else {
					String message = resp.getResultMessage();
					showToast( NSStringUtils.isEmpty(message) ? "" : message);
				}
			}

			break;
			default:
				super.initHandler(msg);
		}

	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
	}

	@Override public void onClick(View v) {
		// Search opens its own fragment; each of the four tab branches runs only when the tab is
		// not already current, then sets the index, the header colors and the visible container.
		final int id = v.getId();
		if (R.id.ns_worktable_edit_search == id) {
				NSRouter.navigateToFragment("/worktable/appnest/worktable/appsearch/fragment",null);
		} else if (R.id.line_dingdan_a == id) {
			if (currentTabIndex != 0) {
				currentTabIndex = 0;
				lineDingdanTvA.setTextColor(getResources().getColor(R.color.ns_text_highlight_color));
				lineDingdanImgA.setVisibility(View.VISIBLE);
				lineDingdanTvB.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgB.setVisibility(View.INVISIBLE);
				lineDingdanTvC.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgC.setVisibility(View.INVISIBLE);
				lineDingdanTvD.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgD.setVisibility(View.INVISIBLE);

				// Switching back to tab 0 only shows the container; the loaded pages are kept and
				// nothing is refetched.
				partyCourseDetailCongressRefresh.setVisibility(View.VISIBLE);
				listViewWholeLocalApp.setVisibility(View.GONE);
				listViewNeedupdate.setVisibility(View.GONE);
				nsWorktableRefreshCategoryList.setVisibility(View.GONE);
			}

		} else if (R.id.line_dingdan_b == id) {
			if (currentTabIndex != 1) {
				currentTabIndex = 1;
				lineDingdanTvA.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgA.setVisibility(View.INVISIBLE);
				lineDingdanTvB.setTextColor(getResources().getColor(R.color.ns_text_highlight_color));
				lineDingdanImgB.setVisibility(View.VISIBLE);
				lineDingdanTvC.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgC.setVisibility(View.INVISIBLE);
				lineDingdanTvD.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgD.setVisibility(View.INVISIBLE);
				partyCourseDetailCongressRefresh.setVisibility(View.GONE);
				listViewWholeLocalApp.setVisibility(View.VISIBLE);

				nsWorktableRefreshCategoryList.setVisibility(View.GONE);
				listViewNeedupdate.setVisibility(View.GONE);
				// Each switch to tab 1 rebuilds category 2 and reloads the list from
				// getShowUninstallAppList.
				NSAppManager.getInstance().appListForCategory(2);
				NSAppManager.getInstance().initCategoryItems(2);
				localAppAdapter.setData(NSAppManager.getInstance().getShowUninstallAppList());
				localAppAdapter.notifyDataSetChanged();
			}
		} else if (R.id.line_dingdan_c == id) {
			// This check comes before the tab check, so the category request is sent on the first
			// click of tab C.
			if (!hasRequestCategoryList) {
				hasRequestCategoryList = true;
				sendHandlerMessage(GETAPPCATEGORYLIST);
			}
			if (currentTabIndex != 2) {
				currentTabIndex = 2;
				lineDingdanTvA.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgA.setVisibility(View.INVISIBLE);
				lineDingdanTvB.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgB.setVisibility(View.INVISIBLE);
				lineDingdanTvC.setTextColor(getResources().getColor(R.color.ns_text_highlight_color));
				lineDingdanImgC.setVisibility(View.VISIBLE);
				lineDingdanTvD.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgD.setVisibility(View.INVISIBLE);

				partyCourseDetailCongressRefresh.setVisibility(View.GONE);
				listViewWholeLocalApp.setVisibility(View.GONE);
				listViewNeedupdate.setVisibility(View.GONE);
				nsWorktableRefreshCategoryList.setVisibility(View.VISIBLE);
			}

		} else if (R.id.line_dingdan_d == id) {
			if (currentTabIndex != 3) {
				currentTabIndex = 3;
				lineDingdanTvA.setTextColor(getResources().getColor(R.color.colorItemNormal));
				lineDingdanImgA.setVisibility(View.INVISIBLE);
				lineDingdanTvB.setTextColor(getResources().getColor( R.color.colorItemNormal));
				lineDingdanImgB.setVisibility(View.INVISIBLE);
				lineDingdanTvC.setTextColor(getResources().getColor( R.color.colorItemNormal));
				lineDingdanImgC.setVisibility(View.INVISIBLE);
				lineDingdanTvD.setTextColor(getResources().getColor( R.color.ns_text_highlight_color));
				lineDingdanImgD.setVisibility(View.VISIBLE);
				partyCourseDetailCongressRefresh.setVisibility(View.GONE);
				listViewWholeLocalApp.setVisibility(View.GONE);
				// Each switch to tab 3 rebuilds category 3 and reloads the list from
				// getShowUpdateAppList before showing it.
				NSAppManager.getInstance().appListForCategory(3);
				NSAppManager.getInstance().initCategoryItems(3);
				updateAppAdapter.setData(NSAppManager.getInstance().getShowUpdateAppList());
				updateAppAdapter.notifyDataSetChanged();
				listViewNeedupdate.setVisibility(View.VISIBLE);

				nsWorktableRefreshCategoryList.setVisibility(View.GONE);
			}
		}

	}

	@Override protected String getPageName() {
		// The page name is read from a string resource, not a fixed literal.
		return NSUtils.getString(R.string.ns_sdk_event_app_store);
	}
}
