/*
 * Holds process-wide state for the signed-in user: the login response, the parsed list of app
 * modules, and fixed tables that map a module type to a route path and to tab icons. After login,
 * saveLoginRspInfo stores the response, calls initData to set up per-user file access, the
 * encrypted database and the mail module, then persists the response. Stored logins are reloaded
 * lazily by getLoginInfo. The module list is filled only through parseModule, from JSON or from
 * the module file that saveModuleInfo writes and loadModuleInfo reads. bombDataGoLogin and
 * clearAllUserData wipe user data on background threads and report back through a Handler.
 */
package com.obvivex.appnest.base.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.appmanager.NSAppDao;
import com.obvivex.appnest.base.db.dao.NSDBLoginInfoTools;
import com.obvivex.appnest.base.db.dao.helper.NSDownloadInfoDao;
import com.obvivex.appnest.base.db.dao.helper.NSLoginInfoDao;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.db.dao.helper.NSUploadInfoDao;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.mvp.api.NSBaseDelegate;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContentCustomDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailCustomDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSAttachmentInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoCustomDao;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoDao;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoCustomDao;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 全局单例类
 * Description : Nation global data,save all certain data sharing.
 */
public class NSGlobalSet {
    /**
     * Shared module list, replaced as a whole by parseModule; every lookup below scans it in
     * order.
     */
    private static ArrayList<NSModuleInfo> mModuleInfoList = new ArrayList<NSModuleInfo>();

    // 全局单例，类型-跳转路由表
    public static HashMap<String, String> mRouterPathMap = new HashMap<String, String>(); //跳转路由表
    /**
     * Module type to normal tab icon; filled in the static block and read by getModuleIconByCode
     * for non-HTML5 types.
     */
    public static HashMap<String, Integer> mModuleIconMap = new HashMap<String, Integer>();
    /**
     * Module type to selected tab icon; it has no entries for "more_clearmsg" or "more_about", so
     * getModuleClickIconByCode returns 0 for them.
     */
    public static HashMap<String, Integer> mModuleClickIconMap = new HashMap<String, Integer>();

    /**
     * Current login response, shared by static and instance methods; clearDataBase reads its
     * policies, so it must be set before that call.
     */
    public static NSLoginRspInfo mLoginInfo = null;
    /**
     * Created on the first getInstance call; the instance carries no fields of its own and acts on
     * the static state.
     */
    private static NSGlobalSet mInstance = null;
    /**
     * 数据库是否已经初始化了
     */
    public static boolean isDataBaseInit = false;

    /*
     * 保存登录数据信息
     */
    public static void setNSLoginRspInfo(NSLoginRspInfo loginInfo) {
        // Sets the response in memory only; unlike saveLoginRspInfo, nothing is encoded,
        // initialised or written to the database.
        mLoginInfo = loginInfo;
    }

    public static NSGlobalSet getInstance(){
        if(mInstance == null){
            mInstance = new NSGlobalSet();
        }
        return mInstance;
    }

    /*
     * 保存登录数据信息
     */
    public void saveLoginRspInfo(NSLoginRspInfo pNSLoginRspInfoItem) {
    	// Clears the content field before serialising, so the Base64 payload built next does not
    	// contain the previous payload.
    	pNSLoginRspInfoItem.setLoginRspContent("");
    	// The object is turned into JSON with fastjson, Base64-encoded and stored in its own
    	// content field; loadLoginRspInfo reverses this.
    	pNSLoginRspInfoItem.setLoginRspContent(NSUtils.base64Encode(((JSONObject)JSON.toJSON(pNSLoginRspInfoItem)).toString()));
    	mLoginInfo = pNSLoginRspInfoItem;
    	// initData runs before the insert so that, when the stored login id and ecid are present,
    	// the database has been opened for this user.
    	getInstance().initData(NSGlobal.getInstance().getContext());
    	NSDBLoginInfoTools.getInstance().insert(mLoginInfo, true);
    }

    public static void release(){
        // Only resets the flag; the next initData call registers the DAOs and calls initDAO again.
        isDataBaseInit = false;
    }

