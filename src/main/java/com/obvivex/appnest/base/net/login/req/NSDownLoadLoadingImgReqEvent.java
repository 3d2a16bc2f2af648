package com.obvivex.appnest.base.net.login.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Downloads a loading (splash) image from the given URL into dir/fileName; the reply (NSDownLoadingImageRsp) carries the
 * saved File as body.
 */
public class NSDownLoadLoadingImgReqEvent extends NSBaseRequest {

    private String dir;
    private String fileName;

    public NSDownLoadLoadingImgReqEvent(String url, String dir, String fileName) {
        super(0x111A);
        this.dir = dir;
        this.fileName = fileName;
        mUrl = url;
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.GET;
    }

    @Override
    public Request getRequest() {
        super.getRequest();
        mRequest.converter(new FileConvert(dir, fileName));
        return mRequest;
    }
}
