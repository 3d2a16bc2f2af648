package com.obvivex.appnest.bemail.application;

import com.obvivex.appnest.base.observable.NSBaseCallBackListener;

/**
 * This class is the call back listener of bemail.
 *
 */
public interface NSBmailCallBackListener extends NSBaseCallBackListener {

}
