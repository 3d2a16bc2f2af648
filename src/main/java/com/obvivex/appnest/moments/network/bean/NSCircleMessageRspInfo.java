package com.obvivex.appnest.moments.network.bean;

import com.obvivex.appnest.moments.model.NSCircleMessage;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the circle message list request.
 */
public class NSCircleMessageRspInfo implements Serializable {
    private List<NSCircleMessage> messages;
    private long timestamp;

    public List<NSCircleMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<NSCircleMessage> messages) {
        this.messages = messages;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
