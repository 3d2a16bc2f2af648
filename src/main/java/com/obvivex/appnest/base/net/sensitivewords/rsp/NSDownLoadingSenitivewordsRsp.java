package com.obvivex.appnest.base.net.sensitivewords.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * Reply of the download of the sensitive words file: the body of the response is the saved File.
 */
public class NSDownLoadingSenitivewordsRsp extends NSBaseResponseMsg {

    public NSDownLoadingSenitivewordsRsp() {
        setMsgno(1009);
    }

    @Override
    public void onSuccess(Response response) {
        resultcode = 0;
        super.onSuccess(response);
    }
}
