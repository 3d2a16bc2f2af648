package com.nq.space.sdk.client.hook.proxies.content;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.ref.android.content.IClipboard;
import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.hook.base.BinderInvocationProxy;
import com.nq.space.sdk.client.hook.base.MethodProxy;
import com.nq.space.sdk.client.hook.base.ReplaceLastPkgMethodProxy;
import com.nq.space.sdk.client.hook.utils.AuditUtil;
import com.nq.space.sdk.client.hook.utils.MethodParameterUtils;
import com.nq.space.sdk.handler.HandlerCallCompat;
import com.nq.space.sdk.helper.utils.L;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hooks the standard "clipboard" binder service. For filtered packages, the handler stands in for
 * the system clipboard.
 */
public class IClipboardStub extends BinderInvocationProxy {
    private static final String TAG = "ClipboardHandler";

    public IClipboardStub() {
        super(IClipboard.Stub.asInterface, "clipboard");
    }

    /**
     * One-shot flag, static and shared by all proxies in the process. SetPrimaryClipMethodProxy
     * sets it just before reading the system clipboard. The next
     * GetPrimaryClipMethodProxy.afterCall then skips filtering once and clears it.
     */
    private static AtomicBoolean mIsGetSystemClipboard = new AtomicBoolean(false);

    private static class GetPrimaryClipMethodProxy extends MethodProxy {

        @Override
        public boolean beforeCall(Object who, Method method, Object... args) {
            // The package argument is rewritten before the real call.
            MethodParameterUtils.replaceLastAppPkg(args);
            return super.beforeCall(who, method, args);
        }

        @Override
        public String getMethodName() {
            return "getPrimaryClip";
        }

        @Override
        public Object afterCall(Object who, Method method, Object[] args, Object result) {
            if (!mIsGetSystemClipboard.get()) {
                String packageName = CoreStaticProxy.getProcessName();
                if (!TextUtils.isEmpty(packageName)) {
                    Bundle getFilterBundle = new Bundle();
                    getFilterBundle.putString("PARAMS_CLIPBOARD_PACKAGE", packageName);
                    Bundle getFilterResult = HandlerCallCompat.call(CoreStaticProxy.getContext(),
                            "METHOD_CLIPBOARD_GET_FILTER", null, getFilterBundle);
                    int filterType = -99;
                    if (getFilterResult != null) {
                        filterType = getFilterResult.getInt("PARAMS_CLIPBOARD_TYPE", -99);
                    }
                    if (filterType == 1 || filterType == 2) {
                        Bundle getClipData = new Bundle();
                        getClipData.putInt("PARAMS_CLIPBOARD_TYPE", filterType);
                        getClipData.putString("PARAMS_CLIPBOARD_PACKAGE", packageName);
                        Bundle getClipResult = HandlerCallCompat.call(CoreStaticProxy.getContext(),
                                "METHOD_CLIPBOARD_GET_PRIMARY_CLIP", null, getClipData);
                        if (getClipResult != null) {
                            String clipContent = getClipResult.getString("PARAMS_CLIPBOARD_CONTENT");
                            L.i(TAG, "getPrimaryClip complete." + getClipResult.toString());
                            // A filtered read replaces the real result with a plain-text clip
                            // whose label and text are both the handler content.
                            result = ClipData.newPlainText(clipContent, clipContent);
                        } else {
                            L.i(TAG, "getPrimaryClip error. " + getClipData.toString());
                            // If the handler call fails, the caller gets an empty clip rather than
                            // the system clipboard.
                            result = ClipData.newPlainText("", "");
                        }
                    }
                }
                L.i(TAG, "GetPrimaryClipMethodProxy afterCall1: package=" + packageName + ",args=" + Arrays.toString(args) + ",res=" + result);
            } else {
                // The flag is consumed here, so only a single read bypasses the filter.
                mIsGetSystemClipboard.set(false);
            }

            String packageName = CoreStaticProxy.getProcessName();
            if (packageName != null && (packageName.equals("com.tencent.mobileqq")
                    || packageName.equals("com.tencent.mm")
                    || packageName.equals("com.tencent.mobileqq:qzone"))) {

                // A null result is left untouched.
                ClipData clip = (ClipData) result;
                if (clip != null) {
                    if (clip != null && clip.getItemAt(0) != null) {
                        CharSequence chars = AuditUtil.dealQQWeChat(clip.getItemAt(0).getText());
                        if (chars != null) {
                            result = ClipData.newPlainText(chars, chars);
                        }
                    }
                }
            }
            return super.afterCall(who, method, args, result);
        }
    }

    private static class SetPrimaryClipMethodProxy extends MethodProxy {

