package com.obvivex.appnest.moments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvivex.appnest.moments.model.NSBGGroup;
import com.obvivex.appnest.moments.widget.NSGridViewWithTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * The background images offered, one titled grid per group.
 */
public class NSBackgroundListAdapter extends RecyclerView.Adapter<NSBackgroundListAdapter.GroupHolder> {
    private Context mContext;
    private List<NSBGGroup> mGroups = new ArrayList<>();
    private NSGridViewWithTitle.GridViewAdapter.OnItemClickListener mOnItemClickListener;

    public NSBackgroundListAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(NSGridViewWithTitle.GridViewAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<NSBGGroup> groups) {
        mGroups = groups == null ? new ArrayList<NSBGGroup>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NSGridViewWithTitle gridView = new NSGridViewWithTitle(mContext);
        gridView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(gridView);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        holder.mGridView.setData(mGroups.get(position), mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        NSGridViewWithTitle mGridView;

        GroupHolder(NSGridViewWithTitle itemView) {
            super(itemView);
            mGridView = itemView;
        }
    }
}
