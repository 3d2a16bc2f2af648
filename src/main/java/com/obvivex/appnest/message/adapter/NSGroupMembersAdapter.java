package com.obvivex.appnest.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.util.NSImImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group member rows (photo, name with the search keyword highlighted); used by the member list,
 * the owner transfer / admin list (fromType of NSGroupBundleInfo) and the @-mention picker.
 */
public class NSGroupMembersAdapter extends RecyclerView.Adapter<NSGroupMembersAdapter.ViewHolder> {

    protected final Activity mActivity;
    protected final int fromType;
    protected final List<NSGroupMembersInfo> mDataList = new ArrayList<>();
    private NSOnItemViewClickListener onItemViewClickListener;

    public NSGroupMembersAdapter(Activity activity, int fromType) {
        this.mActivity = activity;
        this.fromType = fromType;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(List<NSGroupMembersInfo> members) {
        if (members != null) {
            mDataList.addAll(members);
        }
    }

    public void setOnItemViewClickListener(NSOnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.ns_im_group_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NSGroupMembersInfo info = mDataList.get(position);
        String userName = info.getUsername() == null ? "" : info.getUsername();
        SpannableString name = new SpannableString(userName);
        String keyWord = info.getKeyWord();
        if (NSIMStringUtils.areNotEmpty(keyWord)) {
            int begin = userName.toLowerCase().indexOf(keyWord.toLowerCase());
            if (begin >= 0) {
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#3C8AF4")), begin, begin + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.name.setText(name);
        holder.portrait.setData(info.getShortName(), userName, NSImImageUtils.getPhotoUrl(info.getMemberid()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(info, v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NSPortraitLayout portrait;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.ns_im_group_member_item_portrait);
            name = itemView.findViewById(R.id.ns_im_group_member_item_name);
        }
    }
}
