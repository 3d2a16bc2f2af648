/*
 * Lets the user pick a post type for the moments feed (text, picture, camera photo, video or
 * location) and forwards the choice, with the current circle and any captured media, to the
 * add-article route. On creation it registers with EventBus and queues a handler message that
 * fetches the concern list over HTTP. Until a successful response fills the circle list, every
 * type button only shows a toast. Camera, video and location first ask for runtime permissions,
 * then run the same method whether the permission was already held or granted later. Picker and
 * camera results arrive in onActivityResult; video and location results arrive as main-thread
 * EventBus events.
 */
package com.obvivex.appnest.moments.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.entry.Image;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.concernlist.bean.NSConcernListReqInfo;
import com.obvivex.appnest.base.net.concernlist.req.NSConcernListReqEvent;
import com.obvivex.appnest.base.net.concernlist.rsp.NSConcernListRsp;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSUIUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.maplocation.event.NSLocationMessageEvent;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.common.NSArticleTypeBundleInfo;
import com.obvivex.appnest.moments.common.NSMomentsBundleInfo;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.uaa.NSUAAManager;
import com.obvivex.appnest.videorecord.event.NSVideoRecordMessageEvent;
import com.obvivex.appnest.videorecord.exception.NSNullProfileException;
import com.obvivex.appnest.videorecord.exception.NSNullRecordTimeException;
import com.obvivex.appnest.videorecord.model.NSVideoConfig;
import com.obvivex.appnest.videorecord.model.NSVideoInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NSArticleTypeFragment extends NSBaseBackFragment {

    /**
     * Request codes that onActivityResult uses to tell picker results from camera results; they
     * must stay distinct.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Set just before the camera is launched and read back when the camera result arrives, so it
     * must survive until then.
     */
    private String mCurrentPhotoPath;
    /**
     * Stays null until a successful concern-list response; every type button treats null and empty
     * alike and refuses to continue.
     */
    private List<NSCircleInfo> mCircleInfoList;
    /**
     * Read only from an NSMomentsBundleInfo argument; otherwise it stays null and is passed as
     * null to every add-article launch.
     */
    private NSCircleInfo mCurrentCircleInfo;

    /**
     * Stores the bundle info as a Serializable argument under EXTRA_DATA so that initView can read
     * it back after the fragment is recreated.
     */
    public static NSArticleTypeFragment newInstance(NSBaseBundleInfo dataInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, dataInfo);
        NSArticleTypeFragment fragment = new NSArticleTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The feature flag only selects the layout. Both layouts still need every id that the view
        // binding looks up as a required view.
        if (NSUtils.hasPhotoVideoFeature())
            view = inflater.inflate(R.layout.ns_moments_fragment_article_type, container, false);
        else
            view = inflater.inflate(R.layout.ns_moments_fragment_article_type_without_photo_video, container, false);
        // initView must run first: it binds the views and reads the circle from the arguments
        // before initData starts the concern-list request.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroy; the two Subscribe methods
        // below receive events only while registered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null)
            mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable(EXTRA_DATA);
        // The instanceof test also rejects null, because only the moments bundle type carries a
        // current circle.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSMomentsBundleInfo) {
            mCurrentCircleInfo = ((NSMomentsBundleInfo) mNSBaseBundleInfo).getCurrentCircleInfo();
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    protected void initData() {
        // Routes through the handler, where initHandler turns CONCERN_LIST into the HTTP request.
        sendHandlerMessage(CONCERN_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the visible hint on every resume while the fragment is visible, so visibility
        // handling in setUserVisibleHint runs again.
        if (getUserVisibleHint())
            setUserVisibleHint(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final String EXTRA_DATA = "bundle_data";

    @OnClick(R2.id.type_text)
    public void onTextIconClicked() {
        // Each type button repeats this guard, so nothing can be posted before circles are loaded
        // or when the user has none.
        if (mCircleInfoList == null || mCircleInfoList.size() == 0) {
            showToast(getString(R.string.ns_moments_hint_empty_circle));
            return;
        }
        NSArticleTypeBundleInfo articleTypeBundleInfo = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.TEXT,
                mCurrentCircleInfo);
        // Text needs no media, so it navigates straight away; the other types add media once their
        // result comes back.
        NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleTypeBundleInfo, NSRouter.OpenTarget._SELF);
    }

    @OnClick(R2.id.type_picture)
    public void onPictureIconClicked() {
        if (mCircleInfoList == null || mCircleInfoList.size() == 0) {
            showToast(getString(R.string.ns_moments_hint_empty_circle));
            return;
        }
        ImageSelectorActivity.openActivityByMoments(this, REQUEST_CODE_PICTURE, false, 9, null);
    }

    @OnClick(R2.id.type_camera)
    public void onCameraIconClicked() {
        if (mCircleInfoList == null || mCircleInfoList.size() == 0) {
            showToast(getString(R.string.ns_moments_hint_empty_circle));
            return;
        }
        // requestPermission returns true when the permission is already held. Otherwise
        // toPhotoActivity is reached through @AfterPermissionGranted(123), so the two 123 values
        // must match.
        if (NSPermissionsUtils.requestPermission(this, getString(R.string.ns_moments_hint_request_camera_permission),
                123, NSPermissionsUtils.CAMERA)) {
            toPhotoActivity();
        }
    }

    @AfterPermissionGranted(123)
    public void toPhotoActivity() {
        try {
            // Any failure in this block, including an unavailable directory or a file that cannot
            // be created, ends in the camera-forbidden toast rather than a crash.
            File fileRoot = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            if (null != fileRoot) {
                String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.US).format(new Date());
                String fileName = "JPEG_" + timeStr + "_";
                // createTempFile adds a unique suffix after the prefix, for example
                // JPEG_yyyyMMdd_HHmmss_<random>.jpg, so two shots in the same second do not
                // collide.
                File tempFile = File.createTempFile(fileName, ".jpg",
                        fileRoot);
                Uri imageUri = Uri.fromFile(tempFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0
                    imageUri = FileProvider.getUriForFile(mActivity, NSGlobal.getInstance().getFileProvider(), tempFile);
                }
                // Only the absolute path is kept, because onActivityResult reads the photo back
                // from that path rather than from the Uri.
                mCurrentPhotoPath = tempFile.getAbsolutePath();
                NSPhotoUtils.takePicture(NSArticleTypeFragment.this, imageUri, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {
            showToast(mActivity, R.string.ns_moments_camera_forbidden);
        }
    }

    @OnClick(R2.id.type_video)
    public void onVideoIconClicked() {
        if (mCircleInfoList == null || mCircleInfoList.size() == 0) {
            showToast(getString(R.string.ns_moments_hint_empty_circle));
            return;
        }
        if (NSPermissionsUtils.requestPermission(this, getString(R.string.ns_moments_hint_request_video_permission),
                131, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})) {
            toVideoActivity();
        }
    }

    @AfterPermissionGranted(131)
    public void toVideoActivity() {
        // When no video directory is available, nothing happens and no error is shown.
        File fileRoot = NSUserFileAccessor.getVideoPath();
        if (null != fileRoot) {
            String videoPath = fileRoot.getAbsolutePath();
            //初始化sdk，传入上下文和视频需要保存的地址
            NSVideoConfig.init(mActivity, videoPath);
            NSVideoConfig config = NSVideoConfig.get();
            try {
                // check() throws when the duration or quality is missing; each catch fills in only
                // the missing value.
                config
                        //设置视频时长
                        .setTime(15 * 1000)
                        //设置视频质量
                        .setProfile(5)
                        //设置是否需要压缩
                        .setCompress(false)
                        //设置压缩模式
                        .setCompressMode(NSVideoConfig.CompressMode.fast)
                        .check();// 检测参数完整性
            } catch (NSNullRecordTimeException e) {
                //没有设置时长就需要给设置一个默认值
                config.setTime(10 * 1000);
            } catch (NSNullProfileException e) {
                config.setProfile(5);
            } finally {
                // Because start() sits in finally, recording starts whether check() passed or one
                // of the two defaults was applied.
                config.start(mActivity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVideoRecordMessageEvent(NSVideoRecordMessageEvent videoRecordEvent) {
        // Events without video info are ignored, so a recording that produced nothing does not
        // open the editor.
        if (videoRecordEvent == null || videoRecordEvent.getVideoInfo() == null) {
            return;
        }
        NSVideoInfo videoInfo = videoRecordEvent.getVideoInfo();
        NSArticleTypeBundleInfo articleTypeBundleInfo = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.VIDEO,
                mCurrentCircleInfo, videoInfo);
        NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleTypeBundleInfo, NSRouter.OpenTarget._SELF);
    }

    @OnClick(R2.id.type_location)
    public void onLocationIconClicked() {
        if (mCircleInfoList == null || mCircleInfoList.size() == 0) {
            showToast(getString(R.string.ns_moments_hint_empty_circle));
            return;
        }
        if (NSPermissionsUtils.requestPermission(this, getString(R.string.ns_moments_hint_request_location_permission),
                125, NSPermissionsUtils.LOCATION)) {
            toLocationPage();
        }
    }

    @SuppressWarnings({"Duplicates"})
    @AfterPermissionGranted(125)
    public void toLocationPage() {
        //定位点击埋点
        NSUAAManager.getInstance(NSGlobal.getInstance().getContext())
                .onClickEvent("moment_locationLook", NSUtils.getString(R.string.moment_locationLook));
        // init must run before get(), which returns the configuration that init prepared.
        NSLocationConfig.init(getActivity());
        NSLocationConfig.get()
                .setRigthButtonText(getString(R.string.ns_moments_ok))
                .start();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(NSLocationMessageEvent locationMessageEvent) {
        // Events without a message are ignored; otherwise the message is passed to the add-article
        // screen together with the current circle.
        if (locationMessageEvent == null || locationMessageEvent.getMessage() == null) {
            return;
        }
        NSArticleTypeBundleInfo articleTypeBundleInfo = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.VIDEO,
                mCurrentCircleInfo, locationMessageEvent.getMessage());
        NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleTypeBundleInfo, NSRouter.OpenTarget._SELF);
    }

    @OnClick(R2.id.close_layout)
    public void onCloseLayoutClicked() {
        mActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera gives a result other than RESULT_OK and is ignored, so no
        // navigation happens.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                List<Image> pathList = (List<Image>) data.getSerializableExtra("select_result");
                NSArticleTypeBundleInfo articleTypeBundleInfo = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.PICTURE,
                        mCurrentCircleInfo, pathList);
                NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleTypeBundleInfo, NSRouter.OpenTarget._SELF);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // The photo is adjusted in place and saved to the media store before the thumbnail
                // is decoded, so the thumbnail comes from the adjusted file.
                NSPhotoUtils.adjustPhoto(mCurrentPhotoPath);
                NSPhotoUtils.savePhotoToMediaStore(mCurrentPhotoPath, mActivity);
                // May be an empty string when decoding or writing fails; the image is still
                // forwarded with that empty thumbnail path.
                String thumbnailPath = getThumbnailPath();
                Image image = new Image();
                image.setPath(mCurrentPhotoPath);
                image.thumbnailPath = thumbnailPath;
                List<Image> images = new ArrayList<>();
                images.add(image);
                NSArticleTypeBundleInfo articleTypeBundleInfo = new NSArticleTypeBundleInfo(NSArticleTypeBundleInfo.TYPE.CAMERA,
                        mCurrentCircleInfo, images);
                NSRouter.navigateToActivity(mActivity, "/moments/appnest/add_article/activity", articleTypeBundleInfo, NSRouter.OpenTarget._SELF);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private String getThumbnailPath() {
        // The thumbnail targets a square one third of the real screen width: on a 1080-pixel-wide
        // screen, reqWidth = reqHeight = 360.
        int reqWidth = NSUIUtil.getRealScreenWidth(mActivity) / 3;
        int reqHeight = NSUIUtil.getRealScreenWidth(mActivity) / 3;

        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(mCurrentPhotoPath, options);

        int height = options.outHeight;
        int width = options.outWidth;
        // Takes the smaller ratio so that neither side drops below the target. Example: for a
        // 4000x3000 photo with a 360 target, min(11, 8) = 8, so the image decodes at 500x375.
        int inSampleSize = Math.min(width / reqWidth, height / reqHeight);

        Bitmap bmpPic;

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;
        // This second decode loads real pixels at the reduced size computed above.
        bmpPic = BitmapFactory.decodeFile(mCurrentPhotoPath, options);
        String thumbnailPath = "";
        // An unreadable photo yields an empty path, and no thumbnail file is created.
        if (bmpPic == null) {
            return "";
        }
        // The thumbnail goes to the camera directory under the same JPEG_ naming scheme; if that
        // directory is null, the method returns "".
        File fileRoot = NSUserFileAccessor.getCameraPath();
        if (null != fileRoot) {
            try {
                String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.US).format(new Date());
                String fileName = "JPEG_" + timeStr + "_";
                File tempFile = File.createTempFile(fileName, ".jpg",
                        fileRoot);
                thumbnailPath = tempFile.getAbsolutePath();
                FileOutputStream bos = new FileOutputStream(thumbnailPath);
                bmpPic.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                // The JPEG is written at quality 80. An IOException here is swallowed, and ""
                // is returned instead of the path.
                bos.close();
            } catch (IOException e1) {
                thumbnailPath = "";
            }
        }
        return thumbnailPath;
    }

    @Override
    public void initHandler(Message msg) {
        // CONCERN_LIST starts the request, and the 1805 branch consumes an NSConcernListRsp, which
        // is the only place mCircleInfoList is set.
        switch (msg.what) {
            case CONCERN_LIST:
                NSConcernListReqInfo reqInfo = new NSConcernListReqInfo();
                NSConcernListReqEvent event = new NSConcernListReqEvent(reqInfo);
                sendHttpMsg(event, new NSConcernListRsp());
                break;
            // Acts only when msg.obj is an NSConcernListRsp; any other object under this code is
            // ignored.
            case 1805:
                if (msg.obj instanceof NSConcernListRsp) {
                    NSConcernListRsp response = (NSConcernListRsp) msg.obj;
                    if (response.isOK()) {
                        mCircleInfoList = response.getConcernListRspInfo().getConcerns();
                    } else {
                        String portalErrorMsg = response.getResultMessage();
                        // An empty or missing server message is replaced by "" so that showToast
                        // never receives null.
                        if (NSStringUtils.isEmpty(portalErrorMsg))
                            portalErrorMsg = "";
                        showToast(portalErrorMsg);
                    }
                }
                break;
            default:
                break;
        }
    }
}
