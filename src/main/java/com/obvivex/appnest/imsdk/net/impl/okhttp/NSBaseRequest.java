/*
 * Builds an outgoing HTTP request for the IM network layer from per-request settings. The
 * constructor fixes the event type, and the URL and method are set beforehand. getRequest then
 * turns them into a request tagged with this object and carrying a fresh set of headers. It runs
 * initRequest, then setHeader, then attaches the header map, so each call rebuilds both the
 * request object and the header values from the current global session, language and account
 * state.
 */
package com.obvivex.appnest.imsdk.net.impl.okhttp;

import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;
import com.obvivex.appnest.net.okgo.model.HttpParams;
import com.obvivex.appnest.net.okgo.request.base.Request;

public class NSBaseRequest extends NSBaseRequestConstant {

    protected int eventType;
    protected String mUrl;
    protected String mMethod;
    /**
     * Created lazily by getRequestParams or getRequest, so it is non-null once either has run.
     */
    protected HttpParams mParams = null;

    protected Request mRequest;

    public NSBaseRequest(int eventType) {
        this.eventType = eventType;
    }


    public String getBaseUrl() {
        return mBaseUrl;
    }


    public int getEventType() {
        return eventType;
    }

    public HttpRequestMethod getMethod() {
        return method;
    }

    public void setMethod(HttpRequestMethod method) {
        this.method = method;
    }

    public HttpParams getRequestParams() {
        if (mParams == null) {
            mParams = new HttpParams();
        }
        return mParams;
    }

    public HttpHeaders getHttpHeaders() {
        if (mHeaders == null) {
            mHeaders = new HttpHeaders();
        }
        return mHeaders;
    }

    protected String getUrl() {
        return mUrl;
    }

    protected void setUrl(String url) {
        mUrl = url;
    }

    //返回封装后的请求,头部加入参数
    protected Request getRequest() {
        if (mParams == null) {
            mParams = new HttpParams();
        }
        // Order matters: initRequest replaces mRequest with a new request, so headers can only be
        // attached after it, and setHeader clears and refills the same map that the next step
        // hands to the request.
        initRequest();
        setHeader();
        mRequest.headers(getHttpHeaders());

        return mRequest;
    }

    protected void setHeader() {
        mHeaders.clear();
        // The map is cleared first, so values from an earlier call never carry over into this
        // request.
        mHeaders.put("Host", NSIMConstants.getBaseHostUrl());
        mHeaders.put("User-Agent", "AppNest-Android");
        mHeaders.put("Connection", "keep-alive");
        mHeaders.put("Accept-Encoding", "gzip");
        mHeaders.put("Appnest_Version", HttpHeaders.HEAD_KEY_APPNEST_VERSION_VALUE);


        String strLanguange = NSIMConstants.getLanguage();

        // Only "cn" and "en" produce a language header, as 0 and 1; any other language value sends
        // none.
        if (strLanguange.equals("cn")) {
            mHeaders.put("Appnest_Language", "0");
        } else if (strLanguange.equals("en")) {
            mHeaders.put("Appnest_Language", "1");
        }

        mHeaders.put("Appnest_Method", mMethod);
        String sessionId = NSIMConstants.getSessionId();
        // The session header is left out while no session id is set.
        if (NSIMStringUtils.areNotEmpty(sessionId)) {
            mHeaders.put("Appnest_Sessionid", sessionId);
        }

        // Joins account id and key with a comma, for example account 42 and key abc give 42,abc.
        String s = NSIMGlobal.getInstance().getmAccountid() + "," + NSIMGlobal.getInstance().getmSkey();
        mHeaders.put("File_Acl", s);
    }


    protected void initRequest() {

        //创建http请求

        if (method == HttpRequestMethod.GET) {
            // Every branch tags the new request with this object, so a request can be matched to
            // the instance that built it.
            mRequest = OkGo.get(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.HEAD) {
            mRequest = OkGo.head(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.OPTIONS) {
            mRequest = OkGo.options(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.PUT) {
            mRequest = OkGo.put(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.DELETE) {
            mRequest = OkGo.delete(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.PATH) {
            mRequest = OkGo.patch(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.TRACE) {
            mRequest = OkGo.trace(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.POST) {
            mRequest = OkGo.post(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.MULTPOST) {
            // MULTPOST shares the plain POST builder, and DOWNLOAD and UPLOAD both use GET; a
            // method value that matches no branch leaves mRequest holding whatever it held before.
            mRequest = OkGo.post(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.DOWNLOAD) {
            mRequest = OkGo.get(getUrl()).tag(this);
        } else if (method == HttpRequestMethod.UPLOAD) {
            mRequest = OkGo.get(getUrl()).tag(this);
        }

    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ": mUrl = " + mUrl + ", mMethod = " + mMethod;
    }
}
