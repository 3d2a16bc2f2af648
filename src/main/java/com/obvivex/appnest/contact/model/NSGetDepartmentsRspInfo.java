package com.obvivex.appnest.contact.model;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;

import java.util.List;

/**
 * Data of the departments reply (fastjson).
 */
public class NSGetDepartmentsRspInfo {
    private List<NSDepartmentInfo> departments;

    public List<NSDepartmentInfo> getDepartments() {
        return departments;
    }

    public void setDepartments(List<NSDepartmentInfo> departments) {
        this.departments = departments;
    }
}
