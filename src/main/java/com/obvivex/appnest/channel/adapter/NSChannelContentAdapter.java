package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.util.NSChannelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Contents of one channel: time, cover image, title and summary; a tap opens the content.
 * addAll shows the rows it appends; the other list methods do not notify.
 */
public class NSChannelContentAdapter extends RecyclerView.Adapter<NSChannelContentAdapter.ViewHolder> {

    private Context mContext;
    private List<NSChannelContent> mDataList = new ArrayList<>();

    public NSChannelContentAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    /**
     * Appends the rows and shows them (the pages that load more rely on it).
     */
    public void addAll(Collection<NSChannelContent> list) {
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void insert(List<NSChannelContent> list, int position) {
        mDataList.addAll(position, list);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_channel_content_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NSChannelContent content = mDataList.get(position);
        holder.time.setText(NSDateUtil.getTimebyLong(content.getTimestamp()));
        holder.title.setText(content.getTitle());
        holder.summary.setText(content.getSummary());
        if (NSStringUtils.isEmpty(content.getImagecode())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(NSConstants.getPhotoUrlByFileId(content.getImagecode()))
                    .apply(NSImageUtil.requestOptionsIcon).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSChannelUtil.startContentFragment(mContext, content);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        ImageView image;
        TextView summary;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.ns_channel_content_item_time);
            title = itemView.findViewById(R.id.ns_channel_content_item_title);
            image = itemView.findViewById(R.id.ns_channel_content_item_image);
            summary = itemView.findViewById(R.id.ns_channel_content_item_summary);
        }
    }
}
