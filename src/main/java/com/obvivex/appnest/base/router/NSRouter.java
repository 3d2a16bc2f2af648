/*
 * Opens activities and builds fragments by route path through ARouter. All activity calls funnel
 * into one private method, which attaches an optional serializable extra under a fixed key
 * ("windowbundlekey" for window data, "moduleinfo" for module info). For _SELF, that method
 * finishes the calling activity once the route arrives. Fragment navigation builds the fragment
 * through ARouter and offers it to the registered handlers, newest first, until one accepts it.
 * The handler list is changed and read only inside methods synchronized on the class.
 */
package com.obvivex.appnest.base.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSModuleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 路由工具类，提供页面之间跳转的路由附件
 */
public class NSRouter {
    private static final String TAG = "NSRouter";
    /**
     * Kept in registration order; navigateToFragment walks it from the end, so the most recently
     * registered handler gets the first chance.
     */
    private static List<NSFragmentNavHandler> navHandlers = new ArrayList<>();

    /**
     * 功能描述：跳转activity
     *
     * @param context
     * @param path
     * @param windowData
     */
    public static void navigateToActivity(Context context, String path, NSBaseBundleInfo windowData) {
        // Defaults to opening a new page, so the calling activity stays open.
        navigateToActivity(context, path, windowData, OpenTarget._BLANK);
    }

    public static void navigateToActivity(Context context, String path, NSBaseBundleInfo windowData, OpenTarget openTarget) {
        navigateToActivity(context, path, "windowbundlekey", windowData, openTarget);
    }

    /**
     * 功能描述：跳转activity
     *
     * @param context
     * @param path
     * @param moduleInfo
     */
    public static void navigateToActivity(Context context, String path, NSModuleInfo moduleInfo) {
        // Module info goes under "moduleinfo" rather than the window-data key, so the target page
        // must read that key.
        navigateToActivity(context, path, "moduleinfo", moduleInfo, OpenTarget._BLANK);
    }

    public static void navigateToActivity(Context context, String path) {
        // A null key and value mean the route is opened with no extra.
        navigateToActivity(context, path, null, null, OpenTarget._BLANK);
    }

    public static void navigateToActivity(Context context, String path, OpenTarget openTarget) {
        navigateToActivity(context, path, null, null, openTarget);
    }

    private static void navigateToActivity(final Context context, String path, String key, Serializable value, final OpenTarget openTarget) {
        Postcard postcard = ARouter.getInstance().build(path);
        NSLog.d(postcard);
        // Both a key and a value are needed; if either is missing, no extra is attached.
        if (!TextUtils.isEmpty(key) && value != null) {
            postcard.withSerializable(key, value);
        }
        // The caller is finished only in onArrival, so a route ARouter cannot find leaves the
        // current page open. A context that is not an Activity, such as the application context,
        // makes _SELF act like _BLANK.
        postcard.navigation(context, new NSNavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (openTarget == OpenTarget._SELF && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * 功能描述：跳转fragment，如果当前没有activity则不跳转
     *
     * @param path
     * @param windowData
     */
    public synchronized static void navigateToFragment(String path, NSBaseBundleInfo windowData) {
        navigateToFragment(path, windowData, OpenTarget._BLANK);
    }

    public synchronized static void navigateToFragment(String path, NSBaseBundleInfo windowData, OpenTarget openTarget) {
        // A null fragment means the route yielded nothing; an error is logged and no handler is
        // asked.
        NSSupportFragment fragment = createFragment(path, windowData);
        if (fragment == null) {
            NSLog.e("Fragment is not found. path = " + path);
            return;
        }
        // Iterating a copy lets a handler register or unregister during its own call without
        // disturbing the loop. The class lock is reentrant, so the same thread can do this.
        List<NSFragmentNavHandler> temp = new ArrayList<>(navHandlers);
        for (int i = temp.size() - 1; i >= 0; i--) {
            NSFragmentNavHandler navHandler = temp.get(i);
            // The first handler that returns true claims the fragment and ends the search; if none
            // does, the fragment is dropped without notice.
            if (navHandler.handleNavToFragment(fragment, openTarget)) {
                break;
            }
        }
    }

    /**
     * 功能描述：创建fragment
     *
     * @param path
     * @param windowData
     * @return
     */
    public static NSSupportFragment createFragment(String path, NSBaseBundleInfo windowData) {
        return createFragment(path, "windowbundlekey", windowData);
    }

    /**
     * 功能描述：创建fragment
     */
    public static NSSupportFragment createFragment(String path, NSModuleInfo moduleInfo) {
        return createFragment(path, "moduleinfo", moduleInfo);
    }

    private static NSSupportFragment createFragment(String path, String key, Serializable value) {
        Postcard postcard = ARouter.getInstance().build(path);
        NSLog.d(postcard);
        // Without a context, navigation() returns the route's target instance. The cast requires
        // the route to point at an NSSupportFragment, or it throws ClassCastException.
        return (NSSupportFragment) postcard.withSerializable(key, value).navigation();
    }

    /**
     * 功能描述：启动联系人选择器
     *
     * @param data
     */
    public static void startContactSelector(NSContactSelectBundleInfo data) {
        // Null data falls through to the contact selector, which then receives null window data.
        if (data != null && data.isForwardToConversation()) {
            //跨组件服务，如果是将组件转到会话，使用会话列表的选择器
            navigateToFragment("/message/appnest/session/select/fragment", data);
        } else {
            navigateToFragment("/contact/appnest/contact/contact_select/fragment", data);
        }
    }

    public enum OpenTarget {
        _BLANK,  // 在新页面打开
        _SELF    // 替换当前页面
    }

    public synchronized static void registerFragmentRouteHandler(NSSupportActivity activity, NSSupportFragment fragment) {
        // Every call adds a new handler, so registering the same activity and fragment twice
        // leaves two entries.
        navHandlers.add(new NSFragmentNavHandler(activity, fragment));
    }

    /**
     * Removal needs the handler object built at registration, which registerFragmentRouteHandler
     * does not return. Only code in this package that holds that object can remove it.
     */
    static synchronized void unregisterFragmentRouteHandler(NSFragmentNavHandler navHandler) {
        navHandlers.remove(navHandler);
    }

}
