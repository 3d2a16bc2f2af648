package com.obvivex.appnest.permissionsdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.obvivex.appnest.sdk.R;

/**
 * Dialog shown when a permission was denied for good: it explains why and opens the app's page
 * in the system settings.
 */
public class AppSettingsDialog {
    private final Context mContext;
    private final String mTitle;
    private final String mRationale;
    private final int mThemeResId;

    private AppSettingsDialog(Builder builder) {
        mContext = builder.mFragment.getContext();
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mThemeResId = builder.mThemeResId;
    }

    public void show() {
        new AlertDialog.Builder(mContext, mThemeResId)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setCancelable(false)
                .setPositiveButton(R.string.ns_permission_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mContext.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.ns_permission_cancel, null)
                .show();
    }

    public static class Builder {
        private final Fragment mFragment;
        private String mTitle;
        private String mRationale;
        private int mThemeResId;

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setThemeResId(int themeResId) {
            mThemeResId = themeResId;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
