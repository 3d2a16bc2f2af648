/*
 * Lists the file messages exchanged with one chat member and filters them by the text typed into
 * the search box. The member arrives as base bundle info and is cast to NSGetMemberRspInfo in
 * initView. onCreateView sends REFRESHLIST through sendHandlerMessage, and initHandler maps that
 * code to refreshItem. Every later edit of the search box calls refreshItem directly through
 * mTextWatcher. refreshItem queries NSIMessageSqlManager by the member's IM account and keyword,
 * tags matching messages with the keyword, toggles the empty-state text and replaces the adapter
 * contents. Tapping a row routes to the file download fragment with that message.
 */
package com.obvivex.appnest.message.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.adapter.NSChatFileMainAdapter;
import com.obvivex.appnest.message.bean.msg.NSFileDownLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：im,sdk,消息模块,聊天文件主界面
 */

@Route(path = "/message/appnest/chat/file/main/fragment")
public class NSChatFileMainFragment extends NSBaseBackFragment {

    /**
     * These view fields are filled by ButterKnife.bind in initView through the generated
     * _ViewBinding class, and they are set back to null when onDestroyView unbinds.
     */
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_im_chat_file_main_fragment_edit_search)
    NSSearchEditText etSearch;
    @BindView(R2.id.ns_im_chat_file_main_fragment_recy)
    NSRefreshRecyclerView nsImChatFileMainFragmentRecy;
    @BindView(R2.id.ns_im_chat_file_main_fragment_none)
    TextView nsImChatFileMainFragmentNone;

    /**
     * Holds the rows that are shown, but the RecyclerView is given the wrapping
     * mLRecyclerViewAdapter, not this adapter directly.
     */
    private NSChatFileMainAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds the result of the last query; refreshItem replaces this reference with each new query
     * result, which can be null.
     */
    List<NSIMCommNormalMessage> nsImCommNormalMessages;
    Unbinder unbinder;
    /**
     * Set only when bundle info is present, yet refreshItem calls getImAccount on it, so the
     * member must be passed before the view is created.
     */
    private NSGetMemberRspInfo mMemberInfo;

    /**
     * Starts empty so the first refresh lists every file of the session; afterwards it holds the
     * trimmed search text.
     */
    private String keyWord = "";
    /**
     * Message code that initHandler turns into a refreshItem call.
     */
    public static final int REFRESHLIST = 100;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the fragment is already marked visible, the hint is re-applied through
        // setUserVisibleHint on resume.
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
        // initView must run first because it binds the views, reads the member and builds the
        // adapter that the refresh fills; REFRESHLIST is sent only after that, so the first query
        // finds mMemberInfo and the adapter ready.
        View view = inflater.inflate(R.layout.ns_im_chat_file_main_fragment, container, false);
        initView(view);
        findBaseView(view);
        hideRightBtnLayout();
        initButtonCallBack();
        sendHandlerMessage(REFRESHLIST);
        return attachToSwipeBack(view);

    }

    private void initView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // The bundle info carries the member whose chat files are listed.
        if (mNSBaseBundleInfo != null) {
            mMemberInfo = (NSGetMemberRspInfo) mNSBaseBundleInfo;
        }
        nsSdkTopbarCentertitle.setText(R.string.ns_im_chat_file_main_title);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsImChatFileMainFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSChatFileMainAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsImChatFileMainFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsImChatFileMainFragmentRecy.setRefreshProgressStyle(-1);
        // The whole result comes from one query, so the list never pages in more rows.
        nsImChatFileMainFragmentRecy.setLoadMoreEnabled(false);//prohibit loading more
        nsImChatFileMainFragmentRecy.setNoPullDownRefresh(false);
        // Starts as an empty list so the clear call at the top of the first refreshItem has a list
        // to work on.
        nsImCommNormalMessages = new ArrayList<>();

        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View view, int position) {
                // A tap hides the keyboard, wraps the tapped message in NSFileDownLoad marked as a
                // single click, and routes to the file download fragment.
                hideSoftInput();
                NSFileDownLoad nsFileDownLoad=new NSFileDownLoad();
                nsFileDownLoad.setMessage((NSIMCommNormalMessage) item); //回调聊天文件消息
                nsFileDownLoad.setLongClick(false); //单击回调
                NSRouter.navigateToFragment("/message/appnest/filedown/fragment",nsFileDownLoad);
            }
        });
        // Any fling closes the keyboard; returning false leaves the fling to the RecyclerView's
        // normal scrolling.
        nsImChatFileMainFragmentRecy.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                NSKeyboardUtil.closeKeyboard(mActivity);///收起软键盘
                return false;
            }
        });
        etSearch.setTipString(getString(R.string.ns_im_chat_file_search_hint));
        // The watcher re-runs the query on every edit, so results follow the typing without a
        // separate search step.
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard, because the watcher has already
                // refreshed the list; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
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
        //收起软键盘
        NSKeyboardUtil.closeKeyboard(getActivity());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so nothing may touch them once the view
        // is destroyed.
        unbinder.unbind();
    }

    protected void initData() {

    }

    @Override
    protected void handleReceiver(Context c, Intent i) {
        super.handleReceiver(c, i);
    }

    @Override
    public void initHandler(Message msg) {
        // Only REFRESHLIST is handled, and any other code is ignored.
        switch (msg.what) {
            case REFRESHLIST:
                refreshItem();
                break;

        }

    }

    /**
     * Rebuilds the list from the database. An empty keyword passes null as the file-name filter,
     * while a non-empty keyword filters the query and tags each message whose name contains it.
     * For example, the keyword "Rep" and the file "Q3_report.pdf" become "rep" and
     * "q3_report.pdf", where indexOf gives 3, so the message gets setKeyWord("Rep").
     */
    private void refreshItem() {
        //删除之前已经存在的
        nsImCommNormalMessages.clear();
        if (NSIMStringUtils.isEmpty(keyWord)) {
            nsImCommNormalMessages = NSIMessageSqlManager.getInstance().queryByFileNameAndSession(mMemberInfo.getImAccount(), null);
        } else {
            nsImCommNormalMessages = NSIMessageSqlManager.getInstance().queryByFileNameAndSession(mMemberInfo.getImAccount(), keyWord);
            if (nsImCommNormalMessages != null && nsImCommNormalMessages.size() > 0) {
                for (NSIMCommNormalMessage normalMessage : nsImCommNormalMessages) {
                    // Both sides are lowercased, so the tag check ignores case, while the stored
                    // keyword keeps the user's original casing.
                    int beginNum = normalMessage.getFilename().toLowerCase().indexOf(keyWord.toLowerCase());
                    if (!keyWord.equals("") && beginNum >= 0) {
                        normalMessage.setKeyWord(keyWord);
                    }
                }
            }
        }
        // The empty-state text shows for both a null and an empty result, and the list is hidden
        // behind it.
        if (nsImCommNormalMessages == null || nsImCommNormalMessages.size() == 0) {
            nsImChatFileMainFragmentNone.setVisibility(View.VISIBLE);
        } else {
            nsImChatFileMainFragmentNone.setVisibility(View.GONE);
        }
        // The adapter is emptied and refilled in full on every refresh rather than updated item by
        // item.
        adapter.clear();
        adapter.addAll(nsImCommNormalMessages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                // Trimming means a box holding only spaces gives an empty keyword, so the full
                // unfiltered list is shown again.
                keyWord = s.toString().trim();
                boolean keyWordEmpty = TextUtils.isEmpty(keyWord);
                refreshItem();

            }
        }
    };



}
