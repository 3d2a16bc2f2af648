package com.obvivex.appnest.base.net.gettodolist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the to-do list request: the to-dos, the apps shown alone and the server timestamp.
 */
public class NSGetToDoListRsp extends NSBaseResponseMsg {

    private NSGetToDoListRspInfo info;

    public NSGetToDoListRsp() {
        setMsgno(1401);
    }

    public NSGetToDoListRspInfo getInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSGetToDoListRspInfo.class);
        }
    }
}
