package com.obvivex.appnest.pwd.common;

import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * Callbacks of NSPatternLockView while a pattern is drawn.
 */
public interface NSPatternLockViewListener {

    void onStarted();

    void onProgress(List<NSPatternLockView.Dot> progressPattern);

    void onComplete(List<NSPatternLockView.Dot> pattern);

    void onCleared();
}
