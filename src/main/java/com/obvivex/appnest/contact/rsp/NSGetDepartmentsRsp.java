package com.obvivex.appnest.contact.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.contact.model.NSGetDepartmentsRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the departments request: the departments asked for.
 */
public class NSGetDepartmentsRsp extends NSBaseResponseMsg {

    private NSGetDepartmentsRspInfo rspInfo;

    public NSGetDepartmentsRsp() {
        setMsgno(1211);
    }

    public NSGetDepartmentsRspInfo getDepartmentsRspInfo() {
        return rspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            rspInfo = JSON.parseObject(data.toString(), NSGetDepartmentsRspInfo.class);
        }
    }
}
