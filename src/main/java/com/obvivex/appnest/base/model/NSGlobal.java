/*
 * Lazily created singleton holding process-wide state: the application Context, server settings
 * (NSOaSetInfo), system parameters, the app root directory and a cached watermark drawable. init
 * must run before anything that reads mContext; it stores the context, creates the root folder,
 * fills NSSysParam, loads settings and reads app keys through NSAppKeyManager. Settings come from
 * the local setting file, or from assets:/setting.json when that file is absent. After an app
 * version change, the asset defaults are merged into the local settings and saved. NSConstants
 * reads settings through getOaSetInfo, which loads them on demand if init has not done so yet.
 */
package com.obvivex.appnest.base.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.base.view.NSWaterMarkDrawable;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;

import java.io.File;
import java.util.ArrayList;

public class NSGlobal {
    /**
     * Suffix that getFileProvider appends to the package name to form the FileProvider authority.
     */
    public static final String FILE_PROVIDER=".appnest.sdk.fileprovider";
    /**
     * Static and set by init; null before init runs.
     */
    private static Context mContext;
    private static NSGlobal mInstance;
    public static NSLoginRspInfo mLoginInfo;
    public static boolean inInit=false;
    public static boolean h5start= false;
    /**
     * Public and possibly null; getNSCalendarAppInfoByAppcode treats null as no entries.
     */
    public ArrayList<NSCalendarAppInfo> calendarappinfos;
    private NSWaterMarkDrawable mWaterMarkDrawable;
    private String mAppRootPath = "";
    /**
     * Starts empty and setAloneAppInfos rejects null, so getAloneAppInfos never returns null.
     */
    private ArrayList<NSAloneAppInfo> aloneAppInfos = new ArrayList<>();    // 云优先集合
    private NSOaSetInfo oaSetInfo;// 认证设置信息
    /**
     * Label the cached watermark drawable was built with; setWaterMarkDrawable compares against it
     * to decide whether to rebuild.
     */
    private String mWaterLabel = "";//上次显示的水印别名

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static NSGlobal getInstance() {
        if (mInstance == null) {
            mInstance = new NSGlobal();
        }
        return mInstance;
    }

    /**
     * Filled by initSysParams during init; null until then.
     */
    private NSSysParam mNSSysParam;

