package com.obvivex.appnest.base.model;

import android.content.Context;

import com.obvivex.appnest.base.util.NSUtils;

import java.io.File;

/**
 * 用户文件访问
 * Description : per-user directories under the app root: <root>/<ecid>/<loginid>/...
 * Set by initFileAccess after login, cleared by release.
 */
public class NSUserFileAccessor {
    public static String USER_ROOT_DIR = "";
    public static String APP_PATH = "";
    public static String DOCUMENT_PATH = "";
    public static String FAVOURITES_PATH = "";
    public static String FILE_PATH = "";
    public static String IMAGE_PATH = "";
    public static String IMFILE_PATH = "";
    public static String PREVIEW_PATH = "";
    public static String USERTMP = "";

    private static String VIDEO_PATH = "";
    private static String CAMERA_PATH = "";
    private static String DB_PATH = "";
    private static String SENSITIVEWORDS_PATH = "";

    /**
     * 初始化当前用户的文件目录
     */
    public static void initFileAccess(Context context, String loginId, String ecid) {
        USER_ROOT_DIR = NSGlobal.getInstance().getRootPath() + ecid + "/" + loginId + "/";
        APP_PATH = makeDir("app");
        DOCUMENT_PATH = makeDir("document");
        FAVOURITES_PATH = makeDir("favourites");
        FILE_PATH = makeDir("file");
        IMAGE_PATH = makeDir("image");
        IMFILE_PATH = makeDir("imfile");
        PREVIEW_PATH = makeDir("preview");
        VIDEO_PATH = makeDir("video");
        CAMERA_PATH = makeDir("camera");
        DB_PATH = makeDir("db");
        SENSITIVEWORDS_PATH = makeDir("sensitivewords");
        String tmp = makeDir("tmp");
        USERTMP = tmp.substring(0, tmp.length() - 1);
    }

    private static String makeDir(String name) {
        String dir = USER_ROOT_DIR + name + "/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 释放用户目录(注销、切换用户)
     */
    public static void release() {
        USER_ROOT_DIR = "";
        APP_PATH = "";
        DOCUMENT_PATH = "";
        FAVOURITES_PATH = "";
        FILE_PATH = "";
        IMAGE_PATH = "";
        IMFILE_PATH = "";
        PREVIEW_PATH = "";
        USERTMP = "";
        VIDEO_PATH = "";
        CAMERA_PATH = "";
        DB_PATH = "";
        SENSITIVEWORDS_PATH = "";
    }

    /**
     * 当前用户的数据目录, null when no user is set
     */
    public static File getUserDataPath() {
        if (USER_ROOT_DIR.length() == 0) {
            return null;
        }
        return new File(USER_ROOT_DIR);
    }

    public static File getDbFilePath() {
        return new File(DB_PATH);
    }

    public static File getImagePath() {
        return new File(IMAGE_PATH);
    }

    public static File getVideoPath() {
        return new File(VIDEO_PATH);
    }

    public static File getCameraPath() {
        return new File(CAMERA_PATH);
    }

    public static File getSenitivewordsPath() {
        return new File(SENSITIVEWORDS_PATH);
    }

    /**
     * 临时目录: the user's tmp directory, or the app's sys tmp directory before login
     */
    public static String getSysTmpPath() {
        if (USERTMP.length() > 0) {
            return USERTMP;
        }
        return NSUtils.getSysDirectory("tmp");
    }
}
