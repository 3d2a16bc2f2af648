package com.obvivex.appnest.worktable.html;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.Base64;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.imageshow.NSImageShowActivity;
import com.obvivex.appnest.base.imageshow.NSImageShowConfigInfo;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.contact.common.NSContactBridge;
import com.obvivex.appnest.contact.common.NSGetMemberInfoCallback;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.videorecord.exception.NSNullProfileException;
import com.obvivex.appnest.videorecord.exception.NSNullRecordTimeException;
import com.obvivex.appnest.videorecord.model.NSVideoConfig;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import com.yanzhenjie.album.task.ThumbnailBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSHtmlBridgeUtils {
    public static void location_convertToBd09ll(final int callbackId, String paramJson, final NSBaseBackFragment fragment) {
        NSLocationConfig.init(fragment.getContext());
        JSONObject jso = new JSONObject();
        try {
            JSONObject jsonObj = new JSONObject(paramJson);
            double latitude_wgs90 = jsonObj.getDouble("latitude");
            double longitude_wgs90 = jsonObj.getDouble("longitude");
            String coorType = "";
            try {
                coorType = jsonObj.getString("coorType");
            } catch (Exception e) {
                NSLog.e(e);
            }
            if (coorType.equalsIgnoreCase("wgs84")) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(latitude_wgs90, longitude_wgs90));
                LatLng desLatLng=converter.convert();//转换坐标
                latitude_wgs90 = desLatLng.latitude;
                longitude_wgs90 = desLatLng.longitude;
            } else if (coorType.equalsIgnoreCase("gcj02")) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(new LatLng(latitude_wgs90, longitude_wgs90));
                LatLng desLatLng=converter.convert();//转换坐标
                latitude_wgs90 = desLatLng.latitude;
                longitude_wgs90 = desLatLng.longitude;
            }

            jso.put("latitude", latitude_wgs90);
            jso.put("longitude", longitude_wgs90);


            fragment.callBackSuccess(callbackId, jso);
        } catch (Exception e) {
            NSLog.e(e);
            fragment.callBackFail(callbackId, jso, "转换失败");

        }
    }

    public static void photo_camera(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jso = new JSONObject();
        fragment.imageChoiceCallbackId = imageChoiceCallbackId;
        try {
            fragment.imgFileUri= new File(NSUserFileAccessor.IMAGE_PATH + "/photo" + System.currentTimeMillis() + ".jpg");
            fragment.photo_camera_param = paramJson;

            fragment.startCamera();
        }catch (Exception e){
            fragment.callBackFail(imageChoiceCallbackId, jso, "获取失败");
            NSLog.e(e);
        }
    }

    public static void photo_album(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {

            String showType;
            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                showType = NSJsonUtil.getString(jsonObject,"showType");
            } catch (JSONException e) {
                return;
            }
            fragment.imageChoiceCallbackId = imageChoiceCallbackId;
            fragment.photo_camera_param = paramJson;

            fragment.startGallery(showType);
        }catch (Exception e){
            fragment.callBackFail(imageChoiceCallbackId, new JSONObject(), "获取失败");
            NSLog.e(e);
        }
    }

    public static void photo_customAlbum(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            int max = 3;
            JSONObject optionObj;
            try {
                optionObj = new JSONObject(paramJson);
                //max
                try {
                    max = optionObj.getInt("max");//需要挑选的图片数
                } catch (JSONException e) {
                    max = 3;
                }

                try {
                    //thumbnailWidth 调整相册缩略图大小
                    ThumbnailBuilder.thumbnailWidth = optionObj.getInt("thumbnailWidth");
                } catch (JSONException e) {
                    // keep the current thumbnail width
                }

                if (max > 9) {
                    max = 9;
                }
                if (max < 0) {
                    max = 3;
                }
            } catch (Exception e) {
                NSLog.e(e);
            }
            fragment.imageChoiceCallbackId = imageChoiceCallbackId;
            fragment.photo_camera_param = paramJson;

            ImageSelectorActivity.openActivityByFragment(
                    fragment, 163, false, max, null);


        }catch (Exception e){
            NSLog.e(e);
        }
    }

    public static void photo_multiAlbum(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            int max = 9;

            try {
                JSONObject jsonObject = new JSONObject(paramJson);
                //showType
                NSJsonUtil.getString(jsonObject,"showType");
                //max
                max = NSJsonUtil.getInt(jsonObject,"max");//需要挑选的图片数

                NSJsonUtil.getInt(jsonObject,"wdith");//缩放宽度
                NSJsonUtil.getInt(jsonObject,"wdith");//缩放宽度
                NSJsonUtil.getInt(jsonObject,"maxLength");//文件大小最大值

                //thumbnailWidth 调整相册缩略图大小
                ThumbnailBuilder.thumbnailWidth = NSJsonUtil.getInt(jsonObject,"thumbnailWidth");
            } catch (JSONException e) {
                NSLog.e(e);
                return;
            }

            fragment.imageChoiceCallbackId = imageChoiceCallbackId;
            fragment.photo_camera_param = paramJson;

            ImageSelectorActivity.openActivityByFragment(fragment, 163, false, max, null);

        }catch (Exception e){
            NSLog.e(e);
        }
    }

    public static void photo_getBase64Image(final int callbackId, String paramJson,final NSBaseBackFragment fragment) {

        try {
            JSONObject optionObj = new JSONObject(paramJson);
            String imagePath = optionObj.getString("imagePath");
            if (imagePath.contains("res:")) {
                imagePath = NSAppManager.getInstance().getResPath(fragment.localAppId) + imagePath.replace("res:", "");
            }
            int imgWidth = -1;
            try {
                imgWidth = optionObj.getInt("width");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int imgMaxLengthSize = -1;
            try {
                imgMaxLengthSize = optionObj.getInt("maxLength");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            File file = new File(imagePath);
            if (file.exists()) {
                Bitmap bitmap;
                if (imgWidth > 0) {
                    bitmap = NSImageUtil.compressBoundsFile(fragment.getContext(), fragment.getFileUri(file), imgWidth);
                } else {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
                ByteArrayOutputStream baos = null;
                if (bitmap != null) {
                    //压缩转base64
                    if (imgMaxLengthSize > 0) {
                        //image_size 压缩的byte数组的长度
                        baos = NSImageUtil.compressAndGenImageBitmap(bitmap, imgMaxLengthSize);
                    } else {
                        //没有压缩动作
                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    }


                    if (baos != null) {

                        JSONObject json = new JSONObject();
                        json.put("data", "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
                        json.put("errMsg", "getBase64Image:ok");
                        fragment.callBackSuccess(callbackId, json);
                        baos.close();
                    } else {
                        fragment.callBackFail(callbackId, new JSONObject(), "获取失败");
                    }
                } else {
                    fragment.callBackFail(callbackId, new JSONObject(), "获取失败");
                }
            } else {
                fragment.callBackFail(callbackId, new JSONObject(), "文件不存在");
            }


        } catch (Exception e) {
            NSLog.e(e);
            fragment.callBackFail(callbackId, new JSONObject(), "获取失败");
        }

    }

    public static void photo_preview(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);

            JSONArray urls = jsonObject.getJSONArray("urls");
            int position = 0;
            try {
                position = jsonObject.getInt("index");
            } catch (JSONException e) {
                position = 0;
            }
            ArrayList<String> path_list = new ArrayList<>();
            if (urls.length() > 0) {
                for (int i = 0; i < urls.length(); i++) {
                    Object file = urls.get(i);
                    path_list.add(file.toString());
                }

            }
            NSImageShowConfigInfo mImageShowInfo = NSImageShowConfigInfo.builder()
                    .imageUrl(path_list)
                    .index(position)
                    .showSave(false)
                    .longClickEnabled(true)
                    .build();
            Bundle fade = ActivityOptionsCompat.makeCustomAnimation(fragment.getContext(), android.R.anim.fade_in,
                    android.R.anim.fade_out).toBundle();
            NSImageShowActivity.openActivity(fragment.getActivity(), mImageShowInfo, fade);
        } catch (JSONException e) {
            NSLog.e(e);
            fragment.callBackFail(callbackId, new JSONObject(), e.getMessage());
        }
    }

    public static void photo_miniVideo(int videoCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        //检测 录制权限
        if (!NSPermissionsUtils.requestPermission(fragment, 131, NSPermissionsUtils.VIDEO)) {
            return;
        }
        fragment.videoCallbackId = videoCallbackId;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(paramJson);
            try {
                jsonObject.getInt("minTime");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            int maxTime = 10 * 1000;
            try {
                maxTime = jsonObject.getInt("maxTime") * 1000;
            } catch (JSONException e) {
                maxTime = 10 * 1000;
            }
            int quility = 5;

            String videoPath = NSUserFileAccessor.IMAGE_PATH;

            NSVideoConfig.init(fragment.getActivity(), videoPath);
            NSVideoConfig config = NSVideoConfig.get();

            try {
                config.setTime(maxTime)
                        .setProfile(quility)
                        .setCompress(false)
                        .setCompressMode(NSVideoConfig.CompressMode.fast)
                        .check();

            } catch (NSNullRecordTimeException e) {
                config.setTime(10 * 1000);
            } catch (NSNullProfileException e) {
                config.setProfile(5);
            } finally {
                config.start(fragment.getActivity(), false);
            }

        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void native_startEmail(int callbackId, String paramJson,final NSBaseBackFragment fragment) {

        Activity currentActivity = fragment.getActivity();
        PackageManager pm = currentActivity.getPackageManager();
        String emailPkgNames = "";
        String gmailPkgNames = "";
        List<PackageInfo> pi = pm.getInstalledPackages(8192);
        for(PackageInfo pInfo:pi){
            if(pInfo.packageName.endsWith(".android.email")||pInfo.packageName.endsWith(".android.mail")||pInfo.packageName.endsWith(".android.gm")){
                emailPkgNames +=pInfo.packageName+";";
            }
            if(pInfo.packageName.contains(".android.email")||pInfo.packageName.contains(".android.mail")||pInfo.packageName.contains(".android.gm")){
                gmailPkgNames +=pInfo.packageName+";";
            }
        }

        if (emailPkgNames.length() < 1 && gmailPkgNames.length() < 1) {
            fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
            return;
        }
        if(emailPkgNames.length() > 1){
            List<String> emails = Arrays.asList(emailPkgNames.split(";"));
            for (String emailpkg : emails ) {
                try {
                    Intent intent =pm.getLaunchIntentForPackage(emailpkg);
                    currentActivity.startActivity(intent);
                    JSONObject jso = new JSONObject();
                    jso.put("errMsg", "startEmail:ok");
                    fragment.callBackSuccess(callbackId, jso);
                    return;
                } catch (Exception e) {
                    // try the next package
                }
            }
        }
        if(gmailPkgNames.length() > 1){

            List<String> emails = Arrays.asList(gmailPkgNames.split(";"));
            for (String emailpkg : emails ) {
                try {
                    Intent intent =pm.getLaunchIntentForPackage(emailpkg);
                    currentActivity.startActivity(intent);
                    JSONObject jso = new JSONObject();
                    jso.put("errMsg", "startEmail:ok");
                    fragment.callBackSuccess(callbackId, jso);
                    return;
                } catch (Exception e) {
                    // try the next package
                }
            }
        }
        fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
    }

    public static void native_openNativeApp(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            String appId = jsonObject.optString("appId");
            String activity = jsonObject.optString("activity");
            JSONObject params = jsonObject.optJSONObject("params");
            Intent intent = null;
            if (NSStringUtils.isNotEmpty(activity)) {
                intent = new Intent();
                ComponentName componentName
                        = new ComponentName(appId, activity);
                intent.setComponent(componentName);
            } else {
                PackageManager packageManager = fragment.getContext().getPackageManager();
                intent = packageManager.getLaunchIntentForPackage(appId);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (params != null) {
                intent.putExtra("params", params.toString());
            }

            if (intent != null) {
                fragment.startActivity(intent);
                JSONObject jso = new JSONObject();
                jso.put("errMsg", "openNativeApp:ok");
                fragment.callBackSuccess(callbackId, jso);
            } else {
                fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
            }

        } catch (Exception e) {
            NSLog.e(e);
            fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
        }
    }

    public static void native_openFile(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            JSONObject params = new JSONObject(paramJson);
            String path = params.optString("path");
            //支持app协议路径的 转换
            String filePath = NSAppManager.getInstance().getFileFullPath((NSWebviewFragment) fragment,path, fragment.localAppId);
            NSNativeUtil.openFile(fragment.getContext(), filePath);
            JSONObject jso = new JSONObject();
            jso.put("errMsg", "openNativeFile:ok");
            fragment.callBackSuccess(callbackId, jso);

        } catch (JSONException e) {
            NSLog.e(e);
            fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openfile_fail));
        }

    }

    public static void native_shareText(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String title = NSJsonUtil.getString(jsonObject, "title");
        String text = NSJsonUtil.getString(jsonObject, "text");
        if (fragment != null && fragment.getContext() != null) {
            NSNativeUtil.shareText(fragment.getContext(), title, text);
        }
    }

    public static void native_shareImage(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String title = NSJsonUtil.getString(jsonObject, "title");
        String imagePath = NSJsonUtil.getString(jsonObject, "imagePath");
        if (fragment != null && fragment.getContext() != null && !TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("res:")) {
                imagePath = NSFileUtils.getResPath(fragment.localAppId) + imagePath.replace("res:", "");
            }
            NSNativeUtil.shareImage(fragment.getContext(), title, imagePath);
        }
    }

    public static void native_shareFile(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String title = NSJsonUtil.getString(jsonObject, "title");
        String filePath = NSJsonUtil.getString(jsonObject, "filePath");
        if (fragment != null && fragment.getContext() != null && !TextUtils.isEmpty(filePath)) {
            if (filePath.contains("res:")) {
                filePath = NSFileUtils.getResPath(fragment.localAppId) + filePath.replace("res:", "");
            }
            NSNativeUtil.shareFile(fragment.getContext(), title, filePath);
        }
    }

    public static void contact_getMemberInfo(final int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String loginId = NSJsonUtil.getString(jsonObject, "loginId");
        String imAccount = NSJsonUtil.getString(jsonObject, "imAccount");
        NSContactBridge.getInstance().getMemberInfo(loginId, imAccount, new NSGetMemberInfoCallback() {
            @Override
            public void onGetMemberInfoSuccess(NSGetMemberRspInfo nsGetMemberRspInfo) {
                if (nsGetMemberRspInfo == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                NSJsonUtil.putString(jsonObject, "userUuid", nsGetMemberRspInfo.getUuid());
                NSJsonUtil.putString(jsonObject, "userName", nsGetMemberRspInfo.getUsername());
                NSJsonUtil.putString(jsonObject, "loginId", nsGetMemberRspInfo.getLoginId());
                NSJsonUtil.putString(jsonObject, "imAccount", nsGetMemberRspInfo.getImAccount() + "");
                NSJsonUtil.putString(jsonObject, "photoUrl", NSConstants.getPhotoUrlByPhotoId(nsGetMemberRspInfo.getPhotoId()));
                NSJsonUtil.putString(jsonObject, "signature", nsGetMemberRspInfo.getSignature());
                NSJsonUtil.putString(jsonObject, "nickName", nsGetMemberRspInfo.getNickname());
                NSJsonUtil.putString(jsonObject, "jianPin", nsGetMemberRspInfo.getJianPin());
                NSJsonUtil.putString(jsonObject, "quanPin", nsGetMemberRspInfo.getQuanPin());
                NSJsonUtil.putString(jsonObject, "pinyinDesc", nsGetMemberRspInfo.getPinyindesc());
                NSJsonUtil.putInt(jsonObject, "positionLevel", nsGetMemberRspInfo.getPositionLevel());
                NSJsonUtil.putInt(jsonObject, "isStar", nsGetMemberRspInfo.getStar());
                List<NSDepartmentInfo> departmentInfos = nsGetMemberRspInfo.getDepartments();
                if (departmentInfos != null) {
                    JSONArray departmentArray = new JSONArray();
                    for (NSDepartmentInfo info : departmentInfos) {
                        JSONObject deptObject = new JSONObject();
                        NSJsonUtil.putString(deptObject, "id", info.getDepartmentId());
                        NSJsonUtil.putString(deptObject, "name", info.getDepartmentName());
                        NSJsonUtil.putInt(deptObject, "type", info.getDepartmentType());
                        departmentArray.put(deptObject);
                    }
                    NSJsonUtil.putObject(jsonObject, "departments", departmentArray);
                }
                List<NSUserParam> paramList = nsGetMemberRspInfo.getUserParams();
                if (paramList != null) {
                    JSONArray paramArray = new JSONArray();
                    for (NSUserParam param : paramList) {
                        JSONObject objectParam = new JSONObject();
                        NSJsonUtil.putString(objectParam, "key", param.getParamKey());
                        NSJsonUtil.putString(objectParam, "name", param.getParamName());
                        NSJsonUtil.putString(objectParam, "value", param.getParamValue());
                        NSJsonUtil.putString(objectParam, "regular", param.getParamRegular());
                        NSJsonUtil.putInt(objectParam, "type", param.getParamType());
                        NSJsonUtil.putInt(objectParam, "modifyFlag", param.getModifyFlag());
                        paramArray.put(objectParam);
                    }
                    NSJsonUtil.putObject(jsonObject, "userParams", paramArray);
                }
                NSJsonUtil.putString(jsonObject, "errMsg", "getMemberInfo:ok");
                fragment.callBackSuccess(callbackId, jsonObject);

            }

            @Override
            public void onGetMemberInfoFailure(String error) {
                JSONObject jsonObject = new JSONObject();
                NSJsonUtil.putString(jsonObject, "errMsg", error);
                fragment.callBackFail(callbackId, jsonObject);

            }
        });
    }
}
