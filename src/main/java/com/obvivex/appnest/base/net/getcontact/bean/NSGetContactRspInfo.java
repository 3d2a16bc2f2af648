package com.obvivex.appnest.base.net.getcontact.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the organisation reply (fastjson): the department shown (full id and name), its sub-
 * departments and its members.
 */
public class NSGetContactRspInfo implements Serializable {
    @JSONField(name = "departmentfullid")
    private String departmentFullId;
    @JSONField(name = "departmentfullname")
    private String departmentFullName;
    private List<NSDepartmentInfo> departments;
    private List<NSMemberInfo> members;

    public String getDepartmentFullId() {
        return departmentFullId;
    }

    public void setDepartmentFullId(String departmentFullId) {
        this.departmentFullId = departmentFullId;
    }

    public String getDepartmentFullName() {
        return departmentFullName;
    }

    public void setDepartmentFullName(String departmentFullName) {
        this.departmentFullName = departmentFullName;
    }

    public List<NSDepartmentInfo> getDepartments() {
        return departments;
    }

    public void setDepartments(List<NSDepartmentInfo> departments) {
        this.departments = departments;
    }

    public List<NSMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<NSMemberInfo> members) {
        this.members = members;
    }
}
