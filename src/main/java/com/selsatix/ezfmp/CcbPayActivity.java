/*
 * Displays a bank payment form in a WebView. The HTML fragment from the "data" extra is wrapped in
 * a body and loaded with JavaScript enabled, and a progress dialog is shown over it. When the page
 * navigates to an mbspay: URL, the activity passes that URL to an ACTION_VIEW intent and finishes.
 */
package com.selsatix.ezfmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CcbPayActivity extends Activity {
	
	//建行返回的数据
	private StringBuffer data;
	//页面内加载显示对话框
	private ProgressDialog loadingDialog = null;
	
	private WebView webView;
	private static final String mimeType = "text/html";
	private static final String encoding = "utf-8";
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		webView = new WebView(this);
		WebSettings s = webView.getSettings();
		
		webView.setWebViewClient( new WebViewClient()	{
		
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only mbspay: links are handed to another activity. Returning false lets other
				// URLs keep loading in the WebView.
				if( url.startsWith("mbspay:") ) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
			    	CcbPayActivity.this.startActivity(intent);
			    	
			    	CcbPayActivity.this.finish();		
				}	
				
				return false;
			}
		});
		
		s.setJavaScriptEnabled(true);

		/* 解析建行返回的数据 */
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras with a "data" string, as
		// GetQidTask.startCcbPay supplies.
		String ccbForm = bundle.getString("data");
		data = new StringBuffer();
		data.append("<html><body>").append(ccbForm).append("</body></html>");
		// The markup is loaded as text/html in UTF-8 with no base URL.
		webView.loadDataWithBaseURL( null, data.toString(), mimeType, encoding, null );
		loadingDialog = ProgressDialog.show(this, "", "加载中...", true, true, null);
		loadingDialog.setCanceledOnTouchOutside(false);	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is only dismissed here, so it stays up until the activity is destroyed unless
		// the user cancels it.
		loadingDialog.dismiss();
	}
}
