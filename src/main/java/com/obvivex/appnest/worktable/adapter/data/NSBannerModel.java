package com.obvivex.appnest.worktable.adapter.data;

import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

/**
 * One picture of the banner.
 */
public class NSBannerModel {

    private NSGetTemplateRsp.BannerItem bannerItem;

    public NSBannerModel(NSGetTemplateRsp.BannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public NSGetTemplateRsp.BannerItem getBannerItem() {
        return bannerItem;
    }
}
