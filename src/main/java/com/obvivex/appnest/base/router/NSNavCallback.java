package com.obvivex.appnest.base.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.obvivex.appnest.base.log.NSLog;

/**
 * Route callback for NSRouter; subclasses act on arrival, a missing route is logged.
 */
abstract class NSNavCallback extends NavCallback {

    @Override
    public void onLost(Postcard postcard) {
        NSLog.e("Route is not found. path = " + postcard.getPath());
    }
}
