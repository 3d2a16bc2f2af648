/*
 * Base fragment that gives screens a shared title bar, a main-thread message handler, tracked HTTP
 * calls, toasts, a progress dialog, broadcast handling and permission callbacks. After the host is
 * attached and the view is created, findBaseView binds the title-bar widgets and fills the title
 * and portrait from mModuleInfo. Requests sent through sendHttpMsg are recorded in cancelableList
 * so cancelRequest can stop them when the view or fragment is destroyed, or when closeWindow runs.
 * Subclasses customise behaviour by overriding the empty hooks (onRightButtonClick,
 * onLeftButtonClick, handleReceiver, requestPermissionRes, initHandler(Message)) rather than the
 * lifecycle methods.
 */
package com.obvivex.appnest.base.fragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.dialog.NSCustomDialog;
import com.obvivex.appnest.base.event.NSLogoutEvent;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.fragment.fragmentation.debug.NSDebugFragmentRecord;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.mvp.NSBaseView;
import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.NSResponseMsg;
import com.obvivex.appnest.base.net.logout.req.NSLogoutReq;
import com.obvivex.appnest.base.net.logout.rsp.NSLogoutRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.view.NSCirclePortraitLayout;
import com.obvivex.appnest.base.view.NSSymbolTextView;
import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AppSettingsDialog;
import com.obvivex.appnest.permissionsdk.EasyPermissions;
import com.obvivex.appnest.permissionsdk.listener.NSPermissionListener;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.sdk.R;
import com.obvivex.appnest.uaa.NSUAAManager;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NSBaseView and EasyPermissions callbacks so the permission helpers can route results
 * back into requestPermissionRes.
 */
public class NSBaseFragment extends Fragment implements NSBaseView,EasyPermissions.PermissionCallbacks {
	
	/**
	 * Static and not final, so a subclass that assigns TAG changes the log tag for every instance
	 * of every subclass.
	 */
	protected static String TAG = "NSBaseFragment";
	
	/**
	 * Tied to this fragment's lifecycle; bindToDestroy uses it to end Rx streams at ON_DESTROY.
	 */
	protected final LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
	
	
	/**
	 * Assigned in onAttach by casting the context, so the host context must be an Activity; many
	 * helpers below use it without a null check and need the fragment to be attached.
	 */
	public Activity mActivity;
	protected NSCustomDialog mProgressDialog = null;
	/**
	 * Created only in onCreate and set to null by onDestroyView, onDestroy, closeWindow and
	 * releaseHandler; once it is null, every send/post helper below does nothing until onCreate
	 * runs again.
	 */
	private Handler mHandler;
	
	protected TextView mLeftTitle;
	public TextView mCenterTitleText;
	public NSSymbolTextView mCenterImTitleText;
	protected TextView mRightTitle;
	protected ImageView mRightImage;
	protected ImageView mRightImage2;
	protected TextView mRightImage2UnReadText;
	protected RelativeLayout mRightImageLayout;
	protected TextView mAppnestTopbarCentertitle;
	public ImageView backImage;
	public LinearLayout backImageLayout;
	public TextView backText;
	
	/**
	 * Integer codes for Handler messages and requests; the only one this class's
	 * initHandler(Message) acts on is LOGOUT, and subclasses switch on the rest.
	 */
	public static final int REPORTUSERACTION = 0x2001;
	public static final int GETIDENTIFYCODE = 0x2201;
	public static final int CHECKIDENTIFYCODE = 0x2202;
	
	public static final int GETAPPLIST = 0x1401;
	public static final int GETDESKAPP = 0x1402;
	public static final int GETAPPDETAIL = 0x1403;
	public static final int GETAPPCATEGORYLIST = 0x1404;
	public static final int GETAPPLISTBYCATEGORY = 0x1405;
	public static final int GETAPPLISTFORKEYWORD = 0x1406;
	/**
	 * Same values as GETAPPLISTBYCATEGORY (0x1405) and GETAPPLISTFORKEYWORD (0x1406). Java rejects
	 * duplicate case labels, so one switch can list only one name from each pair.
	 */
	public static final int SEARCHMEMBER = 0x1405;
	public static final int SEARCHNAME = 0x1406;
	public static final int OPERATE_STAR_USER = 0x1409;
	public static final int SEARCH_STAR_USER = 0x1408;
	public static final int SEARCHUSER = 0x1407;
	public static final int SEARCH_DEPARTMENT = 0x140A;
	public static final int GET_DEPARTMENTS = 0x140B;
	public static final int GETNOMALAPPLSIT = 0x6100;
	
	public static final int SIGNDATA = 0x3101;
	public static final int CHECKCAUSER = 0x3100;
	
