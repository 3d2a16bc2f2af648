/*
 * Connects six views in the fragment's layout to its click handlers: each view is looked up as a
 * required view and given a debounced listener that calls the matching method on the fragment.
 * unbind reverses this by clearing the target, removing every listener and dropping each view
 * reference. The click handlers run only between construction and unbind.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;

public class NSArticleTypeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can detect a second call; the listeners capture the constructor
   * parameter rather than this field.
   */
  private NSArticleTypeFragment target;

  /**
   * Each view field keeps its view reachable so that unbind can remove the listener later.
   */
  private View view2131428139;

  private View view2131428138;

  private View view2131428136;

  private View view2131428140;

  private View view2131428137;

  private View view2131427450;

  @UiThread
  public NSArticleTypeFragment_ViewBinding(final NSArticleTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the inflated layout; the string names the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.type_text, "method 'onTextIconClicked'");
    view2131428139 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two navigations or launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_picture, "method 'onPictureIconClicked'");
    view2131428138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_camera, "method 'onCameraIconClicked'");
    view2131428136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_video, "method 'onVideoIconClicked'");
    view2131428140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_location, "method 'onLocationIconClicked'");
    view2131428137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_layout, "method 'onCloseLayoutClicked'");
    view2131427450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLayoutClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131428139.setOnClickListener(null);
    view2131428139 = null;
    view2131428138.setOnClickListener(null);
    view2131428138 = null;
    view2131428136.setOnClickListener(null);
    view2131428136 = null;
    view2131428140.setOnClickListener(null);
    view2131428140 = null;
    view2131428137.setOnClickListener(null);
    view2131428137 = null;
    view2131427450.setOnClickListener(null);
    view2131427450 = null;
  }
}
