package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSGroupMembersAdapter;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

/**
 * 公告已读成员 (bundle NSGroupNoticeInfo carrying its NSGroupBundleInfo): the members who have read
 * the notice, from the server (request 10133); a tap opens the member card.
 */
@Route(path = "/message/appnest/notice/group/members/fragment")
public class NSGroupNoticeMembersFragment extends NSBaseBackFragment {

    private static final int REQ_NOTICE_READ_MEMBERS = 10133;

    RecyclerView membersList;
    TextView emptyView;
    NSGroupNoticeInfo mNoticeInfo;
    NSGroupMembersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_group_notice_list_fragment, container, false);
        findBaseView(view);
        mNoticeInfo = (NSGroupNoticeInfo) mNSBaseBundleInfo;
        membersList = view.findViewById(R.id.ns_im_group_notice_list_recy);
        emptyView = view.findViewById(R.id.ns_im_group_notice_list_none);
        emptyView.setText(R.string.ns_im_group_notice_members_none);
        setTitleText(getString(R.string.ns_im_group_notice_members_title));
        hideRightBtnLayout();
        initButtonCallBack();

        adapter = new NSGroupMembersAdapter(mActivity, 0);
        membersList.setLayoutManager(new LinearLayoutManager(mActivity));
        membersList.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new NSOnItemViewClickListener() {
            @Override
            public void onItemViewClick(Object item, View v, int position) {
                NSGroupMembersInfo member = (NSGroupMembersInfo) item;
                NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(null, member.getMemberid());
                bundleInfo.setUsername(member.getUsername());
                NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
            }
        });
        long groupId = ((NSGroupBundleInfo) mNoticeInfo.getmGroupInfo()).getGroupInfo().getGroupid();
        showProgressBar();
        NSGroupManager.getInstance().getGroupNoticeReadMembers(mNoticeInfo.getNoticeid(), getHandler(), REQ_NOTICE_READ_MEMBERS, groupId);
        return attachToSwipeBack(view);
    }

    @Override
    public void initHandler(Message msg) {
        if (msg.what == REQ_NOTICE_READ_MEMBERS) {
            hideProgressBar();
            NSModifyGroupNoticeRsp rsp = (NSModifyGroupNoticeRsp) msg.obj;
            if (rsp != null && rsp.getRes() == 0) {
                adapter.clear();
                adapter.addAll(rsp.getReadMemberList());
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            } else if (rsp != null) {
                showToast(rsp.getMsg());
            }
        }
    }
}
