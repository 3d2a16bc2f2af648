package com.obvivex.appnest.moments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvivex.appnest.base.view.bean.NSEmoji;

import java.util.List;

/**
 * One page of the emoji panel: each cell shows the emoji's drawable; the items are the NSEmoji.
 */
public class NSEmojiGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<NSEmoji> mEmojis;

    public NSEmojiGridAdapter(Context context, List<NSEmoji> emojis) {
        mContext = context;
        mEmojis = emojis;
    }

    @Override
    public int getCount() {
        return mEmojis.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            int size = (int) (mContext.getResources().getDisplayMetrics().density * 40);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = size / 5;
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(mEmojis.get(position).getId());
        return imageView;
    }
}
