/*
 * Decides, each time the app moves between foreground and background, whether to show the password
 * verification screen for a user who has pattern or fingerprint unlock on. The interval in minutes
 * comes from the login policy: going to the background records the time, and coming back routes to
 * the verification activity once that many minutes have passed, or every time when the interval is
 * -1. A to-login-page event sets NSSDKApplication.appReload and asks the fragment given to
 * setFragment to open the login page. The single instance registers with EventBus when it is
 * created; destroy unregisters it and clears it so the next getInstance builds a new one.
 */
package com.obvivex.appnest.pwd.common;

import android.content.Context;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.NSApplicationChangeEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开放接口使用的桥接类
 */
public class NSPwdBridge {
    private static NSPwdBridge sInstance;

    /**
     * The context from the first getInstance call; the context passed on later calls is ignored.
     */
    private Context mContext;

    private NSSupportFragment mFragment;

    /**
     * Zero until the first background event, so with a positive interval the first foreground
     * event gives a very large delta and shows verification.
     */
    private long mLastBackgroundTime;

    public static NSPwdBridge getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NSPwdBridge(context);
        }
        return sInstance;
    }

    private NSPwdBridge(Context context) {
        mContext = context;
        // Registering here means a single getInstance call is enough to start receiving events.
        EventBus.getDefault().register(this);
    }

    public void setFragment(NSSupportFragment fragment) {
        mFragment = fragment;
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Lets the next getInstance create a fresh instance that registers again.
        sInstance = null;
        mFragment = null;
        mContext = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAppChangeEvent(NSApplicationChangeEvent event) {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        NSLoginRspInfo.Policy intervalPolicy = loginInfo != null ? loginInfo.getPolicies() : null;
        // Without login info or a policy the interval is MAX_VALUE, which matches neither branch
        // below, so no verification is shown.
        int interval = intervalPolicy != null ? intervalPolicy.getVerificationinterval() : Integer.MAX_VALUE;
        boolean pattern = NSPatternUtil.isPatternOn(mContext);
        // The cast depends on the key passing the check in getPreference; with any other key it
        // would get null.
        boolean fingerprint = (boolean) NSFingerprintUtil.getPreference(mContext, NSFingerprintUtil.PREF_FINGERPRINT_SUFFIX, false);
        if (pattern || fingerprint) {
            if (interval > 0 && interval < Integer.MAX_VALUE) {
                if (event.isFront) {
                    long currentTime = System.currentTimeMillis();
                    long deltaTime = currentTime - mLastBackgroundTime;
                    // With an interval of 5, coming back after 4 minutes gives 240000 < 300000 and
                    // shows nothing, while coming back after 6 minutes shows verification; the
                    // long literals make the product use long arithmetic.
                    if (deltaTime >= interval * 60L * 1000L) {
                        NSRouter.navigateToActivity(mContext, "/pwd/verification/activity");
                    }
                } else {
                    mLastBackgroundTime = System.currentTimeMillis();
                }
            } else if (interval == -1) {
                if (event.isFront) {
                    NSRouter.navigateToActivity(mContext, "/pwd/verification/activity");
                } else {
                    mLastBackgroundTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveToLoginPageEvent(NSToLoginPageEvent event) {
        NSSDKApplication.appReload = true;
        // setFragment must have been called before this event arrives.
        mFragment.gotoLoginPage();
    }
}
