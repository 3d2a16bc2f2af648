package com.obvivex.appnest.document.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.document.R;

public class NSFolderMemberSearchFragment_ViewBinding implements Unbinder {
  private NSFolderMemberSearchFragment target;

  @UiThread
  public NSFolderMemberSearchFragment_ViewBinding(final NSFolderMemberSearchFragment target, View source) {
    this.target = target;

    target.mDeleteMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.ns_document_member_delete_recyclerview, "field 'mDeleteMemberRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFolderMemberSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteMemberRecyclerView = null;
  }
}
