// Stand-in: replaces com.yanzhenjie.album.task.ThumbnailBuilder of a modified copy of the Album image
// library (the published com.yanzhenjie:album has no such class, field or method). Only the members the
// app calls: scales an image to a given width and writes it as a JPEG into mFileCacheDir.
package com.yanzhenjie.album.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailBuilder {

    /** Width in px of the thumbnails made for picked images. */
    public static int thumbnailWidth = 300;

    public File mFileCacheDir;

    private final Context mContext;

    public ThumbnailBuilder(Context context) {
        mContext = context;
        mFileCacheDir = context.getCacheDir();
    }

    /**
     * @return the thumbnail's path, or null if the image cannot be read or written
     */
    public String createThumbnailForImageByWidth(String imagePath, int width) {
        if (width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() > width) {
            int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (!mFileCacheDir.exists()) {
            mFileCacheDir.mkdirs();
        }
        File out = new File(mFileCacheDir, "thumb_" + width + "_" + new File(imagePath).getName().hashCode()
                + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }
}
