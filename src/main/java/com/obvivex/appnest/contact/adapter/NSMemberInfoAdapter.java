package com.obvivex.appnest.contact.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 成员详情信息列表: a portrait row, then one row per personal info item of the member (name and
 * value) in the order of their position. A tap on the portrait or on an item is passed to the
 * listener, the item with its type (2 mobile, 3 telephone, 4 email) and value.
 */
public class NSMemberInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PORTRAIT = 0;
    private static final int ITEM = 1;

    private NSGetMemberRspInfo mMemberInfo;
    private List<NSUserParam> mUserParams = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onPortraitClicked();

        void onItemClick(int type, String item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addData(NSGetMemberRspInfo memberInfo) {
        mMemberInfo = memberInfo;
        mUserParams.clear();
        if (memberInfo.getUserParams() != null) {
            mUserParams.addAll(memberInfo.getUserParams());
        }
        Collections.sort(mUserParams, new Comparator<NSUserParam>() {
            @Override
            public int compare(NSUserParam o1, NSUserParam o2) {
                return o1.getPosition() - o2.getPosition();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? PORTRAIT : ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PORTRAIT) {
            return new PortraitViewHolder(inflater.inflate(R.layout.ns_contact_item_member_info_portrait, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.ns_contact_item_member_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PortraitViewHolder) {
            String photoId = mMemberInfo.getPhotoId();
            ((PortraitViewHolder) holder).mPortraitLayout.setData(mMemberInfo.getJianPin(), mMemberInfo.getUsername(),
                    photoId == null ? null : NSConstants.getPhotoUrlByPhotoId(photoId));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onPortraitClicked();
                    }
                }
            });
        } else {
            final NSUserParam userParam = mUserParams.get(position - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mNameView.setText(userParam.getParamName());
            itemViewHolder.mValueView.setText(userParam.getParamValue());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(userParam.getParamType(), userParam.getParamValue());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMemberInfo == null ? 0 : mUserParams.size() + 1;
    }

    static class PortraitViewHolder extends RecyclerView.ViewHolder {
        NSPortraitLayout mPortraitLayout;

        PortraitViewHolder(View view) {
            super(view);
            mPortraitLayout = view.findViewById(R.id.portrait_layout);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        TextView mValueView;

        ItemViewHolder(View view) {
            super(view);
            mNameView = view.findViewById(R.id.tv_param_name);
            mValueView = view.findViewById(R.id.tv_param_value);
        }
    }
}
