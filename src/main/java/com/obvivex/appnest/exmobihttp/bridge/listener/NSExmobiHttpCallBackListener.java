package com.obvivex.appnest.exmobihttp.bridge.listener;

import org.json.JSONObject;

/**
 * How NSExmobiHttpBridge reports to the web page: success, failure and upload (request) / download (response)
 * progress for a JS callback index. getFileFullPath resolves a page's relative file path to a full path.
 */
public interface NSExmobiHttpCallBackListener {
    String getFileFullPath(String relativePath, String beanId);

    void callBackFail(int callBackIndex, JSONObject data, String method);

    void callBackSuccess(int callBackIndex, JSONObject data);

    void callBackRequestProgress(int callBackIndex, JSONObject data);

    void callBackResponseProgress(int callBackIndex, JSONObject data);
}
