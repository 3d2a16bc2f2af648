/*
 * Collects app-wide constants (relative directory and file names, SharedPreferences keys,
 * share-type tags) and builds server addresses from an ip and a port. Each builder that uses
 * stored settings fetches them from the NSGlobal singleton through getOaSetInfo, which may load
 * them from disk on first use. Such a builder returns an empty string when no settings exist. The
 * id-based builders also return empty for an id rejected by NSStringUtils.areNotEmpty, except the
 * account-id one. The two custom builders take ip and port as arguments instead, and
 * getFilePreviewUrl only joins a prefix with an id.
 */
package com.obvivex.appnest.base.model;

import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

public class NSConstants {
    /**
     * Values for the private MODE field, which starts at MODE_DEV.
     */
    public static final int MODE_DEV = 0;
    public static final int MODE_PRD = 1;

    public static final String SYSTEM_DIRECTORY_ROOT = "";//根目录
    public static final String SYSTEM_DIRECTORY_SYS = "sys";//系统配置文件目录
    public static final String SYSTEM_DIRECTORY_RES = "res";//系统资源文件目录(登陆界面图片等资源)
    public static final String SYSTEM_DIRECTORY_TMP = "tmp";//系统临时文件目录
    public static final String SYSTEM_DIRECTORY_IMG = "img";//系统图片资源目录(生成缩略图,拍照后生成的图片)
    public static final String SYSTEM_DIRECTORY_DOC = "doc";//文件下载存放目录
    public static final String SYSTEM_DIRECTORY_DATA = "data";//全局配置文件目录(认证信息)
    /**
     * Compile-time concatenation gives the nested relative path "data/tmp", so this directory sits
     * inside the data directory.
     */
    public static final String SYSTEM_DIRECTORY_DATA_TMP = SYSTEM_DIRECTORY_DATA
            + "/tmp";//认证密钥文件存放目录 DownloadKeysDir
    public static final String SYSTEM_DIRECTORY_NEWPUSH = "newpushfile";//新版推送消息文件目录
    public static final String SYSTEM_DIRECTORY_MODULES = "modules";//模块配置文件目录
    public static final String SYSTEM_DIRECTORY_APPS = "apps";//预置移动应用目录
    public static final String SYSTEM_DIRECTORY_NATIVE_APPS = "nativeapps";//原生应用目录
    public static final String SYSTEM_DIRECTORY_HTML = "html";//静态页面资源目录
    public static final String SYSTEM_DIRECTORY_WRAPPER = "wrapper";//替换包目录
    public static final String SYSTEM_DIRECTORY_DATABASE = "db";//数据库文件目录
    public static final String SYSTEM_DIRECTORY_DOWNLOAD = "download";//下载文件目录
    public static final String SYSTEM_DIRECTORY_CAMERAUDO = "cameraudio";//拍照，录音临时文件目录
    public static final String SYSTEM_DIRECTORY_ADIMAGE = "adimage";//广告图片文件目录
    public static final String SYSTEM_DIRECTORY_LOADING_IMG = "loading_img_files";//加载图片目录
    public static final String SYSTEM_DIRECTORY_CIRCLE = "circle";//朋友圈图片目录
    public static final String SYSTEM_DIRECTORY_IM = "im_files";//IM消息文件目录
    /**
     * File names kept inside the directories above; NSGlobal reads and writes SYSTEM_FILE_SETTING
     * inside SYSTEM_DIRECTORY_SYS.
     */
    public static final String SYSTEM_FILE_SETTING = "setting.json";
    public static final String SYSTEM_MODULE_SETTING = "modulesetting.json";
    public static final String SYSTEM_FILE_SYSTEMAPP_DB = "systemapp.db";
    public static final String USER_FILE_USER_DB = "userapp.db";
    public static final String SYSTEM_FILE_SSO = "setting.sso";//sso图片文件
    public static final String USER_TODAY_TILE_INFO = "tileInfo.json";
    public static final String SYSTEM_FILE_LOGINRSPINFO = "loginrsp.json";
    //用户选择，网格  分享 内容， 分享到到微信，人脉圈
    public static final String WEIXIN_SHARE_NEWS = "weixin_share_news";//微信分享链接
    public static final String WEIXIN_SHARE_IMAGE = "weixin_share_image";//微信分享图片
    public static final String WEIXIN_SHARE_TEXT = "weixin_share_text";//微信分享文本
    public static final String QQ_SHARE_NEWS = "qq_share_news";//qq分享链接
    public static final String QQ_SHARE_IMAGE = "qq_share_image";//QQ分享图片
    public static final String WEIBO_SHARE_NEWS = "weibo_share_news";//微博分享链接
    public static final String WEIBO_SHARE_IMAGE = "weibo_share_image";//微博分享图片
    public static final String WEIBO_SHARE_TEXT = "weibo_share_text";//微博分享文本
    public static final String SHARE_FROM_APPNEST = "share_from_appnest";//外部软件分享进来的文本图片

