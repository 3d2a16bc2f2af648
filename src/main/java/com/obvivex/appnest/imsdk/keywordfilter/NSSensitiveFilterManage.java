/*
 * Owns one shared sensitive-word filter, built from a word file named in the login policies, and
 * applies it to strings. getInstance hands out a single lazily created manager. loadSensitive,
 * reached through init or lazily on the first filterSensitiver call, reads the file line by line
 * into a fresh NSSensitiveFilter and sets needFilter once any word is read. filterSensitiver masks
 * text with '*' and reports the matched words back through the caller's list.
 */
package com.obvivex.appnest.imsdk.keywordfilter;

import android.content.Context;

import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NSSensitiveFilterManage {

    /**
     * Only ever set to true, by loadSensitive; a later reload does not reset it.
     */
    private boolean needFilter = false;
    private static NSSensitiveFilterManage instance;
    private NSSensitiveFilter mSensitiveFilter;
    private Context mContext;
    public static final char replace = '*';

    public boolean needFilter() {
        return this.needFilter;
    }

    private NSSensitiveFilterManage(Context context) {
        mContext = context;
    }

    /**
     * The context passed on the first call is kept; later calls get that instance, and their
     * context is ignored.
     */
    public static NSSensitiveFilterManage getInstance(Context context) {

        if (instance == null) {
            instance = new NSSensitiveFilterManage(context);
        }
        return instance;
    }

    public void init() {
        loadSensitive();
    }

    public NSSensitiveFilter loadSensitive() {
        try {
            // Assigned before any early return, so after the first call mSensitiveFilter is never
            // null again, even when no login info, policy or file is available and the filter
            // stays empty.
            mSensitiveFilter = new NSSensitiveFilter();
            NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
            if (loginRspInfo == null || loginRspInfo.getPolicies() == null) {
                return null;
            }
            if (NSStringUtils.isEmpty(loginRspInfo.getPolicies().getSensitivewords())) {
                return null;
            }
            String sensitivewords = loginRspInfo.getPolicies().getSensitivewords();

            // The file is opened with the context held by NSIMGlobal, not the one stored in this
            // manager.
            InputStream in = NSFileUtils.getFileInputStream(NSUserFileAccessor.getSenitivewordsPath().getAbsolutePath() + "/" + sensitivewords, NSIMGlobal.getInstance().getContext());
            if (in != null) {
                BufferedReader br = null;
                try {

                    String encoding = "UTF-8";
                    NSUnicodeInputStream uReader = new NSUnicodeInputStream(in, encoding);
                    br = new BufferedReader(new InputStreamReader(uReader, uReader.getEncoding()));

                    String oneWord;
                    while ((oneWord = br.readLine()) != null) {
                        String key = oneWord.trim().replace("\r\n", "").replace("\n", "");
                        // Lines that are blank after trimming are skipped and do not turn
                        // needFilter on.
                        if (NSStringUtils.areNotEmpty(key)) {
                            needFilter = true;
                            mSensitiveFilter.put(key);
                        }
                    }
                    br.close();
                } finally {
                    if (br != null) {
                        br.close();
                    }
                }

            }
            return mSensitiveFilter;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 敏感词过滤
     *
     * @param s 过滤词
     * @return 过滤后词
     */
    public String filterSensitiver(String s, List<String> filterList) {
        if (mSensitiveFilter == null) {
            loadSensitive();
        }
        if (needFilter()) {
            List<String> cloneFilter = new ArrayList<String>();
            String result = mSensitiveFilter.filter(s, replace, filterList, cloneFilter);
            // filter has already sorted filterList by length; clearing it and copying in
            // cloneFilter leaves only this call's matches and drops any entries the list held
            // beforehand.
            if (filterList != null && filterList.size() > 0) {
                filterList.clear();
                filterList.addAll(cloneFilter);
            }
            return result;
        }
        // When no word was ever loaded, the text comes back unchanged and filterList is left
        // untouched.
        return s;
    }

    /**
     * Builds repl repeated length times, e.g. ('*', 3) gives "***". A length of 0 or less still
     * yields one character, because the result starts with one copy.
     */
    public static String getReplaceChars(char repl, int length) {
        String ch = String.valueOf(repl);
        String result = ch;
        for (int i = 1; i < length; i++) {
            result += repl;
        }
        return result;
    }
}