        @Override
        public boolean beforeCall(Object who, Method method, Object... args) {
            // SDK_INT > 17 means API 18 and above. Only there is the package argument rewritten.
            if (Build.VERSION.SDK_INT > 17) {
                MethodParameterUtils.replaceLastAppPkg(args);
            }
            ClipData clipData = null;
            if (args != null && args.length > 0 && args[0] instanceof ClipData) {
                clipData = (ClipData) args[0];
            }
            ClipData.Item item = null;
            if (clipData != null) {
                item = clipData.getItemAt(0);
            }
            // Only a non-empty text in the first item is considered. Other clips reach the service
            // unchanged.
            if (item != null && !TextUtils.isEmpty(item.getText())) {
                String packageName = CoreStaticProxy.getProcessName();
                if (!TextUtils.isEmpty(packageName)) {
                    Bundle getFilterBundle = new Bundle();
                    getFilterBundle.putString("PARAMS_CLIPBOARD_PACKAGE", packageName);
                    Bundle getFilterResult = HandlerCallCompat.call(CoreStaticProxy.getContext(),
                            "METHOD_CLIPBOARD_GET_FILTER", null, getFilterBundle);
                    int filterType = -99;
                    if (getFilterResult != null) {
                        filterType = getFilterResult.getInt("PARAMS_CLIPBOARD_TYPE", -99);
                    }
                    if (filterType == 1 || filterType == 2) {
                        String clipContent = item.getText().toString();
                        Bundle setClipData = new Bundle();
                        setClipData.putInt("PARAMS_CLIPBOARD_TYPE", filterType);
                        setClipData.putString("PARAMS_CLIPBOARD_PACKAGE", packageName);
                        setClipData.putString("PARAMS_CLIPBOARD_CONTENT", clipContent);
                        Bundle setClipResult = HandlerCallCompat.call(CoreStaticProxy.getContext(),
                                "METHOD_CLIPBOARD_SET_PRIMARY_CLIP", null, setClipData);
                        if (setClipResult != null) {
                            L.i(TAG, "setPrimaryClip complete. " + filterType + ", " + packageName + ", " + clipContent);
                        } else {
                            L.i(TAG, "setPrimaryClip error. " + filterType + ", " + packageName + ", " + clipContent);
                        }

                        // Set before getPrimaryClip so that the paired get proxy returns the real
                        // system clip instead of the filtered content.
                        mIsGetSystemClipboard.set(true);
                        ClipboardManager clipboardManager = (ClipboardManager) CoreStaticProxy.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            ClipData clipDataSys = clipboardManager.getPrimaryClip();
                            if (clipDataSys != null && clipDataSys.getItemCount() > 0 && clipDataSys.getItemAt(0) != null && !TextUtils.isEmpty(clipDataSys.getItemAt(0).getText())) {
                                // The filtered text goes only to the handler. The real service
                                // receives the current system clip again, so the system clipboard
                                // keeps its earlier text.
                                args[0] = clipDataSys;
                                L.i(TAG, "SetPrimaryClipMethodProxy beforeCall origin: " + clipDataSys);
                            } else {
                                // With no text on the system clipboard, a single space is stored
                                // instead. The label is the MIME type string.
                                args[0] = ClipData.newPlainText(ClipDescription.MIMETYPE_TEXT_PLAIN, " ");
                            }
                        } else {
                            args[0] = ClipData.newPlainText(ClipDescription.MIMETYPE_TEXT_PLAIN, " ");
                        }
                    }
                }
                L.i(TAG, "SetPrimaryClipMethodProxy beforeCall: package=" + packageName + ",args=" + Arrays.toString(args));
            }
            return super.beforeCall(who, method, args);
        }

        @Override
        public String getMethodName() {
            return "setPrimaryClip";
        }
    }

    @Override
    protected void onBindMethods() {
        super.onBindMethods();

        addMethodProxy(new GetPrimaryClipMethodProxy());

        addMethodProxy(new SetPrimaryClipMethodProxy());

        // API 18 and above only: the remaining calls just get their package argument rewritten.
        if (Build.VERSION.SDK_INT > 17) {
            addMethodProxy(new ReplaceLastPkgMethodProxy("getPrimaryClipDescription"));
            addMethodProxy(new ReplaceLastPkgMethodProxy("hasPrimaryClip"));
            addMethodProxy(new ReplaceLastPkgMethodProxy("addPrimaryClipChangedListener"));
            addMethodProxy(new ReplaceLastPkgMethodProxy("removePrimaryClipChangedListener"));
            addMethodProxy(new ReplaceLastPkgMethodProxy("hasClipboardText"));
        }
    }
}
