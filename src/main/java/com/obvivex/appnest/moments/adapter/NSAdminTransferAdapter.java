/*
 * Lists followed users under a search-bar header, marks the user whose uuid equals the circle
 * owner id, and reports clicks, touches and debounced search text to one listener. Adapter
 * position 0 is the header, so user i sits at position i+1. Typing updates mTextSearched and
 * mShowClearImage, which onBindViewHolder reads to show the clear icon and highlight matches. The
 * search callback runs on the main thread 500 ms after the last change. setData must supply a
 * non-null owner id before any user row binds, because binding calls equals on it.
 */
package com.obvivex.appnest.moments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.model.NSFollowUser;

import java.util.ArrayList;
import java.util.List;

public class NSAdminTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder.
     */
    private static final int HEADER = 0;
    private static final int ITEM = 1;

    /**
     * setData replaces this with the caller's own list, and addData then appends into that same
     * list object.
     */
    private List<NSFollowUser> mFollowUsers = new ArrayList<>();

    private String mCircleOwnerId;
    private OnItemClickListener mOnItemClickListener;

    /**
     * True when the trimmed search text is not empty; it drives the clear icon and name
     * highlighting.
     */
    private boolean mShowClearImage;
    private String mTextSearched;
    /**
     * Bound to the main looper, so searchRunnable always runs on the UI thread.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means a field holding only spaces counts as empty, which hides the clear
            // icon.
            String searchedKey = s.toString().trim();
            mTextSearched = searchedKey;
            if (TextUtils.isEmpty(searchedKey)) {
                mShowClearImage = false;
            } else {
                mShowClearImage = true;
            }
            if (mOnItemClickListener != null) {
                // Removing before posting restarts the 500 ms wait on each change, so typing "abc"
                // quickly sends "abc" once; nothing is posted when no listener is set.
                searchHandler.removeCallbacks(searchRunnable);
                searchHandler.postDelayed(searchRunnable, 500L);
            }
        }
    };
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // An emptied field sends nothing to the listener.
            if (TextUtils.isEmpty(mTextSearched)) {
                return;
            }
            mOnItemClickListener.onSearchedTextChanged(mTextSearched);
        }
    };

    /**
     * Keeps the passed list itself and redraws every row.
     */
    public void setData(List<NSFollowUser> userList, String circleOwnerId) {
        mFollowUsers = userList;
        mCircleOwnerId = circleOwnerId;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when either list is null, for example after setData was given null.
     */
    public void addData(List<NSFollowUser> userList) {
        if (mFollowUsers != null && userList != null) {
            mFollowUsers.addAll(userList);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            // Inflated without a parent, so the root gets no layout params from a parent here.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_header_search_bar_for_admin_transfer, null, false);
            final HeaderHolder holder = new HeaderHolder(root);
            return holder;
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ns_moments_item_follow_user, null, false);
            final ItemHolder holder = new ItemHolder(root);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof HeaderHolder) {
            final HeaderHolder holder = (HeaderHolder) baseViewHolder;
            // Removing first keeps a single copy of the watcher on the field however often the
            // header is rebound.
            holder.mSearchEditText.removeTextChangedListener(mTextWatcher);
            holder.mSearchEditText.addTextChangedListener(mTextWatcher);
            // Visibility reflects the flag as of the last bind of the header.
            if (mShowClearImage) {
                holder.mClearImage.setVisibility(View.VISIBLE);
            } else {
                holder.mClearImage.setVisibility(View.GONE);
            }
            holder.mClearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged, which resets the search flag and
                    // text.
                    holder.mSearchEditText.setText("");
                }
            });
        }
        if (baseViewHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) baseViewHolder;
            // Subtracting one skips the header; position 1 reads index 0.
            final NSFollowUser followUser = mFollowUsers.get(position - 1);
            if (followUser == null) {
                return;
            }
            String photoUrl = NSConstants.getPhotoUrlByPhotoId(followUser.getPhotoId());
            holder.mPortraitLayout.setData(NSPinYinUtil.getPinYinHeadChar(followUser.getUsername()), followUser.getUsername(), photoUrl);
            holder.mUserNameText.setText(followUser.getUsername());
            if (mCircleOwnerId.equals(followUser.getUuid())) {
                holder.mCircleOwnerFlag.setVisibility(View.VISIBLE);
            } else {
                holder.mCircleOwnerFlag.setVisibility(View.GONE);
            }

            // While searching, matches are highlighted against the username, its pinyin initials
            // and the full name; otherwise the fixed dark grey color is set again, because holders
            // are recycled between rows.
            if (mShowClearImage) {
                Context context = holder.itemView.getContext();
                @ColorInt int keywordColor = NSColorUtils.getHighlightColor(context);
                NSColorUtils.highlightWithPinyin(mTextSearched, followUser.getUsername(), NSPinYinUtil.getPinYinHeadChar(followUser.getUsername()),
                        followUser.getFullName(), "", keywordColor, holder.mUserNameText);
            } else {
                holder.mUserNameText.setTextColor(Color.parseColor("#333333"));
            }

            // Rows inflated without a parent get full-width, wrap-height params here.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(followUser);
                    }
                }
            });
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemTouched();
                    }
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header; with a null list only the header shows.
        if (mFollowUsers != null) {
            return mFollowUsers.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return ITEM;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_clear)
        ImageView mClearImage;
        @BindView(R2.id.search_edit_text)
        NSSearchEditText mSearchEditText;

        HeaderHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated header view.
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;
        @BindView(R2.id.tv_user_name)
        TextView mUserNameText;
        @BindView(R2.id.tv_circle_owner_tag)
        TextView mCircleOwnerFlag;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives row clicks, row touches and debounced search keys from this adapter.
     */
    public interface OnItemClickListener {
        void onItemClicked(NSFollowUser followUser);

        void onItemTouched();

        void onSearchedTextChanged(String searchedKey);
    }
}
