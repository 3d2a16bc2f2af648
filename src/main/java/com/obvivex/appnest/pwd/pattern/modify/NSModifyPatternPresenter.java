package com.obvivex.appnest.pwd.pattern.modify;

import android.content.Context;

import com.obvivex.appnest.base.mvp.NSBasePresenter;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * Checks the current pattern before a new one may be set.
 */
public interface NSModifyPatternPresenter extends NSBasePresenter<NSModifyPatternView> {

    void modifyPattern(Context context, List<NSPatternLockView.Dot> pattern, NSPatternLockView view);
}
