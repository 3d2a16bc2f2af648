/*
 * Accepts a compose request for the given recipients and does nothing with it.
 */
package com.obvivex.appnest.bemail;

import android.content.Context;

public final class BmConversationManager {

    public static void composeToAddress(Context mContext, String recipients) {
    }
}
