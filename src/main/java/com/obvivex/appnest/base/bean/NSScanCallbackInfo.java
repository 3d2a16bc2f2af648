/*
 * Holds a scanned code's text and type, and whether JavaScript requested the scan.
 */
package com.obvivex.appnest.base.bean;

public class NSScanCallbackInfo extends NSBaseBundleInfo {
    public String barcodeStr;
    public String codeType;
    public boolean fromJs = false;
}
