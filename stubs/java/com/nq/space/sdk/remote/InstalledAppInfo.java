// Stand-in for the sandbox engine's record of an app installed in the sandbox (stubs/, see README)
package com.nq.space.sdk.remote;

public class InstalledAppInfo {
    public String packageName;
    public String apkPath;
    public String libPath;
    public int appId;
    public boolean dependSystem;
    public int versionCode;
    public String versionName;

    @Override
    public String toString() {
        return "InstalledAppInfo{" + packageName + ", " + apkPath + ", " + versionName + "}";
    }
}
