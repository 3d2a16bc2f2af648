package com.obvivex.appnest.base.net.searchdepartment;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.searchdepartment.NSSearchDepartmentReqInfo;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Departments whose name matches a text; the reply is NSSearchDepartmentRsp. The body is
 * {"condition": ..., "from": ...}.
 */
public class NSSearchDepartmentReq extends NSBaseRequest {

    private NSSearchDepartmentReqInfo reqInfo;

    public NSSearchDepartmentReq(NSSearchDepartmentReqInfo reqInfo) {
        super(5130);
        this.reqInfo = reqInfo;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.contact.searchdepartment";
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
