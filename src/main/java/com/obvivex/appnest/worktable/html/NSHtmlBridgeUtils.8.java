package com.obvivex.appnest.worktable.html;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.event.share.NSInitOneKeyShareEvent;
import com.obvivex.appnest.base.event.vpn360.NSVPN360ProcessEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class NSHtmlBridgeUtils {

    static final HashMap<String, Object> memCacheMap = new HashMap<>();

    //分享图片到微信
    public static void weixin_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weixin_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weixin/appnest/activity/entry", shareInfo);
    }

    //微信分享
    public static void weixin_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weixin_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weixin/appnest/activity/entry", shareInfo);
    }

    //分享图片到qq
    public static void qq_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("qq_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/qq/appnest/activity/share", shareInfo);
    }


    //qq分享
    public static void qq_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("qq_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/qq/appnest/activity/share", shareInfo);
    }


    //分享文字到微博
    public static void weibo_shareText(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_text", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享图片到微博
    public static void weibo_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享网页到微博
    public static void weibo_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享到一键分享面板
    public static void share_oneKeyShare(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSInitOneKeyShareEvent event = new NSInitOneKeyShareEvent(fragment.getActivity(), callBackId, eventData);
        EventBus.getDefault().post(event);
    }

    //扫描二维码
    public static void barcode_scan(int callBackId, String eventData, NSBaseBackFragment fragment) {
        fragment.scanCallBackId = callBackId;
        if (NSPermissionsUtils.requestPermission(fragment, 133, NSPermissionsUtils.CAMERA)) {
            fragment.barcode_scan();
        }

    }

    //appnest扫码
    public static void barcode_appnestScan(int callBackId, String eventData, NSBaseBackFragment fragment) {
        if (NSPermissionsUtils.requestPermission(fragment, 123, NSPermissionsUtils.CAMERA)) {
            fragment.toAppnestScanActivity();
        }

    }

    //扫描识别图片上的二维码
    public static void barcode_decodeImage(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment, imagePath, fragment.localAppId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 只读取图片大小
            Bitmap sampleBitmap = BitmapFactory.decodeFile(fullPath, options);
            options.inJustDecodeBounds = false;
            int sampleSize = (int) (options.outHeight / (float) 200);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            sampleBitmap = BitmapFactory.decodeFile(fullPath, options);
            RGBLuminanceSource source = new RGBLuminanceSource(sampleBitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置编码字符集
            MultiFormatReader reader = new MultiFormatReader();

            final JSONObject callBackBody = new JSONObject();
            Result result = null;
            try {
                result = reader.decode(binaryBitmap, hints);
            } catch (Exception e) {
                String msg = e.getMessage();
                if (NSStringUtils.isEmpty(msg)) {
                    msg = "图片识别失败";
                }
                callBackBody.put("result", -1);
                fragment.callBackFail(callBackId, callBackBody, msg);
                return;
            }
            final String backFormat = result.getBarcodeFormat().toString();
            final String text = result.getText();

            callBackBody.put("errMsg", "decodeImage:ok");
            callBackBody.put("codeType", backFormat);
            callBackBody.put("result", text);
            fragment.callBackSuccess(callBackId, callBackBody);


        } catch (Exception e) {
            String msg = e.getMessage();
            if (NSStringUtils.isEmpty(msg)) {
                msg = "图片识别失败";
            }
            fragment.callBackFail(callBackId, new JSONObject(), msg);
            NSLog.e(e);
        }
    }

    //内存缓存设置缓存
    public static void memcache_setItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            final Object value = jsonObject.get("value");
            memCacheMap.put(key,value);
        }catch (Exception e){
            NSLog.e(e);
        }

    }

    //内存缓存获取缓存
    public static void memcache_getItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            Object memValue = memCacheMap.get(key);
            if(memValue == null){
                fragment.callBackFail(callBackId, new JSONObject(), "获取失败!");
                return;
            }
            JSONObject callBackResult = new JSONObject();
            callBackResult.put("value",memValue);
            callBackResult.put("errMsg", "getItem:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){
            NSLog.e(e);
        }
    }

    //内存缓存移除缓存
    public static void memcache_removeItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            memCacheMap.remove(key);
            JSONObject callBackResult = new JSONObject();
            callBackResult.put("errMsg", "removeItem:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){
            NSLog.e(e);
        }

    }

    //内存缓存清空缓存
    public static void memcache_clear(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try { 
            memCacheMap.clear();
            JSONObject callBackResult = new JSONObject();
            callBackResult.put("errMsg", "clear:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){

        }
    }

    //永久缓存设置缓存
    public static void diskcache_setItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            final String value = jsonObject.getString("value");
            NSActivityUtil.savePreference(fragment.getContext(),key,value,"diskcache");
            memCacheMap.put(key,value);
        }catch (Exception e){
            NSLog.e(e);
        }
    }

    //永久缓存获取缓存
    public static void diskcache_getItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            Object diskValue = NSActivityUtil.getPreference(fragment.getContext(),key,"","diskcache");
            String stringValue = diskValue.toString();
            JSONObject callBackResult = new JSONObject();
            if(stringValue.startsWith("[") && stringValue.endsWith("]")){
                callBackResult.put("value",new JSONArray(stringValue));
            }else if(stringValue.startsWith("{") && stringValue.endsWith("}")){
                callBackResult.put("value",new JSONObject(stringValue));
            }else {
                callBackResult.put("value",stringValue);
            }
            callBackResult.put("errMsg", "getItem:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), "获取失败!");
            NSLog.e(e);
        }
    }

    //永久缓存移除缓存
    public static void diskcache_removeItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            NSActivityUtil.removePreference(fragment.getContext(),key,"diskcache");
            JSONObject callBackResult = new JSONObject();
            callBackResult.put("errMsg", "removeItem:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){
            NSLog.e(e);
        }

    }

    //永久缓存清空缓存
    public static void diskcache_clear(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {

            NSActivityUtil.clearPreference(fragment.getContext(),"diskcache");
            JSONObject callBackResult = new JSONObject();
            callBackResult.put("errMsg", "clear:ok");
            fragment.callBackSuccess(callBackId, callBackResult);
        }catch (Exception e){
            NSLog.e(e);
        }
    }


