// Stand-in for the sandbox engine's result of a sandbox install (stubs/, see README)
package com.nq.space.sdk.remote;

public class InstallResult {
    public boolean isSuccess;
    public boolean isUpdate;
    public String packageName;
    public String error;

    @Override
    public String toString() {
        return "InstallResult{" + isSuccess + ", " + packageName + ", " + error + "}";
    }
}
