package com.obvivex.appnest.base.net.commentcontent.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

/**
 * Reply of the comment request (result and message only).
 */
public class NSCommentContentRsp extends NSBaseResponseMsg {

    public NSCommentContentRsp() {
        setMsgno(1707);
    }
}
