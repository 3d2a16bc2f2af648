/*
 * Abstract base activity that runs a fixed setup order in onCreate: swipe-back helper, app
 * language, main-thread Handler, the subclass layout and views, title-bar click handlers, then the
 * entry animation and registration with NSActivityManager. The title-bar views found in
 * findAllButton feed the show/hide and title helpers. HTTP calls sent through sendHttpMsg are kept
 * in cancelableList and cancelled in onDestroy, which also clears and nulls the Handler so later
 * sends are dropped. It also routes activity and permission results, pins the font scale to 1, and
 * picks a splash image from cached loading images by type and time window.
 */
package com.obvivex.appnest.base.activity;

import android.annotation.TargetApi;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivex.appnest.base.application.NSAppStatusTracker;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSLoadingImgInfo;
import com.obvivex.appnest.base.bridge.NSSDKBridge;
import com.obvivex.appnest.base.dialog.NSCustomDialog;
import com.obvivex.appnest.base.listener.NSOnActivityResultListener;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.mvp.NSBaseView;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.NSResponseMsg;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.view.swipebacklayout.NSSwipeBackHelper;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.permissionsdk.EasyPermissions;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.sdk.R;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Activity 基类
 */

public abstract class NSBaseActivity extends AppCompatActivity implements NSSwipeBackHelper.Delegate, NSBaseView
		, EasyPermissions.PermissionCallbacks {
	/**
	 * Every Call returned by sendHttpMsg is appended here and nothing removes it until
	 * cancelRequest runs in onDestroy, so the list grows for the activity's lifetime.
	 */
	private List<Call> cancelableList = new ArrayList<Call>();
	/**
	 * Created by initHandler on the main looper and set to null in onDestroy; the send helpers
	 * check for null, so messages sent before initHandler or after destroy are silently dropped.
	 */
	protected Handler mHandler;
	/**
	 * Created lazily by showProgressBar and then reused; onDestroy dismisses it if it exists.
	 */
	protected NSCustomDialog mProgressDialog = null;
	protected String mTag;
	protected LinearLayout backImageLayout;
	protected ImageView backImage;
	protected TextView mCenterTitleText;//标题的文字view
	protected RelativeLayout mRightImageLayout; // 右侧按钮布局
	protected ImageView mRightImage;  // 右侧按钮图片
	protected TextView mRightTitle; // 右侧文字按钮
	/**
	 * enter_in/enter_out are applied in onCreate and exit_in/exit_out in finish, but only while
	 * showAnim is true.
	 */
	@AnimRes
	protected int enter_in = R.anim.ns_sdk_slide_left_in;
	@AnimRes
	protected int enter_out = R.anim.ns_sdk_slide_left_out;
	@AnimRes
	protected int exit_in = R.anim.ns_sdk_slide_right_in;
	@AnimRes
	protected int exit_out = R.anim.ns_sdk_slide_right_out;
	/**
	 * When false, both onCreate and finish pass -1 for both animations instead of the slide
	 * resources.
	 */
	protected boolean showAnim = true;
	protected NSModuleInfo mModuleInfo; //当前模块信息
	protected NSBaseBundleInfo mNSBaseBundleInfo; //当前数据源信息
	protected int mWindowSoftInputMode;
	protected NSSwipeBackHelper mSwipeBackHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before the status check, so mSwipeBackHelper exists on
		// every path through onCreate.
		initSwipeBackFinish();
		super.onCreate(savedInstanceState);
		int appStatus = NSAppStatusTracker.getInstance().getAppStatus();
		// A status of -1 skips all setup, including the push onto the activity stack, and calls
		// protectApp, which asks NSSDKApplication to restart the app.
		if (appStatus !=-1){
			// Order matters: the locale is applied before initLayout so the layout's strings
			// resolve in it, findAllButton must follow initLayout so the views exist, and the
			// callback initializers need the fields findAllButton fills.
			languageSet();
			initHandler();
			initLayout();
			findAllButton();
			initView(savedInstanceState);
			initButtonCallBack();
			initRightButtonCallBack();
			if (showAnim) {
				overridePendingTransition(enter_in, enter_out);
			} else {
				overridePendingTransition(-1, -1);
			}
			//加入Activity堆栈管理
			NSActivityManager.getScreenManager().pushActivity(this);
		}else {
			protectApp();
		}

	}

	/**
	 * 只调用父类的onCreate，不执行基类的初始化流程
	 * @param savedInstanceState
	 */
	protected void customOnCreate(Bundle savedInstanceState){
		// Calls AppCompatActivity.onCreate directly, skipping the template above, so the Handler,
		// title views, animation and activity-stack registration are all left unset.
		super.onCreate(savedInstanceState);
	}
	/**
	 * 重启APP
	 */
	protected void protectApp(){
		NSSDKApplication.restartApp(this);

	}
	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * 设置标题
	 *
	 * @params title
	 * @return void
	 */
	protected void setTitle(String title) {
		// Does nothing if the layout has no ns_sdk_topbar_centertitle view.
		if (mCenterTitleText != null) {
			mCenterTitleText.setText(title);
		}
	}


	/**
	 * 设置标题
	 *
	 * @param stringId
	 * @return void
	 */
	public void setTitle(int stringId) {
		setTitle(getResources().getString(stringId));
	}


	/**
	 * 显示顶部左边按钮背景图
	 */
	protected void showLeftBtnLayout() {
		backImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏顶部左边按钮背景图
	 */
	protected void hideLeftBtnLayout() {
		backImage.setVisibility(View.GONE);
	}


	/**
	 * 隐藏标题右侧按钮
	 *
	 * @return void
	 */
	protected void hideRightBtnLayout() {
		mRightImage.setVisibility(View.GONE);
	}

	/**
	 * 显示标题右侧按钮
	 */
	protected void showRightBtnLayout() {
		mRightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示文字按钮
	 *
	 * @param text
	 */
	protected void showRightTxt(String text) {
		mRightTitle.setVisibility(View.VISIBLE);
		mRightTitle.setText(text);
	}

	/**
	 * 隐藏文字按钮
	 */
	protected void hideRightTxt() {
		mRightTitle.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * findViewById returns null for any id the subclass layout lacks; initButtonCallBack and
	 * initRightButtonCallBack check for that null, but the show/hide helpers do not.
	 */
	public void findAllButton() {
		backImage = findViewById(R.id.ns_sdk_img_back);
		backImageLayout = findViewById(R.id.ns_sdk_img_back_layout);
		mCenterTitleText = findViewById(R.id.ns_sdk_topbar_centertitle);
		mRightImage = findViewById(R.id.ns_sdk_img_rigthimage);
		mRightImageLayout = findViewById(R.id.ns_sdk_topbar_layout_right);
		mRightTitle = findViewById(R.id.ns_sdk_righttitle);
	}

	protected void showRightBtnLayout(int id) {
		mRightImage.setImageResource(id);
		mRightImage.setVisibility(View.VISIBLE);
	}


	/**
	 * 设置标题右侧按钮的点击回调（默认空实现）
	 *
	 * @return void
	 */

	public void initRightButtonCallBack() {
		// Both listeners are empty, so the right-hand button does nothing until a subclass
		// overrides this method.
		if (mRightImage != null) {
			mRightImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		if (mRightImageLayout != null) {
			mRightImageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

	}

	public void initButtonCallBack() {
		// Tapping either the back icon or the layout around it finishes the activity, so the
		// keyboard-hiding and exit animation in finish apply.
		if (backImage != null) {
			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		if (backImageLayout != null) {
			backImageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

	}


	/**
	 * 设置布局
	 *
	 * @return void
	 */
	protected abstract void initLayout();


	/**
	 * 初始化各个控件
	 *
	 * @param savedInstanceState
	 * @return void
	 */
	protected abstract void initView(Bundle savedInstanceState);


	/**
	 * 关闭页面的回调，默认空实现
	 *
	 * @return void
	 */
	public void closeWindow() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from NSActivityManager even when the app-status path skipped the
		// push in onCreate.
		NSActivityManager.getScreenManager().popActivityOut(this);
		//避免内存泄露关闭弹窗
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// Cancels HTTP calls still in flight so their responses do not reach a destroyed activity.
		cancelRequest();
		if (mHandler != null) {
			// Passing null removes every pending message and callback. Setting mHandler to null
			// afterwards makes getHandler return null, so the send helpers stop delivering.
			mHandler.removeCallbacksAndMessages(null);
		}
		mHandler = null;
	}

	/**
	 * 当界面销毁时取消正在发送的请求
	 */
	private void cancelRequest() {
		// Null entries and calls already cancelled are skipped; the list is then cleared, so a
		// second call does nothing.
		if (cancelableList != null && cancelableList.size() > 0) {
			for (Call call : cancelableList) {
				if (call != null && !call.isCanceled()) {
					call.cancel();
				}
			}
			cancelableList.clear();
		}
	}


	@Override
	public void finish() {
		// 隐藏键盘
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.finish();
		// overridePendingTransition is called right after super.finish so the exit animation
		// replaces the default one.
		if (showAnim) {
			overridePendingTransition(exit_in, exit_out);
		} else {
			overridePendingTransition(-1, -1);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume of every subclass, not only on first start.
		NSSDKApplication.getInstance().showSchedulePop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//根据请求码分发
		NSOnActivityResultListener listener = (NSOnActivityResultListener) NSActivityManager.getScreenManager()
				.getRequestCodeOutsideMap().get(requestCode);
		if (listener != null) {
			listener.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes this as the callback target, so onPermissionsGranted or onPermissionsDenied below
		// receives the outcome; both are empty unless overridden.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// getResources is called for its side effect of resetting fontScale before the framework
		// applies the new configuration.
		if (newConfig.fontScale != 1)
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 防止用户设置字体大小恢复到原来大小，固在第一个抽象类里面进行处理
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		//防止系统字体影响布局，恢复系统字体大小为1
		if (res.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * 省略findViewById
	 *
	 * @param id 布局视图id
	 * @return void
	 */
	public <T extends View> T $(int id) {
		// The cast is unchecked: a wrong T fails with ClassCastException at the caller's
		// assignment, and an id not in the layout returns null.
		return (T) findViewById(id);
	}

	public void hideProgressBar() {
		// Any exception from dismiss is printed rather than thrown, so callers may invoke this at
		// any time, including when no dialog was ever created.
		try {
			if (null == mProgressDialog) {
				return;
			} else if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 判断弹窗是否还在显示
     *
     */
    public boolean isProgressDialogShow(){
        if (null == mProgressDialog) {
            return false;
        } else if (mProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }
	public void showProgressBar() {
		// Reuses one dialog per activity and skips show when it is already visible, so repeated
		// calls stack no dialogs.
		if (mProgressDialog == null) {
			mProgressDialog = new NSCustomDialog(this);
		}
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	/**
	 * 初始化主线程Handler
	 *
	 * @param
	 * @return void
	 */
	public void initHandler() {
		// Bound to the main looper, so onHandlerMessage runs on the UI thread even for messages
		// sent from background threads.
		mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Guards messages already dequeued when onDestroy nulls mHandler.
				if (mHandler != null) {
					onHandlerMessage(msg);
				}
			}
		};
	}

	/**
	 * Empty hook; subclasses override it to handle what/obj from the send helpers.
	 */
	protected void onHandlerMessage(Message msg) {
	}

	public void removeMessages(int what) {
		if (getHandler() != null) {
			getHandler().removeMessages(what);
		}
	}

	/**
	 * 通过Handler发送消息给主线程，执行完异步请求数据后，通常使用
	 *
	 * @param what 消息类型
	 * @return void 该函数主要用于收到返回后，通知主线程更新界面
	 */
	public void sendHandlerMessage(int what) {
		if (getHandler() != null) {
			getHandler().sendEmptyMessage(what);
		}
	}

	/**
	 * 发送对象类型数据
	 *
	 * @param msg
	 * @return void 该函数主要用于收到返回后，通知主线程更新界面，可通过msg.obj,msg.what获取消息携带的内容
	 */
	public void sendHandlerMessage(Message msg) {
		if (getHandler() != null) {
			getHandler().sendMessage(msg);
		}
	}

	/**
	 * 发送延迟消息
	 *
	 * @param msg
	 * @param delay
	 * @return void
	 * <p>
	 * 该函数主要用于发送延时消息
	 */
	public void sendHandlerMessage(Message msg, long delay) {
		if (getHandler() != null) {
			getHandler().sendMessageDelayed(msg, delay);
		}
	}


	/**
	 * 发送延迟消息
	 *
	 * @param what
	 * @param delay
	 * @return void
	 * <p>
	 * 该函数主要用于发送延时消息
	 */
	public void sendHandlerMessage(int what, long delay) {
		if (getHandler() != null) {
			getHandler().sendEmptyMessageDelayed(what, delay);
		}
	}


	/**
	 * 得到ActivityHandler，页面销毁后为空
	 *
	 * @return Handler
	 */
	public Handler getHandler() {
		return mHandler;
	}


	//--------------------------------------------------------------------------
	//	滑动返回相关
	//--------------------------------------------------------------------------

	@Override
	public boolean isSupportSwipeBack() {
		return true;
	}

	public void onBackPressed() {
		// A back press during a drag is ignored; otherwise the swipe helper's backward handles
		// closing instead of the default back behavior.
		if (mSwipeBackHelper.isSliding()) {
			return;
		}
		mSwipeBackHelper.backward();
	}

	/**
	 * 显示Toast提示
	 *
	 * @param text 资源中string Id
	 * @return void
	 */
	public void showToast(Context context, int text) {
		// The string is resolved from the given context, but the toast is built with this
		// activity. An empty string shows nothing.
		String str = context.getResources().getString(text);
		if (NSStringUtils.isNotEmpty(str)) {

			Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 显示Toast提示
	 *
	 * @param
	 * @return void
	 */
	public void showToast(String str) {
		if (NSStringUtils.isNotEmpty(str)) {
			Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}


	/**
	 * 发出Http请求</br>
	 *
	 * @param request HTTP请求的消息体
	 * @param msg     响应的消息
	 * @return void
	 */
	public void sendHttpMsg(NSBaseRequest request, NSResponseMsg msg) {
		// Routes the response through this activity's Handler, which may be null after onDestroy.
		sendHttpMsg(request, msg, mHandler);
	}

	public Call sendHttpMsg(NSBaseRequest request, NSResponseMsg msg, Handler handler) {
		Call called = NSHttpHandler.getInstance().sendMessage(request, msg, handler, this);
		// Recorded so onDestroy can cancel it; the same Call is returned for callers that want to
		// cancel it earlier.
		cancelableList.add(called);
		return called;
	}

	//--------------------------------------------------------------------------
	//	实现滑动返回
	//--------------------------------------------------------------------------
	private void initSwipeBackFinish() {
		mSwipeBackHelper = new NSSwipeBackHelper(this, this);

		// 设置可拖拽返回
		mSwipeBackHelper.setSwipeBackEnable(true);
		// 设置仅仅识别左侧滑动返回
		mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
		// 设置是否是微信滑动返回样式
		mSwipeBackHelper.setIsWeChatStyle(true);
		// 设置阴影资源 id
		mSwipeBackHelper.setShadowResId(R.drawable.ns_sdk_shadow);
		// 设置是否显示滑动返回的阴影效果
		mSwipeBackHelper.setIsNeedShowShadow(true);
		// 设置阴影区域的透明是否根据滑动的距离渐变
		mSwipeBackHelper.setIsShadowAlphaGradient(true);
		// 设置触发释放后自动滑动返回的阈值
		mSwipeBackHelper.setSwipeBackThreshold(0.3f);
		// 设置底部导航条是否悬浮在内容上
		mSwipeBackHelper.setIsNavigationBarOverlap(false);
	}

	@Override
	public void onSwipeBackLayoutSlide(float slideOffset) {

	}

	@Override
	public void onSwipeBackLayoutCancel() {

	}

	@Override
	public void onSwipeBackLayoutExecuted() {
		// Called once a released swipe passes the threshold; swipeBackward performs the close.
		mSwipeBackHelper.swipeBackward();
	}


	/**
	 * 设置语言
	 */
	protected void languageSet() {
		// An unset preference is first saved as "cn". Only "en" and "cn" change the configuration;
		// any other stored value leaves the current locale as is.
		if (TextUtils.isEmpty(NSActivityUtil.getPreference(this, "language", ""))) {
			NSActivityUtil.savePreference(this, "language", "cn");
		}
		String language = NSActivityUtil.getPreference(this, "language", "");
		if ("en".equals(language)) {
			Resources resources = this.getResources();
			Configuration config = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			config.setLocale(Locale.ENGLISH);
			// On API 24 and above the default LocaleList and JVM default Locale are also replaced.
			// Below that only the configuration's locale is set before updateConfiguration.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				LocaleList localeList = new LocaleList(Locale.ENGLISH);
				LocaleList.setDefault(localeList);
				config.setLocales(localeList);
				getApplicationContext().createConfigurationContext(config);
				Locale.setDefault(Locale.ENGLISH);
			}
			resources.updateConfiguration(config, dm);
		} else if ("cn".equals(language)) {
			Resources resources = this.getResources();
			Configuration config = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			config.setLocale(Locale.SIMPLIFIED_CHINESE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				LocaleList localeList = new LocaleList(Locale.SIMPLIFIED_CHINESE);
				LocaleList.setDefault(localeList);
				config.setLocales(localeList);
				getApplicationContext().createConfigurationContext(config);
				Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			}
			resources.updateConfiguration(config, dm);
		}

	}


	/**
	 * 加载启动图
	 */
	protected void loadSplashScreen(FrameLayout rootView) {
		//加载启动图
		NSLoadingImgInfo targetLoadingImg = getTargetLoadingImg();
		// The image is decoded straight from its local file path; getTargetLoadingImg returns an
		// entry only after checking that this file exists.
		if(targetLoadingImg!=null){
			rootView.setBackground(new BitmapDrawable(getResources(),
					BitmapFactory.decodeFile(targetLoadingImg.getLocalPath())));
		}else{
          rootView.setBackgroundResource(R.drawable.ns_splash_screen_bg); //加载默认启动图
		}
	}

	/**
	 * 获取本地合适的启动图
	 */
	protected NSLoadingImgInfo getTargetLoadingImg() {

		List<NSLoadingImgInfo> loadingImgListCache = NSSDKBridge.getInstance(this).getLoadingImgInfoList(this);
		// A null or empty cache means no candidate, and the caller falls back to the bundled
		// splash drawable.
		if(loadingImgListCache==null || loadingImgListCache.size()==0){
			return null;
		}
		//挑选适合的启动图
		long currentTime = System.currentTimeMillis();
		NSLoadingImgInfo targetLoadingInfo = null;
		NSLoadingImgInfo defaultSplashScreen = null;
		for(NSLoadingImgInfo loadingInfo : loadingImgListCache){
			// Entries with downStatus 0 are never candidates.
			if(loadingInfo==null || loadingInfo.getDownStatus()==0){
				continue;
			}
			// 类型1为默认启动图，其余按生效时间段挑选
			if(loadingInfo.getType()==1){
				// If several type-1 entries exist, the last one in the list wins.
				defaultSplashScreen = loadingInfo;
			}else{
				long startTime = loadingInfo.getStarttime();
				long endTime = loadingInfo.getEndtime();
				// Both bounds are inclusive and the first matching entry ends the loop. For
				// example, with now = 1500, an entry spanning 1000..2000 is chosen over one later
				// in the list spanning 1200..1800.
				if(currentTime>=startTime && currentTime<=endTime){
					targetLoadingInfo = loadingInfo;
					break;
				}
			}
		}
		// The timed image wins only if its file exists; otherwise the type-1 image is tried under
		// the same check. If B matches the time window but its file is missing, type-1 entry A is
		// returned; if neither file exists, the result is null.
		if(targetLoadingInfo !=null&& !TextUtils.isEmpty(targetLoadingInfo.getLocalPath())&& new File(targetLoadingInfo.getLocalPath()).exists()){
			return targetLoadingInfo;
		}else if(defaultSplashScreen!=null && !TextUtils.isEmpty(defaultSplashScreen.getLocalPath())&& new File(defaultSplashScreen.getLocalPath()).exists()){
			return defaultSplashScreen;
		}else{
			return null;
		}
	}



	/**
	 * Built when the instance is constructed, from this activity's Lifecycle.
	 */
	protected final LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

	protected <T> LifecycleTransformer<T> bindToDestroy() {
		// Streams composed with this transformer stop when the activity reaches ON_DESTROY.
		return lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
	}
}
