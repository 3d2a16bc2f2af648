package com.obvivex.appnest.document.net;

import java.util.List;

/**
 * Body of a document operation: type 1 public or 2 personal files; operatortype (1 move,
 * 3 new folder, 4 rename, 5 save into the folder); the documents and folders concerned, the new
 * name and the target folder.
 */
public class NSDocumentOperatorReqInfo {
    public int type;
    public int operatortype;
    public List<String> documentids;
    public List<String> folderids;
    public String newname;
    public String destfolderid;
}
