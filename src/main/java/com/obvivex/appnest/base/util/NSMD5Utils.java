package com.obvivex.appnest.base.util;

import java.security.MessageDigest;

public class NSMD5Utils {

    /**
     * 32-character lower-case hex MD5 of the UTF-8 bytes; "" if hashing fails.
     */
    public static String getMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String Bit32(String str) {
        return getMD5(str);
    }

    public static String encode(String str) {
        return getMD5(str);
    }
}
