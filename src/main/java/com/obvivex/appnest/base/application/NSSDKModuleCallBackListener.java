/*
 * Marker subtype of NSBaseCallBackListener, implemented by NSSDKApplication's listener for module
 * code 4096.
 */
package com.obvivex.appnest.base.application;

import com.obvivex.appnest.base.observable.NSBaseCallBackListener;

public interface NSSDKModuleCallBackListener extends NSBaseCallBackListener {
}
