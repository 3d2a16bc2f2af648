package com.obvivex.appnest.base.bean;

import java.io.Serializable;

/**
 * Base of every window bundle; NSRouter carries it under "windowbundlekey".
 * param is a free string argument, flag a free boolean switch, both read by the target page.
 */
public class NSBaseBundleInfo implements Serializable {
    public String param;
    public boolean flag;
}
