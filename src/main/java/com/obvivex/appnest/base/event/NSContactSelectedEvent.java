/*
 * Carries the result of a contact selection: chosen members, chosen departments, member records
 * from the IM side, and the option that started the selection. The id helpers flatten the member
 * and department lists into new lists of uuids and department ids. Each helper returns an empty
 * list, never null, when its source is null or empty.
 */
package com.obvivex.appnest.base.event;

import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.ArrayList;
import java.util.List;

public class NSContactSelectedEvent {
    private List<NSMemberInfo> memberInfoList;
    private List<NSDepartmentInfo> departmentList;
    private List<NSGetMemberRspInfo> memberInfoListFromIm;
    private NSContactSelectOption selectOption;

    /**
     * Keeps the caller's lists without copying, so later edits by the caller show through the
     * getters; the IM list and the option stay null until set.
     */
    public NSContactSelectedEvent(List<NSMemberInfo> memberInfos, List<NSDepartmentInfo> departmentList) {
        memberInfoList = memberInfos;
        this.departmentList = departmentList;
    }

    public List<String> getMemberUidList() {
        List<String> memberUids = new ArrayList<>();
        if (memberInfoList != null && memberInfoList.size() > 0) {
            for (NSMemberInfo m: memberInfoList) {
                // A member with no uuid adds null, so the result keeps one entry per member, in
                // list order, and may contain nulls.
                memberUids.add(m.getUuid());
            }
        }

        return memberUids;
    }

    public List<String> getDepartmentIdList() {
        List<String> departmentIds = new ArrayList<>();
        if (departmentList != null && departmentList.size() > 0) {
            for (NSDepartmentInfo d: departmentList) {
                // One entry per department, in list order.
                departmentIds.add(d.getDepartmentId());
            }
        }
        return departmentIds;
    }

    public List<NSDepartmentInfo> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<NSDepartmentInfo> departmentList) {
        this.departmentList = departmentList;
    }

    public void setMemberInfoList(List<NSMemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<NSMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public List<NSGetMemberRspInfo> getMemberInfoListFromIm() {
        return memberInfoListFromIm;
    }

    public void setMemberInfoListFromIm(List<NSGetMemberRspInfo> memberInfoListFromIm) {
        this.memberInfoListFromIm = memberInfoListFromIm;
    }

    public NSContactSelectOption getContactSelectOption() {
        return selectOption;
    }

    public void setContactSelectOption(NSContactSelectOption selectOption) {
        this.selectOption = selectOption;
    }
}
