package com.obvivex.appnest.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.message.listener.NSOnChildClickListener;
import com.obvivex.appnest.message.listener.NSOnGroupClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list: each group G shows a header row (GVH) followed by its child rows (CVH).
 * Subclasses create and bind the holders and say how many children a group has.
 */
public abstract class NSGroupListRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    private final List<G> mGroups = new ArrayList<>();
    private String keyWord;
    private NSOnGroupClickListener onGroupClickListener;
    private NSOnChildClickListener onChildClickListener;

    public NSGroupListRecyclerAdapter(List<G> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    protected abstract int getChildCount(G group);

    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public void clearDatas() {
        mGroups.clear();
        notifyDataSetChanged();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void update(List<G> groups) {
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(NSOnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    public void setOnChildClickListener(NSOnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * {groupPosition, childPosition} of an adapter position; childPosition -1 = the group header.
     */
    public int[] getPositions(int adapterPosition) {
        int position = adapterPosition;
        for (int group = 0; group < mGroups.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = getChildCount(mGroups.get(group));
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : mGroups) {
            count += 1 + getChildCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositions(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] positions = getPositions(position);
        if (positions[1] < 0) {
            onBindGroupViewHolder((GVH) holder, positions[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGroupClickListener != null) {
                        onGroupClickListener.onGroupItemClick(v, positions[0]);
                    }
                }
            });
        } else {
            onBindChildViewHolder((CVH) holder, positions[0], positions[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(v, positions[0], positions[1]);
                    }
                }
            });
        }
    }
}
