package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the anonymous member page: the anonymous id (shown as the nickname).
 */
public class NSAnonymousMemberBundleInfo extends NSBaseBundleInfo {
    private String nickname;

    public NSAnonymousMemberBundleInfo(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
