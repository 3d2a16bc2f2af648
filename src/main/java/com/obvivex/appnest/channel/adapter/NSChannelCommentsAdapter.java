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
import com.obvivex.appnest.base.net.getcomments.bean.NSCommentList;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.channel.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Comments of a content: author photo and name, time and text.
 * addAll shows the rows it appends; the other list methods do not notify.
 */
public class NSChannelCommentsAdapter extends RecyclerView.Adapter<NSChannelCommentsAdapter.ViewHolder> {

    private Context mContext;
    private List<NSCommentList> mDataList = new ArrayList<>();

    public NSChannelCommentsAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    /**
     * Appends the rows and shows them (the pages that load more rely on it).
     */
    public void addAll(Collection<NSCommentList> list) {
        int start = mDataList.size();
        mDataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_channel_comments_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NSCommentList comment = mDataList.get(position);
        holder.name.setText(comment.getUsername());
        holder.time.setText(NSDateUtil.getTimebyLong(comment.getTimestamp()));
        holder.comment.setText(comment.getComment());
        Glide.with(mContext).load(NSConstants.getPhotoUrlByFileId(comment.getUserphoto()))
                .apply(NSImageUtil.requestOptionsPhotoIcon).into(holder.photo);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView name;
        TextView time;
        TextView comment;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.ns_channel_comments_item_photo);
            name = itemView.findViewById(R.id.ns_channel_comments_item_name);
            time = itemView.findViewById(R.id.ns_channel_comments_item_time);
            comment = itemView.findViewById(R.id.ns_channel_comments_item_comment);
        }
    }
}
