/*
 * Lets the user compose a moments article of text plus one kind of attachment (up to nine images,
 * one video, or a shared link), an optional location and a circle, then publishes it. Attachments
 * come from the bundle, the image selector, the camera, the video recorder and EventBus events,
 * and the enable and disable helpers keep images and video apart in the toolbar. Publishing is a
 * chain of handler messages. Images are compressed on a single-thread executor and uploaded, while
 * a video uploads its thumbnail first and then the file. mUploadObserver turns upload states into
 * success or failure messages, and a success builds the request through
 * getPreArticlePublishReqInfo and sends ARTICLE_PUBLISH, whose response closes the page through
 * exit.
 */
package com.obvivex.appnest.moments.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.entry.Image;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.imageshow.NSImageShowActivity;
import com.obvivex.appnest.base.imageshow.NSImageShowConfigInfo;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.net.concernlist.bean.NSConcernListReqInfo;
import com.obvivex.appnest.base.net.concernlist.req.NSConcernListReqEvent;
import com.obvivex.appnest.base.net.concernlist.rsp.NSConcernListRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.upload.NSUploadFileObserver;
import com.obvivex.appnest.base.upload.NSUploadManager;
import com.obvivex.appnest.base.upload.NSUploadTask;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUIUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSEmojiConfig;
import com.obvivex.appnest.base.view.bean.NSEmoji;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.adapter.NSEmojiGridAdapter;
import com.obvivex.appnest.moments.adapter.NSSimpleGridAdapter;
import com.obvivex.appnest.moments.adapter.NSViewPagerAdapter;
import com.obvivex.appnest.moments.common.NSAddArticleBundleInfo;
import com.obvivex.appnest.moments.common.NSArticleTypeBundleInfo;
import com.obvivex.appnest.moments.common.NSLinkInfo;
import com.obvivex.appnest.moments.event.NSCircleSelectedEvent;
import com.obvivex.appnest.moments.event.NSRefreshMomentsEvent;
import com.obvivex.appnest.moments.network.bean.NSArticlePublishReqInfo;
import com.obvivex.appnest.moments.network.req.NSArticlePublishReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSArticlePublishRsp;
import com.obvivex.appnest.moments.util.NSDateUtils;
import com.obvivex.appnest.moments.widget.NSAutoExpandGridView;
import com.obvivex.appnest.moments.widget.NSRichEditBuilder;
import com.obvivex.appnest.moments.widget.NSRichEditText;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.uaa.NSUAAManager;
import com.obvivex.appnest.videorecord.activity.NSRealTimeVideoActivity;
import com.obvivex.appnest.videorecord.event.NSVideoRecordMessageEvent;
import com.obvivex.appnest.videorecord.exception.NSNullProfileException;
import com.obvivex.appnest.videorecord.exception.NSNullRecordTimeException;
import com.obvivex.appnest.videorecord.model.NSVideoConfig;
import com.obvivex.appnest.videorecord.model.NSVideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName NSAddArticleFragment.java
 * @Description: 添加文章,图片/视频/位置/表情
 */
public class NSAddArticleFragment extends NSBaseBackFragment {
    /**
     * Request codes for onActivityResult: 1 for the image selector, 2 for the system camera.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Handler what codes sent by the upload observer and compressImage. initHandler switches on
     * them together with CONCERN_LIST, ARTICLE_PUBLISH and the response codes, so each value must
     * differ from every other case label there.
     */
    private static final int STATUS_UPLOAD_IMAGES_SUCCESS = 3;
    private static final int STATUS_UPLOAD_IMAGES_FAILED = 4;
    private static final int STATUS_UPLOAD_VIDEO_SUCCESS = 5;
    private static final int STATUS_UPLOAD_VIDEO_FAILED = 6;
    /**
     * Argument key under which newInstance stores the bundle info and initView reads it back.
     */
    private static final String EXTRA_DATA = "bundle_data";
    @BindView(R.id.ns_moments_rich_editext)
    NSRichEditText mRichEditText;
    @BindView(R.id.ns_moments_gv_images)
    NSAutoExpandGridView mImageGridView;
    @BindView(R.id.ns_moments_linearlayout_circle)
    LinearLayout mCircleLayout;
    @BindView(R.id.ns_moments_textview_circlename)
    TextView mCircleNameText;
    @BindView(R.id.ns_moments_switch_textview_switch)
    TextView mNameText;
    @BindView(R.id.ns_moments_imageview_switch_icon)
    ImageView mNameIcon;
    @BindView(R.id.ns_moments_textview_locationname)
    TextView mLocationNameText;
    @BindView(R.id.ns_moments_divider_location)
    View mDivider;
    @BindView(R.id.ns_moments_linearlayout_location)
    LinearLayout mLocationLayout;
    @BindView(R.id.ns_moments_relativelayout_video)
    RelativeLayout mVideoLayout;
    @BindView(R.id.ns_moments_imageview_camera)
    ImageView mCameraImg;
    @BindView(R.id.ns_moments_imageview_picture)
    ImageView mPictureImg;
    @BindView(R.id.ns_moments_imageview_video)
    ImageView mVideoImg;
    @BindView(R.id.ns_moments_imageview_emoji)
    ImageView mEmojiImageView;
    @BindView(R.id.ns_moments_imageview_location_delete)
    ImageView mLocationDeleteIcon;
    @BindView(R.id.ns_moments_textview_playbutton)
    ImageView mPlayButton;
    @BindView(R.id.ns_moments_imageview_delete_icon)
    ImageView mVideoDeleteIcon;
    @BindView(R.id.ns_moments_imageview_videothumbnail)
    ImageView mVideoThumbnail;
    @BindView(R.id.ns_moments_linearlayout_link)
    LinearLayout mLinkLayout;
    @BindView(R.id.ns_moments_textview_link_subject)
    TextView mLinkSubject;
    @BindView(R.id.ns_moments_textview_link_url)
    TextView mLinkUrl;
    //表情布局整体
    @BindView(R.id.ns_moments_layout_emoji)
    LinearLayout mEmojiLayout;
    //表情选择主面板
    @BindView(R.id.ns_moments_emoji_viewpager)
    ViewPager mEmojiPager;
    //表情指示器
    @BindView(R.id.ns_moments_dots_layout)
    LinearLayout mEmojiDots;
    //录制时长
    @BindView(R.id.ns_moments_textview_time)
    TextView mDurationText;
    //透明遮罩层，重要！
    @BindView(R.id.ns_moments_translucent_cover)
    RelativeLayout mTranslucentCover;
    //选择的图片缩略图地址集合
    private List<String> mThumbnailPaths = new ArrayList<>();
    //选择的图片原文件地址集合
    private List<String> mOriginalImagePaths = new ArrayList<>();
    /**
     * Single-thread executor created in initData, so images are compressed one at a time in the
     * order compressImage submits them; it is shut down in onDestroy.
     */
    private ExecutorService mExecutor;
    //上传监听, initData 注册, onDestroy 移除
    private NSUploadFileObserver mUploadObserver;
    /**
     * Tracks whether the emoji panel was last opened by the emoji button; onEmojiImgClicked
     * toggles it and swaps the button icon to match.
     */
    private boolean mShowEmojis = false;
    private NSEmojiConfig mEmojiConfig;
    private List<View> mEmojiViews;
    //表情指示器集合
    private List<ImageView> mEmojiDotViews;
    //表情集合
    private List<List<NSEmoji>> mEmojis;
    //图片网格适配器
    private NSSimpleGridAdapter mSimpleGridAdapter;
    /**
     * Absolute path of the file the camera writes into. It is set in toPhotoActivity before the
     * camera starts and read back in onActivityResult and setPic.
     */
    private String mCurrentPhotoPath;
    /**
     * Path of the attached video. An empty or null value means no video, which
     * onBackPressedSupport and the upload observer rely on.
     */
    private String mCurrentVideoPath;
    /**
     * Attached video with its thumbnail path and duration; a non-null value makes
     * onRightButtonClick take the video upload path.
     */
    private NSVideoInfo mVideoInfo;
    private NSLocationInfo mLocationInfo;
    private NSLinkInfo mLinkInfo;
    private boolean mIsPrivate = false;//是否匿名
    /**
     * Temp files that receive compressed copies of mOriginalImagePaths, index for index. The
     * upload observer matches finished uploads against these paths.
     */
    private List<String> mCompressedImagePaths = new ArrayList<>();
    /**
     * Paths still waiting for an upload to complete. From onRightButtonClick on it is the same
     * list object as mCompressedImagePaths, so removing from either shrinks both.
     */
    private List<String> mImagePathsLeft = new ArrayList<>();
    /**
     * Server file ids of uploaded images, appended in the order the uploads complete, which can
     * differ from the order shown in the grid.
     */
    private List<String> mImageFileIds = new ArrayList<>();
    /**
     * File ids that the upload observer fills for the video and its thumbnail; both go into the
     * type 2 publish request.
     */
    private String mVideoFileId;
    private String mThumbnailFileId;
    /**
     * Circle the article is published to. onRightButtonClick refuses to publish while it is null,
     * so getPreArticlePublishReqInfo does not read a null circle.
     */
    private NSCircleInfo mCurrentCircleInfo;
    private NSArticleTypeBundleInfo.TYPE mType;

