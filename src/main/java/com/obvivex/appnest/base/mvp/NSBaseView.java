package com.obvivex.appnest.base.mvp;

/**
 * Marks a screen (activity or fragment) that a presenter can drive.
 */
public interface NSBaseView {
}
