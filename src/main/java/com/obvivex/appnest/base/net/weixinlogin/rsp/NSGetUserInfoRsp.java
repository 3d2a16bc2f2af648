/*
 * Response for message number 2103 that lets the base class parse its common fields, then maps the
 * whole data object with fastjson onto an NSH5StartParamInfo.
 */
package com.obvivex.appnest.base.net.weixinlogin.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.mvp.bean.NSH5StartParamInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

public class NSGetUserInfoRsp extends NSBaseResponseMsg {

    private NSH5StartParamInfo startParamInfo;

    public NSH5StartParamInfo getStartParamInfo() {
        return startParamInfo;
    }

    public void setStartParamInfo(NSH5StartParamInfo startParamInfo) {
        this.startParamInfo = startParamInfo;
    }

    public NSGetUserInfoRsp() {
        setMsgno(2103);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        // With null data, startParamInfo keeps its earlier value, which is null unless the setter
        // was called.
        if(data != null){
            startParamInfo = JSON.parseObject(data.toString(),NSH5StartParamInfo.class);
        }
    }
}
