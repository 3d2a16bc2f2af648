package com.nq.space.sdk.client.hook.proxies.content;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.ref.android.content.IClipboardService;
import com.nq.space.ref.android.os.ServiceManager;
import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.hook.base.BinderInvocationProxy;
import com.nq.space.sdk.client.hook.base.StaticMethodProxy;
import com.nq.space.sdk.client.hook.utils.AuditUtil;
import com.nq.space.sdk.client.hook.utils.MethodParameterUtils;
import com.nq.space.sdk.handler.HandlerCallCompat;
import com.nq.space.sdk.helper.utils.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import lombok.SneakyThrows;

/**
 * Hooks the vendor clipboard binder service chosen at class load. Text that the hosted process
 * sets or reads can be rerouted through HandlerCallCompat when a filter type applies.
 */
public class IClipboardServiceStub extends BinderInvocationProxy {
    private static final String TAG = "ClipboardHandler";
    /**
     * This is evaluated once, at class load. It picks both the service name and the reflective
     * fields, so every isSemVersion branch matches the service that is actually hooked.
     */
    private static final boolean isSemVersion = ServiceManager.getService.call("semclipboard") != null;
    private static Class<?> ClipboardDataClass;
    private static Field ClipboardDatamTextTextField;
    private static Field ClipboardDataTextValueField;
    private static Field ClipboardDataTextTestField;
    private static final String SERVICE_NAME = isSemVersion ?
            "semclipboard"
            :
            "clipboardEx";

    @SuppressLint("PrivateApi")
    public IClipboardServiceStub() {
        super(IClipboardService.Stub.asInterface, SERVICE_NAME);
        // A reflection failure is logged and swallowed. The fields stay null, checkEnsure() then
        // returns false, and the clipboard-data handling in each proxy is skipped.
        try {
            if (isSemVersion) {
                ClipboardDataClass = Class.forName("com.samsung.android.content.clipboard.data.SemTextClipData");
                ClipboardDatamTextTextField = ClipboardDataClass.getDeclaredField("mText");
                ClipboardDatamTextTextField.setAccessible(true);
            } else {
                // On this layout the mText field is looked up last. If it fails, mValue may still
                // be set, which is enough for checkEnsure().
                ClipboardDataClass = Class.forName("android.sec.clipboard.data.list.ClipboardDataText");
                ClipboardDataTextValueField = ClipboardDataClass.getDeclaredField("mValue");
                ClipboardDataTextValueField.setAccessible(true);
                ClipboardDataTextTestField = ClipboardDataClass.getDeclaredField("mText");
                ClipboardDataTextTestField.setAccessible(true);
            }
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    @Override
    protected void onBindMethods() {
        super.onBindMethods();
        // The variants use different method names for the same set and get operations. Each name
        // gets its own proxy instance, and all of them share one handling path.
        addMethodProxy(new SetDataMethodProxy("setData"));
        addMethodProxy(new SetDataMethodProxy("SetClipboardDataOriginalToEx"));
        addMethodProxy(new SetDataMethodProxy("addClip"));
        addMethodProxy(new SetDataMethodProxy("SetClipboardData"));
        addMethodProxy(new SetDataMethodProxy("setClipData"));

        addMethodProxy(new GetDataBaseMethodProxy("getData"));
        addMethodProxy(new GetDataBaseMethodProxy("getClipData"));
        addMethodProxy(new GetDataBaseMethodProxy("GetClipboardData"));

    }

    private static class SetDataMethodProxy extends StaticMethodProxy {

        SetDataMethodProxy(String name) {
            super(name);
        }

        /**
         * Returns the index of the first argument whose runtime class is exactly
         * ClipboardDataClass, so subclasses do not match. Null arguments still advance the index:
         * for args (null, data) the result is 1. Null or empty args, or no match, give -1.
         */
        private static int findClipboardData(Object[] args) {
            if (args != null && args.length > 0) {
                int index = 0;
                for (Object arg : args) {
                    if (arg != null) {
                        Class<?> clazz = arg.getClass();
                        if (clazz == ClipboardDataClass) {
                            return index;
                        }
                    }
                    index++;
                }
            }
            return -1;
        }


        @Override
        public Object call(Object who, Method method, Object... args) {
            // Without the resolved class and field, nothing is read and the call goes straight to
            // the real service.
            if (checkEnsure()) {
                try {
                    String clipContent = null;
                    int index = findClipboardData(args);
                    if (index >= 0) {
                        Object data = args[index];
                        if (isSemVersion) {
                            // String.valueOf turns a null field into the text "null", so
                            // clipContent is never null on this path. The same holds for the
                            // fallback below.
                            clipContent = String.valueOf(ClipboardDatamTextTextField.get(data));
                        } else {
                            clipContent = (String) ClipboardDataTextValueField.get(data);
                            if ((clipContent == null || clipContent.length() == 0) && ClipboardDataTextTestField != null) {
                                // fall back to the text field when the value is empty
                                clipContent = String.valueOf(ClipboardDataTextTestField.get(data));
                            }
                        }
                    } else {
                        // With no vendor data argument, the text of the first ClipData argument's
                        // first item is used. An empty clip or an item without text leaves
                        // clipContent null, and the call passes through.
                        ClipData clip = MethodParameterUtils.getFirstParam(args, ClipData.class);
                        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0) != null) {
                            CharSequence charSequence = clip.getItemAt(0).getText();
                            clipContent = charSequence == null ? null : charSequence.toString();
                        }
                    }
                    if (clipContent != null) {
                        String packageName = CoreStaticProxy.getProcessName();
                        if (!TextUtils.isEmpty(packageName)) {
                            Bundle getFilterBundle = new Bundle();
                            getFilterBundle.putString("PARAMS_CLIPBOARD_PACKAGE", packageName);
                            Bundle getFilterResult = HandlerCallCompat.call(CoreStaticProxy.getContext(),
                                    "METHOD_CLIPBOARD_GET_FILTER", null, getFilterBundle);
                            // -99 means the handler gave no answer. Only types 1 and 2 reroute the
                            // content.
                            int filterType = -99;
                            if (getFilterResult != null) {
                                filterType = getFilterResult.getInt("PARAMS_CLIPBOARD_TYPE", -99);
                            }
                            if (filterType == 1 || filterType == 2) {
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
                                // When a filter applies, the real service is never called, whether
                                // or not the set call succeeded. The return value depends on the
                                // variant: -1 on the sem interface, true otherwise.
                                return (isSemVersion ? -1 : true);
                            }
                        }
                        // Reached when no filter applies or the process name is empty. The call
                        // then continues to the real service.
                        L.i(TAG, "SetPrimaryClipMethodProxy beforeCall: package=" + packageName + ",args=" + Arrays.toString(args));
                    }
                } catch (Throwable e) {
                }
            }
            // Also reached after any exception in the block above, because that exception is
            // dropped.
            return super.call(who, method, args);
        }
    }


