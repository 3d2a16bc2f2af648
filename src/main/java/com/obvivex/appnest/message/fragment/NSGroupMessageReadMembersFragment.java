/*
 * Shows two swipeable tabs for one group message: members who have read it and members who have
 * not. Each tab is backed by a NSGroupMessageReadMemberListFragment. initView takes the group and
 * message from the base bundle, sets provisional tab counts, builds the pager and posts a handler
 * message. initHandler then loads read users from the group database and orders them by the
 * group's member id list. loadGroupMembers derives the unread list, hands both lists to the child
 * fragments and rewrites the tab titles with the real counts, leaving the current user out of both
 * lists.
 */
package com.obvivex.appnest.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.listener.NSTabSelectedListener;
import com.obvivex.appnest.base.view.NSSlidingTabLayout;
import com.obvivex.appnest.imsdk.net.impl.NSIMCommService;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;
import com.obvivex.appnest.message.bean.setting.NSGroupBundleInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群消息已读用户列表fragment
 */
@Route(path = "/message/appnest/group/message/read/members/fragment")
public class NSGroupMessageReadMembersFragment extends NSBaseBackFragment implements NSTabSelectedListener{
    @BindView(R2.id.ns_im_layout_tab_layout)
    NSSlidingTabLayout nsImLayoutTabLayout;
    @BindView(R2.id.ns_im_group_meaage_read_members_main_fragment_page)
    ViewPager nsImGroupMeaageReadMembersMainFragmentPage;
    @BindView(R2.id.ns_sdk_topbar_layout_right)
    RelativeLayout nsSdkTopbarLayoutRight;

    Unbinder unbinder;
    /**
     * Tab titles, index 0 for read and index 1 for unread; the adapter takes its page count and
     * titles from this array, so its length fixes the number of pages and child fragments.
     */
    String[] titles = new String[2];
    /**
     * 已读数量
     */
    int readCnt = 0;
    /**
     * 未读数量
     */
    int unReadCnt = 0;
    private NSGroupBundleInfo groupBundleInfo;
    private NSGroupInfo mGroupInfo;

    /**
     * Class-wide static list shared by every instance; onDestroy sets it to null rather than
     * emptying it.
     */
    public static List<NSGroupMembersInfo> membersInfoList = new ArrayList<>();

