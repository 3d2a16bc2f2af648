/*
 * Intercepts calls to the Bluetooth manager binder service and, when a per-process check says
 * Bluetooth is off, answers false instead of reaching the real service. Every intercepted call
 * asks isDisable afresh; no result is cached between calls. isDisable sends the current process
 * name to the host side through HandlerCallCompat and reads a boolean from the returned Bundle.
 * onBindMethods registers four proxies. RegisterAdapter also wraps the adapter object that
 * registerAdapter returns in a dynamic proxy, so later calls on that object get the same check.
 */
package com.nq.space.sdk.client.hook.proxies.bluetooth;

import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.mirror.android.bluetooth.ServiceNameHolder;
import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.def.Constants;
import com.nq.space.sdk.client.hook.base.BinderInvocationProxy;
import com.nq.space.sdk.client.hook.base.MethodProxy;
import com.nq.space.sdk.client.hook.base.StaticMethodProxy;
import com.nq.space.sdk.handler.BluetoothHandler;
import com.nq.space.sdk.handler.HandlerCallCompat;
import com.nq.space.sdk.helper.utils.L;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hooks the "bluetooth_manager" service and blocks Bluetooth calls for processes whose Bluetooth is disabled.
 */
public class BluetoothManagerStub extends BinderInvocationProxy {
    
    /**
     * Reuses the handler's tag so Bluetooth log lines from both classes share one filter.
     */
    private static final String TAG = BluetoothHandler.TAG;

    public BluetoothManagerStub() {
        // The base class gets the interface converter and the service name; each proxy below names
        // the method it handles, through getMethodName or a constructor argument.
        super(ServiceNameHolder.Stub.asInterface, "bluetooth_manager");
    }
    @Override
    protected void onBindMethods() {
        super.onBindMethods();
        addMethodProxy(new Enable());
        addMethodProxy(new IsEnable());
        addMethodProxy(new Disable());
        addMethodProxy(new RegisterAdapter());
    }

    /**
     * 检测是否开启过滤养分蓝牙，true禁用蓝牙
     */
    private static boolean isDisable() {
        // The process name is the key sent to the host. An empty name, or a null reply from the
        // host, gives false, which leaves Bluetooth working.
        String packageName = CoreStaticProxy.getProcessName();
        if (!TextUtils.isEmpty(packageName)) {
            Bundle val = new Bundle();
            val.putString("PARAMS_BLUETOOTH_PACKAGE", packageName);
            Bundle res = HandlerCallCompat.call(CoreStaticProxy.getContext(), "METHOD_BLUETOOTH_GET_ENABLE", null, val);
            if (res != null) {
                // Bundle.getBoolean defaults to false, so a reply without this key counts as
                // disabled: isDisable returns true, and enable, isEnabled and disable all return
                // false.
                boolean enable = res.getBoolean("PARAMS_BLUETOOTH_ENABLE");
                L.i(Constants.Bluetooth.TAG, "Bluetooth filter " + packageName + "** enable:" + enable);
                return !enable;
            }
        }
        return false;
    }

    private static class Enable extends MethodProxy {
        @Override
        public Object call(Object who, Method method, Object... args) {
            //true又禁用蓝牙，不能打开蓝牙
            if (isDisable()) {
                // The real enable is never called here, so the app sees its request refused and
                // the adapter state is unchanged.
                return false;
            }
            return super.call(who, method, args);
        }

        @Override
        public String getMethodName() {
            return "enable";
        }
    }

    private static class IsEnable extends MethodProxy {
        @Override
        public Object call(Object who, Method method, Object... args) {
            //true又禁用蓝牙，不能打开蓝牙
            //返回false，无法查询蓝牙
            if (isDisable()) {
                // Reports Bluetooth as off to the app while it is blocked, whatever the real
                // adapter state is.
                return false;
            }
            return super.call(who, method, args);
        }

        @Override
        public String getMethodName() {
            return "isEnabled";
        }
    }

    private static class Disable extends MethodProxy {
        @Override
        public Object call(Object who, Method method, Object... args) {
            //true又禁用蓝牙，不能打开蓝牙
            //返回false，无法关闭蓝牙
            if (isDisable()) {
                // Disable is also refused while blocked, so the app cannot change the adapter
                // either way.
                return false;
            }
            return super.call(who, method, args);
        }

        @Override
        public String getMethodName() {
            return "disable";
        }
    }


    /**
     * Unlike the other proxies, this one passes its method name to the constructor instead of
     * overriding getMethodName.
     */
    private static class RegisterAdapter extends StaticMethodProxy {
        RegisterAdapter() {
            super("registerAdapter");
        }

        @Override
        public Object call(Object who, Method method, Object... args) {
            // The real registerAdapter runs first; only its result is filtered.
            Object service = super.call(who, method, args);
            L.d(TAG, "obviVex bluetooth getBluetoothGatt,service:" + service);
            if (service != null) {
                // Wrap the returned service so that its calls can be filtered as well
                return Proxy.newProxyInstance(service.getClass().getClassLoader(), service.getClass().getInterfaces(),
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object p, Method m, Object[] params) throws Throwable {
                                // Only isEnabled, startDiscovery, cancelDiscovery and enable are
                                // checked; every other method name falls through to the real
                                // object unchanged.
                                L.d(TAG, "bluetooth method:" + m.getName() + "*** args:" + params);
                                if (m.getName().equals("isEnabled")) {
                                    if (isDisable()) {
                                        return false;
                                    }
                                } else if (m.getName().equals("startDiscovery")) {
                                    if (isDisable()) {
                                        //表明不支持搜索蓝牙
                                        return false;
                                    }
                                } else if (m.getName().equals("cancelDiscovery")) {
                                    if (isDisable()) {
                                        return false;
                                    }
                                } else if (m.getName().equals("enable")) {
                                    //true又禁用蓝牙，不能打开蓝牙
                                    if (isDisable()) {
                                        return false;
                                    }
                                }
                                // The call targets the captured service object, not the proxy p,
                                // so the call does not re-enter this handler.
                                return m.invoke(service, params);
                            }
                        });
            }
            // A null result from the real call is returned as is, with no wrapping.
            return service;
        }
    }



}
