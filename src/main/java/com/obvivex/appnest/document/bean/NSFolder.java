package com.obvivex.appnest.document.bean;

/**
 * A cloud-disk folder (fastjson bean of the document list reply); ROOT_FOLDER_ID is the id of the
 * top level. isshare 1 = shared by the user, folderrole 1 = the user manages it.
 */
public class NSFolder extends NSFile {
    public static final String ROOT_FOLDER_ID = "-1";

    public String folderid;
    public String foldername;
    public int isshare;
    public int folderrole;
}
