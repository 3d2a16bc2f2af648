package com.obvivex.appnest.moments.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.model.NSArticleInfo;
import com.obvivex.appnest.moments.model.NSCircleMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle messages (comments, likes and replies about the user's articles): who, what, when,
 * in which circle and on which article. Portrait, circle, article and comment icon report to the
 * listener.
 */
public class NSCircleMessageAdapter extends RecyclerView.Adapter<NSCircleMessageAdapter.MessageHolder> {
    private Activity mActivity;
    private List<NSCircleMessage> mMessages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public NSCircleMessageAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<NSCircleMessage> messages) {
        mMessages = new ArrayList<>();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void addData(List<NSCircleMessage> messages) {
        if (messages != null) {
            mMessages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mActivity).inflate(R.layout.ns_moments_item_circle_message, parent, false);
        return new MessageHolder(root);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final NSCircleMessage message = mMessages.get(position);
        final boolean anonymous = message.getAnonymous() != 0;
        holder.mPortraitLayout.setData(NSPinYinUtil.getPinYinHeadChar(message.getUserName()), message.getUserName(),
                anonymous ? null : NSConstants.getPhotoUrlByPhotoId(message.getPhotoId()));
        holder.mUserNameText.setText(message.getUserName());
        holder.mContentText.setText(message.getContent());
        holder.mTimeText.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getCreateTime()));
        holder.mCircleNameText.setText(message.getCircleName());
        holder.mArticleText.setText(message.getArticleContent());
        holder.mCommentIcon.setVisibility(TextUtils.isEmpty(message.getCommentId()) ? View.GONE : View.VISIBLE);

        holder.mPortraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserPortraitClicked(message.getUserId(), message.getAnonymousId(), message.getAnonymous());
                }
            }
        });
        holder.mCircleNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCircleClicked(message.getCircleId());
                }
            }
        });
        holder.mArticleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    NSArticleInfo articleInfo = new NSArticleInfo();
                    articleInfo.setArticleId(message.getArticleId());
                    articleInfo.setCircleId(message.getCircleId());
                    articleInfo.setCircleName(message.getCircleName());
                    articleInfo.setContent(message.getArticleContent());
                    mOnItemClickListener.onArticleClicked(articleInfo);
                }
            }
        });
        holder.mCommentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCommentIconClicked(message.getArticleId(), message.getUserName(), message.getCommentId(), anonymous, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        NSPortraitLayout mPortraitLayout;
        TextView mUserNameText;
        TextView mContentText;
        TextView mTimeText;
        TextView mCircleNameText;
        TextView mArticleText;
        ImageView mCommentIcon;

        MessageHolder(View itemView) {
            super(itemView);
            mPortraitLayout = itemView.findViewById(R.id.portrait_layout);
            mUserNameText = itemView.findViewById(R.id.tv_user_name);
            mContentText = itemView.findViewById(R.id.ns_moments_message_content);
            mTimeText = itemView.findViewById(R.id.ns_moments_message_time);
            mCircleNameText = itemView.findViewById(R.id.ns_moments_message_circle);
            mArticleText = itemView.findViewById(R.id.ns_moments_message_article);
            mCommentIcon = itemView.findViewById(R.id.ns_moments_message_comment);
        }
    }

    public interface OnItemClickListener {
        void onUserPortraitClicked(String userId, String anonymousId, int anonymous);

        void onCircleClicked(String circleId);

        void onArticleClicked(NSArticleInfo articleInfo);

        void onCommentIconClicked(String articleId, String userName, String commentId, boolean isAnonymous, View view);
    }
}
