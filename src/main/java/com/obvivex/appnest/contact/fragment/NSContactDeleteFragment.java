/*
 * Shows the departments and members chosen earlier as a list, lets the user drop one by tapping
 * it, and reports what is left when the screen closes. onCreateView binds the views and builds the
 * adapter, sets the title, then has initData copy the two sets from a ContactDeleteBundleInfo into
 * the adapter. Each tap removes the item from both the fragment's set and the adapter, keeping the
 * two in step. onDestroy posts the remaining sets on EventBus as an NSContactDeleteMessageEvent.
 */
package com.obvivex.appnest.contact.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.adapter.NSContactDeleteAdapter;
import com.obvivex.appnest.contact.event.NSContactDeleteMessageEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录小组讨论 查看所有已选人员 删除已选人员
 */

@Route(path = "/contact/appnest/contact/contact_delete/fragment")
public class NSContactDeleteFragment extends NSBaseBackFragment {

    @BindView(R2.id.rv_contact_delete)
    RecyclerView mContactDeleteRecyclerView;

    private NSContactDeleteAdapter mContactDeleteAdapter;
    /**
     * Each handler edits the set first and the adapter second. The sets are what onDestroy
     * reports, so a removal made only in the adapter would not reach listeners.
     */
    private NSContactDeleteAdapter.OnItemClickListener mOnItemClickListener = new NSContactDeleteAdapter.OnItemClickListener() {
        @Override
        public void onMemberClicked(final NSMemberInfo data) {
            mMemberSetSearched.remove(data);
            mContactDeleteAdapter.deleteMember(data);
        }

        @Override
        public void onDepartmentClicked(NSDepartmentInfo data) {
            mDepartmentSetSearched.remove(data);
            mContactDeleteAdapter.deleteDepartment(data);
        }
    };

    /**
     * These start empty so that taps and the destroy event work even without a bundle. initData
     * replaces them with the bundle's own sets, so removals then change the caller's sets too.
     */
    private Set<NSDepartmentInfo> mDepartmentSetSearched = new HashSet<>();
    private Set<NSMemberInfo> mMemberSetSearched = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_fragment_contact_delete, container, false);
        // initView must run before initData, because initData writes into the adapter that
        // initView creates.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        mContactDeleteAdapter = new NSContactDeleteAdapter();
        mContactDeleteAdapter.setOnItemClickListener(mOnItemClickListener);
        mContactDeleteRecyclerView.setAdapter(mContactDeleteAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        mContactDeleteRecyclerView.setLayoutManager(manager);
        // The watermark is drawn only when the login policies exist and enable it for contacts.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            NSGlobal.getInstance().setWaterMarkDrawable(mContactDeleteRecyclerView);
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        setTitleText(view.getContext().getResources().getString(R.string.ns_contact_contact_selected));
    }

    protected void initData() {
        // Without a ContactDeleteBundleInfo the list stays empty and the empty sets above are
        // kept.
        if (mNSBaseBundleInfo == null || !(mNSBaseBundleInfo instanceof ContactDeleteBundleInfo)) {
            return;
        }

        mDepartmentSetSearched = ((ContactDeleteBundleInfo) mNSBaseBundleInfo).getDepartmentInfoSet();
        mMemberSetSearched = ((ContactDeleteBundleInfo) mNSBaseBundleInfo).getMemberInfoSet();
        // The adapter receives list copies whose order follows set iteration. Because those lists
        // are separate from the sets, each tap has to update both.
        mContactDeleteAdapter.setData(new ArrayList<>(mDepartmentSetSearched), new ArrayList<>(mMemberSetSearched));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the visible hint on resume only when it is already true.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void initHandler(Message message) {
        int msgId = message.what;
        // Every message is passed to the base class unchanged.
        super.initHandler(message);
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy with the sets as the taps left them. Subscribers receive
        // these same set objects, not copies.
        EventBus.getDefault().post(new NSContactDeleteMessageEvent(mDepartmentSetSearched, mMemberSetSearched));
        super.onDestroy();
    }

    /**
     * The bundle type initData requires. Both sets are held by reference and read as null when
     * never set.
     */
    static class ContactDeleteBundleInfo extends NSBaseBundleInfo {
        private Set<NSDepartmentInfo> departmentInfoSet;
        private Set<NSMemberInfo> memberInfoSet;

        public Set<NSDepartmentInfo> getDepartmentInfoSet() {
            return departmentInfoSet;
        }

        public void setDepartmentInfoSet(Set<NSDepartmentInfo> departmentInfoSet) {
            this.departmentInfoSet = departmentInfoSet;
        }

        public Set<NSMemberInfo> getMemberInfoSet() {
            return memberInfoSet;
        }

        public void setMemberInfoSet(Set<NSMemberInfo> memberInfoSet) {
            this.memberInfoSet = memberInfoSet;
        }
    }
}
