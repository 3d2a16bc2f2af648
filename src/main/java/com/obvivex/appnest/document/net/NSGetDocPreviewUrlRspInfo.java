package com.obvivex.appnest.document.net;

import java.util.ArrayList;

/**
 * Data of the preview reply (fastjson): the address of each page image, in page order.
 */
public class NSGetDocPreviewUrlRspInfo {
    public ArrayList<String> previewurl;
}