	public static final int LOGIN = 0x1100;
	public static final int LOGIN_INIT = 0x1101;
	public static final int CHECKCONFIG = 0x1102;
	public static final int CHECKPASSWORD = 0x1114;
	public static final int EDITPERSONINFO = 0x1304;
	
	public static final int GETCONTACT = 0x1301;
	public static final int GETMEMBERINFO = 0x1302;
	public static final int GETMEMBERINFOS= 0x1303;
	
	public static final int GETTABCONFIGS = 0x5100;
	
	public static final int UPLOADPHOTO = 0x1201;
	
	public static final int GETLOGINPOLICIES = 0x1103;
	public static final int GETVCARDINFO = 0x1104;
	public static final int LOGOUT = 0x1105;
	public static final int MODIFYPASSWORD = 0x1106;
	public static final int GETLATESTCLIENT = 0x1109;
	
	public static final int GET_WORKTABLE_TEMPLATE = 0x110A;
	
	/** 用于关闭fragment的标记 */
	public String fromFragmentTag;
	/**
	 * Used by closeFragments to find the fragment whose upper stack entries are popped; if it is
	 * empty, nothing is closed.
	 */
	public String mTag;
	
	/** 关闭fragment*/
	public void closeFragments() {
		// Skipped when the fragment has no FragmentManager; a missing tag leads to a null
		// fragment, which getFragmentIndex maps to -1, so closeFragment returns without popping
		// anything.
		if (null!=getFragmentManager()) {
			if (NSStringUtils.areNotEmpty(fromFragmentTag)) {
				Fragment fragment = getFragmentByTag(mActivity,fromFragmentTag);
				// false keeps the matched fragment itself; only the records above it are popped.
				closeFragment(fragment, mActivity, false);
			}
		}
	}
	
	boolean isCancel = false;
	//在OKGO的请求call对象
	List<Call> cancelableList = new ArrayList<>();// 可取消请求列表

