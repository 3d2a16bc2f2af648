package com.obvivex.appnest.refreshlayout.utils;

import android.content.Context;

public class NSDensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
