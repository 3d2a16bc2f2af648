package com.obvivex.appnest.base.bean;

import java.io.Serializable;

/**
 * Start parameters of an H5 app (from the app check response or the app's config.xml):
 * entry html name, engine type (1 = mixed engine), JS-SDK flag and the title bar switches
 * (1 = hidden). Travels inside NSWebviewBundle.
 */
public class NSAppParam implements Serializable {
    public String htmlname;
    public int enginetype;
    public int jssdkflag;
    public int hiddentitlebutton;
    public int hiddenbackbutton;
    public int hiddenclosebutton;
    public int hiddenstatusbutton;
}
