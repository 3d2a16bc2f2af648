package com.obvivex.appnest.base.bean;

/**
 * Bundle of the member detail page: the member is looked up by loginId when it is set, else by imAccount.
 * The username, when given, fills the page header if the lookup fails.
 */
public class NSContactMemberBundleInfo extends NSBaseBundleInfo {
    private String loginId;
    private long imAccount;
    private String username;

    public NSContactMemberBundleInfo(String loginId, long imAccount) {
        this.loginId = loginId;
        this.imAccount = imAccount;
    }

    public String getLoginId() {
        return loginId;
    }

    public long getImAccount() {
        return imAccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
