package com.obvivex.appnest.worktable.appmanage;

import com.obvivex.appnest.base.appmanager.NSApplication;

import java.io.Serializable;

/**
 * 工作台桌面分类中的一个应用（服务器桌面应用列表的一项，由 fastjson 按字段名填充）。
 * apptype: 0 内置应用，1 Android 安装包，3 远程网页应用，4 本地 html5 应用，5 混合应用；
 * installflag: 0 需自动安装，2 已安装，-2 为分类末尾的“添加”入口；
 * installedtosandbox 为 1 时安装到沙箱；updateflag 为 2 时表示本地已是最新版本。
 * currentSize 为下载中已下载的字节数，toDoNumber 为该应用的待办数，均由客户端填写。
 */
public class NSDeskApp implements Serializable {

    public String appid;

    public String appname;

    public int apptype;

    public String appversion;

    public String appcategoryid;

    public String appcategoryname;

    public int installflag;

    public int installedtosandbox;

    public int updateflag;

    /**
     * 安装包大小（字节）
     */
    public long filesize;

    public long currentSize;

    public int toDoNumber;

    public String downloadurl;

    /**
     * 图标地址，相对于下载服务器地址
     */
    public String artworkurl;

    /**
     * 转成本地应用，用于写入本地应用表或安装；每次返回同一个对象，调用方可先改版本号再安装
     */
    public NSApplication toLocalApplication() {
        if (localApplication == null) {
            localApplication = new NSApplication();
            localApplication.appid = appid;
            localApplication.appname = appname;
            localApplication.apptype = apptype;
            localApplication.appversion = appversion;
            localApplication.downloadurl = downloadurl;
            localApplication.setExtraLong1(installedtosandbox);
        }
        return localApplication;
    }

    private transient NSApplication localApplication;
}
