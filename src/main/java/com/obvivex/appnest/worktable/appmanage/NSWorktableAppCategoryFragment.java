/*
 * Shows the apps of one category in a list, seeded with a first page passed in as the fragment's
 * bundle info, and fetches further pages when the user pulls up to load more. onCreateView binds
 * the views and wires the back and search buttons, then initData reads the category from the first
 * app and builds the adapter over the passed list. A load-more pull posts GETAPPLISTBYCATEGORY.
 * initHandler turns it into an HTTP request for the next page, and when the response arrives it
 * appends the apps to the same list and redraws. Tapping an app opens its detail fragment, and
 * tapping search opens the search fragment for the category.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.R2;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryReqInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryRsp;
import com.obvivex.appnest.worktable.net.NSGetAppListByCategoryRspInfo;

import java.util.List;

/**
 * 功能说明: 分类应用列表界面
 */
@Route(path = "/worktable/appnest/worktable/appcategory/fragment")
public class NSWorktableAppCategoryFragment extends NSBaseBackFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only valid
     * between those calls.
     */
    Unbinder unbinder;

    @BindView(R2.id.ns_worktable_edit_search)
    NSSearchButton nsWorktableEditSearch;

    @BindView(R2.id.listView_categoryApp)
    ListView listViewCategoryApp;

    @BindView(R2.id.ns_worktable_refresh_categoryList)
    NSTwinklingRefreshLayout nsWorktableRefreshCategoryList;

    NSWorktableApplistAdapter nsWorktableApplistAdapter;

    /**
     * Same list object as the bundle's applicationinfos, so load-more pages are appended to it in
     * place.
     */
    List<NSApplicationInfo> nsApplicationInfoList;

    private NSAppCategory nsAppCategory;

    /**
     * Counts the extra pages loaded so far; the next request asks for currentPageIndex + 1, so the
     * first load-more asks for page 1.
     */
    private int currentPageIndex = 0;

    public NSWorktableAppCategoryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the visible hint on resume; the override below only forwards it to the base
        // class.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the list when the fragment is shown again, which relies on the adapter already
        // built in onCreateView.
        if (!hidden) {
            nsWorktableApplistAdapter.notifyDataSetChanged();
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

    /**
     * 当Fragment对用户可见或者不可见的时候就会回调这个方法
     *
     * @param isVisibleToUser true 可见，  false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_worktable_fragment_appcategory, container, false);
        // Binding must precede initView and initData, which use the bound views; findBaseView runs
        // before initClickEvent, which sets a listener on the base-class backImageLayout.
        unbinder = ButterKnife.bind(this, view);

        initView(view);
        findBaseView(view);
        initClickEvent();

        initData();
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        // Only pulling up to load more is enabled; pull-down refresh stays off.
        nsWorktableRefreshCategoryList.setEnableRefresh(false);
        nsWorktableRefreshCategoryList.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                // 加载更多逻辑
                sendHandlerMessage(GETAPPLISTBYCATEGORY);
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
        hideRightBtnLayout();
    }

    public void initClickEvent() {
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        nsWorktableEditSearch.setOnClickListener(this);
    }

    protected void initData() {
        final NSGetAppListByCategoryRspInfo nsGetAppCategoryListRspInfo = (NSGetAppListByCategoryRspInfo) mNSBaseBundleInfo;
        // The category id and name come from the first app, so the passed list must hold at least
        // one entry or get(0) throws IndexOutOfBoundsException.
        NSApplicationInfo nsApplicationInfo = nsGetAppCategoryListRspInfo.applicationinfos.get(0);
        setTitleText(nsApplicationInfo.appcategoryname);
        nsAppCategory = new NSAppCategory(nsApplicationInfo.appcategoryid);
        nsAppCategory.categoryname = nsApplicationInfo.appcategoryname;

        nsApplicationInfoList = nsGetAppCategoryListRspInfo.applicationinfos;

        nsWorktableApplistAdapter = new NSWorktableApplistAdapter(getContext(), nsApplicationInfoList);
        nsWorktableApplistAdapter.appcategoryname = nsGetAppCategoryListRspInfo.applicationinfos.get(0).appcategoryname;

        listViewCategoryApp.setAdapter(nsWorktableApplistAdapter);
        // Positions index the bundle's list, which is the same object as nsApplicationInfoList, so
        // apps appended by load-more also open their details.
        listViewCategoryApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment",
                        nsGetAppCategoryListRspInfo.applicationinfos.get(position));
            }
        });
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
        unbinder.unbind();
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETAPPLISTBYCATEGORY:
                NSGetAppListByCategoryReqInfo nsGetAppListByCategoryReqInfo = new NSGetAppListByCategoryReqInfo();
                nsGetAppListByCategoryReqInfo.categoryid = nsAppCategory.categoryid;
                // Example: after two non-empty pages currentPageIndex is 2, so this asks for index
                // 3.
                nsGetAppListByCategoryReqInfo.index = currentPageIndex + 1;
                sendHttpMsg(new NSGetAppListByCategoryReqEvent(nsGetAppListByCategoryReqInfo),
                        new NSGetAppListByCategoryRsp());
                break;
            // Only a response object of this request type is handled; any other object under this
            // code is ignored.
            case 1305:
                if (msg.obj instanceof NSGetAppListByCategoryRsp) {
                    // Stops the load-more indicator before the result is checked, so it ends on
                    // success, on an empty page and on error alike.
                    nsWorktableRefreshCategoryList.finishLoadmore();
                    NSGetAppListByCategoryRsp nsGetAppListByCategoryRsp = (NSGetAppListByCategoryRsp) msg.obj;
                    if (nsGetAppListByCategoryRsp.isOK()) {
                        NSGetAppListByCategoryRspInfo nsGetAppListByCategoryRspInfo = nsGetAppListByCategoryRsp.nsGetAppListByCategoryRspInfo;
                        // The counter only advances on a non-empty page, so after an empty page
                        // the next pull asks for the same index again.
                        if (nsGetAppListByCategoryRspInfo.applicationinfos.size() > 0) {
                            currentPageIndex++;
                            nsApplicationInfoList.addAll(nsGetAppListByCategoryRspInfo.applicationinfos);
                            nsWorktableApplistAdapter.setData(nsApplicationInfoList);
                            nsWorktableApplistAdapter.notifyDataSetChanged();
                        } else {
                            showToast(getContext(), R.string.ns_worktable_string_nomore_apps);
                        }
                    } else {
                        String currentMessage = nsGetAppListByCategoryRsp.getResultMessage();
                        // A null or empty server message is shown as an empty toast.
                        showToast(NSStringUtils.isEmpty(currentMessage) ? "" : currentMessage);
                    }
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ns_worktable_edit_search) {
            NSRouter.navigateToFragment("/worktable/appnest/worktable/appsearch/fragment",
                    nsAppCategory);
        }
    }
}
