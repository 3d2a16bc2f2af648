/*
 * Routes method calls to policy handlers. The instance call finds the first handler whose accepts
 * matches and runs handle under that handler's lock. The static call sends a method through
 * ContentResolver.call to the provider at DataProviderInfo.AUTHORITY. Creating the singleton
 * builds every handler, and for the clipboard and Bluetooth handlers that also loads their stored
 * state.
 */
package com.nq.space.sdk.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.nq.space.sdk.client.provider.DataProviderInfo;
import com.nq.space.sdk.helper.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理跨进程的回调消息。
 * <p>
 * 每个Handler采用各自的同步锁， 每个Handler中有不同的Action， 提供发送消息的接口
 * </p>
 * 1. Action中， 提供获取sp的对象
 * <p>
 * {@link BaseHandler.Action} 提供公共函数
 */
public class HandlerCallCompat {

    private static final String TAG = "HandlerCallCompat";

    private static volatile HandlerCallCompat instance;

    /**
     * Order matters: call stops at the first handler that accepts, so a method claimed by two
     * handlers goes to the earlier one.
     */
    private final List<BaseHandler> handlers;

    private HandlerCallCompat() {
        handlers = new ArrayList<>();

        handlers.add(new ClipboardHandler());
        handlers.add(new ScreenshotHandler());
        handlers.add(new PhoneNumberHandler());
        handlers.add(new DataShareHandler());
        handlers.add(new NetworkHandler());
        handlers.add(new CallPhoneHandler());
        handlers.add(new MediaHandler());
        handlers.add(new WechatFilterHandler());
        handlers.add(new SmsHandler());
        handlers.add(new ContractHandler());
        handlers.add(new PrintHandler());
        handlers.add(new CameraHandler());
        handlers.add(new BluetoothHandler());
        handlers.add(new WatermarkHandler());
        handlers.add(new RecordHandler());
    }

    /**
     * Uses double-checked locking. The volatile field lets other threads see the instance only
     * after the constructor has built every handler.
     */
    public static HandlerCallCompat get() {
        if (HandlerCallCompat.instance == null) {
            synchronized (HandlerCallCompat.class) {
                if (HandlerCallCompat.instance == null) {
                    HandlerCallCompat.instance = new HandlerCallCompat();
                }
            }
        }
        return HandlerCallCompat.instance;
    }

    public Bundle call(String method, String arg, Bundle extras) {
        for (BaseHandler handler : handlers) {
            if (handler.accepts(method)) {
                // Holding the lock across handle serializes calls per handler. The clipboard and
                // Bluetooth handlers keep their state in unsynchronized static collections.
                synchronized (handler.lock) {
                    return handler.handle(method, arg, extras);
                }
            }
        }
        // null means no handler accepts the method.
        return null;
    }

    public static Bundle call(Context srcContext, String method, String arg, Bundle extras) {
        Uri uri = Uri.parse("content://" + DataProviderInfo.AUTHORITY);
        // Returns null for a missing resolver or any thrown error, after logging it, instead of
        // propagating the failure to the caller.
        try {
            ContentResolver resolver = srcContext.getContentResolver();
            if (resolver != null) {
                return resolver.call(uri, method, arg, extras);
            } else {
                L.e(TAG, "DataProvider call error. ContentResolver is null.");
            }
        } catch (Throwable t) {
            L.e(TAG, "DataProvider call error.\n" + Log.getStackTraceString(t));
        }
        return null;
    }

}
