package com.obvivex.appnest.channel.event;

/**
 * Posted when a notice has been read; the notice list marks noticeId read.
 */
public class NSCheckNoticeEvent {
    public String noticeId;
}