    /**
     * Stores the bundle info in the fragment arguments so it is restored with the fragment;
     * initView reads it back under EXTRA_DATA.
     */
    public static NSAddArticleFragment newInstance(NSBaseBundleInfo nsBaseBundleInfo) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, nsBaseBundleInfo);
        NSAddArticleFragment fragment = new NSAddArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initView must run first because it binds the views that every later step touches. initData
     * registers the upload observer and creates the executor that publishing needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_add_article, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return view;
    }

    /**
     * Binds views, registers for EventBus events (location, recorded video, selected circle) and
     * fills the page from NSArticleTypeBundleInfo. Every init step, including creation of the
     * image grid adapter and the emoji pages, runs only when the arguments hold that type.
     */
    private void initView(View view) {
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; the @Subscribe methods below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable(EXTRA_DATA);
        }
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSArticleTypeBundleInfo) {
            mType = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getType();
            mCurrentCircleInfo = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getCurrentCircleInfo();
            List<Image> images = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getImages();
            mVideoInfo = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getVideoInfo();
            mLocationInfo = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getLocationInfo();
            mLinkInfo = ((NSArticleTypeBundleInfo) mNSBaseBundleInfo).getLinkInfo();
            // Without a preset circle the circle row stays disabled while the concern list loads.
            // The response then picks the first circle and enables the row.
            if (mCurrentCircleInfo == null) {
                mCircleLayout.setEnabled(false);
                sendHandlerMessage(CONCERN_LIST);
            } else {
                String circleName = mCurrentCircleInfo.getCircleName();
                mCircleNameText.setText(circleName);
            }
            // Order matters: initImages, initVideo and initLink each switch toolbar options, and
            // later calls disable options that earlier ones enabled. For example, a bundle with
            // images and a link ends with picture, camera and video all disabled.
            initRichEditText();
            initImages(images);
            initVideo();
            initLink();
            initEmojis();
            showLocationInfo(mLocationInfo);
            // Camera and video buttons are hidden when the device lacks photo/video support; the
            // picture button stays either way.
            if (!NSUtils.hasPhotoVideoFeature()) {
                mCameraImg.setVisibility(View.GONE);
                mVideoImg.setVisibility(View.GONE);
            } else {
                mCameraImg.setVisibility(View.VISIBLE);
                mVideoImg.setVisibility(View.VISIBLE);
            }
            // An empty listener makes the cover clickable, so while it is visible during upload
            // and publishing it absorbs taps meant for the views beneath it.
            mTranslucentCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * These four helpers set the enabled state and the icon together, and disabling switches to
     * the _c icons. Images and video are kept apart by pairing the enable call for one with the
     * disable call for the other.
     */
    private void enableVideoOption() {
        mVideoImg.setImageResource(R.drawable.ns_moments_icon_tab_video);
        mVideoImg.setEnabled(true);
    }

    private void enableImageOption() {
        mPictureImg.setImageResource(R.drawable.ns_moments_icon_tab_picture);
        mCameraImg.setImageResource(R.drawable.ns_moments_icon_tab_camera);
        mPictureImg.setEnabled(true);
        mCameraImg.setEnabled(true);
    }

    private void disableVideoOption() {
        mVideoImg.setEnabled(false);
        mVideoImg.setImageResource(R.drawable.ns_moments_icon_tab_video_c);
    }

    private void disableImageOption() {
        mPictureImg.setEnabled(false);
        mCameraImg.setEnabled(false);
        mPictureImg.setImageResource(R.drawable.ns_moments_icon_tab_picture_c);
        mCameraImg.setImageResource(R.drawable.ns_moments_icon_tab_camera_c);
    }

    /**
     * Wraps the bound edit text with the rich-edit builder. The built NSRichEditText replaces the
     * bound field, and the mention and text-watch hooks are left empty.
     */
    private void initRichEditText() {
        mRichEditText = new NSRichEditBuilder()
                .setEditText(mRichEditText)
                .setUserModels(new ArrayList<>())
                .setEditTextAtUtilJumpListener(new NSRichEditText.OnEditTextUtilJumpListener() {
                    @Override
                    public void notifyAt() {
                    }
                })
                .setOnTextWatchListener(new NSRichEditText.OnTextWatchListener() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                }).build();
        // Takes focus and shows the keyboard right away so typing can start without a tap.
        mRichEditText.requestFocus();
        showSoftInput(mRichEditText);
        mRichEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panel is hidden here; mShowEmojis and the emoji button icon keep their
                // values.
                if (mShowEmojis) {
                    mEmojiLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the two path lists from the bundle images and creates the grid adapter. The adapter is
     * created even for an empty or null list, so later setData calls have an adapter.
     */
    private void initImages(List<Image> images) {
        if (images != null && images.size() > 0) {
            mThumbnailPaths.clear();
            mOriginalImagePaths.clear();
            boolean isVideo = false;
            // The loop stops at the first video and turns it into mVideoInfo. Images collected
            // before it stay in the lists, and the grid's visibility is not changed in that case.
            for (Image image : images) {
                if (!image.isVideo) {
                    mThumbnailPaths.add(image.thumbnailPath);
                    mOriginalImagePaths.add(image.getPath());
                } else {
                    isVideo = true;
                    mVideoInfo = new NSVideoInfo();
                    mVideoInfo.setVideoPath(image.getPath());
                    mVideoInfo.setPicPath(image.thumbnailPath);
                    mVideoInfo.setDuration(image.duration);
                    break;
                }
            }

            // Worked example: 4 images give 4 thumbnails plus the add tile, 5 entries in all, with
            // picture and camera enabled. 9 images give 9 entries with no tile, and both options
            // are disabled. The video option is disabled in both cases.
            if (!isVideo) {
                //不足9个则加上“添加图片”图标的url
                if (mThumbnailPaths.size() < 9) {
                    mThumbnailPaths.add("drawable://" + R.drawable.ns_moments_icon_add_picture);
                    enableImageOption();
                } else {
                    disableImageOption();
                }
                disableVideoOption();
                mImageGridView.setVisibility(View.VISIBLE);
            }
        }
        // The delete listener later edits these two lists and then hands them back through
        // setData.
        mSimpleGridAdapter = new NSSimpleGridAdapter(mActivity, R.layout.ns_moments_simple_grid_item, mThumbnailPaths, mOriginalImagePaths);
        mImageGridView.setAdapter(mSimpleGridAdapter);
        mSimpleGridAdapter.setOnImageDeleteListener(mOnImageDeleteListener);
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                if (position == mThumbnailPaths.size() - 1 && mThumbnailPaths.get(position).startsWith("drawable://")) {
                    // A copy of the current originals is passed, so the list held here is not the
                    // one handed over. The result replaces both lists in onActivityResult.
                    ImageSelectorActivity.openActivityByMoments(NSAddArticleFragment.this, REQUEST_CODE_PICTURE, false, 9, new ArrayList<>(mOriginalImagePaths));
                } else {
                    // The preview opens at the tapped index over the original files, with saving
                    // off.
                    NSImageShowConfigInfo imageShowConfigInfo = NSImageShowConfigInfo.builder()
                            .imageUrl(mOriginalImagePaths)
                            .showSave(false)
                            .index(position)
                            .longClickEnabled(true)
                            .build();
                    NSImageShowActivity.openActivity(mActivity, imageShowConfigInfo);
                }
            }
        });
    }

    /**
     * Removes one image from both lists and repairs the add tile. Example: two images plus the
     * tile (3 entries) lose one, leaving 2 entries with the tile last, so the tile stays. Deleting
     * the other leaves just the tile, which is removed, and video is re-enabled.
     */
    private NSSimpleGridAdapter.OnImageDeleteListener mOnImageDeleteListener = new NSSimpleGridAdapter.OnImageDeleteListener() {
        @Override
        public void onImageDeleteClick(String thumbnailPath, String originalPath, int index) {
            if (mThumbnailPaths != null && mThumbnailPaths.contains(thumbnailPath)
                    && mOriginalImagePaths != null && mOriginalImagePaths.contains(originalPath)) {
                // Because the argument is a String, remove deletes the first equal element by
                // value, not by index; the index parameter is not used.
                mThumbnailPaths.remove(thumbnailPath);
                mOriginalImagePaths.remove(originalPath);
                // size counts the tile when it is present.
                int size = mThumbnailPaths.size();
                //只剩“添加图片”项时将其移除，并恢复视频选项
                if (size == 1 && mThumbnailPaths.get(size - 1).startsWith("drawable://")) {
                    mThumbnailPaths.remove(0);
                    enableVideoOption();
                } else {
                    // Example: deleting from nine images with no tile leaves 8 entries ending in
                    // an image, so the tile is appended again.
                    if (!mThumbnailPaths.get(size - 1).startsWith("drawable://")) {
                        //末尾没有“添加图片”项时补上
                        mThumbnailPaths.add("drawable://" + R.drawable.ns_moments_icon_add_picture);
                    }
                    disableVideoOption();
                    enableImageOption();
                }
                // Hands both lists back so the grid redraws with the new entries and tile.
                mSimpleGridAdapter.setData(mThumbnailPaths, mOriginalImagePaths);
            }
        }
    };

    /**
     * Shows a video preset from the bundle or from a selected video. It disables both image and
     * video options, so only one video can be attached.
     */
    private void initVideo() {
        if (mVideoInfo != null) {
            disableImageOption();
            disableVideoOption();
            mVideoLayout.setVisibility(View.VISIBLE);
            Glide.with(mActivity)
                    .load(mVideoInfo.getPicPath())
                    .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                    .into(mVideoThumbnail);
            // The duration is divided by 1000 before formatting, so 15000 becomes 15.
            mDurationText.setText(NSDateUtils.getTimeString(mVideoInfo.getDuration() / 1000L));
            // onRightButtonClick uploads the thumbnail only when both this path and the thumbnail
            // path are non-empty.
            mCurrentVideoPath = mVideoInfo.getVideoPath();
            mVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A preset link blocks image and video attachments. Publishing then sends type 3 with the link
     * fields from getPreArticlePublishReqInfo.
     */
    private void initLink() {
        if (mLinkInfo != null) {
            disableImageOption();
            disableVideoOption();
            mLinkLayout.setVisibility(View.VISIBLE);
            mLinkSubject.setText(mLinkInfo.getSubject());
            mLinkUrl.setText(mLinkInfo.getUrl());
        }
    }

    /**
     * Builds one seven-column GridView page per emoji list from NSEmojiConfig and hands the pages
     * to the ViewPager, with one indicator dot per page.
     */
    private void initEmojis() {
        mEmojiConfig = NSEmojiConfig.getInstance(mActivity);
        mEmojiViews = new ArrayList<>();
        mEmojiDotViews = new ArrayList<>();
        mEmojis = mEmojiConfig.getEmojiLists();
        for (int i = 0; i < mEmojis.size(); i++) {
            GridView gridView = new GridView(mActivity);
            gridView.setAdapter(new NSEmojiGridAdapter(mActivity, mEmojis.get(i)));
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped cell either removes text before the cursor (the delete entry) or
                    // inserts the emoji's span at the cursor.
                    NSEmoji emojiModel = (NSEmoji) parent.getItemAtPosition(position);
                    // 处理删除符
                    int iCursorStart = mRichEditText.getSelectionStart();
                    Editable editable = mRichEditText.getText();
                    // The delete key is an emoji entry identified by its drawable id. If the
                    // character before the cursor is "]", everything from the last "[" before it
                    // is removed as one emoji. Otherwise one character before the cursor is
                    // removed. Example: "hi[smile]" with the cursor at 9 deletes 2..9 and leaves
                    // "hi".
                    if (emojiModel.getId() == R.drawable.mobark_face_del_ico_dafeult) {
                        String tmp = editable.toString();
                        if (iCursorStart > 0) {
                            int nSubStart = iCursorStart - 1;
                            int emojiStart = tmp.lastIndexOf("[", nSubStart);
                            // This matches only when the cursor is right after a "]".
                            if ("]".equals(tmp.substring(nSubStart, iCursorStart)) && emojiStart >= 0) {
                                editable.delete(emojiStart, iCursorStart);
                                return;
                            }
                            editable.delete(nSubStart, iCursorStart);
                        }
                    }
                    // Insertion uses iCursorStart as it was read before any delete above; the
                    // bracket-delete branch returns before reaching this point.
                    if (!TextUtils.isEmpty(emojiModel.getTxt())) {
                        SpannableString ss = mEmojiConfig.addEmoji(emojiModel.getId(), emojiModel.getTxt());
                        // The span is inserted only while the current text is shorter than 597
                        // characters; at 597 or more the tap does nothing.
                        if (editable.toString().length() < 597)
                            editable.insert(iCursorStart, ss);
                    }
                }
            });
            mEmojiViews.add(gridView);
        }

        // Pages are handed over in emoji-list order, so page index i matches dot index i in
        // mEmojiDotViews.
        mEmojiPager.setAdapter(new NSViewPagerAdapter(mEmojiViews));
        mEmojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With zero or one dot there is nothing to switch, and initEmojiDots hides the
                // indicator in that case.
                if (mEmojiDotViews.size() <= 1)
                    return;
                for (int i = 0; i < mEmojiDotViews.size(); i++)
                    if (i == position)
                        mEmojiDotViews.get(i).setSelected(true);
                    else
                        mEmojiDotViews.get(i).setSelected(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mEmojiPager.setCurrentItem(0);
        initEmojiDots();
    }

    /**
     * Inflates one dot per emoji page, selects the first and hides the row when there is at most
     * one page. It relies on initEmojis having filled mEmojiViews first.
     */
    @SuppressLint("InflateParams")
    private void initEmojiDots() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        int size = mEmojiViews.size();
        for (int i = 0; i < size; i++) {
            ImageView view = (ImageView) inflater.inflate(R.layout.ns_moments_item_dot, null);
            mEmojiDots.addView(view);
            mEmojiDotViews.add(view);
        }
        if (size > 0)
            mEmojiDotViews.get(0).setSelected(true);
        if (size <= 1)
            mEmojiDots.setVisibility(View.GONE);
    }

    /**
     * Sets the title and shows the right-hand OK text button that starts publishing.
     */
    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
        setTitleText(getString(R.string.ns_moments_publish_an_article));
        showRightBtnLayout();
        showRightTxt(getString(R.string.ns_moments_ok));
        initRightButtonCallBack();
    }

    /**
     * Clears the cover and the progress bar when the page stops, so the page is usable again on
     * return even if an upload or publish was still running.
     */
    @Override
    public void onStop() {
        mTranslucentCover.setVisibility(View.GONE);
        mTranslucentCover.requestFocus();
        hideProgressBar();
        hideSoftInput();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideSoftInput();
        }
    }

    @Override
    protected void onLeftButtonClick() {
        onBackPressedSupport();
    }

    /**
     * Entry point for publishing. Images and video each start uploads and leave publishing to the
     * handler messages that the upload observer sends. Only a post with neither sends
     * ARTICLE_PUBLISH directly.
     */
    @Override
    protected void onRightButtonClick(View v) {
        hideSoftInput();
        mTranslucentCover.requestFocus();
        // Checked first so that getPreArticlePublishReqInfo, which every publish path reaches,
        // gets a circle.
        if (mCurrentCircleInfo == null) {
            Toast.makeText(mActivity, R.string.ns_moments_error_publish_article_without_circle, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean shouldUploadArticle = true;
        if (mOriginalImagePaths != null && mOriginalImagePaths.size() > 0) {
            shouldUploadArticle = false;
            showProgressBar();
            mTranslucentCover.setVisibility(View.VISIBLE);
            // Lists from a previous attempt are cleared before new temp paths are added.
            mCompressedImagePaths.clear();
            mImageFileIds.clear();
            int size = mOriginalImagePaths.size();
            for (int i = 0; i < size; i++) {
                File imageDirFile = NSUserFileAccessor.getImagePath();
                if (imageDirFile != null) {
                    try {
                        // Creates one empty temp .jpg per image in the user image directory, named
                        // from the current time. A failure here is only logged, and that path is
                        // skipped.
                        File file = File.createTempFile(System.currentTimeMillis() + "", ".jpg", imageDirFile);
                        mCompressedImagePaths.add(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // mImagePathsLeft now refers to mCompressedImagePaths itself, so each completed upload
            // removed from mImagePathsLeft also leaves mCompressedImagePaths.
            mImagePathsLeft = mCompressedImagePaths;
            // Compression starts only when every image got a temp file; originals and temp paths
            // are then paired by index.
            if (mImagePathsLeft.size() == mOriginalImagePaths.size()) {
                for (int i = 0; i < size; i++) {
                    String originalImage = mOriginalImagePaths.get(i);
                    String compressedImage = mCompressedImagePaths.get(i);
                    compressImage(originalImage, compressedImage);
                }
            }
        }

        // Video publishing starts by uploading the thumbnail; the observer uploads the video file
        // after the thumbnail completes.
        if (mVideoInfo != null) {
            shouldUploadArticle = false;
            showProgressBar();
            mTranslucentCover.setVisibility(View.VISIBLE);
            String thumbnailPath = mVideoInfo.getPicPath();
            if (!TextUtils.isEmpty(mCurrentVideoPath) && !TextUtils.isEmpty(thumbnailPath)) {
                NSUploadManager.getInstance().uploadFile(thumbnailPath);
            }
        }

        // Reached only with no images and no video. The empty check accepts a post that has text,
        // a visible location row or a link.
        if (shouldUploadArticle) {
            //纯文字publish
            if (TextUtils.isEmpty(mRichEditText.getRealText().trim()) && mLocationLayout.getVisibility() == View.GONE && mLinkInfo == null) {
                Toast.makeText(mActivity, getString(R.string.ns_moments_hint_empty_article_content), Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 3 marks a link post and type 1 a text-only post, the same type the image path
            // uses after its uploads.
            NSArticlePublishReqInfo reqInfo = getPreArticlePublishReqInfo();
            if (mLinkInfo != null) {
                reqInfo.setType(3);
            } else {
                reqInfo.setType(1);
            }
            // Like the upload success paths, this goes through the handler as ARTICLE_PUBLISH, so
            // initHandler is where the request is sent.
            Message message = new Message();
            message.obj = reqInfo;
            message.what = ARTICLE_PUBLISH;
            sendHandlerMessage(message);
            mTranslucentCover.setVisibility(View.VISIBLE);
            showProgressBar();
        }
    }

    /**
     * Downscales and re-encodes one image into its temp file on the executor, then uploads the
     * result. An empty path skips the image and leaves mImagePathsLeft unchanged.
     */
    private void compressImage(final String path, final String compressedPath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(compressedPath))
            return;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A file that cannot be decoded sends the image failure message and is not
                // uploaded.
                Bitmap image = BitmapFactory.decodeFile(path);
                if (image == null) {
                    sendHandlerMessage(STATUS_UPLOAD_IMAGES_FAILED);
                    return;
                }
                // try-with-resources closes the output stream before uploadFile runs below.
                try (OutputStream fileOutputStream = new FileOutputStream(new File(compressedPath))) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    int max = Math.max(width, height);
                    int min = Math.min(width, height);
                    float longSide = 1280;
                    float scaleMax = longSide / max;
                    float scaleMin = longSide / min;
                    // scaleMax is never larger than scaleMin, so scale is 1280 divided by the long
                    // side. Example: 4000x3000 gives 0.32 and a 1280x960 bitmap, while 1000x800
                    // gives 1.28 and is not scaled.
                    float scale = Math.min(scaleMax, scaleMin);
                    // Only images whose long side exceeds 1280 are scaled; smaller ones are
                    // written at their own size.
                    if (!(scale >= 1)) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(scale, scale);
                        Bitmap scaled = Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
                        // The source bitmap is recycled once the scaled copy exists, and the copy
                        // takes its place.
                        image.recycle();
                        image = scaled;
                    }
                    // JPEG quality 70 is applied to every image, scaled or not.
                    image.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                    image.recycle();
                } catch (Exception e) {
                    showToast(getResources().getString(R.string.ns_moments_error_upload_image));
                    e.printStackTrace();
                }
                // The upload starts after the try block, once the stream is closed, whether
                // compression finished or the exception branch ran.
                NSUploadManager.getInstance().uploadFile(compressedPath);
            }
        });
    }

    /**
     * Creates the upload observer and the single-thread executor. It is called from onCreateView,
     * and the observer is removed in onDestroy.
     */
    protected void initData() {
        mUploadObserver = new NSUploadFileObserver() {
            @Override
            public void update(NSUploadTask nsUploadTask) {
                // Each update concerns one file, which is matched against the compressed image
                // paths.
                if (mCompressedImagePaths != null && mCompressedImagePaths.size() > 0) {
                    for (String path : mCompressedImagePaths) {
                        if (TextUtils.equals(path, nsUploadTask.nsUploadItemInfo.filePath)) {
                            if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.UPLOADING) {
                            } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                                // Removing from mImagePathsLeft also removes from
                                // mCompressedImagePaths, the list being iterated. The break below
                                // must follow to avoid a ConcurrentModificationException.
                                mImagePathsLeft.remove(path);
                                mImageFileIds.add(nsUploadTask.nsUploadItemInfo.fileid);
                                // The success message goes out when the last pending image
                                // completes. Example: 3 images reach 0 left after the third
                                // COMPLETE, with mImageFileIds holding three ids.
                                if (mImagePathsLeft.size() == 0) {
                                    sendHandlerMessage(STATUS_UPLOAD_IMAGES_SUCCESS);
                                }
                            } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.ERROR) {
                                // An error for one image sends the failure message, whose handler
                                // clears the pending list. Later updates for the other images then
                                // match no path.
                                sendHandlerMessage(STATUS_UPLOAD_IMAGES_FAILED);
                            }
                            break;
                        }
                    }
                }
                // The thumbnail is matched by its path. Its completion stores its id and only then
                // starts the video upload.
                if (mVideoInfo != null && !TextUtils.isEmpty(mVideoInfo.getPicPath()) && TextUtils.equals(mVideoInfo.getPicPath(), nsUploadTask.nsUploadItemInfo.filePath)) {
                    if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.UPLOADING) {
                    } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                        mThumbnailFileId = nsUploadTask.nsUploadItemInfo.fileid;
                        if (!TextUtils.isEmpty(mCurrentVideoPath)) {
                            NSUploadManager.getInstance().uploadFile(mCurrentVideoPath);
                        } else {
                            // Without a video path the video upload counts as failed.
                            sendHandlerMessage(STATUS_UPLOAD_VIDEO_FAILED);
                        }
                    } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.ERROR) {
                        sendHandlerMessage(STATUS_UPLOAD_VIDEO_FAILED);
                    }
                }
                // The video file's completion is the last step of the video path and sends the
                // success message; mVideoFileId goes into the request.
                if (!TextUtils.isEmpty(mCurrentVideoPath) && TextUtils.equals(mCurrentVideoPath, nsUploadTask.nsUploadItemInfo.filePath)) {
                    if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.UPLOADING) {
                    } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                        mVideoFileId = nsUploadTask.nsUploadItemInfo.fileid;
                        sendHandlerMessage(STATUS_UPLOAD_VIDEO_SUCCESS);
                    } else if (nsUploadTask.uploadState == NSUploadTask.NSUploadState.ERROR) {
                        sendHandlerMessage(STATUS_UPLOAD_VIDEO_FAILED);
                    }
                }
            }
        };
        // Registered once per view creation and removed in onDestroy.
        NSUploadManager.getInstance().addObserver(mUploadObserver);
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * With a circle already chosen, the CONCERN_LIST response opens the circle picker, and the
     * choice comes back as NSCircleSelectedEvent.
     */
    @OnClick(R.id.ns_moments_linearlayout_circle)
    public void onCircleLayoutClicked() {
        hideSoftInput();
        sendHandlerMessage(CONCERN_LIST);
    }

    @OnClick(R.id.ns_moments_linearlayout_location)
    public void onLocationClicked() {
        hideSoftInput();
        if (NSPermissionsUtils.requestPermission(this,
                getString(R.string.ns_moments_hint_request_location_permission),
                125,
                new String[][]{NSPermissionsUtils.LOCATION})) {
            toLocationPage();
        }
    }

    /**
     * Records a click event, then starts the location picker; its result arrives as
     * NSLocationMessageEvent in onReceiveLocation.
     */
    @AfterPermissionGranted(125)
    public void toLocationPage() {
        // 添加埋点
        NSUAAManager.getInstance(NSGlobal.getInstance().getContext()).onClickEvent("moment_locationLook", NSUtils.getString(R.string.moment_locationLook));
        NSLocationConfig.init(getActivity());
        NSLocationConfig.get()
                .setRigthButtonText(getString(R.string.ns_moments_ok))
                .start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(NSLocationMessageEvent event) {
        if (event != null && event.getMessage() != null) {
            showLocationInfo(event.getMessage());
            // The row is shown here even for an empty address, which showLocationInfo alone would
            // leave hidden.
            mLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the location and shows the row, divider and delete icon only for a non-empty address;
     * a null location changes nothing.
     */
    private void showLocationInfo(NSLocationInfo locationInfo) {
        if (locationInfo != null) {
            mLocationInfo = locationInfo;
            String address = mLocationInfo.getAddress();
            //添加定位控件
            if (!TextUtils.isEmpty(address)) {
                mLocationNameText.setText(address);
                mLocationLayout.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.VISIBLE);
                mLocationDeleteIcon.setVisibility(View.VISIBLE);
                // Deleting clears mLocationInfo and hides the row. Both
                // getPreArticlePublishReqInfo and the text-only empty check in onRightButtonClick
                // then treat the post as having no location.
                mLocationDeleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清空定位信息
                        mLocationNameText.setText("");
                        mDivider.setVisibility(View.GONE);
                        mLocationDeleteIcon.setVisibility(View.GONE);
                        mLocationLayout.setVisibility(View.GONE);
                        mLocationInfo = null;
                    }
                });
            }
        }
    }

    /**
     * 匿名权限，为0时不允许切换
     */
    @OnClick(R.id.ns_moments_linearlayout_switch)
    public void onNameLayoutClicked() {
        // Defaults to 1, so the switch works when there is no login info or no policies.
        int privacy = 1;
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        if (loginInfo != null) {
            NSLoginRspInfo.Policy policies = loginInfo.getPolicies();
            if (policies != null) {
                privacy = policies.getMomentsanonymous();
            }
        }
        if (privacy == 0) {
            return;
        }
        // The flag becomes isPrivacy 1 or 0 in getPreArticlePublishReqInfo; the text, colour and
        // icon below follow it.
        mIsPrivate = (!mIsPrivate);
        String switchRealName = getString(R.string.ns_moments_real_name);
        String privacyName = getString(R.string.ns_moments_nickname);
        if (mIsPrivate) {
            mNameText.setText(privacyName);
            mNameText.setTextColor(getResources().getColor(R.color.ns_moments_nickname_color));
            mNameIcon.setImageResource(R.drawable.ns_ic_moments_nickname);
        } else {
            mNameText.setText(switchRealName);
            mNameText.setTextColor(getResources().getColor(R.color.ns_text_highlight_color));
            mNameIcon.setImageResource(R.drawable.ns_ic_real_name);
        }
    }

    /**
     * Opens the selector with a copy of the current originals; the result comes back under
     * REQUEST_CODE_PICTURE.
     */
    @OnClick(R.id.ns_moments_imageview_picture)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onPictureImgClicked() {
        hideSoftInput();
        mEmojiLayout.setVisibility(View.GONE);
        ImageSelectorActivity.openActivityByMoments(this, REQUEST_CODE_PICTURE, false, 9, new ArrayList<>(mOriginalImagePaths));
    }

    @OnClick(R.id.ns_moments_imageview_camera)
    public void onCameraImgClicked() {
        hideSoftInput();
        mEmojiLayout.setVisibility(View.GONE);
        if (NSPermissionsUtils.requestPermission(this,
                getString(R.string.ns_moments_hint_request_camera_permission),
                123,
                new String[][]{NSPermissionsUtils.CAMERA})) {
            toPhotoActivity();
        }
    }

    /**
     * Creates an empty JPEG in the public Pictures directory, remembers its path and asks the
     * camera to write there. Any exception shows the camera-forbidden toast.
     */
    @AfterPermissionGranted(123)
    public void toPhotoActivity() {
        try {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (storageDir != null) {
                //创建一张图片临时文件，用于照相完毕后保存图片的相关信息(地址，大小等)
                File imgFile = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", storageDir);
                //创建一个绝对路径地址
                Uri uri = Uri.fromFile(imgFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//>= 7.0 使用FileProvider兼容
                    uri = FileProvider.getUriForFile(mActivity, NSGlobal.getInstance().getFileProvider(), imgFile);
                }
                // Stored before launching so that onActivityResult can find the photo.
                mCurrentPhotoPath = imgFile.getAbsolutePath();
                //触发系统拍照
                NSPhotoUtils.takePicture(this, uri, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {
            showToast(mActivity, R.string.ns_moments_camera_forbidden);
        }
    }

    @OnClick(R.id.ns_moments_imageview_video)
    public void onVideoImgClicked() {
        hideSoftInput();
        mEmojiLayout.setVisibility(View.GONE);
        if (NSPermissionsUtils.requestPermission(this,
                getString(R.string.ns_moments_hint_request_video_permission),
                131,
                new String[][]{{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}})) {
            toVideoActivity();
        }
    }

    /**
     * Configures and starts the recorder with output in the user video directory; the recorded
     * video returns as NSVideoRecordMessageEvent. Without a video directory nothing starts.
     */
    @AfterPermissionGranted(131)
    public void toVideoActivity() {
        File dirFile = NSUserFileAccessor.getVideoPath();
        if (dirFile == null) {
            return;
        }
        String path = dirFile.getAbsolutePath();
        NSVideoConfig.init(mActivity, path);
        NSVideoConfig config = NSVideoConfig.get();
        try {
            // check() validates the configuration, and each catch resets the value its exception
            // names. finally starts the recorder whether or not check threw.
            config.setTime(15000)
                    .setProfile(5)
                    .setCompress(false)
                    .setCompressMode(NSVideoConfig.CompressMode.fast).check();
        } catch (NSNullRecordTimeException e) {
            // Falls back to 10000 instead of the 15000 set above.
            config.setTime(10000);
        } catch (NSNullProfileException e) {
            config.setProfile(5);
        } finally {
            config.start(mActivity);
        }
    }

    /**
     * Takes a recorded video, shows its thumbnail and duration, and blocks further image or video
     * attachments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVideoRecordMessageEvent(NSVideoRecordMessageEvent event) {
        if (event != null && event.getVideoInfo() != null) {
            NSVideoInfo videoInfo = event.getVideoInfo();
            mVideoInfo = videoInfo;
            Glide.with(mActivity)
                    .load(videoInfo.getPicPath())
                    .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                    .into(mVideoThumbnail);
            mDurationText.setText(NSDateUtils.getTimeString(videoInfo.getDuration() / 1000L));
            mCurrentVideoPath = videoInfo.getVideoPath();
            mVideoLayout.setVisibility(View.VISIBLE);
            disableImageOption();
            disableVideoOption();
        }

    }

    /**
     * Passes the video path and the thumbnail path to the player; with no video info the snapshot
     * extra is an empty string.
     */
    @OnClick(R.id.ns_moments_textview_playbutton)
    public void onPlayButtonClicked() {
        Intent intent = new Intent(mActivity, NSRealTimeVideoActivity.class);
        intent.putExtra("video", mCurrentVideoPath);
        intent.putExtra("snapshot", mVideoInfo != null ? mVideoInfo.getPicPath() : "");
        startActivity(intent);
    }

    /**
     * Clears the video and re-enables both the image and video options.
     */
    @OnClick(R.id.ns_moments_imageview_delete_icon)
    public void onDeleteIconClicked() {
        mCurrentVideoPath = "";
        mCurrentPhotoPath = "";
        mVideoInfo = null;
        mVideoLayout.setVisibility(View.GONE);
        enableImageOption();
        enableVideoOption();
    }

    /**
     * Same permission flow as onLocationClicked, and it also closes the emoji panel.
     */
    @OnClick(R.id.ns_moments_imageview_map)
    public void onLocationImgClicked() {
        hideSoftInput();
        mEmojiLayout.setVisibility(View.GONE);
        if (NSPermissionsUtils.requestPermission(this,
                getString(R.string.ns_moments_hint_request_location_permission),
                125,
                new String[][]{NSPermissionsUtils.LOCATION})) {
            toLocationPage();
        }
    }

    /**
     * Swaps between the emoji panel and the keyboard, with the button icon showing the other
     * choice.
     */
    @OnClick(R.id.ns_moments_imageview_emoji)
    public void onEmojiImgClicked() {
        mShowEmojis = (!mShowEmojis);
        if (mShowEmojis) {
            mEmojiLayout.setVisibility(View.VISIBLE);
            mEmojiImageView.setImageResource(R.drawable.ns_moments_icon_tab_keyboard);
            NSKeyboardUtil.closeKeyboard(mActivity);
        } else {
            mEmojiLayout.setVisibility(View.GONE);
            mEmojiImageView.setImageResource(R.drawable.ns_moments_icon_tab_emoji);
            NSKeyboardUtil.openKeyboard(mActivity, mRichEditText);
        }
    }

    /**
     * Handles selector and camera results; other request codes and cancelled results only reach
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            //获取选择器返回的数据
            List<Image> images = (List<Image>) data.getSerializableExtra("select_result");
            // Same filling rules as initImages, except that the existing adapter receives the new
            // lists through setData instead of being created.
            if (images != null && images.size() > 0) {
                mThumbnailPaths.clear();
                mOriginalImagePaths.clear();
                boolean isVideo = false;
                for (Image image : images) {
                    if (!image.isVideo) {
                        mThumbnailPaths.add(image.thumbnailPath);
                        mOriginalImagePaths.add(image.getPath());
                    } else {
                        isVideo = true;
                        mVideoInfo = new NSVideoInfo();
                        mVideoInfo.setVideoPath(image.getPath());
                        mVideoInfo.setPicPath(image.thumbnailPath);
                        mVideoInfo.setDuration(image.duration);
                        break;
                    }
                }
                if (!isVideo) {
                    //不足9个则加上“添加图片”图标的url
                    if (mThumbnailPaths.size() < 9) {
                        mThumbnailPaths.add("drawable://" + R.drawable.ns_moments_icon_add_picture);
                        enableImageOption();
                    } else {
                        disableImageOption();
                    }
                    disableVideoOption();
                    mSimpleGridAdapter.setData(mThumbnailPaths, mOriginalImagePaths);
                    mImageGridView.setVisibility(View.VISIBLE);
                } else {
                    // Mirrors initVideo for a video picked in the selector.
                    if (mVideoInfo != null) {
                        disableImageOption();
                        disableVideoOption();
                        mVideoLayout.setVisibility(View.VISIBLE);
                        Glide.with(mActivity)
                                .load(mVideoInfo.getPicPath())
                                .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder))
                                .into(mVideoThumbnail);
                        mDurationText.setText(NSDateUtils.getTimeString(mVideoInfo.getDuration() / 1000L));
                        mCurrentVideoPath = mVideoInfo.getVideoPath();
                        mVideoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }//拍照
        else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera photo is adjusted, saved to the media store and turned into a grid
            // thumbnail by setPic. An IOException is only logged and leaves the lists unchanged.
            disableVideoOption();
            try {
                NSPhotoUtils.adjustPhoto(mCurrentPhotoPath);
                NSPhotoUtils.savePhotoToMediaStore(mCurrentPhotoPath, mActivity);
                setPic();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //生成拍照缩略图并加入图片列表
    private void setPic() throws IOException {
        // The thumbnail target is a third of the screen width in both directions, e.g. 360x360 on
        // a 1080-pixel-wide screen.
        int targetHeight = NSUIUtil.getRealScreenWidth(mActivity) / 3;
        int targetWidth = NSUIUtil.getRealScreenWidth(mActivity) / 3;
        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);
        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        // Integer division picks the smaller ratio. Example: a 4000x3000 photo with a 360 target
        // gives min(11, 8) = 8 and decodes at 500x375. A photo smaller than the target gives 0,
        // which the decoder treats as 1.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        // A photo that fails to decode is not added.
        if (bitmap == null)
            return;
        File pictureFile = NSUserFileAccessor.getCameraPath();
        if (pictureFile != null) {
            // The thumbnail goes to a new temp file in the camera directory, while
            // mOriginalImagePaths keeps the full photo.
            File image = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_", ".jpg", pictureFile);
            String thumbPath = image.getAbsolutePath();
            FileOutputStream outputStream = new FileOutputStream(thumbPath);
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.close();
            if (success) {
                // The new photo is inserted before the last entry, which is the add tile when
                // present. This keeps the tile at the end and the two lists aligned by index.
                int last = mThumbnailPaths.size();
                if (last == 0) {
                    mThumbnailPaths.add(thumbPath);
                    mOriginalImagePaths.add(mCurrentPhotoPath);
                } else {
                    mThumbnailPaths.add(last - 1, thumbPath);
                    mOriginalImagePaths.add(last - 1, mCurrentPhotoPath);
                }
                int size = mThumbnailPaths.size();
                // A tile is appended when the list does not end in one, e.g. after inserting into
                // an empty list.
                if (!mThumbnailPaths.get(size - 1).startsWith("drawable://")) {
                    mThumbnailPaths.add("drawable://" + R.drawable.ns_moments_icon_add_picture);
                }
                // The count includes the tile. 7 images plus the tile give 8 entries; inserting an
                // eighth image gives 9 entries, which disables the picture and camera options.
                if (mThumbnailPaths.size() < 9) {
                    enableImageOption();
                } else {
                    disableImageOption();
                }
                mSimpleGridAdapter.setData(mThumbnailPaths, mOriginalImagePaths);
                mImageGridView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls setUserVisibleHint(true) again when the hint is already true, so any override of it
     * runs on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Releases what onCreateView set up. shutdown lets queued compress tasks finish but accepts no
     * new ones, the upload observer is removed and EventBus is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressBar();
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        NSUploadManager.getInstance().removeObserver(mUploadObserver);
        System.gc();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the message chain fed by onRightButtonClick, the upload observer and the HTTP
     * responses. CONCERN_LIST and ARTICLE_PUBLISH send requests, while the response cases and the
     * STATUS_ codes update the page or queue the next step.
     */
    @Override
    public void initHandler(Message message) {
        switch (message.what) {
            //获取关注的社群
            case CONCERN_LIST: {
                NSConcernListReqInfo reqInfo = new NSConcernListReqInfo();
                sendHttpMsg(new NSConcernListReqEvent(reqInfo), new NSConcernListRsp());
                break;
            }
            // Concern-list response; the instanceof check ignores any other object in the message.
            case 1805: {
                if (message.obj instanceof NSConcernListRsp) {
                    NSConcernListRsp rsp = (NSConcernListRsp) message.obj;
                    if (rsp.isOK()) {
                        List<NSCircleInfo> circleInfos = rsp.getConcernListRspInfo().getConcerns();
                        // Without a circle this is the initial load from initView, and the first
                        // circle is picked. An empty result leaves the row disabled, and the
                        // circle check then blocks publishing.
                        if (mCurrentCircleInfo == null) {
                            if (circleInfos == null) {
                                circleInfos = new ArrayList<>();
                            }
                            if (circleInfos.size() > 0) {
                                mCurrentCircleInfo = circleInfos.get(0);
                                String circleName = mCurrentCircleInfo.getCircleName();
                                mCircleNameText.setText(circleName);
                                mCircleLayout.setEnabled(true);
                            }
                        } else {
                            // With a circle already set this came from a tap on the circle row, so
                            // the list opens the selection page.
                            if (circleInfos != null && circleInfos.size() > 0) {
                                NSRouter.navigateToFragment("/moments/appnest/select_community/fragment",
                                        new NSAddArticleBundleInfo(circleInfos));
                            } else {
                                showToast(getString(R.string.ns_moments_hint_empty_circle));
                            }
                        }
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            }
            // Sends the publish request built by whichever path queued it; the response is handled
            // in the case below.
            case ARTICLE_PUBLISH: {
                if (message.obj instanceof NSArticlePublishReqInfo) {
                    NSArticlePublishReqInfo reqInfo = (NSArticlePublishReqInfo) message.obj;
                    sendHttpMsg(new NSArticlePublishReqEvent(reqInfo), new NSArticlePublishRsp());
                }
                break;
            }
            case 1816: {
                if (message.obj instanceof NSArticlePublishRsp) {
                    // The cover stays up through the response. It is hidden again on failure or in onStop.
                    mTranslucentCover.setVisibility(View.VISIBLE);
                    NSArticlePublishRsp rsp = (NSArticlePublishRsp) message.obj;
                    if (rsp.isOK()) {
                        // Upload ids and pending paths are cleared on success before exit.
                        mImageFileIds.clear();
                        mImagePathsLeft.clear();
                        mVideoFileId = null;
                        mThumbnailFileId = null;
                        // The toast must come before exit, which resets sFromThirdPartyApp.
                        if (NSLoginFragmentInteractor.sFromThirdPartyApp) {
                            Toast.makeText(mActivity, getString(R.string.ns_moments_hint_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                        }
                        // exit(true) posts the moments refresh event when the page was opened from
                        // within the app.
                        exit(true);
                    } else {
                        mTranslucentCover.setVisibility(View.GONE);
                        hideProgressBar();
                        String resultMessage = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            }
            // Clears pending state so a later publish starts fresh, and removes the cover and
            // progress so the user can try again.
            case STATUS_UPLOAD_IMAGES_FAILED:
                mImageFileIds.clear();
                mImagePathsLeft.clear();
                mTranslucentCover.setVisibility(View.GONE);
                hideProgressBar();
                Toast.makeText(mActivity, mActivity.getString(R.string.ns_moments_error_upload_image), Toast.LENGTH_SHORT).show();
                break;
            case STATUS_UPLOAD_VIDEO_FAILED:
                mVideoFileId = null;
                mThumbnailFileId = null;
                mTranslucentCover.setVisibility(View.GONE);
                hideProgressBar();
                Toast.makeText(mActivity, mActivity.getString(R.string.ns_moments_error_upload_video), Toast.LENGTH_SHORT).show();
                break;
            // All images uploaded: publishes as type 1 with the collected file ids.
            case STATUS_UPLOAD_IMAGES_SUCCESS:
                NSArticlePublishReqInfo reqInfo = getPreArticlePublishReqInfo();
                reqInfo.setType(1);
                reqInfo.setImages(mImageFileIds);
                Message imagesMessage = new Message();
                imagesMessage.obj = reqInfo;
                imagesMessage.what = ARTICLE_PUBLISH;
                sendHandlerMessage(imagesMessage);
                break;
            // Thumbnail and video uploaded: publishes as type 2 with both ids and the duration in
            // whole seconds.
            case STATUS_UPLOAD_VIDEO_SUCCESS:
                NSArticlePublishReqInfo reqInfoVideo = getPreArticlePublishReqInfo();
                reqInfoVideo.setType(2);
                reqInfoVideo.setSnapshot(mThumbnailFileId);
                reqInfoVideo.setVideo(mVideoFileId);
                if (mVideoInfo != null) {
                    // Milliseconds are cast to int seconds, so 15400 becomes 15.
                    reqInfoVideo.setVideoDuration((int) (mVideoInfo.getDuration() / 1000L));
                }
                Message videoMessage = new Message();
                videoMessage.obj = reqInfoVideo;
                videoMessage.what = ARTICLE_PUBLISH;
                sendHandlerMessage(videoMessage);
                break;
        }
    }

    /**
     * Collects the fields shared by every publish type, and callers then set the type and any
     * media ids. It requires a non-null mCurrentCircleInfo.
     */
    private NSArticlePublishReqInfo getPreArticlePublishReqInfo() {
        String circleId = mCurrentCircleInfo.getCircleId();
        // A new random article id is generated on each call, so a retry gets a different id.
        String articleId = UUID.randomUUID().toString();
        String content = mRichEditText.getRealText();
        String location = "";
        String gps = "";
        if (mLocationInfo != null) {
            location = mLocationInfo.getAddress();
            // GPS is "lat,lng", e.g. 31.2 and 121.5 give "31.2,121.5"; without a location both
            // fields stay empty strings.
            gps = mLocationInfo.getLat() + "," + mLocationInfo.getLng();
        }
        NSArticlePublishReqInfo reqInfo = new NSArticlePublishReqInfo();
        reqInfo.setCircleId(circleId);
        reqInfo.setArticleId(articleId);
        reqInfo.setContent(content);
        reqInfo.setLocation(location);
        reqInfo.setGps(gps);
        reqInfo.setIsPrivacy(mIsPrivate ? 1 : 0);
        if (mLinkInfo != null) {
            reqInfo.setLinkUrl(mLinkInfo.getUrl());
            reqInfo.setSubject(mLinkInfo.getSubject());
            reqInfo.setShareImageType(mLinkInfo.getType());
        }
        return reqInfo;
    }

    /**
     * Finishes at once when nothing was entered; otherwise it asks before discarding, and
     * confirming exits without a refresh.
     */
    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        // mThumbnailPaths is empty only when there are no images, since one image gives two
        // entries with the tile. A location alone does not count as content here.
        if (TextUtils.isEmpty(mRichEditText.getRealText().trim())
                && (mThumbnailPaths == null || mThumbnailPaths.size() == 0)
                && TextUtils.isEmpty(mCurrentVideoPath)
                && mLinkInfo == null) {
            mActivity.finish();
            return true;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.ns_moments_give_up_editing_article_hint)
                .setPositiveButton(R.string.ns_moments_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exit(false);
                            }
                        })
                .setNegativeButton(R.string.ns_moments_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
        return true;
    }

    /**
     * Closes the page in one of three ways depending on how it was reached; isRefresh matters only
     * in the in-app case.
     */
    private void exit(boolean isRefresh) {
        // finishAndRemoveTask needs API 21, so finishAffinity is used below that level.
        if (NSActivityManager.getScreenManager().getMainActivity() == null) {//用户直接启动添加页
            NSLoginFragmentInteractor.sFromThirdPartyApp = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mActivity.finishAndRemoveTask();
            } else {
                mActivity.finishAffinity();
            }
        } else if (NSLoginFragmentInteractor.sFromThirdPartyApp) {//第三方应用过来
            // The flag is reset, the page finishes and its task moves to the back.
            NSLoginFragmentInteractor.sFromThirdPartyApp = false;
            mActivity.finish();
            mActivity.moveTaskToBack(true);
        } else {//用户正常进入appnest
            // Only a successful publish passes true, so only a publish posts
            // NSRefreshMomentsEvent; a discarded draft does not.
            if (isRefresh)
                EventBus.getDefault().post(new NSRefreshMomentsEvent());
            mActivity.finish();
        }
    }

    /**
     * Receives the circle chosen on the selection page opened from the concern-list response and
     * shows its name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCircleSelectedEvent(NSCircleSelectedEvent event) {
        if (event != null && event.getCircleInfo() != null) {
            mCurrentCircleInfo = event.getCircleInfo();
            String circleName = mCurrentCircleInfo.getCircleName();
            mCircleNameText.setText(circleName);
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_add_article);
    }
}
