/*
 * Binds six views of the file-detail layout onto NSFileDetailFragment and sends clicks on the
 * download button and the pause/resume icon to its two handler methods. Both clickable views are
 * kept in fields so unbind can remove their listeners. unbind clears target, so a second call
 * throws.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.more.R;

public class NSFileDetailFragment_ViewBinding implements Unbinder {
  private NSFileDetailFragment target;

  /**
   * The download_view view, kept only so unbind can remove its listener.
   */
  private View view89d;

  /**
   * The download_or_pause_view view, kept for the same reason.
   */
  private View view89c;

  @UiThread
  public NSFileDetailFragment_ViewBinding(final NSFileDetailFragment target, View source) {
    this.target = target;

    View view;
    target.fileTypeImage = Utils.findRequiredViewAsType(source, R.id.file_type_image, "field 'fileTypeImage'", ImageView.class);
    target.fileNameText = Utils.findRequiredViewAsType(source, R.id.file_name_text, "field 'fileNameText'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both, and
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.download_view, "field 'downloadView' and method 'onDownloadViewClicked'");
    target.downloadView = Utils.castView(view, R.id.download_view, "field 'downloadView'", TextView.class);
    view89d = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps starts at most
    // one download request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadViewClicked();
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.download_or_pause_view, "field 'downloadOrPauseView' and method 'onDownloadOrPauseViewClicked'");
    target.downloadOrPauseView = Utils.castView(view, R.id.download_or_pause_view, "field 'downloadOrPauseView'", ImageView.class);
    view89c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadOrPauseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSFileDetailFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileTypeImage = null;
    target.fileNameText = null;
    target.downloadView = null;
    target.progressText = null;
    target.loadingView = null;
    target.downloadOrPauseView = null;

    // The listeners capture target, so they are removed before the references are dropped.
    view89d.setOnClickListener(null);
    view89d = null;
    view89c.setOnClickListener(null);
    view89c = null;
  }
}
