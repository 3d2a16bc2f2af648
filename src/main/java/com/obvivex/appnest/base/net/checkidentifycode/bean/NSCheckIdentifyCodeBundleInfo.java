package com.obvivex.appnest.base.net.checkidentifycode.bean;

import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;

/**
 * Bundle of the identify code page: the bind type (same constants as NSGetIdentifyCodeBundleInfo),
 * the id of the sent code, its count-down time and the phone number.
 */
public class NSCheckIdentifyCodeBundleInfo extends NSGetIdentifyCodeBundleInfo {
    private String requestId;
    private int time;
    private String phone;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
