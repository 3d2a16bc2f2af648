/*
 * Feeds a RecyclerView with a member profile. Row 0 is a header bound to the member info, and each
 * following row shows one user parameter from a copy of the member's parameter list. addDatas
 * loads the data, and holders receive the click listener when they are created.
 * updateUserParamInfo and updateUserPhoto change one row in place, using the position saved on
 * each parameter during binding.
 */
package com.obvivex.appnest.more.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.obvivex.appnest.base.adapter.NSRecyclerAdapter;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.more.hold.NSPersonHeaderHolder;
import com.obvivex.appnest.more.hold.NSPersonItemHolder;

import java.util.ArrayList;

public class NSPersonAdapter extends NSRecyclerAdapter<NSUserParam> {
    private static final int VIEW_TYPE_BASIC = 0;
    private static final int VIEW_TYPE_ADDITIONAL = 1;
    /**
     * Holds only the parameter rows: list index i is shown at adapter position i + 1.
     */
    private ArrayList<NSUserParam> userParamInfos;

    private NSGetMemberRspInfo memberInfo;

    /**
     * Handed to holders at creation, so a listener set after rows are built does not reach those
     * existing holders.
     */
    NSOnItemViewClickListener onItemViewClickListener = null;

    public NSPersonAdapter(Context context) {
        super(context);
        userParamInfos = new ArrayList<>();
    }

    @Override
    public NSBaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BASIC){
            NSPersonHeaderHolder holder = new NSPersonHeaderHolder(parent , onItemViewClickListener);
            return holder;
        }else if (viewType == VIEW_TYPE_ADDITIONAL){
            NSPersonItemHolder holder = new NSPersonItemHolder(parent , onItemViewClickListener);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(NSBaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_BASIC  ) {
            if (memberInfo != null) {
                NSPersonHeaderHolder basicInfoHolder = (NSPersonHeaderHolder) holder;
                basicInfoHolder.setData(memberInfo, position);
            }
        }else if (VIEW_TYPE_ADDITIONAL == viewType ){
            if (userParamInfos.size() > 0) {
                // The header takes position 0, so position 3 reads index 2. The position is stored
                // on the bean so updateUserParamInfo can find the row later.
                NSUserParam homeInfoBean = userParamInfos.get(position - 1);
                homeInfoBean.setPosition(position);
                NSPersonItemHolder additionalInfoHolder = (NSPersonItemHolder) holder;
                additionalInfoHolder.setData(homeInfoBean, position);
            }
        }
    }

    /**
     * homeInfo must not be null, since getUserParams is called on it. The previous parameters are
     * cleared and the new ones are copied in their original order.
     */
    public void addDatas(NSGetMemberRspInfo homeInfo){
        userParamInfos.clear();
        memberInfo = homeInfo;
        if (memberInfo.getUserParams()!=null && memberInfo.getUserParams().size()>0){
            for (NSUserParam bean : memberInfo.getUserParams()){
                userParamInfos.add(bean);
            }
        }
    }

    public void updateUserParamInfo(NSUserParam bean){
        int pos = bean.getPosition();
        // Position 0 is the header, so for that position the value goes into the member signature
        // instead of the list.
        if (pos == 0){
            //个性签名
            memberInfo.setSignature(bean.getParamValue());
            notifyItemChanged(0);
        }else{
            // Uses the position recorded during binding: a bean bound at position 2 replaces index
            // 1 and refreshes row 2.
            userParamInfos.set(pos - 1  , bean);
            notifyItemChanged(pos);
        }
    }

    public void updateUserPhoto(String photoId){
        memberInfo.setPhotoId(photoId);
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still gives a count of 1.
        return (userParamInfos == null?0 :userParamInfos.size()) + 1;
    }


    public void setOnItemViewClickListener(NSOnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        int size = 0;
        if (userParamInfos!=null){
            size = userParamInfos.size();
        }

        // Only row 0 is the header; every other position is a parameter row.
        if (position == 0){
            return VIEW_TYPE_BASIC;
        }
        return VIEW_TYPE_ADDITIONAL;
    }

}
