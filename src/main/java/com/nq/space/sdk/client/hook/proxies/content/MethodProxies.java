package com.nq.space.sdk.client.hook.proxies.content;

import android.content.ContentResolver;
import android.database.IContentObserver;
import android.net.Uri;
import android.os.Build;

import com.nq.space.sdk.client.core.AppClient;
import com.nq.space.sdk.client.core.ContentNotifier;
import com.nq.space.sdk.os.SUserHandle;
import com.nq.space.sdk.server.content.ContentObserverRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodProxies {

    /**
     * A URI counts as an app URI when its authority resolves to a provider for the current user.
     */
    private static boolean isAppUri(Uri uri) {
        return AppClient.get().resolveContentProvider(uri.getAuthority(), 0, SUserHandle.myUserId()) != null;
    }

    public static Object registerContentObserver(Object obj, Method method, Object[] args) {
        // On N and later, when at least five arguments are present, the fifth is overwritten
        // before either path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (args.length >= 5) {
                args[4] = 22;
            }
        }
        Uri uri = (Uri) args[0];
        boolean notifyForDescendents = (Boolean) args[1];
        IContentObserver observer = (IContentObserver) args[2];

        boolean isAppUri = isAppUri(uri);
        // Non-app URIs go to the real service. If invoke throws, the exception is printed and
        // execution falls through to the local registry.
        if (!isAppUri) {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // App URIs are recorded only in ContentObserverRegistry, and the method returns 0.
        ContentObserverRegistry.get().registerContentObserver(uri, notifyForDescendents, observer);

        return 0;
    }

    public static Object unregisterContentObserver(Object obj, Method method, Object[] args) {

        // The observer is removed locally first, then the call is always forwarded, since either
        // path may have registered it. A failed invoke returns null.
        ContentObserverRegistry.get().unregisterContentObserver((IContentObserver) args[0]);

        try {
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object notifyChange(Object obj, Method method, Object[] args) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (args.length >= 6) {
                args[5] = 22;
            }
        }
        Uri uri = (Uri) args[0];

        boolean isAppUri = isAppUri(uri);
        if (!isAppUri) {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        IContentObserver observer = (IContentObserver) args[1];
        boolean observerWantsSelfNotifications = (Boolean) args[2];

        // args[3] is syncToNetwork: a boolean before N, and from N on int flags whose
        // NOTIFY_SYNC_TO_NETWORK bit gives it (that flag alone gives true, and 0 gives false).
        boolean syncToNetwork = true;
        Object arg = args[3];
        if (arg instanceof Integer) {
            int flags = (Integer) arg;
            syncToNetwork = ((flags & ContentResolver.NOTIFY_SYNC_TO_NETWORK) != 0);
        } else {
            syncToNetwork = (Boolean) arg;
        }
        ContentNotifier.get().notifyChange(uri, observer, observerWantsSelfNotifications, syncToNetwork, SUserHandle.myUserId());
        return 0;
    }
}
