package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.entity.NSMemberInfo;

/**
 * Posted to send a file of the chat-file list to a colleague over IM.
 */
public class NSSendFileObject {
    public NSDocument nsDocument;
    public NSMemberInfo memberInfo;
}