    private static class GetDataBaseMethodProxy extends StaticMethodProxy {

        GetDataBaseMethodProxy(String name) {
            super(name);
        }

        @SneakyThrows
        @Override
        public Object afterCall(Object who, Method method, Object[] args, Object result) {
            // Requires an exact class match. Any other result keeps its contents here but still
            // goes through the process-name check below.
            if (checkEnsure() && result != null && result.getClass() == ClipboardDataClass) {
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
                            if (isSemVersion) {
                                // A missing content key in the handler reply is written as null.
                                ClipboardDatamTextTextField.set(result, clipContent);
                            } else {
                                ClipboardDataTextValueField.set(result, clipContent);
                            }
                        } else {
                            // If the handler call fails, the text is blanked to "" so the real
                            // clipboard text is not handed back while a filter is active.
                            L.i(TAG, "getPrimaryClip error. " + getClipData.toString());
                            if (isSemVersion) {
                                ClipboardDatamTextTextField.set(result, "");
                            } else {
                                ClipboardDataTextValueField.set(result, "");
                            }
                        }
                    }
                }
                L.i(TAG, "GetPrimaryClipMethodProxy afterCall2: package=" + packageName + ",args=" + Arrays.toString(args) + ",res=" + result);
            }

            // This runs regardless of checkEnsure(), only for the three listed process names. Any
            // exception here is caught and printed, so the result is still returned.
            String packageName = CoreStaticProxy.getProcessName();
            if (packageName != null && (packageName.equals("com.tencent.mobileqq")
                    || packageName.equals("com.tencent.mm")
                    || packageName.equals("com.tencent.mobileqq:qzone"))) {

                try {
                    String text = (String) ClipboardDatamTextTextField.get(result);
                    if (!TextUtils.isEmpty(text)) {
                        CharSequence chars = AuditUtil.dealQQWeChat(text);
                        if (chars != null) {
                            if (isSemVersion) {
                                ClipboardDatamTextTextField.set(result, chars.toString());
                            } else {
                                ClipboardDataTextValueField.set(result, chars.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.afterCall(who, method, args, result);
        }
    }

    /**
     * True only when the class and the field written for the current variant both resolved. The
     * second mText field of the non-sem layout is optional.
     */
    private static boolean checkEnsure() {
        return ClipboardDataClass != null && (isSemVersion ? ClipboardDatamTextTextField != null : ClipboardDataTextValueField != null);
    }
}
