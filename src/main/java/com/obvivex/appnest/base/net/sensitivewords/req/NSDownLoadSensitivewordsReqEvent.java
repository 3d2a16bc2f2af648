package com.obvivex.appnest.base.net.sensitivewords.req;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.convert.FileConvert;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Downloads the sensitive words file from the given URL into dir/fileName; the reply (NSDownLoadingSenitivewordsRsp) carries the
 * saved File as body.
 */
public class NSDownLoadSensitivewordsReqEvent extends NSBaseRequest {

    private String dir;
    private String fileName;

    public NSDownLoadSensitivewordsReqEvent(String url, String dir, String fileName) {
        super(0x111C);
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
