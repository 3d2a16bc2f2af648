package com.obvivex.appnest.imsdk.store.content;

/**
 * Body of a document message, kept with the upload of its file.
 */
public class NSDocumentContent {
}
