package com.obvivex.appnest.worktable.html;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import com.appnest.seekcybeacon.SeekcyBeaconUtils;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.exmobihttp.bridge.NSExmobiHttpBridge;
import com.obvivex.appnest.exmobihttp.bridge.listener.NSExmobiHttpCallBackListener;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge handlers that forward HTTP, Bluetooth beacon and share requests
 * from the web view to their native services and report results back to the fragment.
 */
public class NSHtmlBridgeUtils {

    /**
     * jsonData is not read; the request depends only on callBackIndex and the fragment's activity.
     * An exception here is only logged, and the page gets no fail callback.
     */
    public static void exmobiHttp_getConfigInfo(final int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            NSExmobiHttpBridge.getInstance().getConfigInfo(new NSExmobiHttpCallBackListener() {
                @Override
                public String getFileFullPath(String relativePath, String beanId) {
                    // Every bridge listener resolves file paths against this fragment's
                    // localAppId; the beanId argument is not used.
                    return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                }

                @Override
                public void callBackFail(int callBackIndex, JSONObject data, String method) {
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackFail(callBackIndex, data, method);
                    }
                }

                @Override
                public void callBackSuccess(int callBackIndex, JSONObject data) {
                    try {
                        // Success data gets an errMsg of the form "method:ok" before it is passed
                        // on. If the put throws, the trace is printed and the data is still
                        // delivered.
                        data.put("errMsg", "getConfigInfo:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackSuccess(callBackIndex, data);
                    }
                }

                // getConfigInfo drops both kinds of progress event, so the page sees only success
                // or fail.
                @Override
                public void callBackRequestProgress(int callBackIndex, JSONObject data) {

                }

                @Override
                public void callBackResponseProgress(int callBackIndex, JSONObject data) {

                }
            }, callBackIndex, nsWebviewFragment.mActivity);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * jsonData is not read. As with getConfigInfo, an exception is only logged and no fail
     * callback reaches the page.
     */
    public static void exmobiHttp_init(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            NSExmobiHttpBridge.getInstance().init(nsWebviewFragment.mActivity, new NSExmobiHttpCallBackListener() {
                @Override
                public String getFileFullPath(String relativePath, String beanId) {
                    return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                }

                @Override
                public void callBackFail(int callBackIndex, JSONObject data, String method) {
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackFail(callBackIndex, data, method);
                    }
                }

                @Override
                public void callBackSuccess(int callBackIndex, JSONObject data) {
                    try {
                        data.put("errMsg", "init:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackSuccess(callBackIndex, data);
                    }
                }

                @Override
                public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                    // Progress is forwarded only for a positive callBackIndex. An index of zero or
                    // below gets success and fail reports but never progress.
                    if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                        nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                    }
                }

                @Override
                public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                    if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                        nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                    }
                }
            }, callBackIndex);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * The HTTP handlers below share one pattern. An empty jsonData never reaches the bridge and is
     * reported as a fail. Any exception, including a parse error, is logged and also reported as a
     * fail.
     */
    public static void exmobiHttp_exitApp(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                NSExmobiHttpBridge.getInstance().exitApp(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "exitApp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                // The fail is reported here without calling the bridge, so no listener is created
                // for an empty request.
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            // When nsWebviewFragment is null, this catch is reached through the dereference above,
            // and the helper then skips the report. The error is only logged.
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This has the same shape as exitApp, including the success label it attaches.
     */
    public static void exmobiHttp_exitClient(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                NSExmobiHttpBridge.getInstance().exitClient(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "exitApp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * Unlike exitApp and exitClient, this handler returns a value straight away: the request id
     * from sendAjax.
     */
    public static void exmobiHttp_ajax(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                String requestId = NSExmobiHttpBridge.getInstance().sendAjax(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "init:ok");
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);

                // The id goes back through callBackRet under the same callBackIndex. This is
                // separate from the success, fail and progress reports that the listener sends, so
                // the page can refer to this request by id, for example to cancel it.
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This helper is a no-op when the fragment is null, so a failure with no fragment leaves only
     * the log entry.
     */
    private static void exmobiHttbCallBackFail(NSBaseBackFragment nsWebviewFragment, int callBackIndex, JSONObject data, String method) {
        if (null != nsWebviewFragment) {
            nsWebviewFragment.callBackFail(callBackIndex, data, method);
        }
    }

    /**
     * This follows the ajax pattern: the request id is returned at once through callBackRet, and
     * results come through the listener.
     */
    public static void exmobiHttp_formSubmit(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                String requestId = NSExmobiHttpBridge.getInstance().sendFormSubmit(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "formSubmit:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);

                // This runs only if sendFormSubmit returned without throwing. Otherwise the catch
                // below sends a fail instead of the id.
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This follows the ajax pattern: the request id from sendDownload is returned at once, and
     * progress and completion come through the listener.
     */
    public static void exmobiHttp_download(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                String requestId = NSExmobiHttpBridge.getInstance().sendDownload(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "download:ok");
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * jsonData is passed to cancelHttpReq as is. The listener reports only success or fail,
     * because progress events are dropped.
     */
    public static void exmobiHttp_cancelHttp(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                NSExmobiHttpBridge.getInstance().cancelHttpReq(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "cancelHttp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * 初始化扫描相关参数
     */
    public static void seekcyBeacon_init(int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        // Params that are null or cannot be parsed fall back to an empty object, so both defaults
        // apply.
        JSONObject param;
        try {
            param = new JSONObject(params);
        } catch (Exception e) {
            param = new JSONObject();
        }
        // The defaults are 2000 ms for the interval and 5000 ms for the cache time. For example,
        // {"cacheTime":8000} gives an interval of 2000 and a cache time of 8000. optInt also
        // accepts numeric strings such as "3000".
        int mScanTimerIntervalMillisecond = param.optInt("scanTimerInterval", 2000);
        int mCacheTimeMillisecond = param.optInt("cacheTime", 5000);
        // This call is outside any try. An exception from initScan leaves the method before the
        // success callback, so the page gets no reply.
        nsWebviewFragment.initScan(mScanTimerIntervalMillisecond, mCacheTimeMillisecond);
        try {
            JSONObject retJson = new JSONObject();
            retJson.put("errMsg", "init:ok");
            if (null != nsWebviewFragment) {
                nsWebviewFragment.callBackSuccess(callbackId, retJson);
            }
        } catch (JSONException e) {
            NSLog.e(e);
        }
    }


    /**
     * 判断蓝牙是否打开
     */
    public static void seekcyBeacon_isOpenBlueTooth(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // The check is posted to the web view, so it runs later on the UI thread. The result
        // reaches the page after this method has returned.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                boolean isOpen = BluetoothAdapter.getDefaultAdapter().isEnabled();
                JSONObject data = new JSONObject();
                try {
                    // code is 1 when Bluetooth is enabled and 0 otherwise.
                    data.put("code", (isOpen ? 1 : 0));
                    data.put("errMsg", "canBack:ok");
                    nsWebviewFragment.callBackSuccess(callbackId, data);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        });
    }

    /**
     * 打开系统蓝牙设置界面
     */
    public static void seekcyBeacon_openBlueToothSetting(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // This handler never calls back. The page is told neither that the settings screen opened
        // nor that it failed to open.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // A device with no Bluetooth settings screen throws ActivityNotFoundException.
                    // This is only logged.
                    nsWebviewFragment.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    NSLog.e(e);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        });
    }


    /**
     * 开启扫描，根据回调返回搜索到的蓝牙数据
     */
    public static void seekcyBeacon_startScan(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // Scan results reach the page through blueScan under callbackId.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                // When Bluetooth is off, the scan is not started and no callback is sent, so the
                // page receives nothing.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    nsWebviewFragment.blueScan(callbackId);
                }
            }
        });
    }

    /**
     * 设置扫描间隔多少毫秒
     */
    public static void seekcyBeacon_setScanTimerIntervalMillisecond(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // This has no callback in either case.
        try {
            JSONObject param = new JSONObject(params);
            // "time" is required and is passed straight through as milliseconds. If it is missing
            // or not numeric, getInt throws before the setter runs, so the current interval stays
            // as it was.
            int sec = param.getInt("time");
            SeekcyBeaconUtils.setScanTimerIntervalMillisecond(sec);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 设置扫描数据缓存时间
     */
    public static void seekcyBeacon_setCacheTimeMillisecond(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject param = new JSONObject(params);
            // The same rule applies to the cache time: if "time" is missing or invalid, the
            // current value is kept and only a log entry is written.
            int sec = param.getInt("time");
            SeekcyBeaconUtils.setCacheTimeMillisecond(sec);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 关闭扫描
     */
    public static void seekcyBeacon_stopScan(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        try {
            // This has no callback. A failure to stop ranging is only logged.
            SeekcyBeaconUtils.stopRanging();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void weixin_shareText(int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        // params are forwarded without parsing. callbackId and localAppId travel with the bundle
        // to the routed activity, and this method sends no callback itself.
        NSShareBundleInfo info = new NSShareBundleInfo("weixin_share_text", params, callbackId, nsWebviewFragment.localAppId);
        NSRouter.navigateToActivity(nsWebviewFragment.getContext(), "/weixin/appnest/activity/entry", info);
    }

}
