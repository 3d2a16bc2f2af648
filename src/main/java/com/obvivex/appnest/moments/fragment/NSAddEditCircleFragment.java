/*
 * Lets the user create a new circle or edit an existing one by entering a name and a description
 * and picking a cover image. An NSEditCircleBundleInfo carrying a circle detail puts the page in
 * edit mode, which prefills the fields and the cover; any other bundle puts it in create mode. A
 * picked gallery image is cropped into a file under the external AppNestPictures folder and
 * uploaded through NSUploadManager when OK is pressed. When the upload completes, the observer
 * posts the create or modify message to the handler. A successful response clears that folder,
 * posts an EventBus event with the new or changed circle and finishes the activity.
 */
package com.obvivex.appnest.moments.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleDetail;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.upload.NSUploadFileObserver;
import com.obvivex.appnest.base.upload.NSUploadManager;
import com.obvivex.appnest.base.upload.NSUploadTask;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSPhotoUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.common.NSEditCircleBundleInfo;
import com.obvivex.appnest.moments.event.NSCreateCircleEvent;
import com.obvivex.appnest.moments.event.NSModifyCircleEvent;
import com.obvivex.appnest.moments.network.bean.NSCircleCreateReqInfo;
import com.obvivex.appnest.moments.network.bean.NSCircleModifyReqInfo;
import com.obvivex.appnest.moments.network.req.NSCircleCreateReqEvent;
import com.obvivex.appnest.moments.network.req.NSCircleModifyReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSCircleCreateRsp;
import com.obvivex.appnest.moments.network.rsp.NSCircleModifyRsp;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TextWatcher so edits to both EditTexts come back to afterTextChanged, which enables
 * or disables the OK button.
 */
public class NSAddEditCircleFragment extends NSBaseBackFragment implements TextWatcher {

    /**
     * Key under which newInstance stores the bundle info and initView reads it back.
     */
    private static final String EXTRA_DATA = "bundle_data";

    /**
     * Request codes that tell the gallery-pick result from the crop result in onActivityResult.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private static final int REQUEST_CODE_IMAGE_CROP = 2;

    @BindView(R.id.circle_name)
    EditText mCircleNameText;
    @BindView(R.id.circle_description)
    EditText mCircleDescriptionText;
    @BindView(R.id.add_portrait)
    ImageView mAddPortraitView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private Activity mActivity;

    /**
     * Local path of the cropped cover, set only after a crop returns RESULT_OK. When it is
     * non-empty, the cover must be uploaded before any request is sent. The upload observer also
     * matches task file paths against it.
     */
    private String mPortraitPath;
    /**
     * Server file id of the cover. Edit mode prefills it from the existing circle and a completed
     * upload replaces it; it is sent as coverImg in both requests.
     */
    private String mFileId;
    /**
     * Output path chosen by getOutputUri for the crop. It is copied into mPortraitPath only when
     * the crop succeeds, so a cancelled crop keeps the previous cover.
     */
    private String mTempPortraitPath;

    /**
     * Non-null only in edit mode. It chooses the title, decides which request is sent and is
     * updated on a successful modify.
     */
    private NSCircleDetail mCircleDetail;

    /**
     * Registered in initData and removed in onDestroy.
     */
    private NSUploadFileObserver mUploadObserver;

