package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the article like request.
 */
public class NSArticleLikeRsp extends NSBaseResponseMsg {

    public NSArticleLikeRsp() {
        setMsgno(1807);
    }
}
