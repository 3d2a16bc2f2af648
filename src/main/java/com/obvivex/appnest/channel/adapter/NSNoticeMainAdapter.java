package com.obvivex.appnest.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.channel.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Notices: time, title, content and an unread mark; a tap opens the notice detail.
 * clear/addAll/insert do not notify (callers call notifyDataSetChanged); replace redraws its row.
 */
public class NSNoticeMainAdapter extends RecyclerView.Adapter<NSNoticeMainAdapter.ViewHolder> {

    private Context mContext;
    private List<NSNoticeInfo> mDataList = new ArrayList<>();

    public NSNoticeMainAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(Collection<NSNoticeInfo> list) {
        mDataList.addAll(list);
    }

    public void insert(List<NSNoticeInfo> list, int position) {
        mDataList.addAll(position, list);
    }

    public void replace(NSNoticeInfo noticeInfo, int position) {
        mDataList.set(position, noticeInfo);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_notice_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NSNoticeInfo noticeInfo = mDataList.get(position);
        holder.time.setText(NSDateUtil.getTimebyLong(noticeInfo.getNoticetime()));
        holder.title.setText(noticeInfo.getTitle());
        holder.content.setText(noticeInfo.getContent());
        holder.unread.setVisibility(noticeInfo.getIsread() == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSRouter.navigateToFragment("/channel/appnest/notice/detail/fragment", noticeInfo);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        TextView content;
        View unread;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.ns_notice_main_item_time);
            title = itemView.findViewById(R.id.ns_notice_main_item_title);
            content = itemView.findViewById(R.id.ns_notice_main_item_content);
            unread = itemView.findViewById(R.id.ns_notice_main_item_unread);
        }
    }
}
