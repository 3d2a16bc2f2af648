/*
 * Keeps the workbench's app lists in step with the device: the remote catalogue
 * (applicationInfos), the desk categories, and the locally stored app records that
 * NSApplicationTools loads into localAppList. Opening an app runs openApp, then a server check
 * through the activity's sendHttpMsg, then an install prompt, an update prompt or enterApp, which
 * launches by apptype (1 Android package, 3 web URL, 4 unpacked H5 folder, 5 hybrid app with
 * app.json). Downloads started there come back through downloadObserver to downloadAppComplete.
 * APKs then pass through installApk and installApkSuccess, while other types are stored and
 * unpacked directly, and each path ends with refreshLocalApps and a NotifyAppChangeEvent. Store
 * views need two calls in order: appListForCategory builds the groups, then initCategoryItems
 * flattens them into rows.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.obvivex.appnest.base.activity.NSBaseActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.base.bean.NSAppParam;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.config.NSAppConfig;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.download.NSDownloadTask.NSDownloadState;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.event.todo.NSWorkbenchToToDoEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.data.NSappCategoryItem;
import com.obvivex.appnest.worktable.entity.CustomURLEncoder;
import com.obvivex.appnest.worktable.entity.NSAppChangeReceiver;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.obvivex.appnest.worktable.net.NSCheckAppReqEvent;
import com.obvivex.appnest.worktable.net.NSCheckAppRsp;
import com.obvivex.appnest.worktable.net.NSCheckAppRspInfo;
import com.obvivex.appnest.worktable.net.NSCheckApplReqInfo;
import com.nq.space.android.NQSpaceSDK;
import com.nq.space.proxy.SpaceProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * App管理类，负责远程、本地App的下载安装更新以及安装更新后本地应用列表的刷新<br>
 * 
 * SD卡中的安装包在安装成功后在该类中删除;<br>
 *
 */
public class NSAppManager {

	/**
	 * Grouping selector for appListForCategory and initCategoryItems: the whole remote catalogue.
	 */
	public static final int TYPE_ALL = 1;

	/**
	 * Grouping selector for catalogue apps with no local record, as computed by
	 * getShowUninstallAppList.
	 */
	public static final int TYPE_NOT_INSTALL = 2;

	/**
	 * Grouping selector for local apps whose catalogue version is higher, as computed by
	 * getShowUpdateAppList.
	 */
	public static final int TYPE_PEND_UPDATE = 3;

	/**
	 * Lazily created by the synchronized getInstance, so only one manager and one download
	 * observer exist per process.
	 */
	private static NSAppManager instance;
	
	/**
	 * Cached root folder for unpacked H5 and hybrid apps, built on first use by getLocalH5AppPath;
	 * reset sets it back to null so the next login builds it again.
	 */
	private String localH5AppPath;

	/**
	 * Remote catalogue entries. setApplicationInfos replaces the contents and addApplicationInfos
	 * appends, but the list object itself is never swapped, so references handed out by
	 * getApplicationInfoList stay live.
	 */
	private List<NSApplicationInfo> applicationInfos = new ArrayList<NSApplicationInfo>();
    /**
     * Desk categories with their apps. setNsDeskCategoryList copies into this same list, and
     * lookups by appid walk every category's deskapps.
     */
    private List<NSDeskCategory> nsDeskCategoryList=new ArrayList<NSDeskCategory>();
	/**
	 * Appids shown as tabs. They are left out of getShowLocalAppList and getLocalAppList, and
	 * deleteApp(String) refuses to remove them.
	 */
	public ArrayList<String> tabAppList = new ArrayList<String>();

	/**
	 * Package add/remove/replace receiver. It is registered on the application context only once,
	 * the first time installApk takes the system-installer path.
	 */
	private NSAppChangeReceiver nsAppChangeReceiver;

	/**
	 * appid是key
	 */
	private Map<String, NSApplication> installingApks = new HashMap<String, NSApplication>();
	/**
	 * These three row lists are created once and refilled in place by initCategoryItems, so
	 * adapters holding them see the new rows after a regroup.
	 */
	List<NSappCategoryItem> categoryitemsForAll = new ArrayList<NSappCategoryItem>(); //所有应用分组后的类别数据集合		
	List<NSappCategoryItem> categoryitemsForNotInstalled = new ArrayList<NSappCategoryItem>(); //未安装应用分组后的类别数据集合     
	List<NSappCategoryItem> categoryitemsForPendUpdate = new ArrayList<NSappCategoryItem>(); //待更新应用分组后的类别数据集合
	/**
	 * These three group lists stay null until appListForCategory runs for their type. While null,
	 * initCategoryItems leaves the matching row list unchanged.
	 */
	private List<NSAppstoreCategory> categorysForAll = null; //所有应用分组集合
	private List<NSAppstoreCategory> categorysForNotInstalled = null; //未安装应用分组集合
	private List<NSAppstoreCategory> categorysForPendUpdate = null; //待更新应用分组集合

	/**
	 * 下载管理器监听，主要用来监听下载完成
	 */
	private DownloadObserver downloadObserver = new DownloadObserver() {

		@Override
		public void update(final NSDownloadTask t) {
			// Downloads that carry their own NSApplication are apps found in neither the catalogue
			// nor the desk (openApp attaches one only then), so they are installed straight from
			// that record.
			if (t.downloadState == NSDownloadState.COMPLETE && t.nsDownloadItemInfo.nsApplication != null) {
					
					NSApplication application = t.nsDownloadItemInfo.nsApplication;
					
					downloadAppComplete(application, t.nsDownloadItemInfo.saveFileFullPath);
				// The tip shows after downloadAppComplete returns. For an APK that means after the
				// installer has been asked to start, not after it finishes.
				if(NSStringUtils.isNotEmpty(t.nsDownloadItemInfo.installTip)) {
					Toast.makeText(applicationContext, t.nsDownloadItemInfo.installTip, Toast.LENGTH_SHORT).show();
				}
			} else {
				String appid = t.nsDownloadItemInfo.appid;
				// A task with no appid cannot be matched to any list entry, so it is ignored.
				if (!NSStringUtils.isNotEmpty(appid)) {
					return;
				}	

				// Set when a completed download was already installed through the catalogue, so
				// the desk loop below does not install the same file a second time.
				boolean isLocalApp = false;
				if (applicationInfos != null) {
					for (NSApplicationInfo info : applicationInfos) {
						// Catalogue match is case-insensitive here, while the desk match below
						// uses case-sensitive equals.
						if (info.appid.equalsIgnoreCase(appid)) {
							if (t.downloadState == NSDownloadState.COMPLETE) {

								// Non-APK types count as installed as soon as the download
								// completes. APKs keep their flags until installApkSuccess runs
								// after the installer reports back.
								if(info.apptype!=1){									
									info.isLocalApp = true;
									info.updateflag = 2;	
								}
								NSApplication app = info.toLocalApplication();
								// The version recorded on the download (latestversion from the
								// check response) wins over the catalogue version when present.
								// downloadAppComplete still raises it again if the catalogue or
								// desk lists a higher one.
								if(NSStringUtils.isNotEmpty(t.nsDownloadItemInfo.appversion)){
									app.appversion = t.nsDownloadItemInfo.appversion;
								}
								if(NSStringUtils.isNotEmpty(t.nsDownloadItemInfo.installTip)) {
									Toast.makeText(applicationContext, t.nsDownloadItemInfo.installTip, Toast.LENGTH_SHORT).show();
								}
								downloadAppComplete(app, t.nsDownloadItemInfo.saveFileFullPath);
								isLocalApp = true;
							} else if (t.downloadState == NSDownloadState.DOWNLOADING) {
							} else if (t.downloadState == NSDownloadState.ERROR) {
								// A failed download drops its task and deletes the partial file,
								// so the next attempt starts clean and checkAndroidApk cannot
								// mistake the fragment for a finished package.
								NSDownloadManager.getInstance().removeCompleteTask(t);
								if (t.nsDownloadItemInfo != null && t.nsDownloadItemInfo.saveFileFullPath != null) {
									File file = new File(t.nsDownloadItemInfo.saveFileFullPath);
									file.delete();
								}
							}
						}
					}

					// Desk apps are updated as well, because the same appid can be listed both in
					// the catalogue and on the desk.
					for (NSDeskCategory category : nsDeskCategoryList) {
						if (category.deskapps != null) {
							for (NSDeskApp application : category.deskapps) {
								if (application.appid.equals(appid)) {
									if (t.downloadState == NSDownloadState.COMPLETE) {
										// updateflag 2 is the value the server check uses for "no
										// update needed", so this marks the desk entry as current.
										application.updateflag = 2;
										if (!isLocalApp) {
											application.toLocalApplication().appversion = t.nsDownloadItemInfo.appversion;
											downloadAppComplete(application.toLocalApplication(), t.nsDownloadItemInfo.saveFileFullPath);
										}

									} else if (t.downloadState == NSDownloadState.DOWNLOADING) {
									} else if (t.downloadState == NSDownloadState.ERROR) {
									}
								}
							}
						}
					}
				}

			}
		}
		
	};
	private Context applicationContext;

