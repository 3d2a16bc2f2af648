package com.obvivex.appnest.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.moments.R;

import java.util.List;

/**
 * The picked images of a new article as thumbnails, each with a delete icon. A thumbnail path
 * "drawable://<resId>" is the "add picture" cell: it shows that drawable and has no delete icon.
 */
public class NSSimpleGridAdapter extends BaseAdapter {
    private static final String DRAWABLE_PREFIX = "drawable://";

    private Context mContext;
    private int mLayoutRes;
    private List<String> mThumbnailPaths;
    private List<String> mOriginalPaths;
    private OnImageDeleteListener mOnImageDeleteListener;

    public NSSimpleGridAdapter(Context context, int layoutRes, List<String> thumbnailPaths, List<String> originalPaths) {
        mContext = context;
        mLayoutRes = layoutRes;
        mThumbnailPaths = thumbnailPaths;
        mOriginalPaths = originalPaths;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener onImageDeleteListener) {
        mOnImageDeleteListener = onImageDeleteListener;
    }

    public void setData(List<String> thumbnailPaths, List<String> originalPaths) {
        mThumbnailPaths = thumbnailPaths;
        mOriginalPaths = originalPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mThumbnailPaths == null ? 0 : mThumbnailPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mThumbnailPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.ns_moments_grid_image);
        ImageView deleteIcon = convertView.findViewById(R.id.ns_moments_grid_delete);
        final String thumbnailPath = mThumbnailPaths.get(position);
        if (thumbnailPath.startsWith(DRAWABLE_PREFIX)) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(Integer.parseInt(thumbnailPath.substring(DRAWABLE_PREFIX.length())));
            deleteIcon.setVisibility(View.GONE);
            deleteIcon.setOnClickListener(null);
        } else {
            Glide.with(mContext)
                    .load(thumbnailPath)
                    .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                    .into(imageView);
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageDeleteListener != null) {
                        mOnImageDeleteListener.onImageDeleteClick(thumbnailPath, mOriginalPaths.get(position), position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnImageDeleteListener {
        void onImageDeleteClick(String thumbnailPath, String originalPath, int index);
    }
}
