/*
 * Hosts the main tabbed screen: a bottom bar of module tabs, one child fragment per module, and
 * the setup and teardown of the feature bridges those modules use. The caller first hands over the
 * module list with initFragment and the launch bundle with setBundleInfo. onCreateView then builds
 * the tabs, registers for EventBus, starts push, permission, mail-count, vcard and app-list work
 * and shows any update prompt. onActivityCreated wires the bridges, loads the child fragments and
 * picks the default tab. EventBus subscribers update tab badges, switch tabs, react to scans and
 * open or install apps, and server calls are queued as handler messages whose responses come back
 * through initHandler.
 */
package com.obvivex.appnest.fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.appnest.mdm.NSMDMManager;
import com.obvivex.appnest.R;
import com.obvivex.appnest.activity.NSWelcomeActivityNew;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.bean.NSScanCallbackInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.bridge.NSSDKBridge;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.event.NSOpenCalendarAppEvent;
import com.obvivex.appnest.base.event.NSPopWindowDismissEvent;
import com.obvivex.appnest.base.event.NSSwitchMainTabEvent;
import com.obvivex.appnest.base.event.NSTabMessageUnreadEvent;
import com.obvivex.appnest.base.event.NSTabSelectedEvent;
import com.obvivex.appnest.base.event.NSUserIconChangeEvent;
import com.obvivex.appnest.base.event.email.NSEmailUnreadMarkEvent;
import com.obvivex.appnest.base.event.message.NSGroupQRCodeAddMemberEvent;
import com.obvivex.appnest.base.event.moments.NSLatestArticleEvent;
import com.obvivex.appnest.base.event.push.NSAppInstallPushEvent;
import com.obvivex.appnest.base.event.todo.NSOpenTodoAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseMainFragment;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSISupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.agendamessages.bean.NSGetAgendaDetailRspInfo;
import com.obvivex.appnest.base.net.agendamessages.req.NSGetAgendaDetailReqEvent;
import com.obvivex.appnest.base.net.agendamessages.rsp.NSGetAgendaDetailRsp;
import com.obvivex.appnest.base.net.getidentifycode.bean.NSGetIdentifyCodeBundleInfo;
import com.obvivex.appnest.base.net.getvcard.bean.NSGetVcardRspInfo;
import com.obvivex.appnest.base.net.getvcard.req.NSGetVcardInfoReq;
import com.obvivex.appnest.base.net.getvcard.rsp.NSGetVcardInfoRsp;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.login.bean.NSMainFragmentBundleInfo;
import com.obvivex.appnest.base.net.scan.NSQRCodeRequestOpenAppRsp;
import com.obvivex.appnest.base.net.scan.NSQRCodeRequestReqEvent;
import com.obvivex.appnest.base.net.scan.NSQRCodeRequestRspOpenAppInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSAppUpdateUtil;
import com.obvivex.appnest.base.util.NSBroadcastUtil;
import com.obvivex.appnest.base.util.NSNotificationUtil;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.base.view.bottombar.NSBottomBarTab;
import com.obvivex.appnest.bemail.NSBeMailApp;
import com.obvivex.appnest.bemail.NSBeMailBridge;
import com.obvivex.appnest.calendar.bridge.NSCalendarlBridge;
import com.obvivex.appnest.channel.bridge.NSChannelBridge;
import com.obvivex.appnest.channel.bridge.NSNoticeBridge;
import com.obvivex.appnest.channel.bridge.NSToDoBridge;
import com.obvivex.appnest.contact.common.NSContactBridge;
import com.obvivex.appnest.moments.common.NSMomentsBridge;
import com.obvivex.appnest.moments.event.NSTranslucentCoverEvent;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.pwd.common.NSFingerprintUtil;
import com.obvivex.appnest.pwd.common.NSPatternUtil;
import com.obvivex.appnest.pwd.common.NSPwdBridge;
import com.obvivex.appnest.receiver.NSPushBroadcastReceiver;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;
import com.obvivex.appnest.worktable.appmanage.NSDeskApp;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqEvent;
import com.obvivex.appnest.worktable.net.NSGetAppDetailReqInfo;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRsp;
import com.obvivex.appnest.worktable.net.NSGetAppDetailRspInfo;
import com.obvivex.appnest.worktable.net.NSGetAppListReqEvent;
import com.obvivex.appnest.worktable.net.NSGetApplistReqInfo;
import com.obvivex.appnest.worktable.net.NSGetApplistRsp;
import com.obvivex.appnest.worktable.net.NSGetApplistRspInfo;
import com.obvivex.sdk.push.tcp.NSTcpEventHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能模块管理页面
 */
@Route(path = "/appnest/fragment/main")
public class NSMainFragment extends NSBaseMainFragment {
	/**
	 * Passed to setFragmentTag in onCreate to identify this fragment.
	 */
	public static String FRAGMENT_TAG = "com.obvivex.appnest.fragment.main.NSMainFragment";

	/**
	 * Set in initView from the bundle given to setBundleInfo. Its WELCOME type triggers both the
	 * verification page in onActivityCreated and the phone-binding flow in processBindPhone; when
	 * no bundle was set it stays null and both are skipped.
	 */
	private NSMainFragmentBundleInfo nsMainFragmentBundleInfo;

	/**
	 * Overlay that updateUI shows and hides; a tap on it posts NSPopWindowDismissEvent.
	 */
	@BindView(R.id.translucent_cover)
	RelativeLayout mTranslucentCover;

	/**
	 * Child fragments in the same order as mModuleInfoList. The list is created in initFragment
	 * and filled in onActivityCreated, so it is null if initFragment was never called.
	 */
	private List<NSSupportFragment> mFragments = null;

	/**
	 * Looked up in initView. Tab positions reported by its listener index straight into mFragments
	 * and mModuleInfoList, so the tab count and order have to match those lists.
	 */
	private NSBottomBar mBottomBar;

	/**
	 * Copy of the module list from initFragment; its order fixes tab order, fragment order and
	 * firstIndex. A list of exactly one module keeps the bottom bar hidden.
	 */
	ArrayList<NSModuleInfo> mModuleInfoList = new ArrayList<NSModuleInfo>();

	/**
	 * Fragment of the tab last selected through the bottom bar listener. It stays null until the
	 * first tab selection, because onActivityCreated stores the first fragment in a local variable
	 * of the same name.
	 */
	NSSupportFragment activeFragment;

