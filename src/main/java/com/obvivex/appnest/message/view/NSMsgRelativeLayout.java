package com.obvivex.appnest.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obvivex.appnest.message.R;

/**
 * Input bar at the bottom of the chat screen: the text input and Send, and "+", which opens the
 * panel of what else a chat sends (image, file, location, card). A tap on one of those closes the
 * panel and goes to the listener of setOnActionClickListener, which tells them apart by the view's
 * id.
 */
public class NSMsgRelativeLayout extends RelativeLayout {

    private static final int[] ACTIONS = {R.id.ns_im_msg_chat_image, R.id.ns_im_msg_chat_file,
            R.id.ns_im_msg_chat_location, R.id.ns_im_msg_chat_card};

    private View mPanel;

    public NSMsgRelativeLayout(Context context) {
        super(context);
    }

    public NSMsgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPanel = findViewById(R.id.ns_im_msg_chat_panel);
        findViewById(R.id.ns_im_msg_chat_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanel.setVisibility(mPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setOnActionClickListener(final OnClickListener listener) {
        for (int id : ACTIONS) {
            findViewById(id).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanel.setVisibility(GONE);
                    listener.onClick(v);
                }
            });
        }
    }
}