    /**
     * 初始化数据库
     */
    private void initDataBase(Context context) {
        // The flag stops repeated calls from registering DAOs twice; bombDataGoLogin and release
        // reset it after the user data is removed.
        if (!isDataBaseInit) {
            // The DAO set is registered with the helper before initDAO opens the database.
            NSSDKDaoHelper.getInstance().initListener(new NSLoginInfoDao(), new NSDownloadInfoDao(),
                new NSNoticeInfoCustomDao(), new NSToDoInfoCustomDao(),
                new NSChannelDetailCustomDao(), new NSUploadInfoDao(), new NSChannelContentCustomDao(),
                new NSAppDao());
        	
        	File dbPath = NSUserFileAccessor.getDbFilePath();
        	// Opens "userapp.db" in the per-user database folder, with the key from NSConstants.
        	NSSDKDaoHelper.getInstance().initDAO(context, true, "userapp.db", dbPath.getAbsolutePath(),NSConstants.dbcipher);
        	
        	isDataBaseInit = true;
        }
    }

    /**
     * 删除过期的待办、资讯和公告数据
     */
    public void clearDataBase(Context mContext){
        // Each step reads a different retention policy from mLoginInfo; a negative day count skips
        // that step.
        clearToDoDataBase(mContext);
        clearChannelDataBase(mContext);
        clearNoticeDataBase(mContext);
    }

    /**
     * 删除过期的待办数据
     * @param pContext
     */
    private void clearToDoDataBase(Context pContext) {
        int dayCount = mLoginInfo.getPolicies().getAppcleaninvalidday();
        if (dayCount >= 0) {
            // Cutoff is now minus dayCount days in milliseconds; 7 days gives now − 604,800,000.
            // The 24L operand makes the product a long, and a value of 0 removes every record at
            // or before now.
            long time = System.currentTimeMillis() - dayCount * 24L * 3600L * 1000L;
            // Removes to-do rows whose timestamp is at or before the cutoff.
            NSDBToDoInfoTools.getInstance().deleteLeTimestamp(time);
        }
    }

    /**
     * 删除过期的资讯数据
     * @param pContext
     */
    private void clearChannelDataBase(Context pContext) {
        int dayCount = mLoginInfo.getPolicies().getChannelcleaninvalidday();
        if (dayCount >= 0) {
        	long time = System.currentTimeMillis() - dayCount * 24L * 3600L * 1000L;
        	// Same cutoff rule as for to-do items, using the channel retention policy.
        	NSDBChannelContentTools.getInstance().deleteLeTimestamp(time);
        }
    }

