package com.obvivex.appnest.moments.common;

import android.app.Activity;

import com.obvivex.appnest.base.event.moments.NSLatestArticleEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.moments.network.req.NSLatestArticleReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSLatestArticleRsp;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridges the moments module to the main screen: asks the server whether there are new articles
 * and posts NSLatestArticleEvent, which sets the unread mark of the moments tab.
 */
public class NSMomentsBridge {
    private static NSMomentsBridge instance = null;

    private Activity mActivity;

    private NSSupportFragment mFragment;

    private Call mCall;

    private NSMomentsBridge(Activity activity) {
        mActivity = activity;
    }

    public static NSMomentsBridge getInstance(Activity activity) {
        if (instance == null) {
            instance = new NSMomentsBridge(activity);
        }
        return instance;
    }

    public void setFragment(NSSupportFragment fragment) {
        mFragment = fragment;
    }

    /**
     * 判断是否有更新的圈子文章; a failed request leaves the mark as it is.
     */
    public void requestLatestArticle() {
        mCall = NSHttpHandler.getInstance().sendMessage(new NSLatestArticleReqEvent(), new NSLatestArticleRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isOK()) {
                    EventBus.getDefault().post(new NSLatestArticleEvent(isHasNew()));
                } else {
                    NSLog.d(getResultMessage());
                }
            }
        }, null, mActivity);
    }

    public void destroy() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        instance = null;
        mActivity = null;
        mFragment = null;
    }
}
