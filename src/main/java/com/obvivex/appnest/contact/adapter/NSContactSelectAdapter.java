/*
 * Feeds a RecyclerView used to pick members or departments, in one of four SELECT_TYPE modes fixed
 * at construction. Position 0 always holds a header: the navigation header when mHasNavigationView
 * is set, and the main header otherwise. In member modes the header is followed by members, then a
 * sub header when both lists are present, then departments; department modes follow it with
 * departments only. setData hands in the lists and the two selection sets, which row and header
 * clicks then change in place while reporting through OnItemClickListener and OnViewClickListener.
 * Limits from setMax are checked against a running count that includes the IM members. The
 * select-all state lives in NSContactSelectFragment.selectAllCach under mDepartmentFullId.
 * setHasNavigationView has to be called before setData and before views are created, since both
 * read it.
 */
package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.fragment.NSContactSelectFragment;
import com.obvivex.appnest.contact.util.NSContactUtil;
import com.obvivex.appnest.contact.util.NSStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NSContactSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. TYPE_TOP_HEADER is also compared with the position in getItemViewType, so it
     * must stay 0 for the header to land at the top.
     */
    private static final int TYPE_TOP_HEADER = 0;
    private static final int TYPE_DEPARTMENT = 1;
    private static final int TYPE_MEMBER = 2;
    private static final int TYPE_SUB_HEADER = 3;
    private static final int TYPE_NONE = 4;

    /**
     * Mode chosen in the constructor. It decides which tick boxes show, which limits apply and
     * which callbacks fire.
     */
    private SELECT_TYPE mSelectType;
    /**
     * Starts empty, and setData replaces it only with a non-empty list, so it is never null in the
     * shown code; getItemCount reads its size directly.
     */
    private List<NSDepartmentInfo> mDepartmentList = new ArrayList<>();
    /**
     * Members shown after the header; row position p maps to index p - 1.
     */
    private List<NSMemberInfo> mMemberList = new ArrayList<>();


    private String mCompanyName;
    private String mMyDepartmentName;
    private OnItemClickListener mOnItemClickListener;
    private OnViewClickListener mOnViewClickListener;
    private String mDepartmentFullName;
    private boolean mIsTopOrg;
    /**
     * Both selection sets come from setData or the setters and are held by reference, so ticking a
     * row adds to or removes from the caller's own set. Either may be null, and then taps that
     * would change it are ignored.
     */
    private Set<NSMemberInfo> mMembersSearched;
    private Set<NSDepartmentInfo> mDepartmentsSearched;
    /**
     * Members from the IM side. A listed member is drawn read-only and cannot be ticked, and the
     * list's size counts toward the limit as mPeopleOnlyRead.
     */
    private List<NSGetMemberRspInfo> mMemberInfoListFromIm;
    /**
     * Key for the current department in NSContactSelectFragment.selectAllCach.
     */
    private String mDepartmentFullId;
    /**
     * When true, the navigation path starts at mMyDepartmentName instead of the company.
     */
    private boolean mFromMyDepartment;
    private boolean mHasNavigationView;
    private boolean mForwardToGroup;
    /**
     * Departments dropped from mDepartmentList in setData and left out of the select-all check.
     */
    private List<NSDepartmentInfo> ignoredDepartments;

    //最大选人数
    private int mMax;
    //提示信息
    private String mErrorMessage;
    /**
     * Number of IM members, added to every people count. It changes only when setData receives a
     * new IM list that differs from the old one.
     */
    private int mPeopleOnlyRead;

    /**
     * With this on, members for which NSContactUtil.isAdmin holds are drawn disabled and left out
     * of select-all counting.
     */
    private boolean isAdminMode;

    /**
     * Departments drawn ticked but greyed and disabled; matched with equals.
     */
    private List<NSDepartmentInfo> onlyReadDepartments;

    public NSContactSelectAdapter(SELECT_TYPE selectType){
        this.mSelectType = selectType;
        mMembersSearched = new HashSet<>();
        mDepartmentsSearched = new HashSet<>();
        mMemberInfoListFromIm = new ArrayList<>();
        // Integer.MAX_VALUE means no limit until setMax gives a positive value.
        mMax = Integer.MAX_VALUE;
    }

    /**
     * Read by setData, getItemCount and onCreateViewHolder. Without it, department and sub header
     * holders are not created and setData keeps no departments.
     */
    public void setHasNavigationView(boolean hasNavigationView) {
        this.mHasNavigationView = hasNavigationView;
    }

    public void setForwardToGroup(boolean forwardToGroup) {
        mForwardToGroup = forwardToGroup;
    }

    /**
     * 设置要忽略的部门
     * @param departments
     */
    public void setIgnoredDepartments(List<NSDepartmentInfo> departments){
        // Takes effect on the department list at the next setData call.
        ignoredDepartments = departments;
    }

    /**
     * 不给勾的部门
     * @param onlyReadDepartments
     */
    public void setOnlyReadDepartments(List<NSDepartmentInfo> onlyReadDepartments){
        // Stored by reference and read at bind time, by the select-all check and by the department
        // row tap handler.
        this.onlyReadDepartments = onlyReadDepartments;
    }

    public void refreshAdapter() {
        // Rebinds only the header, which recomputes its select-all icon from the cache and the
        // selection set.
        notifyItemChanged(0);
    }

    public enum SELECT_TYPE{
        SINGLE_MEMBER,MULTIPLE_MEMBER,SINGLE_DEPARTMENT,MULTIPLE_DEPARTMENT
    }

    public void setData(List<NSDepartmentInfo> departmentList, List<NSMemberInfo> memberList,
                        String company, String myDepartmentName,
                        String departmentFullName, boolean isTopOrg,
                        Set<NSMemberInfo> membersSearched,
                        Set<NSDepartmentInfo> departmentsSearched, List<NSGetMemberRspInfo> memberInfoList,
                        boolean fromMyDepartment, String departmentFullId){

        // Departments are taken only with navigation and a non-empty list. Otherwise the previous
        // list stays, so an empty argument does not clear rows already shown.
        if(departmentList != null && departmentList.size() > 0 && mHasNavigationView){
            mDepartmentList = departmentList;
        }
        if(memberList != null){
            // Without navigation at most 20 members are shown. For example, a list of 35 keeps
            // indices 0 to 19 as a subList view of the caller's list.
            if(memberList.size() > 20 && !mHasNavigationView){
                mMemberList = memberList.subList(0,20);
            }else{
                mMemberList = memberList;
            }
        }
        if(!TextUtils.equals(mCompanyName, company)){
            mCompanyName = company;
        }
        if (!TextUtils.equals(mDepartmentFullId, departmentFullId)){
            mDepartmentFullId = departmentFullId;
        }

        if(!TextUtils.equals(mMyDepartmentName, myDepartmentName)){
            mMyDepartmentName = myDepartmentName;
        }
        if(!TextUtils.equals(mDepartmentFullName,departmentFullName)){
            mDepartmentFullName = departmentFullName;
        }
        if(mIsTopOrg != isTopOrg){
            mIsTopOrg = isTopOrg;
        }
        // The selection sets are replaced even when null, unlike the fields above.
        mMembersSearched = membersSearched;
        mDepartmentsSearched = departmentsSearched;
        // The IM list and mPeopleOnlyRead change only for a non-null list that differs by equals;
        // passing null keeps the old list and count.
        if((mMemberInfoListFromIm != null && memberInfoList != null
                && !mMemberInfoListFromIm.equals(memberInfoList)) || (mMemberInfoListFromIm == null && memberInfoList != null)){
            mMemberInfoListFromIm = memberInfoList;
            mPeopleOnlyRead = mMemberInfoListFromIm.size();
        }

        if(mFromMyDepartment != fromMyDepartment){
            mFromMyDepartment = fromMyDepartment;
        }
        // Removal works in place on the stored list; after the assignment above, that is the
        // caller's list.
        if (ignoredDepartments != null) {
            this.mDepartmentList.removeAll(ignoredDepartments);
        }
        // Full refresh, since counts, positions and view types can all change.
        notifyDataSetChanged();
    }

    /**
     * 设置最大选人数
     */
    public void setMax(int max,String message){
        // A non-positive max is ignored, keeping the earlier limit and message.
        if (max > 0){
            mMax = max;
            mErrorMessage = message;
        }
    }
    /**
     * 管理员模式下管理员不可选
     * @param isAdminMode
     */
    public void setAdminMode(boolean isAdminMode) {
        this.isAdminMode = isAdminMode;
    }

    /**
     * Replaces the set by reference and rebinds every row so the ticks match it.
     */
    public void setMembersSearched(Set<NSMemberInfo> membersSearched){
        this.mMembersSearched = membersSearched;
        notifyDataSetChanged();
    }

    public void setDepartmentsSearched(Set<NSDepartmentInfo> departmentsSearched){
        this.mDepartmentsSearched = departmentsSearched;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener){
        mOnViewClickListener = onViewClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    class MainHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.et_search)
        NSSearchButton mSearchContactsView;
        @BindView(R.id.tv_company)
        TextView mCompanyTextView;
        @BindView(R.id.tv_my_department)
        TextView mMyDepartmentView;
        @BindView(R.id.iv_company)
        ImageView mCompanyImageView;
        @BindView(R.id.star_contact_image)
        ImageView mStarContactImage;
        @BindView(R.id.latest_contacts_text)
        TextView mLatestContactsText;
        @BindView(R.id.company_layout)
        RelativeLayout mCompanyLayout;
        @BindView(R.id.rl_org_hierarchy)
        RelativeLayout mOrgLayout;
        @BindView(R.id.rl_my_department)
        RelativeLayout mMyDepartmentLayout;
        @BindView(R.id.star_contact_layout)
        RelativeLayout mStarContactLayout;

        MainHeaderViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // The search hint depends on whether departments or members are being picked.
            if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
                mSearchContactsView.setTipString(view.getContext().getString(R.string.ns_contact_search_department));
            }else{
                mSearchContactsView.setTipString(view.getContext().getString(R.string.ns_contact_search_contact));
            }

            if ( mSearchContactsView.getVisibility() == View.VISIBLE) {
                mSearchContactsView.requestFocus();
            }

            NSImageUtil.renderImageView(view.getContext(),mCompanyImageView);
            NSImageUtil.renderImageView(view.getContext(),mStarContactImage);
        }


        @OnClick({R.id.et_search})
        void onSearchViewClicked(){
            if(mOnViewClickListener != null){
                mOnViewClickListener.onSearchViewClicked();
            }
        }

        @OnClick({R.id.rl_org_hierarchy})
        void onCompanyViewClicked(){
            // The company entry is passed as a department whose name is the displayed company text
            // and whose id is the fixed string -1.
            NSDepartmentInfo companyDepartmentInfo = new NSDepartmentInfo();
            companyDepartmentInfo.setDepartmentName(mCompanyTextView.getText().toString());
            companyDepartmentInfo.setDepartmentId("-1");
            if(mOnViewClickListener != null){
                mOnViewClickListener.onCompanyViewClicked(companyDepartmentInfo);
            }
        }

        @OnClick({R.id.rl_my_department})
        void onMyDepartmentViewClicked(){
            // Only the displayed name is set, so the listener gets no id for my department.
            NSDepartmentInfo myDepartmentInfo = new NSDepartmentInfo();
            myDepartmentInfo.setDepartmentName(mMyDepartmentView.getText().toString());
            if(mOnViewClickListener != null){
                mOnViewClickListener.onMyDepartmentViewClicked(myDepartmentInfo);
            }
        }

        @OnClick({R.id.star_contact_layout})
        void onStarContactLayoutClicked(){
            if(mOnViewClickListener != null){
                mOnViewClickListener.onStarContactLayoutClicked();
            }
        }
    }

    /**
     * 部门层级或搜索
     */
    class NavigationHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.et_search)
        NSSearchButton mSearchContactsView;
        @BindView(R.id.ns_contact_nv_hierarchy)
        NSHorizontalNavigationView mDepartmentHierarchyView;
        @BindView(R.id.iv_option)
        ImageView mSelectAllView;
        @BindView(R.id.ll_select_all)
        LinearLayout mSelectAllLayout;
        @BindView(R.id.root_layout)
        RelativeLayout mRootLayout;
        /**
         * Mirrors the select-all icon. Clicks flip it and refreshSelectAllView resets it.
         */
        private boolean mAllSelected;

        NavigationHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
                mSearchContactsView.setTipString(view.getContext().getString(R.string.ns_contact_search_department));
            }else{
                mSearchContactsView.setTipString(view.getContext().getString(R.string.ns_contact_search_contact));
            }

            if ( mSearchContactsView.getVisibility() == View.VISIBLE) {
                mSearchContactsView.requestFocus();
            }

            //单选人或单选部门模式都不显示全选按钮
            if(mSelectType == SELECT_TYPE.SINGLE_MEMBER || mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT){
                mSelectAllLayout.setVisibility(View.GONE);
            }else{
                mSelectAllLayout.setVisibility(View.VISIBLE);
            }

            refreshSelectAllView();
        }

        /**
         * The icon is ticked when the cache holds the current department, or when every listed
         * department except ignored ones is in the selection set. It is greyed and disabled when
         * all of them are read-only, and unticked otherwise. Members play no part. Example: with
         * departments A and B, B ignored and A selected, the set is {A}, which is contained, so
         * the icon shows ticked. The read-only branch leaves mAllSelected as it was.
         */
        public void refreshSelectAllView(){
            // Re-enabled on every call, because the read-only branch disables it and header
            // holders are reused.
            mSelectAllLayout.setEnabled(true);
            if (NSContactSelectFragment.selectAllCach.containsKey(mDepartmentFullId)){
                mAllSelected = true;
                mSelectAllView.setImageResource(R.drawable.ns_ic_selected);
            }else{
                if (mDepartmentList != null) {
                    Set<NSDepartmentInfo> set = new HashSet<>(mDepartmentList);
                    if (ignoredDepartments != null && ignoredDepartments.size() > 0) {
                        set.removeAll(ignoredDepartments);
                    }
                    // The size check matters: containsAll of an empty set is true, so without it a
                    // page with no departments would show ticked.
                    if (set.size() > 0 && (mDepartmentsSearched != null && mDepartmentsSearched.containsAll(set))) {
                        mAllSelected = true;
                        mSelectAllView.setImageResource(R.drawable.ns_ic_selected);
                        return;
                    } else {
                        if(onlyReadDepartments != null && set.size() > 0 && onlyReadDepartments.containsAll(set)) {
                            mSelectAllView.setImageResource(R.drawable.ns_ic_selected_only_read);
                            mSelectAllLayout.setEnabled(false);
                            return;
                        }
                    }
                }
                mAllSelected = false;
                mSelectAllView.setImageResource(R.drawable.ns_ic_deselected);
            }
        }
        @OnClick({R.id.et_search})
        void onSearchViewClicked(){
            if(mOnViewClickListener != null){
                mOnViewClickListener.onSearchViewClicked();
            }
        }

        @OnClick(R.id.ll_select_all)
        @SuppressLint("StringFormatInvalid")
        void onSelectAllViewClicked(){
            //如果是单选人或单选部门就不执行下面的代码
            if(mSelectType == SELECT_TYPE.SINGLE_MEMBER || mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT){
                return;
            }
            // The flag flips first and is flipped back when the limit check fails, so a refused
            // tap leaves it unchanged.
            mAllSelected = !mAllSelected;
            if(mAllSelected){
                //选人要判断人数是否超了，超了不让选
                if (mSelectType == SELECT_TYPE.MULTIPLE_MEMBER) {
                    // Select-all is refused when adding every unselected member and department on
                    // this page would pass mMax.
                    if (canSelectAllPeople()){
                        // The cache entry carries the current department full id and the company
                        // name.
                        NSDepartmentInfo departmentInfo = new NSDepartmentInfo();
                        departmentInfo.setDepartmentId(mDepartmentFullId);
                        departmentInfo.setDepartmentName(mCompanyName);
                        NSContactSelectFragment.selectAllCach.put(mDepartmentFullId, departmentInfo);
                        mSelectAllView.setImageResource(R.drawable.ns_ic_selected);
                        if(mOnViewClickListener != null){
                            mOnViewClickListener.onSelectAllViewClicked(true);
                        }
                    }else{
                        mAllSelected = !mAllSelected;
                        showErrorMessage(itemView.getContext());
                    }
                } else if (mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT) {
                    if (mDepartmentsSearched == null) {
                        mDepartmentsSearched = new HashSet<>();
                    }
                    // Counted in departments, not people.
                    if (canSelectMoreDepts()){
                        NSDepartmentInfo departmentInfo = new NSDepartmentInfo();
                        departmentInfo.setDepartmentId(mDepartmentFullId);
                        departmentInfo.setDepartmentName(mCompanyName);
                        NSContactSelectFragment.selectAllCach.put(mDepartmentFullId, departmentInfo);
                        mSelectAllView.setImageResource(R.drawable.ns_ic_selected);
                        if(mOnViewClickListener != null){
                            mOnViewClickListener.onSelectAllViewClicked(true);
                        }
                    }else{
                        mAllSelected = !mAllSelected;
                        showErrorMessage(itemView.getContext());
                    }
                }
            }else{
                // Unticking removes the cache entry and reports false; nothing is checked against
                // the limit.
                NSContactSelectFragment.selectAllCach.remove(mDepartmentFullId);
                mSelectAllView.setImageResource(R.drawable.ns_ic_deselected);
                if(mOnViewClickListener != null){
                    mOnViewClickListener.onSelectAllViewClicked(false);
                }
            }
        }
    }

    class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        SubHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_option)
        ImageView mIvOption;
        @BindView(R.id.tv_staff)
        TextView mTvStaff;
        @BindView(R.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;

        MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Single member mode picks by tapping the row, so the option icon is hidden.
            if(mSelectType == SELECT_TYPE.SINGLE_MEMBER){
                mIvOption.setVisibility(View.GONE);
            }else{
                mIvOption.setVisibility(View.VISIBLE);
            }
        }
    }

    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_option)
        ImageView mIvOption;
        @BindView(R.id.option_layout)
        LinearLayout mOptionLayout;
        @BindView(R.id.tv_department_name)
        TextView mTvDepartmentName;
        @BindView(R.id.tv_department_staff_size)
        TextView mTvDepartmentStaffSize;
        @BindView(R.id.next_icon)
        ImageView mNextIcon;

        DepartmentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            refreshIvOption();
        }

        /**
         * Only single member mode hides the option; both department modes and multiple member mode
         * show it.
         */
        public void refreshIvOption(){
            if(mSelectType == SELECT_TYPE.SINGLE_MEMBER){
                mIvOption.setVisibility(View.GONE);
                mOptionLayout.setVisibility(View.GONE);
            }else{
                mIvOption.setVisibility(View.VISIBLE);
                mOptionLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }

        // With the watermark policy on, each row gets the pressed-state background. The two
        // headers clear it again and put it on their inner layouts instead.
        boolean isPolicies = false;
        if(NSGlobalSet.getLoginInfo().getPolicies() != null){
            isPolicies = NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled();
        }

        if(isPolicies){
            holder.itemView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
        }

        if (holder instanceof MainHeaderViewHolder) {
            MainHeaderViewHolder headerViewHolder = (MainHeaderViewHolder) holder;
            headerViewHolder.mCompanyTextView.setText(NSStringUtil.checkString(mCompanyName));
            headerViewHolder.mMyDepartmentView.setText(NSStringUtil.checkString(mMyDepartmentName));

            NSLoginRspInfo.AbilityList abilityList = NSGlobalSet.getLoginInfo().getAbilitylist();
            if (abilityList != null) {
                // Latest contacts are hidden when the IM ability is 0. With no ability list,
                // visibility stays as the layout or a previous bind left it.
                if (abilityList.getImability() == 0) {
                    headerViewHolder.mLatestContactsText.setVisibility(View.GONE);
                } else {
                    headerViewHolder.mLatestContactsText.setVisibility(View.VISIBLE);
                }
            }

            //选择部门模式，隐藏最近联系人和星标联系人入口
            if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
                headerViewHolder.mLatestContactsText.setVisibility(View.GONE);
                headerViewHolder.mStarContactLayout.setVisibility(View.GONE);
            }

            if(isPolicies){
                holder.itemView.setBackground(null);
                headerViewHolder.mCompanyLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                headerViewHolder.mOrgLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                headerViewHolder.mMyDepartmentLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                headerViewHolder.mStarContactLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                headerViewHolder.mLatestContactsText.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
            }
        }else if(holder instanceof NavigationHeaderViewHolder){
            NavigationHeaderViewHolder navigationHeaderViewHolder = (NavigationHeaderViewHolder) holder;
            // Path for the hierarchy bar. The full name is split on @, so Sales@East gives [Sales,
            // East]; outside the top org the company goes first, giving [Co, Sales, East]. When
            // the list was opened from my department named Sales, it starts there: [Sales, East].
            // A repeated first entry is dropped, so [Co, Co, X] becomes [Co, X].
            List<String> pathList = parseDepartmentFullNameOrId(NSStringUtil.checkString(mDepartmentFullName));
            if (pathList == null) {
                pathList = new ArrayList<>();
            }
            if(!mIsTopOrg){
                pathList.add(0, mCompanyName);
            }
            if(mFromMyDepartment && mMyDepartmentName != null) {
                int index = pathList.indexOf(mMyDepartmentName);
                if (index > -1) {
                    pathList = pathList.subList(index, pathList.size());
                }
            }
            if (pathList.size() >= 2 && pathList.get(0).equals(pathList.get(1))) {
                pathList = pathList.subList(1, pathList.size());
            }
            // Captured at bind time; the listener reports this length together with the tapped
            // index.
            final int pathSize = pathList.size();
            navigationHeaderViewHolder.mDepartmentHierarchyView.initData(pathList);
            navigationHeaderViewHolder.mDepartmentHierarchyView.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if(mOnViewClickListener != null){
                        mOnViewClickListener.onNavigationViewClicked(pathSize, position);
                    }
                }
            });
            // Rebinding re-derives the select-all icon from the current state.
            navigationHeaderViewHolder.refreshSelectAllView();

            if(isPolicies){
                holder.itemView.setBackground(null);
                navigationHeaderViewHolder.mDepartmentHierarchyView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                navigationHeaderViewHolder.mSelectAllLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
            }
        } else if(holder instanceof MemberViewHolder){
            if(mMemberList != null && mMemberList.size() != 0){
                // The header takes position 0, so the first member row reads index 0 of
                // mMemberList.
                int itemPosition = position - 1;
                NSMemberInfo memberInfo = mMemberList.get(itemPosition);
                final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
                memberViewHolder.mTvStaff.setText(memberInfo.getUsername());
                String photoUrl = NSConstants.getPhotoUrlByPhotoId(memberInfo.getPhotoId());
                memberViewHolder.mPortraitLayout.setData(memberInfo.getJianPin(), memberInfo.getUsername(), photoUrl);

                if(mSelectType != SELECT_TYPE.SINGLE_MEMBER){
                    //选择类型不是单选的才需要设置勾选状态
                    initMemberOption(memberViewHolder, memberInfo);
                    // An IM member counts as read-only when its login id, IM account or uuid
                    // matches. An empty login id or uuid never counts as a match.
                    boolean isOnlyRead = false;
                    if(mMemberInfoListFromIm != null && mMemberInfoListFromIm.size() > 0){
                        for(NSGetMemberRspInfo item : mMemberInfoListFromIm){
                            if((!TextUtils.isEmpty(memberInfo.getLoginId()) && TextUtils.equals(memberInfo.getLoginId(), item.getLoginId()))
                                    || memberInfo.getImAccount() == item.getImAccount()
                                    || (!TextUtils.isEmpty(memberInfo.getUuid()) && TextUtils.equals(memberInfo.getUuid(),item.getUuid()))){
                                isOnlyRead = true;
                                break;
                            }
                        }
                    }
                    // Read-only takes precedence over the admin check. The disabled row ignores
                    // taps, so it cannot be unticked.
                    if(isOnlyRead){
                        memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected_only_read);
                        holder.itemView.setEnabled(false);
                    } else {
                        if (isAdminMode && NSContactUtil.isAdmin(memberInfo)) {
                            memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_disable_selected);
                            holder.itemView.setEnabled(false);
                        } else {
                            // Reset to enabled because holders are reused for other members.
                            holder.itemView.setEnabled(true);
                        }
                    }
                }

                // Only multiple member mode toggles here. has is read after the toggle, so the
                // listener gets the new state, or the unchanged one when the limit refused it.
                // Single member mode reports the current membership without changing the set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mMembersSearched == null){
                            return;
                        }
                        boolean hasMember = hasMemberInSet(memberInfo);
                        if(mSelectType == SELECT_TYPE.MULTIPLE_MEMBER){
                            toggleMemberOption(memberViewHolder, memberInfo, hasMember);
                        }
                        boolean has = hasMemberInSet(memberInfo);
                        if(mOnItemClickListener != null){
                            if (mSelectType == SELECT_TYPE.SINGLE_MEMBER) {
                                mOnItemClickListener.onMemberClicked(memberInfo, has, SELECT_TYPE.SINGLE_MEMBER);
                            }else{
                                mOnItemClickListener.onMemberClicked(memberInfo, has, SELECT_TYPE.MULTIPLE_MEMBER);
                            }

                        }
                    }
                });
            }
        }else if(holder instanceof DepartmentViewHolder){
            // The department index skips the header, and in member modes also the members and the
            // sub header: with 3 members, position 5 gives 5 - (3 + 2) = 0. With no members there
            // is no sub header, and the index is position - 1.
            if(mDepartmentList != null && mDepartmentList.size() != 0){
                final NSDepartmentInfo department;
                int itemPosition = 0;
                if (mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT) {
                    itemPosition = position - 1;
                } else {
                    int memberSize = 0;
                    if (mMemberList != null && mMemberList.size() > 0) {
                        memberSize = memberSize + mMemberList.size();
                    }
                    if (memberSize != 0) {
                        itemPosition = position - (memberSize + 2);
                    } else {
                        itemPosition = position - 1;
                    }
                }
                department = mDepartmentList.get(itemPosition);
                final DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
                departmentViewHolder.mTvDepartmentName.setText(department.getDepartmentName());
                departmentViewHolder.mTvDepartmentStaffSize.setText(department.getMemberSize()+"");

                initDepartmentOption(departmentViewHolder, department);

                //单选人或部门未被选中时，点击item进入下一层
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the department in single member mode, or in other modes when
                        // the department is neither selected nor read-only; otherwise the tap does
                        // nothing. The callback always passes has true and SINGLE_MEMBER, whatever
                        // the mode.
                        boolean hasDept = hasDepartmentInSet(department) || hasOnlyReadDepartment(department);

                        if (mOnItemClickListener != null) {
                            if (mSelectType == SELECT_TYPE.SINGLE_MEMBER
                                    || (!hasDept)) {
                                mOnItemClickListener.onDepartmentClicked(department, true, SELECT_TYPE.SINGLE_MEMBER);
                            }

                        }
                    }
                });

                //如果是单选人，禁用option和mIvOption
                if(mSelectType == SELECT_TYPE.SINGLE_MEMBER){
                    // Single member mode stops here: no option listener is set and the next icon
                    // keeps its alpha.
                    departmentViewHolder.mIvOption.setEnabled(false);
                    departmentViewHolder.mOptionLayout.setEnabled(false);
                    return;
                }

                //只读部门显示灰色，不能点
                boolean isOnlyRead = false;
                if(onlyReadDepartments != null && onlyReadDepartments.size() > 0){
                    for(NSDepartmentInfo item : onlyReadDepartments){
                        if(department.equals(item)){
                            isOnlyRead = true;
                            break;
                        }
                    }
                }
                // Read-only replaces the icon that initDepartmentOption set, and disabling the
                // option layout stops it taking clicks.
                if(isOnlyRead){
                    departmentViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected_only_read);
                    departmentViewHolder.mIvOption.setEnabled(false);
                    departmentViewHolder.mOptionLayout.setEnabled(false);
                } else {
                    departmentViewHolder.mIvOption.setEnabled(true);
                    departmentViewHolder.mOptionLayout.setEnabled(true);
                }


                // Ticking the option changes the selection, redraws the icon and next arrow, then
                // reports the new state.
                departmentViewHolder.mOptionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mDepartmentsSearched == null){
                            return;
                        }

                        boolean hasDepartment = hasDepartmentInSet(department);

                        // refreshNextIcon gets the negated state from after the toggle; see the
                        // rule on its flag.
                        toggleDepartmentOption(departmentViewHolder, department, hasDepartment);
                        refreshNextIcon(!hasDepartmentInSet(department), departmentViewHolder, department);
                        boolean has = hasDepartmentInSet(department);

                        //多选人或选部门时回调
                        if(mOnItemClickListener != null && (mSelectType == SELECT_TYPE.MULTIPLE_MEMBER
                                || mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT
                                || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT)){
                            mOnItemClickListener.onDepartmentClicked(department, has, mSelectType);
                        }
                    }
                });

                // With no selection set, the next icon keeps the alpha a reused view had.
                if(mDepartmentsSearched == null){
                    return;
                }

                boolean hasDepartment = hasDepartmentInSet(department);
                // The flag is the negated current state, as refreshNextIcon expects.
                refreshNextIcon(!hasDepartment, departmentViewHolder, department);
            }
        }
    }

    /**
     * 初始化选择状态
     * @param memberViewHolder
     * @param memberInfo
     */
    private void initMemberOption(MemberViewHolder memberViewHolder, NSMemberInfo memberInfo){
        // Draws the tick from the selection set only; the read-only and admin overrides come after
        // it in onBindViewHolder.
        boolean hasMember = hasMemberInSet(memberInfo);
        if(hasMember){
            memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
        }else{
            memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
        }
    }

    /**
     * 判断是否有这个联系人
     * @param memberInfo
     * @return
     */
    private boolean hasMemberInSet(NSMemberInfo memberInfo){
        // Scans with equals instead of contains, so a match does not depend on hashCode. A null or
        // empty set gives false.
        if(mMembersSearched == null || mMembersSearched.size() == 0){
            return false;
        }
        for (NSMemberInfo item : mMembersSearched){
            if(item.equals(memberInfo)){
                return true;
            }
        }
        return false;
    }

    /**
     * 从set中删除联系人
     * @param memberInfo
     */
    private void deleteMemberInSet(NSMemberInfo memberInfo){
        if(mMembersSearched == null || mMembersSearched.size() == 0){
            return;
        }

        // The stored element equal to the argument is found by a scan, and then that element is
        // removed from the set.
        Iterator<NSMemberInfo> it = mMembersSearched.iterator();
        NSMemberInfo itemMemberInfo = null;
        while (it.hasNext()){
            NSMemberInfo item = it.next();
            if(item.equals(memberInfo)){
                itemMemberInfo = item;
                break;
            }
        }
        if(itemMemberInfo != null){
            mMembersSearched.remove(itemMemberInfo);
        }
    }

    /**
     * 修改选择状态
     * @param memberViewHolder
     * @param memberInfo
     * @param hasMember
     */
    @SuppressLint("StringFormatInvalid")
    private void toggleMemberOption(MemberViewHolder memberViewHolder, NSMemberInfo memberInfo, boolean hasMember){
        // Unticking also drops the current department from selectAllCach and rebinds the header,
        // since the page can no longer be all selected.
        if(hasMember){
            memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            //删除掉这个人
            deleteMemberInSet(memberInfo);

            if (NSContactSelectFragment.selectAllCach.containsKey(mDepartmentFullId)) {
                NSContactSelectFragment.selectAllCach.remove(mDepartmentFullId);
                notifyItemChanged(0);
            }
        }else{
            if (mSelectType == SELECT_TYPE.SINGLE_MEMBER) {
                //在set里添加这一个人
                int position = getPreviousMemberPosition();
                mMembersSearched.clear();
                mMembersSearched.add(memberInfo);
                memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
                if (position > 0) {
                    notifyItemChanged(position);
                }
            } else {
                // Room for one more: the running count plus one must not pass mMax. With mMax 10
                // and 10 already counted, 11 is refused and a toast shows.
                if (canSelectMorePeople()) {
                    memberViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
                    //在set里添加这一个人
                    mMembersSearched.add(memberInfo);
                }else{
                    //提示
                    showErrorMessage(memberViewHolder.itemView.getContext());
                }
            }

        }
    }

    /**
     * Uses the message from setMax when one was given, otherwise the string resource formatted
     * with mMax.
     */
    private void showErrorMessage(Context context){
        String message = TextUtils.isEmpty(mErrorMessage) ? context.getString(R.string.ns_contact_hint_too_many_people,mMax):mErrorMessage;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the adapter position of the ticked member. The first element the set's iterator
     * yields is looked up in mMemberList, and its index plus 1 (for the header) is returned. If
     * that element is not on this page, or nothing is ticked, the result is -1.
     */
    private int getPreviousMemberPosition(){
        if(mMembersSearched == null || mMembersSearched.size() == 0 || mMemberList == null || mMemberList.size() == 0){
            return -1;
        }
        Iterator<NSMemberInfo> it = mMembersSearched.iterator();
        NSMemberInfo itemMemberInfo;
        while (it.hasNext()){
            NSMemberInfo item = it.next();
            itemMemberInfo = item;
            int position = mMemberList.indexOf(itemMemberInfo);
            if(position >= 0){
                position = position + 1;
                return position;
            }
            break;
        }
        return -1;
    }

    private void initDepartmentOption(DepartmentViewHolder departmentViewHolder, NSDepartmentInfo departmentInfo){
        boolean hasDepartment = hasDepartmentInSet(departmentInfo);
        if(hasDepartment){
            departmentViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
        }else{
            departmentViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
        }
    }

    /**
     * Same equals scan as hasMemberInSet; a null or empty set gives false.
     */
    private boolean hasDepartmentInSet(NSDepartmentInfo departmentInfo){
        if(mDepartmentsSearched == null || mDepartmentsSearched.size() == 0){
            return false;
        }
        for(NSDepartmentInfo item : mDepartmentsSearched){
            if(item.equals(departmentInfo)){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks membership in onlyReadDepartments by equals; a null or empty list gives false.
     */
    private boolean hasOnlyReadDepartment(NSDepartmentInfo departmentInfo){
        if(onlyReadDepartments == null || onlyReadDepartments.size() == 0){
            return false;
        }
        for(NSDepartmentInfo item : onlyReadDepartments){
            if(item.equals(departmentInfo)){
                return true;
            }
        }
        return false;
    }

    /**
     * The select branches change only the set. The ticked icon is drawn afterwards by
     * refreshNextIcon, which the option click calls with the post-toggle state. A refused select
     * leaves both the set and the icon unchanged.
     */
    @SuppressLint("StringFormatInvalid")
    private void toggleDepartmentOption(DepartmentViewHolder departmentViewHolder, NSDepartmentInfo departmentInfo, boolean has){

        if(has){
            // Unticking clears the page's select-all cache entry and refreshes the header.
            if (NSContactSelectFragment.selectAllCach.containsKey(mDepartmentFullId)) {
                NSContactSelectFragment.selectAllCach.remove(mDepartmentFullId);
                notifyItemChanged(0);
            }
            departmentViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            mDepartmentsSearched.remove(departmentInfo);
        }else{
            if(mSelectType == SELECT_TYPE.MULTIPLE_MEMBER){
                // Counts the department's whole member size against the limit.
                if(canSelectMorePeople(departmentInfo)){
                    mDepartmentsSearched.add(departmentInfo);
                }else{
                    //提示
                    showErrorMessage(departmentViewHolder.itemView.getContext());
                }
            }else if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT){
                //在set里添加这一个部门
                mDepartmentsSearched.clear();
                mDepartmentsSearched.add(departmentInfo);
                // Clearing the set unticks other rows, so every row is rebound.
                notifyDataSetChanged();
            }else if(mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
                if (mDepartmentsSearched == null){
                    mDepartmentsSearched = new HashSet<>();
                }
                // One more department must stay within mMax: with mMax 3 and 3 already chosen, 4 >
                // 3 is refused.
                if ((mDepartmentsSearched.size()+1) > mMax) {
                    //提示
                    showErrorMessage(departmentViewHolder.itemView.getContext());
                }else{
                    mDepartmentsSearched.add(departmentInfo);
                }
            }
        }
    }

    /**
     * The flag is the opposite of selection. True draws the unselected look: the next icon at full
     * alpha, or dimmed to 0.2 for a read-only department. False sets the ticked icon and dims the
     * next icon. Binding passes the negated current state; the option click passes the negated
     * state from after the toggle.
     */
    public void refreshNextIcon(boolean has, DepartmentViewHolder departmentViewHolder, NSDepartmentInfo departmentInfo){
        if(has){
            // 改变 nextIcon透明度
            if (hasOnlyReadDepartment(departmentInfo)) {
                departmentViewHolder.mNextIcon.setAlpha(0.2f);
            }else{
                departmentViewHolder.mNextIcon.setAlpha(1.0f);
            }
        }else{

            // This is where a newly selected department gets its tick, since
            // toggleDepartmentOption adds it without drawing.
            departmentViewHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);

            // 改变 nextIcon透明度
            departmentViewHolder.mNextIcon.setAlpha(0.2f);
        }
    }

    /**
     * 对部门名称进行拆分
     * @param departmentFullName
     * @return
     */
    private List<String> parseDepartmentFullNameOrId(String departmentFullName){
        // Null or empty input gives null, which the caller replaces with an empty list.
        if(TextUtils.isEmpty(departmentFullName)){
            return null;
        }
        // Java's split drops trailing empty pieces, so A@B@ gives [A, B]. The copy into an
        // ArrayList is needed because the caller inserts at index 0, and Arrays.asList has a fixed
        // size.
        String[] arr = departmentFullName.split("@");
        List<String> pathList = new ArrayList<>(Arrays.asList(arr));
        return pathList;
    }

    /**
     * 是否还能继续选人或部门
     * @return true可以，false不可以
     */
    private boolean canSelectMorePeople(NSDepartmentInfo departmentInfo){
        // People after adding the department: its member size plus the running count. With mMax
        // 50, 30 counted and a department of 25, the total of 55 passes 50 and is refused. A null
        // department checks the count alone.
        int peopleSelected;
        if (departmentInfo != null) {
            peopleSelected = departmentInfo.getMemberSize() + calculatePeopleSelected();
        } else {
            peopleSelected = calculatePeopleSelected();
        }
        return (peopleSelected <= mMax) ? true : false;
    }

    //是否还能再选一个人
    private boolean canSelectMorePeople(){
        int peopleSelected = calculatePeopleSelected() + 1;
        return (peopleSelected <= mMax) ? true : false;
    }

    /**
     * 是否可以选加当前页的所有人
     * @return
     */
    private boolean canSelectAllPeople(){
        // Starts from the running count, then adds the member size of each page department not yet
        // selected. It also adds 1 for each page member that is not selected, not an IM member,
        // and not an admin in admin mode. The sum must stay within mMax.
        int peopleSelected = calculatePeopleSelected();
        if(mDepartmentList != null && mDepartmentList.size() > 0){
            for (NSDepartmentInfo item : mDepartmentList){
                if (mDepartmentsSearched != null && mDepartmentsSearched.contains(item)) {
                } else {
                    peopleSelected += item.getMemberSize();
                }
            }
        }
        if(mMemberList != null && mMemberList.size() > 0){
            for(NSMemberInfo item : mMemberList){
                if ((mMembersSearched != null && mMembersSearched.contains(item)) || hasMember(item) || (isAdminMode && NSContactUtil.isAdmin(item))) {
                } else {
                    peopleSelected += 1;
                }
            }
        }
        return (peopleSelected <= mMax) ? true : false;
    }

    /**
     * Departments after select-all: those already selected plus each page department that is
     * neither selected nor read-only. For example, 2 selected and 3 new with mMax 4 gives 5, which
     * is refused.
     */
    private boolean canSelectMoreDepts(){
        if (mDepartmentsSearched == null) {
            mDepartmentsSearched = new HashSet<>();
        }
        int deptsSelected = mDepartmentsSearched.size();
        if(mDepartmentList != null && mDepartmentList.size() > 0){
            for (NSDepartmentInfo item : mDepartmentList){
                if (mDepartmentsSearched.contains(item) || (onlyReadDepartments != null && onlyReadDepartments.contains(item))) {
                } else {
                    deptsSelected += 1;
                }
            }
        }
        return (deptsSelected <= mMax);
    }

    /**
     * Each IM record is converted to member info and compared with equals.
     */
    private boolean hasMember(NSMemberInfo memberInfo){
        for (NSGetMemberRspInfo item : mMemberInfoListFromIm){
            if(memberInfo.equals(NSConverterUtil.getMemberToMemberInfo(item))){
                return true;
            }
        }
        return false;
    }

    /**
     * Running count: member sizes of the selected departments, plus the selected members, plus
     * mPeopleOnlyRead. Overlaps are not removed, so a member who is also in a selected department
     * counts twice.
     */
    private int calculatePeopleSelected(){
        int peopleSelected = 0;
        if(mDepartmentsSearched != null && mDepartmentsSearched.size() > 0){
            for (NSDepartmentInfo item : mDepartmentsSearched){
                peopleSelected += item.getMemberSize();
            }
        }
        if(mMembersSearched != null){
            peopleSelected += mMembersSearched.size();
        }
        peopleSelected += mPeopleOnlyRead;
        return peopleSelected;
    }

    @Override
    public int getItemViewType(int position) {
        // In member modes with 2 members and 3 departments: 0 is the header, 1 and 2 are members,
        // 3 is the sub header, and 4 to 6 are departments. Department modes give a department for
        // every position after 0, or TYPE_NONE when the list is empty.
        if(position == TYPE_TOP_HEADER){
            return TYPE_TOP_HEADER;
        }else if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
            if(mDepartmentList != null && mDepartmentList.size() > 0){
                return TYPE_DEPARTMENT;
            }else{
                return TYPE_NONE;
            }
        }else{
            if(mMemberList != null && mMemberList.size() > 0){
                if(position <= mMemberList.size()){
                    return TYPE_MEMBER;
                }else{
                    if(mDepartmentList != null && mDepartmentList.size() > 0){
                        if(position == mMemberList.size() + 1){
                            return TYPE_SUB_HEADER;
                        }
                        return TYPE_DEPARTMENT;
                    }else{
                        return TYPE_NONE;
                    }
                }
            }else{
                if(mDepartmentList != null && mDepartmentList.size() > 0){
                    return TYPE_DEPARTMENT;
                }else{
                    return TYPE_NONE;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Department modes give the header plus one row per department. Member modes give the
        // header, the members, a sub header only when both lists are non-empty, then the
        // departments: 2 members and 3 departments give 1 + 2 + 1 + 3 = 7. An empty page, or no
        // navigation with IM ability 0, gives the header alone.
        if(mSelectType == SELECT_TYPE.SINGLE_DEPARTMENT || mSelectType == SELECT_TYPE.MULTIPLE_DEPARTMENT){
            if(mDepartmentList == null || mDepartmentList.size() == 0){
                return 1;
            }
            if (!mHasNavigationView) {
                if (NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0) {
                    return 1;
                }
            }
            return mDepartmentList.size() + 1;
        }else{
            if((mMemberList == null || mMemberList.size() == 0) && (mDepartmentList == null || mDepartmentList.size() == 0)){
                return 1;
            }
            //没有导航栏且没有IM能力时只显示头部
            if ((!mHasNavigationView && NSGlobalSet.getLoginInfo().getAbilitylist() != null) && (NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0)){
                return 1;
            } else {
                int mRvSize = 0;
                if (mMemberList != null && mMemberList.size() > 0) {
                    mRvSize = 1 + mMemberList.size();
                } else {
                    mRvSize = 1;
                }

                if (mDepartmentList.size() > 0) {
                    if (mMemberList != null && mMemberList.size() == 0) {
                        mRvSize = mRvSize + mDepartmentList.size();
                    } else {
                        mRvSize = mRvSize + mDepartmentList.size() + 1;
                    }
                }

                return mRvSize;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder follows mHasNavigationView. Department and sub header holders are made
        // only with navigation; other types leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TOP_HEADER:
                if(mHasNavigationView){
                    holder = new NavigationHeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.ns_item_contact_select_header_with_navigation, parent, false));
                }else{
                    holder = new MainHeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.ns_item_contact_select_header_without_navigation, parent, false));
                }
                break;
            case TYPE_MEMBER:
                holder = new MemberViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ns_item_member_select, parent, false));
                break;
            case TYPE_DEPARTMENT:
                if(mHasNavigationView){
                    holder = new DepartmentViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.ns_item_department_select, parent, false));
                }
                break;
            case TYPE_SUB_HEADER:
                if(mHasNavigationView){
                    holder = new SubHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_item_department_header, parent, false));
                }
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * has is the selection state once the click has been handled.
     */
    public interface OnItemClickListener {
        void onMemberClicked(NSMemberInfo memberInfo, boolean has, SELECT_TYPE selectType);
        void onDepartmentClicked(NSDepartmentInfo departmentInfo, boolean has, SELECT_TYPE selectType);
    }

    public interface OnViewClickListener{
        void onSearchViewClicked();
        void onCompanyViewClicked(NSDepartmentInfo companyInfo);
        void onMyDepartmentViewClicked(NSDepartmentInfo myDepartmentInfo);
        /**
         * size is the path length at bind time, and position is the tapped entry.
         */
        void onNavigationViewClicked(int size, int position);
        void onSelectAllViewClicked(boolean selected);
        void onStarContactLayoutClicked();
    }
}
