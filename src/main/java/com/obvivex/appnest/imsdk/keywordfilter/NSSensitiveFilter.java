/*
 * Keeps a list of words and masks them in text: filter searches for each word as a
 * case-insensitive literal, records every hit into two caller-supplied lists, then overwrites the
 * hits, longest word first, with runs of the replacement character of the same length.
 */
package com.obvivex.appnest.imsdk.keywordfilter;

import com.obvivex.appnest.base.util.NSStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用正则匹配实现敏感字过滤.<br/>
 */
public class NSSensitiveFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    static final int DEFAULT_INITIAL_CAPACITY = 500;

    protected NSSensitiveNode[] nodes = new NSSensitiveNode[DEFAULT_INITIAL_CAPACITY];

    public NSSensitiveFilter() {
    }

    public NSSensitiveFilter(String sensitiveWords) {

    }

    List<String> wordList = new ArrayList<String>();

    /**
     * 将词添加至filter的敏感词列表中
     * @param word 待添加词
     * @return 是否添加成功
     */
    public boolean put(String word) {
        // Duplicates are kept, so a word put twice is searched twice and recorded once per
        // occurrence on each pass; the result is always true.
        wordList.add(word);
        return true;
    }

    /**
     * Orders strings by ascending length; equal lengths compare as 0, so the stable
     * Collections.sort keeps their insertion order.
     */
    public static class SortByLengthComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            if (o1.length() > o2.length()) {
                return 1;
            } else if (o1.length() == o2.length()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * 对词句进行过滤
     *
     * @param content 待过滤词句
     * @param replace 替换字符
     * @return 过滤后词句
     */
    public String filter(String content, char replace, List<String> filterList, List<String> filterListCopy) {
        if (NSStringUtils.areNotEmpty(content)) {
            for(String word : wordList) {
                // Pattern.quote makes the word match literally even if it holds regex
                // metacharacters, and (?i) makes the match ignore case.
                String wordReg = "(?i)" + Pattern.quote(word);
                StringBuffer sb = new StringBuffer();
                Pattern pattern = Pattern.compile(wordReg);
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    // Added once per occurrence, so a word found three times appears three times
                    // in each list.
                    filterList.add(word);
                    filterListCopy.add(word);
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
                }
            }
        }
        // filterList must not be null: its size is read even when content was empty and no search
        // ran.
        if (filterList.size() > 0) {
            Collections.sort(filterList, new SortByLengthComparator());
            Collections.sort(filterListCopy, new SortByLengthComparator());

            // Walking the sorted list from the end replaces longer words first. With words "ab"
            // and "abc" and content "xABCx", doing "abc" first gives "x***x", whereas doing "ab"
            // first would give "x**Cx" and "abc" would no longer match.
            for (int i = filterList.size() - 1; i >= 0; i--) {
                String word = filterList.get(i);
                String replaceChars = NSSensitiveFilterManage.getReplaceChars(replace, word.length());
                content = content.replaceAll("(?i)" + Pattern.quote(word), replaceChars);
            }
        }

        return content;
    }
}
