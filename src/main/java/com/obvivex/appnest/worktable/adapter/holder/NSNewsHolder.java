package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSNewsItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;
import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

/**
 * A news row: the content's icon, title and channel name; a tap opens the content.
 */
public class NSNewsHolder extends NSWorktableVH {

    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_channel;

    public NSNewsHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
        iv_icon = itemView.findViewById(R.id.ns_worktable_news_icon);
        tv_title = itemView.findViewById(R.id.ns_worktable_news_title);
        tv_channel = itemView.findViewById(R.id.ns_worktable_news_channel);
    }

    @Override
    public void bindView(NSWorktableItem worktableItem, int pos) {
        final NSNewsItem item = (NSNewsItem) worktableItem;
        NSGetTemplateRsp.NewsData data = item.getNewsItem().data;
        if (data != null) {
            tv_title.setText(data.message_title);
            tv_channel.setText(data.channel_name);
            Glide.with(iv_icon.getContext())
                    .load(NSDownloadManager.getDownloadBaseUrl() + data.message_icon_id)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else {
            tv_title.setText("");
            tv_channel.setText("");
            iv_icon.setImageDrawable(null);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getActionListener() != null) {
                    adapter.getActionListener().onNewsClick(item);
                }
            }
        });
    }
}
