package com.obvivex.appnest.pwd.util;

import com.obvivex.appnest.pwd.view.NSPatternLockView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts patterns to strings and back. A pattern string holds one digit per dot, the dot id
 * (row * dot count + column), in drawing order.
 */
public class NSPatternLockUtils {

    public static String patternToString(NSPatternLockView view, List<NSPatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (NSPatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }

    public static List<NSPatternLockView.Dot> stringToPattern(NSPatternLockView view, String string) {
        List<NSPatternLockView.Dot> result = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            int id = Character.getNumericValue(string.charAt(i));
            result.add(NSPatternLockView.Dot.of(id / view.getDotCount(), id % view.getDotCount()));
        }
        return result;
    }

    /**
     * The stored form of a pattern: SHA-1 of its string, in hex.
     */
    public static String patternToSha1(NSPatternLockView view, List<NSPatternLockView.Dot> pattern) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(patternToString(view, pattern).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
