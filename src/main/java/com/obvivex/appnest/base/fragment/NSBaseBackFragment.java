/*
 * Swipe-back fragment base that gives subclasses no-op hooks for JSON callback results, title
 * buttons, scanning, payment and media. Public fields hold pending callback ids, crop and photo
 * files and webview state. Closing pops the fragment and hides the keyboard, and the left title
 * button routes to that close. Two helpers build a shareable file Uri and apply a stored language
 * preference to the resources.
 */
package com.obvivex.appnest.base.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSKeyboardUtil;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class NSBaseBackFragment extends NSSwipeBackFragment {
    private static final String TAG = "NSFragmentation";


    public WebView nsWorktableWebview;

    public File imgFileCropUri;

    /**
     * Every callback id starts at -1 until a request stores a real id in it.
     */
    public int selectDocumentId = -1;
    public int contactDepartmentMultipleSelectCallbackId = -1;
    public int contactMultipleSelectCallbackId = -1;
    public int contactDepartmentSingleSelectCallbackId = -1;
    public int selectFileId = -1;
    public int imageChoiceCallbackId = -1;
    public String photo_camera_param;
    public int selectSystemContactCallbackId = -1;
    public int currentReceiveLocationId = -1;
    public int currentReceiveTencentLocationId = -1;
    public int videoCallbackId = -1;
    public int contactSingleSelectCallbackId = -1;
    public int scanCallBackId = -1;
    public NSWebviewBundle nsWebviewBundle;
    public boolean backListen;
    public String localAppId;

    public File imgFileUri;
    public static final int REQUEST_CODE_UPLOAD = 163;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applied once the activity exists, after the superclass has finished its own
        // onActivityCreated work.
        setParallaxOffset(0.5f);
    }

    public void startGallery(String base64Param) {

    }

    public void reloadApp() {
    }

    /**
     * Empty by default; subclasses override the callBack family to deliver a JSONObject result for
     * a given callback id.
     */
    public void callBackRet(int callbackId, JSONObject ret) {
    }

    public void callBackSuccess(int callbackId, JSONObject ret) {
    }

    public void callBackFail(int callbackId, JSONObject ret) {
    }

    public void callBackFail(int callbackId, JSONObject ret, String ex) {
    }

    public void callBackCancel(int callbackId, JSONObject ret) {
    }

    public void callBackRepeat(int callbackId, JSONObject ret) {
    }

    public void callBackResponseProgress(int callbackId, JSONObject ret) {
    }

    public void callBackRequestProgress(int callbackId, JSONObject ret) {
    }

    public void showRightButton(String param, String iconId, int callbackId) {
    }

    public void hideRightButton() {
    }

    public void blueScan(int callbackId) {

    }

    public void initScan(int type, int callbackId) {
    }


    public void toAppnestScanActivity(){

    }


    public void showRightButton2(String param, String iconId, int callbackId) {
    }

    public void hideRightButton2() {
    }

    public void addNewsCollection(int newsType, long time, String title, String summary, String url, String imageurl) {
    }

    public void barcode_scan() {
    }

    public void alipay() {
    }

    /**
     * Returns false unless a subclass can navigate back inside its own content.
     */
    public boolean canGoBack() {
        return false;
    }

    public void startCamera() {

    }
    public void alipay(String tradeNO, int callbackId) {
    }

    public void closeFragment() {
        // Pops the fragment, then closes the soft keyboard against mActivity.
        pop();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);

    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The left title button runs the superclass handler and then closes this fragment.
        closeFragment();
    }

    protected void initFragmentTitle() {
    }

    // 获取文件Uri
    public Uri getFileUri(File file) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getContext(), NSGlobal.getInstance().getFileProvider(), file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    public boolean needJs() {
        return false;
    }

    protected void languageSet() {
        // Seeds a missing or empty preference with "cn" before reading it, so a first run falls
        // into the Chinese branch.
        if(TextUtils.isEmpty(NSActivityUtil.getPreference(mActivity,"language",""))){
            NSActivityUtil.savePreference(mActivity,"language","cn");
        }
        String language = NSActivityUtil.getPreference(mActivity,"language", "");
        // Only "en" and "cn" change anything; any other stored value leaves the configuration as
        // it is.
        if("en".equals(language)) {
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            //选择英文
            config.setLocale(Locale.ENGLISH);
            // API 24 and up also install a LocaleList and Locale.setDefault as process defaults,
            // so locale-aware code outside these resources sees the same choice.
            if (Build.VERSION.SDK_INT >= 24){
                LocaleList localeList = new LocaleList(Locale.ENGLISH);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                getContext().getApplicationContext().createConfigurationContext(config);
                Locale.setDefault(Locale.ENGLISH);
            }
            // updateConfiguration runs on every API level and applies the chosen locale to this
            // fragment's Resources.
            resources.updateConfiguration(config,dm);
        } else if("cn".equals(language)){
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            //选择简体中文
            config.setLocale(Locale.SIMPLIFIED_CHINESE);
            if (Build.VERSION.SDK_INT >= 24){
                LocaleList localeList = new LocaleList(Locale.SIMPLIFIED_CHINESE);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                getContext().getApplicationContext().createConfigurationContext(config);
                Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            }
            resources.updateConfiguration(config,dm);
        }
    }

    /**
     * No-op; subclasses override it to keep the listener.
     */
    public void setSendCallbackListener(NSSendCallBackListener nsSendCallBackListener) {

    }
}
