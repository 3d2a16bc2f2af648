/*
 * Single-method callback that reports one boolean result to its implementer.
 */
package com.obvivex.appnest.base.listener;

public interface NSOnAdminSessionFlagListener {
    void onResult(boolean flag);
}
