package com.obvivex.appnest.pwd.verification.dialog;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.obvivex.appnest.base.event.pwd.NSSwitchFingerprintEvent;
import com.obvivex.appnest.pwd.R;
import com.obvivex.appnest.pwd.common.NSFingerprintUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for a fingerprint. When switching fingerprint unlock on (isVerify false) a recognised
 * fingerprint is saved as on. The outcome is posted as NSSwitchFingerprintEvent; cancelling or too
 * many failed tries count as failure.
 */
public class NSFingerprintVerificationDialogFragment extends DialogFragment {

    private static final String KEY_IS_VERIFY = "is_verify";

    private CancellationSignal mCancellationSignal;
    private boolean mResultPosted;

    public static NSFingerprintVerificationDialogFragment newInstance(boolean isVerify) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_VERIFY, isVerify);
        NSFingerprintVerificationDialogFragment fragment = new NSFingerprintVerificationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fingerprint_verify_title)
                .setMessage(R.string.fingerprint_verify_message)
                .setNegativeButton(R.string.fingerprint_verify_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postResult(false);
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            startListening();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        postResult(false);
    }

    @TargetApi(23)
    private void startListening() {
        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (!getArguments().getBoolean(KEY_IS_VERIFY)) {
                    NSFingerprintUtil.savePreference(getActivity(), NSFingerprintUtil.PREF_FINGERPRINT_SUFFIX, true);
                    Toast.makeText(getActivity(), R.string.switch_on_fingerprint_success, Toast.LENGTH_SHORT).show();
                }
                postResult(true);
                dismissAllowingStateLoss();
            }

            @Override
            public void onAuthenticationFailed() {
                Toast.makeText(getActivity(), R.string.fingerprint_not_recognized, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal != mCancellationSignal || signal.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), errString, Toast.LENGTH_SHORT).show();
                postResult(false);
                dismissAllowingStateLoss();
            }
        }, null);
    }

    private void postResult(boolean result) {
        if (!mResultPosted) {
            mResultPosted = true;
            EventBus.getDefault().post(new NSSwitchFingerprintEvent(result));
        }
    }
}
