package com.obvivex.appnest.imsdk.keywordfilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a text file's byte-order mark, if any: the mark is skipped and names the encoding;
 * without one the given default encoding is used.
 */
public class NSUnicodeInputStream extends InputStream {

    private static final int BOM_SIZE = 4;

    private final PushbackInputStream internalIn;
    private final String defaultEnc;
    private String encoding;
    private boolean isInited = false;

    public NSUnicodeInputStream(InputStream in, String defaultEnc) {
        internalIn = new PushbackInputStream(in, BOM_SIZE);
        this.defaultEnc = defaultEnc;
    }

    public String getEncoding() {
        if (!isInited) {
            try {
                init();
            } catch (IOException e) {
                encoding = defaultEnc;
            }
        }
        return encoding;
    }

    private void init() throws IOException {
        if (isInited) {
            return;
        }
        byte[] bom = new byte[BOM_SIZE];
        int n = internalIn.read(bom, 0, bom.length);
        int unread;
        if (n >= 4 && bom[0] == 0x00 && bom[1] == 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF) {
            encoding = "UTF-32BE";
            unread = n - 4;
        } else if (n >= 4 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == 0x00 && bom[3] == 0x00) {
            encoding = "UTF-32LE";
            unread = n - 4;
        } else if (n >= 3 && bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
            encoding = "UTF-8";
            unread = n - 3;
        } else if (n >= 2 && bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
            encoding = "UTF-16BE";
            unread = n - 2;
        } else if (n >= 2 && bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
            encoding = "UTF-16LE";
            unread = n - 2;
        } else {
            encoding = defaultEnc;
            unread = n;
        }
        if (unread > 0) {
            internalIn.unread(bom, n - unread, unread);
        }
        isInited = true;
    }

    @Override
    public int read() throws IOException {
        init();
        return internalIn.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        init();
        return internalIn.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        isInited = true;
        internalIn.close();
    }
}