    /**
     * Non-final, so other code can reassign them; the static block below gives their starting
     * names.
     */
    public static String DOWNLOADCACHEDIR;//下载缓存总目录
    public static String DOWNLOADCACHEDIR_APP;//app下载缓存目录
    public static String DOWNLOADCACHEDIR_APP_EXMOBI;//电子刊物下载缓存目录
    public static String DOWNLOADCACHEDIR_PUSH;//push下载缓存目录

    public static final String SHAREDPREFERENCES_FILE_LOADING_IMAGE = "loading_image";//欢迎界面图片SharedPreferences文件名
    public static final String SHAREDPREFERENCES_FILE_AD_IMAGE = "ad_image";//登录界面广告板图片SharedPreferences文件名
    public static final String SHAREDPREFERENCES_KEY_USERNAME = "Appnest_username";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_PASSWORD = "Appnest_password";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_LOGINID = "Appnest_Loginid";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_SESSIONID = "Appnest_Sessionid";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_SESSIONID_TIMESTAMP = "Appnest_Sessionid_Timestamp";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_SKEY = "Appnest_skey";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_IMACCOUNT = "Appnest_imaccount";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_HANDSETID = "Appnest_handsetid";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_GDCA_MODIFYPWDRES = "Appnest_GDCA_ModifyPwdRes";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_GDCA_MODIFYPWDRES_NEWPWD = "Appnest_GDCA_newpwd";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_GXCA_CREDENTIAL = "Appnest_GXCA_Credential";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_KEY_GXCA_PWD = "Appnest_GXCA_Pwd";//SharedPreferences Key
    public static final String SHAREDPREFERENCES_WESTAPORT_EMPID = "employeeId"; //员工ID
    /**
     * NSGlobal.saveSettingInfo writes the settings' ecid under this key each time it saves.
     */
    public static final String SAVEPREFERENCE_ECID_KEY = "Appnest_ecid";// sharedPreference key

    /**
     * Prefix that getFilePreviewUrl puts in front of a file id; public and non-final, so a value
     * assigned elsewhere is used by later calls.
     */
    public static String FILE_PREVIEW_URL = "";
    public static String dbcipher = "YOUR_DB_CIPHER";

    public static final String STRING_YES = "1";
    public static final String STRING_NO = "0";

    public static String GETPHOTO_ACCOUNTID_URL = "/cas/photodownload?accountid=";
    public static String GETPHOTO_LOGINID_URL = "/cas/photodownload?loginid=";
    public static String GETPHOTO_PHOTOID_URL = "/cas/photodownload?photoid=";
    public static String GETPHOTO_FILEID_URL = "/cas/downloadfile?fileid=";
    public static String GETAPPICO_URL = "/cas/downloadlogo?ecid=";
    /**
     * Private and read only by the static block.
     */
    private static int MODE = MODE_DEV;

    static {
        setMode(MODE);
        DOWNLOADCACHEDIR = "downloadcache";
        DOWNLOADCACHEDIR_APP = "app";
        DOWNLOADCACHEDIR_APP_EXMOBI = "appE";
        DOWNLOADCACHEDIR_PUSH = "push";
    }

    public static void setMode(int mode) {

    }

    /**
     * Calls getOaSetInfo twice: the first call may load settings from disk through NSGlobal, and
     * the second returns the object already held. Returns an empty string when no settings could
     * be loaded.
     */
    public static String getBaseIp() {
        if (NSGlobal.getInstance().getOaSetInfo() != null) {
            return NSGlobal.getInstance().getOaSetInfo().getIp();
        } else {
            return "";
        }
    }

    /**
     * The numeric port is turned into text, e.g. 8443 becomes "8443"; without settings the result
     * is empty.
     */
    public static String getBasePort() {
        if (NSGlobal.getInstance().getOaSetInfo() != null) {
            return String.valueOf(NSGlobal.getInstance().getOaSetInfo().getPort());
        } else {
            return "";
        }
    }

