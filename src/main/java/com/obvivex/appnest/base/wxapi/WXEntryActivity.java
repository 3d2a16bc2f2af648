/*
 * Receives messages that WeChat passes to the app through ShareSDK's handler activity, and ignores
 * null messages. When WeChat asks the app for content, the message is logged and the app's own
 * launch intent is started. When WeChat sends a message to show, it is logged, and if it carries
 * an app-extend object its extInfo is shown in a toast.
 */
package com.obvivex.appnest.base.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.obvivex.appnest.base.log.NSLog;

public class WXEntryActivity extends WechatHandlerActivity  {
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			NSLog.d("msg::::::::::::::" + msg.toString());
			
			Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}
 
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			NSLog.d("msg::::::::::::::" + msg.toString());
			if (msg.mediaObject != null
					&& (msg.mediaObject instanceof WXAppExtendObject)) {
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
				Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
			} 
		}
	}

}
