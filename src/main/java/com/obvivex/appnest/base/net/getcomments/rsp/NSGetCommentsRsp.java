package com.obvivex.appnest.base.net.getcomments.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcomments.bean.NSGetCommentsRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the comments request: one page of comments and the cursor for the next page.
 */
public class NSGetCommentsRsp extends NSBaseResponseMsg {

    private NSGetCommentsRspInfo info;

    public NSGetCommentsRsp() {
        setMsgno(1709);
    }

    public NSGetCommentsRspInfo getInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSGetCommentsRspInfo.class);
        }
    }
}
