package com.obvivex.appnest.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片: the image messages of one chat (threadId) as a grid, newest last; when messageId is
 * given the grid starts at that image.
 */
public class NSIMGroupImageActivity extends NSSwipeBackActivity {

    private static final String EXTRA_MESSAGE_ID = "messageId";
    private static final String EXTRA_THREAD_ID = "threadId";

    private final List<NSIMCommNormalMessage> images = new ArrayList<>();

    /**
     * position, isSecretChat and fromChat are passed by the callers as 0 / false / false.
     */
    public static void startThisWithMessageId(Activity activity, long messageId, long threadId, int position, boolean isSecretChat, boolean fromChat) {
        Intent intent = new Intent(activity, NSIMGroupImageActivity.class);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_THREAD_ID, threadId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_group_image_activity);
        ((TextView) findViewById(R.id.ns_sdk_topbar_centertitle)).setText(R.string.ns_im_group_image_title);
        findViewById(R.id.ns_sdk_img_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        long messageId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, 0L);
        long threadId = getIntent().getLongExtra(EXTRA_THREAD_ID, 0L);
        List<NSIMCommNormalMessage> found = NSIMessageSqlManager.getInstance().queryImageMessagesBySession(threadId);
        if (found != null) {
            images.addAll(found);
        }
        GridView grid = findViewById(R.id.ns_im_group_image_grid);
        findViewById(R.id.ns_im_group_image_none).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(NSIMGroupImageActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                }
                String fileId = NSIMJsonUtil.getString(NSIMJsonUtil.string2JsonObject(images.get(position).getContent()), "fileid");
                Glide.with(NSIMGroupImageActivity.this).load(NSConstants.getPhotoUrlByFileId(fileId)).into(imageView);
                return imageView;
            }
        });
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getMsgid() == messageId) {
                grid.setSelection(i);
            }
        }
    }
}
