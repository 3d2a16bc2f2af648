package com.obvivex.appnest.moments.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.widget.NSAutoExpandGridView;
import com.obvivex.appnest.moments.widget.NSRichEditText;

public class NSAddArticleFragment_ViewBinding implements Unbinder {
  private NSAddArticleFragment target;

  private View view_ns_moments_linearlayout_circle;
  private View view_ns_moments_linearlayout_location;
  private View view_ns_moments_linearlayout_switch;
  private View view_ns_moments_imageview_picture;
  private View view_ns_moments_imageview_camera;
  private View view_ns_moments_imageview_video;
  private View view_ns_moments_textview_playbutton;
  private View view_ns_moments_imageview_delete_icon;
  private View view_ns_moments_imageview_map;
  private View view_ns_moments_imageview_emoji;

  @UiThread
  public NSAddArticleFragment_ViewBinding(final NSAddArticleFragment target, View source) {
    this.target = target;

    View view;
    target.mRichEditText = Utils.findRequiredViewAsType(source, R.id.ns_moments_rich_editext, "field 'mRichEditText'", NSRichEditText.class);
    target.mImageGridView = Utils.findRequiredViewAsType(source, R.id.ns_moments_gv_images, "field 'mImageGridView'", NSAutoExpandGridView.class);
    view = Utils.findRequiredView(source, R.id.ns_moments_linearlayout_circle, "field 'mCircleLayout' and method 'onCircleLayoutClicked'");
    target.mCircleLayout = Utils.castView(view, R.id.ns_moments_linearlayout_circle, "field 'mCircleLayout'", LinearLayout.class);
    view_ns_moments_linearlayout_circle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCircleLayoutClicked();
      }
    });
    target.mCircleNameText = Utils.findRequiredViewAsType(source, R.id.ns_moments_textview_circlename, "field 'mCircleNameText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.ns_moments_switch_textview_switch, "field 'mNameText'", TextView.class);
    target.mNameIcon = Utils.findRequiredViewAsType(source, R.id.ns_moments_imageview_switch_icon, "field 'mNameIcon'", ImageView.class);
    target.mLocationNameText = Utils.findRequiredViewAsType(source, R.id.ns_moments_textview_locationname, "field 'mLocationNameText'", TextView.class);
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.ns_moments_divider_location, "field 'mDivider'", View.class);
    view = Utils.findRequiredView(source, R.id.ns_moments_linearlayout_location, "field 'mLocationLayout' and method 'onLocationClicked'");
    target.mLocationLayout = Utils.castView(view, R.id.ns_moments_linearlayout_location, "field 'mLocationLayout'", LinearLayout.class);
    view_ns_moments_linearlayout_location = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.ns_moments_relativelayout_video, "field 'mVideoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_camera, "field 'mCameraImg' and method 'onCameraImgClicked'");
    target.mCameraImg = Utils.castView(view, R.id.ns_moments_imageview_camera, "field 'mCameraImg'", ImageView.class);
    view_ns_moments_imageview_camera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_picture, "field 'mPictureImg' and method 'onPictureImgClicked'");
    target.mPictureImg = Utils.castView(view, R.id.ns_moments_imageview_picture, "field 'mPictureImg'", ImageView.class);
    view_ns_moments_imageview_picture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPictureImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_video, "field 'mVideoImg' and method 'onVideoImgClicked'");
    target.mVideoImg = Utils.castView(view, R.id.ns_moments_imageview_video, "field 'mVideoImg'", ImageView.class);
    view_ns_moments_imageview_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_emoji, "field 'mEmojiImageView' and method 'onEmojiImgClicked'");
    target.mEmojiImageView = Utils.castView(view, R.id.ns_moments_imageview_emoji, "field 'mEmojiImageView'", ImageView.class);
    view_ns_moments_imageview_emoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiImgClicked();
      }
    });
    target.mLocationDeleteIcon = Utils.findRequiredViewAsType(source, R.id.ns_moments_imageview_location_delete, "field 'mLocationDeleteIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ns_moments_textview_playbutton, "field 'mPlayButton' and method 'onPlayButtonClicked'");
    target.mPlayButton = Utils.castView(view, R.id.ns_moments_textview_playbutton, "field 'mPlayButton'", ImageView.class);
    view_ns_moments_textview_playbutton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_delete_icon, "field 'mVideoDeleteIcon' and method 'onDeleteIconClicked'");
    target.mVideoDeleteIcon = Utils.castView(view, R.id.ns_moments_imageview_delete_icon, "field 'mVideoDeleteIcon'", ImageView.class);
    view_ns_moments_imageview_delete_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteIconClicked();
      }
    });
    target.mVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.ns_moments_imageview_videothumbnail, "field 'mVideoThumbnail'", ImageView.class);
    target.mLinkLayout = Utils.findRequiredViewAsType(source, R.id.ns_moments_linearlayout_link, "field 'mLinkLayout'", LinearLayout.class);
    target.mLinkSubject = Utils.findRequiredViewAsType(source, R.id.ns_moments_textview_link_subject, "field 'mLinkSubject'", TextView.class);
    target.mLinkUrl = Utils.findRequiredViewAsType(source, R.id.ns_moments_textview_link_url, "field 'mLinkUrl'", TextView.class);
    target.mEmojiLayout = Utils.findRequiredViewAsType(source, R.id.ns_moments_layout_emoji, "field 'mEmojiLayout'", LinearLayout.class);
    target.mEmojiPager = Utils.findRequiredViewAsType(source, R.id.ns_moments_emoji_viewpager, "field 'mEmojiPager'", ViewPager.class);
    target.mEmojiDots = Utils.findRequiredViewAsType(source, R.id.ns_moments_dots_layout, "field 'mEmojiDots'", LinearLayout.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.ns_moments_textview_time, "field 'mDurationText'", TextView.class);
    target.mTranslucentCover = Utils.findRequiredViewAsType(source, R.id.ns_moments_translucent_cover, "field 'mTranslucentCover'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ns_moments_linearlayout_switch, "method 'onNameLayoutClicked'");
    view_ns_moments_linearlayout_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ns_moments_imageview_map, "method 'onLocationImgClicked'");
    view_ns_moments_imageview_map = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationImgClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NSAddArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRichEditText = null;
    target.mImageGridView = null;
    target.mCircleLayout = null;
    target.mCircleNameText = null;
    target.mNameText = null;
    target.mNameIcon = null;
    target.mLocationNameText = null;
    target.mDivider = null;
    target.mLocationLayout = null;
    target.mVideoLayout = null;
    target.mCameraImg = null;
    target.mPictureImg = null;
    target.mVideoImg = null;
    target.mEmojiImageView = null;
    target.mLocationDeleteIcon = null;
    target.mPlayButton = null;
    target.mVideoDeleteIcon = null;
    target.mVideoThumbnail = null;
    target.mLinkLayout = null;
    target.mLinkSubject = null;
    target.mLinkUrl = null;
    target.mEmojiLayout = null;
    target.mEmojiPager = null;
    target.mEmojiDots = null;
    target.mDurationText = null;
    target.mTranslucentCover = null;

    view_ns_moments_linearlayout_circle.setOnClickListener(null);
    view_ns_moments_linearlayout_circle = null;
    view_ns_moments_linearlayout_location.setOnClickListener(null);
    view_ns_moments_linearlayout_location = null;
    view_ns_moments_linearlayout_switch.setOnClickListener(null);
    view_ns_moments_linearlayout_switch = null;
    view_ns_moments_imageview_picture.setOnClickListener(null);
    view_ns_moments_imageview_picture = null;
    view_ns_moments_imageview_camera.setOnClickListener(null);
    view_ns_moments_imageview_camera = null;
    view_ns_moments_imageview_video.setOnClickListener(null);
    view_ns_moments_imageview_video = null;
    view_ns_moments_textview_playbutton.setOnClickListener(null);
    view_ns_moments_textview_playbutton = null;
    view_ns_moments_imageview_delete_icon.setOnClickListener(null);
    view_ns_moments_imageview_delete_icon = null;
    view_ns_moments_imageview_map.setOnClickListener(null);
    view_ns_moments_imageview_map = null;
    view_ns_moments_imageview_emoji.setOnClickListener(null);
    view_ns_moments_imageview_emoji = null;
  }
}
