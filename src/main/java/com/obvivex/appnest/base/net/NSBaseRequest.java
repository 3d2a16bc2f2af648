package com.obvivex.appnest.base.net;

import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;
import com.obvivex.appnest.net.okgo.request.base.Request;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

/**
 * Base of the requests to the appnest server. A subclass sets mUrl (usually
 * getBaseUrl() + "/cas/client"), mMethod (the server method, sent in the Appnest_Method header)
 * and, if not POST, httpMethod; it adds its body in an override of getRequest after calling
 * super.getRequest().
 */
public abstract class NSBaseRequest {

    protected int eventType;
    protected String mUrl;
    protected String mMethod;
    protected NSBaseRequestConstant.HttpRequestMethod httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    protected Request mRequest;
    private boolean showProgress;

    public NSBaseRequest(int eventType) {
        this.eventType = eventType;
    }

    /**
     * https://ip:port of the server settings, "" without settings.
     */
    public String getBaseUrl() {
        return NSConstants.getBaseUrl();
    }

    public void setHttpMethod(NSBaseRequestConstant.HttpRequestMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Cancels this request if it is still running.
     */
    public void cancelRequest() {
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Builds the request: method, tag, the common headers and those of setHttpHeaders.
     */
    public Request getRequest() {
        if (httpMethod == NSBaseRequestConstant.HttpRequestMethod.GET) {
            mRequest = OkGo.get(mUrl);
        } else {
            mRequest = OkGo.post(mUrl);
        }
        mRequest.tag(this);

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "AppNest-Android");
        headers.put("Connection", "keep-alive");
        headers.put("Appnest_Version", HttpHeaders.HEAD_KEY_APPNEST_VERSION_VALUE);
        String language = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "language", "cn");
        if ("cn".equals(language)) {
            headers.put("Appnest_Language", "0");
        } else if ("en".equals(language)) {
            headers.put("Appnest_Language", "1");
        }
        if (NSStringUtils.areNotEmpty(mMethod)) {
            headers.put("Appnest_Method", mMethod);
        }
        setHttpHeaders(headers);
        mRequest.headers(headers);
        mRequest.setShowProgress(showProgress);
        return mRequest;
    }

    /**
     * Host and session headers; requests to another server override this.
     */
    protected void setHttpHeaders(HttpHeaders headers) {
        headers.put("Host", NSConstants.getBaseHostUrl());
        String sessionId = NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), "Appnest_Sessionid", "");
        if (NSStringUtils.areNotEmpty(sessionId)) {
            headers.put("Appnest_Sessionid", sessionId);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": mUrl = " + mUrl + ", mMethod = " + mMethod;
    }
}
