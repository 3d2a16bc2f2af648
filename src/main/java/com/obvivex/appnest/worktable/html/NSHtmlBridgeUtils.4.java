package com.obvivex.appnest.worktable.html;

import android.text.TextUtils;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.contact.common.NSContactBridge;
import com.obvivex.appnest.contact.common.NSGetMultipleMemberInfoCallback;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import com.selsatix.ezfmp.EzfMpAssist;
import java.util.ArrayList;
import java.util.List;

import libproject.Bulider;
import libproject.LiveStartActivity;
import libproject.callback.FrontLiveCallback;
import libproject.util.Base64Util;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge handlers that read contact, worktable and app data from web requests
 * and send results back.
 */
public class NSHtmlBridgeUtils {

    /**
     * 根据loginId或者imAccount获取用户信息
     * @param json
     */
    public static void contact_getMemberInfos(final int callbackId, String json, final NSBaseBackFragment fragment){
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(json);
        JSONArray loginIdArray = NSJsonUtil.getJSONArray(jsonObject, "loginIds");
        JSONArray uuidArray = NSJsonUtil.getJSONArray(jsonObject, "imAccounts");
        List<String> loginIdList = new ArrayList<>();
        List<String> uuidList= new ArrayList<>();
        if(loginIdArray != null && loginIdArray.length() > 0){
            int len = loginIdArray.length();
            for(int i = 0; i < len; i++){
                String loginId = NSJsonUtil.getString(loginIdArray, i);
                loginIdList.add(loginId);
            }
        }
        if(uuidArray != null && uuidArray.length() > 0){
            int len = uuidArray.length();
            for(int i = 0; i < len; i++){
                String uuid = NSJsonUtil.getString(uuidArray, i);
                uuidList.add(uuid);
            }
        }
        NSContactBridge.getInstance().getMultipleMemberInfo(loginIdList, uuidList, new NSGetMultipleMemberInfoCallback() {
            @Override
            public void onGetMemberInfoSuccess(NSGetMembersRspInfo getMembersRspInfo) {
                if(getMembersRspInfo == null){
                    return;
                }
                JSONObject object = new JSONObject();
                JSONArray json = new JSONArray();
                JSONArray failIdJson = new JSONArray();
                //获取用户信息
                List<NSGetMemberRspInfo> userInfoList = getMembersRspInfo.getUserInfoList();
                //假如获取不到的，失败回调
                List<String> failIds = getMembersRspInfo.getFailIds();

                if (userInfoList != null && userInfoList.size() > 0){
                    for(NSGetMemberRspInfo infoData : userInfoList){
                        if(infoData == null){
                            continue;
                        }
                        JSONObject info = new JSONObject();
                        NSJsonUtil.putString(info, "userUuid", infoData.getUuid());
                        //用户Name
                        NSJsonUtil.putString(info, "userName", infoData.getUsername());
                        //用户loginId
                        NSJsonUtil.putString(info, "loginId", infoData.getLoginId());
                        //用户id
                        NSJsonUtil.putString(info, "imAccount", infoData.getImAccount()+"");
                        //用户头像
                        NSJsonUtil.putString(info, "photoUrl", NSConstants.getPhotoUrlByPhotoId(infoData.getPhotoId()));
                        //用户签名
                        NSJsonUtil.putString(info, "signature", infoData.getSignature());
                        //用户昵称
                        NSJsonUtil.putString(info, "nickName", infoData.getNickname());
                        //简拼
                        NSJsonUtil.putString(info, "jianPin", infoData.getJianPin());
                        //全拼
                        NSJsonUtil.putString(info, "quanPin", infoData.getQuanPin());
                        NSJsonUtil.putString(info, "pinyinDesc", infoData.getPinyindesc());
                        //用户级别
                        NSJsonUtil.putInt(info, "positionLevel", infoData.getPositionLevel());
                        //用户是否星标
                        NSJsonUtil.putInt(info, "isStar", infoData.getStar());
                        //用户组织信息
                        List<NSDepartmentInfo> departments = infoData.getDepartments();
                        if(departments != null){
                            JSONArray depArray = new JSONArray();
                            for(NSDepartmentInfo deps : departments){
                                JSONObject dep = new JSONObject();
                                NSJsonUtil.putString(dep, "id", deps.getDepartmentId());
                                NSJsonUtil.putString(dep, "name", deps.getDepartmentName());
                                NSJsonUtil.putInt(dep, "type", deps.getDepartmentType());
                                depArray.put(dep);
                            }
                            //数组放入info中
                            NSJsonUtil.putObject(info, "departments", depArray);
                        }

                        //用户的UserParams信息
                        List<NSUserParam> userParams = infoData.getUserParams();
                        if(userParams != null){
                            JSONArray uses = new JSONArray();
                            for(NSUserParam param : userParams){
                                JSONObject use = new JSONObject();
                                NSJsonUtil.putString(use, "key", param.getParamKey());
                                NSJsonUtil.putString(use, "name", param.getParamName());
                                NSJsonUtil.putString(use, "value", param.getParamValue());
                                NSJsonUtil.putString(use, "regular", param.getParamRegular());
                                NSJsonUtil.putInt(use, "type", param.getParamType());
                                NSJsonUtil.putInt(use, "modifyFlag", param.getModifyFlag());
                                uses.put(use);
                            }
                            NSJsonUtil.putObject(info, "userParams", uses);
                        }
                        //单个用户的放入全部用户的数组中
                        json.put(info);
                    }
                }
                if(failIds != null && failIds.size() > 0){
                    for(String fas : failIds){
                        if(fas == null){
                            continue;
                        }
                        failIdJson.put(fas);
                    }
                }
                //用户信息放回调中返回
                NSJsonUtil.putObject(object, "userInfos", json);
                NSJsonUtil.putObject(object, "failIds", failIdJson);
                NSJsonUtil.putString(object, "errMsg", "getMemberInfos:ok");
                fragment.callBackSuccess(callbackId, object);
            }
            @Override
            public void onGetMemberInfoFailure(String failedMsg) {
                JSONObject object = new JSONObject();
                NSJsonUtil.putString(object, "errMsg", failedMsg);
                fragment.callBackFail(callbackId, object);
            }
        });
    }