	private List<NSApplication> localAppList = new ArrayList<NSApplication>();

	/**
	 * Captures the SDK's context for toasts, the package manager and file paths, and subscribes to
	 * every download task update for the lifetime of the singleton.
	 */
	private NSAppManager() {
		applicationContext = NSSDKApplication.getInstance().mContext;
		NSDownloadManager.getInstance().addObserver(downloadObserver);
		
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance and register the
	 * observer once.
	 */
	public synchronized static NSAppManager getInstance() {
		if (instance == null) {
			instance = new NSAppManager();
		}
		return instance;
	}
	
	/**
	 * Clears the per-user state: cached H5 path, local records, catalogue, desk categories and tab
	 * ids.
	 */
	public void reset(){
		localH5AppPath = null;
		localAppList.clear();
		applicationInfos.clear();
		nsDeskCategoryList.clear();
		tabAppList.clear();
	}


	/**
	 * 获取本地应用列表,表示已安装到本地可以运行的应用
	 * 
	 * @return
	 */
	public ArrayList<NSApplicationInfo> getShowLocalAppList() {
		// Builds a fresh list of display objects from local records, skipping tab apps. A record
		// with no category name borrows the category from the catalogue entry with the same appid,
		// when one exists.
		ArrayList<NSApplicationInfo> arrayList = new ArrayList<NSApplicationInfo>();
		for (NSApplication nsApplication : localAppList) {
			if (tabAppList.contains(nsApplication.appid)) {
				continue;
			}
			NSApplicationInfo applicationInfo = NSApplicationInfo.loadFromLocalApp(nsApplication);
			if (NSStringUtils.isEmpty(applicationInfo.appcategoryname)) {
				NSApplicationInfo applicationInfoById = getApplicationInfoById(applicationInfo.appid);
				if (applicationInfoById != null) {
					applicationInfo.appcategoryid = applicationInfoById.appcategoryid;
					applicationInfo.appcategoryname = applicationInfoById.appcategoryname;
				}
			}
			arrayList.add(applicationInfo);
		}
		return arrayList;
	}

	/**
	 * 获取未安装应用列表（还未安装的远程应用，即没有安装在本地的应用）
	 * 
	 * @return
	 */
	public ArrayList<NSApplicationInfo> getShowUninstallAppList() {
		// An entry counts as uninstalled when isLocal finds no local record with its appid,
		// compared case-insensitively.
		ArrayList<NSApplicationInfo> arrayList = new ArrayList<NSApplicationInfo>();
		for (NSApplicationInfo applicationInfo : applicationInfos) {
			// 不是本地应用
			if (!isLocal(applicationInfo.appid)) {
				arrayList.add(applicationInfo);
			}
		}
		return arrayList;
	}
	
	/**
	 * 获取待更新应用列表（表示远程服务器最新版本号大于手机版本号的应用）
	 * 
	 * @return
	 */
	public ArrayList<NSApplicationInfo> getShowUpdateAppList() {
		// Example: catalogue "2.10" against local "2.9" gives compareVersion > 0, so the app is
		// listed. "2.0" against "2.0.0" compares equal and is not listed.
		ArrayList<NSApplicationInfo> arrayList = new ArrayList<NSApplicationInfo>();
		// isLocal is checked first, so getLocalAppById is not null when its version is read below.
		for (NSApplicationInfo applicationInfo : applicationInfos) {
			if (isLocal(applicationInfo.appid)) {
				NSApplication localApplication = getLocalAppById(applicationInfo.appid);
				if (compareVersion(applicationInfo.appversion, localApplication.appversion) > 0) {
					arrayList.add(applicationInfo);
				}
			}
		}
		return arrayList;
	}

	/**
	 * 按点分段逐段比较版本号，数字段按数值比较，否则按字符串比较
	 */
	private static int compareVersion(String v1, String v2) {
		// Both arguments must be non-null, because split is called on them directly.
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		// A missing segment counts as "0", so "1.2" and "1.2.0" are equal.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			int r;
			try {
				// Numeric segments compare by value, so "10" > "9". If either side is not a
				// number, for example "2a" against "2b", both are compared as strings.
				r = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				r = x.compareTo(y);
			}
			if (r != 0) {
				return r;
			}
		}
		return 0;
	}

	/**
	 * 刷新本地应用列表
	 */
	public void refreshLocalApps() {
		// Replaces the list object rather than refilling it, so callers that kept the old list see
		// stale data. If query returns null, localAppList stays null until the next refresh.
		localAppList = NSApplicationTools.getInstance().query();
		if(localAppList==null){
			return;
		}
		int size = localAppList.size();
	    //移除已删除的应用记录
		if(size>0){
		   // Walks backwards because entries are removed during the loop, and a forward index
		   // would skip the element after each removal.
		   for(int i=size-1;i>=0;i--){
			   final NSApplication application = localAppList.get(i);
			   String configPath=getLocalH5AppPath()+ application.appid+"/config.xml";
			   // Only APKs not installed to the sandbox (extraLong1 == 0) are checked against the
			   // system package list. Packages missing there have their record removed from memory
			   // and from the database.
			   if (application.apptype == 1&&application.getExtraLong1()==0) {
					PackageInfo packageInfo = getAppInfo(application.appid);
					if(packageInfo==null){
						localAppList.remove(application);
						NSApplicationTools.getInstance().delete(application);
					}else if(compareVersion(packageInfo.versionName, application.appversion)<0){
						application.appversion = packageInfo.versionName;	//以实际安装的APP版本号为准
					}
				}else if (application.apptype == 4&&!new File(configPath).exists()){
					localAppList.remove(application);
					NSApplicationTools.getInstance().delete(application);
				}
		   }
		}
	}
	
	/**
	 * Linear scan of all installed packages, matching the package name exactly against the appid.
	 * Returns null when no package matches.
	 */
	private PackageInfo getAppInfo(String appid){
	   PackageManager packageManager = applicationContext.getPackageManager();
	   List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
	   for(PackageInfo packageInfo:installedPackages){
		   if(packageInfo.packageName.equals(appid)){
			   return packageInfo;
		   }
	   }
	   return null;
	}

