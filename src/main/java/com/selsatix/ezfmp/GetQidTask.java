/*
 * Queries the payment backend for an order and launches the matching payment channel. onPreExecute
 * ensures a non-cancelable progress dialog is showing. doInBackground posts the order id to a test
 * or production endpoint depending on mode. onPostExecute decodes the reply, checks that the
 * channel's app or plugin is present, and starts the CCB, UnionPay, Alipay or WeChat path. Alipay
 * results return through a handler that sends a Y/N/C/D code to the caller's callback action;
 * other problems surface as alert dialogs.
 */
package com.selsatix.ezfmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.selsatix.utils.HttpUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetQidTask extends AsyncTask<String, Void, Map<String, String>> {

	private static final String LOG_TAG = "EzfMp.GetQidTask";
	
	//支付流水号
	private String tn = null;
	private Context context = null;
	private Dialog dialog = null;
	private String mode = null;
	private String sechema = null;
	
	public GetQidTask(String tn,Context context,String mode,String sc,Dialog dialog){
		this.tn = tn;
		this.context = context;
		this.dialog = dialog;
		this.mode = mode;
		this.sechema = sc;
	}
	
	/**
	 * Bound to the looper of the thread that constructs the task, so results posted from the
	 * Alipay thread are handled there. Status 9000 maps to Y, 6001 to C, 6004 or 8000 to D, and
	 * anything else to N.
	 */
	@SuppressLint("HandlerLeak") 	private final	Handler mHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage( Message msg ) {
				@SuppressWarnings("rawtypes")
				Map<String, String> result = (Map)msg.obj;
				String resultStr = result.get("resultStatus");
				String msgResult = "N";
				if (TextUtils.equals(resultStr, "9000")) {
					msgResult = "Y";
				} else if (TextUtils.equals(resultStr, "6001")) {
					msgResult = "C";
				} else if (TextUtils.equals(resultStr, "6004")||TextUtils.equals(resultStr, "8000")) {
					msgResult = "D";
				}else {
					msgResult = "N";
				}
				Intent intent = new Intent();
				// Sends the code as SUCCESS=<code> under CCBPARAM, the same form
				// EzfMpAssist.analyzeResult parses, to the action given at construction.
				intent.setAction(GetQidTask.this.sechema);
				intent.putExtra("CCBPARAM", "SUCCESS="+msgResult);
				GetQidTask.this.context.startActivity(intent);
		};
	};

	@Override
	protected Map<String, String> doInBackground(String... params) {
		
		// Mode "01" selects the test endpoint. Any other value, including null, selects
		// production.
		String url = "01".equals(mode) ? "http://test.payment.example/jspt/mobile/appQuery.action" : "https://www.payment.example/jspt/mobile/appQuery.action";
		
		//获取支付的任务信息
		String respMsg = null;
		Map<String, String> dataMap = new HashMap<String, String>();
		// respCode starts as 00 and becomes 01 when the post throws or returns an empty body. An
		// empty tn skips the request and leaves respMsg null, so it also yields 01.
		dataMap.put("respCode", "00");
		if (!TextUtils.isEmpty(tn)){
			Map<String, String> postMap = new HashMap<String, String>();
			postMap.put("payid", tn);
			postMap.put("platform", "Android");
			try {
				respMsg = HttpUtils.doPost(url, postMap);
			} catch (Exception e) {
				Log.e(LOG_TAG, "查询银联流水号错误：" + e);
				dataMap.put("respCode", "01");
			}
		}
		if (TextUtils.isEmpty(respMsg)) {
			dataMap.put("respCode", "01");
		}
		dataMap.put("respMsg", respMsg);
		return dataMap;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {
		String respCode = result.get("respCode");
		String respMsg = result.get("respMsg");
		// Only a 00 code with a non-empty body is parsed. The progress dialog is dismissed on both
		// branches before any further UI appears.
		if ("00".equals(respCode) && !TextUtils.isEmpty(respMsg)) {
			Map<String, String> bundleMap = responseResolver(respMsg);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// responseResolver returns an empty map for an unparsable body, which lands in the
			// invalid-order branch.
			if (bundleMap != null && bundleMap.size() > 0) {
				String appUrl = bundleMap.get("appurl");
				String defaultbank = bundleMap.get("defaultbank");
				// checkInstalled returns false for an unknown channel code, so the switch only
				// ever sees the four handled codes. When it returns false it has already shown a
				// dialog, and nothing more happens here.
				boolean isInstalled = checkInstalled(defaultbank, appUrl);
				if (isInstalled) {
					switch (defaultbank) {
						case "105":
							startCcbPay(context, bundleMap.get("ccbpayform"), mode);
							break;
						case "999":
							startUnionPay(context, bundleMap.get("qid"), mode);
							break;
						case "992":
							startAliPay(context, bundleMap.get("orderinfo"), mode);
							break;
						case "991":
							startWechatPay(context, bundleMap.get("orderinfo"), mode);
							break;
						default:
							break;
					}
				}
			} else {
				Log.e(LOG_TAG, "银行流水号为空");
				ShowAlertDialog(context,"订单号无效,请重试!");
			}		
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			ShowAlertDialog(context,"网络连接异常,稍后请重试!");
		}
	}
	
	/**
	 * 微信支付
	 */
	public void startWechatPay(Context context,String orderInfo,String mode){
		try {
			// orderInfo must be a JSON object with appid, partnerid, prepayid, package, noncestr,
			// timestamp and sign. A missing key or bad JSON throws and is reported as an invalid
			// order.
			JSONObject obj = new JSONObject(orderInfo);
			String appId = obj.getString("appid");
			final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
			PayReq request = new PayReq();
			request.appId = appId;
			request.partnerId = obj.getString("partnerid");
			request.prepayId = obj.getString("prepayid");
			request.packageValue = obj.getString("package");
			request.nonceStr = obj.getString("noncestr");
			request.timeStamp = obj.getString("timestamp");
			request.sign = obj.getString("sign");
			msgApi.sendReq(request);
		} catch (Exception e) {
			Log.e(LOG_TAG, "解析响应数据错误：" + e);
			ShowAlertDialog(context,"订单号无效,请重试!");
		}	
	}
	
	/**
     * 支付宝支付
     */
    public void startAliPay(Context context,String orderInfo,String mode) {
		// payV2 runs on a new thread and its result map is handed to mHandler. context must be an
		// Activity because PayTask is built from it.
		final String orderSign = orderInfo;
		Runnable payRunnable = new Runnable() {
	        @Override
	        public void run() {
	            // 构造PayTask 对象
	            PayTask alipay = new PayTask((Activity) context);
	            // 调用支付接口，获取支付结果
	            Map<String,String> result = alipay.payV2(orderSign, true);
	            Message msg = new Message(); 
	            msg.obj = result; 
	            mHandler.sendMessage(msg);
	        }
	    };
	    Thread payThread = new Thread(payRunnable);
	    payThread.start();
    }
    
    /**
     * 根据流水号快速银联支付
     */
    public void startUnionPay(Context context,String qid,String mode){
        // Hands the qid and mode straight to the UnionPay plugin, which checkInstalled has already
        // confirmed is present.
        UPPayAssistEx.startPay(context,  null, null, qid, mode);
    }
	
    /**
     * 建行支付
     */
    public void startCcbPay(Context context,String ccbForm,String mode){
    	// The raw form string goes in the data extra that CcbPayActivity wraps in HTML. context
    	// must be an Activity for the cast below.
    	Intent intent = new Intent( context, CcbPayActivity.class  );
		intent.putExtra("data", ccbForm);
		((Activity)context).startActivity(intent);
    }
	
	@Override
	protected void onPreExecute() {
		// Keeps the caller's dialog if it is already showing; otherwise the field is replaced by a
		// new progress dialog. Either way it is made non-cancelable for the duration of the
		// request.
		if (dialog == null || !dialog.isShowing()) {
			this.dialog = ProgressDialog.show(context, "", "处理中...", true);
		}
		this.dialog.setCancelable(false);
	}
	
    /**
     * Returns an empty map for an empty or "{}" body, or on any parse error. Otherwise the data
     * field is Base64-decoded into a second JSON object, whose channel-specific keys are copied
     * along with defaultbank and appurl for checkInstalled.
     */
    private Map<String, String> responseResolver(String respMsg) {
		Map<String, String> bundleMap = new HashMap<String, String>();
    	if (!TextUtils.isEmpty(respMsg) && !"{}".equals(respMsg)) {
			try {
				JSONObject responseObj = new JSONObject(respMsg);
				String defaultbank = responseObj.getString("defaultbank");
				String data = responseObj.getString("data");
				String base64Decode = new String(Base64.decode(data, Base64.DEFAULT));
				JSONObject dataObj = new JSONObject(base64Decode);
				//供checkInstalled使用的下载地址或订单信息
				String appUrl = null;
				if ("105".equals(defaultbank)) {
					if (dataObj.has("appurl")) {
						appUrl = dataObj.getString("appurl");
					}
					bundleMap.put("ccbpayform", dataObj.getString("ccbpayform"));
				} else if ("999".equals(defaultbank)) {
					//银联插件下载地址
					appUrl = "http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin";
					bundleMap.put("qid", dataObj.getString("qid"));
				} else if ("992".equals(defaultbank)) {
					//支付宝客户端下载地址
					appUrl = "https://mobile.alipay.com/index.htm";
					bundleMap.put("orderinfo", dataObj.getString("orderinfo"));
				} else if ("991".equals(defaultbank)) {
					
					//微信的orderinfo用于读取appid
					appUrl = dataObj.getString("orderinfo");
					bundleMap.put("orderinfo", dataObj.getString("orderinfo"));
				}
				bundleMap.put("defaultbank", defaultbank);
				bundleMap.put("appurl", appUrl);
			} catch (Exception e) {
				Log.e(LOG_TAG, "解析响应数据错误：" + e);
			}
		}
    	return bundleMap;
    }
    
  private void ShowAlertDialog(Context context,String message){
	  AlertDialog.Builder builder = new AlertDialog.Builder(context);
	  builder.setCancelable(false);
	  builder.setTitle("提示");
	  builder.setMessage(message);
	  builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	});
	 builder.create().show();
  } 
    
  /**
   * Returns true only when the channel can proceed. Alipay (992) always can; CCB (105) needs a
   * launch intent for its package; UnionPay (999) needs the plugin installed; WeChat (991) needs
   * the app to register, be installed and support the API. In every other case it shows a dialog
   * and returns false.
   */
  private boolean checkInstalled(String defaultbank,String appUrl){
		
		boolean isInstalled = true;
		switch (defaultbank) {
		case "105"://需要判断是否安装手机银行
			PackageManager packageManager =( (Activity)context).getPackageManager();
			Intent it = packageManager.getLaunchIntentForPackage("com.chinamworld.main");
			if(it == null ){
				isInstalled = false;
			}
			break;
		case "999"://需要判断是否安装银联支付插件
			if (!UPPayAssistEx.checkInstalled(context)) {
				isInstalled = false;
			}
			break;
		case "991"://需要判断是否安装微信客户端,并检查微信的版本是否支持支付
			try {
				JSONObject orderInfo = new JSONObject(appUrl);
				String appId = orderInfo.getString("appid");
				IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
				if (!msgApi.registerApp(appId)) {
					ShowAlertDialog(context,"微信APP注册失败!");
					return false;
				}
				isInstalled = msgApi.isWXAppInstalled();
				if(isInstalled){
					//微信已经安装，则检查微信的版本是否支持支付
					boolean support = msgApi.isWXAppSupportAPI();
					if(!support){
						ShowAlertDialog(context,"微信版本不支持支付!");
					}
					return support;
				}
				// Once WeChat is known to be missing, the order JSON in appUrl is replaced by the
				// client download page for the prompt below.
				appUrl = "http://weixin.qq.com/cgi-bin/readtemplate?t=w_down";
			} catch (Exception e) {
				ShowAlertDialog(context,"订单号无效,请重试!");
				return false;
			}
			break;
		case "992":
			//支付宝无需判断是否安装支付宝
			return true;
		default:
			isInstalled = false;
			break;
		}
		// A missing download address, as for CCB without an appurl or for an unknown channel, is
		// reported as an invalid order instead of a download prompt.
		if (!isInstalled) {
			//未安装支付控件
			if (TextUtils.isEmpty(appUrl)) {
				ShowAlertDialog(context,"订单号无效,请重试!");
				return false;
			}
			final Uri uri = Uri.parse(appUrl);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setTitle("提示");
			builder.setMessage("您未安装支付控件，是否下载安装？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(uri);
						// Tries the stock browser component first and falls back to any
						// ACTION_VIEW handler if that start throws. A download-failed alert
						// appears only if both attempts fail.
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
						context.startActivity(intent);
					} catch (Exception e) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(intent);
						} catch (Exception e1) {
							ShowAlertDialog(context,"下载失败");
						}
					}
				}

			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			return false;
		}else{
			return true;
		}
	 }

}