    /**
     * Child list fragments in tab order; loadGroupMembers indexes 0 and 1 directly, so both must
     * have been created in initView first.
     */
    private List<NSGroupMessageReadMemberListFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the visible hint to the base class again on every resume while the fragment is
        // still marked visible.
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
        View rootView = inflater.inflate(R.layout.ns_im_group_message_read_members_main_fragment, container, false);
        // findBaseView clears the title before initView sets the real one, so swapping these two
        // calls would leave the title blank.
        findBaseView(rootView);
        initView(rootView);
        hideRightBtnLayout();
        initButtonCallBack();
        // The returned view is the swipe-back wrapper, not the raw inflated layout.
        return attachToSwipeBack(rootView);
    }


    private void initView(View rootView) {
        // Binding must come first, because the tab layout and pager fields used below stay null
        // until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, rootView);
        setTitleText(mActivity.getResources().getString(R.string.ns_im_group_message_read_members_list_title));

        if(null!=mNSBaseBundleInfo){
            groupBundleInfo = (NSGroupBundleInfo)mNSBaseBundleInfo;
            mGroupInfo = groupBundleInfo.getGroupInfo();
            // Provisional read count, looked up by message id in the group's per-message read map;
            // loadGroupMembers later replaces it with the size of the actual read list.
            readCnt = mGroupInfo.getMessageReadCount().get(groupBundleInfo.getItem().getMsgid());
            // Unread estimate is all member ids minus one minus the read count, so 10 members with
            // 3 reads gives 6.
            unReadCnt = mGroupInfo.getMembers().size()-1-readCnt;
        }

        titles[0] = NSIMUtil.getString(R.string.ns_im_group_message_count_read_title, readCnt);
        titles[1] = NSIMUtil.getString(R.string.ns_im_group_message_count_unread_title, unReadCnt);

        for (int i=0;i<titles.length;i++){
            // Each child is created with its tab index and the group id, so index 0 becomes the
            // read page and index 1 the unread page.
            NSGroupMessageReadMemberListFragment fragment = NSGroupMessageReadMemberListFragment.newInstance(i, mGroupInfo.getGroupid());
            fragments.add(fragment);
        }

        // getItem returns the prebuilt instances rather than creating new ones, so the fragments
        // list is what loadGroupMembers later feeds data into.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        nsImGroupMeaageReadMembersMainFragmentPage.setAdapter(pagerAdapter);
        // The tab layout receives the same titles array, and later label changes are pushed to it
        // through setTabTitle.
        nsImLayoutTabLayout.setViewPager(nsImGroupMeaageReadMembersMainFragmentPage,titles);
        nsImLayoutTabLayout.setNSTabSelectedListener(this);

        // load the read/unread member lists via the handler
        sendHandlerMessage(10137);
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        setTitleText("");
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
        // Sets the static list to null, so any reader of membersInfoList after this fragment is
        // destroyed sees null.
        membersInfoList = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the view fields stay null until the view is created
        // and bound again.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        // Handles only the code posted at the end of initView, and only once group info has been
        // taken from the bundle.
        if (msg.what == 10137 && null!=mGroupInfo) {
            // Read users for this group and message come from the local group database.
            List<NSGroupMembersInfo> groupReadUsers = NSGroupSqlManager.getInstance().getGroupNoticeReadUsers(mGroupInfo.getGroupid(), groupBundleInfo.getItem().getMsgid());

            List<NSGroupMembersInfo> latestuserlist = new ArrayList<>();
            List<Long> membersidlist = mGroupInfo.getMembers();
            if (null != groupReadUsers && groupReadUsers.size() > 0) {
                for (NSGroupMembersInfo readuser : groupReadUsers) {
                    // Drops the current user so the read tab never lists the viewer.
                    if (readuser.getMemberid() != NSIMCommService.getInstance().getUserId()) {
                        latestuserlist.add(readuser);
                    }
                }
            }
            // Read users are put into group member order before the unread list is derived from
            // them.
            loadGroupMembers(orderGroupMessageReadUsers(membersidlist,latestuserlist));
        }
    }

    /**
     * 按membersids对消息已读用户readusers排序
     * @param membersids
     * @param readusers
     * @return  orderResult
     */
    private List<NSGroupMembersInfo> orderGroupMessageReadUsers(List<Long> membersids, List<NSGroupMembersInfo> readusers){
        // For each id in membersids, every read user with that id is appended in turn; read users
        // whose id is not in membersids stay in unorderResult and go at the end, so ids [5,3,9]
        // with readers [9,3,7] give [3,9,7].
        List<NSGroupMembersInfo> orderResult = new ArrayList<>();
        List<NSGroupMembersInfo> unorderResult = new ArrayList<>();
        unorderResult.addAll(readusers);
        if(null!=membersids && membersids.size()>0){
            for (Long memberid : membersids) {
                for (NSGroupMembersInfo readUsersInfo : readusers) {
                    if(readUsersInfo.getMemberid()==memberid){
                        orderResult.add(readUsersInfo);
                        unorderResult.remove(readUsersInfo);
                    }
                }
            }
        }
        if(unorderResult.size()>0){
            orderResult.addAll(unorderResult);
        }
        return orderResult;
    }


    /**
     * 未读用户 ： 所有群成员userid-> memberIds  - 已读用户 -> groupReadUsers
     */
    private void loadGroupMembers(List<NSGroupMembersInfo> groupReadUsers) {

        // Without group info there is nothing to compare against, so neither child list nor any
        // tab title is updated.
        if(null == mGroupInfo){
            return;
        }
        List<NSGroupMembersInfo> unReadInfoList = new ArrayList<>();


        List<NSGroupMembersInfo> groupMembersInfos = mGroupInfo.getGroupMembersInfos();
        List<NSGroupMembersInfo> latetstInfos = new ArrayList<>();
        // If the group has no member info objects, the unread list stays empty whatever the read
        // list holds.
        if(groupMembersInfos!=null && groupMembersInfos.size()>0){
            for (NSGroupMembersInfo groupMembersInfo : groupMembersInfos) {
                // The current user is excluded first, matching the filtering of the read list in
                // initHandler.
                if (groupMembersInfo.getMemberid()!=NSIMCommService.getInstance().getUserId()) {
                    latetstInfos.add(groupMembersInfo);
                }
            }
            if (null!=groupReadUsers && groupReadUsers.size()>0) {
                // A remaining member is unread when its id matches no read user; members 1
                // (current user), 2, 3 and 4 with read user 3 leave 2 and 4 unread.
                for (NSGroupMembersInfo groupMembersInfo : latetstInfos) {
                    boolean isHasRead = false;
                    for(NSGroupMembersInfo readUsers :groupReadUsers) {
                        if (groupMembersInfo.getMemberid()==readUsers.getMemberid() && groupMembersInfo.getMemberid()!=NSIMCommService.getInstance().getUserId()) {
                            isHasRead = true;
                            break;
                        }
                    }
                    if(!isHasRead){
                        unReadInfoList.add(groupMembersInfo);
                    }
                }
            }
            else{
                // With no read users at all, every member other than the current user counts as
                // unread.
                unReadInfoList.addAll(latetstInfos);
            }
        }

        if (null != groupReadUsers) {
            // Tab 0 gets the read list and tab 1 the unread list, matching the order the children
            // were created in initView.
            fragments.get(0).setGroupMembersInfoList(groupReadUsers);
        }

        fragments.get(1).setGroupMembersInfoList(unReadInfoList);

        if(null!=groupReadUsers){
            // Counts now come from the actual lists, replacing the estimates from initView.
            readCnt = groupReadUsers.size();
        }
        unReadCnt = unReadInfoList.size();

        titles[0] = NSIMUtil.getString(R.string.ns_im_group_message_count_read_title, readCnt);
        titles[1] = NSIMUtil.getString(R.string.ns_im_group_message_count_unread_title, unReadCnt);
        // Pushes the new titles into the tab layout, while the updated array keeps getPageTitle
        // returning the same text.
        nsImLayoutTabLayout.setTabTitle(0, titles[0]);
        nsImLayoutTabLayout.setTabTitle(1, titles[1]);

    }

    @Override
    public void onPageSelected(int position) {
    }
}
