// Stand-in for the sandbox engine's watermark base: reads the text from the policy handler, draws it on the image and saves the copy (stubs/, see README)
package com.nq.space.sdk.handler.watermark;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.client.def.Constants;
import com.nq.space.sdk.handler.HandlerCallCompat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Watermark {
    protected final Map<String, String> processingPaths = new ConcurrentHashMap<>();

    public abstract String processPath(String oldPath);

    protected String fetchWatermarkText() {
        Bundle result = HandlerCallCompat.call(CoreStaticProxy.getContext(), Constants.Watermark.METHOD_WATERMARK_GET, null, null);
        return result == null ? null : result.getString(Constants.Watermark.PARAMS_WATERMARK_CONTENT);
    }

    protected Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    protected Bitmap drawWatermark(Context context, Bitmap source, String text) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66808080);
        paint.setTextSize(Math.max(24, bitmap.getWidth() / 20f));
        Canvas canvas = new Canvas(bitmap);
        canvas.rotate(-30, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        float step = paint.getTextSize() * 4;
        for (float y = -bitmap.getHeight(); y < bitmap.getHeight() * 2; y += step) {
            for (float x = -bitmap.getWidth(); x < bitmap.getWidth() * 2; x += paint.measureText(text) + step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        return bitmap;
    }

    protected void saveBitmap(String oldPath, String newPath, Bitmap bitmap) throws IOException {
        Bitmap.CompressFormat format = oldPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(newPath);
        try {
            bitmap.compress(format, 90, out);
        } finally {
            out.close();
        }
    }

    protected void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    protected boolean isInMediaStore(String path) {
        Cursor c = CoreStaticProxy.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (c == null) return false;
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
