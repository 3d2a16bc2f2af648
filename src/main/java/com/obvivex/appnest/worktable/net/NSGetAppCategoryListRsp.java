package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the app category list request: the categories.
 */
public class NSGetAppCategoryListRsp extends NSBaseResponseMsg {

    public NSGetAppCategoryListRspInfo nsGetAppCategoryListRspInfo;

    public NSGetAppCategoryListRsp() {
        setMsgno(1304);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            nsGetAppCategoryListRspInfo = JSON.parseObject(data.toString(), NSGetAppCategoryListRspInfo.class);
        }
    }
}
