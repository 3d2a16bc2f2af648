package com.obvivex.appnest.base.util;

/**
 * Pinyin initials of Chinese text, worked out from the GB2312 code of each character: the
 * level-1 characters of GB2312 are ordered by pinyin, so the code range tells the initial.
 */
public class NSPinYinUtil {
    // First GB2312 section-position value of each initial, and the end of level 1 (5590).
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * One letter per character, e.g. "张三" gives "zs". Characters that are not level-1 Chinese
     * (letters, digits, rare characters) are kept as they are; null gives "".
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(getHeadChar(str.charAt(i)));
        }
        return sb.toString();
    }

    private static char getHeadChar(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (Exception e) {
            return c;
        }
        if (bytes.length != 2) {
            return c;
        }
        int value = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (value >= SEC_POS_VALUES[i] && value < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return c;
    }
}
