/*
 * Generated-style ButterKnife binding that looks up each view of a search-result ContactHolder by
 * resource ID inside the inflated row and assigns it to the holder's fields. The constructor binds
 * everything at once, and unbind() later clears the same fields so the holder stops referencing
 * the views. The two methods share only the stored target, which is also what makes a second
 * unbind() fail.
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
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

public class NSSearchContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() knows which holder to clear; it is set to null after the first unbind().
   */
  private NSSearchContactAdapter.ContactHolder target;

  @UiThread
  public NSSearchContactAdapter$ContactHolder_ViewBinding(NSSearchContactAdapter.ContactHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the row or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.mIvOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mTvContactName'", TextView.class);
    target.mTvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone, "field 'mTvMobilePhone'", TextView.class);
    target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    target.departmentLayout = Utils.findRequiredViewAsType(source, R.id.department_layout, "field 'departmentLayout'", RelativeLayout.class);
    target.departmentNameView = Utils.findRequiredViewAsType(source, R.id.department_name_view, "field 'departmentNameView'", TextView.class);
    target.normalMemberLayout = Utils.findRequiredViewAsType(source, R.id.normal_member_layout, "field 'normalMemberLayout'", LinearLayout.class);
    target.fileTransferLayout = Utils.findRequiredViewAsType(source, R.id.file_transfer_layout, "field 'fileTransferLayout'", LinearLayout.class);
    target.fileTransferView = Utils.findRequiredViewAsType(source, R.id.file_transfer_view, "field 'fileTransferView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSSearchContactAdapter.ContactHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared first, so even this call marks the binding as used before
    // the fields are emptied.
    this.target = null;

    target.mIvOption = null;
    target.mPortraitLayout = null;
    target.mTvContactName = null;
    target.mTvMobilePhone = null;
    target.mTvDepartmentName = null;
    target.memberLayout = null;
    target.departmentLayout = null;
    target.departmentNameView = null;
    target.normalMemberLayout = null;
    target.fileTransferLayout = null;
    target.fileTransferView = null;
  }
}