    public static String getBaseUrl() {
        String baseUrl = "";
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (oaSetInfo != null) {
            baseUrl = "https://" + oaSetInfo.getIp() + ":" + oaSetInfo.getPort();
        }
        return baseUrl;
    }

    public static String getCustomBaseUrl(String ip, int port) {
        String baseUrl = "";
        baseUrl = "https://" + ip + ":" + port;
        return baseUrl;
    }

    public static String getNormalBaseUrl() {
        String baseUrl = "";
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (oaSetInfo != null) {
            baseUrl = "https://" + oaSetInfo.getIp() + ":" + oaSetInfo.getPort();
        }
        return baseUrl;
    }

    public static String getCustomBaseHostUrl(String ip, int port) {
        String baseUrl = "";
        baseUrl = ip + ":" + port;
        return baseUrl;
    }

    /**
     * Scheme-less ip:port taken from the stored settings; empty when none are loaded.
     */
    public static String getBaseHostUrl() {
        String baseUrl = "";
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (oaSetInfo != null) {
            baseUrl = oaSetInfo.getIp() + ":" + oaSetInfo.getPort();
        }
        return baseUrl;
    }

    public static String getPhotoUrlByAccountId(String aid) {
        String url = "";
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        if (oaSetInfo != null) {
            url = "https://" + oaSetInfo.getIp()
                    + ":" + oaSetInfo.getPort()
                    + GETPHOTO_ACCOUNTID_URL
                    + aid;
        }
        return url;
    }

    /**
     * Returns empty both when loginId fails NSStringUtils.areNotEmpty and when no settings exist.
     * The id check runs first, so a rejected id never triggers a settings load.
     */
    public static String getPhotoUrlByLoginId(String loginId) {
        String url = "";
        if (NSStringUtils.areNotEmpty(loginId)) {
            NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            if (oaSetInfo != null) {
                url = "https://" + oaSetInfo.getIp()
                        + ":" + oaSetInfo.getPort()
                        + GETPHOTO_LOGINID_URL
                        + loginId;
            }
        }
        return url;
    }

    /**
     * Same checks as getPhotoUrlByLoginId, appending photoId after GETPHOTO_PHOTOID_URL.
     */
    public static String getPhotoUrlByPhotoId(String photoId) {
        String url = "";
        if (NSStringUtils.areNotEmpty(photoId)) {
            NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            if (oaSetInfo != null) {
                url = "https://" + oaSetInfo.getIp()
                        + ":" + oaSetInfo.getPort()
                        + GETPHOTO_PHOTOID_URL
                        + photoId;
            }
        }
        return url;
    }

    /**
     * Builds a /cas/downloadfile?fileid= address rather than a photodownload one, after the same
     * id and settings checks.
     */
    public static String getPhotoUrlByFileId(String fileId) {
        String url = "";
        if (NSStringUtils.areNotEmpty(fileId)) {
            NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            if (oaSetInfo != null) {
                url = "https://" + oaSetInfo.getIp()
                        + ":" + oaSetInfo.getPort()
                        + GETPHOTO_FILEID_URL
                        + fileId;
            }
        }
        return url;
    }

    /**
     * 根据appid和apptype获取应用ICOUrl
     *
     * @param appid   应用id
     * @param apptype 应用类型
     * @return 图标地址，无配置时为空串
     */
    public static String getAppIcoPhotoUrlByAppId(String appid, int apptype) {
        String url = "";
        if (NSStringUtils.areNotEmpty(appid)) {
            NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            if (oaSetInfo != null) {
                url = "https://" + oaSetInfo.getIp()
                        + ":" + oaSetInfo.getPort()
                        + GETAPPICO_URL
                        + oaSetInfo.getEcid() + "&appid=" + appid + "&apptype=" + apptype;
            }
        }
        return url;
    }

    /**
     * Plain concatenation of FILE_PREVIEW_URL and fileId, with no settings lookup or id check. The
     * prefix is whatever value the field holds at call time.
     */
    public static String getFilePreviewUrl(String fileId) {
        StringBuilder previewUrl = new StringBuilder();
        previewUrl.append(FILE_PREVIEW_URL);
        previewUrl.append(fileId);
        return previewUrl.toString();
    }

}
