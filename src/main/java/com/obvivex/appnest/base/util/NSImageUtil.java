package com.obvivex.appnest.base.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image loading (Glide) and image file compression.
 */
public class NSImageUtil {
    /** App and module icons: a neutral placeholder while loading and on failure. */
    public static final RequestOptions requestOptionsIcon = new RequestOptions()
            .placeholder(R.drawable.ns_sdk_icon_default)
            .error(R.drawable.ns_sdk_icon_default);
    /** Photos and pictures: a neutral placeholder while loading and on failure. */
    public static final RequestOptions requestOptionsPhotoIcon = new RequestOptions()
            .placeholder(R.drawable.ns_sdk_photo_default)
            .error(R.drawable.ns_sdk_photo_default);

    private static final int[] NICKNAME_PHOTOS = {R.drawable.ns_sdk_nickname_photo_0,
            R.drawable.ns_sdk_nickname_photo_1, R.drawable.ns_sdk_nickname_photo_2,
            R.drawable.ns_sdk_nickname_photo_3};

    /**
     * Portrait for an anonymous nickname: the same nickname always gets the same picture.
     */
    public static int getNicknamePhoto(String nickname) {
        int hash = nickname == null ? 0 : nickname.hashCode();
        return NICKNAME_PHOTOS[(hash & 0x7fffffff) % NICKNAME_PHOTOS.length];
    }

    /**
     * Draws the view's icon in the app's icon colour.
     */
    public static void renderImageView(Context context, ImageView imageView) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ns_sdk_icon_render)));
    }

    /**
     * Shows a local image file scaled and cropped to width x height.
     */
    public static void renderImageView(Context context, ImageView imageView, String path, int width, int height) {
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }

    public static void setAppIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(requestOptionsIcon).into(imageView);
    }

    public static void setAppIconFromLocal(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(requestOptionsIcon).into(imageView);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Decodes the image, scaled down so its width is at most maxWidth; null if unreadable.
     */
    public static Bitmap compressBoundsFile(Context context, Uri uri, int maxWidth) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= maxWidth) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null || bitmap.getWidth() <= maxWidth) {
                return bitmap;
            }
            int height = Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the image file (a file Uri) down to maxWidth and writes it back as JPEG.
     */
    public static void compressBoundsBitmap(Context context, Uri uri, int maxWidth) {
        Bitmap bitmap = compressBoundsFile(context, uri, maxWidth);
        if (bitmap != null) {
            saveBitmapToFile(bitmap, uri.getPath());
            bitmap.recycle();
        }
    }

    /**
     * JPEG bytes of the bitmap, with the quality lowered step by step until they fit in maxSize
     * bytes (or the lowest quality is reached).
     */
    public static ByteArrayOutputStream compressAndGenImageBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxSize && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }

    /**
     * Re-encodes the image file (a file Uri) so that it is at most sizeKb kilobytes.
     */
    public static void compressAndGenImage(Uri uri, int sizeKb) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = compressAndGenImageBitmap(bitmap, sizeKb * 1024);
        bitmap.recycle();
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            baos.writeTo(out);
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
