package com.obvivex.appnest.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.net.okgo.OkGo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 标题栏左侧的圆形头像：有头像地址时显示圆形裁剪的头像图片，否则（或图片未取到时）
 * 在 bgColor 的圆上显示姓名的后两个字。点击打开个人信息页。
 */
public class NSCirclePortraitLayout extends FrameLayout {

    private final TextView mNameText;
    private final ImageView mPortraitImage;
    private NSBaseFragment mBaseFragment;
    private String mUrl;

    public NSCirclePortraitLayout(Context context) {
        this(context, null);
    }

    public NSCirclePortraitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NSCirclePortraitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNameText = new TextView(context);
        mNameText.setGravity(Gravity.CENTER);
        mNameText.setSingleLine(true);
        addView(mNameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPortraitImage = new ImageView(context);
        mPortraitImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPortraitImage.setVisibility(GONE);
        addView(mPortraitImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NSRouter.navigateToFragment("/more/appnest/more/avatar/fragment", null);
            }
        });
    }

    /**
     * 头像所在的页面；页面已移除时不再把异步取到的图片设置上去。
     */
    public void setBaseFragment(NSBaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    /**
     * @param textSize  文字大小，单位 sp
     * @param headChar  显示的文字，为空时取姓名的后两个字
     * @param name      姓名
     * @param url       头像地址，为空时只显示文字
     */
    public void setData(int textSize, int textColor, int bgColor, String headChar, String name, String url) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(bgColor);
        mNameText.setBackground(circle);
        mNameText.setTextColor(textColor);
        mNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        String text = headChar;
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(name)) {
            text = name.length() > 2 ? name.substring(name.length() - 2) : name;
        }
        mNameText.setText(text == null ? "" : text);
        mNameText.setVisibility(VISIBLE);
        mPortraitImage.setVisibility(GONE);
        mPortraitImage.setImageDrawable(null);
        mUrl = url;
        if (!TextUtils.isEmpty(url)) {
            loadPortrait(url);
        }
    }

    private void loadPortrait(final String url) {
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 取不到图片时保留文字头像
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        return;
                    }
                    final Bitmap circleBitmap = toCircle(bitmap);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // 期间又设置了别的数据，或页面已移除，则丢弃
                            if (!url.equals(mUrl) || (mBaseFragment != null && !mBaseFragment.isAdded())) {
                                return;
                            }
                            mPortraitImage.setImageBitmap(circleBitmap);
                            mPortraitImage.setVisibility(VISIBLE);
                            mNameText.setVisibility(GONE);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private static Bitmap toCircle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 从原图中间取正方形
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
