/*
 * Entry points for a multi-channel payment flow that reports every outcome as a one-letter code: Y
 * success, N failure, C cancel, D pending. startPay records the app's callback action and launches
 * GetQidTask. The other methods turn channel-specific results into that code. handleIntent
 * re-sends a UnionPay result to the recorded action as a CCBPARAM extra of the form
 * SUCCESS=<code>.
 */
package com.selsatix.ezfmp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * @说明: 聚合支付助手类
 */
public class EzfMpAssist {
	
	/**************支付缓冲代理类******************/
	//通信全局变量
	private static String APP_SECHEMA = "";
	/**************支付外部接口*********************/
	
	/**
	 * 1.缓冲代理类跳转函数
	 * @param context:源调用Activity上下文;mode:“00”正式环境，“01”测试环境;sechema:跳转回调自定义的schame;dialog:调用Activity中的一个用于处理等待处理的Dialog;
	 */
	public static void startPay(Context context,String tn,String mode,String sechema,Dialog dialog){
		// Stored statically so handleIntent, called later from another activity, can address the
		// same callback action. Each new startPay overwrites it.
		APP_SECHEMA = sechema;
		new  GetQidTask(tn,context,mode,sechema,dialog).execute();
	}
	
	/**
	 * 2.银行跳转回调接口函数:返回结果:Y:成功，N:失败，C:取消，D:处理中。
	 * @param intent:银行跳转回调后在自定义的回调Activity中的参数信息
	 */
	public static String  analyzeResult(Intent intent){
		if(intent == null){
			return "N";
		}
		String result = intent.getStringExtra("CCBPARAM");
		if(!TextUtils.isEmpty(result)){
			String resultValue = "C";
			// Splits the string on & and takes the value after SUCCESS=, so "ORDER=1&SUCCESS=Y"
			// yields Y. If no SUCCESS pair is present, the result stays C.
			String[]arr = result.split("&");
			for(String temp:arr){
				// The -1 limit keeps a trailing empty value, so "SUCCESS=" yields an empty string.
				String[] resultArr = temp.split("=", -1);
				if ("SUCCESS".equals(resultArr[0])) {
					resultValue = resultArr[1];
					break;
				}
			}
			return resultValue;
		}else{
			return "C";
		}
	}
	/**
	 * 3.银联专用接口：在自定义回调的Activity中添加如下一段代码，如果是回调是自己自定义的接口schema，将回调的intent交该缓冲类进行处理，处理后以自定义的schema返回支付结果。
	 * @param intent:银行跳转回调后在自定义的回调Activity中的参数信息
	 */
	public static void handleIntent(Context context,Intent intent){
		// Does nothing until startPay has recorded a callback action.
		if(intent == null || context == null || TextUtils.isEmpty(APP_SECHEMA)){
			return;
		}
		String msg = "N";
		/*
		 * 支付控件返回字符串:success、fail、cancel
		 * 分别代表支付成功，支付失败，支付取消
		 */
		String str = intent.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(str)) {
			msg = "Y";
		} else if ("fail".equalsIgnoreCase(str)) {
			msg = "N";
		} else if ("cancel".equalsIgnoreCase(str)) {
			msg = "C";
		}
		Intent newIntent = new Intent();
		newIntent.setAction(APP_SECHEMA);
		newIntent.putExtra("CCBPARAM", "SUCCESS="+msg);
		context.startActivity(newIntent);
	}
	/**
	 * 4.微信支付，解析返回的任务参数
	 */
    public static String analyzeWechatResult(int errorcode){
    	// An error code of 0 maps to Y, -2 maps to C, and any other value maps to N.
    	String result = "N";
    	if(errorcode == 0 ){
    		//支付成功
    		result = "Y";
    	}else if(errorcode == -2){
    		//支付取消
    		result = "C";
    	}else{
    		//支付失败
    		result = "N";
    	}
    	return result;
    }
}
