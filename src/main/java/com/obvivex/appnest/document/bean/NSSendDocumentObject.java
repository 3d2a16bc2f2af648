package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.entity.NSMemberInfo;

/**
 * Posted to send a cloud document to a colleague over IM.
 */
public class NSSendDocumentObject {
    public NSDocument nsDocument;
    public NSMemberInfo memberInfo;
}
