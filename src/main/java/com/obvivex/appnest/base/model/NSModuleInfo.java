package com.obvivex.appnest.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One module (a main tab or a page inside it) from the server's pageparams. It is saved to
 * sys/modulesetting.json with fastjson and read back by NSGlobalSet.parseModuleJson, and it is
 * handed to routed pages under the key "moduleinfo".
 */
public class NSModuleInfo implements Serializable {
    private String type = "";
    private String alias = "";
    private String name = "";
    private String title = "";
    private String param = "";
    private String scheme = "";
    private String icon = "";
    private String clickicon = "";
    private ArrayList<NSModuleInfo> datas = new ArrayList<NSModuleInfo>();
    private int hiddenbackbutton;
    private int hiddentitlebutton;
    private int hiddenclosebutton;
    private int hiddenstatusbutton;
    private int jssdkflag;
    private int enginetype;
    private boolean showLeftPortrait;
    private boolean fromCaLogin;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClickicon() {
        return clickicon;
    }

    public void setClickicon(String clickicon) {
        this.clickicon = clickicon;
    }

    public ArrayList<NSModuleInfo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<NSModuleInfo> datas) {
        this.datas = datas;
    }

    public int getHiddenbackbutton() {
        return hiddenbackbutton;
    }

    public void setHiddenbackbutton(int hiddenbackbutton) {
        this.hiddenbackbutton = hiddenbackbutton;
    }

    public int getHiddentitlebutton() {
        return hiddentitlebutton;
    }

    public void setHiddentitlebutton(int hiddentitlebutton) {
        this.hiddentitlebutton = hiddentitlebutton;
    }

    public int getHiddenclosebutton() {
        return hiddenclosebutton;
    }

    public void setHiddenclosebutton(int hiddenclosebutton) {
        this.hiddenclosebutton = hiddenclosebutton;
    }

    public int getHiddenstatusbutton() {
        return hiddenstatusbutton;
    }

    public void setHiddenstatusbutton(int hiddenstatusbutton) {
        this.hiddenstatusbutton = hiddenstatusbutton;
    }

    public int getJssdkflag() {
        return jssdkflag;
    }

    public void setJssdkflag(int jssdkflag) {
        this.jssdkflag = jssdkflag;
    }

    public int getEnginetype() {
        return enginetype;
    }

    public void setEnginetype(int enginetype) {
        this.enginetype = enginetype;
    }

    public boolean isShowLeftPortrait() {
        return showLeftPortrait;
    }

    public void setShowLeftPortrait(boolean showLeftPortrait) {
        this.showLeftPortrait = showLeftPortrait;
    }

    public boolean isFromCaLogin() {
        return fromCaLogin;
    }

    public void setFromCaLogin(boolean fromCaLogin) {
        this.fromCaLogin = fromCaLogin;
    }
}
