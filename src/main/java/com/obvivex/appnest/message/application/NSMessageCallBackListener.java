/*
 * Marker listener type for message-module callbacks, adding nothing to its base.
 */
package com.obvivex.appnest.message.application;

import com.obvivex.appnest.base.observable.NSBaseCallBackListener;

public interface NSMessageCallBackListener  extends NSBaseCallBackListener {
}
