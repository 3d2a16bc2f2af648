/*
 * Stores analytics events in a local database and later uploads them as one JSON report. Each
 * public entry point hands its work to a single-thread executor, so inserts, error formatting and
 * uploads run one at a time, in the order submitted and off the caller's thread. Each error is
 * turned into a device-info header followed by its stack trace and the trace of each cause, then
 * Base64-encoded before it is stored. An upload task reads all three event tables, builds the
 * report, posts it over HTTPS, and clears the tables only after a successful response.
 */
package com.obvivex.appnest.uaa;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.net.okgo.cache.CacheMode;
import com.obvivex.appnest.net.okgo.convert.StringConvert;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;
import com.obvivex.appnest.net.okgo.request.PostRequest;
import com.obvivex.appnest.uaa.db.NSUAADatabase;
import com.obvivex.appnest.uaa.db.entity.NSCustomEvent;
import com.obvivex.appnest.uaa.db.entity.NSErrorEvent;
import com.obvivex.appnest.uaa.db.entity.NSPageEvent;
import com.obvivex.appnest.uaa.utils.NSUaaLog;
import com.obvivex.appnest.uaa.utils.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NSUAAAgent {
    /**
     * Sent as the "accesskey" field of every upload body.
     */
    private static final String access_key = "app_analysis_access";
    private NSUAADatabase database;
    private Context mContext;

    /**
     * There is only one worker thread, so an upload queued by uploadUAAEvent runs after every
     * insert submitted before it, and those events are already in the database when the report is
     * read.
     */
    private ExecutorService executor;

    /**
     * CrashHandler is initialised with the application context, while the database is opened with
     * the context that was passed in.
     */
    NSUAAAgent(Context context) {
        this.mContext = context;
        CrashHandler.getInstance().init(mContext.getApplicationContext());
        database = NSUAADatabase.getInstance(mContext);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Null events are dropped before queuing; the insert runs later on the worker thread, so the
     * caller returns at once.
     */
    public void onCustomEvent(final NSCustomEvent event) {
        if (event == null) return;
        NSUaaLog.d("UAA : onCustomEvent " + event.eventid);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                database.getDao().insertCustomEvent(event);
            }
        });
    }

    public void onPageEvent(final NSPageEvent event) {
        if (event == null) return;
        NSUaaLog.d("UAA : onPageEvent " + event.pageid);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                database.getDao().insertPageEvent(event);
                // After the insert, every stored page event is reloaded only so that the first one
                // can be logged.
                List<NSPageEvent> list = database.getDao().loadAllPageEvent();
                if (list.size() > 0)
                    NSUaaLog.d(list.get(0).toString());
            }
        });
    }

    /**
     * The error record is built and stored on the worker thread; any exception while formatting or
     * inserting is printed and swallowed, so a failing report never reaches the caller.
     */
    public void onError(final Throwable ex) {
        if (ex == null) return;
        NSUaaLog.d("UAA : onError " + ex.getMessage());
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String exceptionType= ex.getClass().getName();
                    String message = ex.getMessage();
                    // Falls back to the localized message when the plain message is null or empty.
                    String errorMessage = TextUtils.isEmpty(message)?ex.getLocalizedMessage():message;
                    // 设备信息 + 异常堆栈（含所有cause）
                    StringWriter stringWriter = new StringWriter();
                    stringWriter.append(getDeviceInfo());
                    PrintWriter writer = new PrintWriter(stringWriter);
                    ex.printStackTrace(writer);
                    // After the top-level trace, each cause in the chain is printed again on its
                    // own, until getCause returns null.
                    Throwable cause = ex.getCause();
                    while (cause != null) {
                        cause.printStackTrace(writer);
                        cause = cause.getCause();
                    }
                    writer.close();
                    String content = stringWriter.toString();
                    // NO_WRAP keeps the multi-line text on a single line without breaks; for
                    // example, "ab" encodes to "YWI=".
                    String stackTrace = Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP);
                    // The record holds the encoded trace, the exception class name, the message, a
                    // value from Utils.getUsedPercentValue and the current time in milliseconds.
                    NSErrorEvent event = new NSErrorEvent(stackTrace,exceptionType,errorMessage, Utils.getUsedPercentValue(mContext), System.currentTimeMillis());
                    database.getDao().insertErrorEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Builds the header text placed before each stored stack trace. The timestamp uses the
     * year_month_day hour:minute:second.millis pattern in the default locale, with a trailing
     * space.
     */
    private String getDeviceInfo(){
        StringBuilder sb = new StringBuilder();
        //Phone info
        String time = "" + new SimpleDateFormat("yyyy_MM_dd HH:mm:ss.SSS ", Locale.getDefault()).format(new Date());
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String VERSION = Build.VERSION.RELEASE;
        int SDK_INT = Build.VERSION.SDK_INT;
        String appVersion = getAppVerionName();
        sb.append("************* Log Head ****************\n");
        sb.append("Date of Log        : ").append(time).append("\n");
        sb.append("Device Manufacturer: ").append(MANUFACTURER).append("\n");
        sb.append("Device Model       : ").append(MODEL).append("\n");
        sb.append("Android Version    : ").append(VERSION).append("\n");
        sb.append("Android SDK        : ").append(SDK_INT).append("\n");
        sb.append("App VersionName    : ").append(appVersion).append("\n");
        sb.append("************* Log Head ****************\n\n");
        return sb.toString();
    }

    /**
     * Returns this package's versionName, or "Unknown" if the lookup throws. It is used both in
     * the error header and in the upload body.
     */
    private String getAppVerionName() {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    /**
     * A null config or an empty device id drops the request silently; otherwise the upload is
     * queued behind any pending inserts.
     */
    void uploadUAAEvent(NSUAAManager.HttpConfig httpConfig, String deviceId) {
        if (httpConfig == null || TextUtils.isEmpty(deviceId))
            return;
        executor.submit(new NSUAAUploadTask(httpConfig, deviceId));
    }

    /**
     * Inner class that reads the enclosing agent's database and context from the worker thread.
     */
    private class NSUAAUploadTask implements Runnable {
        private NSUAAManager.HttpConfig httpConfig;
        private String deviceId;

        public NSUAAUploadTask(NSUAAManager.HttpConfig httpConfig, String deviceId) {
            this.httpConfig = httpConfig;
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            // An empty host skips the upload and leaves the stored events untouched.
            if (TextUtils.isEmpty(httpConfig.getHost())) {
                return;
            }
            upload();
        }

        /**
         * getContent returns null when all three tables are empty, so no request is sent in that
         * case.
         */
        private void upload() {
            String body = getContent();
            if (TextUtils.isEmpty(body)) {
                NSUaaLog.d("No UAA events saved, Upload cancelled !! ");
                return;
            }
            NSUaaLog.d(" Start upload ");
            PostRequest<String> request = createRequest();
            try {
                // The request runs synchronously on the worker thread. Only a successful response
                // clears the tables; a failed response or a thrown exception leaves the events
                // stored for the next upload.
                if (request.upJson(body).converter(new StringConvert()).execute().isSuccessful()) {
                    NSUaaLog.d(" Upload success !!");
                    //删除数据库中的数据
                    database.getDao().clearCustomEvent();
                    database.getDao().clearErrorEvent();
                    database.getDao().clearPageEvent();
                } else {
                    NSUaaLog.d(" Upload failed !!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private PostRequest<String> createRequest() {
            String host = httpConfig.getHost();
            String url = "https://" + host + "/cas/client";
            HttpHeaders headers = new HttpHeaders();
            headers.put("Host", host);
            headers.put("User-Agent", "AppNest-Android");
            headers.put("Connection", "keep-alive");
            headers.put("Accept-Encoding", "gzip");
            headers.put("Appnest_Version", HttpHeaders.HEAD_KEY_APPNEST_NEW_VERSION_VALUE);
            headers.put("Appnest_Language", "0");
            headers.put("Appnest_Method", "appnest.client.useraction.report");
            PostRequest<String> request = OkGo.<String>post(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .headers(headers)
                    .setDoInBackground(true);
            return request;
        }

        /**
         * Builds {"accesskey", "deviceid", "appevents": [appEvent]}. appEvent carries the package
         * name, the version and fixed type codes, plus the arrays "errors", "customevents" and
         * "pageevent", each only when it is non-empty after skipping null rows. For example, one
         * stored page event and nothing else yields an appEvent with only "pageevent" besides the
         * fixed fields.
         */
        private String getContent() {
            List<NSErrorEvent> errorEvents = database.getDao().loadAllErrorEvent();
            List<NSCustomEvent> customEvents = database.getDao().loadAllCustomEvent();
            List<NSPageEvent> pageEvents = database.getDao().loadAllPageEvent();
            // A null list counts as empty; null is returned only when all three are empty.
            if ((errorEvents == null || errorEvents.size() == 0) && (customEvents == null || customEvents.size() == 0) && (pageEvents == null || pageEvents.size() == 0))
                return null;
            JSONObject appEvent = new JSONObject();
            appEvent.put("appid", mContext.getPackageName());
            appEvent.put("appversion", getAppVerionName());
            appEvent.put("apptype", 1);
            appEvent.put("ostype", 0);
            appEvent.put("clienttype", 0);
            if (errorEvents != null && errorEvents.size() > 0) {
                JSONArray jsonErrorEvents = new JSONArray();
                for (NSErrorEvent event : errorEvents) {
                    if (event != null) {
                        jsonErrorEvents.add(JSON.toJSON(event));
                    }
                }
                if (jsonErrorEvents.size() > 0) {
                    appEvent.put("errors", jsonErrorEvents);
                }
            }

            if (customEvents != null && customEvents.size() > 0) {
                JSONArray jsonCustomEvents = new JSONArray();
                for (NSCustomEvent event : customEvents) {
                    if (event != null) {
                        jsonCustomEvents.add(JSON.toJSON(event));
                    }
                }
                if (jsonCustomEvents.size() > 0) {
                    appEvent.put("customevents", jsonCustomEvents);
                }
            }

            if (pageEvents != null && pageEvents.size() > 0) {
                JSONArray jsonPageEvents = new JSONArray();
                for (NSPageEvent event : pageEvents) {
                    if (event != null) {
                        jsonPageEvents.add(JSON.toJSON(event));
                    }
                }
                if (jsonPageEvents.size() > 0) {
                    appEvent.put("pageevent", jsonPageEvents);
                }
            }
            JSONObject jsonAppEvents = new JSONObject();
            jsonAppEvents.put("accesskey", access_key);
            jsonAppEvents.put("deviceid", deviceId);
            JSONArray jsonAppArray = new JSONArray();
            jsonAppArray.add(appEvent);
            jsonAppEvents.put("appevents", jsonAppArray);
            return jsonAppEvents.toJSONString();
        }
    }
}
