/*
 * Takes the user through setting a pattern in two steps. The first finished drawing goes to
 * presenter.setPattern, and if the presenter calls back toConfirmSetPatternPage with a non-empty
 * string, that pattern is decoded, shown read-only in the preview, and kept as mOldPattern. The
 * next drawing goes to confirmSetPattern together with mOldPattern. successHide posts
 * NSSwitchPatternEvent(true) and finishes the activity, while back posts the event with false.
 */
package com.obvivex.appnest.pwd.pattern.set;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.event.pwd.NSSwitchPatternEvent;
import com.obvivex.appnest.base.mvp.NSBaseMvpFragment;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.R2;
import com.obvivex.appnest.pwd.common.NSPatternLockViewListener;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.util.NSPatternLockUtils;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NSSetPatternFragment extends NSBaseMvpFragment<NSSetPatternPresenter> implements NSSetPatternView {

    /**
     * The preview is read-only and shows the first pattern during the confirm step.
     */
    @BindView(R2.id.preview_pattern)
    NSPatternLockView mPreviewPattern;
    @BindView(R2.id.pattern_lock_view)
    NSPatternLockView mCurrentPattern;
    @BindView(R2.id.subtitle)
    TextView mSubtitleView;

    /**
     * Null until toConfirmSetPatternPage receives a non-empty pattern.
     */
    private List<NSPatternLockView.Dot> mOldPattern;
    private Handler mHandler;
    /**
     * Captured in initView before any error turns the text red, so the confirm step can restore
     * it.
     */
    private int mSubtitleViewNormalColor;
    /**
     * Starts true and is set to false only by toConfirmSetPatternPage; nothing in this class sets
     * it back to true.
     */
    private boolean mFirstSetPattern = true;

    public static NSSetPatternFragment newInstance() {
        Bundle args = new Bundle();
        NSSetPatternFragment fragment = new NSSetPatternFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.ns_pwd_fragment_set_pattern, container, false);
        ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        setTitleText(getString(R.string.set_pattern));
        initButtonCallBack();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The title-bar back button goes through the same handling as the system back press.
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        // If the pattern is not on, a failure toast is shown, but the false event and the finish
        // happen either way.
        if (!NSPatternUtil.isPatternOn(mActivity)) {
            showToast(getString(R.string.switch_on_pattern_failure));
        }

        EventBus.getDefault().post(new NSSwitchPatternEvent(false));
        mActivity.finish();

        return super.onBackPressedSupport();
    }

    private void initView() {
        mHandler = new Handler();

        // Disabling input stops the preview from taking touches.
        mPreviewPattern.setInputEnabled(false);
        mCurrentPattern.addPatternLockListener(mPatternLockViewListener);
        // Must run before showError changes the colour, or red would be saved as the normal
        // colour.
        mSubtitleViewNormalColor = mSubtitleView.getCurrentTextColor();
    }

    private NSPatternLockViewListener mPatternLockViewListener = new NSPatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<NSPatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<NSPatternLockView.Dot> pattern) {
            // Decides which step the drawing belongs to: the first drawing, or the confirmation
            // checked against mOldPattern.
            if (mFirstSetPattern) {
                mPresenter.setPattern(getContext(), pattern, mCurrentPattern);
            } else {
                mPresenter.confirmSetPattern(getContext(), mOldPattern, pattern, mCurrentPattern);
            }
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    protected NSSetPatternPresenter initInjector() {
        return new NSSetPatternPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        mSubtitleView.setText(msg);
        mSubtitleView.setTextColor(Color.RED);

        // Reads the current dots so the same drawing is redrawn in the error mode, then clears it
        // after 500 ms.
        final List<NSPatternLockView.Dot> pattern = mCurrentPattern.getPattern();
        // mode 2: show the pattern as wrong
        mCurrentPattern.setPattern(2, pattern);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCurrentPattern.clearPattern();
            }
        }, 500);
    }

    @Override
    public void toConfirmSetPatternPage(String pattern) {
        // A null or empty pattern leaves the fragment in the first step.
        if (!TextUtils.isEmpty(pattern)) {
            mFirstSetPattern = false;
            // Clears the first drawing so the confirmation starts from a blank grid.
            mCurrentPattern.clearPattern();

            // The string form is turned back into dots using the preview view.
            mOldPattern = NSPatternLockUtils.stringToPattern(mPreviewPattern, pattern);
            // mode 0: show the first pattern as correct in the preview
            mPreviewPattern.setPattern(0, mOldPattern);
            mSubtitleView.setText(R.string.draw_a_pattern_again);
            mSubtitleView.setTextColor(mSubtitleViewNormalColor);
        }
    }

    @Override
    public void toMainPage() {
        // Opens the main activity with the LOGIN bundle type, using the _SELF open target.
        NSMainFragmentBundleInfo bundleInfo = new NSMainFragmentBundleInfo() ;
        bundleInfo.setType(NSMainFragmentBundleInfo.LOGIN);
        NSRouter.navigateToActivity(mActivity, "/appnest/activity/main", bundleInfo, NSRouter.OpenTarget._SELF);
    }

    @Override
    public void successHide() {
        // The toast and event are sent before finish, while mActivity is still valid.
        showToast(getContext(), mActivity.getString(R.string.switch_on_pattern_success));
        EventBus.getDefault().post(new NSSwitchPatternEvent(true));
        mActivity.finish();
    }
}
