package com.obvivex.appnest.base.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Reply of the appnest server for the callers that take the converted body itself (Response<T>)
 * rather than the text: {"result": int, "msg": String, ...} is parsed with fastjson on the network
 * thread and handed to convert; onSuccess and onError post this object to the handler
 * (what = msgno). After a failed request the result is -1.
 */
public abstract class NSJsonResponseMsg<T> implements NSResponseMsg<T> {

    private int resultcode = -1;
    private String resultMessage;
    private final int msgno;
    private Handler handler;

    protected NSJsonResponseMsg(int msgno) {
        this.msgno = msgno;
    }

    /** The body of a reply, whatever its result; returns what Response<T> carries. */
    protected abstract T convert(JSONObject json);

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

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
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
        return convert(json);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
        sendResult();
    }

    @Override
    public void onError(Response<T> response) {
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
            Message message = handler.obtainMessage(msgno, this);
            handler.sendMessage(message);
        }
    }
}