	/**
	 * 安装到本地成功
	 */
	public void installApkSuccess(String appid, Context context) {
		// Builds the record to store from the catalogue entry first, falling back to the desk
		// entry, and marks that entry as current (updateflag 2).
		NSApplication application = null;
		NSApplicationInfo applicationInfo = getApplicationInfoById(appid);
		if (applicationInfo != null) {
			applicationInfo.updateflag = 2;
			applicationInfo.isLocalApp = true;
			application = applicationInfo.toLocalApplication();
		} else {
			NSDeskApp deskApp = getDeskAppById(appid);
			if (deskApp != null) {
				deskApp.updateflag = 2;
				application = deskApp.toLocalApplication();
			}
		}

		// The installing entry is removed whatever happens next, so isApkInstalling turns false
		// once this runs.
		NSApplication installingApk = installingApks.remove(appid);
		if (application != null) {
			// Keeps the higher of the two versions. Example: catalogue "1.4" and installing "1.5"
			// stores "1.5".
			if (installingApk != null && compareVersion(installingApk.appversion, application.appversion) > 0) {
				application.appversion = installingApk.appversion; // 取两者中较高的版本号
			}
			// Persists the record, then tells listeners (change type 0, with appid) and deletes
			// the downloaded package, since the installed copy no longer needs it.
			NSApplicationTools.getInstance().insert(application, true);
			NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(0);
			notifyAppChangeEvent.appid = application.appid;
			EventBus.getDefault().post(notifyAppChangeEvent);
			String apkPath = NSDownloadManager.getApkPathByPackageName(appid);
			File apkFile = new File(apkPath);
			apkFile.delete();
		} else {
			// With no list entry for the appid, the record saved by installApk is stored instead.
			// If there is neither, nothing is stored, but the refresh still runs.
			if (installingApk != null) {
				NSApplicationTools.getInstance().insert(installingApk, true);
				NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(0);
				notifyAppChangeEvent.appid = installingApk.appid;
				EventBus.getDefault().post(notifyAppChangeEvent);
				String apkPath = NSDownloadManager.getApkPathByPackageName(appid);
				File apkFile = new File(apkPath);
				apkFile.delete();
			}
		}
		// Reloads localAppList from the database so isLocal and getLocalAppById see the new
		// install.
		refreshLocalApps();
	}

	/**
	 * 下载完成后安装(包括android、html以及相应专业号)
	 * 
	 * @param application
	 * @param downloadZipFilePath
	 */
	public void downloadAppComplete(NSApplication application, String downloadZipFilePath) {
		// An APK is only handed to an installer here. It is recorded later through
		// installApkSuccess, once installation is confirmed.
		if (application.apptype == 1) {
			installApk(downloadZipFilePath, application);
		} else {
			// Takes the highest version among the download, the catalogue and the desk. Example:
			// download "2.0", catalogue "2.1", desk "1.9" stores "2.1". An empty download version
			// takes the catalogue or desk value outright.
			String newAppVersion = application.appversion;
			NSApplicationInfo applicationInfo = getApplicationInfoById(application.appid);
			if (applicationInfo != null) {
				if (!NSStringUtils.isEmpty(newAppVersion)) {
					newAppVersion = (compareVersion(applicationInfo.appversion, newAppVersion) > 0) ? applicationInfo.appversion : newAppVersion;
				} else {
					newAppVersion = applicationInfo.appversion;
				}
			}
			NSDeskApp deskApp = getDeskAppById(application.appid);
			if (deskApp != null) {
				if (!NSStringUtils.isEmpty(newAppVersion)) {
					newAppVersion = (compareVersion(deskApp.appversion, newAppVersion) > 0) ? deskApp.appversion : newAppVersion;
				} else {
					newAppVersion = deskApp.appversion;
				}
			}
			application.appversion = newAppVersion; // 取远程的最新版本
			// Updates the in-memory record directly too, so its version is right even before the
			// refresh below reloads it.
			NSApplication availableApk = getLocalAppById(application.appid);
			if (availableApk != null) {
				availableApk.appversion = application.appversion;
			}
			NSApplicationTools.getInstance().insert(application, true);

			// Types 4 and 5 arrive as zip archives. They are unpacked into <H5 root>/<appid>/,
			// which is where refreshLocalApps looks for config.xml and enterApp looks for pages,
			// and then the archive is deleted. Other non-APK types are only recorded.
			if (application.apptype == 4 || application.apptype == 5) {
				NSFileUtils.unZipFile(downloadZipFilePath, getLocalH5AppPath() + application.appid + "/");
				File file = new File(downloadZipFilePath);
				file.delete();
			}
			// 刷新列表
			refreshLocalApps();

			NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(0);
			notifyAppChangeEvent.appid = application.appid;
			EventBus.getDefault().post(notifyAppChangeEvent);
		}

	}

	/**
	 * True from installApk until installApkSuccess, or a failed sandbox install, removes the
	 * appid.
	 */
	public boolean isApkInstalling(String appid) {
		return installingApks.containsKey(appid);
	}

	/**
	 * Drops the in-memory record only. The database row and files are left in place, so the next
	 * refreshLocalApps brings it back.
	 */
	public void removeLocalApp(String appid) {
		NSApplication application = getLocalAppById(appid);
		if (application != null) {
			localAppList.remove(application);
		}
	}

	/**
	 * 将列表中APP删除
	 * 
	 * @param appid
	 */
	public void deleteApp(final String appid) {
		// Tab apps cannot be deleted through this method.
		if (tabAppList.contains(appid)) {
			return;
		}
		// Deletes the database record before the files, so a refresh running in between never
		// lists a half-removed app.
		final NSApplication nsApplication = getLocalAppById(appid);
		if (nsApplication != null) {
			localAppList.remove(nsApplication);
			NSApplicationTools.getInstance().delete(nsApplication);
			/**
			 * 针对不同应用类型做不同删除逻辑处理
			 */
			if (nsApplication.apptype == 1) {
				// For APKs only the downloaded package file is deleted here. Uninstalling the app
				// itself is done by deleteApp(Context, String, String) through uninstall.
				String apkPath = NSDownloadManager.getApkPathByPackageName(appid);
				File apkFile = new File(apkPath);
				apkFile.delete();
			} else if (nsApplication.apptype == 4|| nsApplication.apptype == 5) {
				// Folder removal runs on its own thread, so a large H5 app does not block the
				// caller. The refresh and the change event below may therefore run before the
				// folder is gone.
				new Thread(new Runnable() {
					@Override
					public void run() {
						NSFileUtils.deleteFolder(new File(getLocalH5AppPath()+appid));
					}
				}).start();
			} 
			refreshLocalApps();
			// Change type 1 is posted without an appid, unlike the install events, which carry
			// one.
			NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(1);
			EventBus.getDefault().post(notifyAppChangeEvent);
		}
	}

