/*
 * Checks whether fingerprint unlock can be used and stores a fingerprint on/off preference under a
 * key derived from the global mark id. checkFingerprint needs API 23 or later, a secure keyguard
 * and at least one enrolled fingerprint, and shows the same failure toast at each failing step
 * when asked to. savePreference and getPreference act only for the key "fingerprint" and map it to
 * the stored key, which is built on first use.
 */
package com.obvivex.appnest.pwd.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.widget.Toast;

import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSMD5Utils;
import com.obvivex.appnest.pwd.R;

public class NSFingerprintUtil {
    /**
     * The only key the preference methods accept, and also the suffix appended to the mark id
     * before hashing.
     */
    public static final String PREF_FINGERPRINT_SUFFIX = "fingerprint";
    /**
     * Null until the first save or get call, and fixed for the rest of the process after that, so
     * a later change of mark id does not change it.
     */
    public static String PREF_FINGERPRINT;
    public static String PREF_PATTERN;

    /**
     * 检测指纹是否可用
     */
    @SuppressLint({"NewApi", "LocalSuppress"})
    public static boolean checkFingerprint(Activity context, boolean toast) {
        // 判断系统版本号
        if(Build.VERSION.SDK_INT < 23){
            // The toast is shown only when the caller asks for it; the method returns false either
            // way.
            if (toast) {
                Toast.makeText(context, context.getString(R.string.switch_on_fingerprint_failure), Toast.LENGTH_LONG).show();
            }
            return false;
        } else {
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            // A device without a secure lock screen cannot use fingerprint unlock, so the method
            // returns false before the enrollment check.
            if(keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
                if (toast) {
                    Toast.makeText(context, context.getString(R.string.switch_on_fingerprint_failure), Toast.LENGTH_LONG).show();
                }
                return false;
            }
            if(fingerprintManager == null || !fingerprintManager.hasEnrolledFingerprints()){
                if (toast) {
                    Toast.makeText(context, context.getString(R.string.switch_on_fingerprint_failure), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }
        return true;
    }

    private static void initKeys() {
        // The mark id with "fingerprint" appended, hashed by NSMD5Utils.encode.
        PREF_FINGERPRINT = NSMD5Utils.encode(NSGlobal.getInstance().getMarkId() + PREF_FINGERPRINT_SUFFIX);
    }

    public static void savePreference(Context context, String key, Object value) {
        if(PREF_FINGERPRINT == null) {
            initKeys();
        }
        // Any other key is ignored without notice.
        if(PREF_FINGERPRINT_SUFFIX.equals(key)) {
            NSActivityUtil.savePreference(context,PREF_FINGERPRINT, value);
        }
    }

    public static Object getPreference(Context context, String key, Object defValue) {
        if(PREF_FINGERPRINT == null) {
            initKeys();
        }
        // Any other key returns null, not defValue.
        Object pref = null;
        if(PREF_FINGERPRINT_SUFFIX.equals(key)) {
            pref = NSActivityUtil.getPreference(context, PREF_FINGERPRINT, defValue);
        }
        return pref;
    }
}
