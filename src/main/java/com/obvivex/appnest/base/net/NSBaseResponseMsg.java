package com.obvivex.appnest.base.net;

import android.os.Handler;
import android.os.Message;

import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

/**
 * Reply of the appnest server. The body is a JSON object {"result": int, "msg": String, ...}
 * whose result 0 means success; the other members are the data of the reply and reach
 * parseData. The body is parsed on the network thread, before onSuccess runs, so isOK() can be
 * used in onSuccess at once. onSuccess and onError post this object to the handler given to
 * NSHttpHandler (what = msgno); after a failed request (network, HTTP status) the result code
 * is -1 and the message tells the reason.
 */
public class NSBaseResponseMsg implements NSResponseMsg<String> {

    public int resultcode = -1;
    private String resultMessage;
    private int msgno;
    protected JSONObject mDataJson;
    private Response<String> response;
    private Handler handler;

    public void setMsgno(int msgno) {
        this.msgno = msgno;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Parses a reply body: result code, message and the data for parseData. A body that is not a
     * JSON object gives result -1.
     */
    public void init(String content) {
        try {
            mDataJson = new JSONObject(content);
        } catch (Exception e) {
            mDataJson = null;
            resultcode = -1;
            resultMessage = e.getMessage();
            return;
        }
        resultcode = mDataJson.optInt("result", -1);
        resultMessage = mDataJson.optString("msg", "");
        parseData(mDataJson);
    }

    /**
     * Reads the data of the reply; subclasses map it to their fields.
     */
    public void parseData(JSONObject data) {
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

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResponse(Response<String> response) {
        this.response = response;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String content = response.body() == null ? "" : response.body().string();
        init(content);
        return content;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<String> response) {
        setResponse(response);
        sendResult();
    }

    @Override
    public void onError(Response<String> response) {
        setResponse(response);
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
