package com.obvivex.appnest.base.net.login.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Downloads an advertisement image from the given URL into dir/fileName; the reply (NSDownloadAdImageRsp) carries the
 * saved File as body.
 */
public class NSDownloadAdImgReqEvent extends NSBaseRequest {

    private String dir;
    private String fileName;

    public NSDownloadAdImgReqEvent(String url, String dir, String fileName) {
        super(0x111B);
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
