package com.obvivex.appnest.pwd.verification;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.pwd.NSSwitchFingerprintEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.common.NSFingerprintUtil;
import com.obvivex.appnest.pwd.common.NSPatternLockViewListener;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.common.NSToLoginPageEvent;
import com.obvivex.appnest.pwd.util.NSPatternLockUtils;
import com.obvivex.appnest.pwd.verification.dialog.NSFingerprintVerificationDialogFragment;
import com.obvivex.appnest.pwd.view.NSPatternLockView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Unlock page shown at start and on return to the foreground while the gesture pattern or
 * fingerprint lock is on. It closes once the stored pattern is drawn or a fingerprint is
 * recognised. After MAX_TRIES wrong patterns the pattern is switched off and NSToLoginPageEvent
 * sends the user to the login page. Back only moves the app to the background.
 */
@Route(path = "/pwd/verification/activity")
public class NSVerificationActivity extends NSSwipeBackActivity {

    public static final int MAX_TRIES = 5;

    private NSPatternLockView mPatternLockView;
    private TextView mSubtitleView;
    private final Handler mHandler = new Handler();
    private int mWrongTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_pwd_activity_verification);
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);

        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mSubtitleView = findViewById(R.id.subtitle);
        if (NSPatternUtil.isPatternOn(this)) {
            mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        } else {
            mPatternLockView.setInputEnabled(false);
            mSubtitleView.setText(R.string.fingerprint_verify_message);
        }

        boolean fingerprintOn = (Boolean) NSFingerprintUtil.getPreference(this, NSFingerprintUtil.PREF_FINGERPRINT_SUFFIX, false);
        if (fingerprintOn && NSFingerprintUtil.checkFingerprint(this, false) && savedInstanceState == null) {
            NSFingerprintVerificationDialogFragment.newInstance(true)
                    .show(getSupportFragmentManager(), NSFingerprintVerificationDialogFragment.class.getSimpleName());
        }
    }

    private final NSPatternLockViewListener mPatternLockViewListener = new NSPatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<NSPatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<NSPatternLockView.Dot> pattern) {
            String drawn = NSPatternLockUtils.patternToSha1(mPatternLockView, pattern);
            if (drawn != null && drawn.equals(NSPatternUtil.getPatternValue(NSVerificationActivity.this))) {
                finish();
                return;
            }
            mWrongTimes++;
            if (mWrongTimes >= MAX_TRIES) {
                NSPatternUtil.writeData(NSVerificationActivity.this, false, "");
                EventBus.getDefault().post(new NSToLoginPageEvent());
                finish();
                return;
            }
            mSubtitleView.setText(getString(R.string.pattern_wrong_times_left, MAX_TRIES - mWrongTimes));
            mSubtitleView.setTextColor(Color.RED);
            mPatternLockView.setPattern(NSPatternLockView.WRONG, pattern);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPatternLockView.clearPattern();
                }
            }, 500);
        }

        @Override
        public void onCleared() {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSwitchFingerprintEvent(NSSwitchFingerprintEvent event) {
        if (event.isResult()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
