package com.obvivex.appnest.base.net.getcontact.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the organisation request: the department shown, its sub-departments and members.
 * topDepartmentName is set by the sender (global search) and read back by its handler.
 */
public class NSGetContactRsp extends NSBaseResponseMsg {

    private NSGetContactRspInfo rspInfo;

    public NSGetContactRsp() {
        setMsgno(1201);
    }

    private String topDepartmentName;

    public String getTopDepartmentName() {
        return topDepartmentName;
    }

    public void setTopDepartmentName(String topDepartmentName) {
        this.topDepartmentName = topDepartmentName;
    }

    public NSGetContactRspInfo getContactRspInfo() {
        return rspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            rspInfo = JSON.parseObject(data.toString(), NSGetContactRspInfo.class);
        }
    }
}
