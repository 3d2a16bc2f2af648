package com.obvivex.appnest.base.message.listener;

/**
 * 消息发送结果回调。resultCode 为 0 表示发送成功，-1 表示失败，resultMessage 为失败原因（成功时为空串）。
 */
public interface NSSendCallBackListener {

    void onResult(int resultCode, String resultMessage);
}
