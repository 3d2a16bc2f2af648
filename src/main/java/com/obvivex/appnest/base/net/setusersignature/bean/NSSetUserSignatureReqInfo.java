package com.obvivex.appnest.base.net.setusersignature.bean;

/**
 * Body of the set signature request (fastjson): the new signature.
 */
public class NSSetUserSignatureReqInfo {
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
