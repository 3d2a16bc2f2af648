package com.obvivex.appnest.pwd.pattern.set;

import android.content.Context;

import com.obvivex.appnest.base.mvp.NSBasePresenter;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * Checks the first drawing of a new pattern and its confirmation.
 */
public interface NSSetPatternPresenter extends NSBasePresenter<NSSetPatternView> {

    void setPattern(Context context, List<NSPatternLockView.Dot> pattern, NSPatternLockView view);

    void confirmSetPattern(Context context, List<NSPatternLockView.Dot> oldPattern,
                           List<NSPatternLockView.Dot> newPattern, NSPatternLockView view);
}
