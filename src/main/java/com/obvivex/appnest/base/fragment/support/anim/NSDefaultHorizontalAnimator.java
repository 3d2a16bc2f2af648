package com.obvivex.appnest.base.fragment.support.anim;

import com.obvivex.appnest.sdk.R;

/**
 * New pages slide in from the right; popped pages slide out to the right.
 */
public class NSDefaultHorizontalAnimator extends NSFragmentAnimator {

    public NSDefaultHorizontalAnimator() {
        super(R.anim.ns_sdk_slide_left_in, R.anim.ns_sdk_slide_left_out,
                R.anim.ns_sdk_slide_right_in, R.anim.ns_sdk_slide_right_out);
    }
}
