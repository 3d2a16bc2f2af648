package com.obvivex.appnest.document.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.fragment.NSFolderMemberSearchFragment;

import java.util.List;
import java.util.Set;

/**
 * Folder member search: an input row first (each change searches again, "cancel" leaves), then the
 * found members with a tick. Ticking one puts it into the selected set and returns to the
 * selection page.
 */
public class NSFolderMemberSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_MEMBER = 1;

    private NSFolderMemberSearchFragment nsFolderMemberSearchFragment;
    private Context mContext;
    private List<NSGetMemberRspInfo> mMemberList;
    private Set<NSGetMemberRspInfo> mSelectedMemberSet;
    private OnItemClickListener mOnItemClickListener;
    public String mTextSearched;

    public interface OnItemClickListener {
        void onItemSelect(int position);

        void onItemTouched();
    }

    public NSFolderMemberSearchAdapter(NSFolderMemberSearchFragment nsFolderMemberSearchFragment) {
        this.nsFolderMemberSearchFragment = nsFolderMemberSearchFragment;
        mContext = nsFolderMemberSearchFragment.getContext();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws the result rows only, so the input row keeps its focus.
     */
    public void setData(List<NSGetMemberRspInfo> memberList, Set<NSGetMemberRspInfo> selectedMemberSet) {
        int oldCount = mMemberList == null ? 0 : mMemberList.size();
        mMemberList = memberList;
        mSelectedMemberSet = selectedMemberSet;
        if (oldCount > 0) {
            notifyItemRangeRemoved(1, oldCount);
        }
        notifyItemRangeInserted(1, mMemberList == null ? 0 : mMemberList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_SEARCH : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCH) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_document_item_member_search_input, parent, false);
            return new SearchViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.ns_document_item_folder_member, parent, false);
        return new ItemViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchViewHolder) {
            SearchViewHolder searchHolder = (SearchViewHolder) viewHolder;
            if (searchHolder.mWatcher == null) {
                searchHolder.mWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mTextSearched = s.toString().trim();
                        nsFolderMemberSearchFragment.searchData();
                    }
                };
                searchHolder.mSearchEdit.addTextChangedListener(searchHolder.mWatcher);
            }
            searchHolder.mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nsFolderMemberSearchFragment.cancel();
                }
            });
            return;
        }
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final NSGetMemberRspInfo memberInfo = mMemberList.get(position - 1);
        holder.mUsernameText.setText(memberInfo.getUsername());
        holder.mOption.setChecked(mSelectedMemberSet.contains(memberInfo));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemTouched();
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedMemberSet.add(memberInfo);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemSelect(holder.getAdapterPosition() - 1);
                }
                nsFolderMemberSearchFragment.close();
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1 + (mMemberList == null ? 0 : mMemberList.size());
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        EditText mSearchEdit;
        TextView mCancelText;
        TextWatcher mWatcher;

        SearchViewHolder(View view) {
            super(view);
            mSearchEdit = view.findViewById(R.id.ns_document_member_search_edit);
            mCancelText = view.findViewById(R.id.ns_document_member_search_cancel);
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
