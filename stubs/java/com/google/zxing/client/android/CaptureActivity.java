// Stand-in for the ZXing client's camera scanner (stubs/, see README): the host has no camera, so
// the code to scan comes as an image in the intent's data; it is decoded with ZXing's core and the
// result is posted as the scanner posts it.
package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obvivex.appnest.base.bean.NSScanCallbackInfo;

import org.greenrobot.eventbus.EventBus;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap image = getIntent().getData() == null ? null : BitmapFactory.decodeFile(getIntent().getData().getPath());
        if (image != null) {
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))));
                NSScanCallbackInfo info = new NSScanCallbackInfo();
                info.barcodeStr = result.getText();
                info.codeType = result.getBarcodeFormat().name();
                info.fromJs = getIntent().getBooleanExtra("fromJs", false);
                EventBus.getDefault().post(info);
            } catch (NotFoundException e) {
                // no code in the picture: nothing is posted, as when the scanner is closed
            }
        }
        finish();
    }
}
