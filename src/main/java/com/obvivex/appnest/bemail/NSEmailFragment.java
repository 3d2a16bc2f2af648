/*
 * Holds the intent action strings that name hide and show requests for the bottom bar.
 */
package com.obvivex.appnest.bemail;

public class NSEmailFragment {
    public static final String ACTION_HIDE_BOTTOM_BAR = "com.obvivex.appnest.bemail.hideBottomBar";
    public static final String ACTION_SHOW_BOTTOM_BAR = "com.obvivex.appnest.bemail.showBottomBar";

}
