/*
 * Lists a group's members in a recycler view, in one of two modes chosen by the bundle's fromType.
 * In mode 0 a search box filters the members, and tapping one asks for confirmation, posts an
 * NSModifyGroupInfoEvent naming that member and closes the screen. In mode 1 the group's admin
 * members are shown with no search box, and tapping one opens the member's profile. onCreateView
 * builds the views, then sends REFRESHLIST; initHandler turns that message into refreshItem. Every
 * later text edit also calls refreshItem. The current keyword and nsGroupMembersInfos are shared
 * between the watcher and refreshItem.
 */
package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.imsdk.event.NSModifyGroupInfoEvent;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.adapter.NSGroupMembersAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter path under which this screen is opened by string.
 */
@Route(path = "/message/appnest/group/changeadmin/fragment")
public class NSGroupChangeAdminMainFragment extends NSBaseBackFragment {
    Unbinder unbinder;
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_im_group_change_admin_main_fragment_edit_search)
    NSSearchEditText nsImChatFileMainFragmentEditSearch;
    @BindView(R2.id.ns_im_group_change_admin_main_fragment_recy)
    NSRefreshRecyclerView nsImChatFileMainFragmentRecy;

    private LinearLayoutManager linearLayoutManager;
    private NSGroupMembersAdapter adapter;
    private NSGroupBundleInfo mGroupInfo;
    /**
     * Trimmed search text. When it is empty, refreshItem shows the mode's full list instead of
     * search results.
     */
    private String keyWord = "";
    /**
     * Message code that onCreateView sends and initHandler matches to trigger the first list fill.
     */
    public static final int REFRESHLIST = 100;
    /**
     * Holds the list last shown: either the list returned by a group info getter or the search
     * results. refreshItem's removeAll and clear act on whichever object it holds at the time.
     */
    List<NSGroupMembersInfo> nsGroupMembersInfos;
    /**
     * adapter
     */
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Placeholder view. Its visibility is set only in mode 1, where it shows when the admin list
     * is empty.
     */
    View emptyView = null;
    TextView emptyTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume while visible, the search field gets focus and the soft keyboard opens.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
            nsImChatFileMainFragmentEditSearch.requestFocus();
            showSoftInput(nsImChatFileMainFragmentEditSearch);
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
        View rootView = inflater.inflate(R.layout.ns_im_group_change_admin_main_fragment, container, false);
        initView(rootView);
        findBaseView(rootView);
        hideRightBtnLayout();
        initButtonCallBack();
        // The first fill runs through initHandler with REFRESHLIST, which calls refreshItem.
        sendHandlerMessage(REFRESHLIST);
        return attachToSwipeBack(rootView);
    }

    private void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        emptyView = rootView.findViewById(R.id.ns_im_listview_loading_empty_view);
        // The placeholder's tip text is set once, to the no-manager message.
        emptyTextView = (TextView) emptyView.findViewById(R.id.ns_im_shapeLoadingView_tip);
        emptyTextView.setText(R.string.ns_im_group_no_manager);
        if (null != mNSBaseBundleInfo) {
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }
        // fromType is read without a null check, so mGroupInfo must be set above. 0 means the
        // change-admin mode with search and 1 the admin list without it; any other value leaves
        // both views as the layout set them.
        if (mGroupInfo.getFromType() == 0) {
            nsImChatFileMainFragmentEditSearch.setVisibility(View.VISIBLE);
            nsSdkTopbarCentertitle.setText(R.string.ns_im_tempgroup_chat_setting_group_change_admin_title);
        } else if (mGroupInfo.getFromType() == 1) {
            nsImChatFileMainFragmentEditSearch.setVisibility(View.GONE);
            nsSdkTopbarCentertitle.setText(R.string.ns_im_tempgroup_chat_setting_group_members_admin);
        }

        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsImChatFileMainFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSGroupMembersAdapter(mActivity, mGroupInfo.getFromType());
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsImChatFileMainFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsImChatFileMainFragmentRecy.setRefreshProgressStyle(-1);
        // The whole list is handed to the adapter by refreshItem, so paging is turned off.
        nsImChatFileMainFragmentRecy.setLoadMoreEnabled(false);
        //设置false为有下拉刷新，true为 不设置下拉刷新
        nsImChatFileMainFragmentRecy.setNoPullDownRefresh(false);
        // Starts empty so that the search branch's clear has a list to work on even before the
        // first fill.
        nsGroupMembersInfos = new ArrayList<>();
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object info, View view, int position) {
                // Only mode 0 asks for confirmation before handing the member on.
                if (mGroupInfo.getFromType() == 0) {
                    new AlertDialog.Builder(mActivity)
                            .setTitle(null)
                            .setMessage(getResources().getString(R.string.ns_im_tempgroup_chat_setting_group_change_admin_dialog_dismiss))
                            .setPositiveButton(getResources().getString(R.string.ns_im_tempgroup_chat_setting_group_change_admin_dialog_confirm), new
                                    DialogInterface.OnClickListener() {


                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cast assumes the adapter passes
                                            // NSGroupMembersInfo items.
                                            NSGroupMembersInfo currentInfo = (NSGroupMembersInfo) info;

                                            // The event carries the chosen member's id as creator
                                            // and type 10113. The screen posts it and closes at
                                            // once without waiting for a result; the change itself
                                            // is done by subscribers.
                                            NSModifyGroupInfoEvent ev = new NSModifyGroupInfoEvent();
                                            ev.setCreator(currentInfo.getMemberid());
                                            ev.setType(10113);
                                            EventBus.getDefault().post(ev);
                                            closeFragment();
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.ns_im_tempgroup_chat_setting_group_change_admin_dialog_cancel), new DialogInterface.OnClickListener() {


                                // The cancel button only closes the dialog, which AlertDialog
                                // buttons do by default.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                } else {
                    // Mode 1 opens the contact profile route with a bundle built from the member's
                    // id and username.
                    NSGroupMembersInfo members = (NSGroupMembersInfo) info;
                    NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(null, members.getMemberid());
                    bundleInfo.setUsername(members.getUsername());
                    NSRouter.navigateToActivity(
                            getContext(),
                            "/contact/appnest/contact/member_info/activity",
                            bundleInfo
                    );
                }

            }
        });

        nsImChatFileMainFragmentEditSearch.setTipString(getString(R.string.ns_im_tempgroup_chat_setting_group_members_hint));
        nsImChatFileMainFragmentEditSearch.addTextChangedListener(mTextWatcher);
        // The search key only hides the keyboard, since filtering already happens on every text
        // change.
        nsImChatFileMainFragmentEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    NSKeyboardUtil.closeKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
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
        // unbinder is assigned only in initView, hence the check.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected void initData() {
    }


    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    /**
     * 文本框监听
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
                keyWord = s.toString().trim();
                TextUtils.isEmpty(keyWord);
                refreshItem();
            }
        }
    };

    /**
     * 当UI与实体有变化的时候刷新item
     */
    private void refreshItem() {
        // With no group info nothing changes and the adapter keeps its old rows.
        if (null != mGroupInfo && null != mGroupInfo.getGroupInfo()) {
            if (NSIMStringUtils.isEmpty(keyWord)) {
                long creator = 0L;
                creator = mGroupInfo.getGroupInfo().getCreator();
                if (mGroupInfo.getFromType() == 0) {
                    nsGroupMembersInfos = mGroupInfo.getGroupInfo().getGroupMembersInfos();
                } else if (mGroupInfo.getFromType() == 1) {
                    nsGroupMembersInfos = mGroupInfo.getGroupInfo().getGroupAdminMembersInfos();
                    if (nsGroupMembersInfos != null && nsGroupMembersInfos.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                // A null source list becomes an empty one so the loop and the adapter still work.
                if (nsGroupMembersInfos == null) {
                    nsGroupMembersInfos = new ArrayList<>();
                }
                NSGroupMembersInfo creatorInfo = null;
                List<NSGroupMembersInfo> list = new ArrayList<NSGroupMembersInfo>();
                // Collects the creator and every member whose extend3 is "1", then removes them
                // below. For ids 1 (the creator), 2, 3 (extend3 "1") and 4, the rows shown are 2
                // and 4.
                for (NSGroupMembersInfo info : nsGroupMembersInfos) {
                    if (creator == info.getMemberid()) {
                        list.add(info);
                        creatorInfo = info;
                    }

                    if (info != null && NSIMStringUtils.areNotEmpty(info.getExtend3()) && info.getExtend3().equals("1")) {
                        list.add(info);
                    }


                    // Clears any highlight keyword left on the member by an earlier search.
                    info.setKeyWord(null);
                }
                if (list.size() > 0) {
                    // removeAll drops every element equal to a collected entry, including an entry
                    // added to the list twice.
                    nsGroupMembersInfos.removeAll(list);
                }
            } else {
                // Search results always come from the full member list, not the admin list, and
                // never include the creator.
                nsGroupMembersInfos.clear();
                if (!keyWord.equals("")) {
                    long creator = 0;
                    creator = mGroupInfo.getGroupInfo().getCreator();
                    for (NSGroupMembersInfo info : mGroupInfo.getGroupInfo().getGroupMembersInfos()) {
                        // Matching needs a non-null username, even though the match may come from
                        // the short name or pinyin instead.
                        if (info.getUsername() != null && selectMemberBkeyWork(info, keyWord)) {
                            if (creator != info.getMemberid()) {
                                info.setKeyWord(keyWord);
                                nsGroupMembersInfos.add(info);
                            }

                        }

                    }

                }
            }
            // The adapter is cleared and refilled on every refresh, not updated in place.
            adapter.clear();
            adapter.addAll(nsGroupMembersInfos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries a case-insensitive substring match on username, then shortName, then quanPin. The
     * first hit stores the keyword on the member and returns true. For example, "ZS" matches a
     * short name of "zs".
     */
    private boolean selectMemberBkeyWork(NSGroupMembersInfo info, String keyWord) {
        if (NSIMStringUtils.areNotEmpty(info.getUsername()) && info.getUsername().toLowerCase().contains(keyWord.toLowerCase())) {
            info.setKeyWord(keyWord);
            return true;
        } else if (NSIMStringUtils.areNotEmpty(info.getShortName()) && info.getShortName().toLowerCase().contains(keyWord.toLowerCase())) {
            info.setKeyWord(keyWord);
            return true;
        } else if (NSIMStringUtils.areNotEmpty(info.getQuanPin()) && info.getQuanPin().toLowerCase().contains(keyWord.toLowerCase())) {
            info.setKeyWord(keyWord);
            return true;
        }
        return false;
    }

    @Override
    public void initHandler(Message msg) {
        int requestType = msg.what;
        // Only REFRESHLIST has an effect; other message codes are ignored.
        if (requestType == REFRESHLIST) {
            refreshItem();
        }
    }
}
