package com.obvivex.appnest.base.net.login.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.net.okgo.model.Response;

/**
 * Reply of the download of a loading image: the body of the response is the saved File.
 */
public class NSDownLoadingImageRsp extends NSBaseResponseMsg {

    public NSDownLoadingImageRsp() {
        setMsgno(1011);
    }

    @Override
    public void onSuccess(Response response) {
        resultcode = 0;
        super.onSuccess(response);
    }
}
