package com.obvivex.appnest.base.net.searchdepartment;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;

import java.util.List;

/**
 * Data of the department search reply (fastjson).
 */
public class NSSearchDepartmentRspInfo {
    public List<NSDepartmentInfo> departments;
}
