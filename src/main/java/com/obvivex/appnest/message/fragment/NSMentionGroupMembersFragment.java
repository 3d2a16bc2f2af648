/*
 * Shows the members of one group so the user can pick someone to mention, posts the pick through
 * EventBus and then closes. The group comes from the base bundle info, and its cached members are
 * drawn at once. onCreateView also queues a detail request, and initHandler uses the reply to
 * replace the group and redraw. Every redraw goes through refreshItem, which rebuilds
 * nsGroupMembersInfos from the current group and keyWord and hands it to the adapter. keyWord is
 * shared state written by the search box's text watcher, so typing switches between the full list
 * and a filtered one.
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
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSMentionSelectGroupMenberEvent;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSGetGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSMentionGroupMembersAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 群成员列表
 */
@Route(path = "/message/appnest/mention/group/members/fragment")
public class NSMentionGroupMembersFragment extends NSBaseBackFragment {

    //刷新列表
    public static final int REFRESHLIST = 100;
    /**
     * Working list that each refreshItem call clears, refills and passes to the adapter with
     * addAll.
     */
    List<NSGroupMembersInfo> nsGroupMembersInfos = new ArrayList<>();
    /**
     * Set by ButterKnife.bind in initView and released in onDestroyView, after which the bound
     * view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.ns_im_mention_group_main_fragment_edit_search)
    NSSearchEditText etSearch;
    @BindView(R.id.ns_im_mention_group_members_main_fragment_recy)
    NSRefreshRecyclerView nsImMentionGroupMembersMainFragmentRecy;
    private NSMentionGroupMembersAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Trimmed search text; the empty default makes the first refresh show the full list instead of
     * a filtered one.
     */
    private String keyWord = "";
    /**
     * Group being listed, cast from the base bundle info in initView; refreshItem and the
     * IM_GETGROUPINFO case dereference it, so the fragment needs that bundle. It is nulled on view
     * or fragment destruction, and a detail reply that arrives later is then ignored.
     */
    private NSGroupBundleInfo mGroupInfo;
    boolean isCreator = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getUserVisibleHint()){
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
        View view = inflater.inflate(R.layout.ns_im_mention_group_members_main_fragment, container, false);
        // initView must run before the two queued messages, because it binds the views and sets
        // mGroupInfo, which both handlers read.
        initView(view);
        findBaseView(view);
        hideRightBtnLayout();
        hideLeftBtnLayout();
        showLeftText();
        initButtonCallBack();
        // The cached list is drawn first so the screen is filled while the detail request is
        // pending; its reply comes back as WHAT_GET_GROUP_DETAIL.
        sendHandlerMessage(REFRESHLIST);
        sendHandlerMessage(IM_GETGROUPINFO);
        return attachToSwipeBack(view);
    }


    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (mNSBaseBundleInfo != null) {
            mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        }
        etSearch.setTipString(getString(R.string.ns_im_tempgroup_chat_setting_group_members_hint));
        etSearch.addTextChangedListener(mTextWatcher);
        // The keyboard's search key only hides the keyboard and consumes the action, because
        // mTextWatcher has already filtered on each edit.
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
        nsImMentionGroupMembersMainFragmentRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSMentionGroupMembersAdapter(mActivity);
        // The recycler gets the wrapping adapter, while refreshItem changes data and calls
        // notifyDataSetChanged on the inner member adapter.
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsImMentionGroupMembersMainFragmentRecy.setAdapter(mLRecyclerViewAdapter);
        nsImMentionGroupMembersMainFragmentRecy.setRefreshProgressStyle(-1);
        nsImMentionGroupMembersMainFragmentRecy.setLoadMoreEnabled(false);
        nsImMentionGroupMembersMainFragmentRecy.setNoPullDownRefresh(false);
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object data, View view, int position) {
                NSGroupMembersInfo nsGroupInfo = (NSGroupMembersInfo) data;
                EventBus.getDefault().post(new NSMentionSelectGroupMenberEvent(nsGroupInfo));
                closeFragment();
            }
        });
        nsImMentionGroupMembersMainFragmentRecy.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                NSKeyboardUtil.closeKeyboard(mActivity);
                return false;
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(getString(R.string.ns_im_mention_tempgroup_chat_setting_group_members_title));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGroupInfo = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, etSearch and the recycler are null; a second unbind would throw.
        unbinder.unbind();
        mGroupInfo = null;
    }

    /**
     * Attached to etSearch in initView; each edit trims the text into keyWord and redraws, so text
     * made only of spaces gives the full list again.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                keyWord = s.toString().trim();
                if (TextUtils.isEmpty(keyWord)) {

                } else {

                }
                refreshItem();
            }
        }
    };

    protected void initData() {

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case REFRESHLIST:
                refreshItem();
                break;
            // Sends a one-element id array with this fragment's handler, so the reply returns to
            // this method as WHAT_GET_GROUP_DETAIL.
            case IM_GETGROUPINFO:
                //查询群详细信息
                long groupId[] = new long[1];
                groupId[0] = mGroupInfo.getGroupInfo().getGroupid();
                NSImCoreHelperManger.getInstance().getGroupDetail(groupId, getHandler());
                break;
            case NSImCoreHelperManger.WHAT_GET_GROUP_DETAIL:
                // A reply without payload, or one that arrives after mGroupInfo was cleared, is
                // dropped; a non-zero res leaves the list unchanged.
                if (msg.obj != null && mGroupInfo != null) {
                    NSGetGroupInfoRsp rsp = (NSGetGroupInfoRsp) msg.obj;
                    if (rsp.getRes() == 0) {
                        //查询群详细信息成功
                        //1、更新群信息
                        mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                        // Only the first group in the reply is used; an empty or missing list
                        // keeps the old group info, which is still refreshed.
                        if (rsp.getGroupInfoList() != null && rsp.getGroupInfoList().size() > 0) {
                            NSGroupInfo groupInfo = rsp.getGroupInfoList().get(0);
                            mGroupInfo.setGroupInfo(groupInfo);
                        }
                        // resetGroupMembersInfos runs on the group held before the reply and again
                        // on the one held after, which may be the new object, before the redraw.
                        mGroupInfo.getGroupInfo().resetGroupMembersInfos();
                        refreshItem();
                    }
                }
                break;
        }
    }

    private void refreshItem() {
        nsGroupMembersInfos.clear();
        if (NSIMStringUtils.isEmpty(keyWord)) {

            nsGroupMembersInfos.addAll(mGroupInfo.getGroupInfo().getGroupMembersInfos());
            //群主、管理员或群允许时，在列表首位添加@所有人
            if (mGroupInfo != null && mGroupInfo.getGroupInfo() != null && !NSIMUtil.isCreator(mGroupInfo.getGroupInfo())
                    && !NSIMUtil.isAdmin(mGroupInfo.getGroupInfo())
                    && mGroupInfo.getGroupInfo().getExtend12() == 0) {

            } else {
                // Reached unless the user is neither creator nor admin and extend12 is 0, so a
                // creator, an admin or any non-zero extend12 gets the @all entry.
                String allMemberMention = NSIMUtil.getString(R.string.ns_im_message_mention_all_member);
                NSGroupMembersInfo nsGroupMembersInfo = new NSGroupMembersInfo();
                // The entry has a fixed member id and the localized label as its username; it goes
                // in at index 0 before the removal loop, so the loop also stamps its group id and
                // clears its keyword.
                nsGroupMembersInfo.setMemberid(9919L);
                nsGroupMembersInfo.setOwn_groupid(mGroupInfo.getGroupInfo().getGroupid());
                nsGroupMembersInfo.setUsername(allMemberMention);
                nsGroupMembersInfos.add(0, nsGroupMembersInfo);
            }
            //移除自己以及extend3为"1"的成员
            List<NSGroupMembersInfo> removeByIds = new ArrayList<>();
            // Matches are collected and removed after the loop, because removing inside a for-each
            // over the same list throws ConcurrentModificationException; a member matched by both
            // tests is listed twice, and removeAll drops it once.
            for (NSGroupMembersInfo person : nsGroupMembersInfos) {
                person.setOwn_groupid(mGroupInfo.getGroupInfo().getGroupid());
                if (NSIMGlobal.getInstance().getmAccountid() == person.getMemberid()) {
                    removeByIds.add(person);
                }
                if (null != person && NSIMStringUtils.areNotEmpty(person.getExtend3()) && person.getExtend3().equals("1")) {
                    removeByIds.add(person);
                }
                // Clears any keyword a previous search set on this member.
                person.setKeyWord(null);
            }
            if (removeByIds.size() > 0) {
                nsGroupMembersInfos.removeAll(removeByIds);
            }
        } else {
            for (NSGroupMembersInfo groupInfo : mGroupInfo.getGroupInfo().getGroupMembersInfos()) {

                if (groupInfo.getUsername() == null
                        || (null != groupInfo && NSIMStringUtils.areNotEmpty(groupInfo.getExtend3()) && groupInfo.getExtend3().equals("1"))) {
                    continue;
                }
            if (true == selectMemberBkeyWork(groupInfo, keyWord)) {
                    nsGroupMembersInfos.add(groupInfo);
                }
            }
        }
        //刷新页面集合
        adapter.clear();
        adapter.addAll(nsGroupMembersInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring test against username, then short name, then quanPin, skipping
     * empty fields; the first match stores keyWord on the member and returns true. Example:
     * keyWord "Li" and username "Alice" compare as "alice" containing "li", so the first check
     * matches.
     */
    private boolean selectMemberBkeyWork(NSGroupMembersInfo groupInfo, String keyWord) {

        if (NSIMStringUtils.areNotEmpty(groupInfo.getUsername())) {
            if (groupInfo.getUsername().toLowerCase().contains(keyWord.toLowerCase())) {
                groupInfo.setKeyWord(keyWord);
                return true;
            }
        }

        if (NSIMStringUtils.areNotEmpty(groupInfo.getShortName())) {
            if (groupInfo.getShortName().toLowerCase().contains(keyWord.toLowerCase())) {
                groupInfo.setKeyWord(keyWord);
                return true;
            }
        }

        if (NSIMStringUtils.areNotEmpty(groupInfo.getQuanPin())) {
            if (groupInfo.getQuanPin().toLowerCase().contains(keyWord.toLowerCase())) {
                groupInfo.setKeyWord(keyWord);
                return true;
            }
        }
        return false;
    }
}
