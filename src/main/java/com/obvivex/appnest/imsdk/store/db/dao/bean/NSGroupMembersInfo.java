package com.obvivex.appnest.imsdk.store.db.dao.bean;

import com.obvivex.appnest.base.util.NSPinYinUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.io.Serializable;

/**
 * A member of a group. extend3 "1" marks a member whose account is empty (deleted); extend12 1
 * marks an admin of the group. The short name (pinyin initials), full pinyin and the pinyin
 * description (syllables separated by spaces) are worked out from the user name for searching.
 */
public class NSGroupMembersInfo implements Serializable {
    private long own_groupid;
    private long memberid;
    private String username;
    private String extend3;
    private int extend12;
    private String keyWord;

    public long getOwn_groupid() {
        return own_groupid;
    }

    public void setOwn_groupid(long own_groupid) {
        this.own_groupid = own_groupid;
    }

    public long getMemberid() {
        return memberid;
    }

    public void setMemberid(long memberid) {
        this.memberid = memberid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public int getExtend12() {
        return extend12;
    }

    public void setExtend12(int extend12) {
        this.extend12 = extend12;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Pinyin initials of the user name, e.g. "zs" for 张三.
     */
    public String getShortName() {
        return NSPinYinUtil.getPinYinHeadChar(username);
    }

    /**
     * Full pinyin of the user name, e.g. "zhangsan".
     */
    public String getQuanPin() {
        return getPinyinDesc().replace(" ", "");
    }

    /**
     * Pinyin of the user name, one syllable per character separated by spaces, e.g. "zhang san";
     * characters that are not Chinese are kept as they are.
     */
    public String getPinyinDesc() {
        if (username == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < username.length(); i++) {
            char c = username.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                pinyins = null;
            }
            if (pinyins != null && pinyins.length > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
