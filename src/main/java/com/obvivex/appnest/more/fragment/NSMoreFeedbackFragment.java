/*
 * Builds a feedback page where the user types a message, attaches images into two slots, and may
 * choose to include the app log, then hands the submission to a background FeedbackTask. The text
 * watcher keeps a character count and turns the top-right submit text grey or white, and a submit
 * with blank text does nothing. Selected image paths live in selectedImgs: onActivityResult
 * replaces them, the long-click menu removes one, and updateImageView redraws both slots and tags
 * each with its path for the click handlers. FeedbackTask zips the log, uploads every file through
 * NSUploadManager, collects the returned file ids as it observes upload events, and sends the
 * feedback request once all uploads have ended.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.entry.Image;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.imageshow.NSImageShowActivity;
import com.obvivex.appnest.base.imageshow.NSImageShowConfigInfo;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.givefeedback.bean.NSGiveFeedbackReqInfo;
import com.obvivex.appnest.base.net.givefeedback.req.NSGiveFeedbackReq;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.upload.NSUploadFileObserver;
import com.obvivex.appnest.base.upload.NSUploadManager;
import com.obvivex.appnest.base.upload.NSUploadTask;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.util.NSZipUtils;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.net.okgo.model.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 意见反馈
 */
@Route(path = "/more/appnest/more/about/feedback/fragment")
public class NSMoreFeedbackFragment extends NSBaseBackFragment {

