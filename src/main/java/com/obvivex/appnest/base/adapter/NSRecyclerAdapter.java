package com.obvivex.appnest.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvivex.appnest.base.holder.NSBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are NSBaseViewHolders: subclasses build the holder, and each row is bound
 * with the item at its position.
 */
public abstract class NSRecyclerAdapter<T> extends RecyclerView.Adapter<NSBaseViewHolder> {

    protected Context mContext;

    protected List<T> mDataList = new ArrayList<>();

    public NSRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract NSBaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public NSBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NSBaseViewHolder holder = onCreateBaseViewHolder(parent, viewType);
        holder.onInitializeView();
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(NSBaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(List<T> list) {
        mDataList.addAll(list);
    }
}
