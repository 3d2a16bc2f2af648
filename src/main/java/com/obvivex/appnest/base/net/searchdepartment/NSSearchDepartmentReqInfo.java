package com.obvivex.appnest.base.net.searchdepartment;

/**
 * Body of the department search (fastjson): the text and the page index.
 */
public class NSSearchDepartmentReqInfo {
    public String condition;
    public int from;
}
