package com.obvivex.appnest.document.net;

/**
 * Body of the document publish request: the uploaded file (fileid) or the chat file description
 * (im_file, Base64), the target folder, type 1 public or 2 personal files, and transfer (1 when
 * the file is taken over from a chat).
 */
public class NSDocumentPublishReqInfo {
    public String fileid;
    public String folderid;
    public String im_file;
    public int type;
    public int transfer;
}
