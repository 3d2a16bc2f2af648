package com.obvivex.appnest.base.event;

/**
 * App 运行时发送该事件
 *
 */

public class NSAppRunEvent {
}
