package com.obvivex.appnest.base.net.getvcard.rsp;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSJsonResponseMsg;
import com.obvivex.appnest.base.net.getvcard.bean.NSGetVcardRspInfo;

/**
 * Reply of the vCard request: {"result": 0, "msg": "", "vcardinfo": the vCard text}, posted with
 * what = 1005.
 */
public class NSGetVcardInfoRsp extends NSJsonResponseMsg<JSONObject> {

    private NSGetVcardRspInfo nsGetVcardRspInfo;

    public NSGetVcardInfoRsp() {
        super(1005);
    }

    public NSGetVcardRspInfo getNSLoginRspInfo() {
        return nsGetVcardRspInfo;
    }

    @Override
    protected JSONObject convert(JSONObject json) {
        nsGetVcardRspInfo = json.toJavaObject(NSGetVcardRspInfo.class);
        return json;
    }
}
