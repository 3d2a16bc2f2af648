/*
 * Connects an NSMore2Fragment to its inflated layout. The constructor finds thirteen views and
 * stores them in the fragment's fields, and attaches debouncing click listeners to thirteen views
 * that call the fragment's matching handlers. Eight views are both stored and clickable and five
 * are stored only for display. Five more are clickable only and are referenced solely by this
 * object. unbind() runs once, nulling the fragment's fields and then removing every listener it
 * attached.
 */
package com.obvivex.appnest.more.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;

public class NSMore2Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null here means the bindings are gone and another unbind() throws.
   */
  private NSMore2Fragment target;

  /**
   * Each View field here keeps a clicked view so unbind() can detach its listener. For the five
   * click-only rows this is the only reference, since the fragment has no field for them.
   */
  private View titleBackView;

  private View avatarUserQrView;

  private View portraitLayoutView;

  private View avatarUserNameView;

  private View collectionRlView;

  private View feedbackRlView;

  private View updateRlView;

  private View downloadRlView;

  private View loginOutRlView;

  private View avatarUserSignLlView;

  private View settingRlView;

  private View clearRlView;

  private View aboutRlView;

  @UiThread
  public NSMore2Fragment_ViewBinding(final NSMore2Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent from the layout. castView does the same if the view is not the expected class, here
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.ns_more_title_back, "field 'nsMoreTitleBack' and method 'onNsMoreTitleBackClicked'");
    target.nsMoreTitleBack = Utils.castView(view, R.id.ns_more_title_back, "field 'nsMoreTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores a tap that arrives before it re-enables itself on the main
    // thread, so a fast double tap on the back arrow calls onNsMoreTitleBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreTitleBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_avatar_user_qr, "field 'nsMoreAvatarUserQr' and method 'onNsMoreAvatarUserQrClicked'");
    target.nsMoreAvatarUserQr = Utils.castView(view, R.id.ns_more_avatar_user_qr, "field 'nsMoreAvatarUserQr'", ImageView.class);
    avatarUserQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAvatarUserQrClicked();
      }
    });
    // The portrait is a custom NSPortraitLayout, so if the layout declares this id with another
    // class, castView throws.
    view = Utils.findRequiredView(source, R.id.ns_more_portrait_layout, "field 'nsMorePortraitLayout' and method 'onNsMorePortraitLayoutClicked'");
    target.nsMorePortraitLayout = Utils.castView(view, R.id.ns_more_portrait_layout, "field 'nsMorePortraitLayout'", NSPortraitLayout.class);
    portraitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMorePortraitLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_avatar_user_name, "field 'nsMoreAvatarUserName' and method 'onNsMoreAvatarUserNameClicked'");
    target.nsMoreAvatarUserName = Utils.castView(view, R.id.ns_more_avatar_user_name, "field 'nsMoreAvatarUserName'", TextView.class);
    avatarUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAvatarUserNameClicked();
      }
    });
    // These four views get no listener. findRequiredViewAsType does the lookup and the type check
    // in one call.
    target.nsMoreAvatarUserSign = Utils.findRequiredViewAsType(source, R.id.ns_more_avatar_user_sign, "field 'nsMoreAvatarUserSign'", TextView.class);
    // nsMoreEmploeeNumber is bound to ns_more_job_number. The field and id names differ, so search
    // by id when changing the layout.
    target.nsMoreEmploeeNumber = Utils.findRequiredViewAsType(source, R.id.ns_more_job_number, "field 'nsMoreEmploeeNumber'", TextView.class);
    target.nsMoreTopFL = Utils.findRequiredViewAsType(source, R.id.ns_more_top_fl, "field 'nsMoreTopFL'", FrameLayout.class);
    target.nsMoreAppRecy = Utils.findRequiredViewAsType(source, R.id.ns_more_app_recycle, "field 'nsMoreAppRecy'", NSRefreshRecyclerView.class);
    // Field names differ from ids from here on: collectionLayout holds ns_more_collection_rl, and
    // the three Ll fields hold the feedback, update and download RelativeLayouts.
    view = Utils.findRequiredView(source, R.id.ns_more_collection_rl, "field 'collectionLayout' and method 'onNsMoreCollectionRlClicked'");
    target.collectionLayout = Utils.castView(view, R.id.ns_more_collection_rl, "field 'collectionLayout'", RelativeLayout.class);
    collectionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreCollectionRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_fragment_feedback_rl, "field 'nsMoreAboutFragmentFeedbackLl' and method 'onNsMoreFeedBackClicked'");
    target.nsMoreAboutFragmentFeedbackLl = Utils.castView(view, R.id.ns_more_fragment_feedback_rl, "field 'nsMoreAboutFragmentFeedbackLl'", RelativeLayout.class);
    feedbackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreFeedBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_fragment_update_rl, "field 'nsMoreAboutFragmentUpdateLl' and method 'onNsMoreUpdateClicked'");
    target.nsMoreAboutFragmentUpdateLl = Utils.castView(view, R.id.ns_more_fragment_update_rl, "field 'nsMoreAboutFragmentUpdateLl'", RelativeLayout.class);
    updateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_fragment_download_rl, "field 'nsMoreAboutFragmentDownloadLl' and method 'onNsMoreDownLoadClicked'");
    target.nsMoreAboutFragmentDownloadLl = Utils.castView(view, R.id.ns_more_fragment_download_rl, "field 'nsMoreAboutFragmentDownloadLl'", RelativeLayout.class);
    downloadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreDownLoadClicked();
      }
    });
    // mAppVersion is a display-only TextView with no click handler.
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.ns_more_fragment_version, "field 'mAppVersion'", TextView.class);
    // The description names only a method, so this row becomes clickable but nothing is assigned
    // on the fragment. The same holds for the user-sign, setting, clear and about rows below.
    view = Utils.findRequiredView(source, R.id.ns_more_login_out_rl, "method 'onNsMoreSystemSettingLoginoutRlClicked'");
    loginOutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSystemSettingLoginoutRlClicked();
      }
    });
    // This clickable container is separate from the nsMoreAvatarUserSign TextView bound above, and
    // taps on it go to onNsMoreAvatarUserSignClicked.
    view = Utils.findRequiredView(source, R.id.ns_more_avatar_user_sign_ll, "method 'onNsMoreAvatarUserSignClicked'");
    avatarUserSignLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAvatarUserSignClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_setting_rl, "method 'onNsMoreSettingRlClicked'");
    settingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreSettingRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_clear_rl, "method 'onNsMoreClearRlClicked'");
    clearRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreClearRlClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_more_about_rl, "method 'onNsMoreAboutRlClicked'");
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsMoreAboutRlClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMore2Fragment target = this.target;
    // Nulling target before anything else makes a repeated call fail here rather than later on a
    // null view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first. The listener views are held by this object, so they
    // can still be reached after the fragment drops its references.
    target.nsMoreTitleBack = null;
    target.nsMoreAvatarUserQr = null;
    target.nsMorePortraitLayout = null;
    target.nsMoreAvatarUserName = null;
    target.nsMoreAvatarUserSign = null;
    target.nsMoreEmploeeNumber = null;
    target.nsMoreTopFL = null;
    target.nsMoreAppRecy = null;
    target.collectionLayout = null;
    target.nsMoreAboutFragmentFeedbackLl = null;
    target.nsMoreAboutFragmentUpdateLl = null;
    target.nsMoreAboutFragmentDownloadLl = null;
    target.mAppVersion = null;

    // Removing each listener drops the anonymous listener's reference to the fragment. Each of the
    // thirteen clicked views is then released.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    avatarUserQrView.setOnClickListener(null);
    avatarUserQrView = null;
    portraitLayoutView.setOnClickListener(null);
    portraitLayoutView = null;
    avatarUserNameView.setOnClickListener(null);
    avatarUserNameView = null;
    collectionRlView.setOnClickListener(null);
    collectionRlView = null;
    feedbackRlView.setOnClickListener(null);
    feedbackRlView = null;
    updateRlView.setOnClickListener(null);
    updateRlView = null;
    downloadRlView.setOnClickListener(null);
    downloadRlView = null;
    loginOutRlView.setOnClickListener(null);
    loginOutRlView = null;
    avatarUserSignLlView.setOnClickListener(null);
    avatarUserSignLlView = null;
    settingRlView.setOnClickListener(null);
    settingRlView = null;
    clearRlView.setOnClickListener(null);
    clearRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
  }
}
