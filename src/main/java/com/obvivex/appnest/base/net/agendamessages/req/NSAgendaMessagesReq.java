package com.obvivex.appnest.base.net.agendamessages.req;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Calendar assistant messages older than the given timestamp (0 = newest page); the reply is
 * NSAgendaMessagesRsp. The body is the request info (timestamp, size) as JSON.
 */
public class NSAgendaMessagesReq extends NSBaseRequest {

    private NSAgendaMessagesReqInfo reqInfo;

    public NSAgendaMessagesReq(NSAgendaMessagesReqInfo reqInfo) {
        super(8967);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.getagendamessages";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest) mRequest).upJson(JSON.toJSONString(reqInfo))
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
