package com.obvivex.appnest.base.net.getlatestclient.bean;

/**
 * Data of the latest client reply (fastjson): updateflag 0 = up to date, 1 = optional update, 2 = forced
 * update; the release notes and the download address of the new package.
 */
public class NSGetLatestClientRspInfo {
    private int updateflag;
    private String releasenotes;
    private String updateurl;

    public int getUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(int updateflag) {
        this.updateflag = updateflag;
    }

    public String getReleasenotes() {
        return releasenotes;
    }

    public void setReleasenotes(String releasenotes) {
        this.releasenotes = releasenotes;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }
}
