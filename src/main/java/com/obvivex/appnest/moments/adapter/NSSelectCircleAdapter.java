package com.obvivex.appnest.moments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.moments.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per circle (its name); a tap hands the circle to the listener.
 */
public class NSSelectCircleAdapter extends RecyclerView.Adapter<NSSelectCircleAdapter.ItemHolder> {

    private List<NSCircleInfo> mCircleList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onCircleClicked(NSCircleInfo circleInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<NSCircleInfo> circleList) {
        mCircleList.clear();
        if (circleList != null) {
            mCircleList.addAll(circleList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_item_select_circle, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final NSCircleInfo circleInfo = mCircleList.get(position);
        holder.mCircleNameText.setText(circleInfo.getCircleName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCircleClicked(circleInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCircleList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mCircleNameText;

        ItemHolder(View itemView) {
            super(itemView);
            mCircleNameText = itemView.findViewById(R.id.circle_name_text);
        }
    }
}
