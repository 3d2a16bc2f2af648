package com.obvivex.appnest.worktable.adapter.data;

import java.util.List;

/**
 * The banner block: its pictures in order.
 */
public class NSBannerItem extends NSWorktableItem {

    private List<NSBannerModel> bannerModels;

    public NSBannerItem(List<NSBannerModel> bannerModels) {
        this.bannerModels = bannerModels;
    }

    public List<NSBannerModel> getBannerModels() {
        return bannerModels;
    }

    @Override
    public int getViewType() {
        return TYPE_BANNER;
    }

    @Override
    public long getItemId() {
        return "banner".hashCode();
    }
}
