/*
 * Feeds a RecyclerView of contact search results that shows either members or departments,
 * depending on the OPTION mode chosen at construction. Callers push results in with
 * setData/setDepartments (replace) or addData/addDepartments (append), and onBindViewHolder fills
 * one shared row layout, hiding the member or department half. In selection modes the adapter
 * keeps the selected members or departments in sets shared with the caller, toggles them on click,
 * and reports each click through OnItemClickListener. Read-only rows come from an excluded-member
 * list and from static department sets held by NSContactSelectFragment, and disabled rows ignore
 * clicks.
 */
package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.R2;
import com.obvivex.appnest.contact.fragment.NSContactSelectFragment;
import com.obvivex.appnest.contact.util.NSContactUtil;
import com.obvivex.appnest.contact.util.NSStringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索人员或部门列表适配器
 */
public class NSSearchContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * Upper bound on selected departments; checked only in MULTIPLE_DEPARTMENT mode, so the
     * default means no limit until setMax is called.
     */
    private int max = Integer.MAX_VALUE;
    /**
     * Member rows; when non-empty this list also decides getItemCount, taking precedence over
     * departments.
     */
    private List<NSMemberInfo> mMemberInfoList = new ArrayList<>();
    /**
     * Selected members; setData and setMembersSearched store the caller's set itself, so toggles
     * here change that set too.
     */
    private Set<NSMemberInfo> mMembersSearched = new HashSet<>();
    /**
     * Members shown as selected but locked in MULTIPLE_CHOICE mode, matched against rows by IM
     * account.
     */
    private List<NSGetMemberRspInfo> mMemberListFromIm = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Query text handed to the highlight helpers so matching parts of names and phone numbers are
     * colored.
     */
    private String mTextSearched;
    /**
     * Fixed at construction; decides which list a row binds from, whether the option icon shows,
     * and how clicks toggle selection.
     */
    private OPTION mOption;
    /**
     * When non-empty, replaces the default "too many" toast text built from max.
     */
    private String errorMsg;
    /**
     * When true, rows for which NSContactUtil.isAdmin is true are shown disabled in
     * MULTIPLE_CHOICE mode.
     */
    private boolean isAdminMode;
    private List<NSDepartmentInfo> departmentInfoList = new ArrayList<>();
    /**
     * Selected departments, held by reference like mMembersSearched.
     */
    private Set<NSDepartmentInfo> departmentInfoSet = new HashSet<>();

    public NSSearchContactAdapter(OPTION option) {
        mOption = option;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Appends a page of members; a null or empty page leaves the list and the view untouched, so
     * no redraw happens.
     */
    public void addData(List<NSMemberInfo> memberList) {
        if (mMemberInfoList == null) {
            mMemberInfoList = new ArrayList<>();
        }

        if (memberList != null && memberList.size() > 0) {
            mMemberInfoList.addAll(memberList);
            notifyDataSetChanged();
        }
    }

    /**
     * The parameter shadows the field, hence the explicit this. on every access.
     */
    public void addDepartments(List<NSDepartmentInfo> departmentInfoList) {
        if (this.departmentInfoList == null) {
            this.departmentInfoList = new ArrayList<>();
        }

        if (departmentInfoList != null && departmentInfoList.size() > 0) {
            this.departmentInfoList.addAll(departmentInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all member state with the given references, no copy; the sets may be null, which
     * initMemberOption and toggleMemberOption handle.
     */
    public void setData(List<NSMemberInfo> memberList, String text, Set<NSMemberInfo> selectedMemberSet, List<NSGetMemberRspInfo> excludedMemberList) {
        mMemberInfoList = memberList;
        mMembersSearched = selectedMemberSet;
        mMemberListFromIm = excludedMemberList;
        mTextSearched = text;
        notifyDataSetChanged();
    }

    public void setDepartments(List<NSDepartmentInfo> departmentInfoList, String text, Set<NSDepartmentInfo> selectedDepartments) {
        this.departmentInfoList = departmentInfoList;
        if (this.departmentInfoList != null && this.departmentInfoList.size() > 0){
            if (NSContactSelectFragment.sIgnoredDepartments != null){
                // removeAll runs on the list that was passed in, so ignored departments are
                // dropped from the caller's list as well.
                this.departmentInfoList.removeAll(NSContactSelectFragment.sIgnoredDepartments);
            }
        }
        mTextSearched = text;
        departmentInfoSet = selectedDepartments;
        notifyDataSetChanged();
    }

    /**
     * Only read by toggleDepartmentOption and the default error text.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setErrorMsg(String msg) {
        errorMsg = msg;
    }

    public void setAdminMode(boolean adminMode) {
        isAdminMode = adminMode;
    }

    /**
     * Rebinds every row so check icons follow the new selection.
     */
    public void setMembersSearched(Set<NSMemberInfo> mMembersSearched) {
        this.mMembersSearched = mMembersSearched;
        notifyDataSetChanged();
    }

    /**
     * 搜索模式下全为普通item
     */
    @Override
    public int getItemViewType(int position) {
        // Search results have no header rows, so every position uses the same view type.
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves members and departments; onBindViewHolder shows one part and hides the
        // other.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_item_contact_searched,
                parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }


        // Only sets the alpha background when the watermark policy is on; nothing resets it
        // otherwise.
        if (NSGlobalSet.getLoginInfo().getPolicies() != null && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
            holder.itemView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
        }


            final ContactHolder contactHolder = (ContactHolder) holder;
            NSMemberInfo memberInfo = null;
            NSDepartmentInfo departmentInfo = null;
            // Department modes read departmentInfoList at this position; all other modes read
            // mMemberInfoList.
            if (mOption == OPTION.SINGLE_DEPARTMENT || mOption == OPTION.MULTIPLE_DEPARTMENT) {
                contactHolder.memberLayout.setVisibility(View.GONE);
                contactHolder.departmentLayout.setVisibility(View.VISIBLE);
                departmentInfo = departmentInfoList.get(position);
                contactHolder.mIvOption.setVisibility(View.VISIBLE);
                contactHolder.departmentNameView.setText(departmentInfo.getDepartmentName());
                // Initials of the name are passed with the stored pinyin so a query typed as
                // initials also highlights the name.
                String departmentNamePinYin = NSPinYinUtil.getPinYinHeadChar(departmentInfo.getDepartmentName());
                NSColorUtils.highlightWithPinyin(mTextSearched,
                        departmentInfo.getDepartmentName(),
                        departmentNamePinYin,
                        departmentInfo.getPinYin(),
                        departmentInfo.getPinYinDescription(),
                        NSColorUtils.getHighlightColor(contactHolder.itemView.getContext()),
                        contactHolder.departmentNameView);
            } else{
                contactHolder.memberLayout.setVisibility(View.VISIBLE);
                contactHolder.departmentLayout.setVisibility(View.GONE);
                memberInfo = mMemberInfoList.get(position);
                Context context = holder.itemView.getContext();

                // This account value uses the alternate row with a fixed icon and no phone or
                // department line.
                if (memberInfo.getImAccount() == 9999L) {
                    //文件传输助手
                    contactHolder.mPortraitLayout.setImageSource(R.drawable.ns_ic_transfer_file);
                    contactHolder.fileTransferView.setText(memberInfo.getUsername());
                    NSColorUtils.highlightWithPinyin(mTextSearched,
                            memberInfo.getUsername(),
                            memberInfo.getJianPin(),
                            memberInfo.getQuanPin(),
                            memberInfo.getPinyindesc(),
                            NSColorUtils.getHighlightColor(contactHolder.itemView.getContext()),
                            contactHolder.fileTransferView);
                    contactHolder.normalMemberLayout.setVisibility(View.GONE);
                    contactHolder.fileTransferLayout.setVisibility(View.VISIBLE);

                } else {
                    String photoId = memberInfo.getPhotoId();
                    // The stored photo id is turned into a URL before the portrait layout loads
                    // it.
                    photoId = NSConstants.getPhotoUrlByPhotoId(photoId);
                    contactHolder.mPortraitLayout.setData(memberInfo.getJianPin(), memberInfo.getUsername(), photoId);
                    contactHolder.mTvContactName.setText(memberInfo.getUsername());
                    // The department path arrives with @ separators and is shown with slashes
                    // instead.
                    contactHolder.mTvDepartmentName.setText(NSStringUtil.replaceAtWithSlash(memberInfo.getDepartmentFullName()));
                    NSColorUtils.highlightWithPinyin(mTextSearched,
                            memberInfo.getUsername(),
                            memberInfo.getJianPin(),
                            memberInfo.getQuanPin(),
                            memberInfo.getPinyindesc(),
                            NSColorUtils.getHighlightColor(contactHolder.itemView.getContext()),
                            contactHolder.mTvContactName);

                    if (memberInfo.showPhone()) {
                        NSColorUtils.highlight(mTextSearched, memberInfo.getTelephone(), NSColorUtils.getHighlightColor(context), contactHolder.mTvMobilePhone);
                    } else {
                        // Cleared explicitly so a recycled row does not keep the previous member's
                        // phone number.
                        contactHolder.mTvMobilePhone.setText("");
                    }
                    contactHolder.normalMemberLayout.setVisibility(View.VISIBLE);
                    contactHolder.fileTransferLayout.setVisibility(View.GONE);
                }
            }

            // Icon is set from the selection first, then overridden below if the row is locked.
            if (mOption == OPTION.MULTIPLE_CHOICE) { // 多选模式
                initMemberOption(contactHolder, memberInfo);
                boolean isExcluded = false;
                if (mMemberListFromIm != null && mMemberListFromIm.size() > 0) {
                    for (NSGetMemberRspInfo excludedMember : mMemberListFromIm) {
                        // memberInfo is null only in department modes, which never reach this
                        // branch; the check just guards the comparison.
                        if (memberInfo != null && memberInfo.getImAccount() == excludedMember.getImAccount()) {
                            isExcluded = true;
                            break;
                        }
                    }
                }
                if (isExcluded) {
                    contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected_only_read);
                    holder.itemView.setEnabled(false);
                } else {
                    // A locked excluded member wins over the admin check because this runs only
                    // when not excluded.
                    if (isAdminMode && NSContactUtil.isAdmin(memberInfo)) {
                        contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_disable_selected);
                        holder.itemView.setEnabled(false);
                    } else {
                        // Re-enabled explicitly since recycled rows may have been disabled for a
                        // previous item.
                        holder.itemView.setEnabled(true);
                    }
                }
            } else if (mOption == OPTION.SINGLE_DEPARTMENT || mOption == OPTION.MULTIPLE_DEPARTMENT) {
                initDepartmentOption(contactHolder, departmentInfo);
                boolean isOnlyRead = false;
                // The read-only set is static in NSContactSelectFragment, so it is shared by every
                // adapter instance; equals decides the match.
                if (NSContactSelectFragment.sOnlyReadDepartments != null && NSContactSelectFragment.sOnlyReadDepartments.size() > 0) {
                    for (NSDepartmentInfo selected : NSContactSelectFragment.sOnlyReadDepartments) {
                        if (departmentInfo != null && departmentInfo.equals(selected)) {
                            isOnlyRead = true;
                            break;
                        }
                    }
                }
                if (isOnlyRead) {
                    contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected_only_read);
                    holder.itemView.setEnabled(false);
                } else {
                    holder.itemView.setEnabled(true);
                }
            }
            // Final copies let the click listener capture this row's item.
            final NSMemberInfo finalMemberInfo = memberInfo;
            final NSDepartmentInfo finalDepartmentInfo = departmentInfo;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from member selection; for department rows the department set
                    // overrides it, since finalMemberInfo is then null.
                    boolean selected = ((mMembersSearched != null) && (mMembersSearched.contains(finalMemberInfo)));
                    if (departmentInfoSet != null && finalDepartmentInfo != null){
                        selected = departmentInfoSet.contains(finalDepartmentInfo);
                    }
                    if (mOption == OPTION.MULTIPLE_CHOICE) {
                        toggleMemberOption(contactHolder, finalMemberInfo, selected);
                    } else if (mOption == OPTION.SINGLE_DEPARTMENT || mOption == OPTION.MULTIPLE_DEPARTMENT) {
                        toggleDepartmentOption(contactHolder, finalDepartmentInfo, selected);
                    }
                    // Re-read after the toggle, so department callbacks get the new state; e.g.
                    // with max 3 and 3 selected, the toggle refuses and this stays false.
                    if (departmentInfoSet != null && finalDepartmentInfo != null){
                        selected = departmentInfoSet.contains(finalDepartmentInfo);
                    }

                    if (mOnItemClickListener != null) {
                        if (mOption == OPTION.SINGLE_DEPARTMENT || mOption == OPTION.MULTIPLE_DEPARTMENT) {
                            mOnItemClickListener.onDepartmentClicked(finalDepartmentInfo, selected);
                        } else {
                            // Members report the inverse of the state before the click: a member
                            // not in the set gives selected false, the toggle adds it, and the
                            // listener gets true.
                            mOnItemClickListener.onMemberClicked(finalMemberInfo, !selected);
                        }
                    }
                }
            });

            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemTouched();
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after onItemTouched.
                    return false;
                }
            });

    }

    /**
     * A null selection set means nothing is selected, so every row shows the empty icon.
     */
    private void initMemberOption(ContactHolder holder, NSMemberInfo memberInfo) {
        if (mMembersSearched == null) {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            return;
        }

        if (mMembersSearched.contains(memberInfo)) {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
        } else {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
        }
    }

    /**
     * Updates the icon and the shared set in place without rebinding, except when another row's
     * icon must change.
     */
    private void toggleMemberOption(ContactHolder contactHolder, NSMemberInfo memberInfo, boolean selected) {
        if (mMembersSearched == null) {
            mMembersSearched = new HashSet<>();
        }

        if (selected) {
            contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            mMembersSearched.remove(memberInfo);
        } else {
            if (mOption == OPTION.SINGLE_CHOICE) { // 单选
                // Read before clear(), while the set still holds the previous choice.
                int previousSelectedPosition = getPreviousMemberPosition();
                mMembersSearched.clear();
                mMembersSearched.add(memberInfo);
                contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
                // A result of -1 means no earlier choice is in the list, so nothing else is
                // redrawn.
                if (previousSelectedPosition > 0) {
                    notifyItemChanged(previousSelectedPosition);
                }
            } else {
                contactHolder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
                mMembersSearched.add(memberInfo);
            }
        }
    }

    /**
     * Checks only the first member the set iterates over, because of the break; returns its list
     * index plus one, or -1 when either collection is empty or that member is not listed.
     */
    private int getPreviousMemberPosition() {
        if (mMembersSearched == null || mMembersSearched.size() == 0) {
            return -1;
        }
        if (mMemberInfoList == null || mMemberInfoList.size() == 0) {
            return -1;
        }
        for (NSMemberInfo memberInfo : mMembersSearched) {
            int position = mMemberInfoList.indexOf(memberInfo);
            if (position >= 0) {
                return position + 1;
            }
            break;
        }
        return -1;
    }


    /**
     * Same icon rules as initMemberOption, applied to departmentInfoSet.
     */
    private void initDepartmentOption(ContactHolder holder, NSDepartmentInfo departmentInfo) {
        if (departmentInfoSet == null) {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            return;
        }

        if (departmentInfoSet.contains(departmentInfo)) {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
        } else {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
        }
    }

    /**
     * Handles deselect, single replace, and bounded multi-select; a refused add leaves the set and
     * icon unchanged.
     */
    private void toggleDepartmentOption(ContactHolder holder, NSDepartmentInfo departmentInfo, boolean selected) {
        if (departmentInfoSet == null) {
            departmentInfoSet = new HashSet<>();
        }

        if (selected) {
            holder.mIvOption.setImageResource(R.drawable.ns_ic_deselected);
            departmentInfoSet.remove(departmentInfo);
        } else {
            if (mOption == OPTION.SINGLE_DEPARTMENT) { // 单选
                departmentInfoSet.clear();
                departmentInfoSet.add(departmentInfo);
                // The whole list is redrawn because the previously selected department's icon must
                // turn off too.
                notifyDataSetChanged();
            } else if (mOption == OPTION.MULTIPLE_DEPARTMENT) {
                // 检测是否大于最大值
                if (departmentInfoSet.size() + 1 > max) {
                    // Example: max 3 with 3 selected gives 4 > 3, so the toast shows and the
                    // department is not added.
                    showErrorMessage(holder.itemView.getContext());
                    return;
                }
                departmentInfoSet.add(departmentInfo);
                holder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
            } else {
                departmentInfoSet.add(departmentInfo);
                holder.mIvOption.setImageResource(R.drawable.ns_ic_selected);
            }
        }
    }

    private void showErrorMessage(Context context) {
        // The default text is formatted with max; a non-empty errorMsg from setErrorMsg replaces
        // it.
        String message = context.getString(R.string.ns_contact_hint_too_many_people, max);
        if (!TextUtils.isEmpty(errorMsg)) {
            message = errorMsg;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // Members win whenever any are present; departments count only when the member list is
        // null or empty.
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            return mMemberInfoList.size();
        }
        if (departmentInfoList != null) {
            return departmentInfoList.size();
        }
        return 0;
    }

    /**
     * DISPLAY and SINGLE_CHOICE show no option icon and make clicks change no selection here;
     * clicks are still reported as member clicks.
     */
    public enum OPTION {
        DISPLAY, SINGLE_CHOICE, MULTIPLE_CHOICE, SINGLE_DEPARTMENT, MULTIPLE_DEPARTMENT
    }

    /**
     * onItemTouched fires on every touch of a row, before any click is decided.
     */
    public interface OnItemClickListener {
        void onItemTouched();

        /**
         * isSelected is the member's state after the click in MULTIPLE_CHOICE mode.
         */
        void onMemberClicked(NSMemberInfo memberInfo, boolean isSelected);

        void onDepartmentClicked(NSDepartmentInfo departmentInfo, boolean isSelected);
    }

    /**
     * Inner class so the constructor can read the adapter's mOption.
     */
    class ContactHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_option)
        ImageView mIvOption;
        @BindView(R2.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;
        @BindView(R2.id.tv_contact_name)
        TextView mTvContactName;
        @BindView(R2.id.tv_mobile_phone)
        TextView mTvMobilePhone;
        @BindView(R2.id.tv_department_name)
        TextView mTvDepartmentName;
        @BindView(R2.id.member_layout)
        RelativeLayout memberLayout;
        @BindView(R2.id.department_layout)
        RelativeLayout departmentLayout;
        @BindView(R2.id.department_name_view)
        TextView departmentNameView;
        @BindView(R2.id.normal_member_layout)
        LinearLayout normalMemberLayout;
        @BindView(R2.id.file_transfer_layout)
        LinearLayout fileTransferLayout;
        @BindView(R2.id.file_transfer_view)
        TextView fileTransferView;

        ContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Visibility is fixed once per holder; in department modes onBindViewHolder shows the
            // icon again on each bind.
            if (mOption != OPTION.MULTIPLE_CHOICE) {
                mIvOption.setVisibility(View.GONE);
            } else {
                mIvOption.setVisibility(View.VISIBLE);
            }
        }
    }
}
