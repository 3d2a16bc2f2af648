package com.obvivex.appnest.message.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.view.NSGroupAvatarView;

/**
 * Group row of the group list: avatar and name, the search keyword highlighted.
 */
public class NSGroupViewHolder extends RecyclerView.ViewHolder {

    private final NSGroupAvatarView avatar;
    private final TextView name;
    private String keyword;

    public NSGroupViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.ns_im_group_list_item_avatar);
        name = itemView.findViewById(R.id.ns_im_group_list_item_name);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void update(NSGroupInfo groupInfo) {
        String groupName = groupInfo.getDisplayName() == null ? "" : groupInfo.getDisplayName();
        SpannableString text = new SpannableString(groupName);
        if (NSIMStringUtils.areNotEmpty(keyword)) {
            int begin = groupName.toLowerCase().indexOf(keyword.toLowerCase());
            if (begin >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#3C8AF4")), begin, begin + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        name.setText(text);
        avatar.setAvatarUrls(groupInfo.getGroupid());
    }
}
