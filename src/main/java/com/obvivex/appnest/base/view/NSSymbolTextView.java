package com.obvivex.appnest.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单行标题：文字以人数之类的括号符号结尾（如 "项目讨论组(12)"）且一行放不下时，
 * 只省略前面的名称部分，保留结尾的符号："项目讨论…(12)"。其他文字按末尾省略。
 */
public class NSSymbolTextView extends AppCompatTextView {

    private static final Pattern SYMBOL_SUFFIX = Pattern.compile("^(.*?)([(（][^()（）]*[)）])$", Pattern.DOTALL);

    private CharSequence mFullText = "";
    private boolean mSelfSetting;

    public NSSymbolTextView(Context context) {
        super(context);
    }

    public NSSymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NSSymbolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSelfSetting) {
            mFullText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 可用宽度取自父布局给的上限；只在显示文字需要变化时才重设，避免反复触发布局
        CharSequence display = mFullText;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            if (available > 0 && getPaint().measureText(mFullText, 0, mFullText.length()) > available) {
                Matcher matcher = SYMBOL_SUFFIX.matcher(mFullText);
                if (matcher.matches() && matcher.group(1).length() > 0) {
                    String suffix = matcher.group(2);
                    float nameWidth = available - getPaint().measureText(suffix);
                    display = TextUtils.ellipsize(matcher.group(1), getPaint(), Math.max(nameWidth, 0), TextUtils.TruncateAt.END) + suffix;
                } else {
                    display = TextUtils.ellipsize(mFullText, getPaint(), available, TextUtils.TruncateAt.END);
                }
            }
        }
        if (!TextUtils.equals(display, getText())) {
            setDisplayText(display);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setDisplayText(CharSequence text) {
        mSelfSetting = true;
        super.setText(text, BufferType.NORMAL);
        mSelfSetting = false;
    }
}
