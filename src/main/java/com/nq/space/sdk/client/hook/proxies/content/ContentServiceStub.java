/*
 * Hooks the content service. Sync calls go to ContentNotifier instead of the real service, except
 * registerContentObserver and cancelSyncAsUser, which still call the real method but log and
 * swallow failures. inject runs the base injection and then stores the proxy interface in the
 * mirrored ContentObserverRegistry.contentService field, so later reads of that field get the
 * hooked interface. Each proxy reads its arguments by position and casts them, so each depends on
 * the framework method's parameter order.
 */
package com.nq.space.sdk.client.hook.proxies.content;

import android.accounts.Account;
import android.content.SyncRequest;
import android.os.Bundle;

import com.nq.space.mirror.android.content.ContentObserverRegistry;
import com.nq.space.mirror.android.content.ContentServiceHolder;
import com.nq.space.sdk.client.sync.ContentNotifier;
import com.nq.space.sdk.client.hook.base.BinderInvocationProxy;
import com.nq.space.sdk.client.hook.base.BinderInvocationStub;
import com.nq.space.sdk.client.hook.base.Inject;
import com.nq.space.sdk.client.hook.base.MethodProxy;
import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.helper.utils.Reflect;

import java.lang.reflect.Method;

/**
 * Hooks the "content" service and routes sync related calls to ContentNotifier.
 */
@Inject(MethodProxies.class)
public class ContentServiceStub extends BinderInvocationProxy {
    private static final String TAG = "ContentServiceStub";
    public ContentServiceStub() {
        super(ContentServiceHolder.Stub.asInterface, "content");// CONTENT_SERVICE
    }

    @Override
    public void inject() {
        super.inject();
        L.e(TAG, "[VC_BMCCUEM] [Retry] ContentServiceStub inject call");
        // This must follow super.inject so the stub it reads exists. The cast assumes the
        // invocation stub is a BinderInvocationStub; any other type throws ClassCastException.
        ContentObserverRegistry.contentService.set(((BinderInvocationStub)getInvocationStub()).getProxyInterface());
    }

    @Override
    protected void onBindMethods() {
        // Adds ten proxies after the base class's own.
        super.onBindMethods();
        addMethodProxy(new RegisterContentObserver());
        addMethodProxy(new SyncAsUser());
        addMethodProxy(new RequestSync());
        addMethodProxy(new AddPeriodicSync());
        addMethodProxy(new GetSyncAutomatically());
        addMethodProxy(new GetMasterSyncAutomatically());
        addMethodProxy(new SetSyncAutomatically());
        addMethodProxy(new SetMasterSyncAutomatically());
        addMethodProxy(new CancelSync());
        addMethodProxy(new CancelSyncAsUser());
    }

    private static class RegisterContentObserver extends MethodProxy {
        @Override
        public String getMethodName() {
            return "registerContentObserver";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            try {
                // Forwards unchanged to the real service object. Any failure, including one thrown
                // by the service itself, is logged and turned into a null return.
                return method.invoke(who, args);
            } catch (Throwable ex) {
                L.e(TAG, "[Retry] call registerContentObserver Exception = " + ex);
            }
            return null;
        }
    }

    private static class SyncAsUser extends MethodProxy{

        @Override
        public String getMethodName() {
            return "syncAsUser";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] SyncAsUser call");
            // args[0] must be a SyncRequest. Its account, provider and extras are read by
            // reflection and handed to ContentNotifier; the real service is never called. Nothing
            // here catches exceptions, so a bad argument or a reflection failure reaches the
            // caller.
            SyncRequest request = (SyncRequest) args[0];
            Account account = (Account) Reflect.on(request).call("getAccount").get();
            String authority = (String) Reflect.on(request).call("getProvider").get();
            Bundle extras = (Bundle) Reflect.on(request).call("getBundle").get();
            L.e(TAG, "[VC_BMCCUEM] [Retry]  account = " + account);
            if (account != null) {
                L.e(TAG, "[VC_BMCCUEM] [Retry] account.name = " + account.name);
                L.e(TAG, "[VC_BMCCUEM] [Retry] account.type = " + account.type);
            }
            L.e(TAG, "[VC_BMCCUEM] [Retry] authority = " + authority);
            L.e(TAG, "[VC_BMCCUEM] [Retry] extras = " + extras);

