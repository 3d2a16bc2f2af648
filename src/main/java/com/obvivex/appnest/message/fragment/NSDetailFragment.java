/*
 * Shows one message's text in full and closes on a tap. initView takes an NSMessageDetailEvent
 * from the base bundle and sets its message object as the text, re-running emoji conversion for
 * spannable kinds. Clicks on the container, scroll view or text close the fragment. The scroll
 * view also has a touch listener, handlerTouch, which closes on lift or cancel only if the finger
 * stayed within MOVESIZE of where it went down, so scrolling the text does not close it.
 */
package com.obvivex.appnest.message.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.message.NSMessageDetailEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.view.NSEmojiConfig;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.R2;

@Route(path = "/message/appnest/chat/textdetail/fragment")
public class NSDetailFragment extends NSBaseBackFragment implements View.OnClickListener {
    public static final String TAG = NSBaseBackFragment.class.getSimpleName();

    Unbinder unbinder;

    /**
     * Set from the base bundle in initView; when no bundle info was passed it stays null and no
     * text is set.
     */
    NSMessageDetailEvent detailEvent;

    @BindView(R2.id.ns_im_tv_content)
    TextView nsImTvContent;

    @BindView(R2.id.ns_im_tv_content_scroll_view)
    ScrollView nsImTvContentScrollView;

    @BindView(R2.id.ns_im_content_detail_coord)
    FrameLayout nsImContentDetailCoord;

    /**
     * Returns a fragment with an empty argument Bundle; the text shown comes from the base bundle
     * info read in initView.
     */
    public static NSBaseBackFragment newInstance(String content) {
        NSBaseBackFragment fragment = new NSDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_text_fragment_detail, container, false);
        // Binding must come before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        if (mNSBaseBundleInfo != null) {
            detailEvent = (NSMessageDetailEvent) mNSBaseBundleInfo;
        }

        if (detailEvent != null && detailEvent.getMessageObj() != null) {
            // Three message types are handled: a String is shown as it is, while a SpannableString
            // or SpannableStringBuilder is flattened with toString and rebuilt by
            // NSEmojiConfig.getEmojiString, so only the spans that call produces remain. Any other
            // type leaves the text unset.
            if (detailEvent.getMessageObj() instanceof String) {
                String message = (String) detailEvent.getMessageObj();
                nsImTvContent.setText(message);
            } else if (detailEvent.getMessageObj() instanceof SpannableString) {
                SpannableString spanMessage = (SpannableString) detailEvent.getMessageObj();
                SpannableString spannableString = NSEmojiConfig.getInstance(mActivity).getEmojiString(spanMessage.toString(), 0, 16);
                nsImTvContent.setText(spannableString);
            } else if (detailEvent.getMessageObj() instanceof SpannableStringBuilder) {
                SpannableStringBuilder spanMessage = (SpannableStringBuilder) detailEvent.getMessageObj();
                SpannableString spannableString = NSEmojiConfig.getInstance(mActivity).getEmojiString(spanMessage.toString(), 0, 16);
                nsImTvContent.setText(spannableString);
            }
        }
        nsImContentDetailCoord.setOnClickListener(this);
        nsImTvContentScrollView.setOnClickListener(this);
        nsImTvContent.setOnClickListener(this);
        // The listener returns handlerTouch's result, so a false result lets the ScrollView
        // process the event and scroll normally.
        nsImTvContentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return handlerTouch(view, motionEvent);
            }
        });

    }

    /**
     * Per-gesture touch state: start position, whether the finger moved past the threshold, and
     * MOVESIZE, the pixel value dip2px returns for 20 with the IM context.
     */
    private int downX, downY;
    private boolean move;
    private int MOVESIZE = NSIMUtil.dip2px(20, NSIMGlobal.getInstance().getContext());

    /**
     * ACTION_DOWN resets move and result and records the start. ACTION_MOVE sets move once either
     * axis has travelled MOVESIZE or more, and never clears it within the gesture. On UP or CANCEL
     * without movement the fragment closes and true is returned. Example with MOVESIZE 40: down at
     * (100,100) then (130,120) keeps move false, so lifting closes; a move to (100,145) sets move
     * and lifting leaves it open. Other actions return the last result unchanged.
     */
    protected boolean handlerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                move = false;
                result = false;
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getX() - downX);
                int dy = (int) (event.getY() - downY);
                if (Math.abs(dx) >= MOVESIZE) {
                    move = true;
                }

                if (Math.abs(dy) >= MOVESIZE) {
                    move = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!move) {
                    closeFragment();
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * handlerTouch's return value, kept across the events of one gesture; it is true only after a
     * tap has closed the fragment.
     */
    boolean result;

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initDelayView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }


    /**
     * 初始化延迟加载的View
     */
    private void initDelayView() {

    }

    /**
     * Any click on the container, the scroll view or the text closes the fragment.
     */
    @Override
    public void onClick(View view) {
        closeFragment();
    }
}