    /**
     * 打开通讯录
     * @param callbackId
     * @param json
     * @param fragment
     */
    public static void contact_openContactUI(final int callbackId, String json, final NSBaseBackFragment fragment){
        NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", new NSOpenModuleInfo());
    }

    /**
     * 根据im_account或者loginId打开用户详情
     * @param callbackId
     * @param json
     * @param fragment
     */
    public static void contact_openMemberDetailUI(final int callbackId, String json, final NSBaseBackFragment fragment){
        try {
            final JSONObject result = new JSONObject();
            JSONObject jsonObject = new JSONObject(json);
            long uuid = -1;
            String loginId;
            try {
                uuid = Integer.parseInt(jsonObject.getString("imAccount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginId = jsonObject.optString("loginId");
            final NSContactMemberBundleInfo bundle = new NSContactMemberBundleInfo(loginId, uuid);
            //由于要返回WebView所以将用户名置为null,使点击按钮直接退回到WebView页面
            bundle.setUsername(null);
            fragment.nsWorktableWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //跳转到用户详情
                    NSRouter.navigateToActivity(fragment.getContext(), "/contact/appnest/contact/member_info/activity", bundle);
                    //回调处理
                    try {
                        result.put("errMsg", "openMemberDetailUI:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fragment.callBackSuccess(callbackId,result);
                }
            }, 0);
        }catch (Exception e){
            fragment.callBackFail(callbackId, new JSONObject(),  "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 选择用户返回用户信息
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectMemberUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        List<NSGetMemberRspInfo> membersIgnored = new ArrayList<>();
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true,
                true, callerName);
        bundleInfo.setRemoveDuplicate(true);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray imAccounts = jsonObject.optJSONArray("imAccounts");
            JSONArray loginIds = jsonObject.optJSONArray("loginIds");
            if(imAccounts != null && imAccounts.length() > 0){
                for (int i = 0; i < imAccounts.length(); i++){
                    try {
                        NSGetMemberRspInfo contactModel = new NSGetMemberRspInfo();
                        contactModel.setImAccount(Integer.parseInt(imAccounts.get(i).toString()));
                        membersIgnored.add(contactModel);
                    }catch (Exception e){
                        NSLog.e(e);
                    }
                }
            }else if(loginIds != null && loginIds.length() > 0){
                for (int i = 0; i < loginIds.length(); i++){
                    NSGetMemberRspInfo contactModel = new NSGetMemberRspInfo();
                    contactModel.setLoginId(loginIds.get(i).toString());
                    membersIgnored.add(contactModel);
                }
            }
        } catch (JSONException e) {
            NSLog.e(e);
        }
        bundleInfo.setMembersIgnored(membersIgnored);
        bundleInfo.setNonAdminMode(true);
        //设置为以控件调用
        bundleInfo.setFromWebView(true);

        //设置回调id
        nsWebViewFragment.contactSingleSelectCallbackId = callbackId;
        //打开联系人选择界面
        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 多选用户接口
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectMembersUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        int type = 0;
        int max = -1;
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        List<NSGetMemberRspInfo> membersIgnored = new ArrayList<>();
        List<NSMemberInfo> preSelectedMembers = new ArrayList<>();
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, false, callerName);
        bundleInfo.setRemoveDuplicate(true);
        try {
            JSONObject jsonObject = new JSONObject(json);
            //0:禁用选择  1 :只是显示  2：可以选择已经选择的人
            type = jsonObject.optInt("type", 0);
            max = jsonObject.optInt("max", -1);
            JSONArray imAccounts = jsonObject.optJSONArray("imAccounts");
            JSONArray loginIds = jsonObject.optJSONArray("loginIds");
            if(imAccounts != null && imAccounts.length() > 0){
                for (int i = 0; i < imAccounts.length(); i++){
                    NSGetMemberRspInfo contactModel = new NSGetMemberRspInfo();
                    contactModel.setImAccount(Integer.parseInt(imAccounts.get(i).toString()));
                    membersIgnored.add(contactModel);

                    NSMemberInfo info = new NSMemberInfo();
                    info.setImAccount(Integer.parseInt(imAccounts.get(i).toString()));
                    preSelectedMembers.add(info);
                }

            }else if(loginIds != null && loginIds.length() > 0){
                for (int i = 0; i < loginIds.length(); i++){
                    NSGetMemberRspInfo contactModel = new NSGetMemberRspInfo();
                    contactModel.setLoginId(loginIds.get(i).toString());
                    membersIgnored.add(contactModel);

                    NSMemberInfo info = new NSMemberInfo();
                    info.setLoginId(loginIds.get(i).toString());
                    preSelectedMembers.add(info);
                }
            }
        } catch (JSONException e) {
            NSLog.e(e);
        }
        if(type == 1){
            bundleInfo.setMembersOfOnlyRead(membersIgnored);
        }else if(type == 2){
            bundleInfo.setPreSelectedMembers(preSelectedMembers);
        }else{
            bundleInfo.setMembersIgnored(membersIgnored);
        }
        if(max > 0){
            bundleInfo.setMax(max);
            bundleInfo.setErrorMessage("");
        }

        bundleInfo.setNonAdminMode(true);
        //设置为以控件调用
        bundleInfo.setFromWebView(true);

        //设置回调
        nsWebViewFragment.contactMultipleSelectCallbackId = callbackId;

        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 选择部门返回部门信息
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectDepartmentUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(json);
        JSONArray filteredDepartmentIdArray = NSJsonUtil.getJSONArray(jsonObject, "departmentIds");
        List<String> filteredDepartmentIds = new ArrayList<>();
        if(filteredDepartmentIdArray != null && filteredDepartmentIdArray.length() > 0){
            int len = filteredDepartmentIdArray.length();
            for(int i = 0; i < len; i++){
                String departmentId = NSJsonUtil.getString(filteredDepartmentIdArray, i);
                filteredDepartmentIds.add(departmentId);
            }
        }
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, true, callerName);
        bundleInfo.setSelectDepartment(true);
        bundleInfo.setFilteredDepartmentIds(filteredDepartmentIds);

        //设置为以控件调用
        bundleInfo.setFromWebView(true);
        //设置回调
        nsWebViewFragment.contactDepartmentSingleSelectCallbackId = callbackId;

        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 选择多个部门接口
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectDepartmentsUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        if (nsWebViewFragment.getActivity() == null)
            return;
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(json);
        int max = NSJsonUtil.getInt(jsonObject, "max");
        if(max <= 0){
            max = Integer.MAX_VALUE;
        }
        JSONArray departmentArray = NSJsonUtil.getJSONArray(jsonObject, "departmentIds");
        List<String> filteredDepartmentIds = new ArrayList<>();
        if(departmentArray != null && departmentArray.length() > 0){
            int len = departmentArray.length();
            for(int i = 0; i < len; i++){
                String departmentId = NSJsonUtil.getString(departmentArray, i);
                filteredDepartmentIds.add(departmentId);
            }
        }
        //部门过滤类型
        int filterType = NSJsonUtil.getInt(jsonObject, "type");
        NSContactSelectBundleInfo bundleInfo = new NSContactSelectBundleInfo(true, false, callerName);
        bundleInfo.setSelectDepartment(true);
        bundleInfo.setMax(max);
        bundleInfo.setFilteredDepartmentIds(filteredDepartmentIds);
        bundleInfo.setFilterType(filterType);
        //设置为以控件调用
        bundleInfo.setFromWebView(true);
        bundleInfo.setErrorMessage(nsWebViewFragment.getActivity().getString(R.string.ns_worktable_too_many_departments, max));
        //设置回调
        nsWebViewFragment.contactDepartmentMultipleSelectCallbackId = callbackId;

        NSRouter.startContactSelector(bundleInfo);

    }

