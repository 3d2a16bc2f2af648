package com.obvivex.appnest.calendar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appnest.calendar.R;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessage;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSDateUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar assistant's message feed, oldest first. Pulling to the top asks the parent for
 * the next (older) page; a tap opens the agenda detail by agendaid and appcode.
 */
public class NSCalendarAssistantStatusViewPagerFragment extends Fragment {

    private NSCalendarAssistantFragment parentFrame;
    private RecyclerView recyclerView;
    private final List<NSAgendaMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public void setParentFrame(NSCalendarAssistantFragment parentFrame) {
        this.parentFrame = parentFrame;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_calendar_assistant_status_fragment, container, false);
        recyclerView = view.findViewById(R.id.ns_calendar_assistant_status_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(-1) && parentFrame != null) {
                    parentFrame.refreshStatus();
                }
            }
        });
        scrollToBottom();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
    }

    /**
     * Shows the first page (the newest messages), scrolled to the newest.
     */
    public void refreshData(List<NSAgendaMessage> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Puts an older page above the shown messages.
     */
    public void addData(List<NSAgendaMessage> list) {
        messages.addAll(0, list);
        adapter.notifyItemRangeInserted(0, list.size());
    }

    private void scrollToBottom() {
        if (recyclerView != null && messages.size() > 0) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void openAgenda(NSAgendaMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("agendaid", message.getAgendaid());
            json.put("appcode", message.getAgendaconent().getAppcode());
        } catch (JSONException e) {
            return;
        }
        NSBaseBundleInfo bundleInfo = new NSBaseBundleInfo();
        bundleInfo.param = json.toString();
        NSRouter.navigateToFragment("/calendar/appnest/detail/fragment", bundleInfo);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ns_calendar_assistant_status_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final NSAgendaMessage message = messages.get(position);
            holder.time.setText(NSDateUtil.getTimebyLong(message.getTimestamp()));
            holder.title.setText(message.getTitle());
            holder.app.setText(message.getCalendarAppInfo() == null ? "" : message.getCalendarAppInfo().getAppname());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAgenda(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        TextView app;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.ns_calendar_assistant_status_item_time);
            title = itemView.findViewById(R.id.ns_calendar_assistant_status_item_title);
            app = itemView.findViewById(R.id.ns_calendar_assistant_status_item_app);
        }
    }
}
