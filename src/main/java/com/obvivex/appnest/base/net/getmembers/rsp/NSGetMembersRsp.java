package com.obvivex.appnest.base.net.getmembers.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the members request: the members found. showData and end are copied from the request
 * by the sender so the handler knows where the members belong.
 */
public class NSGetMembersRsp extends NSBaseResponseMsg {

    private NSGetMembersRspInfo nsGetMembersRspInfo;

    public NSGetMembersRsp() {
        setMsgno(1203);
    }

    public NSGetMembersRspInfo getNSGetMembersRspInfo() {
        return nsGetMembersRspInfo;
    }

    private boolean showData;
    private boolean end;

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetMembersRspInfo = JSON.parseObject(data.toString(), NSGetMembersRspInfo.class);
        }
    }
}
