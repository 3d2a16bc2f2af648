/*
 * Connects the views of the channel content detail layout to NSChannelContentDetailFragment and
 * routes their clicks to its handler methods. The constructor finds each required view in the
 * source tree, casts it to the field's type and stores it on the target. Seven clickable views are
 * also kept in private fields, each with a debouncing click listener that calls one target method.
 * unbind must run exactly once after construction: it nulls every target field, removes each
 * stored listener, and throws if called again. Both steps are marked for the UI thread.
 */
package com.obvivex.appnest.channel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.layout.NSCheckSoftInputFrameLayout;
import com.obvivex.appnest.channel.R;

/**
 * Besides the target, holds the exact views that received listeners, because unbind must detach
 * those listeners after the fragment's own fields are already cleared.
 */
public class NSChannelContentDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as proof that the bindings
   * were already cleared.
   */
  private NSChannelContentDetailFragment target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View bottomEditTextView;

  private View bottomLikeView;

  private View bottomCommentView;

  private View bottomLikeNumberView;

  private View bottomCommentNumberView;

  private View popCommentView;

  /**
   * The right image is held only here, because no target field receives it.
   */
  private View rightImageView;

  /**
   * Every lookup throws if the id is missing or the view has the wrong type, and the quoted field
   * and method description goes into the message, so the layout must contain every id listed
   * below.
   */
  @UiThread
  public NSChannelContentDetailFragment_ViewBinding(final NSChannelContentDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.nsChannelContentDetailFragmentRoot = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_root, "field 'nsChannelContentDetailFragmentRoot'", NSCheckSoftInputFrameLayout.class);
    target.nsSdkTopbarCentertitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_centertitle, "field 'nsSdkTopbarCentertitle'", TextView.class);
    target.nsChannelContentDetailFragmentWebview = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_webview, "field 'nsChannelContentDetailFragmentWebview'", WebView.class);
    // For a view that is both a field and a click target, it is found once untyped, then cast for
    // the field, and the same untyped reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_bottom_edit_text, "field 'nsChannelContentDetailFragmentBottomEditText' and method 'onNsChannelContentDetailFragmentBottomEditTextClicked'");
    target.nsChannelContentDetailFragmentBottomEditText = Utils.castView(view, R.id.ns_channel_content_detail_fragment_bottom_edit_text, "field 'nsChannelContentDetailFragmentBottomEditText'", TextView.class);
    bottomEditTextView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentBottomEditTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_bottom_like, "field 'nsChannelContentDetailFragmentBottomLike' and method 'onNsChannelContentDetailFragmentBottomLikeClicked'");
    target.nsChannelContentDetailFragmentBottomLike = Utils.castView(view, R.id.ns_channel_content_detail_fragment_bottom_like, "field 'nsChannelContentDetailFragmentBottomLike'", ImageView.class);
    bottomLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentBottomLikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_bottom_comment, "field 'nsChannelContentDetailFragmentBottomComment' and method 'onNsChannelContentDetailFragmentBottomCommentClicked'");
    target.nsChannelContentDetailFragmentBottomComment = Utils.castView(view, R.id.ns_channel_content_detail_fragment_bottom_comment, "field 'nsChannelContentDetailFragmentBottomComment'", ImageView.class);
    bottomCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentBottomCommentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_bottom_like_number, "field 'nsChannelContentDetailFragmentBottomLikeNumber' and method 'onNsChannelContentDetailFragmentBottomLikeNumberClicked'");
    target.nsChannelContentDetailFragmentBottomLikeNumber = Utils.castView(view, R.id.ns_channel_content_detail_fragment_bottom_like_number, "field 'nsChannelContentDetailFragmentBottomLikeNumber'", TextView.class);
    bottomLikeNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentBottomLikeNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_bottom_comment_number, "field 'nsChannelContentDetailFragmentBottomCommentNumber' and method 'onNsChannelContentDetailFragmentBottomCommentNumberClicked'");
    target.nsChannelContentDetailFragmentBottomCommentNumber = Utils.castView(view, R.id.ns_channel_content_detail_fragment_bottom_comment_number, "field 'nsChannelContentDetailFragmentBottomCommentNumber'", TextView.class);
    bottomCommentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentBottomCommentNumberClicked();
      }
    });
    // Layout containers are bound as fields only, with no listener, so unbind has nothing to
    // detach for them.
    target.nsChannelContentDetailFragmentBottomRl = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_bottom_rl, "field 'nsChannelContentDetailFragmentBottomRl'", RelativeLayout.class);
    target.nsChannelContentDetailFragmentBottomll = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_bottom_ll, "field 'nsChannelContentDetailFragmentBottomll'", LinearLayout.class);
    target.nsChannelContentDetailFragmentPopLl = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_pop_ll, "field 'nsChannelContentDetailFragmentPopLl'", LinearLayout.class);
    target.nsChannelContentDetailFragmentPopRl = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_pop_rl, "field 'nsChannelContentDetailFragmentPopRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_channel_content_detail_fragment_pop_comment, "field 'nsChannelContentDetailFragmentPopComment' and method 'onNsChannelContentDetailFragmentPopCommentClicked'");
    target.nsChannelContentDetailFragmentPopComment = Utils.castView(view, R.id.ns_channel_content_detail_fragment_pop_comment, "field 'nsChannelContentDetailFragmentPopComment'", TextView.class);
    popCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNsChannelContentDetailFragmentPopCommentClicked();
      }
    });
    // The pop-up edit box is a plain field with no click handler.
    target.nsChannelContentDetailFragmentPopEdit = Utils.findRequiredViewAsType(source, R.id.ns_channel_content_detail_fragment_pop_edit, "field 'nsChannelContentDetailFragmentPopEdit'", EditText.class);
    // Bound for its click only: it is stored solely in rightImageView and calls
    // onRightImageClicked.
    view = Utils.findRequiredView(source, R.id.ns_sdk_img_rigthimage, "method 'onRightImageClicked'");
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightImageClicked();
      }
    });
  }

  /**
   * Releases everything the constructor set up, in two passes: target fields first, then
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    NSChannelContentDetailFragment target = this.target;
    // Reading the target before nulling it means a second call hits this check and throws
    // IllegalStateException instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree, so those views can be
    // collected once the fragment's view is gone.
    target.nsChannelContentDetailFragmentRoot = null;
    target.nsSdkTopbarCentertitle = null;
    target.nsChannelContentDetailFragmentWebview = null;
    target.nsChannelContentDetailFragmentBottomEditText = null;
    target.nsChannelContentDetailFragmentBottomLike = null;
    target.nsChannelContentDetailFragmentBottomComment = null;
    target.nsChannelContentDetailFragmentBottomLikeNumber = null;
    target.nsChannelContentDetailFragmentBottomCommentNumber = null;
    target.nsChannelContentDetailFragmentBottomRl = null;
    target.nsChannelContentDetailFragmentBottomll = null;
    target.nsChannelContentDetailFragmentPopLl = null;
    target.nsChannelContentDetailFragmentPopRl = null;
    target.nsChannelContentDetailFragmentPopComment = null;
    target.nsChannelContentDetailFragmentPopEdit = null;

    // Each listener closes over target, so removing it keeps a view that outlives this binding
    // from calling into the fragment.
    bottomEditTextView.setOnClickListener(null);
    bottomEditTextView = null;
    bottomLikeView.setOnClickListener(null);
    bottomLikeView = null;
    bottomCommentView.setOnClickListener(null);
    bottomCommentView = null;
    bottomLikeNumberView.setOnClickListener(null);
    bottomLikeNumberView = null;
    bottomCommentNumberView.setOnClickListener(null);
    bottomCommentNumberView = null;
    popCommentView.setOnClickListener(null);
    popCommentView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
