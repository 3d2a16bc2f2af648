/*
 * Serializable holder of an int type and an untyped result object, plus a barcode string, all set
 * and read through plain accessors.
 */
package com.obvivex.appnest.base.event.message;

import java.io.Serializable;

public class NSGroupQRCodeAddMemberEvent implements Serializable {

    private int type;
    /**
     * Serializing this event succeeds only if the object stored here is itself serializable.
     */
    private Object resObj;
    private String barcodeStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getResObj() {
        return resObj;
    }

    public void setResObj(Object resObj) {
        this.resObj = resObj;
    }

    public String getBarcodeStr() {
        return barcodeStr;
    }

    public void setBarcodeStr(String barcodeStr) {
        this.barcodeStr = barcodeStr;
    }
}
