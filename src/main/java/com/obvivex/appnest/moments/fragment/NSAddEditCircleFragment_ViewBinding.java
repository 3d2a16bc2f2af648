/*
 * Binds NSAddEditCircleFragment's @BindView fields to views in the inflated layout and routes
 * clicks on the cover image to onAddPortraitViewClicked. The constructor looks up each required
 * view by id through the ButterKnife Utils helpers, which fail if a view is missing or of the
 * wrong type. unbind nulls those fields and removes the click listener.
 */
package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;

public class NSAddEditCircleFragment_ViewBinding implements Unbinder {
  private NSAddEditCircleFragment target;

  /**
   * Kept so that unbind can clear the click listener it set.
   */
  private View portraitView;

  @UiThread
  public NSAddEditCircleFragment_ViewBinding(final NSAddEditCircleFragment target, View source) {
    this.target = target;

    target.mCircleNameText = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'mCircleNameText'", EditText.class);
    target.mCircleDescriptionText = Utils.findRequiredViewAsType(source, R.id.circle_description, "field 'mCircleDescriptionText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_portrait, "field 'mAddPortraitView' and method 'onAddPortraitViewClicked'");
    target.mAddPortraitView = Utils.castView(view, R.id.add_portrait, "field 'mAddPortraitView'", ImageView.class);
    portraitView = view;
    // The debouncing listener drops rapid repeat clicks on the cover image.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddPortraitViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAddEditCircleFragment target = this.target;
    // unbind may run only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleNameText = null;
    target.mCircleDescriptionText = null;
    target.mAddPortraitView = null;
    target.mProgressBar = null;

    portraitView.setOnClickListener(null);
    portraitView = null;
  }
}
