package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSGroupMembersAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部群成员 (bundle NSGroupBundleInfo): every member of the group, filtered by name, short name
 * or quanpin as the user types; a tap opens the member card.
 */
@Route(path = "/message/appnest/group/members/fragment")
public class NSGroupMembersMainFragment extends NSBaseBackFragment {

    NSSearchEditText etSearch;
    NSRefreshRecyclerView membersList;
    TextView emptyView;

    NSGroupBundleInfo mGroupInfo;
    NSGroupMembersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_group_members_main_fragment, container, false);
        findBaseView(view);
        mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        etSearch = view.findViewById(R.id.ns_im_group_members_main_fragment_edit_search);
        membersList = view.findViewById(R.id.ns_im_group_members_main_fragment_recy);
        emptyView = view.findViewById(R.id.ns_im_group_members_main_fragment_none);

        setTitleText(getString(R.string.ns_im_group_members_title, mGroupInfo.getGroupInfo().getGroupMembersInfos().size()));
        hideRightBtnLayout();
        initButtonCallBack();

        adapter = new NSGroupMembersAdapter(mActivity, mGroupInfo.getFromType());
        membersList.setLayoutManager(new LinearLayoutManager(mActivity));
        membersList.setAdapter(new NSLRecyclerViewAdapter(adapter));
        membersList.setLoadMoreEnabled(false);
        membersList.setNoPullDownRefresh(true);
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View v, int position) {
                NSGroupMembersInfo member = (NSGroupMembersInfo) item;
                NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(null, member.getMemberid());
                bundleInfo.setUsername(member.getUsername());
                NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshItem(s.toString().trim());
            }
        });
        refreshItem("");
        return attachToSwipeBack(view);
    }

    private void refreshItem(String keyWord) {
        List<NSGroupMembersInfo> shown = new ArrayList<>();
        for (NSGroupMembersInfo info : mGroupInfo.getGroupInfo().getGroupMembersInfos()) {
            if (keyWord.isEmpty()) {
                info.setKeyWord(null);
                shown.add(info);
            } else if (matches(info.getUsername(), keyWord) || matches(info.getShortName(), keyWord) || matches(info.getQuanPin(), keyWord)) {
                info.setKeyWord(keyWord);
                shown.add(info);
            }
        }
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.clear();
        adapter.addAll(shown);
        adapter.notifyDataSetChanged();
    }

    private boolean matches(String value, String keyWord) {
        return NSIMStringUtils.areNotEmpty(value) && value.toLowerCase().contains(keyWord.toLowerCase());
    }
}