    /**
     * 支付
     * @param callbackId
     * @param json
     * @param fragment
     */
    public static void worktable_payment(final int callbackId, final String json, NSWebviewFragment fragment) {
        JSONObject jsonObject = new JSONObject();
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if(object.getString("orderNumber") == null || object.getString("mode") == null) {
                jsonObject.put("errMsg", "value is empty!");
                fragment.callBackFail(callbackId, jsonObject);
                return;
            }
            String orderNumber = object.getString("orderNumber");
            String mode = object.getString("mode");
            EzfMpAssist.startPay(fragment.getContext(), orderNumber, mode,"selsatix10001mobile pay",null);
            //保存回调id，待支付结果返回后回调
            fragment.saveCallBackId(callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    /**
     * 人脸识别
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void worktable_faceCollection(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment) {
        if(!NSPermissionsUtils.hasCameraPermission(nsWebViewFragment.getActivity(), 123)) {
            return;
        }
        final JSONObject result = new JSONObject();
        ArrayList<Integer> faceLiveTypeList = new ArrayList<>();
        //活体检测的动作类型
        faceLiveTypeList.add(Integer.valueOf(1005));
        faceLiveTypeList.add(Integer.valueOf(1000));
        faceLiveTypeList.add(Integer.valueOf(1001));
        faceLiveTypeList.add(Integer.valueOf(1004));
        final Bulider bulider = new Bulider();

        //设置产品序列号及人脸识别结果回调
        bulider.setLicence("YOUR_LICENCE_KEY")
                .setFrontLiveFace(new FrontLiveCallback() {
                    @Override
                    public void onFrontLivessFinished(byte[] imgBytes, String imgBase64, byte[] compareImg, String compareResult, byte[] compareCode, boolean isSuccess) {
                        try {
                            if(imgBytes == null || imgBase64 == null || TextUtils.isEmpty(imgBase64) || compareImg == null || compareResult == null || TextUtils.isEmpty(compareResult)) {
                                result.put("errMsg", "data is error!");
                                bulider.setFaceLiveResult(nsWebViewFragment.getContext(), 9, 9);
                                nsWebViewFragment.callBackFail(callbackId, result);
                                return;
                            }
                            String base64 = Base64Util.encode(imgBytes);
                            result.put("imgBestBase64", base64);
                            bulider.setFaceLiveResult(nsWebViewFragment.getContext(), 10, 1);
                            nsWebViewFragment.callBackSuccess(callbackId, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            nsWebViewFragment.callBackFail(callbackId, result, e.getMessage());
                        }
                    }
        }).isServerLive(true)
                .isFrontHack(false)
                .isResultPage(true)
                .setLives(faceLiveTypeList, 3,true, false, Bulider.liveLevel)
                .startActivity(nsWebViewFragment.getActivity(), LiveStartActivity.class);
    }

    /**
     * 获取已安装的app列表
     * @param callbackId
     * @param json
     * @param fragment
     */
    public static void worktable_getInstalledApps(final int callbackId, String json, NSBaseBackFragment fragment) {
        JSONObject jsonObject = new JSONObject();
        int appType = 0;
        try {
            JSONObject object = new JSONObject(json);
            appType = object.getInt("appType");
        } catch (JSONException e) {
            NSLog.e(e);
        }
        List<NSApplication> applications = NSAppManager.getInstance().getLocalAppList();
        JSONArray jsonArray = new JSONArray();
        try {
            for (NSApplication application : applications) {
                if (appType == 0 || appType == application.apptype) {
                    jsonArray.put(application.toJson());
                }
            }
            jsonObject.put("appInfos", jsonArray);
            jsonObject.put("errMsg", "getInstalledApps:ok");
            fragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 判断app是否安装了
     * @param callbackId
     * @param json
     * @param fragment
     */
    public static void worktable_isAppInstalled(final int callbackId, String json, NSBaseBackFragment fragment) {
        try {
            final JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject(json);
            String appId = object.getString("appId");
            boolean isInstalled = NSAppManager.getInstance().isLocal(appId);
            if(isInstalled){
                jsonObject.put("code", 0);
            }else {
                jsonObject.put("code", -1);
            }
            jsonObject.put("errMsg", "getInstalledApps:ok");
            fragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            fragment.callBackFail(callbackId, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 删除应用
     * @param callbackId
     * @param json
     * @param nsWebviewFragment
     */
    public static void worktable_deleteApp(final int callbackId, String json, final NSBaseBackFragment nsWebviewFragment) {
        try {
            final JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject(json);
            final String appid = object.getString("appId");
            boolean isInstalled = NSAppManager.getInstance().isLocal(appid);
            if(isInstalled && nsWebviewFragment.getHandler() != null) {
                nsWebviewFragment.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        NSApplication application = NSAppManager.getInstance().getLocalAppById(appid);
                        if(application != null) {
                            if(application.apptype == 1) {
                                NSAppManager.uninstall(nsWebviewFragment.getContext(), application.appid, application.getExtraLong1() == 1);
                            }
                        }
                        NSAppManager.getInstance().deleteApp(appid);
                    }
                });
            }
            jsonObject.put("errMsg", "worktable_deleteApp:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }
}
