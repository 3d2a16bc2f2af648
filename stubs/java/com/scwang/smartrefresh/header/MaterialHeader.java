// Stand-in: replaces com.scwang.smartrefresh.header.MaterialHeader of SmartRefreshHeader 1.x, which no
// Maven registry serves. The stand-in SmartRefreshLayout draws the Material spinner itself (it is a
// SwipeRefreshLayout) and never draws the bezier wave behind it, which is what the app asks for.
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader {

    public MaterialHeader(Context context) {
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
