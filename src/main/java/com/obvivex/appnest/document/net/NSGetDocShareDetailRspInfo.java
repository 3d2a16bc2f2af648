package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the share detail reply (fastjson): the members and departments the item is shared with.
 */
public class NSGetDocShareDetailRspInfo {
    public List<NSMemberInfo> members = new ArrayList<>();
    public List<NSDepartmentInfo> departments = new ArrayList<>();
}
