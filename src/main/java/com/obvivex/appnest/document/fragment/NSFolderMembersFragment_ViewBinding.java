/*
 * ButterKnife binding for NSFolderMembersFragment. The constructor looks up the title text view
 * and the list view in the inflated layout and stores them on the fragment, failing if either id
 * is missing or has another type. unbind sets both fields back to null.
 */
package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSFolderMembersFragment_ViewBinding implements Unbinder {
  private NSFolderMembersFragment target;

  @UiThread
  public NSFolderMembersFragment_ViewBinding(NSFolderMembersFragment target, View source) {
    this.target = target;

    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsImChatFileMainFragmentRecy = Utils.findRequiredViewAsType(source, R.id.ns_im_group_members_main_fragment_recy, "field 'nsImChatFileMainFragmentRecy'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFolderMembersFragment target = this.target;
    // Unbinding twice throws, which is why the fragment clears its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsSdkTopbarCentertitle = null;
    target.nsImChatFileMainFragmentRecy = null;
  }
}
