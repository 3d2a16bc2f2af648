package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSBannerItem;
import com.obvivex.appnest.worktable.adapter.data.NSBannerModel;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row: its pictures in a pager (file id under the download base URL); a tap opens the
 * picture's link.
 */
public class NSBannerHolder extends NSWorktableVH {

    private ViewPager viewPager;
    private BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();

    public NSBannerHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
        viewPager = itemView.findViewById(R.id.ns_worktable_banner_pager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void bindView(NSWorktableItem worktableItem, int pos) {
        pagerAdapter.setModels(((NSBannerItem) worktableItem).getBannerModels());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        private List<NSBannerModel> models = new ArrayList<>();

        void setModels(List<NSBannerModel> models) {
            this.models = models;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final NSBannerModel model = models.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext())
                    .load(NSDownloadManager.getDownloadBaseUrl() + model.getBannerItem().imageid)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.getActionListener() != null) {
                        adapter.getActionListener().onBannerClick(model);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
