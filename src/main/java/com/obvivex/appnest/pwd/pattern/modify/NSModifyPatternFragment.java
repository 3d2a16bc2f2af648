/*
 * Runs the screen where the logged-in user redraws their current pattern before changing it.
 * initView wires the lock view to a listener, and each finished drawing goes to the presenter
 * along with the lock view. The presenter answers through the view callbacks: successHide opens
 * the set-pattern screen and closes this fragment, showError marks the drawing wrong and clears it
 * after a delay, and toLoginPage leaves for login. The bound views and the Handler exist only once
 * createVSuccessView has run.
 */
package com.obvivex.appnest.pwd.pattern.modify;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.mvp.NSBaseMvpFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSPinYinUtil;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.R2;
import com.obvivex.appnest.pwd.common.NSPatternLockViewListener;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.util.List;

/**
 * modify pattern page
 */
@Route(path = "/pwd/modify_pattern/fragment")
public class NSModifyPatternFragment extends NSBaseMvpFragment<NSModifyPatternPresenter> implements
        NSModifyPatternView {

    /**
     * Bound views are assigned by ButterKnife.bind in createVSuccessView; they are null before
     * that call and after unbind.
     */
    @BindView(R2.id.profile_image)
    NSPortraitLayout mProfileImage;
    @BindView(R2.id.pattern_lock_view)
    NSPatternLockView mPatternLockView;
    @BindView(R2.id.subtitle)
    TextView mSubtitleView;

    /**
     * Created in initView and used only by showError to delay clearing, so showError relies on
     * initView having run first.
     */
    private Handler mHandler;

    public static NSModifyPatternFragment newInstance() {
        // The arguments Bundle is empty; nothing is passed to the fragment.
        Bundle args = new Bundle();
        NSModifyPatternFragment fragment = new NSModifyPatternFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createVSuccessView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the caller adds the returned view to the container.
        View view = inflater.inflate(R.layout.ns_pwd_fragment_modify_pattern, container, false);
        // Binding must come first: findBaseView and initView both use the bound views, which are
        // null until this call.
        ButterKnife.bind(this, view);
        findBaseView(view);
        initView();
        return view;
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        setTitleText(getString(R.string.modify_pattern));
        initButtonCallBack();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        closeFragment();
    }

    private void initView() {
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        // Assumes a logged-in session, since the login info and its user info are dereferenced
        // without checks.
        String photoid = NSGlobalSet.getLoginInfo().getUserinfo().getPhotoid();
        String name = NSGlobalSet.getLoginInfo().getUserinfo().getUsername();
        String url = NSConstants.getPhotoUrlByPhotoId(photoid);
        // The portrait gets the name's initials from NSPinYinUtil, the full name, and a photo URL
        // built from the photo id.
        mProfileImage.setData(NSPinYinUtil.getPinYinHeadChar(name), name, url);
        mHandler = new Handler();
    }

    /**
     * Only onComplete acts, so a drawing is sent only once the user lifts their finger.
     */
    private NSPatternLockViewListener mPatternLockViewListener = new NSPatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<NSPatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<NSPatternLockView.Dot> pattern) {
            // The lock view itself is passed so the presenter can read from or change it.
            mPresenter.modifyPattern(getContext(),pattern,mPatternLockView);
        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    protected NSModifyPatternPresenter initInjector() {
        return new NSModifyPatternPresenterImpl();
    }

    @Override
    public void successHide() {
        // After the current pattern is accepted, the user goes on to draw a new one on the
        // set-pattern screen, and this fragment is removed.
        NSRouter.navigateToActivity(mActivity, "/pwd/set_pattern/activity");
        closeFragment();
    }

    @Override
    public void showError(String error) {
        mSubtitleView.setText(error);
        mSubtitleView.setTextColor(Color.RED);

        // The dots are read before setPattern so that the same drawing is redrawn in the error
        // mode.
        final List<NSPatternLockView.Dot> pattern = mPatternLockView.getPattern();
        // mode 2: show the pattern as wrong
        mPatternLockView.setPattern(2, pattern);
        // The drawing clears after 500 ms, but the red error text stays until something else
        // resets it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPatternLockView.clearPattern();
            }
        }, 500);
    }

    @Override
    public void toLoginPage() {
        // Sets the application-wide appReload flag before the login page is opened.
        NSSDKApplication.appReload = true;
        gotoLoginPage();
    }

}
