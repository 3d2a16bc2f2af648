/*
 * Wires NSMoreFeedbackFragment's nine view fields and its click and long-click handlers to views
 * found in a root view, and undoes all of it in unbind. Fields that are only read are looked up
 * and cast in one step. The add button and both image slots are also kept in view2131427807,
 * view2131427805 and view2131427806, so unbind can later strip their listeners. Both image slots
 * share onImageClick and onImageLongClick, which receive the tapped view and tell the slots apart
 * by its tag. After unbind the object is spent, and a second call throws.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSMoreFeedbackFragment_ViewBinding implements Unbinder {
  private NSMoreFeedbackFragment target;

  private View view2131427807;

  private View view2131427805;

  private View view2131427806;

  @UiThread
  public NSMoreFeedbackFragment_ViewBinding(final NSMoreFeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsMoreAboutFeedbackValue = Utils.findRequiredViewAsType(source, R.id.ns_more_about_feedback_value, "field 'nsMoreAboutFeedbackValue'", EditText.class);
    target.nsMoreFeedbackNum = Utils.findRequiredViewAsType(source, R.id.ns_more_feedback_num, "field 'nsMoreFeedbackNum'", TextView.class);
    target.nsMoreFeedbackMax = Utils.findRequiredViewAsType(source, R.id.ns_more_feedback_max, "field 'nsMoreFeedbackMax'", TextView.class);
    target.nsMoreFeedbackDesc = Utils.findRequiredViewAsType(source, R.id.ns_more_feedback_report_desc, "field 'nsMoreFeedbackDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ns_more_feedback_img_add, "field 'nsMoreFeedbackAddImg' and method 'onAddImageClick'");
    // The add button is kept as a plain View, since the fragment only changes its visibility.
    target.nsMoreFeedbackAddImg = view;
    view2131427807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImageClick();
      }
    });
    target.uploadCheckBox = Utils.findRequiredViewAsType(source, R.id.ns_upload_check, "field 'uploadCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ns_more_feedback_img1, "field 'imageView1', method 'onImageClick', and method 'onImageLongClick'");
    target.imageView1 = Utils.castView(view, R.id.ns_more_feedback_img1, "field 'imageView1'", ImageView.class);
    view2131427805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can read that slot's path tag.
        target.onImageClick(p0);
      }
    });
    // Long clicks are not debounced, and the handler's return value decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onImageLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_feedback_img2, "field 'imageView2', method 'onImageClick', and method 'onImageLongClick'");
    target.imageView2 = Utils.castView(view, R.id.ns_more_feedback_img2, "field 'imageView2'", ImageView.class);
    view2131427806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onImageLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMoreFeedbackFragment target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails instead of acting on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment holds no views once its view is destroyed.
    target.nsSdkTopbarCentertitle = null;
    target.nsMoreAboutFeedbackValue = null;
    target.nsMoreFeedbackNum = null;
    target.nsMoreFeedbackMax = null;
    target.nsMoreFeedbackDesc = null;
    target.nsMoreFeedbackAddImg = null;
    target.uploadCheckBox = null;
    target.imageView1 = null;
    target.imageView2 = null;

    // Listeners are removed so these views no longer call into the fragment, and then the held
    // views are released.
    view2131427807.setOnClickListener(null);
    view2131427807 = null;
    view2131427805.setOnClickListener(null);
    view2131427805.setOnLongClickListener(null);
    view2131427805 = null;
    view2131427806.setOnClickListener(null);
    view2131427806.setOnLongClickListener(null);
    view2131427806 = null;
  }
}
