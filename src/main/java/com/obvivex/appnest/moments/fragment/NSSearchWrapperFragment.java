/*
 * Runs a three-tab search over circles and articles (all, circles only, articles only) and feeds
 * every tab from one search box. Typing is debounced through the base handler. After a 500 ms
 * pause a combined search is posted as a message. initHandler turns that message into an HTTP
 * request, and the reply comes back to initHandler. There it is checked against the current text
 * and sent to the child fragments by its type. Pull-to-refresh and load-more are turned on only
 * for the circle and article tabs, and they use the same request path with their own type and page
 * number.
 */
package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.model.NSArticleInfo;
import com.obvivex.appnest.moments.network.bean.NSSearchCircleAndArticleReqInfo;
import com.obvivex.appnest.moments.network.bean.NSSearchCircleAndArticleRspInfo;
import com.obvivex.appnest.moments.network.req.NSSearchCircleAndArticleReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSSearchCircleAndArticleRsp;
import com.obvivex.appnest.refreshlayout.Footer.NSLoadingView;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;

import java.util.List;

/**
 * 搜索社群、文章包装fragment
 */
public class NSSearchWrapperFragment extends NSBaseBackFragment implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.tv_cancel)
    TextView mCancelText;
    @BindView(R2.id.et_search)
    NSSearchEditText mSearchEditText;
    @BindView(R2.id.iv_clear_text)
    ImageView mClearTextIcon;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.tab_layout)
    NSSlidingTabLayout mTabLayout;
    @BindView(R2.id.refresh_layout)
    NSTwinklingRefreshLayout mRefreshLayout;

    /**
     * Child fragments returned by the pager in initView; the text watcher and the reply handler
     * write list data straight into these same objects.
     */
    private NSSearchAllCircleAndArticleFragment mSearchAllFragment;
    private NSSearchCircleFragment mSearchCommunityFragment;
    private NSSearchArticleFragment mSearchArticleFragment;

    /**
     * Trimmed text from the latest edit, shared between the text watcher and searchRunnable, which
     * reads it only when it fires.
     */
    private String textSearched;
    /**
     * Tab selected in the pager, set in onPageSelected and 0 (the combined tab) until the user
     * switches; it decides the request type for refresh and load-more.
     */
    private int mCurrentPageIndex;
    /**
     * Page number for combined (type 2) requests; every successful reply for the current text
     * raises it.
     */
    private int mCurrentIndex;
    /**
     * Next page number for the circle list and for the article list, so that load-more on one tab
     * does not move the other tab's paging.
     */
    private int mCircleIndex;
    private int mArticleIndex;
    /**
     * Passed to the request event in initHandler; true only for searches started by typing, false
     * for refresh and load-more.
     */
    private boolean mShowProgress;
    private Activity mActivity;

    /**
     * Debounces typing: each edit cancels any pending searchRunnable and posts it again 500 ms
     * later, so typing "abc" quickly sends a single search for "abc".
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            if (text != null) {
                textSearched = text.toString().trim();
                // Clearing the box, including through the clear icon, empties all three tabs at
                // once; the runnable is still posted but does nothing for empty text.
                if (TextUtils.isEmpty(textSearched)) {
                    mClearTextIcon.setVisibility(View.GONE);
                    mSearchAllFragment.initData(null, null, "");
                    mSearchCommunityFragment.initData(null, "");
                    mSearchArticleFragment.initData(null, "");
                } else {
                    mClearTextIcon.setVisibility(View.VISIBLE);
                }
                // When getHandler() returns null no search is scheduled; only the icon and the
                // lists are updated.
                if (null != getHandler()) {
                    getHandler().removeCallbacks(searchRunnable);
                    getHandler().postDelayed(searchRunnable, 500);
                }
            }
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the runnable runs, because it runs 500 ms after being posted.
            if (null == getHandler()) {
                return;
            }
            if (!TextUtils.isEmpty(textSearched)) {

                // A new keyword restarts paging on every tab: all three counters go back to 1, so
                // the reply counts as a first page and replaces each list.
                mCurrentIndex = 1;
                mCircleIndex = 1;
                mArticleIndex = 1;
                mShowProgress = true;
                Message searchMsg = new Message();
                NSSearchCircleAndArticleReqInfo reqInfo = new NSSearchCircleAndArticleReqInfo();
                reqInfo.setKeyword(textSearched);
                reqInfo.setIndex(mCurrentIndex);
                // Type 2 asks for circles and articles together, and its reply fills all three
                // tabs.
                reqInfo.setType(2);
                searchMsg.obj = reqInfo;
                searchMsg.what = SEARCH_CIRCLE_AND_ARTICLE;
                sendHandlerMessage(searchMsg);
            }
        }
    };


    public NSSearchWrapperFragment() {

    }

    public static NSSearchWrapperFragment newInstance() {

        Bundle args = new Bundle();
        NSSearchWrapperFragment fragment = new NSSearchWrapperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ns_moments_fragment_search_wrapper, container, false);
        initView(contentView);
        findBaseView(contentView);
        return contentView;
    }

    /**
     * Must run before findBaseView, which focuses mSearchEditText and so needs the bindings made
     * here.
     */
    private void initView(View contentView) {
        ButterKnife.bind(this, contentView);
        PagerAdapter pagerAdapter = new PagerAdapter(mActivity, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mViewPager);
        // instantiateItem returns the fragments already held by the child FragmentManager, or
        // creates them through getItem, so these casts keep the same objects the pager will show.
        pagerAdapter.startUpdate(mViewPager);
        mSearchAllFragment = (NSSearchAllCircleAndArticleFragment) pagerAdapter.instantiateItem(mViewPager, 0);
        mSearchCommunityFragment = (NSSearchCircleFragment) pagerAdapter.instantiateItem(mViewPager, 1);
        mSearchArticleFragment = (NSSearchArticleFragment) pagerAdapter.instantiateItem(mViewPager, 2);
        pagerAdapter.finishUpdate(mViewPager);
        // With only three pages, a limit of 3 keeps every page held by the pager instead of
        // destroyed when it is off screen.
        mViewPager.setOffscreenPageLimit(3);

        mClearTextIcon.setVisibility(View.GONE);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        // Cancel hides the keyboard first and then finishes the host activity, not just this
        // fragment.
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInput();
                mActivity.finish();
            }
        });

        // Both gestures start off because tab 0, the combined list, is shown first; onPageSelected
        // turns them on for the other tabs.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                // Refresh restarts the selected tab from page 1. Tab 1 asks for circles only (type
                // 0) and resets mCircleIndex, tab 2 asks for articles only (type 1) and resets
                // mArticleIndex, and any other tab asks for both. The request always carries page
                // 1 from mCurrentIndex.
                mCurrentIndex = 1;
                mShowProgress = false;
                // This local hides the textSearched field and reads the box directly at the moment
                // of the gesture.
                String textSearched = mSearchEditText.getText().toString().trim();
                Message refreshMsg = new Message();
                NSSearchCircleAndArticleReqInfo reqInfo = new NSSearchCircleAndArticleReqInfo();
                reqInfo.setKeyword(textSearched);
                reqInfo.setIndex(mCurrentIndex);
                int type = 2;
                if (mCurrentPageIndex == 1) {
                    type = 0;
                    mCircleIndex = 1;
                } else if (mCurrentPageIndex == 2) {
                    type = 1;
                    mArticleIndex = 1;
                }
                reqInfo.setType(type);
                refreshMsg.obj = reqInfo;
                refreshMsg.what = SEARCH_CIRCLE_AND_ARTICLE;
                sendHandlerMessage(refreshMsg);
            }

            @Override
            public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
                // Load-more sends the next page from the selected tab's own counter. For example,
                // after one combined search tab 1 sends mCircleIndex 2 with type 0. Counters are
                // not raised here; initHandler raises them only when a matching reply succeeds.
                mShowProgress = false;
                String textSearched = mSearchEditText.getText().toString().trim();
                Message refreshMsg = new Message();
                NSSearchCircleAndArticleReqInfo reqInfo = new NSSearchCircleAndArticleReqInfo();
                reqInfo.setKeyword(textSearched);
                reqInfo.setIndex(mCurrentPageIndex == 1 ? mCircleIndex : mCurrentPageIndex == 2 ? mArticleIndex : mCurrentIndex);
                int type = 2;
                if (mCurrentPageIndex == 1) {
                    type = 0;
                } else if (mCurrentPageIndex == 2) {
                    type = 1;
                }
                reqInfo.setType(type);
                refreshMsg.obj = reqInfo;
                refreshMsg.what = SEARCH_CIRCLE_AND_ARTICLE;
                sendHandlerMessage(refreshMsg);
            }
        });
    }

    @Override
    protected void findBaseView(View contentView) {
        super.findBaseView(contentView);
        initButtonCallBack();
        mSearchEditText.requestFocus();
        showSoftInput(mSearchEditText);
    }

    @Override
    protected void onLeftButtonClick() {
        mActivity.finish();
    }

    /**
     * The keyboard follows visibility: hiding closes it, and showing focuses the search box and
     * opens it again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideSoftInput();
        } else {
            mSearchEditText.requestFocus();
            showSoftInput(mSearchEditText);
        }
    }

    /**
     * Removing before adding keeps one registration, even though initView has already added this
     * listener.
     */
    @Override
    public void onStart() {
        super.onStart();
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * While stopped, tab changes do not reach onPageSelected, so the refresh layout is left alone
     * until onStart adds the listener back.
     */
    @Override
    public void onStop() {
        hideSoftInput();
        mViewPager.removeOnPageChangeListener(this);
        super.onStop();
    }

    /**
     * A change of tab goes through onPageSelected, which sets up refresh, load-more and the target
     * list for the new tab.
     */
    public void showPage(final int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case SEARCH_CIRCLE_AND_ARTICLE:

                if (msg.obj instanceof NSSearchCircleAndArticleReqInfo) {
                    NSSearchCircleAndArticleReqInfo reqInfo = (NSSearchCircleAndArticleReqInfo) msg.obj;
                    NSSearchCircleAndArticleReqEvent reqEvent = new NSSearchCircleAndArticleReqEvent(reqInfo);
                    reqEvent.setShowProgress(mShowProgress);
                    // The reply object carries its request's keyword and type, so the reply branch
                    // can tell which query and which tab it answers.
                    NSSearchCircleAndArticleRsp baseRsp = new NSSearchCircleAndArticleRsp();
                    baseRsp.setTextSearched(reqInfo.getKeyword());
                    baseRsp.setType(reqInfo.getType());
                    sendHttpMsg(reqEvent, baseRsp);
                }
                break;
            // Reply branch: the page number comes from the counter for the reply's type. A
            // pageIndex of 1 means a first page (replace lists, end refresh); anything higher
            // means an added page (end load-more).
            case 1804:

                if (msg.obj instanceof NSSearchCircleAndArticleRsp) {
                    NSSearchCircleAndArticleRsp baseRsp = (NSSearchCircleAndArticleRsp) msg.obj;
                    int type = baseRsp.getType();
                    int pageIndex = type == 0 ? mCircleIndex : type == 1 ? mArticleIndex : mCurrentIndex;
                    // Compared with the box's current trimmed text, so a reply for "ab" that
                    // arrives after the user has typed "abc" does not touch the lists.
                    if (!TextUtils.equals(baseRsp.getTextSearched(), mSearchEditText.getText().toString().trim())) {
                        // A reply for an earlier query only ends the animation.
                        if (pageIndex == 1) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                        break;
                    }
                    if (baseRsp.isOK()) {
                        NSSearchCircleAndArticleRspInfo rspInfo = baseRsp.getSearchCircleAndArticleRspInfo();
                        List<NSCircleInfo> circleList = rspInfo.getCircles();
                        List<NSArticleInfo> articleList = rspInfo.getArticles();
                        // On a first page, type 0 or 1 refreshes only its own tab, while type 2
                        // fills all three tabs from one reply.
                        if (pageIndex == 1) {
                            if (type == 0) {
                                mSearchCommunityFragment.initData(circleList, baseRsp.getTextSearched());
                            } else if (type == 1) {
                                mSearchArticleFragment.initData(articleList, baseRsp.getTextSearched());
                            } else {
                                mSearchCommunityFragment.initData(circleList, baseRsp.getTextSearched());
                                mSearchArticleFragment.initData(articleList, baseRsp.getTextSearched());
                                mSearchAllFragment.initData(articleList, circleList, baseRsp.getTextSearched());
                            }
                            mRefreshLayout.finishRefreshing();
                        } else {
                            // Later pages are appended to the circle tab for type 0 or the article
                            // tab for type 1.
                            if (type == 0) {
                                mSearchCommunityFragment.addData(circleList);
                            } else if (type == 1) {
                                mSearchArticleFragment.addData(articleList);
                            }
                            mRefreshLayout.finishLoadmore();
                        }
                        // Counters after a success: mCurrentIndex always rises, type 0 raises only
                        // mCircleIndex, type 1 only mArticleIndex, and type 2 raises both. After
                        // the first combined search all three go from 1 to 2. A later circle
                        // load-more then moves mCircleIndex to 3 and leaves mArticleIndex at 2.
                        mCurrentIndex++;
                        if (type != 1) {
                            mCircleIndex++;
                        }
                        if (type != 0) {
                            mArticleIndex++;
                        }
                    } else {
                        // On failure the counters stay where they are, so the same page is asked
                        // for next time; the server message, or an empty string, is shown as a
                        // toast.
                        String resultMsg = baseRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMsg) ? "" : resultMsg);
                        if (pageIndex == 1) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                }
                break;
        }
    }

    @OnClick(R2.id.iv_clear_text)
    public void onViewClicked() {
        // Setting empty text goes through mTextWatcher, which hides this icon and clears all three
        // tabs.
        mSearchEditText.setText("");
    }

    /**
     * When the visibility hint is already true it is set again on each resume, so code in this
     * class hierarchy that reacts to setUserVisibleHint also runs after a resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Tab 0 turns both gestures off. Tabs 1 and 2 get a new header and footer view each time they
     * are selected and turn both on. The refresh layout is then pointed at the selected tab's
     * RecyclerView so pulls act on that list.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            NSProgressLayout headerView = new NSProgressLayout(mActivity);
            headerView.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
            NSLoadingView footView = new NSLoadingView(mActivity);
            mRefreshLayout.setHeaderView(headerView);
            mRefreshLayout.setBottomView(footView);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadmore(true);
        }
        mCurrentPageIndex = position;
        RecyclerView view;
        if (position == 0) {
            view = mSearchAllFragment.mCircleAndArticleListView;
        } else if (position == 1) {
            view = mSearchCommunityFragment.mCircleListView;
        } else {
            view = mSearchArticleFragment.mArticleListView;
        }
        mRefreshLayout.setTargetView(view);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Supplies the three tab fragments and their titles. FragmentPagerAdapter calls getItem only
     * when the child FragmentManager does not already hold the fragment for a position, and the
     * fields below make repeated getItem calls on one adapter return the same instance.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private Context mContext;
        private NSSearchAllCircleAndArticleFragment mSearchAllFragment;
        private NSSearchCircleFragment mSearchCommunityFragment;
        private NSSearchArticleFragment mSearchArticleFragment;

        PagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        /**
         * Positions 0, 1 and 2 map to all, circles and articles, and each fragment is created at
         * most once per adapter; any other position returns null, which getCount of 3 keeps the
         * pager from asking for.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {// 全部
                if (null == mSearchAllFragment) {
                    mSearchAllFragment = new NSSearchAllCircleAndArticleFragment();
                }
                return mSearchAllFragment;
            } else if (position == 1) {// 社群
                if (null == mSearchCommunityFragment) {
                    mSearchCommunityFragment = new NSSearchCircleFragment();
                }
                return mSearchCommunityFragment;
            } else if (position == 2) {// 文章
                if (null == mSearchArticleFragment) {
                    mSearchArticleFragment = new NSSearchArticleFragment();
                }
                return mSearchArticleFragment;
            } else {
                return null;
            }
        }

        /**
         * An unknown position falls back to the "all" title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            int titleId;
            switch (position) {
                case 0:// 全部
                    titleId = R.string.ns_moments_all;
                    break;
                case 1:// 社群
                    titleId = R.string.ns_moments_communities;
                    break;
                case 2:// 文章
                    titleId = R.string.ns_moments_articles;
                    break;
                default:
                    titleId = R.string.ns_moments_all;
                    break;
            }
            return mContext.getString(titleId);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
