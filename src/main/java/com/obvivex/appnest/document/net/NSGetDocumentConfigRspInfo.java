package com.obvivex.appnest.document.net;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.document.bean.NSDocUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the folder permission reply (fastjson): upload and download for all (1 yes, 0 no) and
 * the operators. folderid and isDelete are set by the client, as this is also the window bundle of
 * the folder setting pages.
 */
public class NSGetDocumentConfigRspInfo extends NSBaseBundleInfo {
    public int isallupload;
    public int isalldownload;
    public List<NSDocUser> docusers = new ArrayList<>();

    public String folderid;
    public boolean isDelete;
}
