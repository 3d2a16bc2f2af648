package com.obvivex.appnest.imsdk.net.impl.okhttp.bean;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;

import java.util.List;

/**
 * Reply to a group notice request; reqType is the request code (10129 create, 10130 list,
 * 10131 delete, 10132 detail, 10133 read members, 10134 set read, 10135 remind status). res 0 means
 * done, 1207 that the notice was deleted; status 1 (remind) that the user has an unread notice.
 */
public class NSModifyGroupNoticeRsp {
    private int reqType;
    private int res;
    private String msg;
    private int status;
    private String noticeid;
    private NSGroupNoticeInfo nsGroupNoticeInfo;
    private List<NSGroupNoticeInfo> nsGroupNoticeInfoList;
    private List<NSGroupMembersInfo> readMemberList;

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public NSGroupNoticeInfo getNsGroupNoticeInfo() {
        return nsGroupNoticeInfo;
    }

    public void setNsGroupNoticeInfo(NSGroupNoticeInfo nsGroupNoticeInfo) {
        this.nsGroupNoticeInfo = nsGroupNoticeInfo;
    }

    public List<NSGroupNoticeInfo> getNsGroupNoticeInfoList() {
        return nsGroupNoticeInfoList;
    }

    public void setNsGroupNoticeInfoList(List<NSGroupNoticeInfo> nsGroupNoticeInfoList) {
        this.nsGroupNoticeInfoList = nsGroupNoticeInfoList;
    }

    public List<NSGroupMembersInfo> getReadMemberList() {
        return readMemberList;
    }

    public void setReadMemberList(List<NSGroupMembersInfo> readMemberList) {
        this.readMemberList = readMemberList;
    }
}
