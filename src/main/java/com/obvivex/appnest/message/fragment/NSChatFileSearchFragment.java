/*
 * Search screen for the file messages of one chat member. Its results start empty, and it shows
 * matches only while the search box holds non-blank text. When visible at creation it focuses the
 * search box and raises the keyboard. Each text change sets keyWord, toggles the clear icon and
 * calls refreshItem, which queries NSIMessageSqlManager by the member's IM account, tags matching
 * messages and refills the adapter. No handler messages drive it. The clear icon empties the box,
 * cancel closes the fragment, and tapping a row routes to the file download fragment.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.adapter.NSChatFileMainAdapter;
import com.obvivex.appnest.message.bean.msg.NSFileDownLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：im,sdk,消息模块,聊天文件搜索界面
 */

@Route(path = "/message/appnest/chat/file/search/fragment")
public class NSChatFileSearchFragment extends NSBaseBackFragment {
    @BindView(R2.id.et_search)
    NSSearchEditText etSearch;
    @BindView(R2.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R2.id.tv_cancel)
    TextView tvCancel;
    @BindView(R2.id.ns_im_chat_file_search_fragment_recy)
    NSRefreshRecyclerView nsImChatFileSearchFragmentRecy;
    @BindView(R2.id.ns_im_chat_file_search_fragment_none)
    TextView nsImChatFileSearchFragmentNone;
    /**
     * Starts null and is set only in afterTextChanged; refreshItem is called only from there, so
     * it always sees a non-null value.
     */
    private String keyWord;
    private NSChatFileMainAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    List<NSIMCommNormalMessage> nsImCommNormalMessages;
    Unbinder unbinder;
    /**
     * Taken from bundle info; refreshItem calls getImAccount on it, so the member must be supplied
     * before the user types.
     */
    private NSGetMemberRspInfo mMemberInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        View view = inflater.inflate(R.layout.ns_im_chat_file_search_fragment, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();

        // If the fragment is visible when created, the search box takes focus and the keyboard
        // opens so the user can type at once.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
            etSearch.requestFocus();//搜索栏获取焦点
            showSoftInput(etSearch);
        }
        return attachToSwipeBack(view);



    }

    private void initView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        if (mNSBaseBundleInfo != null) {
            mMemberInfo = (NSGetMemberRspInfo) mNSBaseBundleInfo;
        }

        etSearch.setTipString(getString(R.string.ns_im_chat_file_search_hint));
        // Typing is the only thing that runs a search, through mTextWatcher.
        etSearch.addTextChangedListener(mTextWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard, because results are already current
                // from the watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsImChatFileSearchFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSChatFileMainAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsImChatFileSearchFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsImChatFileSearchFragmentRecy.setRefreshProgressStyle(-1);
        nsImChatFileSearchFragmentRecy.setLoadMoreEnabled(false);//prohibit loading more
        nsImChatFileSearchFragmentRecy.setNoPullDownRefresh(false);
        // A fling closes the keyboard and returns false, so the RecyclerView still scrolls
        // normally.
        nsImChatFileSearchFragmentRecy.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                NSKeyboardUtil.closeKeyboard(mActivity);///收起软键盘
                return false;
            }
        });


        // Starts as an empty list so the first refreshItem can clear it before any query has run.
        nsImCommNormalMessages = new ArrayList<>();
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View view, int position) {
                // A tap hides the keyboard, wraps the message in NSFileDownLoad as a single click,
                // and opens the file download fragment.
                hideSoftInput();
                NSFileDownLoad nsFileDownLoad=new NSFileDownLoad();
                nsFileDownLoad.setMessage((NSIMCommNormalMessage) item); //回调聊天文件消息
                nsFileDownLoad.setLongClick(false); //单击回调
                NSRouter.navigateToFragment("/message/appnest/filedown/fragment",nsFileDownLoad);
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
        // No message codes are handled, because this fragment refreshes straight from the text
        // watcher.
        switch (msg.what) {


        }

    }

    /**
     * With a non-empty keyword, it queries the files whose names match and tags each message whose
     * name contains the keyword, ignoring case. For example, the keyword "pdf" and the file
     * "Notes.PDF" lowercase to "notes.pdf", where indexOf gives 6, so the message is tagged. With
     * an empty keyword the old list is only cleared, so nothing is listed.
     */
    private void refreshItem() {
        //删除之前已经存在的
        nsImCommNormalMessages.clear();

        if (!keyWord.equals("")) {
            nsImCommNormalMessages = NSIMessageSqlManager.getInstance().queryByFileNameAndSession(mMemberInfo.getImAccount(), keyWord);
            if (nsImCommNormalMessages != null && nsImCommNormalMessages.size() > 0) {
                for (NSIMCommNormalMessage normalMessage : nsImCommNormalMessages) {
                    int beginNum = normalMessage.getFilename().toLowerCase().indexOf(keyWord.toLowerCase());
                    if (!keyWord.equals("") && beginNum >= 0) {
                        normalMessage.setKeyWord(keyWord);
                    }
                }

                // The empty-state text is hidden only when the query returns at least one message;
                // a null or empty result shows it.
                nsImChatFileSearchFragmentNone.setVisibility(View.GONE);
            } else {
                nsImChatFileSearchFragmentNone.setVisibility(View.VISIBLE);
            }
        }else {
            // A blank box shows the empty-state text and no rows, unlike the main screen, which
            // lists all files.
            nsImChatFileSearchFragmentNone.setVisibility(View.VISIBLE);
        }
        // The adapter is refilled in full from the current list on every keystroke.
        adapter.clear();
        adapter.addAll(nsImCommNormalMessages);
        adapter.notifyDataSetChanged();
    }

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

                keyWord = s.toString().trim();
                // The clear icon is visible only while the trimmed keyword is non-empty.
                if (TextUtils.isEmpty(keyWord)) {
                    ivClearText.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }
                refreshItem();

            }
        }
    };

    @OnClick(R2.id.iv_clear_text)
    public void onIvClearTextClicked() {
        // Setting empty text fires the watcher, which hides the clear icon and empties the
        // results.
        etSearch.setText("");
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        // Cancel leaves the search screen through closeFragment.
        closeFragment();
    }
}
