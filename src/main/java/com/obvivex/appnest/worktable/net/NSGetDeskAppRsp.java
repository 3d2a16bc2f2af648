package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the desk app request: the desk categories with their apps and the local apps to delete.
 */
public class NSGetDeskAppRsp extends NSBaseResponseMsg {

    public NSGetDeskAppRspInfo nsGetDesktAppRspInfo;

    public NSGetDeskAppRsp() {
        setMsgno(1303);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetDesktAppRspInfo = JSON.parseObject(data.toString(), NSGetDeskAppRspInfo.class);
        }
    }
}
