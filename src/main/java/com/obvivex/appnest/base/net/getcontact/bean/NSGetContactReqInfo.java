package com.obvivex.appnest.base.net.getcontact.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the organisation request (fastjson): the department to open, "-1" for the company.
 * topDepartmentName is local (global search), not sent.
 */
public class NSGetContactReqInfo {
    @JSONField(name = "departmentid")
    private String departmentId;
    private String topDepartmentName;

    public NSGetContactReqInfo(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    @JSONField(serialize = false)
    public String getTopDepartmentName() {
        return topDepartmentName;
    }

    public void setTopDepartmentName(String topDepartmentName) {
        this.topDepartmentName = topDepartmentName;
    }
}
