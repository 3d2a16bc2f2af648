package com.obvivex.appnest.base.upload;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that all blocks of an upload are sent, so it joins them into the file named
 * fileid. The body is {"fileid", "filename", "filesize", "blocknum", "type", "param", "forced"};
 * the reply carries result and message only.
 */
public class NSUploadTempFileCompleteReqEvent extends NSBaseRequest {

    private NSUploadItemInfo itemInfo;
    private boolean forced;

    public NSUploadTempFileCompleteReqEvent(NSUploadItemInfo itemInfo, boolean forced) {
        super(0x1A02);
        this.itemInfo = itemInfo;
        this.forced = forced;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.file.uploadcomplete";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("fileid", itemInfo.fileid);
            body.put("filename", itemInfo.fileName);
            body.put("filesize", itemInfo.file.length());
            body.put("blocknum", itemInfo.blockNum);
            body.put("type", itemInfo.type);
            body.put("param", itemInfo.param);
            body.put("forced", forced);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) mRequest).upJson(body)
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
