/*
 * Backs a RecyclerView list of chat sessions that the user picks from, optionally with checkboxes.
 * The adapter keeps its own list of SessionItem wrappers around thread records. Each row's holder
 * shows either a group avatar or a single-chat portrait plus a resolved name, and a tap forwards
 * that row's item to the listener without changing its selection. Multi mode only decides whether
 * checkboxes are shown, and it clears every selection when it is switched off. Selection flags
 * live on the SessionItem objects and change only through setSelected.
 */
package com.obvivex.appnest.message.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.util.NSImImageUtils;
import com.obvivex.appnest.message.view.NSGroupAvatarView;

import java.util.ArrayList;
import java.util.List;

public class NSSessionSelectAdapter extends RecyclerView.Adapter<NSSessionSelectAdapter.ItemViewHolder> {

    /**
     * setData copies caller lists into this one and getData copies out of it, so no outside list
     * is held or handed out. The SessionItem objects inside are shared, not copied.
     */
    private List<SessionItem> data = new ArrayList<SessionItem>();

    private OnSessionSelectedListener listener;

    private boolean multiMode;

    /**
     * A null argument just empties the list. The whole list is redrawn because nothing here diffs
     * old and new items.
     */
    public void setData(List<SessionItem> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<SessionItem> getData() {
        return new ArrayList<SessionItem>(data);
    }

    /**
     * Acts only on a real change. Turning the mode off resets every item's flag, so re-entering
     * multi mode starts with nothing checked.
     */
    public void setMultiModeEnabled(boolean multiMode) {
        if (this.multiMode != multiMode) {
            this.multiMode = multiMode;
            if (!multiMode) {
                for (SessionItem item : data) {
                    item.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    public boolean isMultiModeEnabled() {
        return multiMode;
    }

    /**
     * Matches on session id, clears only the first match and redraws every row. A null argument or
     * no match does nothing. Each item must hold a non-null thread record, or this loop throws.
     */
    public void unselectItem(NSIThreadInfo threadInfo) {
        if (threadInfo == null) {
            return;
        }
        for (SessionItem item : data) {
            if (item.getThreadInfo().getThread_sessionId() == threadInfo.getThread_sessionId()) {
                item.setSelected(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindView(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setListener(OnSessionSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Not static, because binding reads the adapter's multiMode and a tap reads its listener.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NSGroupAvatarView groupAvatarView;
        private NSPortraitLayout chatAvatarView;
        private TextView sessionNameView;
        private CheckBox checkBox;
        /**
         * The item last bound here. The click handler reads it because a recycled holder is
         * rebound to other items.
         */
        private SessionItem currentItem;

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_im_session_select_item, parent, false));
            groupAvatarView = itemView.findViewById(R.id.group_avatar);
            chatAvatarView = itemView.findViewById(R.id.chat_avatar);
            sessionNameView = itemView.findViewById(R.id.session_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            itemView.setOnClickListener(this);
        }

        /**
         * In single mode the checkbox is only hidden, so its checked state is left as the last
         * bind set it.
         */
        void bindView(SessionItem data) {
            if (multiMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.selected);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            currentItem=data;
            NSIThreadInfo info = data.getThreadInfo();

            //名称
            String chatName = getSessionName(info);
            sessionNameView.setText(chatName);

            //头像
            if (info.getSessionType() == 1) {//群
                // Session type 1 shows the group avatar view keyed by session id; every other type
                // shows the portrait view.
                chatAvatarView.setVisibility(View.GONE);
                groupAvatarView.setVisibility(View.VISIBLE);
                groupAvatarView.setAvatarUrls(info.getThread_sessionId());
            } else {//单聊
                groupAvatarView.setVisibility(View.GONE);
                chatAvatarView.setVisibility(View.VISIBLE);
                // Session id 9999 gets the fixed ns_ic_transfer_file drawable instead of a photo
                // URL built from the id.
                if (info.getThread_sessionId() == 9999) {
                    chatAvatarView.setImageSource(R.drawable.ns_ic_transfer_file);
                } else {
                    final String head_photo = NSImImageUtils.getPhotoUrl(info.getThread_sessionId());
                    chatAvatarView.setData(NSPinYinUtil.getPinYinHeadChar(info.getSessionName()), info.getSessionName(), head_photo);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // A tap only reports the bound item; neither selected nor the checkbox changes here,
            // so the listener decides what the tap does.
            if (currentItem != null) {
                if (listener != null) {
                    listener.onSelected(currentItem);
                }
            }
        }

        /**
         * Returns the thread's own name unless it is an empty group name. In that case a non-empty
         * display name from the local group table is written back into the thread record, so later
         * binds of the same record skip the query. When nothing is found, the empty name is
         * returned as is.
         */
        private String getSessionName(NSIThreadInfo threadInfo) {
            //群名称为空时先查询本地群信息，如果本地群信息存在的情况下，直接设置名字
            if (NSIMStringUtils.isEmpty(threadInfo.getSessionName()) && threadInfo.getSessionType() == 1) {
                NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(threadInfo.getThread_sessionId());
                if (groupInfo != null) {
                    String sessionName = groupInfo.getDisplayName();
                    if (NSIMStringUtils.areNotEmpty(sessionName)) {
                        threadInfo.setSessionName(sessionName);
                    }
                }
            }
            return threadInfo.getSessionName();
        }
    }

    public interface OnSessionSelectedListener {

        void onSelected(SessionItem item);
    }

    /**
     * Pairs a thread record with a selected flag that starts out false.
     */
    public static class SessionItem {

        private boolean selected;

        private NSIThreadInfo threadInfo;

        public SessionItem(NSIThreadInfo threadInfo) {
            this.threadInfo = threadInfo;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public NSIThreadInfo getThreadInfo() {
            return threadInfo;
        }
    }
}
