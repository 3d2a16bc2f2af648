/*
 * Lets the user search channels by keyword and open a result's detail screen. Typing updates
 * keyWord from the trimmed text, shows or hides the clear icon, and restarts a 500 ms delay on the
 * base handler. When the delay ends, searchRunnable posts SEARCHCHANNEL, and initHandler sends a
 * search request carrying keyWord. The 1702 branch takes a message carrying an NSSearchChannelRsp,
 * stamps the keyword on each returned channel, and either shows the rows or clears them and shows
 * the none label. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, and an NSCheckAddSearchChannelEvent opens the detail route for the channel at the
 * event's position.
 */
package com.obvivex.appnest.channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getchannellist.bean.NSChannel;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.searchchannel.bean.NSSearchChannelReqInfo;
import com.obvivex.appnest.base.net.searchchannel.req.NSSearchChannelReq;
import com.obvivex.appnest.base.net.searchchannel.rsp.NSSearchChannelRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.R2;
import com.obvivex.appnest.channel.adapter.NSChannelAddSearchAdapter;
import com.obvivex.appnest.channel.event.NSCheckAddSearchChannelEvent;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/channel/appnest/channel/add/search/fragment")
public class NSChannelAddSearchFragment extends NSBaseBackFragment {

    @BindView(R2.id.et_search)
    NSSearchEditText etSearch;
    @BindView(R2.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.ns_channel_main_search_fragment_divider)
    View nsChannelMainSearchFragmentDivider;
    @BindView(R2.id.ns_channel_main_search_fragment_recy)
    NSRefreshRecyclerView nsChannelMainSearchFragmentRecy;
    @BindView(R2.id.ns_channel_main_search_fragment_none)
    TextView nsChannelMainSearchFragmentNone;
    Unbinder unbinder;

    private NSChannelAddSearchAdapter adapter;


    private LinearLayoutManager linearLayoutManager;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole life, including while its view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment resumes in the visible state, focus goes to the search field and the
        // soft keyboard opens for it.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
            etSearch.requestFocus();
            showSoftInput(etSearch);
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

        View view = inflater.inflate(R.layout.ns_channel_main_search_fragment, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        return attachToSwipeBack(view);
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);

    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);

        etSearch.setTipString(getString(R.string.ns_channel_channel_add_search));
        // This watcher drives every search; the search is scheduled from text changes alone.
        etSearch.addTextChangedListener(mTextWatcher);
        // The keyboard's search action only closes the keyboard and is consumed, since the watcher
        // has already scheduled the query. Other actions return false and keep their default
        // handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });

        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsChannelMainSearchFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSChannelAddSearchAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);

        nsChannelMainSearchFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsChannelMainSearchFragmentRecy.setRefreshProgressStyle(-1);
        // Flinging the results closes the keyboard; returning false lets the list carry on with
        // its normal fling.
        nsChannelMainSearchFragmentRecy.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                NSKeyboardUtil.closeKeyboard(mActivity);
                return false;
            }
        });

        nsChannelMainSearchFragmentRecy.setLoadMoreEnabled(false);
        nsChannelMainSearchFragmentRecy.setNoPullDownRefresh(false);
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

    }


    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request a channel search for the current keyword
            case SEARCHCHANNEL: {
                NSSearchChannelReqInfo reqInfo = new NSSearchChannelReqInfo();
                // keyWord is read when the message is handled, so the request carries the latest
                // trimmed text.
                reqInfo.setKeyword(keyWord);
                NSSearchChannelReq req = new NSSearchChannelReq(reqInfo);
                // These overrides only call super; results are applied in the 1702 branch from the
                // response that a message carries.
                NSSearchChannelRsp rsp = new NSSearchChannelRsp() {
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

            // channel search response
            case 1702:
                // Messages without an NSSearchChannelRsp are ignored.
                if (msg.obj instanceof NSSearchChannelRsp) {
                    NSSearchChannelRsp rsp = (NSSearchChannelRsp) msg.obj;
                    if (rsp.isOK()) {
                        channelItemList = rsp.getNSSearchChannelRspInfo().getChannels();
                        if (channelItemList != null) {
                            // Each returned channel gets keyWord as it stands when the response is
                            // handled, which can be newer text than the query that was sent.
                            for (NSChannel channel : channelItemList) {
                                channel.setKeyWord(keyWord);
                            }
                        }
                        // An empty result clears rows from an earlier query and shows the "none"
                        // label.
                        if(null != channelItemList && channelItemList.size() > 0) {
                            // Rows are swapped later on the list view's queue, reading
                            // channelItemList when the runnable runs; the none label is hidden at
                            // once.
                            nsChannelMainSearchFragmentRecy.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                    adapter.addAll(channelItemList);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            nsChannelMainSearchFragmentNone.setVisibility(View.GONE);
                        } else {
                            // In the empty case the rows are cleared straight away, not posted.
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            nsChannelMainSearchFragmentNone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String text = rsp.getResultMessage();
                        // On failure the current rows stay and the server message is shown, or an
                        // empty toast text when there is none.
                        showToast(NSStringUtils.isEmpty(text) ? "" : text);
                    }
                }
                break;
        }
    }

    /**
     * Latest search results; the event handler also uses them to map a clicked position to a
     * channel. Null until the first successful response.
     */
    List<NSChannel> channelItemList;

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String temp = s.toString();
                // Trimmed, so text of only spaces counts as empty. For example, "  " gives "",
                // which hides the clear icon, empties the list and shows the none label.
                keyWord = temp.trim();
                if (TextUtils.isEmpty(keyWord)) {
                    ivClearText.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    nsChannelMainSearchFragmentNone.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                // Without a handler the keyword and views are still updated, but no search is
                // scheduled.
                if (getHandler() == null) {
                    return;
                }
                // debounce the search while the user is typing
                getHandler().removeCallbacks(searchRunnable);
                // Worked example: typing a, b and c 200 ms apart cancels the first two posts, so a
                // single search for "abc" runs 500 ms after the last key.
                getHandler().postDelayed(searchRunnable, 500);
            }
        }
    };

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again because the handler may be gone by the time the delay ends.
            if (getHandler() == null) {
                return;
            }
            // An empty keyword sends nothing. Clearing the field still reposts this runnable,
            // which then does nothing, so the cleared list stays cleared.
            if (!TextUtils.isEmpty(keyWord)) {
                sendHandlerMessage(SEARCHCHANNEL);
            }
        }
    };


    private String keyWord;

    @OnClick(R2.id.iv_clear_text)
    public void onIvClearTextClicked() {
        // Setting empty text fires the watcher, which hides the icon, empties the list and shows
        // the none label.
        etSearch.setText("");
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        // Closes this fragment through the base class.
        closeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAddSearchChannelEvent(NSCheckAddSearchChannelEvent event) {

        // event.position is used as an index into channelItemList, so it must refer to the list
        // the adapter was filled from. Before any successful search the list is null.
        com.obvivex.appnest.base.net.getchannellist.bean.NSChannel channel = channelItemList.get(event.position);
        NSChannelDetail detail = new NSChannelDetail();
        detail.copyByChannel(channel);
        detail.setEnterShowType(1);
        // The keyboard is hidden first, before the detail route opens.
        hideSoftInput();
        // The detail is passed as the route argument and opened with the _SELF target.
        NSRouter.navigateToFragment("/channel/appnest/channel/detail/fragment", detail, NSRouter.OpenTarget._SELF);
    }
}
