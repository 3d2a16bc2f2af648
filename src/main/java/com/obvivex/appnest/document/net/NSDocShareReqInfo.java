package com.obvivex.appnest.document.net;

import java.util.List;

/**
 * Body of the document share request: the receivers (user uuids, department ids) and the folders
 * and documents shared.
 */
public class NSDocShareReqInfo {
    public List<String> useruuids;
    public List<String> departmentids;
    public List<String> folderids;
    public List<String> documentids;
}
