package com.obvivex.appnest.base.event;

/**
 *  当用户头像发生变化时发送该事件
 *
 */

public class NSUserIconChangeEvent {
}
