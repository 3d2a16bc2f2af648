package com.obvivex.appnest.base.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A department of the organisation tree (fastjson, server names in lower case).
 * Two departments are equal when their ids are equal: the selection sets hold placeholder
 * entries that carry only the id.
 */
public class NSDepartmentInfo implements Serializable {
    @JSONField(name = "departmentid")
    private String departmentId;
    @JSONField(name = "departmentname")
    private String departmentName;
    @JSONField(name = "departmentfullname")
    private String departmentFullName;
    @JSONField(name = "pinyin")
    private String pinYin;
    @JSONField(name = "pinyindesc")
    private String pinYinDescription;
    @JSONField(name = "membersize")
    private int memberSize;
    @JSONField(name = "departmenttype")
    private int departmentType;

    public NSDepartmentInfo() {
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentFullName() {
        return departmentFullName;
    }

    public void setDepartmentFullName(String departmentFullName) {
        this.departmentFullName = departmentFullName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getPinYinDescription() {
        return pinYinDescription;
    }

    public void setPinYinDescription(String pinYinDescription) {
        this.pinYinDescription = pinYinDescription;
    }

    public int getMemberSize() {
        return memberSize;
    }

    public void setMemberSize(int memberSize) {
        this.memberSize = memberSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NSDepartmentInfo)) return false;
        String otherId = ((NSDepartmentInfo) o).departmentId;
        return departmentId == null ? otherId == null : departmentId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return departmentId == null ? 0 : departmentId.hashCode();
    }

    public int getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(int departmentType) {
        this.departmentType = departmentType;
    }
}
