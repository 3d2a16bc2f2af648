package com.obvivex.appnest.worktable.adapter.data;

import com.obvivex.appnest.worktable.appmanage.NSDeskApp;

/**
 * A desk app tile (one grid cell), or the "add" tile of a category (installflag -2).
 */
public class NSDeskAppItem extends NSWorktableItem {

    private NSDeskApp deskApp;

    public NSDeskAppItem(NSDeskApp deskApp) {
        this.deskApp = deskApp;
    }

    public NSDeskApp getDeskApp() {
        return deskApp;
    }

    @Override
    public int getViewType() {
        return TYPE_DESK_APP;
    }

    @Override
    public long getItemId() {
        return ("app" + deskApp.appcategoryid + "/" + deskApp.appid).hashCode();
    }
}
