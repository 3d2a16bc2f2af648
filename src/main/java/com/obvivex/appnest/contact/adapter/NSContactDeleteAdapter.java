/*
 * Shows departments and members in one RecyclerView list, each row with a delete icon whose click
 * is reported to an OnItemClickListener. Rows are laid out as all departments first, then one
 * sub-header row, then all members. The sub-header appears only when both lists are non-empty.
 * getItemCount, getItemViewType and onBindViewHolder must agree on this layout: with 2 departments
 * and 3 members there are 6 rows, positions 0-1 are departments, 2 is the header and 3-5 are
 * members. deleteMember and deleteDepartment remove an entry and refresh the whole list.
 */
package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;

import java.util.ArrayList;
import java.util.List;

public class NSContactDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NSDepartmentInfo> mDepartmentList = new ArrayList<>();
    private List<NSMemberInfo> mMemberList = new ArrayList<>();

    /**
     * View type ids returned by getItemViewType; TYPE_NONE has no holder in onCreateViewHolder.
     */
    private static final int TYPE_DEPARTMENT = 1;
    private static final int TYPE_MEMBER = 2;
    private static final int TYPE_SUB_HEADER = 3;
    private static final int TYPE_NONE = 4;

    /**
     * A null or empty argument leaves the previously held list in place, so this method cannot
     * clear a list. A non-empty list is stored by reference, so later deletions also change the
     * caller's list. The adapter is refreshed only if at least one argument had data.
     */
    public void setData(List<NSDepartmentInfo> departmentList, List<NSMemberInfo> memberList) {
        boolean hasData = false;
        if (departmentList != null && departmentList.size() > 0) {
            mDepartmentList = departmentList;
            hasData = true;
        }
        if (memberList != null && memberList.size() > 0) {
            mMemberList = memberList;
            hasData = true;
        }
        if (hasData) {
            notifyDataSetChanged();
        }
    }

    public void deleteMember(NSMemberInfo memberInfo) {
        if (mMemberList == null) {
            return;
        }
        // Matching relies on the entry's equals; only the first equal entry is removed. Nothing is
        // refreshed when no entry matches.
        if (mMemberList.contains(memberInfo)) {
            mMemberList.remove(memberInfo);
            notifyDataSetChanged();
        }
    }

    public void deleteDepartment(NSDepartmentInfo departmentInfo) {
        if (mDepartmentList == null) {
            return;
        }
        // Same rule as for members: equals-based match, first match removed, refresh only on
        // change.
        if (mDepartmentList.contains(departmentInfo)) {
            mDepartmentList.remove(departmentInfo);
            notifyDataSetChanged();
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onDepartmentClicked(NSDepartmentInfo departmentInfo);

        void onMemberClicked(NSMemberInfo memberInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for TYPE_NONE or any other type; onBindViewHolder returns early on a null
        // holder.
        if (viewType == TYPE_SUB_HEADER)
            return new SubHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_item_contact_delete_sub_header, parent, false));
        if (viewType == TYPE_MEMBER) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_item_member_deleted, parent, false));
        }
        if (viewType == TYPE_DEPARTMENT) {
            return new DepartmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_item_department_deleted, parent, false));
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // When the login policies enable the contact watermark, the row background is set to the
        // alpha drawable.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            holder.itemView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
        }
        if (holder instanceof DepartmentViewHolder) {
            if (mDepartmentList == null || mDepartmentList.size() == 0) {
                return;
            }
            // Departments occupy the first rows, so the adapter position is used directly as the
            // department index.
            NSDepartmentInfo departmentInfo = mDepartmentList.get(position);
            DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) holder;
            departmentViewHolder.mTvDepartmentName.setText(departmentInfo.getDepartmentName());
            departmentViewHolder.mTvDepartmentStaffSize.setText(departmentInfo.getMemberSize() + "");
            // The listener is read when the icon is clicked, so a listener set after binding still
            // receives the event; the department passed is the one bound here.
            departmentViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDepartmentClicked(departmentInfo);
                    }
                }
            });
        }
        if (holder instanceof MemberViewHolder) {
            if (mMemberList == null || mMemberList.size() == 0) {
                return;
            }
            // Skips the department rows and the one sub-header row, e.g. with 2 departments,
            // position 4 becomes 4 - (2 + 1) = 1, the second member. With no departments there is
            // no header and the position is used unchanged.
            int size = 0;
            if (mDepartmentList != null && mDepartmentList.size() > 0) {
                size += mDepartmentList.size();
            }
            if (size != 0) {
                position -= (size + 1);
            }
            NSMemberInfo memberInfo = mMemberList.get(position);
            String imgUrl = NSConstants.getPhotoUrlByPhotoId(memberInfo.getPhotoId());
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            memberViewHolder.mTvStaff.setText(memberInfo.getUsername());
            memberViewHolder.mPortraitLayout.setData(memberInfo.getJianPin(), memberInfo.getUsername(), imgUrl);
            memberViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMemberClicked(memberInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        int departmentSize = 0;
        int memberSize = 0;
        int size = 0;
        if (mMemberList != null && mMemberList.size() != 0) {
            memberSize = mMemberList.size();
        }
        if (mDepartmentList != null && mDepartmentList.size() != 0) {
            departmentSize = mDepartmentList.size();
        }
        if (departmentSize > 0) {
            size += departmentSize;
        }
        if (memberSize > 0) {
            // The extra 1 counts the sub-header, added only when both departments and members
            // exist; with departments but no members the count is just the department count.
            size = size > 0 ? size + memberSize + 1 : memberSize;
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Whenever departments exist, every position past the header is typed as a member,
        // matching the offset used in onBindViewHolder.
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            if (position < mDepartmentList.size()) {
                return TYPE_DEPARTMENT;
            } else if (position == mDepartmentList.size()) {
                return TYPE_SUB_HEADER;
            } else {
                return TYPE_MEMBER;
            }
        }
        // With no departments, positions map directly onto members and no header row exists.
        if (mMemberList != null && mMemberList.size() > 0) {
            if (position < mMemberList.size()) {
                return TYPE_MEMBER;
            }
        }
        return TYPE_NONE;
    }

    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_department_name)
        TextView mTvDepartmentName;
        @BindView(R2.id.tv_department_staff_size)
        TextView mTvDepartmentStaffSize;
        @BindView(R2.id.iv_delete)
        ImageView mIvDelete;

        DepartmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;
        @BindView(R2.id.tv_staff)
        TextView mTvStaff;
        @BindView(R2.id.iv_delete)
        ImageView mIvDelete;

        MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the static sub-header row; it has no bound fields and onBindViewHolder sets nothing on
     * it except the watermark background.
     */
    class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        SubHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
