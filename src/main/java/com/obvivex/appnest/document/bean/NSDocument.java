package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSFileUtils;

/**
 * A cloud-disk document (fastjson bean of the document list reply), also used for local files
 * (docLocalPath). type: 1 public, 2 personal, 3 shared. isshare 1 = shared by the user;
 * documentrole 1 = owner, 2 = may edit; preview / downloadflag 1 = allowed. im_file is the
 * Base64 chat-file description when the document comes from a chat.
 */
public class NSDocument extends NSFile {
    public String documentid;
    public String documentname;
    public String fileid;
    public String folderid;
    public int type;
    public long size;
    public long createtime;
    public String documentcreater;
    public int isshare;
    public int documentrole;
    public int preview;
    public int downloadflag;
    public String im_file;
    public String docLocalPath;

    /**
     * "yyyy-MM-dd HH:mm  12.5KB"
     */
    public String getCreateTimeAndSizeString() {
        return NSDateUtil.getTimebyLong(createtime) + "  " + NSFileUtils.formatFileSize(size);
    }
}
