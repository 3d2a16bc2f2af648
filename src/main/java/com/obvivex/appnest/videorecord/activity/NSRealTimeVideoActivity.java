/*
 * Plays one video named in the launch intent, either a local path or a server file id, and uses an
 * optional snapshot as its thumbnail. onCreate resolves the local path and the playback URL.
 * initVideo then sets up the player view, thumbnail, orientation handling and callbacks on a
 * shared option builder, and playVideo reuses that builder to load the URL and starts playback a
 * second later. Rotation is passed to the player only while isPlay is set and isPause is clear.
 * onPause pauses the player, and onDestroy releases it.
 */
package com.obvivex.appnest.videorecord.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.uaa.NSUAAManager;
import com.obvivex.appnest.videoplayer.NSVideoManager;
import com.obvivex.appnest.videoplayer.builder.NSVideoOptionBuilder;
import com.obvivex.appnest.videoplayer.listener.NSLockClickListener;
import com.obvivex.appnest.videoplayer.listener.NSSampleListener;
import com.obvivex.appnest.videoplayer.utils.NSOrientationUtils;
import com.obvivex.appnest.videoplayer.video.NSStandardGSYVideoPlayer;
import com.obvivex.appnest.videoplayer.video.base.NSVideoPlayer;
import com.obvivex.appnest.videoplayer.video.view.NSLandLayoutVideo;
import com.obvivex.appnest.videorecord.R;

import java.io.File;

public class NSRealTimeVideoActivity extends AppCompatActivity {

    /**
     * Intent keys: EXTRA_VIDEO holds a local path or a file id, EXTRA_SNAPSHOT holds the
     * thumbnail's file id, and EXTRA_FROMTYPE defaults to 1 when it is absent.
     */
    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_SNAPSHOT = "snapshot";
    public static final String EXTRA_FROMTYPE = "fromtype";

    private NSLandLayoutVideo videoPlayerStandard;
    private NSVideoOptionBuilder gsyVideoOptionBuilder;
    private NSOrientationUtils orientationUtils;
    private ImageView backIV;
    /**
     * isPlay becomes true in the onPrepared callback; together with isPause it decides whether
     * onConfigurationChanged forwards to the player.
     */
    private boolean isPlay;
    private boolean isPause = false;

