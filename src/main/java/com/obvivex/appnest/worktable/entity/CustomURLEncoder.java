package com.obvivex.appnest.worktable.entity;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * URL 编码（同 JavaScript 的 encodeURI）：用于编码整段地址或整段查询串，
 * 保留地址的结构字符（/ ? : @ & = + $ , ; #）和不需编码的字符，其余字符（中文、空格等）
 * 按指定字符集转成 %XX。空格编码为 %20 而不是 URLEncoder 的 "+"。
 * 例：encode("name=张三&id=1 2", "UTF-8") 得到 "name=%E5%BC%A0%E4%B8%89&id=1%202"。
 */
public class CustomURLEncoder {

    private static final BitSet dontNeedEncoding = new BitSet(128);

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    static {
        for (int c = 'a'; c <= 'z'; c++) {
            dontNeedEncoding.set(c);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            dontNeedEncoding.set(c);
        }
        for (int c = '0'; c <= '9'; c++) {
            dontNeedEncoding.set(c);
        }
        String keep = ";,/?:@&=+$-_.!~*'()#";
        for (int i = 0; i < keep.length(); i++) {
            dontNeedEncoding.set(keep.charAt(i));
        }
    }

    public static String encode(String s, String enc) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder(s.length() + 16);
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c < 128 && dontNeedEncoding.get(c)) {
                out.append(c);
                i++;
                continue;
            }
            // 连续的需编码字符一起转码，保证代理对（如 emoji）作为整体编码
            int start = i;
            while (i < s.length() && !(s.charAt(i) < 128 && dontNeedEncoding.get(s.charAt(i)))) {
                i++;
            }
            byte[] bytes = s.substring(start, i).getBytes(enc);
            for (byte b : bytes) {
                out.append('%');
                out.append(HEX[(b >> 4) & 0x0F]);
                out.append(HEX[b & 0x0F]);
            }
        }
        return out.toString();
    }
}