    /**
     * Request code that routes the image picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 9001;
    /**
     * Displayed as the limit label beside the live character counter.
     */
    private static int MAX_NUM = 300;
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_more_about_feedback_value)
    EditText nsMoreAboutFeedbackValue;
    @BindView(R2.id.ns_more_feedback_num)
    TextView nsMoreFeedbackNum;
    @BindView(R2.id.ns_more_feedback_max)
    TextView nsMoreFeedbackMax;
    @BindView(R2.id.ns_more_feedback_report_desc)
    TextView nsMoreFeedbackDesc;
    @BindView(R2.id.ns_more_feedback_img_add)
    View nsMoreFeedbackAddImg;
    @BindView(R2.id.ns_upload_check)
    CheckBox uploadCheckBox;
    @BindView(R2.id.ns_more_feedback_img1)
    ImageView imageView1;
    @BindView(R2.id.ns_more_feedback_img2)
    ImageView imageView2;
    Unbinder unbinder;

    /**
     * Paths of the chosen images in slot order: index 0 goes to imageView1 and index 1 to
     * imageView2.
     */
    private ArrayList<String> selectedImgs = new ArrayList<>();
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Counts the trimmed text, so "  hi " shows 2. The submit text turns white only when
        // something other than spaces is typed, which matches the blank check in
        // onRightButtonClick.
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String input = s.toString().trim();
                int num = input.length();
                nsMoreFeedbackNum.setText(num + "");
                if (TextUtils.isEmpty(input)) {
                    mRightTitle.setTextColor(getResources()
                            .getColor(R.color.ns_sdk_description_color));

                } else {
                    mRightTitle.setTextColor(getResources()
                            .getColor(R.color.ns_sdk_white));
                }
            }
        }
    };

    public NSMoreFeedbackFragment() {
    }

    public static NSMoreFeedbackFragment newInstance() {
        Bundle args = new Bundle();
        NSMoreFeedbackFragment fragment = new NSMoreFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_more_about_feedback_fragment, container, false);
        findBaseView(rootView);
        initView(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The description string is formatted with the application name.
        nsMoreFeedbackDesc.setText(getString(R.string.ns_more_feedback_upload_log_desc, NSUtils.getApplicationName(getContext())));
        initFragmentTitle();
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_feedback_save));
        // The submit text starts grey because the field starts empty, and the watcher switches its
        // colour from then on.
        mRightTitle.setTextColor(getResources()
                .getColor(R.color.ns_sdk_description_color));
        nsMoreAboutFeedbackValue.addTextChangedListener(mTextWatcher);
        nsMoreFeedbackMax.setText(MAX_NUM + "");

        initButtonCallBack();
    }

    @Override
    protected void initFragmentTitle() {
        super.initFragmentTitle();
        nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_more_feedback_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Closes the soft keyboard when the view goes, since the message field may still hold
        // focus.
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    protected void onRightButtonClick(View v) {
        //点击保存提交
        if (!TextUtils.isEmpty(nsMoreAboutFeedbackValue.getText().toString().trim())) {
            // Blank or space-only text makes the click do nothing. Otherwise the click is reported
            // through reportClickEvent and the submission starts.
            reportClickEvent("user_suggestion", NSUtils.getString(R.string.user_suggestion));
            uploadFiles();
        }
    }

    @OnClick(R2.id.ns_more_feedback_img_add)
    void onAddImageClick() {
        NSKeyboardUtil.closeKeyboard(getActivity());
        // The picker is opened with the current paths, and it answers through onActivityResult
        // under REQUEST_CODE_SELECT_IMAGE.
        ImageSelectorActivity.openActivityByFragment(this, REQUEST_CODE_SELECT_IMAGE,
                false, 2, selectedImgs, 1);
    }

    @OnClick({R2.id.ns_more_feedback_img1, R2.id.ns_more_feedback_img2})
    void onImageClick(View view) {
        // The tag keyed by the view's own id holds the path set by updateImageView. An empty slot
        // holds null, so a click on it does nothing.
        String path = (String) view.getTag(view.getId());
        if (path != null) {
            NSImageShowActivity.openActivity(mActivity,
                    NSImageShowConfigInfo.builder().imageUrl(path).showHint(false).showSave(false).build());
        }
    }

    @OnLongClick({R2.id.ns_more_feedback_img1, R2.id.ns_more_feedback_img2})
    boolean onImageLongClick(final View view) {
        // Opens a pop-up menu with a remove action and a cancel action.
        new NSPopWindow.Builder(mActivity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(getString(R.string.ns_more_feedback_remove), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The path is read when the action is chosen. Removing it shifts any later
                        // image into the earlier slot on redraw: for example, removing the first
                        // of two images moves the second into imageView1.
                        String path = (String) view.getTag(view.getId());
                        if (path != null) {
                            selectedImgs.remove(path);
                            updateImageView();
                        }
                    }
                }))
                .addItemAction(new NSPopItemAction(getString(R.string.ns_sdk_str_cancel), NSPopItemAction.PopItemStyle.Cancel))
                .create()
                .show();
        // Returning true consumes the long press, so the view's click handler does not also fire
        // and open the preview.
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // select_result carries the picker's chosen Image list, and the cast is
                    // unchecked.
                    List<Image> selectList = (List<Image>) data.getSerializableExtra("select_result");
                    // A null or empty result leaves the earlier selection untouched. Otherwise the
                    // new list replaces the old one rather than adding to it.
                    if (selectList != null && selectList.size() > 0) {
                        selectedImgs.clear();
                        for (Image image : selectList) {
                            selectedImgs.add(image.getPath());
                            NSLog.d("select image: " + image.getPath());
                        }
                        updateImageView();
                    }
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void updateImageView() {
        List<ImageView> imgViews = Arrays.asList(imageView1, imageView2);
        // Both slots render at 60 dp square, converted to pixels for the current screen.
        int pixels = NSUtils.convertDpToPixel(60, mActivity);
        for (int i = 0; i < imgViews.size(); i++) {
            ImageView imgView = imgViews.get(i);
            // Slot i shows image i when one exists; otherwise it is cleared, hidden and untagged,
            // so clicks on it find no path. With one image, imageView1 shows and imageView2 is
            // hidden.
            if (selectedImgs.size() > i) {
                NSImageUtil.renderImageView(mActivity, imgView, selectedImgs.get(i), pixels, pixels);
                imgView.setVisibility(View.VISIBLE);
                imgView.setTag(imgView.getId(), selectedImgs.get(i));
            } else {
                imgView.setImageDrawable(null);
                imgView.setVisibility(View.GONE);
                imgView.setTag(imgView.getId(), null);
            }
        }
        // The add button hides once two images fill both slots, and it returns when one is
        // removed.
        nsMoreFeedbackAddImg.setVisibility(selectedImgs.size() >= 2 ? View.GONE : View.VISIBLE);
    }

    private void uploadFiles() {
        // The task takes its text, checkbox state and a copy of the image list now, so closing the
        // fragment right after does not affect it. The toast and close happen before any upload
        // ends, and the outcome is only logged.
        new Thread(new FeedbackTask(mActivity, selectedImgs, nsMoreAboutFeedbackValue.getText().toString(), uploadCheckBox.isChecked())).start();
        showToast(getString(R.string.ns_more_feedback_submit_ok));
        closeFragment();
    }

    /**
     * Being static, the task holds no fragment reference, and it keeps only the application
     * context, so it can finish after the page closes.
     */
    private static class FeedbackTask implements Runnable, NSUploadFileObserver {

        private static final String TAG = "FeedbackTask";

        private List<String> images = new ArrayList<String>();
        /**
         * Ids of files whose upload completed. Failed uploads add nothing here but still count as
         * ended.
         */
        private List<String> fileIds = new ArrayList<String>();
        private String message;
        private boolean uploadLog;
        private Context context;
        /**
         * Tags this submission's uploads as their param, so update can tell them apart from other
         * upload events.
         */
        private String feedbackId;
        /**
         * fileCnt is the number of uploads started and uploadCnt the number that have ended; when
         * uploadCnt reaches fileCnt, feedback is sent.
         */
        private int fileCnt;
        private int uploadCnt;
        /**
         * Created in the constructor, so it posts to the looper of the thread that builds the task
         * in uploadFiles, not to the worker thread that runs run.
         */
        private Handler handler = new Handler();

        FeedbackTask(Context context, List<String> images, String message, boolean uploadLog) {
            // Only the application context is kept, so the task does not hold the activity alive.
            this.context = context.getApplicationContext();
            if (images != null) {
                // Copies the paths so that later changes to the fragment's selectedImgs don't
                // reach this task.
                this.images.addAll(images);
            }
            this.message = message;
            this.feedbackId = "feedback_" + System.currentTimeMillis();
            this.uploadLog = uploadLog;
        }

        public void run() {
            List<String> filePaths = new ArrayList<String>();
            if (uploadLog) {
                // Zips the log directory into a file under the external cache named log_ plus the
                // current time in yyyyMMddHHmmss.
                File logDir = new File(NSLog.getConfig().getDefaultDir());
                File zipDir = new File(context.getExternalCacheDir(), "logUpload");
                if (!zipDir.exists()) {
                    zipDir.mkdirs();
                }
                File logFile = new File(zipDir, "log_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".zip");
                try {
                    // A leftover file with the same second-resolution name is deleted before
                    // zipping, so the new zip replaces it.
                    if (logFile.exists()) {
                        logFile.delete();
                    }
                    NSZipUtils.zipFile(logDir, logFile);
                } catch (Exception e) {
                    NSLog.e(e);
                }
                // If zipping failed and no file exists, the submission goes ahead without the log.
                if (logFile.exists()) {
                    filePaths.add(logFile.getAbsolutePath());
                }
            }
            if (this.images.size() > 0) {
                // The log zip, when present, comes first, followed by the images in slot order.
                filePaths.addAll(this.images);
            }
            // For example, log enabled plus two images gives fileCnt 3. No log and no images gives
            // 0, and feedback is sent at once with no file ids.
            fileCnt = filePaths.size();
            if (fileCnt > 0) {
                // The observer is added before any upload starts.
                NSUploadManager.getInstance().addObserver(this);
                // After 10 s the observer is removed only if every upload has ended. While uploads
                // are still pending it stays, so update still sends feedback() and deletes the zip.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadCnt < fileCnt) {
                            return;
                        }
                        NSUploadManager.getInstance().removeObserver(FeedbackTask.this);
                        Log.d(TAG, "自动解除监听： " + feedbackId);
                    }
                }, 10000);
                for (String filePath : filePaths) {
                    // Type 0 and feedbackId as param are what update filters on.
                    NSUploadManager.getInstance().uploadFile(filePath, 0, feedbackId);
                }
            } else {
                feedback();
            }
        }

        @Override
        public void update(NSUploadTask uploadTask) {
            // Only type-0 uploads that have ended, whether completed or failed, are counted. Other
            // states are ignored.
            if (uploadTask.nsUploadItemInfo.type == 0 &&
                    (uploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE
                            || uploadTask.uploadState == NSUploadTask.NSUploadState.ERROR)) {
                if (feedbackId.equals(uploadTask.nsUploadItemInfo.param)) {
                    if (uploadTask.uploadState == NSUploadTask.NSUploadState.COMPLETE) {
                        // Ids are collected in the order uploads complete, not the order files
                        // were submitted.
                        fileIds.add(uploadTask.nsUploadItemInfo.fileid);
                    }
                    String filePath = uploadTask.nsUploadItemInfo.filePath;
                    // The log zip is deleted once its upload ends, whether it succeeded or not.
                    // Only paths ending in .zip are deleted.
                    if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".zip")) {
                        try {
                            File log = new File(uploadTask.nsUploadItemInfo.filePath);
                            if (log.exists()) {
                                log.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uploadCnt += 1;

                    // For example, fileCnt 3 with one failure still reaches uploadCnt 3 and sends
                    // feedback with two file ids. The observer is removed first, so later events
                    // no longer reach this task.
                    if (uploadCnt >= fileCnt) {
                        Log.d(TAG, "文件全部上传完成： " + feedbackId);
                        NSUploadManager.getInstance().removeObserver(this);
                        feedback();
                    }
                }
            }
        }

        /**
         * Sends the message text and the collected file ids in one request. Success and failure
         * are only logged, and nothing is shown to the user.
         */
        private void feedback() {
            NSGiveFeedbackReqInfo nsGiveFeedbackReqInfo = new NSGiveFeedbackReqInfo();
            nsGiveFeedbackReqInfo.setContent(message);
            nsGiveFeedbackReqInfo.setFileIds(fileIds);
            NSGiveFeedbackReq handlerReq = new NSGiveFeedbackReq(nsGiveFeedbackReqInfo);
            NSHttpHandler.getInstance().sendMessage(handlerReq, new NSBaseResponseMsg() {
                @Override
                public void onSuccess(Response response) {
                    Log.d(TAG, "反馈发送成功： " + feedbackId);
                }

                @Override
                public void onError(Response response) {
                    Log.d(TAG, "反馈发送失败： " + feedbackId);
                }
            }, null, context);
        }

    }
}
