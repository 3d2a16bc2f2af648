package com.obvivex.appnest.base.net.searchdepartment;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the department search: the matching departments, read as info.departments.
 */
public class NSSearchDepartmentRsp extends NSBaseResponseMsg {

    public NSSearchDepartmentRspInfo info;

    public NSSearchDepartmentRsp() {
        setMsgno(1210);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSSearchDepartmentRspInfo.class);
        }
    }
}
