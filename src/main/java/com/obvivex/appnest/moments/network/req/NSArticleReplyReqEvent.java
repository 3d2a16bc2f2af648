/*
 * Builds a POST request that sends an article reply as JSON to the client endpoint, and records a
 * comment click event each time it is constructed. getRequest then attaches that JSON body to the
 * request created by the base class.
 */
package com.obvivex.appnest.moments.network.req;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.network.bean.NSArticleReplyReqInfo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.net.okgo.request.base.Request;
import com.obvivex.appnest.uaa.NSUAAManager;

public class NSArticleReplyReqEvent extends NSBaseRequest {
    private String mBodyContent;

    public NSArticleReplyReqEvent(NSArticleReplyReqInfo requestInfo){
        super(14345);
        mUrl = getBaseUrl() + "/cas/client";
        mMethod = "appnest.client.qz.article.reply";
        // The body is turned into a JSON string once, here, so later changes to requestInfo do not
        // reach the request.
        mBodyContent = NSJsonUtil.toJsonString(requestInfo);
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;

        // Each construction logs one moment_comment click event, whether or not the request is
        // later sent.
        NSUAAManager.getInstance(NSGlobal.getInstance().getContext()).onClickEvent("moment_comment", NSUtils.getString(R.string.moment_comment));
    }


    @Override
    public Request getRequest() {
        // super.getRequest() must run first so that mRequest exists. The cast to PostRequest
        // relies on the base class building a POST request from the httpMethod set in the
        // constructor.
        super.getRequest();

        ((PostRequest)mRequest).upJson(mBodyContent)
                .cacheMode(CacheMode.NO_CACHE)
                .setShowProgress(false);

        return mRequest;
    }

}
