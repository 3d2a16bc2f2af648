package com.obvivex.appnest.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal panel of the sessions picked in multi-select mode; tapping one hands it to the
 * OnItemClickListener (which removes it).
 */
public class NSSessionSelectPanelAdapter extends RecyclerView.Adapter<NSSessionSelectPanelAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(NSIThreadInfo item);
    }

    private final List<NSIThreadInfo> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * A session already in the panel (same session id) is not added twice.
     */
    public void add(NSIThreadInfo threadInfo) {
        if (indexOf(threadInfo) < 0) {
            data.add(threadInfo);
            notifyDataSetChanged();
        }
    }

    public void remove(NSIThreadInfo threadInfo) {
        int index = indexOf(threadInfo);
        if (index >= 0) {
            data.remove(index);
            notifyDataSetChanged();
        }
    }

    private int indexOf(NSIThreadInfo threadInfo) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getThread_sessionId() == threadInfo.getThread_sessionId()) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<NSIThreadInfo> getData() {
        return new ArrayList<>(data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        chip.setPadding(padding, padding, padding, padding);
        chip.setTextColor(0xFF3C8AF4);
        chip.setMaxLines(1);
        return new ViewHolder(chip);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NSIThreadInfo item = data.get(position);
        ((TextView) holder.itemView).setText(item.getSessionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
