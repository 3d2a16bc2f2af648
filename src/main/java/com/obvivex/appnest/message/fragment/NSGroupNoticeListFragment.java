package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.imsdk.event.NSListRefreshMessageEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupInfoEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 群公告列表 (bundle NSGroupBundleInfo): the group's notices from the server (request 10130);
 * a tap opens the notice detail, the group owner / admins get "new notice" on the right.
 * Reloads on NSListRefreshMessageEvent (posted after a notice is created, edited or deleted).
 */
@Route(path = "/message/appnest/group/notice/list/fragment")
public class NSGroupNoticeListFragment extends NSBaseBackFragment {

    private static final int REQ_NOTICE_LIST = 10130;

    RecyclerView noticeList;
    TextView emptyView;
    NSGroupBundleInfo mGroupInfo;
    final List<NSGroupNoticeInfo> notices = new ArrayList<>();
    NoticeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_group_notice_list_fragment, container, false);
        findBaseView(view);
        mGroupInfo = (NSGroupBundleInfo) mNSBaseBundleInfo;
        noticeList = view.findViewById(R.id.ns_im_group_notice_list_recy);
        emptyView = view.findViewById(R.id.ns_im_group_notice_list_none);
        setTitleText(getString(R.string.ns_im_group_notice_list_title));
        initButtonCallBack();
        if (NSIMUtil.isCreator(mGroupInfo.getGroupInfo()) || NSIMUtil.isAdmin(mGroupInfo.getGroupInfo())) {
            showRightTxt(getString(R.string.ns_im_group_notice_list_new));
            initRightButtonCallBack();
        } else {
            hideRightBtnLayout();
        }
        adapter = new NoticeAdapter();
        noticeList.setLayoutManager(new LinearLayoutManager(mActivity));
        noticeList.setAdapter(adapter);
        EventBus.getDefault().register(this);
        loadNotices();
        return attachToSwipeBack(view);
    }

    private void loadNotices() {
        showProgressBar();
        NSGroupManager.getInstance().getGroupNoticeList(getHandler(), REQ_NOTICE_LIST, mGroupInfo.getGroupInfo().getGroupid());
    }

    @Override
    protected void onRightButtonClick(View v) {
        NSRouter.navigateToFragment("/message/appnest/modify/groupnotice/fragment", mGroupInfo);
    }

    @Override
    public void initHandler(Message msg) {
        if (msg.what == REQ_NOTICE_LIST) {
            hideProgressBar();
            NSModifyGroupNoticeRsp rsp = (NSModifyGroupNoticeRsp) msg.obj;
            if (rsp != null && rsp.getRes() == 0) {
                notices.clear();
                if (rsp.getNsGroupNoticeInfoList() != null) {
                    notices.addAll(rsp.getNsGroupNoticeInfoList());
                }
                emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            } else if (rsp != null) {
                showToast(rsp.getMsg());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSListRefreshMessageEvent event) {
        loadNotices();
    }

    /**
     * The group came anew from the IM server (a member's notice, or the server's copy of this user's
     * own edit): the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(NSRefreshGroupInfoEvent event) {
        if (event.getGroupId() == mGroupInfo.getGroupInfo().getGroupid()) {
            loadNotices();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
        @Override
        public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoticeHolder(LayoutInflater.from(mActivity).inflate(R.layout.ns_im_group_notice_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(NoticeHolder holder, int position) {
            final NSGroupNoticeInfo notice = notices.get(position);
            holder.title.setText(notice.getTitle());
            holder.info.setText(notice.getSendername() + "  " + DateFormat.format("yyyy-MM-dd HH:mm", notice.getNoticetime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notice.setmGroupInfo(mGroupInfo);
                    NSRouter.navigateToFragment("/message/appnest/group/notice/detail/fragment", notice);
                }
            });
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;

        NoticeHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ns_im_group_notice_list_item_title);
            info = itemView.findViewById(R.id.ns_im_group_notice_list_item_info);
        }
    }
}
