/*
 * Wires NSMemberInfoFragment to its layout by looking up each required view into the fragment's
 * fields. Taps on the send-message, save-contact, star and secret-chat layouts go to chat,
 * saveContactLayoutClicked, starLayoutClicked and toSecretChatPage. Each of these listeners is a
 * DebouncingOnClickListener, so quick repeated taps do not fire a handler twice. The four
 * clickable views are also kept in this object so unbind can remove their listeners, and unbind
 * may run only once.
 */
package com.obvivex.appnest.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.contact.R;

public class NSMemberInfoFragment_ViewBinding implements Unbinder {
  private NSMemberInfoFragment target;

  private View view2131427652;

  private View view2131427626;

  private View view2131427677;

  private View view2131427647;

  @UiThread
  public NSMemberInfoFragment_ViewBinding(final NSMemberInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // the view has another type, so the layout and the fragment's field types must stay in step.
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", NSPortraitLayout.class);
    target.mContactNameView = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'mContactNameView'", TextView.class);
    target.mSignatureView = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mSignatureView'", TextView.class);
    target.mRvPersonInfo = Utils.findRequiredViewAsType(source, R.id.rv_person_info, "field 'mRvPersonInfo'", RecyclerView.class);
    target.mActionLayout = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'mActionLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler: castView checks the type for the
    // field, while the untyped view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.send_message_layout, "field 'mSendMessageLayout' and method 'chat'");
    target.mSendMessageLayout = Utils.castView(view, R.id.send_message_layout, "field 'mSendMessageLayout'", LinearLayout.class);
    view2131427652 = view;
    // The anonymous listener captures target, so it holds the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_contact_layout, "field 'mSaveContactLayout' and method 'saveContactLayoutClicked'");
    target.mSaveContactLayout = Utils.castView(view, R.id.save_contact_layout, "field 'mSaveContactLayout'", LinearLayout.class);
    view2131427626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveContactLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout, "field 'mStarLayout' and method 'starLayoutClicked'");
    target.mStarLayout = Utils.castView(view, R.id.star_layout, "field 'mStarLayout'", LinearLayout.class);
    view2131427677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.starLayoutClicked();
      }
    });
    // The star text and image get fields but no listeners.
    target.mStarTextView = Utils.findRequiredViewAsType(source, R.id.star_text_view, "field 'mStarTextView'", TextView.class);
    target.mStarImageView = Utils.findRequiredViewAsType(source, R.id.star_image_view, "field 'mStarImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.secret_chat_layout, "field 'mSecretChatLayout' and method 'toSecretChatPage'");
    target.mSecretChatLayout = Utils.castView(view, R.id.secret_chat_layout, "field 'mSecretChatLayout'", LinearLayout.class);
    view2131427647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSecretChatPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSMemberInfoFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding these views after they are released.
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mTopBar = null;
    target.mAppBarLayout = null;
    target.mPortraitLayout = null;
    target.mContactNameView = null;
    target.mSignatureView = null;
    target.mRvPersonInfo = null;
    target.mActionLayout = null;
    target.mSendMessageLayout = null;
    target.mSaveContactLayout = null;
    target.mStarLayout = null;
    target.mStarTextView = null;
    target.mStarImageView = null;
    target.mSecretChatLayout = null;

    // Removing each listener breaks the reference from that view back to the fragment.
    view2131427652.setOnClickListener(null);
    view2131427652 = null;
    view2131427626.setOnClickListener(null);
    view2131427626 = null;
    view2131427677.setOnClickListener(null);
    view2131427677 = null;
    view2131427647.setOnClickListener(null);
    view2131427647 = null;
  }
}
