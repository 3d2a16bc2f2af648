package com.obvivex.appnest.base.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obvivex.appnest.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Colours the part of a search result that matches the typed keyword.
 */
public class NSColorUtils {

    public static int getHighlightColor(Context context) {
        return ContextCompat.getColor(context, R.color.ns_sdk_search_highlight);
    }

    /**
     * Shows text in the view with the first case-insensitive match of key coloured.
     */
    public static void highlight(String key, String text, int color, TextView textView) {
        if (text == null) {
            text = "";
        }
        int start = indexOfIgnoreCase(text, key);
        if (start < 0) {
            textView.setText(text);
            return;
        }
        textView.setText(span(text, start, start + key.length(), color));
    }

    /**
     * Like highlight, but a name that does not contain key itself is also matched through its
     * pinyin: through the initials (jianPin, one letter per character), or through the full
     * pinyin (quanPin) split into syllables by pinyinDesc (one syllable per character, separated
     * by any non-letter). The characters whose pinyin the match covers are coloured.
     */
    public static void highlightWithPinyin(String key, String name, String jianPin, String quanPin,
                                           String pinyinDesc, int color, TextView textView) {
        if (name == null) {
            name = "";
        }
        if (NSStringUtils.isEmpty(key) || indexOfIgnoreCase(name, key) >= 0) {
            highlight(key, name, color, textView);
            return;
        }
        int start = indexOfIgnoreCase(jianPin, key);
        if (start >= 0 && jianPin.length() == name.length()) {
            textView.setText(span(name, start, start + key.length(), color));
            return;
        }
        List<String> syllables = splitSyllables(pinyinDesc);
        if (syllables.size() == name.length()) {
            String full = NSStringUtils.isNotEmpty(quanPin) ? quanPin : join(syllables);
            int matchStart = indexOfIgnoreCase(full, key);
            if (matchStart >= 0) {
                int matchEnd = matchStart + key.length();
                int pos = 0;
                int first = -1;
                int last = -1;
                for (int i = 0; i < syllables.size(); i++) {
                    int end = pos + syllables.get(i).length();
                    if (end > matchStart && pos < matchEnd) {
                        if (first < 0) {
                            first = i;
                        }
                        last = i;
                    }
                    pos = end;
                }
                if (first >= 0) {
                    textView.setText(span(name, first, last + 1, color));
                    return;
                }
            }
        }
        textView.setText(name);
    }

    private static SpannableString span(String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, Math.min(end, text.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static int indexOfIgnoreCase(String text, String key) {
        if (text == null || NSStringUtils.isEmpty(key)) {
            return -1;
        }
        return text.toLowerCase(Locale.getDefault()).indexOf(key.toLowerCase(Locale.getDefault()));
    }

    private static List<String> splitSyllables(String pinyinDesc) {
        List<String> list = new ArrayList<String>();
        if (pinyinDesc != null) {
            for (String part : pinyinDesc.split("[^A-Za-z]+")) {
                if (part.length() > 0) {
                    list.add(part);
                }
            }
        }
        return list;
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
