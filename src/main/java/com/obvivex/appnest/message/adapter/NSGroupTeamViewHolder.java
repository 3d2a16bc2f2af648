package com.obvivex.appnest.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.bean.group.NSGroupBean;

/**
 * Section title of the group list ("groups I manage" / "groups I joined") with its group count.
 */
public class NSGroupTeamViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private String keyword;

    public NSGroupTeamViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.ns_im_group_item_team_title_text);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void update(NSGroupBean groupBean) {
        title.setText(groupBean.getTitle() + " (" + groupBean.getGroupInfos().size() + ")");
    }
}
