package com.obvivex.appnest.message.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSThreadTableSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.listener.NSOnSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list of the message tab (secret = the secret-chat list), each row with its unread
 * messages. Observes its conversation table and reloads on every change; a long press offers pin / unpin and delete, which go to the
 * NSOnSwipeListener with the row's index in getDataList().
 */
public class NSSwipeMessageAdapter extends RecyclerView.Adapter<NSSwipeMessageAdapter.ViewHolder>
        implements NSThreadTableSqlManager.IConversationObserver {

    private final Activity mActivity;
    private final boolean isSecret;
    private final List<NSIThreadInfo> mDataList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View emptyView;
    private NSOnSwipeListener onDelListener;
    private NSOnItemViewClickListener onItemViewClickListener;

    public NSSwipeMessageAdapter(Activity activity, boolean isSecret) {
        this.mActivity = activity;
        this.isSecret = isSecret;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnDelListener(NSOnSwipeListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setOnItemViewClickListener(NSOnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public List getDataList() {
        return mDataList;
    }

    /**
     * Reloads the list from the conversation table; may be called from any thread.
     */
    @Override
    public void notifyChange() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyChange();
                }
            });
            return;
        }
        NSThreadTableSqlManager manager = isSecret ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance();
        mDataList.clear();
        mDataList.addAll(manager.getAllChatSessionList());
        if (emptyView != null) {
            emptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.ns_im_swipe_message_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NSIThreadInfo info = mDataList.get(position);
        holder.name.setText(info.getSessionName());
        holder.content.setText(info.getLastMessage());
        holder.time.setText(info.getTime() > 0 ? DateUtils.getRelativeTimeSpanString(info.getTime()) : "");
        holder.unread.setText(info.getUnreadCount() > 99 ? "99+" : String.valueOf(info.getUnreadCount()));
        holder.unread.setVisibility(info.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundColor(info.getIsTop() == 1 ? 0xFFF2F2F2 : 0xFFFFFFFF);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(info, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSwipeMenu(mDataList.indexOf(info), info);
                return true;
            }
        });
    }

    private void showSwipeMenu(final int dataIndex, final NSIThreadInfo info) {
        if (onDelListener == null || dataIndex < 0) {
            return;
        }
        String[] items = new String[]{
                mActivity.getString(info.getIsTop() == 1 ? R.string.im_cancelTopSession : R.string.im_topSession),
                mActivity.getString(R.string.im_delSession)};
        new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the list may have reloaded while the menu was open: the row's index now
                int index = indexOfSession(info.getThread_sessionId());
                if (index < 0) {
                    return;
                }
                if (which == 0) {
                    onDelListener.onTop(index);
                } else {
                    onDelListener.onDel(index);
                }
            }
        }).show();
    }

    private int indexOfSession(long sessionId) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getThread_sessionId() == sessionId) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        TextView time;
        TextView unread;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ns_im_swipe_message_name);
            content = itemView.findViewById(R.id.ns_im_swipe_message_content);
            time = itemView.findViewById(R.id.ns_im_swipe_message_time);
            unread = itemView.findViewById(R.id.ns_im_swipe_message_unread);
        }
    }
}
