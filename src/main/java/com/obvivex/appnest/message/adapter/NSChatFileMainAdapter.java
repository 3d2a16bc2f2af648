package com.obvivex.appnest.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * File messages of a chat (chat files page and its search): file name, with the search keyword
 * highlighted, and the send time.
 */
public class NSChatFileMainAdapter extends RecyclerView.Adapter<NSChatFileMainAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<NSIMCommNormalMessage> mDataList = new ArrayList<>();
    private NSOnItemViewClickListener onItemViewClickListener;

    public NSChatFileMainAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(List<NSIMCommNormalMessage> messages) {
        if (messages != null) {
            mDataList.addAll(messages);
        }
    }

    public void setOnItemViewClickListener(NSOnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.ns_im_chat_file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NSIMCommNormalMessage message = mDataList.get(position);
        String fileName = message.getFilename() == null ? "" : message.getFilename();
        SpannableString name = new SpannableString(fileName);
        String keyWord = message.getKeyWord();
        if (NSIMStringUtils.areNotEmpty(keyWord)) {
            int begin = fileName.toLowerCase().indexOf(keyWord.toLowerCase());
            if (begin >= 0) {
                name.setSpan(new ForegroundColorSpan(Color.parseColor("#3C8AF4")), begin, begin + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.name.setText(name);
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(message, v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ns_im_chat_file_item_name);
            time = itemView.findViewById(R.id.ns_im_chat_file_item_time);
        }
    }
}
