package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.event.NSCheckToDoInfoEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * To-dos: app name, time, title, content and an unread mark. A tap calls onItemClicked, which
 * posts NSCheckToDoInfoEvent. The list methods do not notify, except replace.
 */
public class NSToDoMainAdapter extends RecyclerView.Adapter<NSToDoMainAdapter.ViewHolder> {

    private Context mContext;
    private List<NSToDoInfo> mDataList = new ArrayList<>();

    public NSToDoMainAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(Collection<NSToDoInfo> list) {
        mDataList.addAll(list);
    }

    public void insert(List<NSToDoInfo> list, int position) {
        mDataList.addAll(position, list);
    }

    /**
     * Puts the row at position in place of the old one and redraws that row.
     */
    public void replace(NSToDoInfo toDoInfo, int position) {
        mDataList.set(position, toDoInfo);
        notifyItemChanged(position);
    }

    protected void onItemClicked(int position) {
        NSCheckToDoInfoEvent event = new NSCheckToDoInfoEvent();
        event.position = position;
        EventBus.getDefault().post(event);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_todo_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NSToDoInfo info = mDataList.get(position);
        holder.appName.setText(info.getAppname());
        holder.time.setText(NSDateUtil.getTimebyLong(info.getCreatetime()));
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getContent());
        holder.unread.setVisibility(info.getIsread() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        TextView time;
        TextView title;
        TextView content;
        View unread;

        ViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.ns_todo_main_item_appname);
            time = itemView.findViewById(R.id.ns_todo_main_item_time);
            title = itemView.findViewById(R.id.ns_todo_main_item_title);
            content = itemView.findViewById(R.id.ns_todo_main_item_content);
            unread = itemView.findViewById(R.id.ns_todo_main_item_unread);
        }
    }
}
