package com.obvivex.appnest.base.net.uploadphoto.req;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.io.ByteArrayOutputStream;

/**
 * Uploads a new portrait of the logged-in user; the reply is NSUploadPhotoRsp. The picture is sent
 * as JPEG, Base64 encoded: {"photo": ...}.
 */
public class NSUploadPhotoReq extends NSBaseRequest {

    private Bitmap bitmap;

    public NSUploadPhotoReq(Bitmap bitmap) {
        super(4609);
        this.bitmap = bitmap;
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.basic.uploadphoto";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        JSONObject body = new JSONObject();
        body.put("photo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        ((PostRequest) mRequest).upJson(body.toJSONString())
                .cacheMode(CacheMode.NO_CACHE);
        return mRequest;
    }
}
