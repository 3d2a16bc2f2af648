/*
 * Connects the home-style header holder to its search button, company and department rows,
 * shortcut rows, icons, labels and layout containers. Six of those views also get click listeners,
 * each forwarding to one holder method. The binding keeps the holder and those six views so unbind
 * can null every field and detach every listener. A binding is created by the constructor and
 * released once by unbind; a second unbind throws.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;

public class NSContactDisplayAdapter$HeaderWithoutNavigationViewHolder_ViewBinding implements Unbinder {
  private NSContactDisplayAdapter.HeaderWithoutNavigationViewHolder target;

  /**
   * Each of these six View fields holds one view that got a click listener, so unbind can detach
   * it; views bound without listeners are not kept here.
   */
  private View view2131427414;

  private View view2131427616;

  private View view2131427614;

  private View view2131427612;

  private View view2131427617;

  private View view2131427673;

  @UiThread
  public NSContactDisplayAdapter$HeaderWithoutNavigationViewHolder_ViewBinding(
      final NSContactDisplayAdapter.HeaderWithoutNavigationViewHolder target, View source) {
    // The holder is stored before any lookup; unbind's null check depends on this reference.
    this.target = target;

    View view;
    // Every required lookup here fails if its id is missing under source, so a layout lacking any
    // of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mSearchContactsView' and method 'onSearchViewClicked'");
    target.mSearchContactsView = Utils.castView(view, R.id.et_search, "field 'mSearchContactsView'", NSSearchButton.class);
    view2131427414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchViewClicked();
      }
    });
    // The company layout, text and icon are bound for display only; company clicks come from the
    // org-hierarchy row further down.
    target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'mCompanyLayout'", RelativeLayout.class);
    target.mCompanyTextView = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyTextView'", TextView.class);
    target.mMyDepartmentView = Utils.findRequiredViewAsType(source, R.id.tv_my_department, "field 'mMyDepartmentView'", TextView.class);
    target.mCompanyImageView = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mCompanyImageView'", ImageView.class);
    // The org-hierarchy row, not the company layout, is the view whose clicks reach
    // onCompanyViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_org_hierarchy, "field 'mOrgLayout' and method 'onCompanyViewClicked'");
    target.mOrgLayout = Utils.castView(view, R.id.rl_org_hierarchy, "field 'mOrgLayout'", RelativeLayout.class);
    view2131427616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyViewClicked();
      }
    });
    // The department row's clicks go to onMyDepartmentViewClicked, which reads the department text
    // bound just above.
    view = Utils.findRequiredView(source, R.id.rl_my_department, "field 'mMyDepartmentLayout' and method 'onMyDepartmentViewClicked'");
    target.mMyDepartmentLayout = Utils.castView(view, R.id.rl_my_department, "field 'mMyDepartmentLayout'", RelativeLayout.class);
    view2131427614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDepartmentViewClicked();
      }
    });
    // These three icons are display-only; the holder's constructor passes each to the image helper
    // once the binding has run.
    target.mGroupChatImageView = Utils.findRequiredViewAsType(source, R.id.iv_group_chat, "field 'mGroupChatImageView'", ImageView.class);
    target.mSubscriptionImageView = Utils.findRequiredViewAsType(source, R.id.iv_subscription, "field 'mSubscriptionImageView'", ImageView.class);
    target.mStarContactImage = Utils.findRequiredViewAsType(source, R.id.star_contact_image, "field 'mStarContactImage'", ImageView.class);
    // The group-chat row keeps its listener even when the adapter hides it; a hidden row simply
    // receives no clicks.
    view = Utils.findRequiredView(source, R.id.rl_group_chat, "field 'mGroupChatLayout' and method 'onGroupChatViewClicked'");
    target.mGroupChatLayout = Utils.castView(view, R.id.rl_group_chat, "field 'mGroupChatLayout'", RelativeLayout.class);
    view2131427612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupChatViewClicked();
      }
    });
    // Same find, cast, store and listen sequence as the other clickable rows, here for the
    // subscription row.
    view = Utils.findRequiredView(source, R.id.rl_subscription, "field 'mSubscriptionLayout' and method 'onSubscriptionViewClicked'");
    target.mSubscriptionLayout = Utils.castView(view, R.id.rl_subscription, "field 'mSubscriptionLayout'", RelativeLayout.class);
    view2131427617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionViewClicked();
      }
    });
    // The starred-contacts row is the last clickable view; six listeners in all are registered by
    // the constructor.
    view = Utils.findRequiredView(source, R.id.star_contact_layout, "field 'mStarContactLayout' and method 'onStarContactLayoutClicked'");
    target.mStarContactLayout = Utils.castView(view, R.id.star_contact_layout, "field 'mStarContactLayout'", RelativeLayout.class);
    view2131427673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarContactLayoutClicked();
      }
    });
    // The remaining four views are containers and a label with no click handling; the adapter
    // changes their visibility and background.
    target.mLatestContactsText = Utils.findRequiredViewAsType(source, R.id.latest_contacts_text, "field 'mLatestContactsText'", TextView.class);
    target.mFirstHeader = Utils.findRequiredViewAsType(source, R.id.layout_first_header, "field 'mFirstHeader'", LinearLayout.class);
    target.mSecondHeader = Utils.findRequiredViewAsType(source, R.id.layout_second_header, "field 'mSecondHeader'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSContactDisplayAdapter.HeaderWithoutNavigationViewHolder target = this.target;
    // Clearing target first means a repeated call throws before touching any views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order the constructor assigned them.
    target.mSearchContactsView = null;
    target.mCompanyLayout = null;
    target.mCompanyTextView = null;
    target.mMyDepartmentView = null;
    target.mCompanyImageView = null;
    target.mOrgLayout = null;
    target.mMyDepartmentLayout = null;
    target.mGroupChatImageView = null;
    target.mSubscriptionImageView = null;
    target.mStarContactImage = null;
    target.mGroupChatLayout = null;
    target.mSubscriptionLayout = null;
    target.mStarContactLayout = null;
    target.mLatestContactsText = null;
    target.mFirstHeader = null;
    target.mSecondHeader = null;
    target.mRootLayout = null;

    // Each stored view loses its listener and then its reference, pairing with the six
    // registrations in the constructor.
    view2131427414.setOnClickListener(null);
    view2131427414 = null;
    view2131427616.setOnClickListener(null);
    view2131427616 = null;
    view2131427614.setOnClickListener(null);
    view2131427614 = null;
    view2131427612.setOnClickListener(null);
    view2131427612 = null;
    view2131427617.setOnClickListener(null);
    view2131427617 = null;
    view2131427673.setOnClickListener(null);
    view2131427673 = null;
  }
}
