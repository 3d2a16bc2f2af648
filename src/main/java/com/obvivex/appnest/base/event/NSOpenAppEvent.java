/*
 * Mutable payload for a request to open an app, named by id, name, type and scheme, with an
 * optional fragment and to-do item.
 */
package com.obvivex.appnest.base.event;

import android.content.Context;

import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;

public class NSOpenAppEvent {
    public Context context;
    public String appid;
    public String appname;
    /**
     * Stays 4 unless the sender assigns another type.
     */
    public int apptype = 4;
    public String scheme;
    public String installTip;
    public boolean cleanMesage;
    public NSSupportFragment openFragment;
    public NSToDoInfo nsToDoInfo;

    public NSOpenAppEvent() {
        openFragment = null;
    }
}