    /**
     * 在后台线程中清除当前用户的本地数据，完成后按需跳转到登录页
     */
    public void bombDataGoLogin(final Handler handler,final NSBaseActivity currentActivity,final int showWhat,final int closeWhat,final boolean isSamecompany,final NSBaseDelegate delegate){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If this path is null, only the session id is removed: no messages are sent,
                // nothing is deleted and no navigation happens.
                File path = NSUserFileAccessor.getUserDataPath();
                NSActivityUtil.removePreference(NSSDKApplication.getInstance().mContext, "Appnest_Sessionid");
                if (path != null) {
                    if (handler != null){
                        // showWhat is sent before the slow work starts; closeWhat is sent in the
                        // finally block, so it follows even if deletion throws.
                        handler.sendEmptyMessage(showWhat);
                    }
                    try {
                        //关闭数据库
                        NSSDKDaoHelper.getInstance().resetDao();
                        //释放IM消息数据库
                        try {
                            // Each module event has its own try, so a failing message module does
                            // not stop the folder deletion.
                            NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/releaseMessageDB"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        //清除所有数据
                        NSFileUtils.deleteFolder(path);
                        // Forces the next initData call to reopen the database after the folder
                        // has been deleted.
                        isDataBaseInit = false;
                        try {
                            NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/bombUserData"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Reset runs last, after every step that needed the user path.
                        NSUserFileAccessor.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if(handler != null) {
                            handler.sendEmptyMessage(closeWhat);
                        }

                        // Navigation runs only when switching to another company and an activity
                        // was given; the same-company case stays on the current screen.
                        if (!isSamecompany && currentActivity != null) {
                            delegate.gotoLoginPage();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 删除过期的公告数据
     * @param pContext
     */
    private void clearNoticeDataBase(Context pContext) {
        int dayCount = mLoginInfo.getPolicies().getNoticecleaninvalidday();
        if (dayCount >= 0) {
            long time = System.currentTimeMillis() - dayCount * 24L * 3600L * 1000L;
            // Loads the expired notices first, because their attachment lists are gone once the
            // rows are deleted.
            List<NSNoticeInfo> infoList =
                    NSDBNoticeInfoTools.getInstance().queryOr(NSNoticeInfoDao.Properties.Noticetime.le(time), NSNoticeInfoDao.Properties.Noticetime,
                            false);

            if (infoList != null && infoList.size() > 0){
                for (NSNoticeInfo notice:infoList) {
                    // Attachments are stored as a JSON string; each file id is used to drop its
                    // download task and file under FILE_PATH.
                    List<NSAttachmentInfo> attachmentInfoList = JSON.parseArray(notice.getAttachmentInfoStr(),NSAttachmentInfo.class);
                    if (attachmentInfoList!=null&&attachmentInfoList.size()>0) {
                        for (NSAttachmentInfo attachment : attachmentInfoList) {
                            String fileId = attachment.getFileid();
                            NSDownloadManager.getInstance().deleteTaskByFileId(fileId, NSUserFileAccessor.FILE_PATH);
                        }
                    }
                }
            }
            // Rows are deleted only after all attachment tasks have been removed.
            NSDBNoticeInfoTools.getInstance().deleteLeTimestamp(time);
        }
    }

    /*
     * 初始化其他数据
     * 文件访问,数据库,邮件模块
     */
    public void initData(Context pContext) {
        // Both preferences must be non-empty for per-user setup; otherwise file access and the
        // database are left as they are.
        String loginId = NSActivityUtil.getPreference(pContext, "Appnest_Loginid", "");
        String ownerEcid = NSActivityUtil.getPreference(pContext, "Appnest_ecid","");

        if (NSStringUtils.areNotEmpty(loginId) && NSStringUtils.areNotEmpty(ownerEcid)) {
            // File access is initialised with the login id and ecid before initDataBase reads the
            // database path from the same accessor.
            NSUserFileAccessor.initFileAccess(pContext,loginId,ownerEcid);
    		initDataBase(pContext);
        }

        // Mail setup runs whether or not a user is stored.
        initBemailApp(pContext.getApplicationContext());
    }

    /**
     * 手动调用一下邮件初始化
     *
     * @param context
     */
    private void initBemailApp(Context context) {
        try{
            // Sends event 4100 with the application context so that the mail module can initialise
            // itself; any exception is only logged.
            NSBaseCallBackBean callBackBean = new NSBaseCallBackBean(4100, "/bmail/nsbmailapp/init");
            callBackBean.setmContext(context);
            NSSDKApplication.getInstance().onModuleEventCallBack(callBackBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     * 加载用户登录信息
     */
    public static NSLoginRspInfo loadLoginRspInfo(Context context) {
    	// With no stored login id, nothing is read and the current mLoginInfo, possibly null, is
    	// returned.
    	String userId = NSActivityUtil.getPreference(context, "Appnest_Loginid", "");
        if(NSStringUtils.areNotEmpty(userId)){
        	NSLoginRspInfo rspInfo = NSDBLoginInfoTools.getInstance().queryLoginInfo(userId);
        	if(rspInfo != null && NSStringUtils.areNotEmpty(rspInfo.getLoginRspContent())) {
        		// The stored row holds the full response as Base64 JSON, written by
        		// saveLoginRspInfo; decoding and parsing give back the fields the row lacks.
        		String content = NSUtils.base64Decode(rspInfo.getLoginRspContent());
        		if(NSStringUtils.areNotEmpty(content)) {
                    try{
                        // A parse failure is only logged; the row as read from the database still
                        // becomes mLoginInfo.
                        rspInfo.clone(JSON.parseObject(content, NSLoginRspInfo.class),true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
        		}
        		mLoginInfo = rspInfo;
        	}

        }
        return mLoginInfo;
    }

    
    public static NSLoginRspInfo getLoginInfo(){
    	if(mLoginInfo == null){
    		// Loads on first access only; if nothing is stored, the call returns null and each
    		// later call tries again.
    		loadLoginRspInfo(NSGlobal.getInstance().getContext());
    	}
        return mLoginInfo;
    }

    public static String getRouterPathByCode(String type){

        // Unknown or null types give an empty string rather than null; "hybrid", for example, maps
        // to the mix web view route.
        if(mRouterPathMap.containsKey(type)){
            return mRouterPathMap.get(type);
        }
        return "";
    }

    public static int getModuleIconByCode(NSModuleInfo nsModuleInfo){
        String type = nsModuleInfo.getType();
    	// HTML5 modules never consult the icon map: alias "html_3" selects its own normal icon,
    	// and an empty or unknown alias gives the default HTML5 icon. A null type is not handled
    	// here.
    	if(type.equals("local_html5") || type.equals("remote_html5")){
    	    // 轻应用显示状态:需要从alias中取出标题的值 根据标题值匹配到正常状态图片
            if(NSStringUtils.isNotEmpty(nsModuleInfo.getAlias())){
                switch(nsModuleInfo.getAlias()){
                    case "html_1":
                        return R.drawable.ns_ic_tab_h5_html_1_normal;
                    case "html_2":
                        return R.drawable.ns_ic_tab_h5_html_2_normal;
                    case "html_3":
                        return R.drawable.ns_ic_tab_h5_html_3_normal;
                    case "html_4":
                        return R.drawable.ns_ic_tab_h5_html_4_normal;
                    case "html_5":
                        return R.drawable.ns_ic_tab_h5_html_5_normal;
                    default:
                        return R.drawable.ns_ic_tab_h5_default_normal;
                }
            }else{
                return R.drawable.ns_ic_tab_h5_default_normal;
            }
        }else if (mModuleIconMap.containsKey(type)){
            // Other types use the map; a type with no entry gives 0, which is not a valid drawable
            // id, so callers can test for it.
            return mModuleIconMap.get(type);
        }
        return 0;
    }
    
    public static int getModuleClickIconByCode(NSModuleInfo nsModuleInfo){
        String type = nsModuleInfo.getType();
    	// Mirrors getModuleIconByCode, returning the selected-state drawables.
    	if(type.equals("local_html5") || type.equals("remote_html5")){
    	    // 轻应用显示状态:需要从alias中取出标题的值 根据标题值匹配到选中状态图片
    	    if(NSStringUtils.isNotEmpty(nsModuleInfo.getAlias())){
                switch(nsModuleInfo.getAlias()){
                    case "html_1":
                        return R.drawable.ns_ic_tab_h5_html_1_selected;
                    case "html_2":
                        return R.drawable.ns_ic_tab_h5_html_2_selected;
                    case "html_3":
                        return R.drawable.ns_ic_tab_h5_html_3_selected;
                    case "html_4":
                        return R.drawable.ns_ic_tab_h5_html_4_selected;
                    case "html_5":
                        return R.drawable.ns_ic_tab_h5_html_5_selected;
                    default:
                        return R.drawable.ns_ic_tab_h5_default_selected;
                }
            }else{
                return R.drawable.ns_ic_tab_h5_default_selected;
            }
        }else if (mModuleClickIconMap.containsKey(type)){
            // Types missing from the selected map, such as "more_about", give 0.
            return mModuleClickIconMap.get(type);
        }
        return 0;
    }
    
    public static ArrayList<NSModuleInfo> parseModuleJson(JSONArray array) {
        ArrayList<NSModuleInfo> list = new ArrayList<NSModuleInfo>();
        // A null array gives an empty list, which ends the recursion for entries that have no
        // "datas" array.
        if (array != null) {
            org.json.JSONObject entry = null;
            NSModuleInfo moduleInfo;
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each element is parsed inside its own try, so a non-object or bad entry is
                    // skipped and later entries are still added.
                    entry = (org.json.JSONObject) array.get(i);
                    moduleInfo = new NSModuleInfo();
                    // String fields default to "", so getType() is never null for modules built
                    // here and the equals calls below cannot meet null.
                    moduleInfo.setType(NSJsonUtil.getString(entry, "type", ""));
                    moduleInfo.setAlias(NSJsonUtil.getString(entry, "alias", ""));
                    moduleInfo.setName(NSJsonUtil.getString(entry, "name", ""));
                    moduleInfo.setTitle(NSJsonUtil.getString(entry, "title", ""));
                    moduleInfo.setParam(NSJsonUtil.getString(entry, "param", ""));
                    moduleInfo.setScheme(NSJsonUtil.getString(entry, "scheme", ""));
                    moduleInfo.setIcon(NSJsonUtil.getString(entry, "icon", ""));
                    moduleInfo.setClickicon(NSJsonUtil.getString(entry, "clickicon", ""));
                    // 递归获取datas
                    moduleInfo.setDatas(parseModuleJson(NSJsonUtil.getJSONArray(entry,"datas")));
                    // 获取标题隐藏按钮
                    moduleInfo.setHiddenbackbutton(NSJsonUtil.getInt(entry, "hiddenbackbutton", 0));
                    // Flags default to 0 when the key is absent or unreadable.
                    moduleInfo.setHiddentitlebutton(NSJsonUtil.getInt(entry, "hiddentitlebutton", 0));
                    moduleInfo.setHiddenclosebutton(NSJsonUtil.getInt(entry, "hiddenclosebutton", 0));
                    moduleInfo.setHiddenstatusbutton(NSJsonUtil.getInt(entry, "hiddenstatusbutton", 0));
                    moduleInfo.setJssdkflag(NSJsonUtil.getInt(entry, "jssdkflag", 0));
                    // Every type except "more", "local_html5", "remote_html5" and "hybrid" shows
                    // the left portrait; "message" sets it to true, and the four listed keep the
                    // default from NSModuleInfo.
                    if (!moduleInfo.getType().equals("more") && !moduleInfo.getType().equals("local_html5")
                            && !moduleInfo.getType().equals("remote_html5") && !moduleInfo.getType().equals("hybrid")) {
                        moduleInfo.setShowLeftPortrait(true);
                    }
                    list.add(moduleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Matches on type only, in list order; an empty or null type returns false without scanning.
     */
    public boolean findModule(String type){
        if(TextUtils.isEmpty(type)){
            return false;
        }
        if(mModuleInfoList != null && mModuleInfoList.size() > 0){
            for (NSModuleInfo moduleInfo : mModuleInfoList){
                if(TextUtils.equals(moduleInfo.getType(),type)){
                    return true;
                }
            }
        }
        return false;
    }
    public static synchronized  void parseModule(JSONArray array) {
        // The list is cleared before the new array is parsed; only writers hold this lock, and
        // lookups read the list without it.
        mModuleInfoList.clear();
        mModuleInfoList.addAll(parseModuleJson(array));
    }

    public static ArrayList<NSModuleInfo> getModuleInfoList(){
        // Returns the shared list itself, so changes made by callers affect every lookup.
        return mModuleInfoList;
    }

    /**
     * 清空模块
     */
    public static void clearModuleInfoList(){
        if(mModuleInfoList != null){
            mModuleInfoList.clear();
        }
    }


    /**
     * 保存应用模块信息到文件中
     * @param pContext
     */
    public static void saveModuleInfo(Context pContext){
    	// Does nothing without a login; the file is also not written when the login has no page
    	// params, so an older file is kept.
    	if(mLoginInfo != null){
    	    String moudleSettingPath = NSUtils.getSysFilePath("sys","modulesetting.json");
            ArrayList<NSModuleInfo> arrayList = new ArrayList<NSModuleInfo>();
            NSModuleInfo moduleInfo;
            List<NSLoginRspInfo.PageParam> list = mLoginInfo.getPageparams();
            if(list != null && list.size() > 0){
                for(NSLoginRspInfo.PageParam pageParamItem : list){
                    moduleInfo = new NSModuleInfo();
                    moduleInfo.setType(pageParamItem.getType());
                    moduleInfo.setAlias(pageParamItem.getAlias());
                    moduleInfo.setName(pageParamItem.getName());
                    moduleInfo.setTitle(pageParamItem.getTitle());
                    moduleInfo.setParam(pageParamItem.getParam());
                    moduleInfo.setHiddentitlebutton(pageParamItem.getHiddentitlebutton());
                    moduleInfo.setHiddenbackbutton(pageParamItem.getHiddenbackbutton());
                    moduleInfo.setHiddenclosebutton(pageParamItem.getHiddenclosebutton());
                    moduleInfo.setHiddenstatusbutton(pageParamItem.getHiddenstatusbutton());
                    moduleInfo.setEnginetype(pageParamItem.getEnginetype());
                    moduleInfo.setJssdkflag(pageParamItem.getJssdkflag());
                    moduleInfo.setScheme(pageParamItem.getScheme());
                    arrayList.add(moduleInfo);
                }

		        // Icon, click icon and datas are not copied, so after a reload they come back as
		        // empty strings or no children.
		        NSFileUtils.writeFile(moudleSettingPath, JSON.toJSONString(arrayList), pContext);	
            }
    	}
    }

    /**
     * 加载本地保存的应用模块信息
     * @param pContext
     */
    public static void loadModuleInfo(Context pContext){
    	try {
    	    String moudleSettingPath = NSUtils.getSysFilePath("sys","modulesetting.json");
	        // Reads the file written by saveModuleInfo; unparsable content stops before
	        // parseModule, leaving the current list unchanged.
	        String content = NSFileUtils.readFile(moudleSettingPath,pContext);
			JSONArray jsonArr = new JSONArray(content);
			parseModule(jsonArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static void clearAllUserData(final Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Event 4097 runs on a worker thread; the success message is sent only if the
                // callback returned without throwing.
                try{
                    NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/clearUserData"));
                    if (mHandler != null){
                        mHandler.sendEmptyMessage(NSBaseFragment.CLEARUSERDATASUCESS);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * This and the next three lookups return the first module of one fixed type, or null when none
     * is present.
     */
    public static NSModuleInfo getDocMuduleInfo() {
        for (NSModuleInfo moduleInfo : mModuleInfoList) {
            if (moduleInfo.getType().equals("content")) {
                return moduleInfo;
            }
        }
        return null;
    }
    public static NSModuleInfo getWorktableMuduleInfo() {
        for (NSModuleInfo moduleInfo : mModuleInfoList) {
            if (moduleInfo.getType().equals("worktable")) {
                return moduleInfo;
            }
        }
        return null;
    }
    public static NSModuleInfo getMoreMuduleInfo() {
        for (NSModuleInfo moduleInfo : mModuleInfoList) {
            if (moduleInfo.getType().equals("more")) {
                return moduleInfo;
            }
        }
        return null;
    }
    public static NSModuleInfo getMomentsMuduleInfo() {
        for (NSModuleInfo moduleInfo : mModuleInfoList) {
            if (moduleInfo.getType().equals("moments")) {
                return moduleInfo;
            }
        }
        return null;
    }


    static {
        // Route table: "local_html5" and "remote_html5" share one web view route, while "hybrid"
        // uses the mixed web view.
        mRouterPathMap.put("message","/message/appnest/imlist/fragment");
        mRouterPathMap.put("contact", "/contact/appnest/contact/contact_display/fragment");
        mRouterPathMap.put("schedule", "/bemail/appnest/bemail/calendar_display/fragment");
        mRouterPathMap.put("email", "/bemail/appnest/bemail/email_display/fragment");
        mRouterPathMap.put("moments", "/moments/appnest/moments/fragment");
        mRouterPathMap.put("worktable", "/worktable/appnest/worktable/fragment");
        mRouterPathMap.put("content", "/document/appnest/document/fragment");
        mRouterPathMap.put("calendar", "/calendar/appnest/home/fragment");
        mRouterPathMap.put("more", "/more/appnest/more/fragment");
        mRouterPathMap.put("more_avatar", "/more/appnest/more/avatar/fragment");
        mRouterPathMap.put("more_notice", "/more/appnest/more/notice/fragment");
        mRouterPathMap.put("more_setting", "/more/appnest/more/setting/fragment");
        mRouterPathMap.put("more_modifypwd", "/more/appnest/more/modifypwd/activity");
        mRouterPathMap.put("more_language", "/more/appnest/more/language/fragment");
        mRouterPathMap.put("more_clearmsg", "/more/appnest/more/clearmsg/fragment");
        mRouterPathMap.put("more_about", "/more/appnest/more/about/fragment");
        mRouterPathMap.put("login", "/appnest/activity/login");
        mRouterPathMap.put("calogin", "/cacommon/ca/activity/login");
        mRouterPathMap.put("gdcalogin", "/gdcasdk/ca/activity/login");
        mRouterPathMap.put("H5startwelcom", "/appnest/h5start/activity/main");
        mRouterPathMap.put("local_html5", "/worktable/appnest/worktable/webview/html");
        mRouterPathMap.put("remote_html5", "/worktable/appnest/worktable/webview/html");
        mRouterPathMap.put("hybrid", "/worktable/appnest/worktable/mix/html");//混合式
        mRouterPathMap.put("ssologin", "/ssosdk/sso/activity/login");
        mRouterPathMap.put("firstPage","/today/appnest/today/fragment");

        // Normal icons; "hybrid" reuses the "more" icon, and "schedule" and "calendar" share one
        // icon.
        mModuleIconMap.put("message", R.drawable.ns_ic_tab_message_normal);
        mModuleIconMap.put("contact", R.drawable.ns_ic_tab_contact_normal);
        mModuleIconMap.put("moments", R.drawable.ns_ic_tab_moments_normal);
        mModuleIconMap.put("worktable", R.drawable.ns_ic_tab_worktable_normal);
        mModuleIconMap.put("content", R.drawable.ns_ic_tab_file_normal);
        mModuleIconMap.put("calendar", R.drawable.ns_ic_tab_schedule_normal);
        mModuleIconMap.put("hybrid", R.drawable.ns_ic_tab_more_normal);
        mModuleIconMap.put("more", R.drawable.ns_ic_tab_more_normal);
        mModuleIconMap.put("local_html5", R.drawable.ns_ic_tab_h5_default_normal);
        mModuleIconMap.put("remote_html5", R.drawable.ns_ic_tab_h5_default_normal);
        mModuleIconMap.put("email", R.drawable.ns_ic_tab_email_normal);
        mModuleIconMap.put("schedule", R.drawable.ns_ic_tab_schedule_normal);
        mModuleIconMap.put("firstPage", R.drawable.ns_ic_tab_today_normal);

        mModuleClickIconMap.put("message", R.drawable.ns_ic_tab_message_selected);
        mModuleClickIconMap.put("contact", R.drawable.ns_ic_tab_contact_selected);
        mModuleClickIconMap.put("moments", R.drawable.ns_ic_tab_moments_selected);
        mModuleClickIconMap.put("worktable", R.drawable.ns_ic_tab_worktable_selected);
        mModuleClickIconMap.put("content", R.drawable.ns_ic_tab_file_selected);
        mModuleClickIconMap.put("more", R.drawable.ns_ic_tab_more_selected);
        mModuleClickIconMap.put("hybrid", R.drawable.ns_ic_tab_more_selected);
        mModuleClickIconMap.put("local_html5", R.drawable.ns_ic_tab_h5_default_selected);
        mModuleClickIconMap.put("remote_html5", R.drawable.ns_ic_tab_h5_default_selected);
        mModuleClickIconMap.put("email", R.drawable.ns_ic_tab_email_selected);
        mModuleClickIconMap.put("schedule", R.drawable.ns_ic_tab_schedule_selected);
        mModuleClickIconMap.put("calendar", R.drawable.ns_ic_tab_schedule_selected);
        mModuleClickIconMap.put("firstPage", R.drawable.ns_ic_tab_today_selected);

        // Settings entries get icons in the normal map only; the selected map has no such keys.
        mModuleIconMap.put("more_clearmsg", R.drawable.ns_ic_clear_msg);
        mModuleIconMap.put("more_about", R.drawable.ns_ic_about);
    }
}
