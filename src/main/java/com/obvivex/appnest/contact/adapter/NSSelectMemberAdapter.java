package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

import java.util.List;
import java.util.Set;

/**
 * 邀请入会成员列表: one row per member with a tick. The user himself (meUid) is always in and
 * read-only; the ticked members go into the selected set given in setData, at most maxUsers
 * people counting the user (no cap when maxUsers is 0).
 */
public class NSSelectMemberAdapter extends RecyclerView.Adapter<NSSelectMemberAdapter.ItemViewHolder> {

    private Context mContext;
    private List<NSGetMemberRspInfo> mMemberList;
    private long mMeUid;
    private Set<NSGetMemberRspInfo> mSelectedMemberSet;
    private int mMaxUsers;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemTouched();

        void onItemCountChanged(int count);
    }

    public NSSelectMemberAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<NSGetMemberRspInfo> memberList, long meUid, Set<NSGetMemberRspInfo> selectedMemberSet, int maxUsers) {
        mMemberList = memberList;
        mMeUid = meUid;
        mSelectedMemberSet = selectedMemberSet;
        mMaxUsers = maxUsers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_contact_item_delete_member, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        final NSGetMemberRspInfo memberInfo = mMemberList.get(position);
        holder.mUsernameText.setText(memberInfo.getUsername());
        holder.mPortraitLayout.setData(memberInfo.getJianPin(), memberInfo.getUsername(),
                NSConstants.getPhotoUrlByAccountId(memberInfo.getImAccount() + ""));
        if (memberInfo.getImAccount() == mMeUid) {
            holder.mOptionIcon.setImageResource(R.drawable.ns_ic_selected_only_read);
            holder.itemView.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.mOptionIcon.setImageResource(mSelectedMemberSet.contains(memberInfo)
                    ? R.drawable.ns_ic_selected : R.drawable.ns_ic_deselected);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedMemberSet.contains(memberInfo)) {
                    mSelectedMemberSet.remove(memberInfo);
                } else {
                    // The user himself counts as one of the maxUsers people.
                    if (mMaxUsers > 0 && mSelectedMemberSet.size() + 1 >= mMaxUsers) {
                        Toast.makeText(mContext, mContext.getString(R.string.ns_contact_hint_too_many_people, mMaxUsers),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mSelectedMemberSet.add(memberInfo);
                }
                notifyItemChanged(holder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemCountChanged(mSelectedMemberSet.size());
                }
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemTouched();
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMemberList == null ? 0 : mMemberList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView mOptionIcon;
        NSPortraitLayout mPortraitLayout;
        TextView mUsernameText;

        ItemViewHolder(View view) {
            super(view);
            mOptionIcon = view.findViewById(R.id.option_icon);
            mPortraitLayout = view.findViewById(R.id.portrait_layout);
            mUsernameText = view.findViewById(R.id.username_text);
        }
    }
}