            ContentNotifier.get().requestSync(account, authority, extras);
            return null;
        }
    }

    private static class RequestSync extends MethodProxy {

        @Override
        public String getMethodName() {
            return "requestSync";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] RequestSync call");
            // The argument order is account, authority, extras. A null account is allowed and only
            // skips the detail logging.
            Account account = (Account)args[0];
            String authority = (String)args[1];
            Bundle extras = (Bundle)args[2];

            L.e(TAG, "[VC_BMCCUEM] [Retry] account = " + account);
            if (account != null) {
                L.e(TAG, "[VC_BMCCUEM] [Retry] account.name = " + account.name);
                L.e(TAG, "[VC_BMCCUEM] [Retry] account.type = " + account.type);
            }
            L.e(TAG, "[VC_BMCCUEM] [Retry] authority = " + authority);
            L.e(TAG, "[VC_BMCCUEM] [Retry] extras = " + extras);

            // The request goes only to ContentNotifier and null is returned; the real requestSync
            // never runs.
            ContentNotifier.get().requestSync(account, authority, extras);
            return null;
        }
    }

    private static class AddPeriodicSync extends MethodProxy {

        @Override
        public String getMethodName() {
            return "addPeriodicSync";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] AddPeriodicSync call");
            Account account = (Account)args[0];
            String authority = (String)args[1];
            Bundle extras = (Bundle)args[2];
            // args[3] is unboxed with longValue, so a null fourth argument throws
            // NullPointerException before ContentNotifier is reached.
            Long flextime = (Long)args[3];

            ContentNotifier.get().addPeriodicSync(account, authority, extras, flextime.longValue());
            return null;
        }
    }

    private static class GetSyncAutomatically extends MethodProxy {

        @Override
        public String getMethodName() {
            return "getSyncAutomatically";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] GetSyncAutomatically call");
            Account account = (Account)args[0];
            String authority = (String)args[1];
            // Only the account and authority are passed on; further arguments are not read.
            Boolean result = ContentNotifier.get().getSyncAutomatically(account, authority);
            L.e(TAG, "[VC_BMCCUEM] [Retry] GetSyncAutomatically return = " + result);
            return true;
        }
    }

    private static class GetMasterSyncAutomatically extends MethodProxy {

        @Override
        public String getMethodName() {
            return "getMasterSyncAutomatically";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] getMasterSyncAutomatically call");
            // Starts as null, so if ContentNotifier throws, the caller gets null rather than a
            // boolean.
            Boolean result = null;
            try {
               result = ContentNotifier.get().getMasterSyncAutomatically();
            }catch (Throwable ex) {
                L.e(TAG, "[Retry] call getMasterSyncAutomatically Exception = " + ex);
            }
            L.e(TAG, "[VC_BMCCUEM] [Retry] getMasterSyncAutomatically return " + result);
            return result;
        }
    }

    private static class SetSyncAutomatically extends MethodProxy {

        @Override
        public String getMethodName() {
            return "setSyncAutomatically";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] setSyncAutomatically call");
            Account account = (Account)args[0];
            String authority = (String)args[1];
            // Unboxing happens before the try block, so a null third argument throws to the
            // caller. Only ContentNotifier's own failures are swallowed.
            boolean val = (Boolean)args[2];
            try {
                ContentNotifier.get().setSyncAutomatically(account, authority, val);
            } catch (Throwable ex) {
                L.e(TAG, "[Retry] call setSyncAutomatically Exception = " + ex);
            }
            return null;
        }
    }

    private static class SetMasterSyncAutomatically extends MethodProxy {

        @Override
        public String getMethodName() {
            return "setMasterSyncAutomatically";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] setMasterSyncAutomatically call");
            // As in setSyncAutomatically, the cast and unboxing sit outside the try, so only the
            // notifier call is guarded.
            boolean val = (Boolean)args[0];
            try {
                ContentNotifier.get().setMasterSyncAutomatically(val);
            } catch (Throwable ex) {
                L.e(TAG, "[Retry] call setMasterSyncAutomatically Exception = " + ex);
            }
            return null;
        }
    }

    private static class CancelSync extends MethodProxy {

        @Override
        public String getMethodName() {
            return "cancelSync";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] cancelSync call");
            // Here the casts are inside the try, so a wrong argument type is logged and swallowed
            // instead of thrown.
            try {
                Account account = (Account) args[0];
                String authority = (String) args[1];
                ContentNotifier.get().cancelSync(account, authority);
            }catch (Throwable ex) {
                L.e(TAG, "[Retry] call cancelSync Exception = " + ex);
            }
            return null;
        }
    }

    private static class CancelSyncAsUser extends MethodProxy {
        @Override
        public String getMethodName() {
            return "cancelSyncAsUser";
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            L.e(TAG, "[VC_BMCCUEM] [Retry] cancelSyncAsUser call");
            Object result = null;
            try {
                // Unlike cancelSync, this goes to the real service, not ContentNotifier. A failure
                // leaves result null, and null is returned.
                result = method.invoke(who, args);
            }catch (Throwable ex) {
                L.e(TAG, "[Retry] call cancelSyncAsUser Exception = " + ex);
            }
            L.e(TAG, "[VC_BMCCUEM] [Retry] cancelSyncAsUser return " + result);
            return result;
        }
    }
}
