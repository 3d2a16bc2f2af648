package com.obvivex.appnest.base.imageshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.util.NSPhotoUtils;

import java.io.File;
import java.util.List;

/**
 * Full-screen image viewer: pages through the configured images, optionally with an "n/total" hint, a save
 * button and a long-press save menu. A tap on an image closes it.
 */
public class NSImageShowActivity extends Activity {

    private static final String EXTRA_CONFIG = "ns_image_show_config";

    private NSImageShowConfigInfo mConfigInfo;
    private ViewPager mViewPager;
    private TextView mHintView;

    public static void openActivity(Activity activity, NSImageShowConfigInfo configInfo) {
        openActivity(activity, configInfo, null);
    }

    public static void openActivity(Activity activity, NSImageShowConfigInfo configInfo, Bundle options) {
        Intent intent = new Intent(activity, NSImageShowActivity.class);
        intent.putExtra(EXTRA_CONFIG, configInfo);
        activity.startActivity(intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_image_show_activity);
        mConfigInfo = (NSImageShowConfigInfo) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (mConfigInfo == null) {
            finish();
            return;
        }
        final List<String> imageUrls = mConfigInfo.getImageUrls();
        mViewPager = findViewById(R.id.ns_image_show_pager);
        mHintView = findViewById(R.id.ns_image_show_hint);
        View saveView = findViewById(R.id.ns_image_show_save);

        mViewPager.setAdapter(new ImagePagerAdapter(imageUrls));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint(position);
            }
        });
        int index = mConfigInfo.getIndex();
        if (index < 0 || index >= imageUrls.size()) {
            index = 0;
        }
        mViewPager.setCurrentItem(index, false);
        updateHint(index);

        mHintView.setVisibility(mConfigInfo.isShowHint() && imageUrls.size() > 0 ? View.VISIBLE : View.GONE);
        saveView.setVisibility(mConfigInfo.isShowSave() ? View.VISIBLE : View.GONE);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(imageUrls.get(mViewPager.getCurrentItem()));
            }
        });
    }

    private void updateHint(int position) {
        mHintView.setText((position + 1) + "/" + mConfigInfo.getImageUrls().size());
    }

    private void showSaveMenu(final String imageUrl) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.ns_image_show_save)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveImage(imageUrl);
                    }
                })
                .show();
    }

    /**
     * Fetches the image through Glide (a local path is read as is) and adds it to the system gallery.
     */
    private void saveImage(final String imageUrl) {
        final Activity activity = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    File file = Glide.with(activity).asFile().load(imageUrl).submit().get();
                    NSPhotoUtils.savePhotoToMediaStore(file.getAbsolutePath(), activity);
                    saved = true;
                } catch (Exception e) {
                    NSLog.e(e);
                    saved = false;
                }
                final int msgId = saved ? R.string.ns_image_show_save_success : R.string.ns_image_show_save_fail;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> mImageUrls;

        ImagePagerAdapter(List<String> imageUrls) {
            mImageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String imageUrl = mImageUrls.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if (mConfigInfo.isLongClickEnabled()) {
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSaveMenu(imageUrl);
                        return true;
                    }
                });
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(NSImageShowActivity.this).load(imageUrl).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
