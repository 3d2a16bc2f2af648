/*
 * Connects the channel fragment's fields and click handlers to views in the inflated layout, and
 * undoes that again. The constructor looks up each view by id in source and stores it in the
 * fragment's package-visible fields. It also wires the add image and the search button to the
 * fragment's click methods through debouncing listeners. unbind nulls those fields, removes the
 * listeners and can run only once per binding.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

public class NSChannelMainFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind, which is how a second unbind is detected.
	 */
	private NSChannelMainFragment target;

	/**
	 * The two clickable views are kept so unbind can remove their listeners.
	 */
	private View addChannelView;
	private View searchChannelView;

	@UiThread
	public NSChannelMainFragment_ViewBinding(final NSChannelMainFragment target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is absent from source, naming the field in its
		// message.
		target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage' and method 'onAddChannelClicked'");
		target.nsSdkImgRigthimage = Utils.castView(view, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
		addChannelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onAddChannelClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.ns_channel_main_fragment_edit_search, "field 'nsDocumentEditSearch' and method 'onSearchChannelClicked'");
		target.nsDocumentEditSearch = Utils.castView(view, R.id.ns_channel_main_fragment_edit_search, "field 'nsDocumentEditSearch'", NSSearchButton.class);
		searchChannelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSearchChannelClicked();
			}
		});
		target.nsChannelMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_channel_main_fragment_recy, "field 'nsChannelMainFragmentRecy'", NSRefreshRecyclerView.class);
		target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
		target.mNoFavouriteText = Utils.findRequiredViewAsType(source, R.id.no_favourite_text, "field 'mNoFavouriteText'", TextView.class);
	}

	@Override
	@CallSuper

	public void unbind() {
		NSChannelMainFragment target = this.target;
		// Calling unbind twice throws, because target was nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nsSdkTopbarCentertitle = null;
		target.nsSdkImgRigthimage = null;
		target.nsDocumentEditSearch = null;
		target.nsChannelMainFragmentRecy = null;
		target.mNoDataLayout = null;
		target.mNoFavouriteText = null;

		// Removing the listeners stops these views from keeping a reference to the fragment
		// through their click callbacks.
		addChannelView.setOnClickListener(null);
		addChannelView = null;
		searchChannelView.setOnClickListener(null);
		searchChannelView = null;
	}
}
