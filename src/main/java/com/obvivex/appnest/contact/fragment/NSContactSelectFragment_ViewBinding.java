/*
 * Connects NSContactSelectFragment to its layout by finding the recycler view and the choices text
 * view and layout. It also attaches debounced click listeners that call toContactSelectedPage,
 * closeFragments and completeSelection on the fragment. The clicked views are kept in fields so
 * that unbind can detach their listeners, and unbind clears the fragment's fields as well.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.contact.R;

public class NSContactSelectFragment_ViewBinding implements Unbinder {
  private NSContactSelectFragment target;

  private View view2131428293;

  private View viewSource;

  private View viewSource1;

  @UiThread
  public NSContactSelectFragment_ViewBinding(final NSContactSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mContactSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contact_select, "field 'mContactSelectRecyclerView'", RecyclerView.class);
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ns_contact_choice, "field 'mContactChoicesView' and method 'toContactSelectedPage'");
    target.mContactChoicesView = Utils.castView(view, R.id.ns_contact_choice, "field 'mContactChoicesView'", TextView.class);
    view2131428293 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a double tap does not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContactSelectedPage();
      }
    });
    target.mContactChoicesLayout = Utils.findRequiredView(source, R.id.ns_contact_layout_item_choices, "field 'mContactChoicesLayout'");
    view = Utils.findRequiredView(source, R.id.ns_sdk_righttitle, "method 'closeFragments'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragments();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_contact_ok, "method 'completeSelection'");
    viewSource1 = view;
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
    NSContactSelectFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactSelectRecyclerView = null;
    target.mContactChoicesView = null;
    target.mContactChoicesLayout = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view2131428293.setOnClickListener(null);
    view2131428293 = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
