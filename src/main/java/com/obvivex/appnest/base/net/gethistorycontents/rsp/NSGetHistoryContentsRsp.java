package com.obvivex.appnest.base.net.gethistorycontents.rsp;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSJsonResponseMsg;
import com.obvivex.appnest.base.net.gethistorycontents.bean.NSGetHistoryContentsRspInfo;

/**
 * Reply of the history contents request: {"result": 0, "msg": "", "hasmore": 0|1, "channeldetail":
 * the channel with its contents}, posted with what = 1705.
 */
public class NSGetHistoryContentsRsp extends NSJsonResponseMsg<NSGetHistoryContentsRspInfo> {

    private NSGetHistoryContentsRspInfo info;

    public NSGetHistoryContentsRsp() {
        super(1705);
    }

    public NSGetHistoryContentsRspInfo getInfo() {
        return info;
    }

    @Override
    protected NSGetHistoryContentsRspInfo convert(JSONObject json) {
        info = json.toJavaObject(NSGetHistoryContentsRspInfo.class);
        return info;
    }
}
