/*
 * Wires NSStarContactFragment's views and two click handlers into an inflated layout, and undoes
 * both on unbind. The two clickable views are kept in fields so that unbind can detach their
 * listeners after the target is released.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSStarContactFragment_ViewBinding implements Unbinder {
  private NSStarContactFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View contactChoiceView;

  private View okView;

  @UiThread
  public NSStarContactFragment_ViewBinding(final NSStarContactFragment target, View source) {
    this.target = target;

    target.mStarContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.star_contact_list, "field 'mStarContactRecyclerView'", RecyclerView.class);
    View view;
    // One view serves both as the mContactChoicesView field and as the trigger for
    // toContactDeletedPage.
    view = Utils.findRequiredView(source, R.id.ns_contact_choice, "field 'mContactChoicesView' and method 'toContactDeletedPage'");
    target.mContactChoicesView = Utils.castView(view, R.id.ns_contact_choice, "field 'mContactChoicesView'", TextView.class);
    contactChoiceView = view;
    // DebouncingOnClickListener ignores further clicks that come in right after one has been
    // handled, so rapid taps call toContactDeletedPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContactDeletedPage();
      }
    });
    // Bound as a plain View, with no type cast.
    target.mContactChoicesLayout = Utils.findRequiredView(source, R.id.ns_contact_layout_item_choices, "field 'mContactChoicesLayout'");
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mNoFavouriteText = Utils.findRequiredViewAsType(source, R.id.no_favourite_text, "field 'mNoFavouriteText'", TextView.class);
    target.mNoFavouriteImage = Utils.findRequiredViewAsType(source, R.id.no_favourite_image, "field 'mNoFavouriteImage'", ImageView.class);
    // The ok view has no field on the target; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.ns_contact_ok, "method 'completeSelection'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSStarContactFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarContactRecyclerView = null;
    target.mContactChoicesView = null;
    target.mContactChoicesLayout = null;
    target.mNoDataLayout = null;
    target.mNoFavouriteText = null;
    target.mNoFavouriteImage = null;

    // Listeners are removed after the target's fields are cleared, so neither view keeps a handler
    // that references the fragment.
    contactChoiceView.setOnClickListener(null);
    contactChoiceView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
