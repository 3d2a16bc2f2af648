// Stand-in: replaces com.donkingliang.imageselector.ImageSelectorActivity of a modified copy of the
// ImageSelector picker library (not served by a registry). Only the members the app calls. It hands the
// choice to the host's own picker (ACTION_GET_CONTENT), copies the picked files into the cache folder,
// makes thumbnails ThumbnailBuilder.thumbnailWidth wide, and returns them as ArrayList<Image> under
// "select_result", as the library did. Moments may also pick videos; documents skip files over the
// size limit.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.donkingliang.imageselector.entry.Image;
import com.yanzhenjie.album.task.ThumbnailBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageSelectorActivity extends Activity {

    private static final String KEY_SINGLE = "single";
    private static final String KEY_MAX = "max_select_count";
    private static final String KEY_WITH_VIDEO = "with_video";
    private static final String KEY_MAX_SIZE = "max_size";
    private static final int REQUEST_PICK = 1;

    private int mMaxCount;
    private long mMaxSize;

    private static void open(Fragment fragment, int requestCode, boolean isSingle, int maxSelectCount,
                             boolean withVideo, long maxSize) {
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(KEY_SINGLE, isSingle);
        intent.putExtra(KEY_MAX, maxSelectCount);
        intent.putExtra(KEY_WITH_VIDEO, withVideo);
        intent.putExtra(KEY_MAX_SIZE, maxSize);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param selected paths picked before; the host picker cannot show them, so a new pick replaces them
     */
    public static void openActivityByFragment(Fragment fragment, int requestCode, boolean isSingle,
                                              int maxSelectCount, ArrayList<String> selected) {
        open(fragment, requestCode, isSingle, maxSelectCount, false, 0);
    }

    /**
     * @param type kind of media to offer; the host picker is asked for images in every case
     */
    public static void openActivityByFragment(Fragment fragment, int requestCode, boolean isSingle,
                                              int maxSelectCount, ArrayList<String> selected, int type) {
        open(fragment, requestCode, isSingle, maxSelectCount, false, 0);
    }

    /**
     * Images or one video, for a moments post.
     */
    public static void openActivityByMoments(Fragment fragment, int requestCode, boolean isSingle,
                                             int maxSelectCount, ArrayList<String> selected) {
        open(fragment, requestCode, isSingle, maxSelectCount, true, 0);
    }

    /**
     * Images for upload to documents; files larger than maxSize bytes are left out.
     */
    public static void openActivityByDocument(Fragment fragment, int requestCode, boolean isSingle,
                                              int maxSelectCount, ArrayList<String> selected, long maxSize) {
        open(fragment, requestCode, isSingle, maxSelectCount, false, maxSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean single = getIntent().getBooleanExtra(KEY_SINGLE, false);
        mMaxCount = single ? 1 : getIntent().getIntExtra(KEY_MAX, 9);
        mMaxSize = getIntent().getLongExtra(KEY_MAX_SIZE, 0);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (getIntent().getBooleanExtra(KEY_WITH_VIDEO, false)) {
                pick.setType("*/*");
                pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            } else {
                pick.setType("image/*");
            }
            if (Build.VERSION.SDK_INT >= 18) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
            }
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < mMaxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ThumbnailBuilder thumbnailBuilder = new ThumbnailBuilder(this);
        ArrayList<Image> images = new ArrayList<>();
        for (Uri uri : uris) {
            String mimeType = getContentResolver().getType(uri);
            boolean isVideo = mimeType != null && mimeType.startsWith("video/");
            String path = copyToCache(uri, isVideo ? ".mp4" : ".jpg");
            if (path == null || (mMaxSize > 0 && new File(path).length() > mMaxSize)) {
                continue;
            }
            Image image = new Image(path);
            if (isVideo) {
                image.isVideo = true;
                image.duration = videoDuration(path);
                image.thumbnailPath = videoThumbnail(path);
            } else {
                image.thumbnailPath = thumbnailBuilder.createThumbnailForImageByWidth(path, ThumbnailBuilder.thumbnailWidth);
            }
            images.add(image);
        }
        Intent result = new Intent();
        result.putExtra("select_result", images);
        setResult(RESULT_OK, result);
        finish();
    }

    private long videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private String videoThumbnail(String path) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        File out = new File(path + "_thumb.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            bitmap.recycle();
        }
    }

    private String copyToCache(Uri uri, String suffix) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "image_selector");
        dir.mkdirs();
        File out = new File(dir, "media_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + suffix);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
