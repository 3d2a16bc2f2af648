package com.obvivex.appnest.moments.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

/**
 * Sets up an NSRichEditText: the users that may be mentioned and the "@" and text listeners.
 */
public class NSRichEditBuilder {
    private NSRichEditText mEditText;
    private List mUserModels;
    private NSRichEditText.OnEditTextUtilJumpListener mJumpListener;
    private NSRichEditText.OnTextWatchListener mTextWatchListener;

    public NSRichEditBuilder setEditText(NSRichEditText editText) {
        mEditText = editText;
        return this;
    }

    public NSRichEditBuilder setUserModels(List userModels) {
        mUserModels = userModels;
        return this;
    }

    public NSRichEditBuilder setEditTextAtUtilJumpListener(NSRichEditText.OnEditTextUtilJumpListener listener) {
        mJumpListener = listener;
        return this;
    }

    public NSRichEditBuilder setOnTextWatchListener(NSRichEditText.OnTextWatchListener listener) {
        mTextWatchListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public NSRichEditText build() {
        if (mUserModels != null) {
            mEditText.setUserModels(mUserModels);
        }
        mEditText.setOnEditTextUtilJumpListener(mJumpListener);
        mEditText.setOnTextWatchListener(mTextWatchListener);
        final NSRichEditText editText = mEditText;
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence mInserted = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInserted = s.subSequence(start, start + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText.onTextEdited(s, mInserted);
            }
        });
        return editText;
    }
}