//文件系统
    //判断文件是否存在
    public static void file_isFileExist(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment,imagePath,fragment.localAppId);
            final File file = new File(fullPath);
            int code = 0; // 0 文件不存在，1文件存在
            if (file.exists()) {
                code = 1;
            }
            final JSONObject callBackBody = new JSONObject();
            callBackBody.put("code", code);
            callBackBody.put("errMsg", "isFileExist:ok");
            fragment.callBackSuccess(callBackId, callBackBody);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //删除文件
    public static void file_deleteFile(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment,imagePath,fragment.localAppId);
            final File file = new File(fullPath);

            final JSONObject callBackBody = new JSONObject();

            if(file.delete()){
                callBackBody.put("errMsg", "deleteFile:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            }else {
                fragment.callBackFail(callBackId, callBackBody);
            }


        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //一个文件复制到另外一个地方去
    public static void file_copyFile(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String path = jsonObject.getString("srcPath");
            final String path1 = jsonObject.getString("dstPath");
            final String srcPath = NSAppManager.getInstance().getFileFullPath(fragment,path,fragment.localAppId);
            final String dstPath = NSAppManager.getInstance().getFileFullPath(fragment,path1,fragment.localAppId);

            final JSONObject callBackBody = new JSONObject();

            if(NSFileUtils.copyFile(srcPath,dstPath)){
                callBackBody.put("errMsg", "copyFile:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            }else {
                fragment.callBackFail(callBackId, callBackBody);
            }


        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //一个文件移动到另外一个地方去
    public static void file_moveFile(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String path = jsonObject.getString("srcPath");
            final String path1 = jsonObject.getString("dstPath");
            final String srcPath = NSAppManager.getInstance().getFileFullPath(fragment,path,fragment.localAppId);
            final String dstPath = NSAppManager.getInstance().getFileFullPath(fragment,path1,fragment.localAppId);
            File srcFile = new File(srcPath);
            final JSONObject callBackBody = new JSONObject();

            if(NSFileUtils.copyFile(srcPath,dstPath) && srcFile.delete()){
                callBackBody.put("errMsg", "moveFile:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            }else {
                fragment.callBackFail(callBackId, callBackBody);
            }


        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //读取文本文件内容
    public static void file_readTextFile(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String path = jsonObject.getString("path");

            final String srcPath = NSAppManager.getInstance().getFileFullPath(fragment,path,fragment.localAppId);
            final JSONObject callBackBody = new JSONObject();
            String text = NSFileUtils.readFile(srcPath, fragment.getContext());
            if (NSStringUtils.isNotEmpty(text)) {
                callBackBody.put("text", text);
                callBackBody.put("errMsg", "readTextFile:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            } else {
                fragment.callBackFail(callBackId, callBackBody);
            }

        } catch (Exception e) {
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //写文本文件到磁盘
    public static void file_writeTextFile(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String path = jsonObject.getString("path");
            final String text = jsonObject.getString("text");
            final String mode = NSJsonUtil.getString(jsonObject, "mode", "override");
            final String srcPath = NSAppManager.getInstance().getFileFullPath(fragment,path,fragment.localAppId);

            final JSONObject callBackBody = new JSONObject();
            boolean writeResult;
            if (mode.toLowerCase().equals("append")) {
                writeResult = NSFileUtils.appendFile(srcPath, text, fragment.getContext());

            } else {
                writeResult = NSFileUtils.writeFile(srcPath, text, fragment.getContext());
            }
            if (writeResult) {
                callBackBody.put("errMsg", "writeTextFile:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            } else {
                fragment.callBackFail(callBackId, callBackBody);
            }

        } catch (Exception e) {
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //判断目录是否存在
    public static void file_isDirExist(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment,imagePath,fragment.localAppId);
            final File file = new File(fullPath);

            final JSONObject callBackBody = new JSONObject();

            callBackBody.put("code", file.exists() ? 1 : 0);
            callBackBody.put("errMsg","isDirExist:ok");
            fragment.callBackSuccess(callBackId, callBackBody);


        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //删除目录
    public static void file_deleteDir(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment,imagePath,fragment.localAppId);
            final File file = new File(fullPath);

            final JSONObject callBackBody = new JSONObject();

            if(NSFileUtils.deleteFolder(file)){
                callBackBody.put("errMsg", "deleteDir:ok");
                fragment.callBackSuccess(callBackId, callBackBody);
            }else {
                fragment.callBackFail(callBackId, callBackBody);
            }


        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //判断是否有地理位置权限
    public static void permission_location(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            final boolean has = NSPermissionsUtils.hasLocationPermission(fragment, 999);

            final JSONObject callBackBody = new JSONObject();

            callBackBody.put("code", has ? 1 : 0);
            fragment.callBackSuccess(callBackId, callBackBody);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //判断是否有联系人权限
    public static void permission_contact(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            final boolean has = NSPermissionsUtils.hasContactsPermission(fragment, 999);

            final JSONObject callBackBody = new JSONObject();

            callBackBody.put("code", has ? 1 : 0);
            fragment.callBackSuccess(callBackId, callBackBody);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //判断是否有相册权限
    public static void permission_photo(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            final boolean has = NSPermissionsUtils.hasStoragePermission(fragment, 999);

            final JSONObject callBackBody = new JSONObject();

            callBackBody.put("code", has ? 1 : 0);
            fragment.callBackSuccess(callBackId, callBackBody);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }

    //判断是否有相机权限
    public static void permission_camera(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            final boolean has = NSPermissionsUtils.hasCameraPermission(fragment, 999);

            final JSONObject callBackBody = new JSONObject();

            callBackBody.put("code", has ? 1 : 0);
            fragment.callBackSuccess(callBackId, callBackBody);
        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }



    //支付
    //支付宝支付
    public static void alipay_pay(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try{
            final JSONObject jsonObject = new JSONObject(eventData);
            final String orderInfo = jsonObject.getString("orderInfo");
            fragment.alipay(orderInfo, callBackId);

        }catch (Exception e){
            fragment.callBackFail(callBackId, new JSONObject(), e.getMessage());
            NSLog.e(e);
        }
    }



    /**
     * vpn360登录
     */
    public static void vpn360_login(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(0);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360注销
     */
    public static void vpn360_logout(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(1);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360启动会话
     */
    public static void vpn360_startNc(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(2);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360停止会话
     */
    public static void vpn360_stopNc(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(3);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360获取VPN连接状态
     */
    public static void vpn360_getNcStatus(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(4);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360添加绕行包名
     */
    public static void vpn360_addBypassPackageName(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(5);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360添加绕行地址
     */
    public static void vpn360_addBypassAddress(int callBackId, String eventData, NSBaseBackFragment fragment) {
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(6);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

}
