package com.obvivex.appnest.moments.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.model.NSBGGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled grid of background images (one NSBGGroup). A tap on an image goes to the adapter's
 * listener.
 */
public class NSGridViewWithTitle extends LinearLayout {
    private TextView mTitleText;
    private NSAutoExpandGridView mGridView;
    private GridViewAdapter mAdapter;

    public NSGridViewWithTitle(Context context) {
        this(context, null);
    }

    public NSGridViewWithTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ns_moments_grid_with_title, this, true);
        mTitleText = findViewById(R.id.ns_moments_grid_title);
        mGridView = findViewById(R.id.ns_moments_grid);
        mAdapter = new GridViewAdapter(context);
        mGridView.setAdapter(mAdapter);
    }

    public void setData(NSBGGroup group, GridViewAdapter.OnItemClickListener onItemClickListener) {
        mTitleText.setText(group.getGroupName());
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.setData(group.getBgImages());
    }

    public static class GridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<NSBGGroup.BGImage> mImages = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener;

        public GridViewAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<NSBGGroup.BGImage> images) {
            mImages = images == null ? new ArrayList<NSBGGroup.BGImage>() : images;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ns_moments_item_background, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.ns_moments_background_image);
            final NSBGGroup.BGImage image = mImages.get(position);
            Glide.with(mContext)
                    .load(NSDownloadManager.getDownloadBaseUrl() + image.getBgImg())
                    .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                    .into(imageView);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(image);
                    }
                }
            });
            return convertView;
        }

        public interface OnItemClickListener {
            void onItemClicked(NSBGGroup.BGImage bgImage);
        }
    }
}
