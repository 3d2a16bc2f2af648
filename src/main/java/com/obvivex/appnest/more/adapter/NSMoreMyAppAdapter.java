package com.obvivex.appnest.more.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.more.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "My apps" rows of the More page: app icon and name; a tap passes the app to the listener.
 */
public class NSMoreMyAppAdapter extends RecyclerView.Adapter<NSMoreMyAppAdapter.ViewHolder> {

    private final Context mContext;
    private final List<NSLoginRspInfo.MyAppInfo> mDataList = new ArrayList<>();
    private NSOnItemViewClickListener mOnItemViewClickListener;

    public NSMoreMyAppAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemViewClickListener(NSOnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public void clear() {
        mDataList.clear();
    }

    public void addAll(List<NSLoginRspInfo.MyAppInfo> list) {
        mDataList.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ns_more_item_my_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final NSLoginRspInfo.MyAppInfo appInfo = mDataList.get(position);
        holder.nameText.setText(appInfo.getAppname());
        Glide.with(mContext)
                .load(NSConstants.getAppIcoPhotoUrlByAppId(appInfo.getAppid(), appInfo.getApptype()))
                .into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemViewClickListener != null) {
                    mOnItemViewClickListener.onItemViewClick(appInfo, view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ns_more_my_app_icon);
            nameText = itemView.findViewById(R.id.ns_more_my_app_name);
        }
    }
}