    public void init(Context context) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // a shorter-lived component that was passed in.
        mContext = (context.getApplicationContext() != null) ? context
                .getApplicationContext() : context;
        // Each later step reads mContext, so it must be set first; getRootPath also creates the
        // root folder on disk.
        getRootPath();
        initSysParams();
        loadSettingInfo();
        initAppKeyManager();
    }

    /**
     * Needs init to have run; package a.b yields the authority a.b.appnest.sdk.fileprovider.
     */
    public String getFileProvider(){
        return mContext.getApplicationContext().getPackageName()
                + FILE_PROVIDER;
    }

    private NSOaSetInfo loadSettingInfo() {
        String fineName = NSConstants.SYSTEM_FILE_SETTING;
        String typedir = NSConstants.SYSTEM_DIRECTORY_SYS;
        String modulesetting = NSUtils.getSysFilePath(typedir, fineName);
        if (NSStringUtils.areNotEmpty(modulesetting)) {
            File file = new File(modulesetting);
            // The current version is saved before the comparison below, so the merge happens on
            // the first load after a version change and not again. E.g. stored 2.0 and current 2.1
            // trigger a merge; the next load sees 2.1 and skips it.
            String versionName = NSActivityUtil.getPreference(mContext, "softversion", "");
            String currversion = NSActivityUtil.getVersionName(mContext);
            NSActivityUtil.savePreference(mContext, "softversion", currversion);
            if (file.exists()) {
                String settingcontent = NSFileUtils.readFile(modulesetting, mContext);
                if (NSStringUtils.areNotEmpty(settingcontent)) {
                    oaSetInfo = JSON.parseObject(settingcontent, NSOaSetInfo.class);
                    // 版本升级后用assets中的setting.json更新本地设置
                    if (!currversion.equals(versionName) || versionName.length() == 0) {
                        String content = NSFileUtils.readFile(
                                "assets:/setting.json", NSGlobal.getInstance().getContext());
                        if (NSStringUtils.areNotEmpty(content)) {
                            NSOaSetInfo oaSetInfoDefault = JSON.parseObject(content, NSOaSetInfo.class);
                            // The assets defaults are copied into the loaded settings by
                            // copyEdnSettings, and the merged result is written back to the
                            // settings file.
                            oaSetInfo.copyEdnSettings(oaSetInfoDefault);
                            saveSettingInfo(oaSetInfo);
                        }
                    }
                    return oaSetInfo;
                }
            } else {
                String content = NSFileUtils.readFile(
                        "assets:/setting.json", mContext);
                if (NSStringUtils.areNotEmpty(content)) {
                    oaSetInfo = JSON.parseObject(content, NSOaSetInfo.class);
                    return oaSetInfo;
                }
            }
        }
        // Reached when the path is empty or a file yields no content. oaSetInfo then keeps its
        // previous value, and getOaSetInfo tries again on its next call.
        return null;
    }

    /**
     * Serializes with fastjson, overwrites the setting file, and stores the ecid preference. The
     * in-memory oaSetInfo is not changed, so call setOaSetInfo as well when the new settings
     * should take effect. A null argument is ignored.
     */
    public void saveSettingInfo(NSOaSetInfo oaSetInfo) {
        if (oaSetInfo != null) {
            String settingfilepath = NSUtils.getSysFilePath(
                    NSConstants.SYSTEM_DIRECTORY_SYS, NSConstants.SYSTEM_FILE_SETTING);
            JSONObject jo = (JSONObject) JSON.toJSON(oaSetInfo);
            String content = jo.toString();
            NSFileUtils.writeFile(settingfilepath, content, mContext);
            NSActivityUtil.savePreference(mContext, NSConstants.SAVEPREFERENCE_ECID_KEY, oaSetInfo.getEcid());
        }
    }

    /**
     * Loads on first use and retries while the field is still null, so it can return null. Each
     * retry rereads files and rewrites the softversion preference.
     */
    public NSOaSetInfo getOaSetInfo() {
        if (oaSetInfo == null) {
            loadSettingInfo();
        }
        return oaSetInfo;
    }

    public void setOaSetInfo(NSOaSetInfo info) {
        oaSetInfo = info;
    }

    private void initAppKeyManager() {
        NSAppKeyManager.getInstance().readFromFile(mContext);
    }

    /**
     * The network type is sampled once here and not refreshed by this class; mIsPad is fixed at 0,
     * and the client id is the package name.
     */
    private void initSysParams() {
        mNSSysParam = new NSSysParam();
        mNSSysParam.mOsType = "android";
        mNSSysParam.mIsPad = 0;
        mNSSysParam.mNetwork = NSNetworkUtil.getCurrentNetwork(mContext);
        mNSSysParam.mOsVersion = NSActivityUtil.getSdkVersion();
        mNSSysParam.mHsetname = NSActivityUtil.getHsetname();
        mNSSysParam.mHsetmodel = NSActivityUtil.getPhoneModel();
        mNSSysParam.mClientid = getContext().getPackageName();
        mNSSysParam.mWifimac = "";
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns 1 when init has not set a context or the package lookup fails.
     */
    public int getVersionCode() {
        int retCode = 1;
        if (mContext == null) {
            return retCode;
        }
        try {
            retCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return retCode;
    }

    /**
     * 得到当前应用的根目录:
     * /mnt/sdcard/Android/data/com.xxx.xxx/files/appnest
     *
     * @return String Related path
     */
    public String getRootPath() {
        // The path is cached only once it is non-empty. When no external files directory is
        // available, the field stays empty and later calls retry.
        if (NSStringUtils.isEmpty(mAppRootPath)) {
            String dir = getExternalFilesDirPath();
            if (!NSStringUtils.isEmpty(dir)) {
                mAppRootPath = dir + "/appnest/";
            }
            File rootpathcategory = new File(mAppRootPath);
            if (!rootpathcategory.exists()) {
                rootpathcategory.mkdirs();
            }
        }
        return mAppRootPath;
    }

    /**
     * Uses shared external storage when it is mounted, otherwise the fixed /mnt/sdcard. It creates
     * the appnest folder and returns its absolute path, which File normalizes to have no trailing
     * slash, unlike getRootPath.
     */
    public String getRootExternalStorageState() {
        String destPath = null;
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            destPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            destPath = "/mnt/sdcard";
        }
        File specialDir = new File(destPath + "/appnest/");
        if (!specialDir.exists()) {
            specialDir.mkdirs();
        }
        return specialDir.getAbsolutePath();
    }

    /**
     * Null when init has not run or Android reports no external files directory, e.g. when storage
     * is unavailable.
     */
    public String getExternalFilesDirPath() {
        if (mContext != null) {
            File f = mContext.getExternalFilesDir(null);
            if (f != null) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 获取 水印UniqueId
     * oaSetInfo.getMarkId() + loginId
     * 针对后台可能圈存下发多套用户水印 所以要加上账号判断
     *
     * @return 水印id
     */
    public String getMarkId() {
        // Neither the settings nor the login info are null-checked, so both must already be
        // loaded; markId m1 and loginid u7 give m1u7.
        return getOaSetInfo().getMarkId() + NSGlobalSet.getLoginInfo().getLoginid();
    }

    /**
     * 水印
     *
     * @param rootLayout 设置水印背景的控件
     */
    public void setWaterMarkDrawable(View rootLayout) {
        String mark = NSUtils.getWaterMarkLabel(mContext);
        // The first call builds the drawable from the current label, even an empty one, and
        // records that label. The rebuild check below therefore does not fire on that same call.
        if (mWaterMarkDrawable == null) {
            mWaterMarkDrawable = new NSWaterMarkDrawable(mContext, mark, -15, 14);
            mWaterLabel = mark;
        }
        // Rebuilt only when the new label is non-empty and differs from the cached one. An empty
        // new label keeps the current drawable.
        if (NSStringUtils.areNotEmpty(mark)
                && !mark.equals(mWaterLabel)) {
            mWaterMarkDrawable = new NSWaterMarkDrawable(mContext, mark, -15, 14);
            mWaterLabel = mark;
        }
        // The one cached drawable is set as the background of every view passed in.
        if (rootLayout != null && mWaterMarkDrawable != null) {
            rootLayout.setBackground(mWaterMarkDrawable);
        }
    }

    /**
     * 获取cdn地址
     *
     * @return 开启cdn时的cdn地址，否则为空串
     */
    public String getCdnHost() {
        String defaultCdn = "";
        // The host is returned only when isopencdn equals 1; any other value, or missing login
        // info or policies, gives the empty default.
        if (NSGlobalSet.getLoginInfo() != null
                && NSGlobalSet.getLoginInfo().getPolicies() != null
                && NSGlobalSet.getLoginInfo().getPolicies().getIsopencdn() == 1) {
            defaultCdn = NSGlobalSet.getLoginInfo().getPolicies().getCdnhost();
        }
        return defaultCdn;
    }

    /**
     * 根据实体类方法.用应用编号获取
     *
     * @param appcode 应用编号
     * @return 匹配的应用信息，没有时为null
     */
    public NSCalendarAppInfo getNSCalendarAppInfoByAppcode(String appcode) {
        NSCalendarAppInfo infotmp = null;
        if (calendarappinfos != null) {
            for (NSCalendarAppInfo info : calendarappinfos) {
                // Case-insensitive, and the first match wins: with codes MAIL and mail in the
                // list, a lookup for Mail returns the earlier one.
                if (info.getAppcode().equalsIgnoreCase(appcode)) {
                    infotmp = info;
                    break;
                }
            }
        }
        return infotmp;
    }

    public ArrayList<NSAloneAppInfo> getAloneAppInfos() {
        return aloneAppInfos;
    }

    public void setAloneAppInfos(ArrayList<NSAloneAppInfo> aloneAppInfos) {
        // Null keeps the current list. A non-null list is stored by reference, so later changes by
        // the caller show through getAloneAppInfos.
        if (aloneAppInfos != null) {
            this.aloneAppInfos = aloneAppInfos;
        }
    }

}
