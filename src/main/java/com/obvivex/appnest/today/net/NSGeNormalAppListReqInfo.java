/*
 * Holds paging values, with defaults of index 0 and a page size of 16.
 */
package com.obvivex.appnest.today.net;

public class NSGeNormalAppListReqInfo {
    public int index = 0;
    public int size = 16;
}
