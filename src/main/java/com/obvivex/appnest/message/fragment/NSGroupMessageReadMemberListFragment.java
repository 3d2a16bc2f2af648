package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.adapter.NSGroupMembersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab (0 = read, 1 = unread) of the message read-members page: the members given by
 * setGroupMembersInfoList; a tap opens the member card.
 */
public class NSGroupMessageReadMemberListFragment extends Fragment {

    private static final String ARG_TAB = "tab";
    private static final String ARG_GROUP_ID = "groupId";

    private final List<NSGroupMembersInfo> members = new ArrayList<>();
    private NSGroupMembersAdapter adapter;

    public static NSGroupMessageReadMemberListFragment newInstance(int tab, long groupId) {
        NSGroupMessageReadMemberListFragment fragment = new NSGroupMessageReadMemberListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB, tab);
        args.putLong(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NSGroupMembersAdapter(getActivity(), 0);
        adapter.addAll(members);
        list.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View v, int position) {
                NSGroupMembersInfo member = (NSGroupMembersInfo) item;
                NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(null, member.getMemberid());
                bundleInfo.setUsername(member.getUsername());
                NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
            }
        });
        return list;
    }

    public void setGroupMembersInfoList(List<NSGroupMembersInfo> list) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(members);
            adapter.notifyDataSetChanged();
        }
    }
}
