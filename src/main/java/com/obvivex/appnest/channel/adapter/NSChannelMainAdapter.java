package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.event.NSCheckChannelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Subscribed channels: logo, name and, when opened from messages, the last message, its time and
 * the unread count; opened from contacts, the channel summary. A tap calls onItemClicked, which
 * posts NSCheckChannelEvent. The list methods do not notify; callers call notifyDataSetChanged.
 */
public class NSChannelMainAdapter extends RecyclerView.Adapter<NSChannelMainAdapter.ViewHolder> {

    private Context mContext;
    private List<NSChannelDetail> mDataList = new ArrayList<>();

    public NSChannelMainAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(Collection<NSChannelDetail> list) {
        mDataList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_channel_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NSChannelDetail detail = mDataList.get(position);
        holder.name.setText(detail.getChannelname());
        Glide.with(mContext).load(detail.getChannellogo()).apply(NSImageUtil.requestOptionsIcon).into(holder.logo);
        if (detail.getChannelShowType() == NSChannelDetailShowType.CHANNEL_SHOW_TYPE_CONTACT) {
            holder.message.setText(detail.getChannelsummary());
            holder.time.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
        } else {
            holder.message.setText(detail.getLastMessage());
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(detail.getLastMessageTime() > 0 ? NSDateUtil.getTimebyLong(detail.getLastMessageTime()) : "");
            if (detail.getNewMessageCount() > 0) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(detail.getNewMessageCount()));
            } else {
                holder.count.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position);
            }
        });
    }

    protected void onItemClicked(int position) {
        NSCheckChannelEvent event = new NSCheckChannelEvent();
        event.position = position;
        EventBus.getDefault().post(event);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView message;
        TextView time;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.ns_channel_main_item_logo);
            name = itemView.findViewById(R.id.ns_channel_main_item_name);
            message = itemView.findViewById(R.id.ns_channel_main_item_message);
            time = itemView.findViewById(R.id.ns_channel_main_item_time);
            count = itemView.findViewById(R.id.ns_channel_main_item_count);
        }
    }
}
