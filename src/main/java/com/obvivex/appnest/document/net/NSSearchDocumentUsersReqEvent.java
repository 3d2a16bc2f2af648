package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users of a public folder matching the keyword (all without keyword), one page at a time; the
 * reply is NSSearchDocumentUsersRsp. The body is {"folderid", "keyword", "index": page from 1}.
 */
public class NSSearchDocumentUsersReqEvent extends NSBaseRequest {

    private String folderId;
    private String keyword;
    private int index = 1;

    public NSSearchDocumentUsersReqEvent(String folderId, String keyword) {
        super(0x1607);
        this.folderId = folderId;
        this.keyword = keyword;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.document.searchusers";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    /**
     * Asks for the given page instead of the first.
     */
    public void searchFrom(int index) {
        this.index = index;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("folderid", folderId);
            body.put("keyword", keyword);
            body.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
