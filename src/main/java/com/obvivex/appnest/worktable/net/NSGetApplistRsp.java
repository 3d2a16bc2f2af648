package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the app store list request: the apps of the page.
 */
public class NSGetApplistRsp extends NSBaseResponseMsg {

    public NSGetApplistRspInfo nsGetApplistRspInfo;

    public NSGetApplistRsp() {
        setMsgno(1301);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetApplistRspInfo = JSON.parseObject(data.toString(), NSGetApplistRspInfo.class);
        }
    }
}
