package com.obvivex.appnest.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of an NSRecyclerAdapter: inflates its layout into the parent, keeps the bound item and
 * its position, and hands a tap on the row to onItemViewClick with that item.
 */
public class NSBaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T mData;

    protected int mPosition;

    public NSBaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData, mPosition);
            }
        });
    }

    /**
     * Called by the adapter once the holder is built.
     */
    public void onInitializeView() {
    }

    public void setData(T data, int position) {
        mData = data;
        mPosition = position;
    }

    public void onItemViewClick(T data, int position) {
    }
}
