package com.obvivex.appnest.base.net.getclientqrcodeurl.bean;

/**
 * Data of the client QR code reply (fastjson): the client download address shown as QR code.
 */
public class NSGetClientQRCodeUrlRspInfo {
    private String clientqrcodeurl;

    public String getClientqrcodeurl() {
        return clientqrcodeurl;
    }

    public void setClientqrcodeurl(String clientqrcodeurl) {
        this.clientqrcodeurl = clientqrcodeurl;
    }
}
