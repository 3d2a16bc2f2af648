/*
 * Static helpers used across the app: they query activities and tasks, report device and package
 * info, read and write SharedPreferences, launch and close screens, and make small view
 * adjustments. The preference helpers use either the file named after the package or a file named
 * by the caller, and the runtime type of the value or default picks the typed SharedPreferences
 * call. The client-APK download flag and the screenshot switch are stored through those same
 * helpers. On logout, releaseAndGoLogin releases download, mail-module and application state on a
 * background thread, then calls gotoLoginActivity on the main thread, which clears user, database
 * and global state before routing to the chosen login screen.
 */
package com.obvivex.appnest.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;

import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class NSActivityUtil {

	private static final String TAG = NSActivityUtil.class.getSimpleName();

	/**
	 * Preference key under which saveClientApkDownloadState stores, and isClientApkDowning reads,
	 * the boolean download flag in the package-named file.
	 */
	private static final String CLIECTAPK_DOWNLOAD_STATE = "CLIECTAPK_DOWNLOAD_STATE"; //客户端安装包写入文件

	public static final String TYPE_PHONE = "phone"; // 手机OS常量

	public static final String TYPE_PHONEHD = "phoneHD"; // 手机OS常量
	
	public static final String TYPE_PAD = "pad"; // 平板OS常量

	/**
	 * Scans up to 100 running tasks in the order returned and gives the top activity of the first
	 * task whose base activity belongs to this app's package; returns null when no such task is
	 * listed.
	 */
	public static ComponentName findTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
		int taskSize = taskList.size();
		for (int i = 0; i < taskSize; i++) {
			ActivityManager.RunningTaskInfo taskInfo = taskList.get(i);
			if (taskInfo.baseActivity.getPackageName().equals(context.getApplicationInfo().packageName)) {
				return taskInfo.topActivity;
			}
		}
		return null;
	}

	/**
	 * get the Android OS Version
	 * @return String
	 * */
	public static String getSdkVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * get the manufacturer
	 * */
	public static String getHsetname() {
		return android.os.Build.MANUFACTURER.toLowerCase();
	}

	public static String getPhoneModel() {
		return android.os.Build.MODEL.toLowerCase();
	}

	public static String getVersionName(Context context) {
		try {
			// Falls back to "0.0.0" when the package info lookup throws.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (Exception e) {
			NSLog.eTag(TAG, e.getMessage());
		}
		return "0.0.0";
	}

	public static String getAppName(Context mContext) {
		// Stays null when the package lookup fails, so callers must accept a null name.
		String applicationName = null;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			applicationName = String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	public static void setNoTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/** get the value saved in the preference
	 * @param context the current activity's context
	 * @param key the value's key
	 * @param defaultValue the default value， it will be used when no value about the given key in the preference
	 * */
	public static String getPreference(Context context, String key, String defaultValue) {
		if (context != null) {
			// Reads from the preference file named after the package; a null context skips the
			// lookup and yields defaultValue.
			SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			return preference.getString(key, defaultValue);
		}
		return defaultValue;
	}

	public static int getIntPreference(Context context, String key, int defaultValue) {
		// Context must be non-null here; a stored value of another type makes getInt throw, which
		// is logged and answered with defaultValue.
		SharedPreferences sPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		if (sPreference != null) {
			try {
				return sPreference.getInt(key, defaultValue);
			} catch (Exception e) {
				NSLog.eTag("ActivityU sPreference", e.getMessage());
			}
		}
		return defaultValue;
	}

	/** save the given key, value pair in the preference
	 * @param context the current activity's context
	 * @param key the new key
	 * @param value the new value
	 * */
	public static void savePreference(Context context, String key, Object value) {
		// Nothing is written when context, key or value is null.
		if (context != null && key != null && value != null) {
			SharedPreferences.Editor edit = context.getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit();
			try {
				// The runtime type of value picks the typed setter; any other type, such as a
				// Double, reaches commit with no change.
				if (value instanceof String) {
					edit.putString(key, (String) value);
				} else if (value instanceof Boolean) {
					edit.putBoolean(key, (Boolean) value);
				} else if (value instanceof Float) {
					edit.putFloat(key, (Float) value);
				} else if (value instanceof Integer) {
					edit.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					edit.putLong(key, (Long) value);
				}
				// commit writes synchronously and blocks the calling thread until the file is
				// saved.
				edit.commit();
			} catch (Exception e) {
				NSLog.eTag("ActivityU sPreference", e.getMessage());
			}
		}
	}

	/**
	 * Same dispatch as the package-file overload, but into the preference file named fileName,
	 * which readers must name too.
	 */
	public static void savePreference(Context context, String key, Object value, String fileName) {
		if (context != null && key != null && value != null) {
			SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
			try {
				if (value instanceof String) {
					edit.putString(key, (String) value);
				} else if (value instanceof Boolean) {
					edit.putBoolean(key, (Boolean) value);
				} else if (value instanceof Float) {
					edit.putFloat(key, (Float) value);
				} else if (value instanceof Integer) {
					edit.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					edit.putLong(key, (Long) value);
				}
				edit.commit();
			} catch (Exception e) {
				NSLog.eTag("ActivityU sPreference", e.getMessage());
			}
		}
	}

	/** get the value saved in preference
	 * @param context the current activity's context
	 * @param key the value's key (the new value);
	 * @param defaultValue the default value， it will be used when no value about the given key in the preference
	 * */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sPreference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		// Stays "" when defaultValue is null or not one of the five handled types, or when the
		// typed getter throws. Example: "yes" stored under key with defaultValue false makes
		// getBoolean throw ClassCastException, so "" comes back instead of false.
		Object rtnValue = "";

		try {
			// The class of defaultValue decides which getter runs, so a caller must pass a default
			// of the stored type; an Integer default for a stored Long fails the same way.
			if (defaultValue instanceof String) {
				rtnValue = sPreference.getString(key, (String) defaultValue);
			} else if (defaultValue instanceof Boolean) {
				rtnValue = sPreference.getBoolean(key, (Boolean) defaultValue);
			} else if (defaultValue instanceof Float) {
				rtnValue = sPreference.getFloat(key, (Float) defaultValue);
			} else if (defaultValue instanceof Integer) {
				rtnValue = sPreference.getInt(key, (Integer) defaultValue);
			} else if (defaultValue instanceof Long) {
				rtnValue = sPreference.getLong(key, (Long) defaultValue);
			}
		} catch (Exception e) {
			NSLog.eTag("ActivityU getPreference", e.getMessage());
		}
		return rtnValue;
	}

	/**
	 * Same as the previous overload but reads the caller-named file; context must be non-null.
	 */
	public static Object getPreference(Context context, String key, Object defaultValue, String fileName) {
		SharedPreferences sPreference = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Object rtnValue = "";

		try {
			if (defaultValue instanceof String) {
				rtnValue = sPreference.getString(key, (String) defaultValue);
			} else if (defaultValue instanceof Boolean) {
				rtnValue = sPreference.getBoolean(key, (Boolean) defaultValue);
			} else if (defaultValue instanceof Float) {
				rtnValue = sPreference.getFloat(key, (Float) defaultValue);
			} else if (defaultValue instanceof Integer) {
				rtnValue = sPreference.getInt(key, (Integer) defaultValue);
			} else if (defaultValue instanceof Long) {
				rtnValue = sPreference.getLong(key, (Long) defaultValue);
			}
		} catch (Exception e) {
			NSLog.eTag("ActivityU getPreference", e.getMessage());
		}

		return rtnValue;
	}

	/** remove the value about the given key from the preference
	 * @param context the current activity's context
	 * @param key that value's key which will be removed
	 * */
	public static void removePreference(Context context, String key) {
		if (context == null) {
			return;
		}
		// Removes from the file keyed by the application context's package name, the same file the
		// two-argument savePreference writes.
		SharedPreferences.Editor edit = context.getSharedPreferences(context.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit();
		try {
			edit.remove(key);
			edit.commit();
		} catch (Exception e) {
			NSLog.eTag("ActivityU removePreference", e.getMessage());
		}
	}

	/** remove the value about the given key from the preference
	 * @param context the current activity's context
	 * @param key that value's key which will be removed
	 * */
	public static void removePreference(Context context, String key, String fileName) {
		if (context == null) {
			return;
		}
		SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		try {
			edit.remove(key);
			edit.commit();
		} catch (Exception e) {
			NSLog.eTag("ActivityU removePreference", e.getMessage());
		}
	}
	
	public static void clearPreference(Context context, String fileName){
		if (context == null) {
			return;
		}
		SharedPreferences.Editor edit = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		try {
			// Empties the whole named file, not just one key.
			edit.clear();
			edit.commit();
		} catch (Exception e) {
			NSLog.eTag("ActivityU removePreference", e.getMessage());
		}
	}
	
	public static Set<String> getPreferenceKeys(Context context, String fileName){
		if (context == null) {
			return null;
		}
		Map<String, ?> preferenceMap = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll();
		// Returns null rather than an empty set for a missing context or an empty file, so callers
		// must null-check.
		if(preferenceMap == null || preferenceMap.size() == 0){
			return null;
		}
		return preferenceMap.keySet();
	}
	
	/** 启动第三方程序的activity
	 * @param activity    当前Activity
	 * @param packageName 第三方程序包名
	 * @param activityName 第三方程序的Activity名称
	 * @return 成功与失败标识
	 */
	public static boolean startEmpThridActivity(Context activity, String packageName, String activityName) {
		// First tries an explicit component intent for the given package and activity class.
		Intent it = new Intent();
		ComponentName cn = new ComponentName(packageName, activityName);
		it.setComponent(cn);
		try {
			activity.startActivity(it);
		} catch (Exception e) {
			//当cn方式的intent无法找到程序时，采用Flags和Action进行程序启动
			it = new Intent();
			// The retry uses packageName as the intent action in a new task; an exception from
			// this second launch is not caught and reaches the caller.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setAction(packageName);
			activity.startActivity(it);
		}

		// Returns true on every path that does not throw.
		return true;
	}

	/** exit from the program safely
	 * @param activity the current activity
	 * */
	public static void exitProgram(Activity activity) {
		if (activity != null) {
			// Finishes the activity and asks ActivityManager to restart the package; System.exit
			// then ends the process even when activity is null.
			activity.finish();
			ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(activity.getPackageName());
		}
		System.exit(0);
	}

	/** exit from the program safely
	 * @param context the current context
	 * */
	public static void exitProgram(Context context) {
		if (context != null && context instanceof Activity) {
			((Activity) context).finish();
		}
		// Context must be non-null here; only an Activity context is finished before the process
		// exits.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(context.getPackageName());
		System.exit(0);
	}
	
	/** 存储客户端安装包下载状态
	 * @param isDownLoading 是否正在下载
	 */
	public static void saveClientApkDownloadState(Context context, boolean isDownLoading) {
		savePreference(context, CLIECTAPK_DOWNLOAD_STATE, isDownLoading);
	}
	
	/** 判断客户端安装包是否正在下载
	 */
	public static boolean isClientApkDowning(Context context) {
		// Reads through the Object getter with a Boolean default; anything that is not a Boolean,
		// including the "" returned on a type mismatch, counts as not downloading.
		Object result = getPreference(context, CLIECTAPK_DOWNLOAD_STATE, false);
		if(result instanceof Boolean) {
			return (Boolean)result;
		}
		return false;
	}
	
	/**
	 * Converts dip value to pixel value
	 * 
	 * @param context the current context
	 * @param dp      the value need to change
	 * @return number of pixels
	 */
	public static int dip2px(Context context, float dp) {
		final float changeRate = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. Example:
		// density 1.5 and dp 3 give 4.5 + 0.5 = 5.0, so 5; dp 10 gives 15.5, so 15.
		int px = (int) (dp * changeRate + 0.5f);
		return px;
	}

	public static void openActivity(Context context,String classPath) {
		if(com.obvivex.appnest.permissionsdk.util.NSStringUtils.isNotEmpty(classPath )){
			try {
				// classPath must be a fully qualified activity class name; if the class cannot be
				// loaded, the stack trace is printed and nothing starts, and a blank classPath
				// does nothing.
				Class<?> cls = Class.forName(classPath);
				Intent intent = new Intent(context,  cls);
				context.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static  boolean isPointInView(float x, float y, View view) {
		if (view == null) {
			throw new IllegalArgumentException("view is null!");
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int top = view.getTop();
		int left = view.getLeft();
		int right = view.getRight();
		int bottom = view.getBottom();
		int width = view.getWidth();
		int height = view.getHeight();

		boolean result = false;
		// Bounds come from getLeft/getTop/getRight/getBottom, which are relative to the parent, so
		// x and y must be in the parent's coordinates. Edges count as inside: with left 10 and
		// right 110, x = 110 is a hit.
		if ((x >= left && x <= right) && (y >= top && y <= bottom)) {
			result = true;
		}
		String viewMsg = ", x: " + x + ", left: " + left
				+ ", right: " + right + ", y: " + y + ", top: "+ top + ", bottom: " + bottom
				+ ", width: " + width + ", height: " + height + ", result: " + result;
		NSLog.dTag("View", viewMsg);
		return result;
	}


	/*
	 * 获取当前前台任务栈顶Activity的类名
	 */
	public static String getTopActivity(Context context){
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the single most recent task and returns the class name of its top
		// activity.
		List<ActivityManager.RunningTaskInfo> runningTasks =manager.getRunningTasks(1);
		if(runningTasks== null){
			return null;
		}
		return  runningTasks.get(0).topActivity.getClassName();
	}

    public static  boolean isOtherActivity(Context context){
        String topPackage = getTopActivity(context);
        if (com.obvivex.appnest.permissionsdk.util.NSStringUtils.isNotEmpty(topPackage)) {
            // Treats this app's package name as a class-name prefix: under package com.x.app the
            // class com.x.app.Main counts as its own, and any other non-empty name counts as
            // another app's.
            if (!topPackage.startsWith(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

	/**
	 * 根据视频路径获取缩略图bitmap
	 *
	 * @param filePath  mp4本地路径
	 * @param width     截取图片宽度
	 * @param height    截取图片高度
	 * @param kind      The kind of the thumbnail
	 * @return 缩略图bitmpa
	 */
	public static Bitmap getVideoThumbnail(String filePath, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath,kind);
		// Grabs a frame of the given kind, then scales and center-crops it to width by height;
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the source frame.
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		if(bitmap!=null){
			bitmap.recycle();
		}
		return thumbnail;
	}

	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Returns Build.VERSION.SDK_INT and logs it; the result is 0 only if reading it
			// throws.
			version = Build.VERSION.SDK_INT;
			NSLog.d("os VERSION.SDK_INT", version + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 *复制文本到剪贴板
	 */
	public static void copyToClipboard(Context context,String msg){
		// Above API 11 the message goes into ClipData as is, with a null label; otherwise the
		// legacy text clipboard gets the trimmed message.
		if(getAndroidSDKVersion()>11){
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, msg));
		}
		else{
			android.text.ClipboardManager copy=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(msg.trim());
		}
	}

	/**
	 * 改变当前活动窗口的透明度
	 */
	public static void backgroundAlpha(float bgAlpha, Activity activity) {
		if (activity == null){
			return;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// alpha runs from 0.0 (fully transparent) to 1.0 (opaque) and applies to the whole window.
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * 根据maxLines 截断多余的文字
	 */
	public static void truncate(Context context, final TextView textView, final  int maxLine){
		ViewTreeObserver vto = textView.getViewTreeObserver();
		// The listener stays registered, so the check reruns on every layout pass of the
		// TextView's tree.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(textView.getLineCount()>maxLine){
					String value = "";
					// Keeps the text up to the end of line maxLine minus 10 characters. Example:
					// maxLine 2, with the second line ending at index 60, keeps characters 0 to
					// 49.
					value = value + textView.getText().toString().subSequence(0,textView.getLayout().getLineEnd(maxLine-1)-10);

					textView.setText(value);
				}

			}
		});

	}
	public static void gotoLoginActivity(Activity activity)
	{
		if(activity!=null)
		{
			// Looks the login screen up by its class name in the activity stack and pops it only
			// when it differs from currentActivity().
			Activity mainActivity = NSActivityManager.getScreenManager().getActivityByTag("com.obvivex.appnest.activity.login.NSLoginActivity");
			Activity currentActivity = NSActivityManager.getScreenManager().currentActivity();
			if(mainActivity !=null && mainActivity!= currentActivity)
			{
				NSActivityManager.getScreenManager().popActivity(mainActivity);
			}
			if(NSActivityManager.getScreenManager().getMainActivity() != null)
			{
				// Marks the application for reload when a main screen is still registered.
				NSSDKApplication.appReload = true;
			}

			// User files, the DAO and the global settings are released before the login screen is
			// routed to.
			NSUserFileAccessor.release();
			//释放数据库
			NSSDKDaoHelper.getInstance().resetDao();

			NSGlobalSet.release();

			//通知消息引擎模块销毁
			try {
				// Notifies the message-engine module through the application's module callback; a
				// failure is only logged, so logout continues.
				NSBaseCallBackBean baseCallBackBean = new NSBaseCallBackBean(
						4097, "/message/nssdkimengine/onDestroy");
				NSSDKApplication.getInstance().onModuleEventCallBack(baseCallBackBean);
			}catch (Exception e){
				NSLog.e(e);
			}



			NSModuleInfo nsModuleInfo = new NSModuleInfo();
			NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
			// Login type by priority: CA login when gxcaenable is on and there is no OA setting or
			// the user is not marked non-CA; then SSO; then gdca; then the H5 start page; else
			// plain login. Example: gxcaenable and ssoenable both on, with a non-CA user, gives
			// ssologin.
			if (NSSDKApplication.gxcaenable &&(oaSetInfo == null	|| !oaSetInfo.isNoCAUser())) {
				nsModuleInfo.setType("calogin");
			} else if (NSSDKApplication.ssoenable) {// 是否sso登录
				nsModuleInfo.setType("ssologin");
			} else if (NSSDKApplication.gdcaenable){
				nsModuleInfo.setType("gdcalogin");
			} else if (NSGlobal.h5start) {
				nsModuleInfo.setType("H5startwelcom");
			} else {
				nsModuleInfo.setType("login");
			}
			// The from-CA-login flag is true only when gxcaenable is on and OA settings exist,
			// whichever type was chosen above.
			if (oaSetInfo != null && NSSDKApplication.gxcaenable) {
				// ca客户
				nsModuleInfo.setFromCaLogin(true);
			} else {
				nsModuleInfo.setFromCaLogin(false);
			}
			// The chosen type is mapped to a router path by NSGlobalSet, and nsModuleInfo is
			// handed to the target screen.
			NSRouter.navigateToActivity(activity
					, NSGlobalSet.getRouterPathByCode(nsModuleInfo.getType())
					,nsModuleInfo);
			// Every registered screen is popped unless the login was entered from a third-party
			// app.
			if (!NSLoginFragmentInteractor.sFromThirdPartyApp) {
				NSActivityManager.getScreenManager().popAllActivity();
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	public static void releaseAndGoLogin(final Activity activity){
		try {
			// doInBackground releases the download manager, notifies the mail module and releases
			// the application off the main thread. onPostExecute then runs gotoLoginActivity on
			// the main thread, so navigation begins only after those releases finish.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... voids) {
					//释放下载管理
					NSDownloadManager.getInstance().release();

					NSBaseCallBackBean baseCallBackBean0 = new NSBaseCallBackBean(
							4100, "/bmail/nsbmailapp/release");
					NSSDKApplication.getInstance().onModuleEventCallBack(baseCallBackBean0);

					NSSDKApplication.getInstance().release();
					return null;
				}

				@Override
				protected void onPostExecute(Void aVoid) {
					gotoLoginActivity(activity);
				}
			}.execute();
		}catch (Exception e){
			NSLog.e(e);
		}
	}
	public static DisplayMetrics getDisplayInfo(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean isAppTop(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo =am.getRunningTasks(1);
		// True only when the top activity of the most recent task belongs to packageName.
		if(taskInfo.size() >0) {
			if (packageName.equals(taskInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 跳转到手机桌面
	 */
	public static void backToDesk(Activity activity){
		// Starts the home screen; the app's own activities stay in their task.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		activity.startActivity(home);
	}

	public static void moveToFront(Context context,
								   Class<?> rntActivityClass) {
		if (context != null && rntActivityClass != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setClass(context, rntActivityClass);

				// Bring the existing task to front, or start a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				context.startActivity(intent);
			} catch (Exception e) {
				// Ignore exception thrown if not found, just log it
				NSLog.eTag("NSActivityUtil.moveToFront(): " + e.getMessage());
			}
		}
	}

	/*截屏开关，默认支持*/
	public static void setScreenshot(Activity activity){
		// FLAG_SECURE blocks screenshots and screen capture of this window. It is added if either
		// the app-wide switch or the server-set preference disables screenshots, so both must
		// allow them.
		if(!NSSDKApplication.screenshotenable){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		/*服务端设置*/
		boolean screenSetEnable = (boolean) NSActivityUtil.getPreference(activity, "screenshotenable", true);
		if(!screenSetEnable){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
	}
}
