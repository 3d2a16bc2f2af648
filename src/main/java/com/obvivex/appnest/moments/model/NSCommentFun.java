package com.obvivex.appnest.moments.model;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.moments.R;

/**
 * The comment box of the moments lists: a bottom input shown over the list. While the keyboard is
 * up, the list scrolls so the commented row stays above the box; when the keyboard goes down the
 * box closes.
 */
public class NSCommentFun {
    private Activity mActivity;
    private Dialog mInputDialog;
    private View mRootView;
    private RecyclerView mListView;
    private View mAnchorView;
    private int mFullHeight;
    private boolean mKeyboardShown;

    public NSCommentFun(Activity activity) {
        mActivity = activity;
    }

    /**
     * Watches the layout of the page root to see the keyboard come and go.
     */
    public void setViewTreeObserver(View rootView) {
        mRootView = rootView;
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                mRootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom;
                if (visibleHeight > mFullHeight) {
                    mFullHeight = visibleHeight;
                }
                boolean keyboardShown = mFullHeight - visibleHeight > mFullHeight / 4;
                if (keyboardShown && !mKeyboardShown) {
                    scrollAnchorAbove(visibleHeight);
                } else if (!keyboardShown && mKeyboardShown && mInputDialog != null && mInputDialog.isShowing()) {
                    mInputDialog.dismiss();
                }
                mKeyboardShown = keyboardShown;
            }
        });
    }

    /**
     * Opens the box. isCommafterComment: a reply to the comment replyId of userName (the hint names
     * them), else a comment on the article. Send hands the text to the listener and closes the box.
     */
    public void inputComment(final Activity activity, RecyclerView listView, View anchorView, final InputCommentListener listener,
                             final boolean isCommafterComment, String userName, final String articleId, final String replyId,
                             final boolean isAnonymous) {
        mListView = listView;
        mAnchorView = anchorView;
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
        mInputDialog = new Dialog(activity, R.style.ns_moments_comment_dialog);
        mInputDialog.setContentView(R.layout.ns_moments_comment_input);
        Window window = mInputDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText inputText = mInputDialog.findViewById(R.id.ns_moments_comment_edit);
        TextView sendText = mInputDialog.findViewById(R.id.ns_moments_comment_send);
        if (isCommafterComment && !TextUtils.isEmpty(userName)) {
            inputText.setHint(activity.getString(R.string.ns_moments_reply_to, userName));
        }
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
                mInputDialog.dismiss();
                listener.onCommitComment(content, isCommafterComment, replyId, isAnonymous, articleId);
            }
        });
        mInputDialog.show();
        inputText.requestFocus();
    }

    private void scrollAnchorAbove(int visibleBottom) {
        if (mListView == null || mAnchorView == null || mInputDialog == null || !mInputDialog.isShowing()) {
            return;
        }
        int[] location = new int[2];
        mAnchorView.getLocationOnScreen(location);
        int anchorBottom = location[1] + mAnchorView.getHeight();
        View inputView = mInputDialog.getWindow().getDecorView();
        int inputTop = visibleBottom - inputView.getHeight();
        if (anchorBottom > inputTop) {
            mListView.smoothScrollBy(0, anchorBottom - inputTop);
        }
    }

    public interface InputCommentListener {
        void onCommitComment(String content, boolean isReply, String replyId, boolean isPrivacyReply, String articleId);
    }
}
