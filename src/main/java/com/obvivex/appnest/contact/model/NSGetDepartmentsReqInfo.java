package com.obvivex.appnest.contact.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Body of the departments request (fastjson): the department ids to look up.
 */
public class NSGetDepartmentsReqInfo {
    @JSONField(name = "departmentids")
    private List<String> departmentIds;

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(List<String> departmentIds) {
        this.departmentIds = departmentIds;
    }
}
