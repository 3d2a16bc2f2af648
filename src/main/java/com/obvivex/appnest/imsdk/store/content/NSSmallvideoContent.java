package com.obvivex.appnest.imsdk.store.content;

/**
 * Body of a short video message, kept with the upload of its file.
 */
public class NSSmallvideoContent {
}
