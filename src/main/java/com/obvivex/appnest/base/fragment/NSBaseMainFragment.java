/*
 * Adds a touch timestamp starting at zero and a fixed 2000 ms wait constant for subclasses.
 */
package com.obvivex.appnest.base.fragment;

public abstract class NSBaseMainFragment extends NSSupportFragment {

    protected long TOUCH_TIME = 0;
    protected static final long WAIT_TIME = 2000L;
}
