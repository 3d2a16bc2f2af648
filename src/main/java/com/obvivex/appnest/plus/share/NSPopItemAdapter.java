package com.obvivex.appnest.plus.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms of the one-key share picker, icon above label; a click reports the item's type
 * and its label.
 */
public class NSPopItemAdapter extends RecyclerView.Adapter<NSPopItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClicked(String type, String itemName);
    }

    private List<NSPopItem> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public void setData(List<NSPopItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_share_pop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NSPopItem item = data.get(position);
        final String itemName = holder.itemView.getContext().getString(item.getNameRes());
        holder.icon.setImageResource(item.getIconRes());
        holder.name.setText(itemName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClicked(item.getType(), itemName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ns_share_pop_item_icon);
            name = itemView.findViewById(R.id.ns_share_pop_item_name);
        }
    }
}