	NSNoticeBridge noticeBridge;
    NSToDoBridge toDoBridge;
    NSChannelBridge channelBridge;
	/**
	 * Created only when the login ability list enables moments, which is why onDestroyView checks
	 * it for null.
	 */
	NSMomentsBridge mMomentBridge;
	NSBeMailBridge bemailBridge;
	private NSContactBridge contactBridge;
	/**
	 * Pending calendar-open request, set by openCalendarApp and cleared once the AGENDADETAIL
	 * message sends the agenda request. A second event arriving before that message runs replaces
	 * the first.
	 */
	NSOpenCalendarAppEvent nsOpenCalendarAppEvent;
    /**
     * Created only when the calendar ability is on; onDestroyView detaches it with
     * setFragment(null) rather than destroying it.
     */
    NSCalendarlBridge calendarlBridge;

	// 默认应用索引
	public int firstIndex = 0;

	// 会议模块通过反射动态加载
	private Object mMeetingBridgeInstance;

	// 分享模块通过反射动态加载
	private Object shareBridge;

	//密码模块
	private NSPwdBridge mPwdBridge;

	//360VPN模块通过反射动态加载
	private Object vpn360Bridge;

	/**
	 * Builds an instance with an empty argument bundle. The module list and bundle info still have
	 * to be supplied through initFragment and setBundleInfo before the view is created.
	 */
	public static NSMainFragment newInstance() {
		Bundle args = new Bundle();
		NSMainFragment fragment = new NSMainFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Must run before onCreateView: initView builds tabs from mModuleInfoList, and
	 * onActivityCreated adds to the mFragments list created here. The module list is copied, so
	 * later changes to the caller's list do not reach the tabs. Calling it again resets mFragments
	 * to an empty list.
	 */
	public void initFragment(ArrayList<NSModuleInfo> moduleInfoList, TextView centerTitletext) {
		this.mModuleInfoList.clear();
		this.mModuleInfoList.addAll(moduleInfoList);
		this.mFragments = new ArrayList<NSSupportFragment>();
		this.mAppnestTopbarCentertitle = centerTitletext;
	}
	public void hideBottomBar() {
		mBottomBar.setVisibility(View.GONE);
	}
	/**
	 * Keeps the bar hidden when there is only one module, matching the rule in initView and
	 * onActivityCreated, so callers can call this without checking the module count.
	 */
	public void showBottomBar() {
		if (mModuleInfoList.size() == 1){
			hideBottomBar();
		}else {
			mBottomBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragmentTag(FRAGMENT_TAG);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters here. initView registers with EventBus and copies the bundle info into
		// nsMainFragmentBundleInfo before processAppUpdate runs, and the phone-binding step that
		// follows the update prompt depends on that field. The vcard and app-list requests are
		// only queued as handler messages; initHandler sends them.
		View view = inflater.inflate(R.layout.ns_fragment_main, container, false);
		//find top navigatorBar
		findBaseView(view);
		initView(view);
		initData();
		NSNotificationUtil.cleNotifForRunning(getContext());
		sendHandlerMessage(GETVCARDINFO);
		sendHandlerMessage(GETAPPLIST);
		processAppUpdate();
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Login info and each of its three parts may be missing. Every gated step below checks the
		// part it needs, so a missing part silently skips the related module.
		NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
		NSLoginRspInfo.AbilityList abilityList = null;
		NSLoginRspInfo.Policy policy = null;
		NSLoginRspInfo.ServerAddress serverAddress = null;
		if (loginRspInfo != null) {
			abilityList = loginRspInfo.getAbilitylist();
			policy = loginRspInfo.getPolicies();
			serverAddress = loginRspInfo.getServeraddress();
		}
		// Each bridge gets this fragment as its host before use; onDestroyView releases them
		// again.
		noticeBridge = NSNoticeBridge.getInstance(getActivity());
		noticeBridge.setFragment(this);

        toDoBridge = NSToDoBridge.getInstance(getActivity());
        toDoBridge.setFragment(this);
        channelBridge = NSChannelBridge.getInstance(getActivity());
        channelBridge.setFragment(this);

		// The moments bridge exists only when momentsability is 1, and it asks for the latest
		// article right away.
		if (abilityList != null && abilityList.getMomentsability() == 1) {
			mMomentBridge = NSMomentsBridge.getInstance(getActivity());
			mMomentBridge.setFragment(this);
			mMomentBridge.requestLatestArticle();	//"朋友圈"    判断是否有更新的圈子更新
		}

		bemailBridge = NSBeMailBridge.getInstance(getActivity());
		bemailBridge.setFragment(this);

		mPwdBridge = NSPwdBridge.getInstance(getActivity());
		mPwdBridge.setFragment(this);


		contactBridge = NSContactBridge.getInstance();

		if (abilityList != null && abilityList.getCalendarability() == 1) {
			calendarlBridge = NSCalendarlBridge.getInstance(getActivity());
			calendarlBridge.setFragment(this);
		}

		// Applies the WebView debugging flag from the OA settings before any tab fragment is
		// created below.
		setWebDebugDebug();

		// The meeting module needs the ability flag plus both policy and server address, because
		// its client credentials, size limits and server URL all come from them.
		if (abilityList != null && abilityList.getAvmeetingability() == 1 && policy != null && serverAddress != null) {
			initMeeting(policy.getMeetingclientid(), policy.getMeetingclientsecretkey(), policy.getMeetingorgcode(),
					serverAddress.getAvurl(), policy.getMeetingmax(), policy.getMeetingmaxusers(), policy.getMeetingmaxvideos());
		}

		// Share and VPN modules are loaded by reflection. When their classes are absent, the
		// lookup fails and only a log line results.
		initShareModule();
		init360VPNModule();

		// Picks the module whose alias equals the login's default page. With several matches the
		// last one wins; with none, firstIndex stays 0. Example: aliases [a, b, c] with default
		// page c give firstIndex 2.
		for (int i = 0; i < mModuleInfoList.size(); i++) {
			if (mModuleInfoList.get(i).getAlias().equals(NSGlobalSet.getLoginInfo().getDefaultpage())) {
				firstIndex = i;
			}
		}

		// mModuleInfoList is never null, since it is initialised at declaration. An empty list
		// skips fragment loading and tab selection entirely.
		if (mModuleInfoList != null && mModuleInfoList.size() > 0) {
			NSModuleInfo moduleInfo = mModuleInfoList.get(firstIndex);
			NSSupportFragment tempFragment = NSRouter.createFragment(
					NSGlobalSet.getRouterPathByCode(moduleInfo.getType()), moduleInfo);
			// A fragment is created for the default module only to read its class, so the code can
			// check whether a child of that class is already attached to this fragment.
			NSSupportFragment findFragment = tempFragment != null ? findChildFragment(tempFragment.getClass()) : null;
			// Fragment存在则直接设置mFragments的值即可
			if (findFragment == null) {
				// No existing child: one fragment is created per module, and all of them are
				// loaded into ns_tab_container with the one at firstIndex shown. A module whose
				// route yields null gets no fragment, which shifts later fragment indexes against
				// tab positions.
				for (int i = 0; i < mModuleInfoList.size(); i++) {
					tempFragment = NSRouter.createFragment(
							NSGlobalSet.getRouterPathByCode(mModuleInfoList.get(i).getType()), mModuleInfoList.get(i));
					if (tempFragment != null) {
						mFragments.add(tempFragment);
					}
				}
				loadMultipleRootFragment(R.id.ns_tab_container, firstIndex, mFragments.toArray(new NSSupportFragment[0]));
			} else {
				// Children already exist: new instances are built only to get their classes, and
				// the attached children of those classes are collected instead, so the existing
				// fragments and their state are kept.
				for (int i = 0; i < mModuleInfoList.size(); i++) {
					tempFragment = NSRouter.createFragment(
							NSGlobalSet.getRouterPathByCode(mModuleInfoList.get(i).getType()), mModuleInfoList.get(i));
					if (tempFragment != null) {
						mFragments.add(findChildFragment(tempFragment.getClass()));
					}
				}
			}

			// Highlights the default tab so the bar matches the fragment that was shown.
			mBottomBar.setCurrentItem(firstIndex);
			// This local hides the field of the same name. needTabShow is set only when the
			// default tab is the first one, since mFragments.get(0) is then the fragment shown at
			// start.
			NSSupportFragment activeFragment = mFragments.get(0);
			if(firstIndex == 0 && activeFragment instanceof NSWebviewFragment){
				((NSWebviewFragment)activeFragment).needTabShow = true;
			}

			if (mModuleInfoList.size() == 1){
				hideBottomBar();
			}
		}

		// Both static preference fields are cleared before toVerifyPage reads the pattern and
		// fingerprint settings.
		NSFingerprintUtil.PREF_PATTERN = null;
		NSFingerprintUtil.PREF_FINGERPRINT = null;
		// Only a launch through the welcome flow asks for pattern or fingerprint verification.
		if (null != nsMainFragmentBundleInfo && nsMainFragmentBundleInfo.getType() == NSMainFragmentBundleInfo.WELCOME) {
			toVerifyPage();
		}

		//获取应用管理配置OA加载图片和开屏广告图片
		NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4096, "/sdk/application/loadingimages"));
		NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4096, "/sdk/application/ad_images"));
		//开屏广告链接需要打开时跳转到网页
		if (NSWelcomeActivityNew.canOpenLoadingImageUrl && !TextUtils.isEmpty(NSWelcomeActivityNew.loadingImageUrl)) {
			// The loading image URL is opened at most once: the static flag is cleared after
			// navigating, so a later onActivityCreated does not open it again.
			NSWebviewBundle webviewBundle = new NSWebviewBundle(NSWelcomeActivityNew.loadingImageUrl);
			NSRouter.navigateToActivity(mActivity, "/worktable/appnest/worktable/webview/activity", webviewBundle);
			NSWelcomeActivityNew.canOpenLoadingImageUrl = false;
		}

		NSSDKBridge.getInstance(mActivity).loadAdImg();
	}

	/**
	 * Registers here and unregisters in onDestroyView, so the subscribers below are live only
	 * while the view exists. Sticky events posted earlier are delivered at registration.
	 */
	private void initView(View view) {
		EventBus.getDefault().register(this);
		ButterKnife.bind(this, view);
		mBottomBar = (NSBottomBar) view.findViewById(R.id.ns_main_bottomBar);
		if (mModuleInfoList != null && mModuleInfoList.size() > 0) {
			for (int i = 0; i < mModuleInfoList.size(); i++) {
				NSModuleInfo moduleInfo = mModuleInfoList.get(i);
				// A module gets a tab only when it has an icon resource id above 0. A module
				// without an icon has no tab, while it may still get a fragment in
				// onActivityCreated.
				if (NSGlobalSet.getModuleIconByCode(moduleInfo) > 0) {
					NSBottomBarTab tab = new NSBottomBarTab(mActivity, NSGlobalSet.getModuleIconByCode(moduleInfo),
							NSGlobalSet.getModuleClickIconByCode(moduleInfo), moduleInfo.getName());
					// The tab type is the module type string that the badge and tab-switch
					// subscribers compare against, such as message, moments or email.
					tab.setType(moduleInfo.getType());
					mBottomBar.addItem(tab);
				}
			}
			if (mModuleInfoList.size() == 1){
				mBottomBar.setVisibility(View.GONE);
			}
		}
		mBottomBar.setOnTabSelectedListener(new NSBottomBar.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position, int prePosition) {
				// The selected fragment is recorded before the switch so that onTabUnselected and
				// onHiddenChanged can reach it. Web view tabs are also told when they become
				// visible.
				activeFragment = mFragments.get(position);
				showHideFragment(mFragments.get(position), mFragments.get(prePosition));
				if (activeFragment instanceof NSWebviewFragment) {
					((NSWebviewFragment)activeFragment).tabShow();
				}

				NSModuleInfo moduleInfo = mModuleInfoList.get(position);

			}

			@Override
			public void onTabUnselected(int position) {
				if (activeFragment instanceof NSWebviewFragment) {
					((NSWebviewFragment)activeFragment).tabHiden();
				}
			}

			@Override
			public void onTabReselected(int position) {
				// Tapping the current tab again is broadcast as NSTabSelectedEvent carrying its
				// position.
				EventBus.getDefault().post(new NSTabSelectedEvent(position));
			}
		});
		// The bundle from setBundleInfo is cast to NSMainFragmentBundleInfo, so setBundleInfo must
		// be given that type.
		if (mNSBaseBundleInfo != null)
			nsMainFragmentBundleInfo = (NSMainFragmentBundleInfo) mNSBaseBundleInfo;
	}

	/**
	 * Starts push first. When the login info enables them, it then starts location reporting
	 * (locationstatus 1) and device management (mdmability 1), each behind the location permission
	 * with its own request code. Finally it asks for the unread mail count.
	 */
	protected void initData() {
		startPush();
		if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getLocationstatus() == 1) {
			String[][] strings = {NSPermissionsUtils.LOCATION};
			// Request code 135 matches @AfterPermissionGranted(135) on startLocation; when
			// requestPermission returns true, location starts at once.
			if (NSPermissionsUtils.requestPermission(this, 135, strings)) {
				startLocation();
			}
		}

		if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getAbilitylist() != null && NSGlobalSet.getLoginInfo().getAbilitylist().getMdmability() == 1) {
			String[][] strings = {NSPermissionsUtils.LOCATION};
			// Same pattern with request code 136, which is tied to startInit.
			if (NSPermissionsUtils.requestPermission(this, 136, strings)) {
				startInit();
			}
		}

		// 请求邮件未读数目
		NSBeMailApp.requestInboxUnreadCount(getContext());
	}

	/**
	 * Annotated with request code 136, the code initData uses for the device management permission
	 * request.
	 */
	@AfterPermissionGranted(136)
	public void startInit() {
		NSMDMManager.getDmInstance().init(getActivity());
	}

	/**
	 * Annotated with request code 135, the code initData uses for the location permission request.
	 */
	@AfterPermissionGranted(135)
	public void startLocation() {
		NSMDMManager.getDmInstance().startDeviceLocation(getActivity());
	}

	/**
	 * Push start is looked up by reflection, so this screen runs without the push SDK. The static
	 * startPush(Activity) is invoked with a null receiver, and any failure is only logged.
	 */
	private void startPush() {
		try {
			Class<?> nsPushApplicationClass = Class.forName("com.obvivex.sdk.push.NSPushApplication");
			Method method = nsPushApplicationClass.getMethod("startPush", new Class[] { Activity.class });
			method.invoke(null, new Object[] { this.getActivity() });
		} catch (Exception e) {
			NSLog.e(e.getMessage());
		}
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
	}

	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param event 消息
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEventMainThread(NSTabMessageUnreadEvent event) {
		if (null == event) {
			return;
		}
	
		// Sticky subscription, so an unread count posted before registration is applied when
		// initView registers. Every tab whose type is message gets the count.
		if (null != mBottomBar && mBottomBar.getTabCount() > 0) {
			for (NSBottomBarTab tab : mBottomBar.getBottomBarTab()) {
				if (tab.getType().equals("message")) {
					tab.setUnreadCount(event.unreadCount);
				}
			}
		}
	}
	
	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param event 消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveLatestArticleEvent(NSLatestArticleEvent event) {
		mBottomBar.getItem(mBottomBar.getCurrentItemPosition());
		if (null == event) {
			return;
		}
		// Every tab of type moments shows or clears its mark according to event.isHasNew().
		if (null != mBottomBar && mBottomBar.getTabCount() > 0) {
			for (NSBottomBarTab bottomTab : mBottomBar.getBottomBarTab()) {
				if (bottomTab.getType().equals("moments")) {
					bottomTab.setUnreadMark(event.isHasNew());
				}
			}
		}
	}
	
	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param event 消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEmailUnreadMarkEvent(NSEmailUnreadMarkEvent event) {
		
		if (null == event) {
			return;
		}
		// The same marking for tabs of type email, driven by event.hasNew().
		if (null != mBottomBar && mBottomBar.getTabCount() > 0) {
			for (NSBottomBarTab tab : mBottomBar.getBottomBarTab()) {
				if (tab.getType().equals("email")) {
					tab.setUnreadMark(event.hasNew());
				}
			}
		}
	}

    @Subscribe
    public void openTodoApp(NSOpenTodoAppEvent nsOpenTodoAppEvent) {

	    NSOpenAppEvent nsOpenAppEvent = new NSOpenAppEvent();
	    nsOpenAppEvent.appid = nsOpenTodoAppEvent.nsToDoInfo.getAppid();
	    nsOpenAppEvent.nsToDoInfo = nsOpenTodoAppEvent.nsToDoInfo;
        nsOpenAppEvent.appname = nsOpenTodoAppEvent.nsToDoInfo.getAppname();
        nsOpenAppEvent.apptype = nsOpenTodoAppEvent.nsToDoInfo.getApptype();
        NSAppManager.getInstance().openApp(nsOpenTodoAppEvent.context, nsOpenAppEvent);
    }

    /**
     * Receives every NSOpenAppEvent posted on the bus, including the one initHandler posts after
     * an agenda detail response, and opens the app with the event's context.
     */
    @Subscribe
    public void openVoteApp(NSOpenAppEvent nsOpenAppEvent) {
	    //投票应用点击打开应用
        NSAppManager.getInstance().openApp(nsOpenAppEvent.context, nsOpenAppEvent);
    }
	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param scanCallbackInfo 消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEventMainThread(NSScanCallbackInfo scanCallbackInfo) {
		// Scans are routed by prefix. A group QR code becomes an NSGroupQRCodeAddMemberEvent of
		// type 0. An open-apps code is sent as a QRCODEREQUEST message, whose response opens the
		// app. Both branches return early.
		if (null != scanCallbackInfo) {
			String destStr = scanCallbackInfo.barcodeStr;
			if (NSStringUtils.areNotEmpty(destStr)) {
				// 群二维码
				if (destStr.startsWith("local://qrconnect?appid=appnest_group&groupid=")) {
					NSGroupQRCodeAddMemberEvent groupQRCodeAddMemberEvent = new NSGroupQRCodeAddMemberEvent();
					groupQRCodeAddMemberEvent.setType(0);
					groupQRCodeAddMemberEvent.setBarcodeStr(destStr);
					EventBus.getDefault().post(groupQRCodeAddMemberEvent);
					return;
				} else if (destStr.startsWith("local://qrconnect?appid=appnest_openapps&app=")) {
					Message msg = Message.obtain();
					msg.what = QRCODEREQUEST;
					msg.obj = destStr;
					getHandler().sendMessage(msg);

					return;
				}
			}
		}

		// Any other code, or an empty result, opens the scan page with the raw text, unless the
		// scan came from JavaScript.
		if (scanCallbackInfo != null && !scanCallbackInfo.fromJs) {
			NSBaseBundleInfo nsBaseBundleInfo = new NSBaseBundleInfo();
			nsBaseBundleInfo.param = scanCallbackInfo.barcodeStr;
			NSRouter.navigateToActivity(getContext(), "/appnest/fragment/scan", nsBaseBundleInfo);
		}

	}

    @Subscribe
    public void openCalendarApp(NSOpenCalendarAppEvent nsOpenCalendarAppEvent) {
        // Stores the request and queues AGENDADETAIL; initHandler then sends the agenda request
        // built from the stored field.
        this.nsOpenCalendarAppEvent = nsOpenCalendarAppEvent;
        sendHandlerMessage(AGENDADETAIL);
    }

    /**
     * 无需安装应用的推送消息处理
     * @param nsAppInstallPushEvent 推送消息，消息体为应用列表（appid、appname、appversion、apptype）
     */
    @Subscribe
    public void installPushApp(NSAppInstallPushEvent nsAppInstallPushEvent) {
	    // Each pushed entry is handled on its own. Empty app ids are skipped, and apps that are
	    // already local only get a success toast. Every other entry gets a confirmation dialog, so
	    // one push can open several dialogs.
	    final JSONArray jsonArray = nsAppInstallPushEvent.getMessages();
        for(int i = 0; i< jsonArray.size(); i++) {
        	final JSONObject jsonObject = jsonArray.getJSONObject(i);
            final String appid = jsonObject.getString("appid");
            String appname = null;
            // When the name is missing, appname stays null and the messages below show the text
            // null.
            try {
                appname = jsonObject.getString("appname");
            }catch (Exception e){
                e.printStackTrace();
			}
            if(NSStringUtils.isEmpty(appid)){
                continue;
            }
			if (NSAppManager.getInstance().isLocal(appid)) {
				showToast(appname + getString(R.string.ns_sdk_app_install_success));
				continue;
            }
            // Download info comes from the app store entry first, then from the desk app list.
            // Both use the app's download URL and save to APP_PATH.
            NSApplicationInfo nsApplicationInfo = NSAppManager.getInstance().getApplicationInfoById(appid);
            if(null != nsApplicationInfo){
                NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsApplicationInfo.downloadurl, NSUserFileAccessor.APP_PATH);
                nsDownloadItemInfo.appid = nsApplicationInfo.appid;
                nsDownloadItemInfo.appname = nsApplicationInfo.appname;
				showInstallConfirmDialog(nsDownloadItemInfo);
            }else{
                final NSDeskApp nsDeskApp = NSAppManager.getInstance().getDeskAppById(appid);
                if(nsDeskApp != null){
                    NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsDeskApp.downloadurl, NSUserFileAccessor.APP_PATH);
                    nsDownloadItemInfo.appname = nsDeskApp.appname;
                    nsDownloadItemInfo.appid = nsDeskApp.appid;
					showInstallConfirmDialog(nsDownloadItemInfo);
				}else {
					// Unknown app: on confirm, details are requested from the server with the
					// pushed version and type. The NSGetAppDetailRsp case in initHandler then
					// installs or downloads the app.
					new AlertDialog.Builder(getContext())
							.setTitle(R.string.ns_sdk_str_tip_title)
							.setMessage(appname + getString(R.string.ns_worktable_string_install_pushapp_tip))
							.setPositiveButton(R.string.ns_sdk_str_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
									Context context = getContext().getApplicationContext();
									String versionCode = null;
									try {
										versionCode = jsonObject.getString("appversion");
									} catch (Exception e) {

									}
									// appType keeps 1 only if reading apptype throws; fastjson's
									// getIntValue returns 0 for a missing key.
									int appType = 1;
									try {
										appType = jsonObject.getIntValue("apptype");
									} catch (Exception e) {
										e.printStackTrace();
									}
									di.cancel();
									NSGetAppDetailReqInfo nsGetAppDetailReqInfo = new NSGetAppDetailReqInfo();
									nsGetAppDetailReqInfo.appid = appid;
									nsGetAppDetailReqInfo.appversion = versionCode;
									nsGetAppDetailReqInfo.apptype = appType;
									NSGetAppDetailReqEvent nsGetAppDetailReqEvent = new NSGetAppDetailReqEvent(nsGetAppDetailReqInfo);
									// The response branch copies apptype from this object onto the
									// application, so the type chosen here decides between local
									// install and download.
									NSGetAppDetailRsp nsGetAppDetailRsp = new NSGetAppDetailRsp();
									nsGetAppDetailRsp.apptype = appType;
									sendHttpMsg(nsGetAppDetailReqEvent, nsGetAppDetailRsp);
								}
							})
							.setNegativeButton(R.string.ns_sdk_str_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
							.create()
							.show();
				}
            }
        }
    }

    /**
     * On confirm, the dialog closes and a start toast appears. The download then starts 500 ms
     * later through a Handler on the calling thread's looper. Cancel only closes the dialog.
     */
    void showInstallConfirmDialog(final NSDownloadItemInfo nsDownloadItemInfo){
        new AlertDialog.Builder(getContext())
				.setTitle(R.string.ns_sdk_str_tip_title)
				.setMessage(nsDownloadItemInfo.appname + getString(R.string.ns_worktable_string_install_pushapp_tip))
				.setPositiveButton(R.string.ns_sdk_str_ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface di, int i) {
						di.cancel();
						showToast(getString(R.string.ns_document_str_startdownload) + nsDownloadItemInfo.appname);
						Handler tempHandler = new Handler();
						tempHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);
							}
						}, 500);
					}
				})
				.setNegativeButton(R.string.ns_sdk_str_cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.create()
				.show();
    }

	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param event 消息
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEventMainThread(NSSwitchMainTabEvent event) {
		if (null == event) {
			return;
		}

		// Sticky, so a switch requested before the view existed is applied on registration. Each
		// tab whose type equals the target is selected; with duplicates, the last one wins.
		if (null != mBottomBar && mBottomBar.getTabCount() > 0) {
			for (int i = 0; i < mBottomBar.getBottomBarTab().size(); i++) {
				if (mBottomBar.getBottomBarTab().get(i).getType().equals(event.getTarget())) {
					mBottomBar.setCurrentItem(i);
				}
			}
		}
	}

	/**
	 * 接收到分发到消息并且主线程处理消息
	 *
	 * @param nsTranslucentCoverEvent 消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateUI(NSTranslucentCoverEvent nsTranslucentCoverEvent) {
		// The click listener is set again on every event; tapping the cover asks open pop windows
		// to dismiss through NSPopWindowDismissEvent.
		if (nsTranslucentCoverEvent.isShow()) {
			mTranslucentCover.setVisibility(View.VISIBLE);
		} else {
			mTranslucentCover.setVisibility(View.GONE);
		}
		mTranslucentCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new NSPopWindowDismissEvent());
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshUserIconMessageEvent(NSUserIconChangeEvent nsUserIconChangeEvent) {
		// Only fragments whose module shows the left portrait refresh it; null fragments and
		// fragments without module info are skipped.
		if(null != mFragments && mFragments.size() >0){
			for(NSSupportFragment fragment : mFragments){
				if(null != fragment && null != fragment.mModuleInfo && fragment.mModuleInfo.isShowLeftPortrait()){
					fragment.showLeftPortrait();
				}
			}
		}
	}
	@Override
	public void onDestroyView() {
		// Unregisters from EventBus first, so no subscriber runs while the view is torn down.
		// Moments and calendar bridges are checked for null because they exist only when their
		// abilities were on. The meeting module is released only if initMeeting stored an
		// instance.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		noticeBridge.destory();
        toDoBridge.destory();
        channelBridge.destory();
		if (mMomentBridge != null)
			mMomentBridge.destroy();
		bemailBridge.destroy();
		mPwdBridge.destroy();
		contactBridge.destroy();
		if (calendarlBridge != null)
			calendarlBridge.setFragment(null);
		destroyMeeting();
		destroyShareModule();
		// 解绑360VPN插件
		destroy360VPNModule();
		NSTcpEventHandler.getInstance().sendEmptyMessage(2);
	}

	/**
	 * Loads the meeting bridge by reflection. getInstance(Context) returns the instance kept in
	 * mMeetingBridgeInstance, and then setFragment and init are called. init is looked up with
	 * Integer parameters, and invoke boxes the int arguments to match.
	 */
	private void initMeeting(String meetingclientid, String meetingclientsecretkey, String meetingorgcode,
			String meetingaddress, int meetingmax, int meetingmaxusers, int meetingmaxvideos) {
		try {
			Class<?> nsMeetingBridgeClass = Class.forName("com.obvivex.appnest.meeting.common.NSMeetingBridge");
			Method method = nsMeetingBridgeClass.getMethod("getInstance", Context.class);
			method.setAccessible(true);
			mMeetingBridgeInstance = method.invoke(null, this.getActivity());

			Method method1 = nsMeetingBridgeClass.getMethod("setFragment", NSSupportFragment.class);
			method1.setAccessible(true);
			method1.invoke(null, this);

			Method method2 = nsMeetingBridgeClass.getMethod("init", String.class, String.class, String.class, String.class, Integer.class, Integer.class, Integer.class);
			method2.setAccessible(true);
			method2.invoke(mMeetingBridgeInstance, meetingclientid, meetingclientsecretkey, meetingorgcode,
					meetingaddress, meetingmax, meetingmaxusers, meetingmaxvideos);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private void destroyMeeting() {
		// Nothing is released when initMeeting never obtained an instance.
		if (null != mMeetingBridgeInstance) {
			try {
				Class<?> nsMeetingBridgeClass = Class.forName("com.obvivex.appnest.meeting.common.NSMeetingBridge");
				Method method = nsMeetingBridgeClass.getMethod("destroy");
				method.setAccessible(true);
				method.invoke(mMeetingBridgeInstance);
			} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same reflective pattern without a context: getInstance, then setFragment(this), then init on
	 * the instance. Failures are logged through NSLog.
	 */
	private void initShareModule() {
		try {
			Class<?> nsShareBridgeClass = Class.forName("com.obvivex.appnest.plus.share.NSShareBridge");
			Method method = nsShareBridgeClass.getMethod("getInstance");
			method.setAccessible(true);
			shareBridge = method.invoke(null);

			Method method1 = nsShareBridgeClass.getMethod("setFragment", NSSupportFragment.class);
			method1.setAccessible(true);
			method1.invoke(null, this);

			Method method2 = nsShareBridgeClass.getMethod("init");
			method2.setAccessible(true);
			method2.invoke(shareBridge);

		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			NSLog.e(e.getMessage());
		}
	}

	/**
	 * Fetches the instance again through getInstance instead of relying on the stored field.
	 * destroy therefore runs on whatever getInstance returns now, whether or not initShareModule
	 * completed.
	 */
	private void destroyShareModule() {
		try {
			Class<?> nsShareBridgeClass = Class.forName("com.obvivex.appnest.plus.share.NSShareBridge");
			Method method = nsShareBridgeClass.getMethod("getInstance");
			method.setAccessible(true);
			shareBridge = method.invoke(null);

			Method method1 = nsShareBridgeClass.getMethod("destroy");
			method1.setAccessible(true);
			method1.invoke(shareBridge);

		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			NSLog.e(e.getMessage());
		}
	}

	/**
	 * Message code that initHandler handles by calling exitApp.
	 */
	private final int EXIT_APP = 100;
	
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.exit(0);//关闭JVM
		}
	};

	/**
	 * Dispatches handler messages. Named codes start requests through sendHttpMsg, and the
	 * numbered cases handle responses. Each response case checks the type of msg.obj before use,
	 * so a message with another payload is ignored.
	 */
	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
			case EXIT_APP:
				exitApp();
				break;
			// These callbacks only defer to the base class; the result is handled in the case
			// whose obj is an NSGetVcardInfoRsp.
			case GETVCARDINFO:
				sendHttpMsg(new NSGetVcardInfoReq(), new NSGetVcardInfoRsp() {
					@Override
					public void onSuccess(Response<JSONObject> response) {
						super.onSuccess(response);
					}

					@Override
					public void onError(Response<JSONObject> response) {
						super.onError(response);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
				break;
			case 1005:
				// On success, the vcard text is saved under the preference key vcard. Otherwise
				// the server message, or an empty text, is shown.
				if (msg.obj instanceof NSGetVcardInfoRsp) {
					NSGetVcardInfoRsp nsVcardInfoRsp = (NSGetVcardInfoRsp) msg.obj;
					if (nsVcardInfoRsp.isOK()) {
						NSGetVcardRspInfo nsVcardInfo = nsVcardInfoRsp.getNSLoginRspInfo();
						NSActivityUtil.savePreference(mActivity, "vcard", nsVcardInfo.getVcardinfo());
					} else {
						String failReason = nsVcardInfoRsp.getResultMessage();
						showToast(NSStringUtils.isEmpty(failReason) ? "" : failReason);
					}
				}
				break;
			case GETAPPLIST:
				NSGetApplistReqInfo nsGetApplistReqInfo = new NSGetApplistReqInfo();
				NSGetAppListReqEvent nsGetAppListReqEvent = new NSGetAppListReqEvent(nsGetApplistReqInfo);
				NSGetApplistRsp nsGetApplistRsp = new NSGetApplistRsp();
				sendHttpMsg(nsGetAppListReqEvent, nsGetApplistRsp);
				break;
			case 1301:
				// On success, the app store list is handed to NSAppManager through
				// setApplicationInfos; on failure, the reason is toasted.
				if (msg.obj instanceof NSGetApplistRsp) {
					NSGetApplistRsp nsGetApplistRsp1 = (NSGetApplistRsp) msg.obj;
					if (nsGetApplistRsp1.isOK()) {
						NSLog.e("应用商店数据获取成功.");
						NSGetApplistRspInfo nsApplicationInfos = nsGetApplistRsp1.nsGetApplistRspInfo;
						NSAppManager.getInstance().setApplicationInfos(nsApplicationInfos.applicationInfos);
					} else {
						String failReason = nsGetApplistRsp1.getResultMessage();
						showToast(com.obvivex.appnest.base.util.NSStringUtils.isEmpty(failReason) ? "" : failReason);
					}
				}
				break;
			case AGENDADETAIL:
				//根据agendaid请求日程信息
				if (this.nsOpenCalendarAppEvent != null) {
					// The stored event is cleared after sending, so a repeated AGENDADETAIL
					// message without a new event sends nothing.
					NSGetAgendaDetailReqEvent nsGetAgendaDetailReqEvent = new NSGetAgendaDetailReqEvent(nsOpenCalendarAppEvent.agendaid);
					NSGetAgendaDetailRsp nsGetAgendaDetailRsp = new NSGetAgendaDetailRsp();
					sendHttpMsg(nsGetAgendaDetailReqEvent, nsGetAgendaDetailRsp);
					this.nsOpenCalendarAppEvent = null; // 发送后清空引用
				}
				break;
			case 2311:
				if (msg.obj instanceof NSGetAgendaDetailRsp) {
					NSGetAgendaDetailRsp nsGetAgendaDetailRsp = (NSGetAgendaDetailRsp) msg.obj;
					if (nsGetAgendaDetailRsp.isOK()) {
						NSGetAgendaDetailRspInfo nsGetAgendaDetailRspInfo = nsGetAgendaDetailRsp.nsGetAgendaDetailRspInfo;
						// A missing detail, agenda or calendar app info ends handling silently,
						// with no toast.
						if (nsGetAgendaDetailRspInfo == null || nsGetAgendaDetailRspInfo.agendaInfo == null || nsGetAgendaDetailRspInfo.calendarappinfo == null) {
							return;
						}
						NSOpenAppEvent nsOpenAppEvent = new NSOpenAppEvent();
						nsOpenAppEvent.appid = nsGetAgendaDetailRspInfo.calendarappinfo.getAppid();
						nsOpenAppEvent.appname = nsGetAgendaDetailRspInfo.calendarappinfo.getAppname();
						nsOpenAppEvent.scheme = nsGetAgendaDetailRspInfo.agendaInfo.param;
						nsOpenAppEvent.context = mActivity;
						nsOpenAppEvent.apptype = nsGetAgendaDetailRspInfo.calendarappinfo.getApptype();
						nsOpenAppEvent.installTip = nsGetAgendaDetailRspInfo.calendarappinfo.getAppname() + getString(R.string.ns_app_install_success);
						// Posting reaches openVoteApp in this class, which opens the calendar app
						// with mActivity as context and the agenda param as scheme.
						EventBus.getDefault().post(nsOpenAppEvent);

						if (NSAppManager.getInstance().isLocal(nsOpenAppEvent.appid)) {  // 日程应用是本地应用时候再隐藏弹窗
							NSBaseCallBackBean nsBaseCallBackBean = new NSBaseCallBackBean(4096, "/sdk/application/closeschedulepopwindow");
							nsBaseCallBackBean.customData = String.valueOf(nsGetAgendaDetailRspInfo.agendaInfo.agendaid);
							NSSDKApplication.getInstance().onModuleEventCallBack(nsBaseCallBackBean);
						}
					} else {
						String failReason = nsGetAgendaDetailRsp.getResultMessage();
						showToast(NSStringUtils.isEmpty(failReason) ? "" : failReason);
					}
				}
				break;
			case QRCODEREQUEST:
				//通过扫描出来的appid查询应用信息
				String destStr = (String) msg.obj;
				// msg.obj holds the full scanned text, put there by the scan subscriber, and is
				// sent as is.
				NSQRCodeRequestReqEvent nsqrCodeRequestReqEvent = new NSQRCodeRequestReqEvent(destStr);
				NSQRCodeRequestOpenAppRsp nsqrCodeRequestOpenAppRsp = new NSQRCodeRequestOpenAppRsp();
				sendHttpMsg(nsqrCodeRequestReqEvent, nsqrCodeRequestOpenAppRsp);
				break;

			case 3200:
				if (msg.obj instanceof NSQRCodeRequestOpenAppRsp) {
					NSQRCodeRequestOpenAppRsp nsQRCodeRequestOpenAppRsp = (NSQRCodeRequestOpenAppRsp) msg.obj;
					if (nsQRCodeRequestOpenAppRsp.isOK()) {
						//得到应用信息
						NSQRCodeRequestRspOpenAppInfo nsQRCodeRequestRspOpenAppInfo = nsQRCodeRequestOpenAppRsp.nsqrCodeRequestRspOpenAppInfo;
						String appid = nsQRCodeRequestRspOpenAppInfo.getAppid();
						String appname = nsQRCodeRequestRspOpenAppInfo.getAppname();
						int apptype = nsQRCodeRequestRspOpenAppInfo.getApptype();
						String scheme = nsQRCodeRequestRspOpenAppInfo.getScheme();

						final NSOpenAppEvent nsOpenAppEvent = new NSOpenAppEvent();
						nsOpenAppEvent.appid = appid;
						nsOpenAppEvent.appname = appname;
						nsOpenAppEvent.scheme = scheme;
						nsOpenAppEvent.apptype = apptype;
						// The app opens 200 ms later through the fragment's handler; getContext()
						// is read only when the runnable runs.
						getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								NSAppManager.getInstance().openApp(getContext(), nsOpenAppEvent);
							}
						}, 200);
					} else {
						String failReason = nsQRCodeRequestOpenAppRsp.getResultMessage();
						showToast(NSStringUtils.isEmpty(failReason) ? "" : failReason);
					}
				}
				break;
			// GETAPPDETAIL starts nothing here, because detail requests are sent directly from the
			// installPushApp dialog.
			case GETAPPDETAIL:
				break;
			case 1302:
				if (msg.obj instanceof NSGetAppDetailRsp) {
					NSGetAppDetailRsp nsGetAppDetailRsp = (NSGetAppDetailRsp) msg.obj;
					if (nsGetAppDetailRsp.isOK()) {
						NSGetAppDetailRspInfo nsGetAppDetailRspInfo = nsGetAppDetailRsp.nsGetAppDetailRspInfo;
						NSApplication nsApplication = nsGetAppDetailRspInfo.toLocalApplication();
						nsApplication.apptype = nsGetAppDetailRsp.apptype;
						// Type 3 apps are not downloaded: the app is inserted locally, the local
						// list is refreshed and NotifyAppChangeEvent(0) is posted with its id. Any
						// other type, such as the default 1, is downloaded with its version, type
						// and application record attached.
						if (nsGetAppDetailRsp.apptype == 3) {
							NSApplicationTools.getInstance().insert(nsApplication, true);
							NSAppManager.getInstance().refreshLocalApps();
							NotifyAppChangeEvent notifyAppChangeEvent = new NotifyAppChangeEvent(0);
							notifyAppChangeEvent.appid = nsApplication.appid;
							EventBus.getDefault().post(notifyAppChangeEvent);
						} else {
							showToast(getString(R.string.ns_document_str_startdownload) + nsGetAppDetailRspInfo.appname);
							NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(nsGetAppDetailRspInfo.downloadurl, NSUserFileAccessor.APP_PATH);
							nsDownloadItemInfo.appid = nsGetAppDetailRspInfo.appid;
							nsDownloadItemInfo.appname = nsGetAppDetailRspInfo.appname;
							nsDownloadItemInfo.appversion = nsGetAppDetailRspInfo.appversion;
							nsDownloadItemInfo.apptype = nsGetAppDetailRsp.apptype;
							nsDownloadItemInfo.nsApplication = nsApplication;
							NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);
						}
					} else {
						String failReason = nsGetAppDetailRsp.getResultMessage();
						showToast(NSStringUtils.isEmpty(failReason) ? "" : failReason);
					}
				}
		}
	}

	/**
	 * Opens the verification page when either the pattern lock or the fingerprint preference is
	 * on; with both off, nothing happens.
	 */
	private void toVerifyPage() {
		boolean isPattern = NSPatternUtil.isPatternOn(mActivity);
		boolean isFingerprint = (Boolean) NSFingerprintUtil.getPreference(mActivity, "fingerprint", false);
		if (isPattern || isFingerprint) {
			NSRouter.navigateToActivity(mActivity, "/pwd/verification/activity");
		}
	}


	/**
	 * Makes the app-start broadcast in onResume happen once per fragment instance, not on every
	 * resume.
	 */
	private boolean resumed = false;

	@Override
	public void onResume() {
		super.onResume();
		if (!resumed) {
		    Intent intent = new Intent(mActivity, NSPushBroadcastReceiver.class);
	        intent.setAction("com.obvivex.appnest.plus.action.app_start");
            NSBroadcastUtil.sendBroadcastCompat(mActivity, intent);
			resumed = true;
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Forwards visibility changes to the tab last selected. Before any selection, activeFragment
	 * is null and nothing is forwarded.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (activeFragment != null) {
			activeFragment.onHiddenChanged(hidden);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 返回键直接回到桌面
	 */
	@Override
	public boolean onBackPressedSupport() {
		// Returning true consumes the back press, so it goes no further than backToDesk.
		NSActivityUtil.backToDesk(mActivity);
		return true;
	}

	/**
	 * Releases file access, resets the database DAO, sends the onDestroy module callback and
	 * releases global state before finishing the activity. The release steps come first because
	 * System.exit ends the process and nothing runs after it.
	 */
	private void exitApp() {
        // 注销前关闭文件操作
        NSUserFileAccessor.release();
        // 注销前，关闭数据库
        NSSDKDaoHelper.getInstance().resetDao();

        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/onDestroy"));
        NSGlobalSet.release();
        mActivity.finish();
        System.exit(0);
    }

	/**
	 * With updateflag 1, the release notes are shown. Confirm starts the update from updateurl and
	 * skips phone binding, while cancel continues with processBindPhone. Without an update,
	 * binding is checked at once.
	 */
	private void processAppUpdate() {
		final NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
		if (null != loginInfo && loginInfo.getUpdateflag() == 1) {
			new android.app.AlertDialog.Builder(mActivity).setTitle(getResources().getString(R.string.ns_more_about_dialog_title)).setMessage(loginInfo.getReleasenotes()).setPositiveButton(getResources().getString(R.string.ns_more_about_dialog_confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					NSAppUpdateUtil.normalUpdate(mActivity, loginInfo.getUpdateurl(), null);
				}
			}).setNegativeButton(getResources().getString(R.string.ns_more_about_dialog_cancle), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					processBindPhone();
				}
			}).create().show();
			// 绑定手机在取消更新后处理
			return;
		}
		processBindPhone();
	}
	/**
	 * Runs only for a welcome launch. bindstatus 1 opens the bind page as WELCOME_BIND, 2 opens it
	 * as WELCOME_BIND_FORCE, and any other value does nothing. Login info must be present here,
	 * since it is read without a null check.
	 */
	private void processBindPhone() {
		if(null != nsMainFragmentBundleInfo && nsMainFragmentBundleInfo.getType() == NSMainFragmentBundleInfo.WELCOME){
			final NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
			if(loginInfo.getBindstatus() == 1){
				NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
				bundleInfo.setType(NSGetIdentifyCodeBundleInfo.WELCOME_BIND);
				NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
			}else if(loginInfo.getBindstatus() == 2){
				NSGetIdentifyCodeBundleInfo bundleInfo = new NSGetIdentifyCodeBundleInfo();
				bundleInfo.setType(NSGetIdentifyCodeBundleInfo.WELCOME_BIND_FORCE);
				NSRouter.navigateToFragment("/more/appnest/more/bind/new/fragment", bundleInfo);
			}
		}
	}

	/**
	 * WebView debugging is a process-wide setting, so this flag affects every WebView in the app;
	 * with no OA settings, it is left unchanged.
	 */
	private void setWebDebugDebug() {
		if (NSGlobal.getInstance().getOaSetInfo() != null) {
			if (NSGlobal.getInstance().getOaSetInfo().isWebViewDebug()) {
				WebView.setWebContentsDebuggingEnabled(true);
			} else {
				WebView.setWebContentsDebuggingEnabled(false);
			}
		}
	}

	/**
	 * Must be called before onCreateView, because initView copies this bundle into
	 * nsMainFragmentBundleInfo. The value has to be an NSMainFragmentBundleInfo.
	 */
	public void setBundleInfo(NSBaseBundleInfo nsBaseBundleInfo) {
		this.mNSBaseBundleInfo = nsBaseBundleInfo;
	}

	@Override
	public void closeWindow() {
	}

	/**
	 * Calls getInstance and then init by reflection, keeping the instance in vpn360Bridge. Without
	 * the VPN classes, only a log line results.
	 */
	private void init360VPNModule() {
		try {
			Class<?> vpnBridgeClass = Class.forName("com.obvivex.appnest.vpn360.bridge.NS360VPNBridge");
			Method method = vpnBridgeClass.getMethod("getInstance");
			method.setAccessible(true);
			vpn360Bridge = method.invoke(null);

			Method method2 = vpnBridgeClass.getMethod("init");
			method2.setAccessible(true);
			method2.invoke(vpn360Bridge);

		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			NSLog.e(e.getMessage());
		}
	}

	/**
	 * Like destroyShareModule, it fetches the instance anew through getInstance before calling
	 * destroy, so it does not depend on init360VPNModule having succeeded.
	 */
	private void destroy360VPNModule() {
		try {
			Class<?> vpnBridgeClass = Class.forName("com.obvivex.appnest.vpn360.bridge.NS360VPNBridge");
			Method method = vpnBridgeClass.getMethod("getInstance");
			method.setAccessible(true);
			vpn360Bridge = method.invoke(null);

			Method method2 = vpnBridgeClass.getMethod("destroy");
			method2.setAccessible(true);
			method2.invoke(vpn360Bridge);

		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			NSLog.e(e.getMessage());
		}
	}

}
