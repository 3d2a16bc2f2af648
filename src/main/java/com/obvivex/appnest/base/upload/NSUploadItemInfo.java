package com.obvivex.appnest.base.upload;

import java.io.File;
import java.util.UUID;

/**
 * The file of an upload task and how far it got. The file is sent in blocks of BLOCK_SIZE bytes
 * under fileid, an id made here that names the file on the server once the upload is complete.
 * type and param are set by the caller (type 0 feedback files, 1 and 2 document files; param e.g.
 * the folder or feedback the file belongs to).
 */
public class NSUploadItemInfo {

    public static final int BLOCK_SIZE = 1048576;

    public String filePath;
    public String fileName;
    public File file;
    public String fileid;
    public String param;
    public int type;
    /** number of blocks of the file */
    public int blockNum;
    /** number of blocks sent */
    public int uploadBlockNum;
    /** bytes of the current block sent so far */
    public long currentSize;
    /** bytes of the current block request */
    public long totalSize;

    public NSUploadItemInfo(String filePath) {
        this.filePath = filePath;
        file = new File(filePath);
        fileName = file.getName();
        fileid = UUID.randomUUID().toString().replace("-", "");
        blockNum = (int) ((file.length() + BLOCK_SIZE - 1) / BLOCK_SIZE);
    }

    public int getUploadBlockNum() {
        return uploadBlockNum;
    }
}
