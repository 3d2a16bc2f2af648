package com.obvivex.appnest.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.obvivex.appnest.base.view.bean.NSEmoji;
import com.obvivex.appnest.sdk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji set: text codes such as "[smile]" and their drawables. Builds the pages of the emoji
 * panel (20 emojis and the delete key a page) and turns codes in a text into image spans.
 */
public class NSEmojiConfig {
    private static final int PAGE_SIZE = 20;
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[a-z]+\\]");
    private static NSEmojiConfig sInstance;

    private Context mContext;
    private Map<String, Integer> mEmojiMap = new LinkedHashMap<>();
    private List<List<NSEmoji>> mEmojiLists;

    public static synchronized NSEmojiConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NSEmojiConfig(context.getApplicationContext());
        }
        return sInstance;
    }

    private NSEmojiConfig(Context context) {
        mContext = context;
        mEmojiMap.put("[smile]", R.drawable.ns_emoji_smile);
        mEmojiMap.put("[laugh]", R.drawable.ns_emoji_laugh);
        mEmojiMap.put("[wink]", R.drawable.ns_emoji_wink);
        mEmojiMap.put("[love]", R.drawable.ns_emoji_love);
        mEmojiMap.put("[cool]", R.drawable.ns_emoji_cool);
        mEmojiMap.put("[cry]", R.drawable.ns_emoji_cry);
        mEmojiMap.put("[angry]", R.drawable.ns_emoji_angry);
        mEmojiMap.put("[shy]", R.drawable.ns_emoji_shy);
        mEmojiMap.put("[sleep]", R.drawable.ns_emoji_sleep);
        mEmojiMap.put("[surprise]", R.drawable.ns_emoji_surprise);
        mEmojiMap.put("[good]", R.drawable.ns_emoji_good);
        mEmojiMap.put("[ok]", R.drawable.ns_emoji_ok);
        mEmojiMap.put("[clap]", R.drawable.ns_emoji_clap);
        mEmojiMap.put("[heart]", R.drawable.ns_emoji_heart);
        mEmojiMap.put("[rose]", R.drawable.ns_emoji_rose);
        mEmojiMap.put("[sun]", R.drawable.ns_emoji_sun);
        mEmojiMap.put("[moon]", R.drawable.ns_emoji_moon);
        mEmojiMap.put("[coffee]", R.drawable.ns_emoji_coffee);
        mEmojiMap.put("[cake]", R.drawable.ns_emoji_cake);
        mEmojiMap.put("[gift]", R.drawable.ns_emoji_gift);
    }

    /**
     * The panel pages; each ends with the delete key (drawable mobark_face_del_ico_dafeult, no text).
     */
    public List<List<NSEmoji>> getEmojiLists() {
        if (mEmojiLists == null) {
            mEmojiLists = new ArrayList<>();
            List<NSEmoji> page = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : mEmojiMap.entrySet()) {
                page.add(new NSEmoji(entry.getValue(), entry.getKey()));
                if (page.size() == PAGE_SIZE) {
                    page.add(new NSEmoji(R.drawable.mobark_face_del_ico_dafeult, null));
                    mEmojiLists.add(page);
                    page = new ArrayList<>();
                }
            }
            if (!page.isEmpty()) {
                page.add(new NSEmoji(R.drawable.mobark_face_del_ico_dafeult, null));
                mEmojiLists.add(page);
            }
        }
        return mEmojiLists;
    }

    /**
     * The code of one emoji as a span showing its drawable, for inserting into an edit text.
     */
    public SpannableString addEmoji(int resId, String txt) {
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new ImageSpan(getDrawable(resId, 20)), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The text with every known code from index start on shown as its drawable, sizeDp dp square.
     */
    public SpannableString getEmojiString(String text, int start, int sizeDp) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        while (matcher.find()) {
            if (matcher.start() < start) {
                continue;
            }
            Integer resId = mEmojiMap.get(matcher.group());
            if (resId != null) {
                spannableString.setSpan(new ImageSpan(getDrawable(resId, sizeDp)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    private Drawable getDrawable(int resId, int sizeDp) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, mContext.getResources().getDisplayMetrics());
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
