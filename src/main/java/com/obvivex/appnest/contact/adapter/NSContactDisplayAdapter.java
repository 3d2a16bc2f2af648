/*
 * Feeds a contact-list RecyclerView whose position 0 is always a header, followed by member rows,
 * then a sub-header and department rows when both lists have items. Callers set the mode with
 * setHasNavigationView before data arrives. They then push lists, header texts and flags through
 * setData, which calls notifyDataSetChanged only when something changed. getItemCount and
 * getItemViewType derive the row layout from the two list sizes, onCreateViewHolder picks a holder
 * per type and mode, and onBindViewHolder maps each position back into a list index. Clicks leave
 * through OnViewClickListener for header controls and OnItemClickListener for member and
 * department rows.
 */
package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.view.NSHorizontalNavigationView;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.util.NSStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NSContactDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes from getItemViewType; TYPE_NONE is returned for positions that fall in
     * neither list.
     */
    private static final int TYPE_TOP_HEADER = 0;
    private static final int TYPE_DEPARTMENT = 1;
    private static final int TYPE_MEMBER = 2;
    private static final int TYPE_SUB_HEADER = 3;
    private static final int TYPE_NONE = 4;

    private OnViewClickListener mOnViewClickListener;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Both lists start empty, and setData only ever replaces them with non-null lists.
     */
    private List<NSDepartmentInfo> mDepartmentList = new ArrayList<>();

    private List<NSMemberInfo> mMemberList = new ArrayList<>();
    private String mCompanyName;
    private String mMyDepartmentName;
    private String mDepartmentFullName;
    /**
     * Both flags are read only when the navigation header is bound, to shape the breadcrumb list
     * built from mDepartmentFullName.
     */
    private boolean mIsTopOrg;
    private boolean mAsTopDepartment;

    /**
     * Mode flag: it picks the header layout, decides whether setData stores departments, lifts the
     * 20-member cap and allows department and sub-header holders.
     */
    private boolean mHasNavigationView;

    //公司根节点部门
    private String mTopDepartment;

    /**
     * Triggers no refresh itself and changes how setData filters input, so it must be set before
     * the data arrives.
     */
    public void setHasNavigationView(boolean hasNavigationView) {
        mHasNavigationView = hasNavigationView;
    }

    /**
     * Merges new data rather than replacing it wholesale. A null list keeps the current one. A
     * department list is stored only when it is non-empty and navigation mode is on, so setData
     * cannot empty it. Strings and flags are stored only when they differ from the current values.
     */
    public void setData(List<NSDepartmentInfo> departmentList, List<NSMemberInfo> memberList, String companyName, String myDepartmentName, String departmentFullName, boolean isTopOrg, boolean asTopDepartment) {
        boolean hasUpdate = false;
        // Outside navigation mode, departments are never stored, so that mode shows only the
        // header and members.
        if (departmentList != null && departmentList.size() > 0 && mHasNavigationView) {
            mDepartmentList = departmentList;
            hasUpdate = true;
        }
        if (memberList != null) {
            //非级联首页只取20个成员
            if (memberList.size() > 20 && !mHasNavigationView) {
                // For example, 35 members in non-navigation mode keep indexes 0 to 19 as a subList
                // over the caller's list.
                mMemberList =  memberList.subList(0, 20);
            } else {
                mMemberList = memberList;
            }
            // Any non-null member list counts as an update, even one equal to the current list.
            hasUpdate = true;
        }

        // TextUtils.equals treats two nulls as equal, so going from null to null is not an update.
        if (!TextUtils.equals(mCompanyName, companyName)) {
            hasUpdate = true;
            mCompanyName = companyName;
        }

        if (!TextUtils.equals(mMyDepartmentName, myDepartmentName)) {
            hasUpdate = true;
            mMyDepartmentName = myDepartmentName;
        }

        if (!TextUtils.equals(mDepartmentFullName, departmentFullName)) {
            hasUpdate = true;
            mDepartmentFullName = departmentFullName;
        }

        if (mIsTopOrg != isTopOrg) {
            hasUpdate = true;
            mIsTopOrg = isTopOrg;
        }

        if (mAsTopDepartment != asTopDepartment) {
            hasUpdate = true;
            mAsTopDepartment = asTopDepartment;
        }

        // One notifyDataSetChanged covers every change; nothing is refreshed when all inputs
        // matched.
        if (hasUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * Read only when binding the navigation header with mAsTopDepartment set; setting it alone
     * does not refresh the list.
     */
    public void setTopDepartment(String topDepartment) {
        mTopDepartment = topDepartment;
    }

    /**
     * May stay null; each forwarding point checks before calling.
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header row picks one of two layouts by mode, and each layout has its own holder class.
        if (viewType == TYPE_TOP_HEADER) {
            if (mHasNavigationView) {
                return new HeaderWithNavigationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ns_item_contact_display_header_with_navigation, parent, false));
            } else {
                return new HeaderWithoutNavigationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ns_item_contact_display_header_without_navigation, parent, false));
            }
        } else if (viewType == TYPE_MEMBER) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ns_item_member_display, parent, false));
        } else if (viewType == TYPE_DEPARTMENT && mHasNavigationView) {
            return new DepartmentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ns_item_department_display, parent, false));
        } else if (viewType == TYPE_SUB_HEADER && mHasNavigationView) {
            return new SubHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ns_item_department_header, parent, false));
        } else {
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        //加上水印
        boolean needWaterMask = false;
        // The watermark policy is read from global login info on every bind. When it is enabled,
        // every row gets the alpha drawable as background and needWaterMask tells the header
        // branch to redistribute it.
        NSLoginRspInfo.Policy policy = NSGlobalSet.getLoginInfo().getPolicies();
        if (policy != null
                && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            holder.itemView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
            needWaterMask = true;
        }
        if (holder instanceof HeaderWithoutNavigationViewHolder) {
            HeaderWithoutNavigationViewHolder viewHolder = (HeaderWithoutNavigationViewHolder) holder;
            viewHolder.mCompanyTextView.setText(NSStringUtil.checkString(mCompanyName));
            viewHolder.mMyDepartmentView.setText(NSStringUtil.checkString(mMyDepartmentName));
            NSLoginRspInfo.AbilityList abilitylist = NSGlobalSet.getLoginInfo().getAbilitylist();
            if (abilitylist != null) {
                // An ability value of 0 hides the group-chat row and the latest-contacts label,
                // and any other value shows them. A null ability list leaves a recycled header as
                // it was.
                if (abilitylist.getImability() == 0) {
                    viewHolder.mGroupChatLayout.setVisibility(View.GONE);
                    viewHolder.mLatestContactsText.setVisibility(View.GONE);
                } else {
                    viewHolder.mGroupChatLayout.setVisibility(View.VISIBLE);
                    viewHolder.mLatestContactsText.setVisibility(View.VISIBLE);
                }
            }
            if (needWaterMask) {
                // In this header, the whole-row background is removed again and the drawable goes
                // on each tappable row and the latest-contacts label instead.
                holder.itemView.setBackground(null);
                viewHolder.mCompanyLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mOrgLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mMyDepartmentLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mGroupChatLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mSubscriptionLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mStarContactLayout.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
                viewHolder.mLatestContactsText.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
            }
        } else if (holder instanceof HeaderWithNavigationViewHolder) {
            //分隔字符串为全路径.替换成级联导航样式 AAA@BBB@CCC => [AAA,BBB,CCC...]
            List<String> tempDepartmentList = parseDepartmentFullNameOrId(NSStringUtil.checkString(mDepartmentFullName));
            // An empty or missing full name parses to null and becomes an empty list, so the
            // inserts below still work.
            if (tempDepartmentList == null) {
                tempDepartmentList = new ArrayList<>();
            }

            //非顶级组织时将公司节点加在最前, 保证点击顶级导航可回退
            if (!mIsTopOrg) {
                // For example, the full name "AAA@BBB" with company "Co" and not the top org gives
                // [Co, AAA, BBB].
                tempDepartmentList.add(0, mCompanyName);
            }

            //需要以顶级部门为根的情况，实现级联可以回退到0的情况
            if (mAsTopDepartment && mTopDepartment != null) {
                // For example, with mTopDepartment "BBB" in [Co, AAA, BBB, CCC], the index is 2
                // and the list becomes [BBB, CCC]. If the name is not found, the list stays
                // unchanged.
                int startIndex = tempDepartmentList.indexOf(mTopDepartment);
                if (startIndex > -1) {
                    tempDepartmentList = tempDepartmentList.subList(startIndex, tempDepartmentList.size());
                }
            }

            //去除导航结构开头的重复节点
            if (tempDepartmentList.size() >= 2 && tempDepartmentList.get(0).equals(tempDepartmentList.get(1))) {
                // For example, [Co, Co, AAA] becomes [Co, AAA]; only one leading duplicate is
                // dropped per bind.
                tempDepartmentList = tempDepartmentList.subList(1, tempDepartmentList.size());
            }

            //设置列表
            HeaderWithNavigationViewHolder viewHolder = (HeaderWithNavigationViewHolder) holder;
            viewHolder.mDepartmentHierarchyView.initData(tempDepartmentList);
            // A new listener replaces the old one on each bind and forwards the navigation view's
            // item position unchanged to onNavigationViewClicked.
            viewHolder.mDepartmentHierarchyView.setOnItemClickListener(new NSHorizontalNavigationView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onNavigationViewClicked(position);
                    }
                }
            });
        } else if (holder instanceof MemberViewHolder) {
            if (mMemberList == null || mMemberList.size() == 0) {
                return;
            }
            // The header occupies position 0, so position 1 is member index 0; pos is captured as
            // the list index reported on click.
            final int pos = position - 1;
            final NSMemberInfo memberInfo = mMemberList.get(pos);
            // The portrait URL is derived from the member's photo id, and the portrait layout also
            // receives the name and the jianpin value.
            String photoUrl = NSConstants.getPhotoUrlByPhotoId(memberInfo.getPhotoId());
            MemberViewHolder viewHolder = (MemberViewHolder) holder;
            viewHolder.mTvStaff.setText(memberInfo.getUsername());
            viewHolder.mPortraitLayout.setData(memberInfo.getJianPin(), memberInfo.getUsername(), photoUrl);
            // The listener is replaced on every bind, so a recycled row always reports its current
            // member.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMemberClicked(pos, memberInfo);
                    }
                }
            });
        } else if (holder instanceof DepartmentViewHolder) {
            if (mDepartmentList == null || mDepartmentList.size() == 0) {
                return;
            }
            //部门索引需跳过header、成员项和子标题
            int tempSize = 0;
            if (mMemberList != null && mMemberList.size() > 0) {
                tempSize += mMemberList.size();
            }

            // With 3 members, the rows are header 0, members 1 to 3 and sub-header 4, so position
            // 5 maps to 5-(3+2)=0. With no members there is no sub-header, so position 1 maps to
            // 0.
            int departmentIndex = tempSize == 0 ? (position - 1) : (position - (tempSize + 2));
            final int pos = departmentIndex;
            final NSDepartmentInfo department = mDepartmentList.get(departmentIndex);
            DepartmentViewHolder viewHolder = (DepartmentViewHolder) holder;
            // The member count is concatenated with an empty string so setText gets text rather
            // than an int that would be taken as a resource id.
            viewHolder.mTvDepartmentStaffSize.setText(department.getMemberSize() + "");
            viewHolder.mTvDepartmentName.setText(department.getDepartmentName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDepartmentClicked(pos, department);
                    }
                }
            });
        }
    }

    /**
     * 解析级联导航列表字符串
     */
    private List<String> parseDepartmentFullNameOrId(String departmentFullName) {
        // Returns a new ArrayList because callers insert at index 0 and Arrays.asList alone is
        // fixed-size. split drops trailing empty parts, so "A@B@" gives [A, B], while "A@@B" keeps
        // an empty middle entry.
        if (TextUtils.isEmpty(departmentFullName)) {
            return null;
        }
        String[] array = departmentFullName.split("@");
        return new ArrayList<>(Arrays.asList(array));
    }

    @Override
    public int getItemCount() {
        if ((mMemberList == null || mMemberList.size() == 0)
                && (mDepartmentList == null || mDepartmentList.size() == 0)) {
            // With no members and no departments, the list is just the header.
            return 1;
        }
        //首页无即时通讯能力时只显示header
        if (!mHasNavigationView && NSGlobalSet.getLoginInfo().getAbilitylist() != null
                && NSGlobalSet.getLoginInfo().getAbilitylist().getImability() == 0) {
            return 1;
        }
        // The header row is always counted, and the members add their own count.
        int tempSize = 0;
        if (mMemberList != null && mMemberList.size() > 0) {
            tempSize += mMemberList.size();
            tempSize += 1;
        } else {
            tempSize += 1;
        }

        // For example, 3 members and 2 departments give 3+1+2+1=7 rows. An empty member list with
        // 2 departments gives 1+2=3, because no sub-header is needed without members.
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            if (mMemberList != null && mMemberList.size() == 0) {
                tempSize += mDepartmentList.size();
            } else {
                tempSize += mDepartmentList.size();
                tempSize += 1;
            }
        }
        return tempSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the data holds.
        if (position == 0) {
            return TYPE_TOP_HEADER;
        }

        if (mMemberList != null && mMemberList.size() > 0) {
            // Members fill positions 1 to size, matching the position-1 index used when binding.
            if (position <= mMemberList.size()) {
                return TYPE_MEMBER;
            }
            if (mDepartmentList == null || mDepartmentList.size() <= 0) {
                return TYPE_NONE;
            }
            // The sub-header sits right after the last member, for example at position 4 with 3
            // members.
            if (position == (mMemberList.size() + 1)) {
                return TYPE_SUB_HEADER;
            }

            return TYPE_DEPARTMENT;
        } else {
            // With no members, every position after the header is a department, which the bind
            // step reads at position-1.
            if ( mDepartmentList != null && mDepartmentList.size() > 0) {
                return TYPE_DEPARTMENT;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Implemented by the screen hosting the list; header holders and the navigation view call
     * these only when a listener is set.
     */
    public interface OnViewClickListener {
        void onSearchViewClicked();

        void onGroupChatViewClicked();

        void onCompanyViewClicked(NSDepartmentInfo company);

        void onMyDepartmentViewClicked(NSDepartmentInfo department);

        void onNavigationViewClicked(int position);

        //订阅号
        void onSubscriptionViewClicked();

        void onStarContactLayoutClicked();
    }

    /**
     * The positions reported here are indexes into the member or department list, not adapter
     * positions.
     */
    public interface OnItemClickListener {
        void onDepartmentClicked(int position, NSDepartmentInfo department);

        void onMemberClicked(int position, NSMemberInfo member);
    }

    class HeaderWithNavigationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ns_contact_nv_hierarchy)
        NSHorizontalNavigationView mDepartmentHierarchyView;
        @BindView(R2.id.et_search)
        NSSearchButton mSearchContactsView;

        HeaderWithNavigationViewHolder(View view) {
            super(view);
            // Binding fills the annotated fields and registers the search click handler; the focus
            // check below relies on the fields being set.
            ButterKnife.bind(this, view);
            // Focus is requested only when the search button is visible.
            if (mSearchContactsView.getVisibility() == View.VISIBLE) {
                mSearchContactsView.requestFocus();
            }
        }

        @OnClick(R2.id.et_search)
        void onSearchViewClicked() {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onSearchViewClicked();
            }
        }
    }

    class HeaderWithoutNavigationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.et_search)
        NSSearchButton mSearchContactsView;
        @BindView(R2.id.tv_company)
        TextView mCompanyTextView;
        @BindView(R2.id.tv_my_department)
        TextView mMyDepartmentView;
        @BindView(R2.id.company_layout)
        RelativeLayout mCompanyLayout;

        @BindView(R2.id.iv_company)
        ImageView mCompanyImageView;

        @BindView(R2.id.rl_org_hierarchy)
        RelativeLayout mOrgLayout;
        @BindView(R2.id.rl_my_department)
        RelativeLayout mMyDepartmentLayout;

        @BindView(R2.id.iv_group_chat)
        ImageView mGroupChatImageView;
        @BindView(R2.id.iv_subscription)
        ImageView mSubscriptionImageView;

        @BindView(R2.id.star_contact_image)
        ImageView mStarContactImage;
        @BindView(R2.id.rl_group_chat)
        RelativeLayout mGroupChatLayout;
        @BindView(R2.id.rl_subscription)
        RelativeLayout mSubscriptionLayout;
        @BindView(R2.id.star_contact_layout)
        RelativeLayout mStarContactLayout;
        //最近联系人
        @BindView(R2.id.latest_contacts_text)
        TextView mLatestContactsText;

        @BindView(R2.id.layout_first_header)
        LinearLayout mFirstHeader;
        @BindView(R2.id.layout_second_header)
        LinearLayout mSecondHeader;

        @BindView(R2.id.root_layout)
        RelativeLayout mRootLayout;

        HeaderWithoutNavigationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (mSearchContactsView.getVisibility() == View.VISIBLE) {
                mSearchContactsView.requestFocus();
            }

            //注册图片
            NSImageUtil.renderImageView(view.getContext(), mCompanyImageView);
            NSImageUtil.renderImageView(view.getContext(), mGroupChatImageView);
            NSImageUtil.renderImageView(view.getContext(), mSubscriptionImageView);
            NSImageUtil.renderImageView(view.getContext(), mStarContactImage);
        }

        @OnClick(R2.id.et_search)
        void onSearchViewClicked() {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onSearchViewClicked();
            }
        }

        @OnClick(R2.id.rl_group_chat)
        void onGroupChatViewClicked() {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onGroupChatViewClicked();
            }
        }

        //订阅号
        @OnClick(R2.id.rl_subscription)
        void onSubscriptionViewClicked() {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onSubscriptionViewClicked();
            }
        }

        @OnClick(R2.id.star_contact_layout)
        void onStarContactLayoutClicked() {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onStarContactLayoutClicked();
            }
        }

        @OnClick(R2.id.rl_org_hierarchy)
        void onCompanyViewClicked() {
            NSDepartmentInfo company = new NSDepartmentInfo();
            // The name is taken from the text as currently shown, which onBindViewHolder filled
            // from mCompanyName.
            company.setDepartmentName(mCompanyTextView.getText().toString());
            //-1为最外层公司
            company.setDepartmentId("-1");
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onCompanyViewClicked(company);
            }
        }

        @OnClick(R2.id.rl_my_department)
        void onMyDepartmentViewClicked() {
            // Only the name is set on this department object; no id is assigned before it is
            // handed to the listener.
            NSDepartmentInfo department = new NSDepartmentInfo();
            department.setDepartmentName(mMyDepartmentView.getText().toString());
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onMyDepartmentViewClicked(department);
            }
        }
    }

    //成员列表
    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;
        @BindView(R2.id.tv_staff)
        TextView mTvStaff;

        MemberViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //部门层级列表
    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_department_name)
        TextView mTvDepartmentName;
        @BindView(R2.id.tv_department_staff_size)
        TextView mTvDepartmentStaffSize;
        @BindView(R2.id.next_icon)
        ImageView mNextIcon;

        DepartmentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //成员与部门之间的子标题
    class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Has no bound fields, so this row only shows its inflated layout and takes no clicks.
         */
        SubHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
