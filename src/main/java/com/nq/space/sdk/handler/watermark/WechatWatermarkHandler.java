/*
 * Produces a watermarked copy of an image and returns the path callers should use in its place,
 * falling back to the original path whenever a step does not apply or fails. processPath
 * classifies the path, derives a target path from the watermark text, and reserves both paths in
 * the shared processingPaths map so that a path already in it is skipped. It then draws and saves
 * the bitmap. Reservations are released on every exit after they are made, and both bitmaps are
 * recycled in finally.
 */
package com.nq.space.sdk.handler.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.L;

import java.io.File;

public class WechatWatermarkHandler extends Watermark {

    @Override
    public String processPath(String oldPath) {
        if (oldPath == null) return null;

        String watermarkName = fetchWatermarkText();
        // Empty watermark text means there is nothing to draw, so the path passes through
        // unchanged and nothing is reserved.
        if (TextUtils.isEmpty(watermarkName)) return oldPath;

        Bitmap originalBmp = null;
        Bitmap watermarkBmp = null;
        String resultPath = oldPath;
        boolean reservedOldPath = false;
        String reservedNewPath = null;

        try {
            int mediaType = queryMediaStore(oldPath);

            // 媒体类型 1=微信截图, 2=相册图片
            if (mediaType != 1 && mediaType != 2) return oldPath;
            if (!new File(oldPath).exists()) return oldPath;

            // 防止同一路径被重复处理
            if (processingPaths.containsKey(oldPath)) return oldPath;
            processingPaths.put(oldPath, oldPath);
            reservedOldPath = true;

            String newPath = buildWatermarkPath(oldPath, mediaType, watermarkName);

            // Equal paths mean a capture file already carries the watermark__ prefix. An existing
            // target means an earlier call already produced the copy, so it is reused without
            // drawing. A failed cache-directory creation also lands here, since newPath then
            // equals oldPath.
            if (TextUtils.equals(oldPath, newPath) || new File(newPath).exists()) {
                resultPath = newPath;
                processingPaths.remove(oldPath);
                return resultPath;
            }

            // 加载原图
            originalBmp = loadBitmap(oldPath);
            if (originalBmp == null) {
                processingPaths.remove(oldPath);
                return oldPath;
            }

            // 防止目标路径被重复处理
            if (processingPaths.containsKey(newPath)) {
                processingPaths.remove(oldPath);
                return oldPath;
            }
            processingPaths.put(newPath, newPath);
            reservedNewPath = newPath;

            L.i("WechatWatermark", "Watermark " + watermarkName + " old path: " + oldPath);
            watermarkBmp = drawWatermark(CoreStaticProxy.getContext(), originalBmp, watermarkName);
            // A null result leaves resultPath at oldPath. resultPath becomes newPath only after
            // saveBitmap returns, so a throw from saving also yields the original path.
            if (watermarkBmp != null) {
                saveBitmap(oldPath, newPath, watermarkBmp);
                L.i("WechatWatermark", "Watermark " +watermarkName + " new path: " + newPath);
                resultPath = newPath;
            }

            processingPaths.remove(newPath);
            processingPaths.remove(oldPath);
        } catch (Throwable e) {
            L.e("WechatWatermark", e);
            // Only the reservations actually taken are released, since the throw may come before
            // either put.
            if (reservedNewPath != null) processingPaths.remove(reservedNewPath);
            if (reservedOldPath) processingPaths.remove(oldPath);
        } finally {
            recycleBitmap(watermarkBmp);
            recycleBitmap(originalBmp);
        }

        return resultPath;
    }

    /**
     * Returns 1 for capture-style paths, 2 for paths isInMediaStore accepts and 0 otherwise. The
     * capture check runs first, so a path matching both is treated as 1.
     */
    private int queryMediaStore(String filePath) {
        if (TextUtils.isEmpty(filePath)) return 0;
        // 1. 微信截图
        if (isWechatCaptureImage(filePath)) {
            return 1;
        }
        // 2. 相册图片
        if (isInMediaStore(filePath)) {
            return 2;
        }
        return 0;
    }

    private boolean isWechatCaptureImage(String filePath) {
        return filePath.contains("MicroMsg") &&
                filePath.contains("image2") &&
                filePath.contains("th_capture_");
    }

    /**
     * The new name is watermark__, then the absolute hash of the text, then the file name. With a
     * hash of 42, /a/th_capture_1.jpg becomes /a/watermark__42th_capture_1.jpg for type 1, or that
     * name inside temp_wechat_photos for type 2. Different texts therefore give different files.
     */
    private String buildWatermarkPath(String oldPath, int mediaType, String watermarkName) {
        int lastSlashIndex = oldPath.lastIndexOf("/");
        String fileName = oldPath.substring(lastSlashIndex + 1, oldPath.length());
        String newFileName = "watermark__" + Math.abs(watermarkName.hashCode()) + fileName;

        // 微信截图: 重命名
        if (mediaType == 1) {
            if (!fileName.startsWith("watermark__")) {
                // With no slash (index -1) or only a leading one (index 0), the bare new file name
                // is returned.
                if (lastSlashIndex <= 0) return newFileName;
                return oldPath.substring(0, lastSlashIndex + 1) + newFileName;
            }
            return oldPath;
        }

        // 相册图片: 存放到临时目录
        Context context = CoreStaticProxy.getContext();
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "temp_wechat_photos");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) return oldPath;
        }
        return new File(cacheDir, newFileName).getAbsolutePath();
    }

}
