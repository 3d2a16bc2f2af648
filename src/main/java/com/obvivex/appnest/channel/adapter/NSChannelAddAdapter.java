package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.net.getchannellist.bean.NSChannel;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.router.NSRouter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Recommended channels: logo, name and summary. A tap opens the channel detail with the
 * enter button (enterShowType 1).
 * The list methods do not notify; callers call notifyDataSetChanged.
 */
public class NSChannelAddAdapter extends RecyclerView.Adapter<NSChannelAddAdapter.ViewHolder> {

    private Context mContext;
    private List<NSChannel> mDataList = new ArrayList<>();

    public NSChannelAddAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(Collection<NSChannel> list) {
        mDataList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_channel_add_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NSChannel channel = mDataList.get(position);
        holder.name.setText(channel.getChannelname());
        holder.summary.setText(channel.getChannelsummary());
        Glide.with(mContext).load(channel.getChannellogo()).apply(NSImageUtil.requestOptionsIcon).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSChannelDetail detail = new NSChannelDetail();
                detail.copyByChannel(channel);
                detail.setEnterShowType(1);
                NSRouter.navigateToFragment("/channel/appnest/channel/detail/fragment", detail, NSRouter.OpenTarget._SELF);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;
        TextView summary;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.ns_channel_add_item_logo);
            name = itemView.findViewById(R.id.ns_channel_add_item_name);
            summary = itemView.findViewById(R.id.ns_channel_add_item_summary);
        }
    }
}
