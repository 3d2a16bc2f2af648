/*
 * Listener type for app-management module callbacks, adding nothing to its base.
 */
package com.obvivex.appnest.worktable.application;

import com.obvivex.appnest.base.observable.NSBaseCallBackListener;

public interface NSAppManageCallBackListener extends NSBaseCallBackListener {

}
