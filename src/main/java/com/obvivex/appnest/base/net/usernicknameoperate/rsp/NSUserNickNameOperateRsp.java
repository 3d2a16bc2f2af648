package com.obvivex.appnest.base.net.usernicknameoperate.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.usernicknameoperate.bean.NSUserNickNameOperateRspInfo;

import org.json.JSONObject;

/**
 * Reply of the nickname operation request: nickname and whether it may be changed.
 */
public class NSUserNickNameOperateRsp extends NSBaseResponseMsg {

    private NSUserNickNameOperateRspInfo nsUserNickNameOperateRspInfo;

    public NSUserNickNameOperateRsp() {
        setMsgno(1012);
    }

    public NSUserNickNameOperateRspInfo getNSUserNickNameOperateRspInfo() {
        return nsUserNickNameOperateRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsUserNickNameOperateRspInfo = JSON.parseObject(data.toString(), NSUserNickNameOperateRspInfo.class);
        }
    }
}
