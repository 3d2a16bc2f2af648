package com.obvivex.appnest.contact.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the user search (fastjson): the ids of the chosen departments and the chosen members
 * (uuids, login ids, IM accounts) that the server merges into one member list.
 */
public class NSSearchUserReqInfo {
    @JSONField(name = "departmentids")
    private List<String> departmentIds = new ArrayList<>();
    private List<String> uuids;
    @JSONField(name = "loginids")
    private List<String> loginIds;
    @JSONField(name = "imaccounts")
    private List<Long> imAccounts;

    public NSSearchUserReqInfo(List<NSDepartmentInfo> departments, List<String> uuids) {
        for (NSDepartmentInfo department : departments) {
            departmentIds.add(department.getDepartmentId());
        }
        this.uuids = uuids;
    }

    public List<String> getDepartmentIds() {
        return departmentIds;
    }

    public List<String> getUuids() {
        return uuids;
    }

    public List<String> getLoginIds() {
        return loginIds;
    }

    public void setLoginIds(List<String> loginIds) {
        this.loginIds = loginIds;
    }

    public List<Long> getImAccounts() {
        return imAccounts;
    }

    public void setImAccounts(List<Long> imAccounts) {
        this.imAccounts = imAccounts;
    }
}
