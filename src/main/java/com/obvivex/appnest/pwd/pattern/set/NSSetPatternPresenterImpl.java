package com.obvivex.appnest.pwd.pattern.set;

import android.content.Context;

import com.obvivex.appnest.base.mvp.NSBasePresenterImpl;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.util.NSPatternLockUtils;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * A pattern needs at least MIN_DOTS dots; once drawn the same way twice it is saved (as its SHA-1)
 * and switched on for the current login.
 */
public class NSSetPatternPresenterImpl extends NSBasePresenterImpl<NSSetPatternView> implements NSSetPatternPresenter {

    public static final int MIN_DOTS = 4;

    @Override
    public void setPattern(Context context, List<NSPatternLockView.Dot> pattern, NSPatternLockView view) {
        if (pattern.size() < MIN_DOTS) {
            mPresenterView.showError(context.getString(R.string.pattern_too_short, MIN_DOTS));
            return;
        }
        mPresenterView.toConfirmSetPatternPage(NSPatternLockUtils.patternToString(view, pattern));
    }

    @Override
    public void confirmSetPattern(Context context, List<NSPatternLockView.Dot> oldPattern,
                                  List<NSPatternLockView.Dot> newPattern, NSPatternLockView view) {
        if (!oldPattern.equals(newPattern)) {
            mPresenterView.showError(context.getString(R.string.pattern_not_match));
            return;
        }
        NSPatternUtil.writeData(context, true, NSPatternLockUtils.patternToSha1(view, newPattern));
        mPresenterView.successHide();
    }
}