	/** 动画类型默认为左滑 */
	protected @AnimRes int enter = R.anim.ns_sdk_slide_left_in;
	protected @AnimRes int exit = R.anim.ns_sdk_slide_left_out;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host context is not an Activity.
		mActivity = (Activity)context;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before any subclass code sends messages or starts requests that
		// use mHandler as the response handler.
		initHandler();
		initRightButtonCallBack();
		initButtonCallBack();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the title-bar widgets that every subclass layout may contain; each may be null if
		// the layout lacks that id.
		findBaseView(view);
		if (null!=mCenterTitleText) {
			// Both branches apply the same title, so the text is set as long as either title view
			// exists.
			setTitleText(mModuleInfo);
		}
		if (null!=mCenterImTitleText) {
			setTitleText(mModuleInfo);
		}
	}

	protected void findBaseView(View view) {
		backImage = view.findViewById(R.id.ns_sdk_img_back);
		backImageLayout =  view.findViewById(R.id.ns_sdk_img_back_layout);
		backText = view.findViewById(R.id.ns_sdk_img_back_text);
		mCenterTitleText = view.findViewById(R.id.ns_sdk_topbar_centertitle);
		mCenterImTitleText = view.findViewById(R.id.ns_sdk_topbar_im_message_centertitle);
		mRightImage = view.findViewById(R.id.ns_sdk_img_rigthimage);
		mRightImage2 = view.findViewById(R.id.ns_sdk_img_rigthimage2);
		mRightImage2UnReadText = view.findViewById(R.id.ns_sdk_popup_item_unread);
		mRightImageLayout = view.findViewById(R.id.ns_sdk_topbar_layout_right);
		mRightTitle = view.findViewById(R.id.ns_sdk_righttitle);
		mLeftTitle = view.findViewById(R.id.ns_sdk_img_back_text);
		// The portrait gets a reference to this fragment and is filled straight away from the
		// current login policies.
		leftPortrait = view.findViewById(R.id.ns_sdk_img_mine_logo);
		if(null!=leftPortrait){
			leftPortrait.setBaseFragment(this);
			showLeftPortrait();
		}
	}
	public NSCirclePortraitLayout leftPortrait;

	/** 公共的右侧按钮设置对象*/

	public void initRightButtonCallBack() {
		// Each listener is attached only if the widget is non-null when this method runs; all
		// three forward to the same onRightButtonClick hook, so subclasses can tell them apart
		// through v.
		if(null!=mRightImage){
			mRightImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightButtonClick(v);
				}
			});
		}
		if(null!=mRightImageLayout){
			mRightImageLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightButtonClick(v);
				}
			});
		}
		if(null!=mRightTitle){
			mRightTitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightButtonClick(v);
				}
			});
		}
	}

	/** 点击右侧按钮后，在子类重写此方法进行相应的处理*/
	protected void onRightButtonClick(View v) {
		
	}

	/** 公共的左侧按钮设置对象 */
	public void initButtonCallBack() {
		// Only widgets that are non-null and VISIBLE at call time get a listener; a widget shown
		// later needs this method called again.
		if(null!=backImage&&backImage.getVisibility()==View.VISIBLE){
			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// closeWindow runs first, so pending requests are cancelled and the handler is
					// released before the subclass hook runs.
					closeWindow();
					onLeftButtonClick();
				}
			});
		}
		if(null!=backImageLayout&&backImageLayout.getVisibility()==View.VISIBLE){
			backImageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeWindow();
					onLeftButtonClick();
				}
			});
		}
		if(null!=backText&&backText.getVisibility()==View.VISIBLE){
			backText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The back text only triggers the hook; unlike the image and its layout, it
					// leaves requests and the handler alone.
					onLeftButtonClick();
				}
			});
		}
	}

	/** 点击左侧按钮后，在子类重写如果退出Window进行相关操作 */
	protected void onLeftButtonClick() {

	}

	/** fragment出栈前回调，子类可重写 */
	protected void onDragFinished() {

	}

	/** 设置返回文字 */
	public void showLeftText() {
		if (null != backText) {
			backText.setVisibility(View.VISIBLE);
		}
	}
	/** 设置返回文字 */
	protected void showLeftText(String s) {
		if (null != backText) {
			backText.setVisibility(View.VISIBLE);
			backText.setText(s);
		}
	}

	protected void setLeftTextColor(int color) {
		// No null check, so this needs a layout that contains the back text view.
		backText.setTextColor(color);
	}

	/** 隐藏返回文字 */
	public void hideLeftText() {
		if (null != backText) {
			backText.setVisibility(View.GONE);
		}
	}

	/** 设置标题 */
	protected void setTitleText(NSModuleInfo info) {
		if(null!=info){
			setTitleText(info.getTitle());
		}
	}

	protected void setTitleText(String s){
		// An empty or null string leaves the current title unchanged instead of clearing or hiding
		// it.
		if(null!=mCenterTitleText && NSStringUtils.areNotEmpty(s)){
			mCenterTitleText.setVisibility(View.VISIBLE);
			mCenterTitleText.setText(s);
		}

		if(null!=mCenterImTitleText && NSStringUtils.areNotEmpty(s)){
			mCenterImTitleText.setVisibility(View.VISIBLE);
			mCenterImTitleText.setText(s);
			// Requests a new layout so the symbol text view re-measures for the new text.
			mCenterImTitleText.requestLayout();
		}
	}

	/** 隐藏标题 */
	protected void hideTitleText() {
		if (null != mCenterTitleText) {
			mCenterTitleText.setVisibility(View.GONE);
		}
	}

	/** 左侧显示头像 */
	public void showLeftPortrait() {
		// Nothing changes unless the portrait view exists and the module is set to show it; the
		// fragment's current visibility is kept otherwise.
		if (leftPortrait != null && null != mModuleInfo && mModuleInfo.isShowLeftPortrait()) {
			if (NSGlobalSet.getLoginInfo() != null && NSGlobalSet.getLoginInfo().getPolicies() != null) {
				int picflag = NSGlobalSet.getLoginInfo().getPolicies().getPersonalflag();
				// A personal flag of 0 hides the portrait; any other value shows it.
				if (picflag == 0) {
					leftPortrait.setVisibility(View.GONE);
				} else {
					leftPortrait.setVisibility(View.VISIBLE);
					
					String photoId = "";
					String num = "";
					// Defaults to empty strings so a missing user record shows the portrait with
					// no photo and no name.
					if (NSGlobalSet.getLoginInfo()!=null && NSGlobalSet.getLoginInfo().getUserinfo()!=null) {
						photoId = NSGlobalSet.getLoginInfo().getUserinfo().getPhotoid();
						num = NSGlobalSet.getLoginInfo().getUserinfo().getUsername();
					}
					int textColor = mActivity.getResources().getColor(R.color.ns_title_bar_left_icon_text_color);
					int  bgColor = mActivity.getResources().getColor(R.color.ns_title_bar_left_icon_bg_color);
					// No photo id means a null URL is passed; otherwise the URL is built from the
					// id by NSConstants.
					if(photoId==null||photoId.equals("")){
						leftPortrait.setData(12,textColor,bgColor, null,num, null);
					}else {

						String url= NSConstants.getPhotoUrlByPhotoId(photoId);
						leftPortrait.setData(12,textColor,bgColor,null,num, url);
					}
				}
			}else{
				// Missing login info or policies hide the portrait.
				leftPortrait.setVisibility(View.GONE);
			}

		}
	}

	/** 设置返回按钮的图片 */
	protected void setLeftImage(@DrawableRes int res) {
		if (null!=backImage) {
			backImage.setImageResource(res);
		}
	}

	/** 展示整个返回按钮的布局 */
	protected void showLeftBtnLayout(){
		if (null!=backImage){
			backImage.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏整个返回按钮的布局 */
	protected void hideLeftBtnLayout() {
		if (null!=backImage) {
			backImage.setVisibility(View.GONE);
		}
	}

	/** 隐藏整个右侧按钮的布局 */
	protected void hideRightBtnLayout() {
		if (null!=mRightImageLayout) {
			// INVISIBLE rather than GONE, so the right area keeps its space and the centre title
			// does not shift.
			mRightImageLayout.setVisibility(View.INVISIBLE);
		}
	}

	/** 展示整个右侧按钮的布局 */
	protected void showRightBtnLayout() {
		if (null!=mRightImageLayout) {
			mRightImageLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右侧按钮的图片
	 * @param res
	 */
	protected void showRightImage(@DrawableRes int res) {
		if(null!=mRightImage){
			mRightImage.setVisibility(View.VISIBLE);
			mRightImage.setImageResource(res);
		}
	}

	/**
	 * 隐藏右侧按钮的图片
	 */
	protected void hideRightImage() {
		if(null!=mRightImage){
			mRightImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示右侧按钮的文字
	 * @param text
	 */
	protected void showRightTxt(String text) {
		// mRightTitle is used without a null check here and in the next few methods, so these need
		// a layout with the right-title and back-text ids.
		mRightTitle.setVisibility(View.VISIBLE);
		mRightTitle.setText(text);
	}

	/** 设置右侧文字的颜色 */
	protected void setRightTextColor(int color) {
		mRightTitle.setTextColor(color);
	}

	/**
	 * 隐藏右侧按钮的文字
	 */
	protected void hideRightTxt() {
		mRightTitle.setVisibility(View.GONE);
	}

	/**
	 * 显示左侧按钮的文字
	 */
	protected void showLeftTxt() {
		mLeftTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏左侧按钮的文字
	 */
	protected void hideLeftTxt() {
		mLeftTitle.setVisibility(View.GONE);
	}

	/**
	 * Set by callers before the view is created; onViewCreated reads mModuleInfo for the title and
	 * the portrait.
	 */
	public NSBaseBundleInfo mNSBaseBundleInfo;
	public NSModuleInfo mModuleInfo;
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The same cleanup also runs in onDestroy; dismissing and cancelling twice is harmless
		// because cancelRequest clears the list and skips calls that are already cancelled.
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
			
		}
		cancelRequest();
		// After this, the handler stays null if the fragment gets a new view without a new
		// onCreate, so the message helpers do nothing.
		mHandler = null;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
		}
		cancelRequest();
		mHandler = null;
	}
	
	protected void cancelRequest() {
		// A null or empty list is skipped. Null entries and calls that are already cancelled are
		// not cancelled again, and the list is emptied afterwards so the same calls are never
		// processed twice.
		if (null != cancelableList && cancelableList.size() > 0) {
			for (Call call : cancelableList) {
				if (null != call && !call.isCanceled()) {
					call.cancel();
				}
			}
			cancelableList.clear();
		}
	}
	
	/** 关闭activity */
	protected void closeActivity(Activity activity) {
		NSActivityManager.getScreenManager().closeActivity(activity);
	}
	
	/**
	 * 根据标记获取targetfragment
	 * @param activity
	 * @param tag
	 * @return
	 */
	public Fragment getFragmentByTag(Activity activity, String tag) {
		// The activity must be an NSSupportActivity or this cast throws; the first record whose
		// tag equals tag wins, and null is returned when none match.
		NSSupportActivity supportActivity= (NSSupportActivity)activity;
		List<NSDebugFragmentRecord> fragmentRecords = NSSupportHelper.getFragmentRecords(supportActivity);
		for (NSDebugFragmentRecord r : fragmentRecords) {
			if (r==null) {
				continue;
			}
			// equals is called on the record's tag, so a record with a null tag would throw here.
			if (r.fragment.getFragmentTag().equals(tag)) {
				return r.fragment;
			}
		}
		
		return null;
	}
	
	/**
	 * 根据标记，判断该fragment是否位于栈顶
	 * @param activity
	 * @param tag
	 * @return
	 */
	public boolean isTopByTag(Activity activity, String tag) {
		NSSupportActivity supportActivity= (NSSupportActivity)activity;
		List<NSDebugFragmentRecord> fragmentRecords = NSSupportHelper.getFragmentRecords(supportActivity);
		if (null!=fragmentRecords&&fragmentRecords.size()>0) {
			// The last record in the list is treated as the top of the stack.
			NSDebugFragmentRecord record = fragmentRecords.get(fragmentRecords.size()-1);
			if (null!=record) {
				if (record.fragment.getFragmentTag().equals(tag)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public Activity getActivityByTag(String tag) {
		Activity activity = NSActivityManager.getScreenManager().getActivityByTag(tag);
		return activity;
	}
	
	
	/**
	 * 获取fragment在记录中的位置
	 * @param fragmentRecords
	 * @param fragment
	 * @return
	 */
	private int getFragmentIndex(List<NSDebugFragmentRecord> fragmentRecords, Fragment fragment) {
		// Matches by identity, not equals; returns -1 when fragment is null or not in the list.
		for (int i = 0; i < fragmentRecords.size(); i++) {
			NSDebugFragmentRecord r = fragmentRecords.get(i);
			if (r==null) {
				continue;
			}
			if (null!=r.fragment&&null!=fragment) {
				if (r.fragment == fragment) {
					return i;
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Pops every record above the given fragment, starting just past its index, and leaves the
	 * fragment itself in place.
	 */
	protected void closeFragment(Fragment fragment, Activity activity, boolean isRemoveCurrent) {
		NSSupportActivity supportActivity= (NSSupportActivity)activity;
		List<NSDebugFragmentRecord> fragmentRecords = NSSupportHelper.getFragmentRecords(supportActivity);
		int index = getFragmentIndex(fragmentRecords, fragment);
		// An unknown fragment gives -1, and the method returns without popping anything.
		if (index < 0) {
			return;
		}
		for (int i = index+1; i < fragmentRecords.size(); i++) {
			NSDebugFragmentRecord r = fragmentRecords.get(i);
			if (r == null) {
				continue;
			}
			
			if (null!=r.fragment && r.fragment == fragment) {
				break;
			}

			if (r.fragment != null) {
				// Child records of each entry are popped before the entry itself, and
				// onDragFinished is called before every pop, including each child's.
				if(r.childFragmentRecord!=null&&r.childFragmentRecord.size()>0){
					for (NSDebugFragmentRecord child: r.childFragmentRecord) {
						if (null!=child) {
							if(null!=child.fragment && !child.fragment.isDetached()){
								onDragFinished();
								child.fragment.getSupportDelegate().pop();
							}
						}
					}
				}
				// Detached fragments are skipped, so a fragment that was already removed is not
				// popped twice.
				if(!r.fragment.isDetached()){
					onDragFinished();
					r.fragment.getSupportDelegate().pop();
				}
			}
		}
	}
	
	public void closeWindow() {
		// Cancels outstanding calls and drops the handler so that late responses and queued
		// messages are ignored once the window is leaving.
		cancelRequest();
		mHandler = null;
	}
	
	public void gotoLoginPage() {
		NSActivityUtil.gotoLoginActivity(mActivity);
	}
	
	public void releaseAndGoLogin(Activity activity) {
		NSActivityUtil.releaseAndGoLogin(activity);
	}
	
	/**
	 * Returns the "notice" field of a JSON string; null input or JSON that fails to parse gives
	 * null, and the parse error is only printed.
	 */
	public String getNotice(String result) {
		String notice = null;
		JSONObject json;
		try {
			if (result!=null) {
				json = new JSONObject(result);
				notice = NSJsonUtil.getString(json, "notice");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return notice;
	}

	public void showProgressBar() {
		// One dialog per fragment, created lazily from mActivity and reused; show is skipped if it
		// is already visible, so repeated calls do not stack dialogs.
		if (null==mProgressDialog) {
			mProgressDialog = new NSCustomDialog(mActivity);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	
	public void hideProgressBar() {
		// Any exception from dismissing, such as after the window is gone, is caught and printed
		// so callers in finish callbacks do not crash.
		try {
			if (null==mProgressDialog) {
				return;
			}
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void initHandler() {
		// Bound to the main looper, so handleMessage and posted runnables always run on the UI
		// thread, whatever thread sent them.
		mHandler = new Handler(Looper.getMainLooper()) {
           @Override
           public void handleMessage(Message msg) {
               // Messages still queued after the handler was released are dropped instead of
               // reaching a fragment that is tearing down.
               if(mHandler != null) {
            	   initHandler(msg);
               }
           }
       };
	}
	
	public Handler getHandler() {
		return mHandler;
	}

	public void removeMessages(int what) {
		// Each helper below does nothing when the handler has been released, so callers need not
		// check.
		if (null != getHandler()) {
			getHandler().removeMessages(what);
		}
	}

	public void sendHandlerMessage(int what) {
		if (null != getHandler()) {
			getHandler().sendEmptyMessage(what);
		}
	}

	public void sendHandlerMessage(Message msg) {
		if (null != getHandler()) {
			getHandler().sendMessage(msg);
		}
	}
	
	public void sendHandlerMessage(Message msg, long delayMillis) {
		if (null != getHandler()) {
			getHandler().sendMessageDelayed(msg, delayMillis);
		}
	}

	public void sendHandlerMessage(int what, long time) {
		if (null != getHandler()) {
			getHandler().sendEmptyMessageDelayed(what, time);
		}
	}

	public void post(Runnable runnable) {
		if (null != getHandler()) {
			getHandler().post(runnable);
		}
	}

	public void postDelayed(Runnable runnable, long delayMillis) {
		if (null != getHandler()) {
			getHandler().postDelayed(runnable, delayMillis);
		}
	}

	public void removeCallbacks(Runnable runnable) {
		if (null != getHandler()) {
			getHandler().removeCallbacks(runnable);
		}
	}
	
	public void releaseHandler() {
		mHandler= null;
	}
    
    protected void initHandler(Message msg) {
    	// Handles the logout flow: LOGOUT starts the request, and a message with what 1006
    	// carrying an NSLogoutRsp completes it.
    	switch (msg.what) {
		
		case 1006:
			// An OK response posts NSLogoutEvent on the default EventBus; otherwise the server
			// message is toasted, and an empty message shows nothing because showToast skips empty
			// text.
			if (msg.obj instanceof NSLogoutRsp) {
				NSLogoutRsp rsp = (NSLogoutRsp) msg.obj;
				if (rsp.isOK()) {
					// 发送退出登录事件
					EventBus.getDefault().post(new NSLogoutEvent());
				}else {
					String message = rsp.getResultMessage();
					showToast(NSStringUtils.isEmpty(message)?"":message);
				}
			}
			// Runs whether the response was OK, failed, or obj was not an NSLogoutRsp, so the user
			// always ends up on the login flow.
			releaseAndGoLogin(mActivity);
			hideProgressBar();
			break;
		case LOGOUT:
			showProgressBar();
			// obj must be an NSLogoutReq or this cast throws; the response is delivered through
			// mHandler by sendHttpMsg, and onFinish hides the dialog shown just above.
			sendHttpMsg((NSLogoutReq)msg.obj,new NSLogoutRsp() {
				@Override
				public void onSuccess(Response response) {
					super.onSuccess(response);
				}
				@Override
				public void onError(Response response) {
					super.onError(response);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					hideProgressBar();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 展示toast
	 * @param text
	 */
	public void showToast(final String text) {
		// Skipped when the activity is missing or destroyed, or the text is empty; runOnUiThread
		// lets this be called from any thread.
		if (null != mActivity && !mActivity.isDestroyed() && NSStringUtils.isNotEmpty(text)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again inside the runnable because mActivity may change between
					// posting and running.
					if (null != mActivity) {
						Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	/**
	 * 展示toast
	 * @param text
	 */
	public void showToast(final Context context, int text) {
		if (null == context) {
			return;
		} else if (null == mActivity || mActivity.isDestroyed()) {
			return;
		} else {
			// The resource is resolved on the calling thread; an empty string shows nothing.
			final String tstr = context.getResources().getString(text);
			if (NSStringUtils.isNotEmpty(tstr)) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, tstr, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}
	
	/**
	 * 展示toast
	 * @param text
	 */
	public void showToast(final Context context, String text) {
		if (null == context) {
			return;
		}else if (null == mActivity || mActivity.isDestroyed()) {
			return;
		}else {
			if (NSStringUtils.isNotEmpty(text)) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	private InternalReceiver internalReceiver;

	private class InternalReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents without an action are ignored, so handleReceiver always gets a non-null
			// action.
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}

	}

	/***处理广播
	 * @param context
	 * @param intent
	 */
	protected void handleReceiver(Context context, Intent intent) {

	}

	protected final void registerReceiver(String[] actions, String action) {
		// A null actions array returns before anything is registered, even when action is set;
		// pass an empty array to register only action.
		if (actions == null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		// The single action is added first and only if non-empty; an empty actions array plus an
		// empty action registers a filter that matches nothing.
		if (NSStringUtils.areNotEmpty(action)) {
			filter.addAction(action);
		}
		for (String item : actions) {
			filter.addAction(item);
		}
		// One receiver instance per fragment is reused across calls and is unregistered in
		// onDetach.
		if (null == internalReceiver) {
			internalReceiver = new InternalReceiver();
		}
		// Registered on the host activity, so broadcasts arrive while the fragment is attached,
		// whether or not its view exists.
		mActivity.registerReceiver(internalReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Unregisters only if registerReceiver created the receiver, and nulls it so a later
		// attach starts fresh.
		if(internalReceiver!=null){
			mActivity.unregisterReceiver(internalReceiver);
			internalReceiver = null;
		}
	}

//==============================发送http请求相关操作=====================================//
	/**
	 * 设置网络请求的数据体及回调
	 * @param msg
	 * @param rsp
	 */
    public void sendHttpMsg(NSBaseRequest msg, NSResponseMsg rsp) {
		// Responses are delivered through the fragment's handler; if the handler has already been
		// released, null is passed on to NSHttpHandler.
		sendHttpMsg(msg, rsp, mHandler);
	}

	/**
	 * 标准的请求
	 * @param request
	 * @param responseMsg
	 * @param handler
	 * @return
	 */
    public Call sendHttpMsg(NSBaseRequest request, NSResponseMsg responseMsg, Handler handler) {
        Call call = NSHttpHandler.getInstance().sendMessage(request, responseMsg, handler, mActivity);
        // Every call is tracked so cancelRequest can stop it; the list only grows until the next
        // cancelRequest.
        cancelableList.add(call);
        return call;
    }

	/**
	 * 获取权限请求结果
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
								 @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//将请求结果传递EasyPermission库处理
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

		boolean permission = true;

		// Any negative result, the platform's denied value, turns the outcome into -1. For
		// example, {0, -1} gives -1, {0, 0} gives 0, and an empty array also gives 0 because
		// permission stays true.
		if(grantResults!=null&&grantResults.length>0){
			for (int b : grantResults) {
				if (b < 0) {
					permission = false;
					break;
				}
			}
		}
		//权限结果反馈
		if (permission) {
			// Both this path and permissionListener report 0 for granted and -1 for denied, so
			// subclasses see one convention.
			requestPermissionRes(requestCode,0);
		}else {
			requestPermissionRes(requestCode,-1);
		}
	}

	/** 权限获取已拒绝，可在子类中处理相应的業務 */
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		NSLog.dTag(TAG,"onPermissionsDenied:" + requestCode + ":" + perms.size());
		// Only permanently denied permissions open the app-settings dialog; its title and
		// rationale come from the prompt for the first denied permission.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			String  revoked[] = NSPermissionsUtils.getPermissionPrompt(mActivity,perms.get(0));
			new AppSettingsDialog.Builder(this)
					.setTitle(revoked[0])//从弹出框唤醒到权限申请界面
					.setRationale(revoked[1])
					.setThemeResId(R.style.NSEasyPermissions_Dialog)
					.build()
					.show();
		}
	}

	/** 权限获取已同意，可在子类中处理相应的業務 */
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

	}

	/** 权限申请回调，可在子类中处理相应的業務 */
	protected void requestPermissionRes(int requestCode,int code){

	}

	/**
	 * Bridges the permission utility's callbacks to requestPermissionRes using the same 0 and -1
	 * codes as onRequestPermissionsResult.
	 */
	private NSPermissionListener permissionListener = new NSPermissionListener() { //权限回调

		@Override
		public void onSucceed(int requestCode, @NonNull String[]... permissions) {
			requestPermissionRes(requestCode,0);
		}

		@Override
		public void onFailed(int requestCode, @NonNull String[]... permissions) {
			requestPermissionRes(requestCode,-1);
		}
	};

	/**
	 * 请求权限
	 * @param permission 权限数组
	 * @param requestCode 请求码
	 */
	protected void requestPermission(String[] permission, int requestCode,String tipMsg) {
		// Results come back through permissionListener, or through onRequestPermissionsResult when
		// the system dialog answers.
		NSPermissionsUtils.requestPermission(this,requestCode,permissionListener,tipMsg,permission);
	}

	protected String getPageName(){
		// Null by default; subclasses override it to give a name.
		return null;
	}

	protected String getPageId(){
		// The runtime class name, so each subclass gets a distinct id without overriding.
		return getClass().getName();
	}

	protected void reportClickEvent(String eventId,String eventLabel){
		// Uses getContext, which is null once the fragment is detached, so call this only while
		// attached.
		NSUAAManager.getInstance(getContext()).onClickEvent(eventId,eventLabel);
	}

	protected  <T> LifecycleTransformer<T> bindToDestroy(){
		// Streams composed with this transformer complete at ON_DESTROY, so subscriptions do not
		// outlive the fragment.
		return lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
	}

	public void onPoliciesChangeNotify(){
		// Called when login policies change, so the portrait's visibility and photo are
		// re-evaluated with the new personal flag.
		showLeftPortrait();
	}

	/**
	 * IMINIT and GETTODOLIST below both equal 0x1501, so a single switch can name only one of
	 * them.
	 */
	public static final int IMINIT = 0x1501;
	public static final int CHECKTODOS = 0x1502;
	public static final int CHECKTODOINFO = 0x1503;

	public static final int GETCONTENTLIST = 0x1804;
	public static final int GETHISTORYCONTENTS = 0x1805;
	public static final int GETCONTENTSTATUS = 0x1806;
	public static final int COMMENTCONTENT = 0x1807;
	public static final int LIKECONTENT = 0x1808;
	public static final int GETCOMMENTS = 0x1809;
	public static final int REFRESHIMDATA = 0x1929;
	public static final int IM_GETGROUPINFO = 0x1926;
	public static final int CLEARUSERDATASUCESS = 0x1927;
	

	public static final int GETTODOLIST = 0x1501;
	
	public static final int GETUSERSTATUS = 0x1930;
	public static final int SETUSERSIGNATURE = 0x1113;
	public static final int SETUSERNICKNAME = 0x1112;

	public static final int GIVEFEEDBACK = 0x1110;
	public static final int USERNICKNAMEOPERATE = 0x1111;
	public static final int GETPUSHFLAG = 0x1107;
	public static final int SETPUSHFLAG = 0x1108;
	public static final int GETCHANNELLIST = 0x1801;
	public static final int SEARCHCHANNEL = 0x1802;
	public static final int SUBSCRIBECHANNEL = 0x1803;
	public static final int SET_BG_IMAGE = 0x1903;
	public static final int GET_BG_IMAGE_LIST = 0x1901;
	public static final int SET_USER_BG_IMAGE = 0x1902;
	public static final int SEARCH_CIRCLE_AND_ARTICLE = 0x1904;
	public static final int CONCERN_LIST = 0x1905;
	public static final int ARTICLE_LIST = 0x1906;
	public static final int ARTICLE_LIKE = 0x1907;
	public static final int ARTICLE_LIKE_LIST = 0x1908;
	public static final int ARTICLE_REPLY = 0x1909;
	public static final int ARTICLE_REPLY_DEL = 0x190A;
	public static final int ARTICLE_REPLY_LIST = 0x190B;
	public static final int ARTICLE_DEL = 0x190E;
	public static final int ARTICLE_TOP = 0x190C;
	public static final int ARTICLE_FAV = 0x190D;
	public static final int ARTICLE_DETAIL = 0x190F;
	public static final int ARTICLE_PUBLISH = 0x1910;
	public static final int USER_INFO = 0x1911;
	public static final int CIRCLE_CREATE = 0x1912;
	public static final int CIRCLE_MODIFY = 0x1913;
	public static final int CIRCLE_DELETE = 0x1914;
	public static final int CIRCLE_TRANSFER = 0x1915;
	public static final int CIRCLE_FOLLOW = 0x1916;
	public static final int CIRCLE_FOLLOW_USERS = 0x1917;
	public static final int CIRCLE_FOLLOW_REMOVE = 0x1918;
	public static final int CIRCLE_MESSAGES = 0x1919;

	public static final int AGENDALIST = 0x2311;
	public static final int COLLECTIONAPPLIST = 0x2310;
	public static final int AGENDAMESSAGES = 0x2307;
	public static final int REPLYMESSAGES = 0x2308;
	public static final int SETCOLLECTIONAPP = 0x2309;
	public static final int ADDAGENDAPROXY = 0x2312;
	public static final int DELETEAGENDAPROXY = 0x2313;
	public static final int DELETEAGENDA = 0x2314;
	public static final int CREATEAGENDA = 0x2315;
	public static final int UPDATEAGENDA = 0x2316;
	public static final int AGENDADETAIL = 0x2317;
	
	public static final int GETCLIENTQRCODEURL = 0x1115;
	
	public static final int SETDEFAULTPAGE = 0x1116;
	public static final int GETPOLICIES = 0x1117;
	public static final int WEIXINGETUSERINFO = 0x1118;
	
	public static final int CHECKNOTICE = 0x1702;
	public static final int GETNOTICELIST = 0x1701;
	
	public static final int GROUPNOTICELIST = 0x4100;
	
	public static final int GETNOTICEATTACHMENTPREVIEWURL = 0x1703;
	
	public static final int DOCUMENTOPERATOR = 0x1602;
	public static final int DOCUMENTSEARCH = 0x1603;
	public static final int DOCUMENTPREVIEW = 0x1604;
	public static final int GETDOCSHAREDETAIL = 0x1605;
	public static final int GETDOCUMENTLIST = 0x1601;
	public static final int GETDOCUMENTCONFIG = 0x1606;
	public static final int SEARCHDOCUMENTUSERS = 0x1607;
	
	public static final int QRCODEREQUEST = 0x3200;
	public static final int QRCODECONFIRM = 0x3201;
}
