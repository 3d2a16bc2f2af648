package com.obvivex.appnest.imsdk.listener;

import android.content.DialogInterface;

/**
 * Buttons of the IM confirm dialog (NSIMUtil.showAlertDialog).
 */
public interface NSIMAlertDialogListener {
    void okOnClick(DialogInterface dialog, int which);

    void cancelOnClick(DialogInterface dialog, int which);
}
