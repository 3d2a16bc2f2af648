package com.obvivex.appnest.pwd.pattern.modify;

import android.content.Context;

import com.obvivex.appnest.base.mvp.NSBasePresenterImpl;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.util.NSPatternLockUtils;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * The drawing must match the stored pattern. After MAX_TRIES wrong drawings the pattern is switched
 * off and the user has to log in again.
 */
public class NSModifyPatternPresenterImpl extends NSBasePresenterImpl<NSModifyPatternView> implements NSModifyPatternPresenter {

    public static final int MAX_TRIES = 5;

    private int mWrongTimes;

    @Override
    public void modifyPattern(Context context, List<NSPatternLockView.Dot> pattern, NSPatternLockView view) {
        String stored = NSPatternUtil.getPatternValue(context);
        String drawn = NSPatternLockUtils.patternToSha1(view, pattern);
        if (drawn != null && drawn.equals(stored)) {
            mWrongTimes = 0;
            mPresenterView.successHide();
            return;
        }
        mWrongTimes++;
        if (mWrongTimes >= MAX_TRIES) {
            NSPatternUtil.writeData(context, false, "");
            mPresenterView.toLoginPage();
        } else {
            mPresenterView.showError(context.getString(R.string.pattern_wrong_times_left, MAX_TRIES - mWrongTimes));
        }
    }
}
