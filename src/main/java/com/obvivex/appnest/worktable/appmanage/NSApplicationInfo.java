package com.obvivex.appnest.worktable.appmanage;

import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.worktable.R;

/**
 * 应用商店中的一个应用（服务器应用列表的一项，由 fastjson 按字段名填充）。
 * apptype: 1 Android 安装包，3 远程网页应用，4 本地 html5 压缩包应用，5 混合应用；
 * updateflag 为 2 时表示本地已是最新版本；isLocalApp 表示已安装到本地。
 * 也作为应用详情页的窗口参数。
 */
public class NSApplicationInfo extends NSBaseBundleInfo {

    public String appid;

    public String appname;

    /**
     * 应用名称的拼音，搜索时用于高亮拼音匹配
     */
    public String appnamepy;

    public int apptype;

    public String appversion;

    public String appcategoryid;

    public String appcategoryname;

    public String downloadurl;

    /**
     * 图标地址，相对于下载服务器地址
     */
    public String artworkurl;

    /**
     * 安装包大小（字节）
     */
    public long filesize;

    public int updateflag;

    /**
     * 1 表示安装到沙箱
     */
    public int installedtosandbox;

    public boolean isLocalApp;

    /**
     * 转成本地应用，用于写入本地应用表或安装
     */
    public NSApplication toLocalApplication() {
        NSApplication application = new NSApplication();
        application.appid = appid;
        application.appname = appname;
        application.apptype = apptype;
        application.appversion = appversion;
        application.downloadurl = downloadurl;
        application.setExtraLong1(installedtosandbox);
        return application;
    }

    /**
     * 列表中显示的应用类型及安装包大小，如 "Android app  2.31MB"；没有大小时只显示类型
     */
    public CharSequence getTypeAndSize() {
        String type;
        if (apptype == 1) {
            type = NSUtils.getString(R.string.ns_worktable_apptype_android);
        } else if (apptype == 3) {
            type = NSUtils.getString(R.string.ns_worktable_apptype_web);
        } else if (apptype == 4) {
            type = NSUtils.getString(R.string.ns_worktable_apptype_html5);
        } else if (apptype == 5) {
            type = NSUtils.getString(R.string.ns_worktable_apptype_hybrid);
        } else {
            type = NSUtils.getString(R.string.ns_worktable_apptype_other);
        }
        if (filesize > 0) {
            return type + "  " + NSFileUtils.formatFileSize(filesize);
        }
        return type;
    }

    /**
     * 由本地应用生成应用信息，本地应用视为已安装的最新版本（分类信息由调用方补充）
     */
    public static NSApplicationInfo loadFromLocalApp(NSApplication application) {
        NSApplicationInfo info = new NSApplicationInfo();
        info.appid = application.appid;
        info.appname = application.appname;
        info.apptype = application.apptype;
        info.appversion = application.appversion;
        info.downloadurl = application.downloadurl;
        info.installedtosandbox = (int) application.getExtraLong1();
        info.isLocalApp = true;
        info.updateflag = 2;
        return info;
    }
}
