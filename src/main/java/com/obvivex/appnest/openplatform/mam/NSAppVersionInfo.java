package com.obvivex.appnest.openplatform.mam;

/**
 * Latest version of a partner app as handed to the caller of NSOpenPlatform.checkAppVersion.
 */
public class NSAppVersionInfo {
    public String downloadUrl;
    public String releaseNotes;
    public String latestVersion;
    public String fileSize;
    public int updateFlag;
}
