package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.message.R;

/**
 * Binds NSDetailFragment's text, its scroll view and the surrounding frame; all three ids are
 * required in its layout.
 */
public class NSDetailFragment_ViewBinding implements Unbinder {
    private NSDetailFragment target;

    @UiThread
    public NSDetailFragment_ViewBinding(NSDetailFragment target, View source) {
        this.target = target;

        target.nsImTvContent = Utils.findRequiredViewAsType(source, R.id.ns_im_tv_content, "field 'nsImTvContent'", TextView.class);
        target.nsImTvContentScrollView = Utils.findRequiredViewAsType(source, R.id.ns_im_tv_content_scroll_view, "field 'nsImTvContentScrollView'", ScrollView.class);
        target.nsImContentDetailCoord = Utils.findRequiredViewAsType(source, R.id.ns_im_content_detail_coord, "field 'nsImContentDetailCoord'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsImTvContent = null;
        target.nsImTvContentScrollView = null;
        target.nsImContentDetailCoord = null;
    }
}
