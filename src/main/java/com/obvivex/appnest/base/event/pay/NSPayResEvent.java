/*
 * Wraps a single payment result string, which is readable both through the public field and
 * through its accessor pair.
 */
package com.obvivex.appnest.base.event.pay;

public class NSPayResEvent {

    public String mPayResult ;

    public NSPayResEvent(String mPayResult) {
        this.mPayResult = mPayResult;
    }


    public String getmPayResult() {
        return mPayResult;
    }

    public void setmPayResult(String mPayResult) {
        this.mPayResult = mPayResult;
    }
}
