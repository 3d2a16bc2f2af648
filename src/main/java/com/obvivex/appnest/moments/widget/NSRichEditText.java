package com.obvivex.appnest.moments.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The article text box. It keeps the users that may be mentioned and reports typed "@" and text
 * changes to the listeners set through NSRichEditBuilder.
 */
public class NSRichEditText extends EditText {
    private List<Object> mUserModels = new ArrayList<>();
    private OnEditTextUtilJumpListener mOnEditTextUtilJumpListener;
    private OnTextWatchListener mOnTextWatchListener;

    public NSRichEditText(Context context) {
        super(context);
    }

    public NSRichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSRichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The text as written, emoji codes included.
     */
    public String getRealText() {
        return getText().toString();
    }

    void setUserModels(List<Object> userModels) {
        mUserModels = userModels;
    }

    void setOnEditTextUtilJumpListener(OnEditTextUtilJumpListener listener) {
        mOnEditTextUtilJumpListener = listener;
    }

    void setOnTextWatchListener(OnTextWatchListener listener) {
        mOnTextWatchListener = listener;
    }

    void onTextEdited(Editable editable, CharSequence inserted) {
        if (mOnEditTextUtilJumpListener != null && "@".contentEquals(inserted)) {
            mOnEditTextUtilJumpListener.notifyAt();
        }
        if (mOnTextWatchListener != null) {
            mOnTextWatchListener.afterTextChanged(editable);
        }
    }

    public interface OnEditTextUtilJumpListener {
        void notifyAt();
    }

    public interface OnTextWatchListener {
        void afterTextChanged(Editable editable);
    }
}
