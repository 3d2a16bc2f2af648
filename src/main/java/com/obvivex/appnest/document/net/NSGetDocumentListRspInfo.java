package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the document list reply (fastjson): the folders and documents of the folder, the path of
 * the folder (names and ids joined by ":") and uploadflag (1 = the user may upload here). The other
 * fields are set by the client, as this is also the window bundle of the document pages.
 * currentMoveFile holds the files to move or save (NSFile or NSDocument items), so it is a raw list.
 */
public class NSGetDocumentListRspInfo extends NSBaseBundleInfo {
    public ArrayList<NSFolder> folderlist = new ArrayList<>();
    public List<NSDocument> documentlist = new ArrayList<>();
    public String fullfoldername;
    public String fullfolderid;
    public int uploadflag;

    public NSFolder currentFolder;
    public int operatortype;
    public boolean isSelectDoc;
    public boolean selectFromJs;
    public boolean isPublishFile;
    public boolean isSaveToCloudFile;
    public boolean isPersonal;
    public boolean isPublicFile;
    public ArrayList currentMoveFile;
    public ArrayList<NSDocument> currentUploadFile;
}
