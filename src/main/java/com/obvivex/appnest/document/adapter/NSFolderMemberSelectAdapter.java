package com.obvivex.appnest.document.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSSearchDocumentUsersBundleInfo;
import com.obvivex.appnest.document.fragment.NSFolderMemberSelectFragment;

import java.util.List;
import java.util.Set;

/**
 * Folder operator selection: a search row first (opens the member search of the folder), then one
 * row per member with a tick. The ticked members go into the selected set given in setData, at
 * most MAX_SELECT of them.
 */
public class NSFolderMemberSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_SELECT = 10;
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_MEMBER = 1;

    private NSFolderMemberSelectFragment nsFolderMemberSelectFragment;
    private Context mContext;
    private List<NSGetMemberRspInfo> mMemberList;
    private Set<NSGetMemberRspInfo> mSelectedMemberSet;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemTouched();

        void onItemSelect(int count);
    }

    public NSFolderMemberSelectAdapter(NSFolderMemberSelectFragment nsFolderMemberSelectFragment) {
        this.nsFolderMemberSelectFragment = nsFolderMemberSelectFragment;
        mContext = nsFolderMemberSelectFragment.getContext();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<NSGetMemberRspInfo> memberList, Set<NSGetMemberRspInfo> selectedMemberSet) {
        mMemberList = memberList;
        mSelectedMemberSet = selectedMemberSet;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_document_item_member_search_bar, parent, false);
            return new SearchViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_document_item_folder_member, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemTouched();
                }
                return false;
            }
        });
        if (viewHolder instanceof SearchViewHolder) {
            ((SearchViewHolder) viewHolder).mSearchText.setFocusable(false);
            ((SearchViewHolder) viewHolder).mSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSSearchDocumentUsersBundleInfo bundleInfo = new NSSearchDocumentUsersBundleInfo(mMemberList, mSelectedMemberSet);
                    bundleInfo.folderId = nsFolderMemberSelectFragment.nsSearchDocumentUsersBundleInfo.folderId;
                    NSRouter.navigateToFragment("/document/appnest/document/foldermembersearch/fragment", bundleInfo);
                }
            });
            return;
        }
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final NSGetMemberRspInfo memberInfo = mMemberList.get(position - 1);
        holder.mUsernameText.setText(memberInfo.getUsername());
        holder.mOption.setChecked(mSelectedMemberSet.contains(memberInfo));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedMemberSet.contains(memberInfo)) {
                    mSelectedMemberSet.remove(memberInfo);
                } else {
                    if (mSelectedMemberSet.size() >= MAX_SELECT) {
                        return;
                    }
                    mSelectedMemberSet.add(memberInfo);
                }
                notifyItemChanged(holder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelect(mSelectedMemberSet.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1 + (mMemberList == null ? 0 : mMemberList.size());
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView mSearchText;

        SearchViewHolder(View view) {
            super(view);
            mSearchText = view.findViewById(R.id.ns_document_member_search_text);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox mOption;
        TextView mUsernameText;

        ItemViewHolder(View view) {
            super(view);
            mOption = view.findViewById(R.id.ns_document_member_option);
            mUsernameText = view.findViewById(R.id.ns_document_member_name);
        }
    }
}