	/**
	 * app是否是本地应用
	 * 
	 * @param appid
	 * @return
	 */
	public boolean isLocal(String appid) {
		// Case-insensitive match. The appid argument must be non-null because equalsIgnoreCase is
		// called on it.
		for (NSApplication application : localAppList) {
			if (appid.equalsIgnoreCase(application.appid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 通过appid查询本地应用列表
	 * 
	 * @param appid
	 * @return
	 */
	public NSApplication getLocalAppById(String appid) {
		// Case-insensitive. The first match in list order wins if ids differ only by case.
		for (NSApplication application : localAppList) {
			if (application.appid.equalsIgnoreCase(appid)) {
				return application;
			}
		}
		return null;
	}

	/**
	 * 通过appid查询桌面应用列表
	 *
	 * @param appid
	 * @return
	 */
	public NSDeskApp getDeskAppById(String appid) {
    	// Case-sensitive lookup across all desk categories. Empty ids return null without
    	// scanning.
    	if(NSStringUtils.isEmpty(appid)){
    		return null;
    	}
    	for(NSDeskCategory deskCategory :nsDeskCategoryList){
    		if(deskCategory.deskapps!=null){
    			for(NSDeskApp deskapp:deskCategory.deskapps){
    				if(deskapp.appid.equals(appid)){
    					return deskapp;
    				}
    			}
    		}
    	}
		return null;
	}

	/**
	 * 通过appid查询应用列表
	 * 
	 * @param appid
	 * @return
	 */
	public NSApplicationInfo getApplicationInfoById(String appid) {
		// Case-insensitive lookup in the remote catalogue. Empty ids return null.
		if (NSStringUtils.isEmpty(appid)) {
			return null;
		}
		if (applicationInfos != null) {
			for (NSApplicationInfo applicationInfo : applicationInfos) {
				if (applicationInfo.appid.equalsIgnoreCase(appid)) {
					return applicationInfo;
				}
			}
		}
		return null;
	}

	/**
	 * Fragment调用，打开应用
	 *
	 * @param nsOpenAppEvent
	 */
	public void openApp(final NSOpenAppEvent nsOpenAppEvent) {
		// Events sent from a fragment may carry only the fragment, so its context is used when
		// none was given.
		if (nsOpenAppEvent.context == null && nsOpenAppEvent.openFragment != null) {
			nsOpenAppEvent.context = nsOpenAppEvent.openFragment.getContext();
		}
		NSOpenModuleInfo openModuleInfo = new NSOpenModuleInfo();
		Context context = nsOpenAppEvent.context;
		openModuleInfo.titleText = nsOpenAppEvent.appname;

		// Built-in appids go straight to fixed router paths with only the title filled in. They
		// skip the server check and the install logic below.
		if (nsOpenAppEvent.appid.equals("innerapp.contact")) {
			NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", openModuleInfo);
			return;
		}

		if (nsOpenAppEvent.appid.equals("innerapp.moments")) {
			NSRouter.navigateToFragment("/moments/appnest/moments/fragment", openModuleInfo);
			return;
		}

		if (nsOpenAppEvent.appid.equals("innerapp.content")) {
			NSRouter.navigateToFragment("/document/appnest/document/fragment", openModuleInfo);
			return;
		}

		if (nsOpenAppEvent.appid.equals("innerapp.email")) {
			NSRouter.navigateToActivity(context, "/bemail/appnest/bemail/email_display/activity", openModuleInfo);
			return;
		}

		if (nsOpenAppEvent.appid.equals("innerapp.schedule")) {
			NSRouter.navigateToActivity(context, "/bemail/appnest/bemail/calendar_display/activity", openModuleInfo);
			return;
		}

		if (nsOpenAppEvent.appid.equals("innerapp.scan")) {
			// Scanning needs a fragment to request the camera permission. Without one, or when
			// requestPermission returns false, nothing is opened, but the method still returns
			// here.
			if (nsOpenAppEvent.openFragment != null) {
				// 123为相机权限的请求码
				if (NSPermissionsUtils.requestPermission(nsOpenAppEvent.openFragment, 123,
						new String[][]{NSPermissionsUtils.CAMERA})) {
					Intent intent = new Intent(context, CaptureActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("photo", 0);
					intent.putExtra("mode", 0);
					context.startActivity(intent);
				}
			}
			return;
		}
		openApp(nsOpenAppEvent.context, nsOpenAppEvent);
	}

	/**
	 * 打开一个应用
	 *
	 * @param context         NSBaseActivity
	 * @param nsOpenAppEvent
	 */
	public void openApp(final Context context, final NSOpenAppEvent nsOpenAppEvent) {
		// Entry point for catalogue and local apps: it checks with the server before opening,
		// installing or updating.
		final String appid = nsOpenAppEvent.appid;
		final NSToDoInfo nsToDoInfo = nsOpenAppEvent.nsToDoInfo;
		
		NSDownloadTask taskByAppid = NSDownloadManager.getInstance().getTaskByAppid(appid);
		// While this appid is still downloading, opening is refused with a toast, so the same
		// package is not fetched twice.
		if(taskByAppid !=null && taskByAppid.downloadState==NSDownloadTask.NSDownloadState.DOWNLOADING) {//安装下载中
			Toast.makeText(context, context.getText(R.string.ns_worktable_string_app_installing), Toast.LENGTH_SHORT).show();
			return;
		}
		// The server request and its toasts go through NSBaseActivity methods, so any other
		// context only gets a failure toast.
		if (!(context instanceof NSBaseActivity)) {
			Toast.makeText(context, context.getText(R.string.ns_worktable_openapp_fail), Toast.LENGTH_SHORT).show();
			NSLog.w("Context is not NSBaseActivity! ");
			return;
		}
		final NSBaseActivity activity = (NSBaseActivity) context;

		final boolean isCheckTodo = nsToDoInfo != null;

		/*
		 * 应用未安装
		 */
		final NSApplication application = getLocalAppById(appid); 
		if (application == null) {
			// The dialog is built on the current top activity rather than on the given context,
			// because that context may belong to a fragment that is no longer in front.
			AlertDialog alertDialog = new AlertDialog.Builder(NSActivityManager.getScreenManager().currentActivity())
					.setTitle(context.getResources().getString(R.string.ns_sdk_str_tip_title))
					.setMessage(nsOpenAppEvent.appname + context.getResources().getString(R.string.ns_worktable_string_install_check))
					.setPositiveButton(context.getResources().getString(R.string.ns_sdk_str_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NSCheckApplReqInfo checkReqInfo = new NSCheckApplReqInfo();
							checkReqInfo.appid = appid;
							checkReqInfo.apptype = nsOpenAppEvent.apptype;
							NSCheckAppReqEvent checkReqEvent;
							if (nsToDoInfo != null) {
								checkReqInfo.todoid = nsToDoInfo.getTodoid();
								checkReqEvent = new NSCheckAppReqEvent(checkReqInfo, true);
							} else {
								checkReqEvent = new NSCheckAppReqEvent(checkReqInfo, false);
							}

							NSCheckAppRsp checkRsp = new NSCheckAppRsp() {

								@Override
								public void onSuccess(Response response) {
									if (isOK()) {
										Toast.makeText(context, context.getText(R.string.ns_worktable_string_install_start), Toast.LENGTH_SHORT).show();
										int apptype = nsOpenAppEvent.apptype;
										// Type 3 apps have nothing to download. The record is
										// stored with the server's latestversion and becomes local
										// at once.
										if (apptype == 3) {
											NSApplication newApplication = new NSApplication();
											newApplication.appid = appid;
											newApplication.appname = nsOpenAppEvent.appname;
											newApplication.apptype = apptype;
											newApplication.appversion = nsCheckAppRspInfo.latestversion;
											NSApplicationTools.getInstance().insert(newApplication, true);
											NSAppManager.getInstance().refreshLocalApps();
											NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(0);
											EventBus.getDefault().post(notifyAppChangeEvent);
										} else {
											// Other types download into APP_PATH. The appid and
											// version on the item let downloadObserver match the
											// finished task to catalogue or desk entries.
											NSDownloadItemInfo downloadInfo = new NSDownloadItemInfo(nsCheckAppRspInfo.downloadurl, NSUserFileAccessor.APP_PATH);
											downloadInfo.appid = appid;
											downloadInfo.appversion = nsCheckAppRspInfo.latestversion;
											NSApplicationInfo applicationInfo = NSAppManager.getInstance().getApplicationInfoById(appid);
											NSDeskApp deskApp = NSAppManager.getInstance().getDeskAppById(appid);
											// Only apps unknown to both lists carry their own
											// record, including the sandbox flag from
											// installedtosandbox. The observer's first branch
											// installs from it.
											if (applicationInfo == null && deskApp == null) {
												NSApplication nsAppInfo = new NSApplication();
												nsAppInfo.appid = appid;
												nsAppInfo.setExtraLong1(nsCheckAppRspInfo.installedtosandbox);
												nsAppInfo.appname = nsOpenAppEvent.appname;
												nsAppInfo.apptype = apptype;
												nsAppInfo.appversion = nsCheckAppRspInfo.latestversion;
												downloadInfo.nsApplication = nsAppInfo;
											}
											downloadInfo.installTip = nsOpenAppEvent.installTip;
											NSDownloadManager.getInstance().downloadApp(downloadInfo, false);
										}
									} else {
										// Result 1019 and -1 both lead to a delete prompt with
										// different messages. Any other failure shows the server's
										// message.
										if (resultcode == 1019) { // 1019删除 服务器检测状态
											deleteApp(context, context.getString(R.string.ns_worktable_string_app_deleted), appid);
										} else if (resultcode == -1) { // 被屏蔽 -1 服务器检测异常
											deleteApp(context, context.getString(R.string.ns_worktable_string_forbib_delete), appid);
										} else {
											activity.showToast(getResultMessage());
										}
									}
								}
							};
							activity.sendHttpMsg(checkReqEvent, checkRsp);
							dialog.cancel();
						}
					}).setNegativeButton(context.getResources().getString(R.string.ns_sdk_str_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();
			alertDialog.setCancelable(true);
			alertDialog.show();
			return;
		}

		if (application != null) {
			// Sends the installed version with the check, so the server can answer with updateflag
			// and a download URL.
			final NSApplication nsApplication = getLocalAppById(appid);// 本地应用，包含已安装app、网页app、专业号

			NSCheckAppReqEvent checkReqEvent;
			NSCheckApplReqInfo applCheckReqInfo = new NSCheckApplReqInfo();
			applCheckReqInfo.appid = nsApplication.appid;
			applCheckReqInfo.apptype = nsApplication.apptype;
			applCheckReqInfo.appversion = nsApplication.appversion;
			if (isCheckTodo) {
				applCheckReqInfo.todoid = nsToDoInfo.getTodoid();
				checkReqEvent = new NSCheckAppReqEvent(applCheckReqInfo, true);
			} else {
				applCheckReqInfo.scheme = nsOpenAppEvent.scheme;
				checkReqEvent = new NSCheckAppReqEvent(applCheckReqInfo, false);
			}

			NSCheckAppRsp checkAppRsp = new NSCheckAppRsp() {

				@Override
				public void onSuccess(Response response) {
					if (isOK()) {
						// The response is filled with local identity before enterApp and the
						// update dialog, which read appid and appname from it.
						nsCheckAppRspInfo.appid = application.appid;
						nsCheckAppRspInfo.appname = application.appname;
						nsCheckAppRspInfo.isCheckTodo = isCheckTodo;
						if (isCheckTodo && nsCheckAppRspInfo.servicecode == 0) {
							application.downloadurl = nsCheckAppRspInfo.downloadurl;
							enterApp(application, context, nsCheckAppRspInfo, nsOpenAppEvent.cleanMesage);
							return;
						}

						/*
						 * 无需更新时直接打开应用
						 */
						if (nsCheckAppRspInfo.updateflag == 2) {
							application.downloadurl = nsCheckAppRspInfo.downloadurl;
							enterApp(application, context, nsCheckAppRspInfo, nsOpenAppEvent.cleanMesage);
							return;
						}

						// Release notes from the server replace the default update text when
						// present.
						String updateContent = context.getString(R.string.ns_worktable_string_update_message);
						if (NSStringUtils.isNotEmpty(nsCheckAppRspInfo.releasenotes)) {
							updateContent = nsCheckAppRspInfo.releasenotes;
						}
						AlertDialog alertDialog = new AlertDialog.Builder(context)
								.setTitle(R.string.ns_worktable_string_update_tip)
								.setMessage(updateContent)
								.setPositiveButton(R.string.ns_sdk_str_ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												application.downloadurl = nsCheckAppRspInfo.downloadurl;
												// For type 3 an "update" only records the new
												// version. For other types the download is started
												// and the observer installs it when complete.
												if (application.apptype == 3) {
													application.appversion = nsCheckAppRspInfo.latestversion;
													NSApplicationTools.getInstance().insert(application, true);
													NSAppManager.getInstance().refreshLocalApps();
												} else {
													NSDownloadItemInfo item = new NSDownloadItemInfo(nsCheckAppRspInfo.downloadurl, NSUserFileAccessor.APP_PATH);
													item.appid = nsCheckAppRspInfo.appid;
													item.appversion = nsCheckAppRspInfo.latestversion;
													NSDownloadManager.getInstance().downloadApp(item, true);
													dialog.cancel();
												}
											}
										})
								.setNegativeButton(R.string.ns_sdk_str_cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												// Cancelling still opens the app unless updateflag
												// is 1, so updateflag 1 keeps an outdated app from
												// opening.
												if (nsCheckAppRspInfo.updateflag != 1) {
													enterApp(application,
															context,
															nsCheckAppRspInfo, nsOpenAppEvent.cleanMesage);
												}
											}
										})
						        .create();
						alertDialog.show();
					} else {
						// Unlike the install path, the result code is added to the message, and
						// other failures show a fixed string instead of the server message.
						if (resultcode == 1019) {// 1019删除服务器检测状态
							deleteApp(context, context.getString(R.string.ns_worktable_string_app_deleted) +
									resultcode, appid);
						} else if (resultcode == -1) {// 被屏蔽 -1服务器检测异常
							deleteApp(context, context.getString(R.string.ns_worktable_string_forbib_delete) + resultcode,appid);
						} else {
							activity.showToast(context.getString(R.string.ns_worktable_string_forbib));
						}
					}
				}
			};
			activity.sendHttpMsg(checkReqEvent, checkAppRsp);
		}
	}

	/**
	 * 启动应用
	 * 
	 * @param context
	 * @param application
	 * @param checkRspInfo
	 */
	private void enterApp(NSApplication application, Context context, NSCheckAppRspInfo checkRspInfo, boolean sendWorkbenchToTodoEvent) {

		if (sendWorkbenchToTodoEvent) {
			NSWorkbenchToToDoEvent nsWorkbenchToToDoEvent = new NSWorkbenchToToDoEvent();
			nsWorkbenchToToDoEvent.setType(NSWorkbenchToToDoEvent.OPEN_APP);
			nsWorkbenchToToDoEvent.setAppId(application.appid);
			EventBus.getDefault().post(nsWorkbenchToToDoEvent);
		}

		if (application.apptype == 1) {
			Intent intent = null;
			// An explicit activity from the server overrides the package's launcher activity. If
			// neither can be found, the open silently stops.
			if (NSStringUtils.isNotEmpty(checkRspInfo.appactivity)) {
				intent = new Intent();
				intent.setComponent(new ComponentName(application.appid, checkRspInfo.appactivity));
			} else {
				intent = context.getPackageManager().getLaunchIntentForPackage(application.appid);
			}
			if (null == intent) {
				return;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String scheme = checkRspInfo.scheme;
			// The scheme is a query-style string. Example: "a=1&b=x=y" after placeholder
			// replacement adds only extra a=1, because pairs without exactly one '=' are dropped.
			if (NSStringUtils.isNotEmpty(scheme)) {
				scheme = getUrlScheme(context, scheme);
				String[] paramlist = scheme.split("&");
				if (paramlist.length > 0) {
					for (int i = 0; i < paramlist.length; i++) {
						String[] nameAndValue = paramlist[i].split("=");
						if (nameAndValue.length == 2) {
							intent.putExtra(nameAndValue[0], nameAndValue[1]);
						}
					}
				}
			}
			if (intent != null) {
				// Apps installed into the sandbox (extraLong1 == 1) are launched through the
				// sandbox SDK when it is enabled. Otherwise the system starts them, and a failed
				// start shows a toast instead of crashing.
				if(NSSDKApplication.uemenable && application.getExtraLong1()==1){
					NQSpaceSDK.launcherActivity(application.appid, intent);
				}else{
					try {
						context.startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(context, context.getString(R.string.ns_worktable_openapp_fail), Toast.LENGTH_LONG).show();
					}
				}
			}
		} else if (application.apptype == 3) {
			String url = application.downloadurl;
			String scheme = checkRspInfo.scheme;
			if (NSStringUtils.isNotEmpty(scheme)) {
				URI myURI = URI.create(url);
				StringBuffer sb = new StringBuffer();
				sb.append(myURI.getScheme());
				sb.append("://");
				sb.append(myURI.getHost());
				if (NSStringUtils.isNotEmpty(myURI.getPort() + "")) {
					// URI.getPort returns -1 when no port is given, so only positive ports are
					// written.
					if (myURI.getPort() > 0) {
						sb.append(":");
						sb.append(myURI.getPort());
					}
				}
				String newScheme = getHtmlUrlScheme(scheme);

				// 先转码再拼接
				try {
					newScheme = CustomURLEncoder.encode(newScheme, "UTF-8");
				} catch (Exception e) {
				}
				sb.append("/").append(newScheme);
				url = sb.toString();
			}
			// enginetype 1 sends the page to a different viewer activity. Other values use the
			// workbench webview, which also receives the appid.
			if(checkRspInfo.appparam.enginetype==1){
				NSWebviewBundle webviewBundle = new NSWebviewBundle(url);
				webviewBundle.nsAppParam = checkRspInfo.appparam;
				NSRouter.navigateToActivity(context, "/yunshipei/appnest/content/activity", webviewBundle);
			}else{
				NSWebviewBundle nsWebviewBundle = new NSWebviewBundle(url);
				nsWebviewBundle.nsAppParam = checkRspInfo.appparam;
				nsWebviewBundle.appid = application.appid;
				NSRouter.navigateToActivity(context, "/worktable/appnest/worktable/webview/activity", nsWebviewBundle);
			}
		} else if (application.apptype == 4) { // html5动态
			String scheme = checkRspInfo.scheme;
			// H5 pages are read straight from the unpacked folder through a file: URL. The scheme,
			// when given, replaces the config's htmlname as the page.
			String url = "file:" + getLocalH5AppPath() + application.appid + "/";
			String spUrl = "";
			if (NSStringUtils.isNotEmpty(scheme)) {
				spUrl = url + scheme;
			} else {
				spUrl = url + checkRspInfo.appparam.htmlname;
			}
			if (NSStringUtils.isNotEmpty(scheme)) {
				spUrl = getHtmlUrlScheme(spUrl);

				try {
					// Placeholders are filled first, then only the part after '?' is encoded.
					// Example: "index.html?u=${username}" becomes the file path plus "?" and the
					// encoded "u=<loginid>".
					String[] spUrlArr = spUrl.split("\\?");
					if (spUrlArr.length > 1) {
						if (spUrlArr.length > 1) {
							scheme = spUrlArr[1];
							spUrl = spUrlArr[0];
						}
					}
					scheme = CustomURLEncoder.encode(scheme, "UTF-8");
					spUrl = spUrl + "?" + scheme;
				} catch (Exception e) {
				}
			}

			if(checkRspInfo.appparam.enginetype==1){
				NSWebviewBundle webviewBundle = new NSWebviewBundle(spUrl);
				webviewBundle.nsAppParam = checkRspInfo.appparam;
				NSRouter.navigateToActivity(context, "/yunshipei/appnest/content/activity", webviewBundle);
			}else{
				NSWebviewBundle nsWebviewBundle = new NSWebviewBundle(spUrl);
				nsWebviewBundle.appid = application.appid;
				nsWebviewBundle.nsAppParam = checkRspInfo.appparam;
				NSRouter.navigateToActivity(context, "/worktable/appnest/worktable/webview/activity", nsWebviewBundle);
			}
		} else if (application.apptype == 5) {
			String scheme = checkRspInfo.scheme;
			// Hybrid apps keep their entry pages in app.json. Scheme pairs become a JSON object
			// that getHybridUrl turns into the query string.
			String baseUrl = getLocalH5AppPath() + application.appid + "/app.json";

			JSONObject openAppParam = new JSONObject();
			if (NSStringUtils.isNotEmpty(scheme)) {
				scheme = getUrlScheme(context, scheme);
				String[] paramlist = scheme.split("&");
				if (paramlist.length > 0) {
					for (int i = 0; i < paramlist.length; i++) {
						String[] nameAndValue = paramlist[i].split("=");
						if (nameAndValue.length == 2) {
							try {
								openAppParam.put(nameAndValue[0], nameAndValue[1]);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			// 首页：app.json 中混合开发默认模块的页面
			try {
				// Reads homePath, picks the entry for the mix module key, and opens it. A missing
				// or malformed app.json is logged and nothing opens.
				JSONObject homePath = new JSONObject(NSFileUtils.readFile(baseUrl, context)).getJSONObject("homePath");
				NSWebviewBundle nsWebviewBundle = new NSWebviewBundle(getHybridUrl(application.appid,
						homePath.getString(NSAppConfig.ModuleName.NS_OBVIVEX_MODULE_MIX), openAppParam));
				nsWebviewBundle.appid = application.appid;
				nsWebviewBundle.nsAppParam = checkRspInfo.appparam;
				NSRouter.navigateToActivity(context, "/worktable/appnest/worktable/webview/activity", nsWebviewBundle);
			} catch (Exception e) {
				NSLog.e(e);
			}
		}
	}

	/**
	 * 混合应用页面地址：应用目录下的页面，跳转参数作为查询串
	 *
	 * @param appid
	 * @param page   应用目录下的页面，如 app.json 中 homePath 的值
	 * @param params 跳转参数
	 */
	public String getHybridUrl(String appid, String page, JSONObject params) {
		// Joins every key=value with '&', then encodes the whole query at once, '&' and '='
		// included. Example: {a:1} gives file:<H5 root><appid>/<page>? followed by the encoded
		// "a=1". An empty object gives the bare URL.
		StringBuilder query = new StringBuilder();
		Iterator<String> keys = params.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(params.optString(key));
		}
		String url = "file:" + getLocalH5AppPath() + appid + "/" + page;
		try {
			// If encoding fails, the parameters are dropped and the bare page URL is returned.
			return query.length() == 0 ? url : url + "?" + CustomURLEncoder.encode(query.toString(), "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * 3个url scheme中通用的占位符 以参数的方式修改
	 * 
	 * @param srcUrl
	 * @return
	 */
	public String getUrlScheme(Context context, String srcUrl) {
		// Fills user placeholders with the current login's values. Each one is replaced only when
		// its value is non-empty, otherwise the literal ${...} stays in the string.
		String tempUrl = srcUrl;
		if (NSStringUtils.isNotEmpty(NSGlobalSet.getLoginInfo().getLoginid())) {
			tempUrl = tempUrl.replace("${username}", NSGlobalSet.getLoginInfo().getLoginid());
		}

		String token = NSGlobalSet.getLoginInfo().getToken();
		if (NSStringUtils.isNotEmpty(token)) {
			tempUrl = tempUrl.replace("${token}", token);
		}
		String tokentimeout = NSGlobalSet.getLoginInfo().getTokentimeout();
		if (NSStringUtils.isNotEmpty(tokentimeout)) {
			tempUrl = tempUrl.replace("${tokentimeout}", tokentimeout);
		}

		try {
			// The stored password is decrypted before it is inserted. If decryption throws,
			// ${password} is left as it is.
			if (NSStringUtils.isNotEmpty(NSGlobalSet.getLoginInfo().getPassword())) {
				tempUrl = tempUrl.replace("${password}", NSKAesUtil.decrypt(NSGlobalSet.getLoginInfo().getPassword()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (NSStringUtils.isNotEmpty(NSGlobal.getInstance().getOaSetInfo().getEcid())) {
			tempUrl = tempUrl.replace("${ecid}", NSGlobal.getInstance().getOaSetInfo().getEcid());
		}
		return tempUrl;
	}

	/**
	 * 3个url scheme中通用的占位符 以参数的方式修改
	 * 
	 * @param srcUrl
	 * @return
	 */
	public String getHtmlUrlScheme(String srcUrl) {
		// 3个url scheme中通用的占位符 以参数的方式修改
		String tempUrl = srcUrl;
		// Same replacements as getUrlScheme, except ${password}, which web URLs never have filled
		// in.
		if (NSStringUtils.isNotEmpty(NSGlobalSet.getLoginInfo().getLoginid())) {
			tempUrl = tempUrl.replace("${username}", NSGlobalSet.getLoginInfo().getLoginid());
		}

		String token = NSGlobalSet.getLoginInfo().getToken();
		if (NSStringUtils.isNotEmpty(token)) {
			tempUrl = tempUrl.replace("${token}", token);
		}

		String tokentimeout = NSGlobalSet.getLoginInfo().getTokentimeout();
		if (NSStringUtils.isNotEmpty(tokentimeout)) {
			tempUrl = tempUrl.replace("${tokentimeout}", tokentimeout);
		}

		if (NSStringUtils.isNotEmpty(NSGlobal.getInstance().getOaSetInfo().getEcid())) {
			tempUrl = tempUrl.replace("${ecid}", NSGlobal.getInstance().getOaSetInfo().getEcid());
		}
		return tempUrl;
	}

	/**
	 * 安装APK，开启沙箱且应用需安装到沙箱时通过沙箱SDK安装，否则调用系统安装
	 *
	 * @param downloadZipFilePath
	 */
	private void installApk(final String downloadZipFilePath, final NSApplication application) {
		// Recorded before installing, so isApkInstalling is true during the install and
		// installApkSuccess can use this record and its version.
		if (!TextUtils.isEmpty(application.getAppid())) {
			installingApks.put(application.getAppid(), application); // 先记录待安装应用，安装完成后移除
		}
		// Sandbox installs report back through these callbacks. A reported failure still counts as
		// success if the sandbox already lists the package.
		if(NSSDKApplication.uemenable && application.getExtraLong1()==1){
			NQSpaceSDK.install(downloadZipFilePath, false, new SpaceProxy.OnSpaceCallback() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onFailed(Throwable e) {
					if(NQSpaceSDK.getApplicationInfo(application.appid)!=null){
						installApkSuccess(application.appid, applicationContext);
					}else{
						e.printStackTrace();
						if (!TextUtils.isEmpty(application.getAppid())) {
							installingApks.remove(application.getAppid());
						}
					}
				}
				
				@Override
				public void onComplete(SpaceProxy.InstalledAppInfo info, SpaceProxy.InstallResult result) {
					installApkSuccess(application.appid, applicationContext);
				}
			});
		}else{
			// System installs report through the package broadcast receiver, which is registered
			// once and kept for the life of the process.
			if (nsAppChangeReceiver == null) {
				nsAppChangeReceiver = new NSAppChangeReceiver();
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
				intentFilter.addDataScheme("package");
				applicationContext.registerReceiver(nsAppChangeReceiver, intentFilter);
			}
			
			NSNativeUtil.installApk(applicationContext, downloadZipFilePath);
		}
	}

	/**
	 * 卸载应用程序
	 * @param packageName 要卸载的应用程序包名packageName，非packageName.顶级类
	 * @param inSpace
	 */
	public static boolean uninstall(Context context, String packageName, boolean inSpace) {
		// The sandbox uninstall runs asynchronously, and its result is not waited for.
		if(NSSDKApplication.uemenable && inSpace){
			NQSpaceSDK.uninstall(packageName, new SpaceProxy.OnSpaceCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFailed(Throwable e) {
				}

				@Override
				public void onComplete(SpaceProxy.InstalledAppInfo info, SpaceProxy.InstallResult result) {
				}
			});
		}
		
		// The system uninstall prompt opens whenever the package is also visible to the package
		// manager. The return value reflects only this prompt, not the sandbox call above.
		if (checkApplicationInstalled(context, packageName)) {
			Uri packageURI = Uri.parse("package:".concat(packageName));
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(packageURI);
			context.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 检查App是否已安装
	 * 
	 * @param context
	 * @param appid
	 * @return
	 */
	public static boolean checkApplicationInstalled(Context context, String appid) {
		// getApplicationInfo throws NameNotFoundException for unknown packages, which is turned
		// into false. Empty ids are rejected before the call.
		if (NSStringUtils.isEmpty(appid)) {
			return false;
		}
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo(appid, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * 弹出删除应用的提示框
	 *
	 * @param context
	 * @param msg
	 * @param appid
	 */
	public void deleteApp(final Context context, final String msg, final String appid) {
		AlertDialog alerDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.ns_sdk_str_tip_title)
				.setMessage(msg)
				.setPositiveButton(R.string.ns_worktable_string_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The record is read before deleteApp(String) removes it, because
								// afterwards getLocalAppById would return null and the uninstall
								// decision below could not be made.
								final NSApplication nsApplication = getLocalAppById(appid);
								deleteApp(appid);
								// The 100 ms delay lets the list removal and dialog dismissal
								// finish before the uninstall prompt starts. Only APKs are
								// uninstalled, with the sandbox flag taken from extraLong1.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (nsApplication != null) {
											if (nsApplication.apptype == 1) {
												uninstall(context, appid, nsApplication.getExtraLong1() == 1L);
											}
										}
									}
								}, 100);
								dialog.cancel();
							}
						})
				.setNegativeButton(R.string.ns_worktable_string_no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).create();
		alerDialog.show();
	}

	/**
	 * 获取桌面应用分类
	 */
	public List<NSDeskCategory> getNsDeskCategoryList() {
		return nsDeskCategoryList;
	}

	/**
	 *设置桌面应用分类
	 */
	public void setNsDeskCategoryList(List<NSDeskCategory> nsDeskCategoryList) {
		// Copies into the existing list, so null clears it and later changes to the caller's list
		// have no effect here.
		this.nsDeskCategoryList.clear();
		if (nsDeskCategoryList != null) {
			this.nsDeskCategoryList.addAll(nsDeskCategoryList);
		}
		for (NSDeskCategory item : this.nsDeskCategoryList) {
			// Apps in categories with deskdisplay 1 get that category's id and name stamped on
			// them, so they can be grouped like catalogue entries.
			if (item != null && item.deskapps != null && item.deskdisplay == 1) {
				for (NSDeskApp deskApp : item.deskapps) {
					deskApp.appcategoryid = item.categoryid;
					deskApp.appcategoryname = item.categoryname;
				}
			}
		}

	}

	/**
	 * 设置应用列表数据
	 * 
	 * @param appInfoList
	 */
	public void setApplicationInfos(List<NSApplicationInfo> appInfoList) {
		// Replaces the contents in place. Null leaves the catalogue empty.
		this.applicationInfos.clear();
		if (appInfoList != null)
			this.applicationInfos.addAll(appInfoList);
	}

	/**
	 * 添加application info到数据集合
	 * 
	 * @param appInfoList
	 */
	public void addApplicationInfos(List<NSApplicationInfo> appInfoList) {
		// Appends without checking for duplicates. The argument must be non-null.
		this.applicationInfos.addAll(appInfoList);
	}

	/**
	 * 应用分组方法 获取应用的分组数据
	 * 
	 * @param appStoreType 应用分组的类型（所有应用，未安装应用和待更新应用）
	 */
	public void appListForCategory(int appStoreType) {
		// Picks the source for each view: the full catalogue, or one of the lists derived from the
		// local records. Unknown types do nothing.
		if (appStoreType == TYPE_ALL) {
			appListForCategory(TYPE_ALL, applicationInfos);
		} else if (appStoreType == TYPE_NOT_INSTALL) {
			appListForCategory(TYPE_NOT_INSTALL, getShowUninstallAppList());
		} else if (appStoreType == TYPE_PEND_UPDATE) {
			appListForCategory(TYPE_PEND_UPDATE, getShowUpdateAppList());
		}
	}

	private void appListForCategory(int type, List<NSApplicationInfo> applicationInfos) {
		NSLog.dTag("aa-->", "appListForCategory,type=" + type);

		// One group object is made per app. Whether apps with the same category share one group
		// depends on how NSAppstoreCategory defines equality for the HashSet, and the set's
		// iteration order decides the group order.
		Set<NSAppstoreCategory> appstoreCategories = new HashSet<NSAppstoreCategory>();

		if (applicationInfos != null) {
			for (int i = 0; i < applicationInfos.size(); i++) {
				NSAppstoreCategory category = new NSAppstoreCategory();
				NSApplicationInfo app = applicationInfos.get(i);
				category.categoryid = app.appcategoryid;
				category.categoryname = app.appcategoryname;
				appstoreCategories.add(category);
			}

		}

		if (!appstoreCategories.isEmpty()) {
			for (NSAppstoreCategory category : appstoreCategories) {
				List<NSApplicationInfo> list = new ArrayList<NSApplicationInfo>();
				for (int i = 0; i < applicationInfos.size(); i++) {
					NSApplicationInfo app = applicationInfos.get(i);
					// Every app whose category id matches is collected, so category ids must be
					// non-null.
					if (category.categoryid.equals(app.appcategoryid)) {
						list.add(app);
					}
				}
				category.apps = list;
			}
		}

		// Only the group list for this type is replaced. The row lists stay as they were until
		// initCategoryItems runs.
		if (type == TYPE_ALL) {
			categorysForAll = new ArrayList<NSAppstoreCategory>(appstoreCategories);
		}
		if (type == TYPE_NOT_INSTALL) {
			categorysForNotInstalled = new ArrayList<NSAppstoreCategory>(appstoreCategories);
		}
		if (type == TYPE_PEND_UPDATE) {
			categorysForPendUpdate = new ArrayList<NSAppstoreCategory>(appstoreCategories);
		}

	}

	/**
	 * 根据分组的类型初始化分组完毕的数据并返回这些数据
	 * 
	 * @param appStoreType 应用分组的类型（所有应用，未安装应用和待更新应用）
	 * @return 分组完毕的List<NSappCategoryItem>
	 */
	public List<NSappCategoryItem> initCategoryItems(int appStoreType) {
		NSLog.dTag("aa-->", "initCategoryItems,type=" + appStoreType);
		// Returns the shared row list for the type after refilling it. Unknown types return null.
		// If appListForCategory has not run for the type, the previous rows are returned
		// unchanged.
		if (appStoreType == TYPE_ALL) {
			initCategoryItems(TYPE_ALL, categorysForAll);
			return categoryitemsForAll;
		}

		if (appStoreType == TYPE_NOT_INSTALL) {
			initCategoryItems(TYPE_NOT_INSTALL, categorysForNotInstalled);
			return categoryitemsForNotInstalled;
		}

		if (appStoreType == TYPE_PEND_UPDATE) {
			initCategoryItems(TYPE_PEND_UPDATE, categorysForPendUpdate);
			return categoryitemsForPendUpdate;
		}
		return null;
	}

	private void initCategoryItems(int type, List<NSAppstoreCategory> appStoreCategories) {

		if (appStoreCategories == null) {
			return;
		}
		List<NSappCategoryItem> categoryItems = new ArrayList<NSappCategoryItem>();

		for (int i = 0; i < appStoreCategories.size(); i++) {
			NSAppstoreCategory category = appStoreCategories.get(i);
			String categoryname = category.categoryname;
			String temp = " ";
			// A header row (kind 0) is added only when a group's name differs from the previous
			// group's. Example: groups named A, A, B produce header A, A's apps, A's apps, header
			// B, B's apps.
			if ((i - 1) >= 0) {
				temp = appStoreCategories.get(i - 1).categoryname;
			} else {
				temp = " ";
			}
			// 0为分类标题项，1为应用内容项
			if (!categoryname.equals(temp)) {
				categoryItems.add(new NSappCategoryItem(null, 0, categoryname));
			}
			for (NSApplicationInfo app : category.apps) {
				categoryItems.add(new NSappCategoryItem(app, 1, categoryname));

			}

		}
		// Cleared and refilled rather than replaced, so adapters bound to these lists keep the
		// same instance.
		if (type == TYPE_ALL) {
			if (categoryitemsForAll.size() > 0) {
				categoryitemsForAll.clear();
			}
			categoryitemsForAll.addAll(categoryItems);
		}
		if (type == TYPE_NOT_INSTALL) {
			if (categoryitemsForNotInstalled.size() > 0) {
				categoryitemsForNotInstalled.clear();
			}
			categoryitemsForNotInstalled.addAll(categoryItems);
		}
		if (type == TYPE_PEND_UPDATE) {
			if (categoryitemsForPendUpdate.size() > 0) {
				categoryitemsForPendUpdate.clear();
			}
			categoryitemsForPendUpdate.addAll(categoryItems);
		}

	}

	/**
	 * 获取所有远程应用的列表
	 */
	public List<NSApplicationInfo> getApplicationInfoList() {
		// Returns the live list, so changes made by callers change the manager's catalogue.
		return applicationInfos;
	}

	/**
	 * 获取本地嵌套应用列表
	 * 
	 * @return ArrayList<NSApplication>
	 */
	public ArrayList<NSApplication> getLocalAppList() {
		ArrayList<NSApplication> arrayList = new ArrayList<NSApplication>();
		// An empty or null list triggers a database reload first. The result is a new list without
		// tab apps.
		if (localAppList == null || localAppList.size() == 0) {
			refreshLocalApps();
		}

		if (localAppList == null || localAppList.size() == 0) {
			return arrayList;
		}

		for (NSApplication nsApplication : localAppList) {
			if (tabAppList.contains(nsApplication.appid)) {
				continue;
			}
			arrayList.add(nsApplication);
		}
		return arrayList;
	}
	
	public String getLocalH5AppPath(){
		// The path depends on login id and ecid, so each user and company gets its own app folder.
		// Without login data it stays null and is tried again on the next call.
		if (NSStringUtils.isEmpty(localH5AppPath)) {
           if(NSGlobalSet.getLoginInfo()!=null&&NSGlobal.getInstance().getOaSetInfo()!= null){
        	   String ecidAndLoginId = NSGlobalSet.getLoginInfo().getLoginid()+ NSGlobal.getInstance().getOaSetInfo().getEcid();
        	   localH5AppPath = applicationContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + ecidAndLoginId + "/apps/";
           }else{
        	   NSLog.w("用户没有登录，无法获取H5 App路径!");
           }
		}
		return localH5AppPath;
	}

	public String getResPath(String appid) {
		// Resource packages live under APP_PATH/<appid>/, separate from the per-user H5 folder.
		return NSUserFileAccessor.APP_PATH + appid + "/"; // 获取插件资源包路径
	}

	/**
	 * 本地H5App的config.xml参数获取
	 * 
	 * @param appid
	 * @return params NSAppParam，主要是Oapp登录URl，是否隐藏标题栏等参数的容器
	 */
	public NSAppParam getAppParam(String appid) throws Exception {
		// Reads <H5 root>/<appid>/config.xml and fills only htmlname, from the first matching
		// element. A missing or malformed file throws to the caller.
		NSAppParam params = new NSAppParam();
		String configXml = getLocalH5AppPath() + appid + "/config.xml";

		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// Entity references are not expanded while the config is parsed.
		builderFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();

		InputStream inputStream = new FileInputStream(new File(configXml));
		Document doc = builder.parse(inputStream);
		Element root = doc.getDocumentElement();
		NodeList htmlnameNode = root.getElementsByTagName("htmlname");
		if (htmlnameNode.getLength() > 0) {
			params.htmlname = htmlnameNode.item(0).getTextContent();
		}
		inputStream.close();

		return params;
	}
	
	
	/**
	 * 通过本地路径判断资源
	 * 
	 * @param nsBaseFragment
	 * @param appPath
	 * @param appid
	 * @return
	 */
	public String getFileFullPath(NSBaseBackFragment nsBaseFragment, String appPath, String appid) {
		// Resolves a page-supplied path by prefix: file: and known local roots pass through
		// unchanged, res: points into the resource package, and anything else is relative to the
		// fragment's H5 app folder.
		String fullPath = "";

		if (NSStringUtils.isEmpty(appid)) {
			// An empty appid falls back to the fragment's localAppId. This value is used only for
			// res: paths.
			appid = nsBaseFragment.localAppId;
		}
		if (appPath.startsWith("file:")) {// 绝对路径
			fullPath = appPath;
		} else if (appPath.startsWith(NSUserFileAccessor.USER_ROOT_DIR) || appPath.startsWith("/storage/emulated")) {// 本地路径
			fullPath = appPath;

		} else if (appPath.startsWith("res:")){ // 通用相对资源
			// Example: "res:img/a.png" for appid X becomes APP_PATH + "X/img/a.png". replace
			// removes every "res:" in the string, not just the prefix.
			fullPath = getInstance().getResPath(appid) + appPath.replace("res:", "");

		}else{
			String localRoot = getInstance().getLocalH5AppPath() + nsBaseFragment.localAppId + "/";   //App根目录
			fullPath = localRoot + appPath;
		}
		return fullPath;
	}
	
	/**
	 * 检测本地Android包,如果存在则直接安装
	 * 
	 * @param appid
	 * @param install 存在时是否安装
	 * @return
	 */
	public boolean checkAndroidApk(String appid, boolean install) {
		// A downloaded package is trusted only when its size equals the listed filesize and the
		// entry is an APK. The desk entry is checked before the catalogue entry.
		String apkPath = NSDownloadManager.getApkPathByPackageName(appid);
		File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			NSDeskApp deskApp = getDeskAppById(appid);
			if (deskApp != null && deskApp.filesize == apkFile.length() && deskApp.apptype == 1) {
				if(install){
				   installApk(apkPath, deskApp.toLocalApplication());
				}
				// Returns true when the file matches, whether or not it was installed.
				return true;
			}
			
			NSApplicationInfo appInfo = getApplicationInfoById(appid);
			if (appInfo != null && appInfo.filesize == apkFile.length() && appInfo.apptype == 1) {
				if(install){
					installApk(apkPath, appInfo.toLocalApplication());
				}
				return true;
			}
		}
		return false;
	}
}
