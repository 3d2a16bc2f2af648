/*
 * Builds the POST logout request for a custom server: the constructor sets the full URL from the
 * given ip and port, the method name and the verb. setHttpHeaders adds a Host header and, when one
 * is found, a session id header. getRequest turns caching off on the request the base class
 * builds.
 */
package com.obvivex.appnest.base.net.logout.req;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

public class NSLogoutReq extends NSBaseRequest {


    /**
     * 自定义开发服务地址
     */
    private String mIp;
    private int mPort;

    /**
     * 接口用到的地址后半段
     */
    public String url = "/cas/client";
    private String sessionId = "";

    public NSLogoutReq(String ip, int port) {
        super(12293);
        mIp = ip;
        mPort = port;
        mUrl = NSConstants.getCustomBaseUrl(mIp,mPort) + url;
        mMethod = "appnest.client.basic.logout";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    protected void setHttpHeaders(HttpHeaders headers) {
        //如有其他header直接在这里加
        headers.put("Host", NSConstants.getCustomBaseHostUrl(mIp,mPort));
        // An empty session id falls back to the saved preference, and the loaded value stays in
        // the field, so later header builds reuse it without reading the preference again.
        if (NSStringUtils.isEmpty(sessionId)) {
            sessionId = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_Sessionid", "");
        }
        // When neither the setter nor the preference gave a value, the session header is left out
        // entirely.
        if (NSStringUtils.areNotEmpty(sessionId)) {
            headers.put("Appnest_Sessionid", sessionId);
        }
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ((PostRequest)mRequest).cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
