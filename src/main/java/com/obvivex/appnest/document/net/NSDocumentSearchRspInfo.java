package com.obvivex.appnest.document.net;

import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the document search reply (fastjson): the folders and documents found.
 */
public class NSDocumentSearchRspInfo {
    public ArrayList<NSFolder> folderlist = new ArrayList<>();
    public List<NSDocument> documentlist = new ArrayList<>();
}
