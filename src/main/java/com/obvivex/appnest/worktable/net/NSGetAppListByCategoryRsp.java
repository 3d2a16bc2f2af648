package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the apps-of-a-category request: the apps of the page.
 */
public class NSGetAppListByCategoryRsp extends NSBaseResponseMsg {

    public NSGetAppListByCategoryRspInfo nsGetAppListByCategoryRspInfo;

    public NSGetAppListByCategoryRsp() {
        setMsgno(1305);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetAppListByCategoryRspInfo = JSON.parseObject(data.toString(), NSGetAppListByCategoryRspInfo.class);
        }
    }
}
