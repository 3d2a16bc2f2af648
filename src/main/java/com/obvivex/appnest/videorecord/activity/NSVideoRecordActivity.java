package com.obvivex.appnest.videorecord.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.videorecord.R;
import com.obvivex.appnest.videorecord.event.NSVideoRecordMessageEvent;
import com.obvivex.appnest.videorecord.model.NSVideoConfig;
import com.obvivex.appnest.videorecord.model.NSVideoInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Records one video with the back camera (settings of NSVideoConfig). Tapping the record button
 * starts, tapping again or reaching the time limit stops; the mp4 and a jpg thumbnail are written
 * into the save directory and NSVideoRecordMessageEvent is posted.
 */
public class NSVideoRecordActivity extends Activity implements SurfaceHolder.Callback {

    public static final String EXTRA_SEND_TO_IM = "sendToIM";

    private SurfaceView mSurfaceView;
    private TextView mRecordButton;
    private TextView mTimeText;

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private boolean mRecording;
    private long mStartTime;
    private File mVideoFile;
    private NSVideoConfig mConfig;
    private boolean mSendToIM;

    private final Handler mHandler = new Handler();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            mTimeText.setText(String.valueOf(elapsed / 1000L) + "\"");
            if (elapsed >= mConfig.getTime()) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_videorecord_activity_record);
        mConfig = NSVideoConfig.get();
        mSendToIM = getIntent().getBooleanExtra(EXTRA_SEND_TO_IM, false);

        mSurfaceView = findViewById(R.id.ns_videorecord_surface);
        mRecordButton = findViewById(R.id.ns_videorecord_record);
        mTimeText = findViewById(R.id.ns_videorecord_time);
        mSurfaceView.getHolder().addCallback(this);

        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        findViewById(R.id.ns_videorecord_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            NSLog.e(e);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseRecorder();
        releaseCamera();
    }

    private void startRecord() {
        File dir = new File(mConfig.getSaveDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mVideoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            int quality = CamcorderProfile.hasProfile(mConfig.getProfile()) ? mConfig.getProfile() : CamcorderProfile.QUALITY_LOW;
            mMediaRecorder.setProfile(CamcorderProfile.get(quality));
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            NSLog.e(e);
            releaseRecorder();
            return;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText(R.string.ns_videorecord_stop);
        mHandler.post(mTick);
    }

    private void stopRecord() {
        mHandler.removeCallbacks(mTick);
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        boolean saved = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start: no valid data was recorded
            saved = false;
            mVideoFile.delete();
        }
        releaseRecorder();
        mRecording = false;
        if (saved) {
            NSVideoInfo videoInfo = new NSVideoInfo();
            videoInfo.setVideoPath(mVideoFile.getAbsolutePath());
            videoInfo.setPicPath(saveThumbnail(mVideoFile));
            videoInfo.setDuration(duration);
            EventBus.getDefault().post(new NSVideoRecordMessageEvent(videoInfo, mSendToIM));
        }
        finish();
    }

    private String saveThumbnail(File videoFile) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return "";
        }
        File picFile = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(picFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return picFile.getAbsolutePath();
        } catch (Exception e) {
            NSLog.e(e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRecording) {
            stopRecord();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
