package com.obvivex.appnest.worktable.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.todo.NSToDoToWorkbenchEvent;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoDao;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.data.NSBannerModel;
import com.obvivex.appnest.worktable.adapter.data.NSDeskAppItem;
import com.obvivex.appnest.worktable.adapter.data.NSNewsItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;
import com.obvivex.appnest.worktable.adapter.holder.NSBannerHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSBroadcastHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSCategoryHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSDeskAppHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSDividerHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSNewsHolder;
import com.obvivex.appnest.worktable.adapter.holder.NSWorktableVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The worktable list: banner, broadcast, category titles, desk app tiles (one of four grid columns
 * each), news and dividers. Holds the desk edit mode (delete badges) and passes taps to the
 * ActionListener.
 */
public class NSWorktableItemAdapter extends RecyclerView.Adapter<NSWorktableVH> {

    public interface ActionListener {
        void onAppDelete(NSDeskAppItem nsAppItem);

        void onOpenApp(NSDeskAppItem nsAppItem);

        void onBannerClick(NSBannerModel bannerItem);

        void onBroadcastClick(String link);

        void onNewsClick(NSNewsItem newsItem);

        void onOpenAppstore(NSDeskAppItem nsAppItem);
    }

    private List<NSWorktableItem> items = new ArrayList<>();
    private ActionListener actionListener;
    private boolean deskAppEditMode;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setData(List<NSWorktableItem> items) {
        this.items = items;
        fillTodoNumbers();
    }

    public void remove(NSDeskAppItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean isDeskAppEditMode() {
        return deskAppEditMode;
    }

    public void setDeskAppEditMode(boolean deskAppEditMode) {
        this.deskAppEditMode = deskAppEditMode;
        notifyDataSetChanged();
    }

    /**
     * A desk app tile takes one of the four columns, every other row the whole width.
     */
    public int getSpanSize(int position) {
        return items.get(position).getViewType() == NSWorktableItem.TYPE_DESK_APP ? 1 : 4;
    }

    /**
     * Redraws the tiles of the app the download task belongs to.
     */
    public void updateDownloadState(NSDownloadTask task) {
        String appid = task.nsDownloadItemInfo.appid;
        for (int i = 0; i < items.size(); i++) {
            NSWorktableItem item = items.get(i);
            if (item instanceof NSDeskAppItem
                    && ((NSDeskAppItem) item).getDeskApp().appid.equalsIgnoreCase(appid)) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * The to-do state changed: the badges are counted again from the unread to-dos.
     */
    public void updateAppTodoState(NSToDoToWorkbenchEvent event) {
        fillTodoNumbers();
        notifyDataSetChanged();
    }

    private void fillTodoNumbers() {
        Map<String, Integer> counts = new HashMap<>();
        for (NSToDoInfo toDoInfo : NSDBToDoInfoTools.getInstance().query(NSToDoInfoDao.Properties.Isread.eq(0))) {
            Integer count = counts.get(toDoInfo.getAppid());
            counts.put(toDoInfo.getAppid(), count == null ? 1 : count + 1);
        }
        for (NSWorktableItem item : items) {
            if (item instanceof NSDeskAppItem) {
                Integer count = counts.get(((NSDeskAppItem) item).getDeskApp().appid);
                ((NSDeskAppItem) item).getDeskApp().toDoNumber = count == null ? 0 : count;
            }
        }
    }

    public void onDestroy() {
        actionListener = null;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public NSWorktableVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case NSWorktableItem.TYPE_BANNER:
                return new NSBannerHolder(inflater.inflate(R.layout.ns_worktable_item_banner, parent, false), this);
            case NSWorktableItem.TYPE_BROADCAST:
                return new NSBroadcastHolder(inflater.inflate(R.layout.ns_worktable_item_broadcast, parent, false), this);
            case NSWorktableItem.TYPE_CATEGORY:
                return new NSCategoryHolder(inflater.inflate(R.layout.ns_worktable_item_category, parent, false), this);
            case NSWorktableItem.TYPE_DESK_APP:
                return new NSDeskAppHolder(inflater.inflate(R.layout.ns_worktable_item_deskapp, parent, false), this);
            case NSWorktableItem.TYPE_NEWS:
                return new NSNewsHolder(inflater.inflate(R.layout.ns_worktable_item_news, parent, false), this);
            default:
                View divider = inflater.inflate(R.layout.ns_worktable_item_divider, parent, false);
                return new NSDividerHolder(divider, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NSWorktableVH holder, int position) {
        holder.bindView(items.get(position), position);
    }
}
