package com.obvivex.appnest.document.net;

import java.util.ArrayList;

/**
 * Body of the folder permission setting: the folder, upload and download for all (1 yes, 0 no)
 * and the user uuids of the operators.
 */
public class NSDocumentConfigReqInfo {
    public String folderid;
    public int allupload;
    public int alldownload;
    public ArrayList<String> operators;
}
