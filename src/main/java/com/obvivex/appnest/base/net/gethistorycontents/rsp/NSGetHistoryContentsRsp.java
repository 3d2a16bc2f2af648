package com.obvivex.appnest.base.net.gethistorycontents.rsp;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSResponseMsg;
import com.obvivex.appnest.base.net.gethistorycontents.bean.NSGetHistoryContentsRspInfo;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Reply of the history contents request: {"result": 0, "msg": "", "hasmore": 0|1, "channeldetail":
 * the channel with its contents}. The body is converted on the network thread; onSuccess and onError
 * post this object to the handler (what = 1705). After a failed request the result is -1.
 */
public class NSGetHistoryContentsRsp implements NSResponseMsg<NSGetHistoryContentsRspInfo> {

    private int resultcode = -1;
    private String resultMessage;
    private NSGetHistoryContentsRspInfo info;
    private Handler handler;

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isOK() {
        return resultcode == 0;
    }

    public int getResultCode() {
        return resultcode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public NSGetHistoryContentsRspInfo getInfo() {
        return info;
    }

    @Override
    public NSGetHistoryContentsRspInfo convertResponse(okhttp3.Response response) throws Throwable {
        String content = response.body() == null ? "" : response.body().string();
        JSONObject json;
        try {
            json = JSON.parseObject(content);
        } catch (Exception e) {
            json = null;
            resultMessage = e.getMessage();
        }
        if (json == null) {
            resultcode = -1;
            return null;
        }
        resultcode = json.containsKey("result") ? json.getIntValue("result") : -1;
        resultMessage = json.containsKey("msg") ? json.getString("msg") : "";
        info = json.toJavaObject(NSGetHistoryContentsRspInfo.class);
        return info;
    }

    @Override
    public void onStart(Request<NSGetHistoryContentsRspInfo, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<NSGetHistoryContentsRspInfo> response) {
        sendResult();
    }

    @Override
    public void onError(Response<NSGetHistoryContentsRspInfo> response) {
        resultcode = -1;
        if (response.getException() != null) {
            resultMessage = response.getException().getMessage();
        }
        sendResult();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    private void sendResult() {
        if (handler != null) {
            Message message = handler.obtainMessage(1705, this);
            handler.sendMessage(message);
        }
    }
}