    private ProgressBar downloadProgressBar;
    /**
     * videoFileId stays empty for a local video, and onCreate uses that emptiness to choose
     * between the local path and a server URL.
     */
    private String videoFileId = "";
    private String videoLocalPath = "";
    private String videoDir;
    private String videoFileName;
    private int formType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ns_videorecord_activity_real_time_video);
        videoPlayerStandard = (NSLandLayoutVideo) findViewById(R.id.video_view);

        downloadProgressBar = findViewById(R.id.progress_bar);
        backIV = findViewById(R.id.close_icon);

        String video = getIntent().getStringExtra(EXTRA_VIDEO);
        formType = getIntent().getIntExtra(EXTRA_FROMTYPE, 1);
        String snapshotUrl = getIntent().getStringExtra(EXTRA_SNAPSHOT);

        // With no video the method returns before any player setup, so orientationUtils and
        // gsyVideoOptionBuilder stay null; onPause and onDestroy still act on the view.
        if (TextUtils.isEmpty(video)) {
            return;
        }

        if (video.trim().startsWith("/") || video.startsWith("file://")) {
            videoLocalPath = video.trim();
        } else {
            videoFileId = video;
            NSConstants.getPhotoUrlByFileId(snapshotUrl);
            // If no video directory is available this is "", which makes videoFileName and
            // videoDir empty as well.
            videoLocalPath = getVideoSavePath(videoFileId);
        }

        // Without a "/" in the path, videoDir is empty. For "/sdcard/v/abc.mp4" this gives
        // videoFileName "abc.mp4" and videoDir "/sdcard/v".
        int index = videoLocalPath.lastIndexOf("/");
        videoFileName = videoLocalPath.substring(index + 1);
        videoDir = index >= 0 ? videoLocalPath.substring(0, index) : "";

        // A local video plays from its path; a file id from the server's URL, whose query part
        // takes the autoplay flag.
        String url = TextUtils.isEmpty(videoFileId) ? videoLocalPath
                : NSConstants.getPhotoUrlByFileId(videoFileId) + "&autoplay=1";

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // initVideo must run first: playVideo reuses gsyVideoOptionBuilder, which is created
        // there.
        initVideo(TextUtils.isEmpty(snapshotUrl) ? video : snapshotUrl);
        playVideo(url);

        // Only formType 1, which is the default when the extra is missing, records the play click
        // event.
        if (formType == 1) {
            NSUAAManager.getInstance(NSGlobal.getInstance().getContext()).onClickEvent("moment_videoPlay", NSUtils.getString(R.string.moment_videoPlay));
        }
    }

    private boolean fileExists(String videoLocalPath) {
        File localFile = new File(videoLocalPath);

        return localFile.exists();
    }

    /**
     * Builds the path from the file id, replacing "/" with "_" and adding ".mp4" when it is
     * missing, so "a/b" becomes "<videoDir>/a_b.mp4" and "c.mp4" stays "<videoDir>/c.mp4".
     */
    private String getVideoSavePath(String videoFileId) {
        File videoDir = NSUserFileAccessor.getVideoPath();
        if (videoDir != null) {
            String path = videoDir.getAbsolutePath() + "/" + videoFileId.replace("/", "_");
            if (!path.endsWith(".mp4")) {
                path = path + ".mp4";
            }
            return path;
        }

        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            videoPlayerStandard.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void onBackPressed() {
        // orientationUtils is null when onCreate returned early for an empty video, because it is
        // created only in initVideo.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // This runs before super.onBackPressed, which by default finishes the activity.
        NSStandardGSYVideoPlayer.backFromWindowFull(this);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        parseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
    }

    /**
     * fileId is either the snapshot or, if there is no snapshot, the raw video string, and
     * getPhotoUrlByFileId turns it into the thumbnail URL.
     */
    private void initVideo(String fileId) {
        // The access key is set before the builder below configures the player.
        BDCloudMediaPlayer.setAK(getResources().getString(R.string.ns_party_video_accesskeyid));
        NSVideoManager.instance(this).setContext(this);
        orientationUtils = new NSOrientationUtils(this, videoPlayerStandard);
        // Orientation handling stays disabled until onPrepared turns it on, so rotation is ignored
        // before the video is ready.
        orientationUtils.setEnable(false);

        String url = NSConstants.getPhotoUrlByFileId(fileId);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.color.ns_sdk_black)
                .placeholder(R.color.ns_sdk_black)
                .centerCrop();
        // The thumbnail is requested only when the URL is non-empty; otherwise the ImageView is
        // attached with no image.
        if(NSStringUtils.areNotEmpty(url)){
            Glide.with(this).setDefaultRequestOptions(options).load(url).into(imageView);
        }

        // The builder is kept in a field because playVideo later adds the URL to the same settings
        // and builds the player again.
        gsyVideoOptionBuilder = new NSVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setCacheWithPlay(false)
                .setStandardVideoAllCallBack(new NSSampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Once the video is prepared, orientation handling is enabled and isPlay
                        // is set, which lets onConfigurationChanged forward rotations.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                });
        gsyVideoOptionBuilder.build(videoPlayerStandard);

        //设置全屏按键功能
        videoPlayerStandard.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orientation is updated for the click first, then the player switches to its full
                // window.
                orientationUtils.resolveByClick();
                videoPlayerStandard.startWindowFullscreen(NSRealTimeVideoActivity.this, true, true);
            }
        });

        //锁屏事件
        videoPlayerStandard.setLockClickListener(new NSLockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the screen turns orientation handling off, and unlocking turns it
                    // back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        // This hides the title, back and start controls of the inline player.
        resolveNormalVideoUI();
    }

    /**
     * 准备播放视频UI的变化
     */
    private void resolveNormalVideoUI() {
        if (videoPlayerStandard != null) {
            videoPlayerStandard.getTitleTextView().setVisibility(View.GONE);
            videoPlayerStandard.getBackButton().setVisibility(View.GONE);
            videoPlayerStandard.getStartButton().setVisibility(View.GONE);
        }
    }

    private void playVideo(String url) {
        if (videoPlayerStandard != null) {
            // The view is released before the builder receives the new URL and is applied again.
            videoPlayerStandard.release();
            gsyVideoOptionBuilder
                    .setUrl(url)
                    .setCacheWithPlay(false)
                    .build(videoPlayerStandard);
            gsyVideoOptionBuilder.build(videoPlayerStandard);

            // The start button is hidden by resolveNormalVideoUI, so playback is started here by
            // simulating its click 1000 ms after the build.
            videoPlayerStandard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoPlayerStandard.clickStartIcon();
                }
            }, 1000);
        }
    }

    /**
     * 获取当前正在播放的器
     */
    private NSVideoPlayer getCurPlay() {
        if (videoPlayerStandard.getFullWindowPlayer() != null) {
            return videoPlayerStandard.getFullWindowPlayer();
        }
        return videoPlayerStandard;
    }

    /**
     * 释放当前播放器的相关资源
     */
    private void releaseVideo() {
        if (videoPlayerStandard != null) {
            // Playback is stopped and the player released before the inline controls are hidden
            // again.
            videoPlayerStandard.stopPlayback(this);
            videoPlayerStandard.release();
        }
        resolveNormalVideoUI();
    }

    /**
     * 暂停播放当前视频
     */
    private void parseVideo() {
        if (videoPlayerStandard != null) {
            videoPlayerStandard.onVideoPause();
        }
    }

    private void downloadVideo() {

    }

}
