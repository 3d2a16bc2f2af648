package com.obvivex.appnest.base.net.agendamessages.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of an agenda (to open it in its calendar app); the reply is NSGetAgendaDetailRsp. The
 * body is {"agendaid": ...}.
 */
public class NSGetAgendaDetailReqEvent extends NSBaseRequest {

    private String agendaid;

    public NSGetAgendaDetailReqEvent(String agendaid) {
        super(8983);
        this.agendaid = agendaid;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.calendar.getagendadetail";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("agendaid", agendaid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
