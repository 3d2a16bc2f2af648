// Stand-in: replaces com.scwang.smartrefresh.layout.constant.RefreshState of SmartRefreshLayout 1.x, which
// no Maven registry serves. Only the two states the stand-in layout has: idle and refreshing.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    Refreshing(true);

    /**
     * True while the header is open.
     */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