    /**
     * Puts the bundle info into the fragment arguments as a Serializable; pass an
     * NSEditCircleBundleInfo to open the page in edit mode.
     */
    public static NSAddEditCircleFragment newInstance(NSBaseBundleInfo bundleInfo) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, bundleInfo);
        NSAddEditCircleFragment fragment = new NSAddEditCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for Glide, the dialog, the FileProvider lookup and finishing the page.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.ns_moments_fragment_add_edit_circle, container, false);

        // initView must run before findBaseView, because findBaseView reads mCircleDetail to
        // choose the title and the initial button state.
        initView(mView);
        findBaseView(mView);

        initButtonCallBack();
        // Registers the upload observer that sends the request once a new cover has been uploaded.
        initData();

        return attachToSwipeBack(mView);
    }

    private void initView(View view) {
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            // Fills the inherited bundle-info field, which decides edit or create mode below.
            mNSBaseBundleInfo = (NSBaseBundleInfo) args.getSerializable(EXTRA_DATA);
        }
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSEditCircleBundleInfo) {
            NSEditCircleBundleInfo mCircleBundleInfo = (NSEditCircleBundleInfo) mNSBaseBundleInfo;
            mCircleDetail = mCircleBundleInfo.getCircleDetail();
            if (mCircleDetail != null) {
                mCircleNameText.setText(mCircleDetail.getCircleName());
                mCircleDescriptionText.setText(checkString(mCircleDetail.getRemark()));
                // Keeps the existing cover id, so an edit without a new picture resubmits the same
                // cover.
                mFileId = mCircleDetail.getCoverImg();
                if (!TextUtils.isEmpty(mCircleDetail.getCoverImg())) {
                    // 70 dp in pixels, the same size used to show a freshly cropped cover.
                    int imgSize = NSDensityUtil.dp2px(mActivity, 70.0F);
                    String url = NSConstants.getPhotoUrlByFileId(mCircleDetail.getCoverImg());
                    Glide.with(mActivity)
                            .load(url)
                            .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder).override(imgSize))
                            .into(mAddPortraitView);
                }
            }
        }
    }

    /**
     * Turns null or empty text into an empty string before it reaches setText.
     */
    private String checkString(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        return str;
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);

        showRightBtnLayout();
        showRightTxt(getString(R.string.ns_moments_ok));
        initRightButtonCallBack();

        // Focuses the name field and shows the keyboard for it as soon as the page opens.
        mCircleNameText.requestFocus();
        showSoftInput(mCircleNameText);

        if (mCircleDetail != null) {
            setTitleText(getString(R.string.ns_moments_modify_circle));
        } else {
            setTitleText(getString(R.string.ns_moments_create_circle));
            // In create mode the OK button starts disabled and half transparent until
            // afterTextChanged finds every input valid; edit mode does not change it here.
            mRightTitle.setEnabled(false);
            mRightTitle.setTextColor(getRightTextColor(true));
        }
        // The listeners are added after initView's setText calls, so the prefilled values do not
        // fire afterTextChanged.
        mCircleNameText.addTextChangedListener(this);
        mCircleDescriptionText.addTextChangedListener(this);
    }

    protected void initData() {

        mUploadObserver = new NSUploadFileObserver() {
            @Override
            public void update(NSUploadTask task) {

                // Every upload task update arrives here. Tasks whose file path is not the current
                // cover path are ignored, so other uploads do not touch this page.
                if (mPortraitPath != null && TextUtils.equals(mPortraitPath, task.nsUploadItemInfo.filePath)) {

                    if (task.uploadState == NSUploadTask.NSUploadState.UPLOADING) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(task.getProgress());
                    } else if (task.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                        mProgressBar.setVisibility(View.GONE);
                        // Upload finished: the server file id replaces mFileId, then create or
                        // modify is sent depending on the mode.
                        mFileId = task.nsUploadItemInfo.fileid;
                        if (mCircleDetail != null) {
                            sendHandlerMessage(CIRCLE_MODIFY);
                        } else {
                            sendHandlerMessage(CIRCLE_CREATE);
                        }
                    } else if (task.uploadState == NSUploadTask.NSUploadState.ERROR) {
                        // On error only the progress bar is hidden; no request is sent, and the
                        // user can press OK to upload again.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        };
        NSUploadManager.getInstance().addObserver(mUploadObserver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the visible hint on resume when it is already true, so setUserVisibleHint runs
        // its logic again.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hides the keyboard whenever the fragment becomes visible again.
            hideSoftInput();
        }
    }

    @Override
    public void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mUploadObserver != null) {
            // Unregisters from the shared upload manager so it stops calling back into a destroyed
            // fragment.
            NSUploadManager.getInstance().removeObserver(mUploadObserver);
            mUploadObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void initHandler(Message msg) {
        // CIRCLE_CREATE and CIRCLE_MODIFY build and send requests from the current field text. The
        // two numeric cases receive the matching responses in msg.obj.
        switch (msg.what) {
            // send the create-circle request
            case CIRCLE_CREATE:
                NSCircleCreateReqInfo reqCreateInfo = new NSCircleCreateReqInfo();
                reqCreateInfo.setCircleName(mCircleNameText.getText().toString().trim());
                reqCreateInfo.setRemark(mCircleDescriptionText.getText().toString().trim());
                // The same type value 2 is used for the local NSCircleInfo built when creation
                // succeeds.
                reqCreateInfo.setType(2);
                reqCreateInfo.setCoverImg(mFileId);
                NSCircleCreateReqEvent createReqEvent = new NSCircleCreateReqEvent(reqCreateInfo);
                NSCircleCreateRsp createRsp = new NSCircleCreateRsp();
                sendHttpMsg(createReqEvent, createRsp);
                break;
            // create-circle response
            case 1818:
                // Responses of any other type are ignored.
                if (msg.obj instanceof NSCircleCreateRsp) {
                    NSCircleCreateRsp rsp = (NSCircleCreateRsp) msg.obj;
                    if (rsp.isOK()) {
                        // Clears the crop folder, including the cover file that was just uploaded.
                        deleteOldFiles();
                        String circleId = rsp.getCircleCreateRspInfo().getCircleId();
                        // Builds the local circle from the returned id, the uploaded file id, the
                        // trimmed field text and the logged-in user's uuid, then posts it on the
                        // default EventBus before closing.
                        NSCircleInfo circleInfo = new NSCircleInfo(circleId, 2
                                , mFileId
                                , mCircleNameText.getText().toString().trim()
                                , mCircleDescriptionText.getText().toString().trim()
                                , NSGlobalSet.mLoginInfo.getUserinfo().getUseruuid());
                        NSCreateCircleEvent createCircleEvent = new NSCreateCircleEvent(circleInfo);
                        EventBus.getDefault().post(createCircleEvent);
                        closeActivity();
                    } else {
                        String rspMsg = rsp.getResultMessage();
                        // A missing result message becomes an empty toast text.
                        if (NSStringUtils.isEmpty(rspMsg)) {
                            rspMsg = "";
                        }
                        showToast(rspMsg);
                    }
                }
                break;
            // send the modify-circle request
            case CIRCLE_MODIFY:
                NSCircleModifyReqInfo reqModifyInfo = new NSCircleModifyReqInfo();
                // Reached only in edit mode. The observer sends CIRCLE_MODIFY only when
                // mCircleDetail is set, and onRightButtonClick rejects create mode without a new
                // cover before it can send it.
                reqModifyInfo.setCircleId(mCircleDetail.getCircleId());
                reqModifyInfo.setCircleName(mCircleNameText.getText().toString().trim());
                reqModifyInfo.setRemark(mCircleDescriptionText.getText().toString().trim());
                // Either the cover the page opened with or the id of a newly uploaded cover.
                reqModifyInfo.setCoverImg(mFileId);
                NSCircleModifyReqEvent modifyReqEvent = new NSCircleModifyReqEvent(reqModifyInfo);
                NSCircleModifyRsp modifyRsp = new NSCircleModifyRsp();
                sendHttpMsg(modifyReqEvent, modifyRsp);

                break;
            // modify-circle response
            case 1819:
                if (msg.obj instanceof NSCircleModifyRsp) {
                    NSCircleModifyRsp rsp = (NSCircleModifyRsp) msg.obj;
                    if (rsp.isOK()) {
                        deleteOldFiles();
                        //修改本地数据
                        mCircleDetail.setCircleName(mCircleNameText.getText().toString().trim());
                        mCircleDetail.setRemark(mCircleDescriptionText.getText().toString().trim());
                        mCircleDetail.setCoverImg(mFileId);
                        // The updated mCircleDetail is posted so listeners can refresh the circle
                        // without reloading it.
                        NSModifyCircleEvent modifyCircleEvent = new NSModifyCircleEvent(mCircleDetail);
                        EventBus.getDefault().post(modifyCircleEvent);
                        closeActivity();
                    } else {
                        String rspMsg = rsp.getResultMessage();
                        if (NSStringUtils.isEmpty(rspMsg)) {
                            rspMsg = "";
                        }
                        showToast(rspMsg);
                    }
                }
                break;
        }
    }

    /**
     * Deletes each file directly inside the external AppNestPictures folder, where getOutputUri
     * places crop results. A subfolder is removed only if it is empty.
     */
    private void deleteOldFiles() {
        File myPicturePath = new File(Environment.getExternalStorageDirectory(), "AppNestPictures");
        if (myPicturePath.exists() && myPicturePath.isDirectory()) {
            String[] files = myPicturePath.list();
            for (String file : files) {
                File f = new File(myPicturePath, file);
                f.delete();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.add_portrait)
    public void onAddPortraitViewClicked() {
        hideSoftInput();
        if (NSPermissionsUtils.requestPermission(this,
                getString(R.string.ns_moments_hint_request_camera_permission),
                123, new String[][]{NSPermissionsUtils.CAMERA})) {
            toGalleryActivity();
        }
    }

    @AfterPermissionGranted(123)
    public void toGalleryActivity() {
        try {
            NSPhotoUtils.openPic(this, REQUEST_CODE_PICTURE);
        } catch (Exception e) {
            showToast(mActivity, R.string.ns_moments_camera_forbidden);
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        // Checks the inputs again on press, in this order: trimmed name non-empty and at most 5
        // characters, description non-empty and at most 20, and a picked cover in create mode. The
        // first failure shows its toast and stops; for example, the name "Runners" (7 characters)
        // fails the length check.
        super.onRightButtonClick(view);

        String circleName = mCircleNameText.getText().toString().trim();
        String circleDescription = mCircleDescriptionText.getText().toString().trim();

        if (TextUtils.isEmpty(circleName)) {
            Toast.makeText(getActivity(), getString(R.string.ns_moments_hint_empty_circle_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (circleName.length() > 5) {
            Toast.makeText(getActivity(), getString(R.string.ns_moments_hint_circle_name_too_long), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(circleDescription)) {
            Toast.makeText(getActivity(), getString(R.string.ns_moments_hint_empty_circle_description), Toast.LENGTH_SHORT).show();
            return;
        }
        if (circleDescription.length() > 20) {
            Toast.makeText(getActivity(), getString(R.string.ns_moments_hint_circle_description_too_long), Toast.LENGTH_SHORT).show();
            return;
        }
        // Edit mode may keep the old cover, so a missing new picture blocks only creation.
        if (TextUtils.isEmpty(mPortraitPath) && mCircleDetail == null) {
            Toast.makeText(getActivity(), getString(R.string.ns_moments_hint_empty_circle_cover), Toast.LENGTH_SHORT).show();
            return;
        }
        NSKeyboardUtil.closeKeyboard(mActivity);
        // With a new cover, the upload runs first and the observer sends the request when it
        // completes. Without one the request goes out at once, and it is always a modify here.
        if (!TextUtils.isEmpty(mPortraitPath)) {
            NSUploadManager.getInstance().uploadFile(mPortraitPath);
        } else {
            sendHandlerMessage(CIRCLE_MODIFY);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String path = NSPhotoUtils.getPath(mActivity, data.getData());
                    Uri pictureFileUri = Uri.parse(path);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pictureFileUri = FileProvider.getUriForFile(mActivity,
                                NSGlobal.getInstance().getFileProvider(),
                                new File(pictureFileUri.getPath()));
                    }
                    cropImage(pictureFileUri);
                }
            }
            // Returns without re-checking the button, because the cover changes only after the
            // crop finishes.
            return;
        } else if (requestCode == REQUEST_CODE_IMAGE_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop succeeded, so the temporary output path becomes the cover that will be
                // uploaded.
                mPortraitPath = mTempPortraitPath;
                int imageSize = NSDensityUtil.dp2px(mActivity, 70.0F);
                Glide.with(mActivity)
                        .load(mPortraitPath)
                        .apply(new RequestOptions().placeholder(R.drawable.ns_sdk_background_placeholder).override(imageSize))
                        .into(mAddPortraitView);
            }
        }
        // Picking a cover can satisfy the cover check, so the OK button state is recomputed.
        if (checkConditions()) {
            mRightTitle.setEnabled(true);
            mRightTitle.setTextColor(getRightTextColor(false));
        } else {
            mRightTitle.setEnabled(false);
            mRightTitle.setTextColor(getRightTextColor(true));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void cropImage(Uri uri) {
        // Requests a square 1:1 crop scaled to 150x150 pixels, written to the file from
        // getOutputUri rather than returned in the result data.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // As a side effect getOutputUri sets mTempPortraitPath, and it may return null.
        intent.putExtra("output", getOutputUri());
        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop app read the content Uri and write to the output.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // When at least one activity handles the crop action, the first match is targeted
        // explicitly. Otherwise the implicit intent is still tried and any exception is only
        // logged, which leaves the cover unchanged.
        final List resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() >= 1) {
            // 有裁切的应用
            final Intent finalIntent = new Intent(intent);
            final ResolveInfo res = (ResolveInfo) resInfoList.get(0);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            startActivityForResult(finalIntent, REQUEST_CODE_IMAGE_CROP);
        } else {
            // 无裁切的应用
            try {
                startActivityForResult(intent, REQUEST_CODE_IMAGE_CROP);
            } catch (Exception e) {
                NSLog.w(e.getMessage());
            }
        }
    }

    private Uri getOutputUri() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "AppNestPictures");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        if (mediaStorageDir.exists()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            File mediaFile;
            try {
                mediaFile = new File(mediaStorageDir, imageFileName + ".jpg");
                Uri uri = Uri.fromFile(mediaFile);
                mTempPortraitPath = mediaFile.getAbsolutePath();
                return uri;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onLeftButtonClick() {
        final String circleName = mCircleNameText.getText().toString().trim();
        final String circleDescription = mCircleDescriptionText.getText().toString().trim();
        // Asks before leaving if either field holds text or a cover was picked, so in edit mode
        // the prefilled name alone shows the dialog. Otherwise the page closes at once.
        if (!TextUtils.isEmpty(circleName) || !TextUtils.isEmpty(circleDescription) || !TextUtils.isEmpty(mPortraitPath)) {
            String strHint;
            if (mCircleDetail != null) {
                strHint = getString(R.string.ns_moments_give_up_modifying_circle_hint);
            } else {
                strHint = getString(R.string.ns_moments_give_up_creating_circle_hint);
            }
            popupDialog(strHint);
        } else {
            hideSoftInput();
            closeActivity();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back goes through the same confirm logic; returning true marks the back event as
        // handled.
        onLeftButtonClick();
        return true;
    }

    private void popupDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The dialog cannot be cancelled, so the user must choose: OK discards the input and
        // finishes, Cancel stays on the page.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ns_moments_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hideSoftInput();
                        dialog.dismiss();
                        closeActivity();
                    }
                })
                .setNegativeButton(R.string.ns_moments_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    private void closeActivity() {
        // Finishing the host activity closes the page; the check guards against running before
        // onAttach.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for both EditTexts and enables OK only while every check passes.
        if (checkConditions()) {
            mRightTitle.setEnabled(true);
            mRightTitle.setTextColor(getRightTextColor(false));
        } else {
            mRightTitle.setEnabled(false);
            mRightTitle.setTextColor(getRightTextColor(true));
        }
    }

    private boolean checkConditions() {
        // Short-circuits at the first failing check.
        return checkCircleName() && checkCircleDescription() && checkCirclePortrait();
    }

    /**
     * Same limits as onRightButtonClick: 1 to 5 characters after trimming.
     */
    private boolean checkCircleName() {
        final String circleName = mCircleNameText.getText().toString().trim();
        if (TextUtils.isEmpty(circleName)) {
            return false;
        }
        if (circleName.length() > 5) {
            return false;
        }
        return true;
    }

    /**
     * Same limits as onRightButtonClick: 1 to 20 characters after trimming.
     */
    private boolean checkCircleDescription() {
        final String circleDescription = mCircleDescriptionText.getText().toString().trim();
        if (TextUtils.isEmpty(circleDescription)) {
            return false;
        }
        if (circleDescription.length() > 20) {
            return false;
        }
        return true;
    }

    private boolean checkCirclePortrait() {
        // Any cover file id passes, such as the existing cover in edit mode. Otherwise a cropped
        // file must exist on disk.
        if (!TextUtils.isEmpty(mFileId)) {
            return true;
        }
        if (TextUtils.isEmpty(mPortraitPath)) {
            return false;
        }
        File file = new File(mPortraitPath);
        if (!file.exists()) {
            return false;
        }
        if (file.length() < 0) {
            return false;
        }
        return true;
    }

    private int getRightTextColor(boolean isTranslucent) {
        int mTextColor = getResources().getColor(R.color.ns_title_bar_text_color);
        if (isTranslucent) {
            // Alpha 128 of 255 shows the title bar text colour at about half opacity, which marks
            // a disabled OK button.
            return Color.argb(128, Color.red(mTextColor), Color.green(mTextColor), Color.blue(mTextColor));
        } else {
            return mTextColor;
        }
    }

    @Override
    protected String getPageName() {
        // Page name that the base fragment reads for this screen.
        return NSUtils.getString(R.string.ns_sdk_event_add_community);
    }
}
