package com.obvivex.appnest.document.bean;

import java.util.ArrayList;

/**
 * Posted when documents were picked from the cloud disk for an H5 page.
 */
public class NSSelectCloudDocEvent {
    public ArrayList<NSDocument> nsDocuments = new ArrayList<>();
}
