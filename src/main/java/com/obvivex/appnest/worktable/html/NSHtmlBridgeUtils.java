/*
 * Turns named calls from a hosted web page into native Android work and answers each call under
 * its own id through the hosting fragment. callNativeMethod looks a public method of this class up
 * by name with reflection and passes it the id, the raw argument string and the fragment, and each
 * handler reads its own arguments from that string if it needs any. Many handlers answer later
 * rather than at once: some post work to the web view or a Handler, some store the id in a
 * fragment field for a later picker, activity or permission result, and others register listeners
 * or observers that reply when the work ends. memCacheMap is process-wide state used only by the
 * memcache handlers, while the diskcache handlers keep values in a preference store named
 * "diskcache". Several HTTP handlers hand back a request id through callBackRet before any result
 * arrives.
 */
package com.obvivex.appnest.worktable.html;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;
import cn.qqtheme.framework.picker.DateTimePicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.appnest.seekcybeacon.SeekcyBeaconUtils;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.leon.lfilepickerlibrary.NSFilePicker;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.bean.NSAppParam;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.device.NSDeviceManager;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.event.share.NSInitOneKeyShareEvent;
import com.obvivex.appnest.base.event.vpn360.NSVPN360ProcessEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.imageshow.NSImageShowActivity;
import com.obvivex.appnest.base.imageshow.NSImageShowConfigInfo;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoShowType;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.router.service.NSTencentLocationService;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.util.NSChannelUtil;
import com.obvivex.appnest.channel.util.NSNoticeUtil;
import com.obvivex.appnest.channel.util.NSToDoUtil;
import com.obvivex.appnest.contact.common.NSContactBridge;
import com.obvivex.appnest.contact.common.NSGetMemberInfoCallback;
import com.obvivex.appnest.contact.common.NSGetMultipleMemberInfoCallback;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.exmobihttp.bridge.NSExmobiHttpBridge;
import com.obvivex.appnest.exmobihttp.bridge.listener.NSExmobiHttpCallBackListener;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.maplocation.manager.NSLocationManager;
import com.obvivex.appnest.more.net.bean.NSDeleteCollectionReqInfo;
import com.obvivex.appnest.more.net.req.NSDeleteCollectionReqEvent;
import com.obvivex.appnest.more.net.rsp.NSDeleteCollectionRsp;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.videorecord.exception.NSNullProfileException;
import com.obvivex.appnest.videorecord.exception.NSNullRecordTimeException;
import com.obvivex.appnest.videorecord.model.NSVideoConfig;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import com.obvivex.appnest.worktable.http.DSConnectManager;
import com.obvivex.appnest.worktable.http.DSHttpRequest;
import com.obvivex.appnest.worktable.http.DSJsonUtil;
import com.selsatix.ezfmp.EzfMpAssist;
import com.yanzhenjie.album.task.ThumbnailBuilder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import libproject.Bulider;
import libproject.LiveStartActivity;
import libproject.callback.FrontLiveCallback;
import libproject.util.Base64Util;
import okhttp3.Cookie;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static handlers for calls made from web pages. Each takes the call id, the raw JSON argument
 * string and the hosting fragment. Replies go back through callBackSuccess or callBackFail with
 * the same call id. Parse failures mostly answer "参数异常", and some handlers send no reply at all.
 */
public class NSHtmlBridgeUtils {
    private static final int FACE_LIVE_COUNT = 3;
    private static final String FACE_SDK_LICENSE = "MTAxOTE6wg2gVFCmG4Fwf2O7aDuuzbr2Ej/g2+gr0uAe/+np3ozc2+j/8qgi6Jhl4Dsj2gnv8awjynBt7hrp6rkg5+Hc6ado3xBs6+Uk6hLl9fnh2+dy4+jk6Hmn1+ny7//j8oCc5+js";
    static final String diskCacheFileName = "diskcache";
    /**
     * A single map for the whole process, keyed by the page-supplied "key". A value set by one
     * page or fragment is therefore visible to every other caller until memcache_removeItem or
     * memcache_clear removes it, and it lasts only as long as the process. It is a plain HashMap
     * and access to it is not synchronized.
     */
    static final HashMap<String, Object> memCacheMap = new HashMap<>();

    /**
     * 根据方法的名称来调用方法
     */
    public static void callNativeMethod(String methodName, int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        // 获取该文件的多有方法
        Method[] methodList = NSHtmlBridgeUtils.class.getMethods();
        // getMethods lists only public methods, including those inherited from Object. The private
        // helpers goChat and exmobiHttbCallBackFail can never be reached by name, while an
        // inherited name such as toString is found here and then fails when it is invoked.
        boolean found = false;
        for (Method method : methodList) {
            // The loop does not stop at the first match. Every public method carrying the
            // requested name is invoked in turn, and found only records that at least one existed.
            if (method.getName().equals(methodName)) {
                found = true;
                try {
                    // A null receiver works because the handlers are static. invoke throws when
                    // the target is an instance method or does not take exactly (int, String,
                    // fragment), as with toAppnestScanActivity, which takes one argument. An
                    // exception escaping a handler's own body also arrives here, wrapped by
                    // reflection.
                    method.invoke(null, callbackId, data, nsWebviewFragment);
                } catch (Exception e) {
                    NSLog.e(e);
                    JSONObject jsonObject = new JSONObject();
                    // Every such failure answers with an empty data object and the
                    // ns_jsfunction_fail string, even when the handler had already sent a reply
                    // before it threw.
                    nsWebviewFragment.callBackFail(callbackId, jsonObject, nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_fail));
                }
            }
        }
        // Only a name that matches no public method at all reaches this branch, which answers with
        // the ns_jsfunction_undefined string instead.
        if (!found) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_undefined));
        }
    }

    /**
     * The logout is posted to the web view's message queue, so releaseAndGoLogin runs on the UI
     * thread after this method has returned. data is not read, and no reply is sent for this call
     * id.
     */
    public static void account_logout(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.releaseAndGoLogin(nsWebviewFragment.mActivity);
            }
        });
    }

    /**
     * Reads the address fields from the global OA settings object. If any getter throws, the fail
     * reply carries the keys already put before the failure, together with the exception message.
     */
    public static void config_getConfigInfo(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ip", NSGlobal.getInstance().getOaSetInfo().getIp());
            jsonObject.put("port", NSGlobal.getInstance().getOaSetInfo().getPort());
            jsonObject.put("ec", NSGlobal.getInstance().getOaSetInfo().getEcid());
            jsonObject.put("errMsg", "getConfigInfo:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    /**
     * Builds the page's view of the signed-in user from the cached login response. Any exception,
     * for example from a missing login object, sends a fail whose data holds the keys gathered so
     * far.
     */
    public static void config_getUserInfo(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            String AESTemp;
            NSLoginRspInfo nsLoginRspInfo = NSGlobalSet.getLoginInfo();
            NSLoginRspInfo.UserInfo userinfo = nsLoginRspInfo.getUserinfo();
            jsonObject.put("userName", userinfo.getUsername());
            AESTemp = nsLoginRspInfo.getPassword();
            // The stored password goes through NSKAesUtil.decrypt before it is put, so the page
            // receives the result of that call, not the value held in the login info.
            jsonObject.put("password", NSKAesUtil.decrypt(AESTemp));
            jsonObject.put("loginId", nsLoginRspInfo.getLoginid());
            jsonObject.put("imAccount", userinfo.getImaccount());
            jsonObject.put("photoUrl", NSConstants.getPhotoUrlByPhotoId(userinfo.getPhotoid()));
            jsonObject.put("orgName", userinfo.getOrgname());
            jsonObject.put("email", userinfo.getEmail());
            jsonObject.put("signature", userinfo.getSignature());
            jsonObject.put("nickName", userinfo.getNickname());
            jsonObject.put("positionLevel", userinfo.getPositionlevel());
            jsonObject.put("employeeId", userinfo.getEmployeeId());
            jsonObject.put("telephone", userinfo.getTelephone());
            JSONArray privAttrList = new JSONArray();
            List<NSLoginRspInfo.PrivateAttrList> privAttrListInfo = userinfo.getPrivAttrList();
            // A null or empty privAttrList still yields an empty "privAttrList" array in the
            // reply, so the page always receives that key.
            if (privAttrListInfo != null && privAttrListInfo.size() > 0) {
                for (NSLoginRspInfo.PrivateAttrList innerPrivAttrListInfo : privAttrListInfo) {
                    JSONObject jsonObjectInner = new JSONObject();
                    jsonObjectInner.put("attrkey", innerPrivAttrListInfo.getAttrkey());
                    jsonObjectInner.put("attrvalue", innerPrivAttrListInfo.getAttrvalue());
                    jsonObjectInner.put("useruuid", innerPrivAttrListInfo.getUseruuid());
                    privAttrList.put(jsonObjectInner);
                }
            }
            jsonObject.put("privAttrList", privAttrList);
            JSONArray onwerDepartments = new JSONArray();
            List<NSLoginRspInfo.Department> departMentInfo = userinfo.getOnwerdepartments();
            // onwerdepartments is iterated without a null check. A null list throws here, and the
            // call ends in the catch with only the profile fields put before this point.
            for (NSLoginRspInfo.Department innerDepartment : departMentInfo) {
                JSONObject jsonObjectInner = new JSONObject();
                jsonObjectInner.put("id", innerDepartment.getDepartmentid());
                jsonObjectInner.put("name", innerDepartment.getDepartmentname());
                jsonObjectInner.put("type", innerDepartment.getDepartmenttype());
                jsonObjectInner.put("shrId", innerDepartment.getShrId());
                onwerDepartments.put(jsonObjectInner);
            }
            // The department list is sent under "departments", each entry carrying id, name, type
            // and shrId.
            jsonObject.put("departments", onwerDepartments);
            jsonObject.put("errMsg", "getUserInfo:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void config_getLanguage(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null language makes equalsIgnoreCase throw, and the catch reports that as a fail.
            String language = NSGlobal.getInstance().getOaSetInfo().getLanguage();
            // Only "cn", in any letter case, is rewritten. "CN" becomes "zh", while "en" or "zh"
            // pass through unchanged.
            jsonObject.put("language", language.equalsIgnoreCase("cn") ? "zh" : language);
            jsonObject.put("errMsg", "getLanguage:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void config_getVersion(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The version name comes from NSActivityUtil for the fragment's context. Success
            // carries "version" and the "getVersion:ok" label.
            jsonObject.put("version", NSActivityUtil.getVersionName(nsWebviewFragment.getContext()));
            jsonObject.put("errMsg", "getVersion:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void config_getTokenInfo(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            String token = NSGlobalSet.getLoginInfo().getToken();
            String tokenTimeout = NSGlobalSet.getLoginInfo().getTokentimeout();
            jsonObject.put("token", token);
            // The timeout is stored as text and parsed here, so "7200" is sent as the number 7200.
            // A null or non-numeric value throws NumberFormatException, and the fail data then
            // already holds "token". Unlike the other config handlers, success carries no errMsg.
            jsonObject.put("tokentimeout", Integer.parseInt(tokenTimeout));
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void config_getPhotoUrl(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            String url = null;
            // The argument string is parsed twice, once for each key. Both "type" and "id" are
            // required, and getString throws into the catch if either is missing.
            String type = new JSONObject(data).getString("type");
            String id = new JSONObject(data).getString("id");
            // Type names are matched ignoring case. Any other type leaves url null, and
            // JSONObject.put with a null value removes the key, so the page gets a success with no
            // "url" in it.
            if (type.equalsIgnoreCase("login")) {
                url = NSConstants.getPhotoUrlByLoginId(id);
            } else if (type.equalsIgnoreCase("account")) {
                url = NSConstants.getPhotoUrlByAccountId(id);
            } else if (type.equalsIgnoreCase("photo")) {
                url = NSConstants.getPhotoUrlByPhotoId(id);
            } else if (type.equalsIgnoreCase("file")) {
                url = NSConstants.getPhotoUrlByFileId(id);
            }
            jsonObject.put("url", url);
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void config_getEnvironment(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            String environment;
            Activity activity = nsWebviewFragment.getActivity();
            // Only NSWebviewActivity counts as "normal". Any other host, including a null activity
            // when the fragment is detached, is reported as "tab".
            if (activity instanceof NSWebviewActivity) {
                environment = "normal";
            } else {
                environment = "tab";
            }
            jsonObject.put("environment", environment);
            jsonObject.put("errMsg", "getEnvironment:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void device_getNetworkType(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The value is whatever NSNetworkUtil.getCurrentNetworkType returns for the fragment's
            // context, passed through unchanged.
            jsonObject.put("networkType", NSNetworkUtil.getCurrentNetworkType(nsWebviewFragment.getContext()));
            jsonObject.put("errMsg", "getNetworkType:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void device_getDeviceInfo(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The operating system name is fixed, and the release, brand and model come from
            // Build, so these keys are always present.
            jsonObject.put("os", "Android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            // IMSI and device id come from the NSDeviceManager singleton. If either getter returns
            // null, put drops that key instead of failing the call.
            jsonObject.put("imsi", NSDeviceManager.getInstance(nsWebviewFragment.getContext()).getImsi());
            jsonObject.put("handsetId", NSDeviceManager.getInstance(nsWebviewFragment.getContext()).getDeviceId());
            jsonObject.put("errMsg", "getDeviceInfo:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void device_getResolution(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Width and height come from two separate getDisplayInfo calls and are the pixel sizes
            // of the current display metrics.
            jsonObject.put("width", NSActivityUtil.getDisplayInfo(nsWebviewFragment.getContext()).widthPixels);
            jsonObject.put("height", NSActivityUtil.getDisplayInfo(nsWebviewFragment.getContext()).heightPixels);
            jsonObject.put("errMsg", "getResolution:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, jsonObject, e.getMessage());
            NSLog.e(e);
        }
    }

    public static void device_tel(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // "phone" is required, and the number is handed to NSContactUtils.dial with the
            // fragment's activity. No reply is sent, and parse or dial errors are only logged.
            String phone = new JSONObject(data).getString("phone");
            NSContactUtils.dial(nsWebviewFragment.mActivity, phone);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void webview_openUrl(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // data:{"url":"http://www.baidu.com"}
            String url = new JSONObject(data).getString("url");
            // The URL is opened with ACTION_VIEW by whatever app handles it, not inside this web
            // view. If no app can handle it, startActivity throws and the error is only logged. No
            // reply is sent either way.
            Uri webPage = Uri.parse(url);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webPage);
            nsWebviewFragment.startActivity(webIntent);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void webview_openNewWebview(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject temp = new JSONObject(data);
            String url = NSJsonUtil.getString(temp,"url");
            NSWebviewBundle tempNSWebviewBundle = new NSWebviewBundle(url);
            // The new page shares the current bundle's nsAppParam object rather than a copy, so
            // the flag writes below also change the nsAppParam of the page that made the call. A
            // fresh NSAppParam is used only when the current page has none.
            if (nsWebviewFragment.nsWebviewBundle != null && nsWebviewFragment.nsWebviewBundle.nsAppParam != null) {
                tempNSWebviewBundle.nsAppParam = nsWebviewFragment.nsWebviewBundle.nsAppParam;
            } else {
                tempNSWebviewBundle.nsAppParam = new NSAppParam();
            }
            // jssdkflag mirrors whether the current fragment uses the JS bridge: 1 when needJs()
            // is true, otherwise 0.
            tempNSWebviewBundle.nsAppParam.jssdkflag = nsWebviewFragment.needJs() ? 1 : 0;
            // The four hidden* flags are read with NSJsonUtil.getInt, so an absent key takes
            // whatever value that helper gives for a missing key.
            tempNSWebviewBundle.nsAppParam.hiddentitlebutton = NSJsonUtil.getInt(temp,"hiddentitlebutton");
            tempNSWebviewBundle.nsAppParam.hiddenbackbutton = NSJsonUtil.getInt(temp,"hiddenbackbutton");
            tempNSWebviewBundle.nsAppParam.hiddenclosebutton = NSJsonUtil.getInt(temp,"hiddenclosebutton");
            tempNSWebviewBundle.nsAppParam.hiddenstatusbutton = NSJsonUtil.getInt(temp,"hiddenstatusbutton");
            // The bundle is routed to the web view activity path. No reply is sent, and a parse
            // error is only logged.
            NSRouter.navigateToActivity(nsWebviewFragment.getContext(), "/worktable/appnest/worktable/webview/activity", tempNSWebviewBundle);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void webview_clearCache(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        // clearCache(true) removes disk files as well as memory entries, and the WebView cache is
        // shared by every WebView in the app, so other pages lose their cache too. Unlike the
        // navigation handlers this call is not posted to the web view, and no reply is sent.
        nsWebviewFragment.nsWorktableWebview.clearCache(true);
    }


    /**
     * INVISIBLE hides backText while keeping its layout space, so the title bar does not shift.
     * The change is posted to the UI thread and no reply is sent.
     */
    public static void navigation_hideCloseButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backText.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The hide is posted so it runs on the UI thread after this method returns. No reply is sent.
     */
    public static void navigation_hideRightButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.hideRightButton();
            }
        });
    }

    public static void navigation_showRightButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject temp = new JSONObject(data);
            // text and icon both default to "" when absent or not strings.
            String text = NSJsonUtil.getString(temp,"text","");
            String icon = NSJsonUtil.getString(temp,"icon","");
            // The call id goes to showRightButton, so any later reply for this call, such as on a
            // button press, comes from the fragment rather than from here.
            nsWebviewFragment.showRightButton(text, icon, callbackId);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * Works like navigation_hideRightButton, but for the second right button.
     */
    public static void navigation_hideRightButton2(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.hideRightButton2();
            }
        });
    }

    /**
     * Same shape as navigation_showRightButton for the second button. The id passed along is what
     * later answers this call.
     */
    public static void navigation_showRightButton2(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject temp = new JSONObject(data);
            String text = NSJsonUtil.getString(temp,"text","");
            String icon = NSJsonUtil.getString(temp,"icon","");
            nsWebviewFragment.showRightButton2(text, icon, callbackId);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * Undoes navigation_hideCloseButton by making backText visible again, posted to the UI thread.
     */
    public static void navigation_showCloseButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides backImage but keeps its space, posted to the UI thread. No reply is sent.
     */
    public static void navigation_hideBackButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Makes backImage visible again, posted to the UI thread. No reply is sent.
     */
    public static void navigation_showBackButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backImage.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void navigation_setTitle(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            // "title" is required. A missing key is only logged and the title stays as it was.
            String title = new JSONObject(data).getString("title");
            // The text is set directly, without posting to the web view as the button handlers do.
            // No reply is sent.
            nsWebviewFragment.mCenterTitleText.setText(title);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void navigation_closeWindow(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        Activity activity = nsWebviewFragment.getActivity();
        // The window closes only when the fragment is hosted in NSWebviewActivity. In any other
        // host the call does nothing, and no reply is sent in either case.
        if (activity instanceof NSWebviewActivity) {
            activity.finish();
        }
    }

    public static void navigation_canBack(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                // canGoBack is checked on the UI thread when the runnable runs, and the answer is
                // sent as code 1 for true and 0 for false.
                int result = nsWebviewFragment.canGoBack() ? 1 : 0;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", result);
                    jsonObject.put("errMsg", "canBack:ok");
                    nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        });
    }

    public static void navigation_goBack(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                // With history, the web view steps back one page. Without it, the whole activity
                // finishes, but only if it is an NSWebviewActivity. No reply is sent.
                if (nsWebviewFragment.canGoBack()) {
                    nsWebviewFragment.nsWorktableWebview.goBack();
                } else {
                    Activity activity = nsWebviewFragment.getActivity();
                    if (activity instanceof NSWebviewActivity) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public static void navigation_setBackListen(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        // active starts at 0, so unparseable data or a missing key turns back listening off.
        int active = 0;
        try {
            active = new JSONObject(data).getInt("active");
        } catch (Exception e) {
            NSLog.e(e);
        }
        // Only the exact value 1 enables backListen; 0, 2 or -1 all disable it. No reply is sent.
        if (active == 1) {
            nsWebviewFragment.backListen = true;
        } else {
            nsWebviewFragment.backListen = false;
        }
    }


    public static void ui_selectDate(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        // The dialog starts at the current date unless the arguments give another one.
        Calendar calendar = Calendar.getInstance();
        try {
            JSONObject temp = new JSONObject(data);
            String date = NSJsonUtil.getString(temp,"initDate","");
            // "initDate" in yyyy-MM-dd wins over "initTimestamp". A malformed date throws into the
            // catch, which only logs, so the dialog still opens on today.
            if (NSStringUtils.isNotEmpty(date)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                long timeLong = sdf1.parse(date).getTime();
                calendar.setTimeInMillis(timeLong);
            } else {
                long timstamp = NSJsonUtil.getLong(temp,"initTimestamp",-1L);
                // A timestamp is applied only above 10000 ms, which rules out the -1 default and
                // zero.
                if (timstamp > 10000L) {
                    calendar.setTimeInMillis(timstamp);
                }
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
        // Cancelling the dialog sends no reply. Only a chosen date answers the call.
        DatePickerDialog datePickerDialog = new DatePickerDialog(nsWebviewFragment.getContext(),
                new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months and Calendar months are both zero-based, so monthOfYear is
                // passed through unchanged.
                calendar.set(year, monthOfYear, dayOfMonth);
                JSONObject jsonObject = new JSONObject();
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String resultDate = formatter.format(calendar.getTimeInMillis());
                    jsonObject.put("date", resultDate);
                    // The timestamp is obtained by parsing the formatted date back, so it is
                    // always 00:00 local time of the chosen day, whatever time of day the calendar
                    // held.
                    jsonObject.put("timestamp", formatter.parse(resultDate).getTime());
                    jsonObject.put("errMsg", "canBack:ok");
                    nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public static void ui_selectTime(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        // The dialog starts at the current time unless the arguments give another one.
        Calendar calendar = Calendar.getInstance();
        try {
            JSONObject temp = new JSONObject(data);
            String time = NSJsonUtil.getString(temp,"initTime","");
            if (NSStringUtils.isNotEmpty(time)) {
                // An "initTime" such as "08:30" is joined with today's date and parsed as
                // yyyy-MM-dd HH:mm, so the calendar holds 08:30 today. A bad value is only logged
                // and the dialog opens at the current time.
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdfDate.format(new Date());
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date dateTime = sdfTime.parse(date + " " + time);
                calendar.setTime(dateTime);
            } else {
                long timstamp = NSJsonUtil.getLong(temp,"initTimestamp",-1L);
                // As in ui_selectDate, only timestamps above 10000 ms are applied.
                if (timstamp > 10000L) {
                    calendar.setTimeInMillis(timstamp);
                }
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
        // The final true opens the dialog in 24-hour mode. Only a chosen time answers the call;
        // cancelling sends nothing.
        TimePickerDialog timePickerDialog = new TimePickerDialog(nsWebviewFragment.getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            // The reply carries only the HH:mm string, with no date or timestamp.
                            String time = sdf.format(calendar.getTimeInMillis());
                            jsonObject.put("time", time);
                            jsonObject.put("errMsg", "canBack:ok");
                            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
                        } catch (Exception e) {
                            NSLog.e(e);
                        }
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }


    public static void ui_toast(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject temp = new JSONObject(data);
            String content = NSJsonUtil.getString(temp,"content","");
            int durationTemp = NSJsonUtil.getInt(temp,"duration",0);
            // Only duration 1 selects Toast.LENGTH_LONG, whose value is 1. Any other number, 2
            // included, falls back to 0, which is Toast.LENGTH_SHORT. No reply is sent.
            int duration = durationTemp == 1 ? 1 : 0;
            Toast.makeText(nsWebviewFragment.getContext(), content, duration).show();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }


    public static void ui_alert(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String content = NSJsonUtil.getString(p, "content", "");
            String title = NSJsonUtil.getString(p, "title", "");
            String confirmButton = NSJsonUtil.getString(p, "confirmButton", "");
            // An empty or missing confirmButton label falls back to the document module's OK
            // string.
            if (NSStringUtils.isEmpty(confirmButton)) {
                confirmButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_ok);
            }
            // The dialog is cancelable by default, so a back press closes it without any reply.
            // Only the button answers the call.
            AlertDialog.Builder builder = new AlertDialog.Builder(nsWebviewFragment.getContext());
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(confirmButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("errMsg", "canBack:ok");
                        nsWebviewFragment.callBackSuccess(callbackId, params);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                    dialog.cancel();
                }
            });
            builder.show();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void ui_confirm(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String content = NSJsonUtil.getString(p, "content", "");
            String title = NSJsonUtil.getString(p, "title", "");
            String confirmButton = NSJsonUtil.getString(p, "confirmButton", "");
            // Empty labels fall back to the document module's OK and cancel strings, as in
            // ui_alert.
            if (NSStringUtils.isEmpty(confirmButton)) {
                confirmButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_ok);
            }
            String cancelButton = NSJsonUtil.getString(p, "cancelButton", "");
            if (NSStringUtils.isEmpty(cancelButton)) {
                cancelButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_cancel);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(nsWebviewFragment.getContext());
            builder.setTitle(title);
            builder.setMessage(content);
            // Both buttons answer as a success, and buttonType tells the page which one was
            // pressed.
            builder.setPositiveButton(confirmButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("buttonType", "confirm");
                        params.put("errMsg", "canBack:ok");
                        nsWebviewFragment.callBackSuccess(callbackId, params);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("buttonType", "cancel");
                        params.put("errMsg", "canBack:ok");
                        nsWebviewFragment.callBackSuccess(callbackId, params);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            // A back press closes the dialog without a reply, because only the two button
            // listeners answer the call.
            dialog.show();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void ui_prompt(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String content = NSJsonUtil.getString(p, "content", "");
            String title = NSJsonUtil.getString(p, "title", "");
            String confirmButton = NSJsonUtil.getString(p, "confirmButton", "");
            String placeholder = NSJsonUtil.getString(p, "hint", "");
            String defaultText = NSJsonUtil.getString(p, "defaultText", "");
            if (NSStringUtils.isEmpty(confirmButton)) {
                confirmButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_ok);
            }
            String cancelButton = NSJsonUtil.getString(p, "cancelButton", "");
            if (NSStringUtils.isEmpty(cancelButton)) {
                cancelButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_cancel);
            }

            // This dialog uses the framework AlertDialog, not the support AlertDialog used by
            // ui_alert and ui_confirm.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(nsWebviewFragment.getContext());
            builder.setTitle(title);
            // A single-line EditText prefilled with defaultText is the dialog's only input.
            final EditText edit = new EditText(nsWebviewFragment.getContext());
            edit.setSingleLine();
            builder.setView(edit);
            edit.setText(defaultText);
            // The soft keyboard is requested for the field before the dialog is shown.
            NSSupportHelper.showSoftInput(edit);
            // A null positive listener only creates the button. Its real handler is attached in
            // onShow, so the dialog stays open until that handler dismisses it itself.
            builder.setPositiveButton(confirmButton, null);
            // This listener only hides the keyboard. onShow later replaces the negative button's
            // click handling, so once the dialog is shown a cancel press goes through that handler
            // instead.
            builder.setNegativeButton(cancelButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            InputMethodManager imm = (InputMethodManager) nsWebviewFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    });
            builder.setCancelable(true);
            final android.app.AlertDialog dialog = builder.create();
            // Touching outside cannot close the dialog, but setCancelable(true) still lets a back
            // press close it, and that path sends no reply.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    // The dialog's buttons exist only once it is shown, so they are looked up
                    // here.
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons report the text currently in the field, and buttonType
                            // tells which one was pressed.
                            String text = edit.getText().toString();
                            JSONObject params = new JSONObject();
                            try {
                                params.put("buttonType", "confirm");
                                params.put("text", text);
                                params.put("errMsg", "canBack:ok");
                                nsWebviewFragment.callBackSuccess(callbackId, params);
                            } catch (Exception e) {
                            }
                            InputMethodManager imm = (InputMethodManager) nsWebviewFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden with the field's window token before the
                            // dialog is dismissed.
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    });
                    Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = edit.getText().toString();
                            JSONObject params = new JSONObject();
                            try {
                                params.put("buttonType", "cancel");
                                params.put("text", text);
                                params.put("errMsg", "canBack:ok");
                                nsWebviewFragment.callBackSuccess(callbackId, params);
                            } catch (Exception e) {
                            }
                            InputMethodManager imm = (InputMethodManager) nsWebviewFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.show();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void ui_actionSheet(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            // cancelItem defaults to the document module's cancel string.
            String cancelItem = NSJsonUtil.getString(p, "cancelItem", nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_cancel));
            JSONArray items = NSJsonUtil.getJSONArray(p, "itemTexts");
            // With no "itemTexts" or an empty array, nothing is shown and the call gets no reply.
            if (items != null && items.length() > 0) {
                NSPopWindow.Builder popBuilder = new NSPopWindow.Builder(nsWebviewFragment.getActivity());
                popBuilder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
                for (int i = 0; i < items.length(); i++) {
                    // Each item captures its own zero-based index, so tapping the third text
                    // replies with index 2.
                    final int index = i;
                    // Items are JSON values shown through toString, so a number 5 appears as "5".
                    popBuilder.addItemAction(new NSPopItemAction(items.get(i).toString(), NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("index", index);
                                params.put("errMsg", "actionSheet:ok");
                                nsWebviewFragment.callBackSuccess(callbackId, params);
                            } catch (Exception e) {
                                NSLog.e(e);
                            }
                        }
                    }));
                }
                // The cancel item is added last and replies with index -1.
                popBuilder.addItemAction(new NSPopItemAction(cancelItem, NSPopItemAction.PopItemStyle.Cancel, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("index", -1);
                            params.put("errMsg", "actionSheet:ok");
                            nsWebviewFragment.callBackSuccess(callbackId, params);
                        } catch (Exception e) {
                            NSLog.e(e);
                        }
                    }
                }));
                NSPopWindow popSheet = popBuilder.create();
                popSheet.show();
            }
        } catch (Exception e) {
            NSLog.e(e);
            // A parse error answers with "参数异常".
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "参数异常");
        }
    }

    public static void ui_selectDateTime(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String initDateTime = NSJsonUtil.getString(p, "initDateTime", "");
            Calendar cal = Calendar.getInstance();
            // "initDateTime" in yyyy-MM-dd HH:mm wins. A malformed value throws to the outer
            // catch, which only logs, so no picker appears and no reply is sent.
            if (NSStringUtils.isNotEmpty(initDateTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                cal.setTimeInMillis(sdf.parse(initDateTime).getTime());
            } else {
                long initTimestamp = NSJsonUtil.getLong(p, "initTimestamp", -1);
                // As in the other pickers, only timestamps above 10000 ms are used; otherwise the
                // picker starts at the current time.
                if (initTimestamp > 10000) {
                    System.currentTimeMillis();
                    cal.setTimeInMillis(initTimestamp);
                } else {
                    cal.setTimeInMillis(System.currentTimeMillis());
                }
            }

            final DateTimePicker picker = new DateTimePicker(nsWebviewFragment.getActivity(), 3);
            // The picker allows dates from 1900-01-01 to 2050-01-01 and any time from 00:00 to
            // 23:59.
            picker.setDateRangeStart(1900, 1, 1);
            picker.setDateRangeEnd(2050, 1, 1);
            picker.setTimeRangeStart(0, 0);
            picker.setTimeRangeEnd(23, 59);
            // Calendar months are zero-based and the picker's are one-based, so MONTH 0, January,
            // is shown as 1.
            picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                    // The picked strings are joined as year-month-day hour:minute and parsed back
                    // with the same pattern to give a local-time timestamp.
                    String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    JSONObject params = new JSONObject();
                    try {
                        params.put("dateTime", dateTime);
                        params.put("timestamp", sdf.parse(dateTime).getTime());
                        params.put("errMsg", "selectDateTime:ok");
                        nsWebviewFragment.callBackSuccess(callbackId, params);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            });
            picker.show();
        } catch (Exception e) {
            NSLog.e(e);
        }

    }


    public static void ui_selectFile(final int selectFileId, String param, final NSBaseBackFragment nsWebviewFragment) {
        // The id is kept on the fragment so the later file picker result can answer this call.
        nsWebviewFragment.selectFileId = selectFileId;
        // The policy limit is in megabytes and is turned into bytes here, so a limit of 20 gives
        // 20 × 1024 × 1024 = 20971520.
        long maxLimit = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
        // max defaults to 9. A missing or non-integer "max" only prints the trace and keeps 9.
        int max = 9;
        try {
            JSONObject jsonObject = new JSONObject(param);
            max = jsonObject.getInt("max");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The picker is started from the fragment. This method sends no reply itself.
        new NSFilePicker()
                .withMaxNum(max)
                .withSupportFragment(nsWebviewFragment)
                .withFileSize(maxLimit)
                .start();
    }

    public static void ui_selectMember(final int selectSystemContactCallbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        // The id is kept for the later contact result. The permission request uses code 124 with
        // the CONTACTS group, and this method sends no reply itself.
        nsWebviewFragment.selectSystemContactCallbackId = selectSystemContactCallbackId;
        NSPermissionsUtils.requestPermission(nsWebviewFragment, 124, new String[][]{NSPermissionsUtils.CONTACTS});
    }

    public static void ui_createMember(final int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        //创建手机联系人
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);
        // Each field is read with NSJsonUtil.getString and passed as it is to insertContact
        // together with the fragment's activity. No reply is sent for this call.
        String displayName = NSJsonUtil.getString(jsonObject, "name");
        String company = NSJsonUtil.getString(jsonObject, "company");
        String mobile = NSJsonUtil.getString(jsonObject, "mobilePhone");
        String workMobile = NSJsonUtil.getString(jsonObject, "workPhone");
        String homeEmail = NSJsonUtil.getString(jsonObject, "homeEmail");
        String workEmail = NSJsonUtil.getString(jsonObject, "workEmail");
        NSContactUtils.insertContact(nsWebviewFragment.mActivity, displayName, company, mobile, workMobile, homeEmail, workEmail);
    }

    public static void ui_updateMember(final int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        //编辑手机联系人
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);
        // The same six fields as ui_createMember go to insertOrEditContact instead. No reply is
        // sent.
        String displayName = NSJsonUtil.getString(jsonObject, "name");
        String company = NSJsonUtil.getString(jsonObject, "company");
        String mobile = NSJsonUtil.getString(jsonObject, "mobilePhone");
        String workMobile = NSJsonUtil.getString(jsonObject, "workPhone");
        String homeEmail = NSJsonUtil.getString(jsonObject, "homeEmail");
        String workEmail = NSJsonUtil.getString(jsonObject, "workEmail");
        NSContactUtils.insertOrEditContact(nsWebviewFragment.mActivity, displayName, company, mobile, workMobile, homeEmail, workEmail);
    }

    public static void location_getBaiduLocation(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        // When the map SDK is turned off in NSAppModuleApplication, the call fails at once with
        // the disabled message.
        if (!NSAppModuleApplication.baidumapenable) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "百度地图已禁用");
            return;
        }
        // The location manager is initialised before each request.
        NSLocationManager.getInstance(nsWebviewFragment.getContext()).init();
        // The Handler is bound to the looper of the calling thread, so location messages are
        // handled on that thread.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only MSG_LOCATION messages are handled; any other message is ignored.
                if (msg.what == NSLocationManager.MSG_LOCATION) {
                    BDLocation bdLoc = (BDLocation) msg.obj;
                    JSONObject json = new JSONObject();
                    if (bdLoc.getLocType() == 63 //网络连接失败
                            || bdLoc.getLocType() == BDLocation.TypeNone //没有获取到定位结果
                            || bdLoc.getLocType() == 67 //离线定位失败
                            || bdLoc.getLocType() == 62 //无法获取有效定位依据
                            || bdLoc.getLocType() > 161 //服务端定位失败, key 校验失败
                            ) {
                        nsWebviewFragment.callBackFail(callbackId, json, "定位失败");
                    } else {
                        try {
                            // Any location type not listed above counts as a success. "accuracy"
                            // is the location's radius value.
                            json.put("latitude", bdLoc.getLatitude());
                            json.put("longitude", bdLoc.getLongitude());
                            json.put("speed", bdLoc.getSpeed());
                            json.put("accuracy", bdLoc.getRadius());
                            json.put("address", bdLoc.getAddrStr());
                            json.put("province", bdLoc.getProvince());
                            json.put("city", bdLoc.getCity());
                            json.put("district", bdLoc.getDistrict());
                            json.put("street", bdLoc.getStreet());
                            json.put("streetNumber", bdLoc.getStreetNumber());
                            json.put("errMsg", "getBaiduLocation:ok");
                            nsWebviewFragment.callBackSuccess(callbackId, json);
                        } catch (Exception e) {
                            // A JSON error while filling the reply also answers with the
                            // location-failed message.
                            nsWebviewFragment.callBackFail(callbackId, json, "定位失败");
                        }
                    }
                }
            }
        };
        // The handler and the fragment's activity go to start(). Each MSG_LOCATION message the
        // handler later receives produces its own reply.
        NSLocationManager.getInstance(nsWebviewFragment.getContext()).start(handler, nsWebviewFragment.getActivity());
    }

    public static void location_chooseBaiduLocation(final int currentReceiveLocationId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.baidumapenable) {
            nsWebviewFragment.callBackFail(currentReceiveLocationId, new JSONObject(), "百度地图已禁用");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // range stays -1 when the argument is missing or cannot be parsed.
        double range = -1d;
        try {
            jsonObject = new JSONObject(param);
            range = jsonObject.getDouble("range");
        } catch (JSONException e) {
            NSLog.e(e);
        }
        // The id is stored on the fragment so a later location result can be matched to this call.
        nsWebviewFragment.currentReceiveLocationId = currentReceiveLocationId;
        NSLocationConfig.init(nsWebviewFragment.getContext());
        // The picker is set up with the OK string as its right button text and started with range.
        NSLocationConfig.get().setRigthButtonText(nsWebviewFragment.getContext().getString(R.string.ns_sdk_str_ok)).start(range);
    }

    public static void location_openBaiduLocation(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.baidumapenable) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "百度地图已禁用");
            return;
        }
        try {
            JSONObject jb = new JSONObject(param);
            double latitude = jb.getDouble("latitude");
            double longitude = jb.getDouble("longitude");
            String name = jb.getString("name");
            String coorType = jb.getString("coorType");
            // wgs84 is converted from the GPS system and gcj02 from the COMMON system. Any other
            // coorType uses the coordinates as given.
            if (coorType.equalsIgnoreCase("wgs84")) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.GPS);
                converter.coord(new LatLng(latitude, longitude));
                LatLng target = converter.convert();
                latitude = target.latitude;
                longitude = target.longitude;
            } else if (coorType.equalsIgnoreCase("gcj02")) {
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(new LatLng(latitude, longitude));
                LatLng target = converter.convert();
                latitude = target.latitude;
                longitude = target.longitude;
            }
            // address and scale are required as well. A missing one throws into the catch and the
            // detail page is not opened.
            String address = jb.getString("address");
            int scale = jb.getInt("scale");
            NSLocationConfig.init(nsWebviewFragment.getContext());
            // The detail page opens with the converted position, name and address. No reply is
            // sent on success or on failure.
            ARouter.getInstance().build("/maplocation/appnest/location/detail/fragment")
                    .withDouble("lat", latitude)
                    .withDouble("lng", longitude)
                    .withString("addressname", name)
                    .withString("address", address)
                    .navigation();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void location_getTencentLocation(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.tencentmapenable) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "腾讯地图已禁用");
            return;
        }
        // The location service is found by route through ARouter and cast to
        // NSTencentLocationService.
        NSTencentLocationService tencentLocationService = (NSTencentLocationService) ARouter.getInstance().build("/tencentmaplocation/appnest/location/service").navigation();
        // The service's JSON and message are forwarded unchanged to the success or fail reply.
        tencentLocationService.getTencentLocation(new NSTencentLocationService.LocationCallback() {
            @Override
            public void onSuccess(JSONObject location) {
                nsWebviewFragment.callBackSuccess(callbackId, location);
            }

            @Override
            public void onFail(JSONObject location, String msg) {
                nsWebviewFragment.callBackFail(callbackId, location, msg);
            }
        });
    }

    public static void location_chooseTencentLocation(final int currentReceiveTencentLocationId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.tencentmapenable) {
            nsWebviewFragment.callBackFail(currentReceiveTencentLocationId, new JSONObject(), "腾讯地图已禁用");
            return;
        }
        // range here is an int, unlike the double in the other choose handler. A missing or bad
        // value keeps -1.
        int range = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            range = jsonObject.getInt("range");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is stored on the fragment so a later location result can be matched to this call.
        nsWebviewFragment.currentReceiveTencentLocationId = currentReceiveTencentLocationId;
        ARouter.getInstance().build("/tencentmaplocation/appnest/location/locationfragment")
                .withString("locationrightbuttext", nsWebviewFragment.getString(R.string.action_ok))
                .withInt("range", range)
                .navigation();
    }

    public static void location_openTencentLocation(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.tencentmapenable) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "腾讯地图已禁用");
            return;
        }
        try {
            JSONObject jb = new JSONObject(param);
            double latitude = jb.getDouble("latitude");
            double longitude = jb.getDouble("longitude");
            String name = jb.getString("name");
            // coorType is required, but no conversion is done in this handler; the coordinates are
            // passed on as given.
            String coorType = jb.getString("coorType");
            String address = jb.getString("address");
            int scale = jb.getInt("scale");
            ARouter.getInstance().build("/tencentmaplocation/appnest/location/detail/fragment")
                    .withDouble("lat", latitude)
                    .withDouble("lng", longitude)
                    .withString("addressname", name)
                    .withString("address", address)
                    .navigation();
        } catch (Exception e) {
            NSLog.e(e);
            // Missing or invalid arguments answer with "打开失败".
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "打开失败");
        }
    }

    public static void location_convertToBd09ll(final int callbackId, String paramJson, final NSBaseBackFragment fragment) {
        NSLocationConfig.init(fragment.getContext());
        JSONObject jso = new JSONObject();
        try {
            JSONObject jsonObj = new JSONObject(paramJson);
            double latitude_wgs90 = jsonObj.getDouble("latitude");
            double longitude_wgs90 = jsonObj.getDouble("longitude");
            // coorType is optional. When it is missing, "" matches neither type and the input
            // coordinates come back unchanged.
            String coorType = "";
            try {
                coorType = jsonObj.getString("coorType");
            } catch (Exception e) {
                NSLog.e(e);
            }
            // The conversion follows the same rule as location_openBaiduLocation: wgs84 from GPS
            // and gcj02 from COMMON.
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

            // The reply carries only latitude and longitude, with no errMsg.
            jso.put("latitude", latitude_wgs90);
            jso.put("longitude", longitude_wgs90);


            fragment.callBackSuccess(callbackId, jso);
        } catch (Exception e) {
            NSLog.e(e);
            // A missing latitude or longitude fails with "转换失败".
            fragment.callBackFail(callbackId, jso, "转换失败");

        }
    }

    public static void photo_camera(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jso = new JSONObject();
        // The id is stored before the file is named, so it is already set even if a later step
        // fails.
        fragment.imageChoiceCallbackId = imageChoiceCallbackId;
        try {
            // Each photo gets a new file name from the current time; for example, 1234
            // milliseconds gives IMAGE_PATH + "/photo1234.jpg".
            fragment.imgFileUri= new File(NSUserFileAccessor.IMAGE_PATH + "/photo" + System.currentTimeMillis() + ".jpg");
            // The raw argument string is kept on the fragment alongside the id.
            fragment.photo_camera_param = paramJson;

            fragment.startCamera();
        }catch (Exception e){
            // Any exception from naming the file or starting the camera fails the call with
            // "获取失败".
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
                // A parse failure returns with no reply, before the id or argument string is
                // stored.
                return;
            }
            fragment.imageChoiceCallbackId = imageChoiceCallbackId;
            fragment.photo_camera_param = paramJson;

            // showType is passed to startGallery. The page is answered later through the stored
            // id.
            fragment.startGallery(showType);
        }catch (Exception e){
            fragment.callBackFail(imageChoiceCallbackId, new JSONObject(), "获取失败");
            NSLog.e(e);
        }
    }

    public static void photo_customAlbum(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            // max defaults to 3 when it is missing or not an int.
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

                // ThumbnailBuilder.thumbnailWidth is static, so a width set here stays for every
                // later album until it is set again.
                try {
                    //thumbnailWidth 调整相册缩略图大小
                    ThumbnailBuilder.thumbnailWidth = optionObj.getInt("thumbnailWidth");
                } catch (JSONException e) {
                    // keep the current thumbnail width
                }

                // Values above 9 are cut to 9 and negative values reset to 3, while 0 passes
                // through. So {"max":12} opens the selector with 9.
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

            // The selector opens with request code 163. The stored id and argument string are what
            // answer the call when it returns.
            ImageSelectorActivity.openActivityByFragment(
                    fragment, 163, false, max, null);


        }catch (Exception e){
            NSLog.e(e);
        }
    }

    public static void photo_multiAlbum(int imageChoiceCallbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            // Unlike photo_customAlbum, max and the static thumbnailWidth here take whatever
            // NSJsonUtil.getInt returns, with no range check.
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
                // A parse failure returns with no reply and no stored id.
                return;
            }

            fragment.imageChoiceCallbackId = imageChoiceCallbackId;
            fragment.photo_camera_param = paramJson;

            // The selector uses the same request code 163 as photo_customAlbum.
            ImageSelectorActivity.openActivityByFragment(fragment, 163, false, max, null);

        }catch (Exception e){
            NSLog.e(e);
        }
    }

    public static void photo_getBase64Image(final int callbackId, String paramJson,final NSBaseBackFragment fragment) {

        try {
            JSONObject optionObj = new JSONObject(paramJson);
            String imagePath = optionObj.getString("imagePath");
            // A path containing "res:" is rebuilt under the local app's resource path with every
            // "res:" removed, so "res:img/a.png" becomes the resource path plus "img/a.png".
            if (imagePath.contains("res:")) {
                imagePath = NSAppManager.getInstance().getResPath(fragment.localAppId) + imagePath.replace("res:", "");
            }
            // width and maxLength are optional, and -1 marks them absent.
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
            // A missing file fails with "文件不存在" before any decoding.
            if (file.exists()) {
                Bitmap bitmap;
                // A positive width goes through compressBoundsFile with the file's Uri. Otherwise
                // the full image is decoded as it is.
                if (imgWidth > 0) {
                    bitmap = NSImageUtil.compressBoundsFile(fragment.getContext(), fragment.getFileUri(file), imgWidth);
                } else {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
                ByteArrayOutputStream baos = null;
                // A null bitmap fails with "获取失败".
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


                    // A null stream from the size-limited compression also fails with "获取失败".
                    if (baos != null) {

                        JSONObject json = new JSONObject();
                        // Base64.NO_WRAP keeps the encoded text on one line, and the data-URL
                        // prefix always names image/jpeg.
                        json.put("data", "data:image/jpeg;base64," + Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
                        json.put("errMsg", "getBase64Image:ok");
                        fragment.callBackSuccess(callbackId, json);
                        // The stream is closed only after the reply has been sent.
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

            // "urls" is required, and each element's text form is used as one image path.
            JSONArray urls = jsonObject.getJSONArray("urls");
            // index defaults to 0 when it is missing or not an int.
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
            // Saving is turned off and long press is turned on for the viewer.
            NSImageShowConfigInfo mImageShowInfo = NSImageShowConfigInfo.builder()
                    .imageUrl(path_list)
                    .index(position)
                    .showSave(false)
                    .longClickEnabled(true)
                    .build();
            Bundle fade = ActivityOptionsCompat.makeCustomAnimation(fragment.getContext(), android.R.anim.fade_in,
                    android.R.anim.fade_out).toBundle();
            // The viewer opens with a fade animation. No success reply is sent; only a
            // JSONException answers with a fail.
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
                // maxTime is given in seconds and turned into milliseconds, so 15 gives 15000. A
                // missing value keeps 10000.
                maxTime = jsonObject.getInt("maxTime") * 1000;
            } catch (JSONException e) {
                maxTime = 10 * 1000;
            }
            int quility = 5;

            // The video is written under the image path.
            String videoPath = NSUserFileAccessor.IMAGE_PATH;

            NSVideoConfig.init(fragment.getActivity(), videoPath);
            NSVideoConfig config = NSVideoConfig.get();

            // check() validates the config, and the two catches set a fallback time or profile.
            // The finally block starts recording in every case; an exception of another type still
            // reaches the outer catch after recording has started.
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
        // Installed packages are matched by package name rather than by asking which apps handle
        // an email intent.
        PackageManager pm = currentActivity.getPackageManager();
        String emailPkgNames = "";
        String gmailPkgNames = "";
        List<PackageInfo> pi = pm.getInstalledPackages(8192);
        for(PackageInfo pInfo:pi){
            // A name ending with one of the three suffixes goes into emailPkgNames, and a name
            // merely containing one goes into gmailPkgNames. Every ending match also contains its
            // suffix, so it appears in both lists.
            if(pInfo.packageName.endsWith(".android.email")||pInfo.packageName.endsWith(".android.mail")||pInfo.packageName.endsWith(".android.gm")){
                // Each list is a ';'-joined string with a trailing ';', for example
                // "a.android.email;b.android.gm;".
                emailPkgNames +=pInfo.packageName+";";
            }
            if(pInfo.packageName.contains(".android.email")||pInfo.packageName.contains(".android.mail")||pInfo.packageName.contains(".android.gm")){
                gmailPkgNames +=pInfo.packageName+";";
            }
        }

        // No match at all fails with the open-app-failed string.
        if (emailPkgNames.length() < 1 && gmailPkgNames.length() < 1) {
            fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
            return;
        }
        if(emailPkgNames.length() > 1){
            List<String> emails = Arrays.asList(emailPkgNames.split(";"));
            for (String emailpkg : emails ) {
                try {
                    // The first package that launches without throwing answers success and ends
                    // the method. A package that throws moves the loop to the next one.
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
        // The second pass covers the containing matches, which includes retrying packages that
        // already failed in the first pass.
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
        // Reaching this line means every listed package threw, so the call fails with the
        // open-app-failed string.
        fragment.callBackFail(callbackId, new JSONObject(), fragment.getContext().getString(R.string.ns_worktable_openapp_fail));
    }

    public static void native_openNativeApp(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            // A missing "appId" or "activity" reads as "".
            String appId = jsonObject.optString("appId");
            String activity = jsonObject.optString("activity");
            JSONObject params = jsonObject.optJSONObject("params");
            Intent intent = null;
            // With an activity name, an explicit component in package appId is launched. Otherwise
            // the package's launch intent is used.
            if (NSStringUtils.isNotEmpty(activity)) {
                intent = new Intent();
                ComponentName componentName
                        = new ComponentName(appId, activity);
                intent.setComponent(componentName);
            } else {
                PackageManager packageManager = fragment.getContext().getPackageManager();
                // When the package has no launch intent, intent stays null, setFlags then throws,
                // and the catch answers with the open-app-failed string.
                intent = packageManager.getLaunchIntentForPackage(appId);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (params != null) {
                // params, when it is an object, is passed as its JSON text in the "params" extra.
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
            // Success is sent once openFile returns without throwing.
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
        // No reply is sent. A null fragment or context skips the share without any message.
        if (fragment != null && fragment.getContext() != null) {
            NSNativeUtil.shareText(fragment.getContext(), title, text);
        }
    }

    public static void native_shareImage(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String title = NSJsonUtil.getString(jsonObject, "title");
        String imagePath = NSJsonUtil.getString(jsonObject, "imagePath");
        // An empty imagePath skips the share, and no reply is sent in any case.
        if (fragment != null && fragment.getContext() != null && !TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("res:")) {
                // The "res:" rewrite here uses NSFileUtils.getResPath, while photo_getBase64Image
                // uses NSAppManager's getResPath.
                imagePath = NSFileUtils.getResPath(fragment.localAppId) + imagePath.replace("res:", "");
            }
            NSNativeUtil.shareImage(fragment.getContext(), title, imagePath);
        }
    }

    public static void native_shareFile(int callbackId, String paramJson,final NSBaseBackFragment fragment) {
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(paramJson);
        String title = NSJsonUtil.getString(jsonObject, "title");
        String filePath = NSJsonUtil.getString(jsonObject, "filePath");
        // Works like native_shareImage for any file. An empty filePath skips the share and no
        // reply is sent.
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
        // Both keys are passed to the contact bridge, and a missing one comes through as whatever
        // NSJsonUtil.getString returns for it.
        NSContactBridge.getInstance().getMemberInfo(loginId, imAccount, new NSGetMemberInfoCallback() {
            @Override
            public void onGetMemberInfoSuccess(NSGetMemberRspInfo nsGetMemberRspInfo) {
                // A null response ends the call with no reply.
                if (nsGetMemberRspInfo == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                NSJsonUtil.putString(jsonObject, "userUuid", nsGetMemberRspInfo.getUuid());
                NSJsonUtil.putString(jsonObject, "userName", nsGetMemberRspInfo.getUsername());
                NSJsonUtil.putString(jsonObject, "loginId", nsGetMemberRspInfo.getLoginId());
                // imAccount is turned into text with + "", so the page always receives it as a
                // string.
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
                // The "departments" and "userParams" keys are present only when their lists are
                // non-null.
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
                // A failure puts the error text into errMsg and uses the two-argument
                // callBackFail.
                fragment.callBackFail(callbackId, jsonObject);

            }
        });
    }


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
        // The arrays are copied in order into plain lists. A missing array leaves its list empty,
        // and both lists go to getMultipleMemberInfo.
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
                // A null response ends the call with no reply.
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
                        // Null entries are skipped, so userInfos can hold fewer entries than the
                        // ids that were asked for.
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
                    for(String failId : failIds){
                        if(failId == null){
                            continue;
                        }
                        failIdJson.put(failId);
                    }
                }
                //用户信息放回调中返回
                NSJsonUtil.putObject(object, "userInfos", json);
                // Both arrays are always present in the reply, empty when nothing came back.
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
        // The arguments are ignored and no reply is sent; the contact list opens with a default
        // NSOpenModuleInfo.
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
                // imAccount text is parsed as an int and widened to long. A missing or non-numeric
                // value leaves -1, so "123" gives 123 and "abc" gives -1.
                uuid = Integer.parseInt(jsonObject.getString("imAccount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // loginId reads as "" when absent.
            loginId = jsonObject.optString("loginId");
            final NSContactMemberBundleInfo bundle = new NSContactMemberBundleInfo(loginId, uuid);
            //由于要返回WebView所以将用户名置为null,使点击按钮直接退回到WebView页面
            bundle.setUsername(null);
            // A zero delay still queues the navigation on the web view's thread, so both it and
            // the success reply run after this method returns.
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
            // Only an unparseable argument string reaches this fail.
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
        // The caller name is the fragment's class name inside NSWebviewActivity, and a fixed
        // main-fragment class name in any other host.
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
            // imAccounts take precedence. loginIds are used only when imAccounts is missing or
            // empty.
            if(imAccounts != null && imAccounts.length() > 0){
                for (int i = 0; i < imAccounts.length(); i++){
                    try {
                        NSGetMemberRspInfo contactModel = new NSGetMemberRspInfo();
                        // A non-numeric entry is skipped on its own while the other entries are
                        // kept.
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
        // A parse failure leaves the ignore list empty, and the selector still opens.
        bundleInfo.setMembersIgnored(membersIgnored);
        // The result comes back later under contactSingleSelectCallbackId; this method sends no
        // reply itself.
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
        // type defaults to 0 and max to -1.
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
                    // Here a non-numeric imAccount throws NumberFormatException, which the
                    // JSONException catch does not take. It leaves the method, and
                    // callNativeMethod answers with its generic failure.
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
        // One list serves three roles: type 1 makes its members read-only, type 2 preselects them,
        // and any other type hides them.
        if(type == 1){
            bundleInfo.setMembersOfOnlyRead(membersIgnored);
        }else if(type == 2){
            bundleInfo.setPreSelectedMembers(preSelectedMembers);
        }else{
            bundleInfo.setMembersIgnored(membersIgnored);
        }
        // A positive max sets the limit and clears the error message. Otherwise no limit is set
        // here.
        if(max > 0){
            bundleInfo.setMax(max);
            bundleInfo.setErrorMessage("");
        }

        bundleInfo.setNonAdminMode(true);
        //设置为以控件调用
        bundleInfo.setFromWebView(true);

        //设置回调
        nsWebViewFragment.contactMultipleSelectCallbackId = callbackId;

        // The selection result returns later under contactMultipleSelectCallbackId.
        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 选择部门返回部门信息
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectDepartmentUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        // The caller name follows the same rule as contact_selectMemberUI.
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(json);
        JSONArray filteredDepartmentIdArray = NSJsonUtil.getJSONArray(jsonObject, "departmentIds");
        List<String> filteredDepartmentIds = new ArrayList<>();
        // Listed departmentIds are passed as the filter. A missing array gives an empty filter.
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

        // The chosen department returns later under contactDepartmentSingleSelectCallbackId; no
        // reply is sent here.
        NSRouter.startContactSelector(bundleInfo);
    }

    /**
     * 选择多个部门接口
     * @param callbackId
     * @param json
     * @param nsWebViewFragment
     */
    public static void contact_selectDepartmentsUI(final int callbackId, String json, final NSBaseBackFragment nsWebViewFragment){
        // A detached fragment returns with no reply.
        if (nsWebViewFragment.getActivity() == null)
            return;
        String callerName = nsWebViewFragment.getClass().getName();
        if(!(nsWebViewFragment.getActivity() instanceof NSWebviewActivity)) {
            callerName = "com.obvivex.appnest.fragment.main.NSMainFragment";
        }
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(json);
        int max = NSJsonUtil.getInt(jsonObject, "max");
        // A max of 0 or below means no real limit, so Integer.MAX_VALUE is used.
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
        // The "type" value is passed to the selector as the filter type without any checks.
        bundleInfo.setFilterType(filterType);
        //设置为以控件调用
        bundleInfo.setFromWebView(true);
        // The error message is formatted with max, so a limit of 5 puts 5 into the
        // too-many-departments string. Without a limit the number shown is Integer.MAX_VALUE.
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
        // A null argument string returns with no reply.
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
            // This only starts the payment. The page is answered later through the saved id.
            EzfMpAssist.startPay(fragment.getContext(), orderNumber, mode,"selsatix10001mobile pay",null);
            //保存回调id，待支付结果返回后回调
            fragment.saveCallBackId(callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error fails with the JSON exception's message.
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
        // Without camera permission, checked with request code 123, the method returns with no
        // reply.
        if(!NSPermissionsUtils.hasCameraPermission(nsWebViewFragment.getActivity(), 123)) {
            return;
        }
        // result is shared with the callback below and is filled only when the session finishes.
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
                            // A missing image, base64 text, compare image or compare result fails
                            // the call with "data is error!".
                            if(imgBytes == null || imgBase64 == null || TextUtils.isEmpty(imgBase64) || compareImg == null || compareResult == null || TextUtils.isEmpty(compareResult)) {
                                result.put("errMsg", "data is error!");
                                bulider.setFaceLiveResult(nsWebViewFragment.getContext(), 9, 9);
                                nsWebViewFragment.callBackFail(callbackId, result);
                                return;
                            }
                            // The reply's "imgBestBase64" is encoded from imgBytes with Base64Util
                            // rather than taken from the imgBase64 argument.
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
        // appType 0, which is also used when the key is missing, means all apps. Any other value
        // keeps only apps with that apptype, so 1 keeps only type-1 apps.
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
                    // Each matching app adds its own toJson form to the array.
                    jsonArray.put(application.toJson());
                }
            }
            jsonObject.put("appInfos", jsonArray);
            jsonObject.put("errMsg", "getInstalledApps:ok");
            fragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            // Errors here are only logged, so the call gets no reply.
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
            // code 0 means installed and -1 means not installed, both sent as a success.
            if(isInstalled){
                jsonObject.put("code", 0);
            }else {
                jsonObject.put("code", -1);
            }
            jsonObject.put("errMsg", "getInstalledApps:ok");
            fragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            // A missing appId answers with "参数异常".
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
            // Deletion happens only for a local app and a fragment that has a handler. The work is
            // posted, so it runs later on that handler's thread.
            if(isInstalled && nsWebviewFragment.getHandler() != null) {
                nsWebviewFragment.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        NSApplication application = NSAppManager.getInstance().getLocalAppById(appid);
                        if(application != null) {
                            // Apps of type 1 are also passed to NSAppManager.uninstall, with the
                            // flag true when getExtraLong1() is 1.
                            if(application.apptype == 1) {
                                NSAppManager.uninstall(nsWebviewFragment.getContext(), application.appid, application.getExtraLong1() == 1);
                            }
                        }
                        // deleteApp runs even when the lookup returned null.
                        NSAppManager.getInstance().deleteApp(appid);
                    }
                });
            }
            // Success is sent at once, before the posted deletion runs, and also when the app was
            // not local.
            jsonObject.put("errMsg", "worktable_deleteApp:ok");
            nsWebviewFragment.callBackSuccess(callbackId, jsonObject);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }


    /**
     * 功能:启动应用入口
     */
    public static void worktable_openApp(int callid, String json, final NSBaseBackFragment nsWebviewFragment) {
        try {
            final JSONObject callBackJson = new JSONObject();
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when appId is missing. The catch below turns that into a "参数异常"
            // failure.
            final String appid = jsonObject.getString("appId");
            final String appType = jsonObject.optString("appType");
            jsonObject.optString("appVersion");
            jsonObject.optString("scheme");
            // appname is used only by the type "0" path. The event built on the deferred path
            // carries no name.
            final String appname = jsonObject.optString("appname");

            // optString returns "" when appType is absent, so the comparison cannot throw. Type
            // "0" skips the isLocal check and opens through NSAppManager directly.
            if (appType.equals("0")) {
                NSOpenAppEvent event = new NSOpenAppEvent();
                event.appid = appid;
                event.appname = appname;
                event.context = nsWebviewFragment.getContext();
                event.openFragment = nsWebviewFragment;
                NSAppManager.getInstance().openApp(event);
                callBackJson.put("errMsg",  "openApp:ok");
                nsWebviewFragment.callBackSuccess(callid,callBackJson);
                return;
            }

            if (NSAppManager.getInstance().isLocal(appid)) {
                // Only this branch defers the open. new Handler() binds to the calling thread's
                // Looper, so the call must come from a thread that has one. Without a Looper the
                // constructor throws, and the page gets "参数异常".
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        NSOpenAppEvent event = new NSOpenAppEvent();
                        event.appid = appid;
                        event.context = nsWebviewFragment.getContext();
                        event.openFragment = nsWebviewFragment;
                        // The deferred open goes through NSSDKApplication as a module event
                        // carrying the NSOpenAppEvent, rather than calling NSAppManager.openApp
                        // directly.
                        NSBaseCallBackBean callBackBean = new NSBaseCallBackBean(4098, "/worktable/nsappmanager/openapp");
                        callBackBean.customData = event;
                        NSSDKApplication.getInstance().onModuleEventCallBack(callBackBean);
                    }
                });

                // Success is reported when the open is queued, before the posted runnable has run.
                callBackJson.put("errMsg",  "openApp:ok");
                nsWebviewFragment.callBackSuccess(callid,callBackJson);
            } else {
                nsWebviewFragment.callBackFail(callid,new JSONObject(),  "应用未安装");
            }

        } catch (Exception e) {
            NSLog.e(e);
            nsWebviewFragment.callBackFail(callid,new JSONObject(), "参数异常");
        }
    }

    /**
     * Tied to permission request code 123, so this runs again once that request is granted.
     */
    @AfterPermissionGranted(123)
    public static void toAppnestScanActivity(NSWebviewFragment nsWebviewFragment) {
        // The intent is built from the global application context but started from the fragment's
        // activity, with all three extras set to 0. callNativeMethod passes three arguments, so a
        // page call by this name fails at invoke.
        Intent intent = new Intent(NSGlobal.getInstance().getContext(), CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("photo", 0);
        intent.putExtra("mode", 0);
        nsWebviewFragment.getActivity().startActivity(intent);
    }

    /**
     * 功能;打开工作台入口
     */
    public static void worktable_openWorktableUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        // The configured module title is preferred. The string resource is used only when no
        // worktable module info exists.
        NSModuleInfo moduleInfo = NSGlobalSet.getWorktableMuduleInfo();
        if (moduleInfo != null) {
            nsOpenModuleInfo.titleText = moduleInfo.getTitle();
        } else {
            nsOpenModuleInfo.titleText = nsWebviewFragment.getString(R.string.ns_worktable_title);
        }
        // The worktable opens by route and no reply is sent.
        NSRouter.navigateToFragment("/worktable/appnest/worktable/fragment", nsOpenModuleInfo);
    }

    public static void worktable_openAppCenterUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // With no handler, nothing is sent and the call gets no reply.
        if (nsWebviewFragment.getHandler() != null) {
            nsWebviewFragment.getHandler().sendEmptyMessage(NSBaseFragment.GETAPPLIST);
        }
    }

    public static void worktable_refresh(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // With no handler, nothing is sent and the call gets no reply.
        if (nsWebviewFragment.getHandler() != null) {
            nsWebviewFragment.getHandler().sendEmptyMessage(NSBaseFragment.GETDESKAPP);
        }
    }

    public static void worktable_reloadApp(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The reload is left to the fragment, and no reply is sent here.
        nsWebviewFragment.reloadApp();
    }

    public static void worktable_openAppDetailUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject callBackJson = new JSONObject();
            JSONObject jsonObject = new JSONObject(json);
            String appId = jsonObject.getString("appId");

            // Unknown ids fail with "应用不存在" rather than opening an empty detail page.
            NSApplicationInfo applicationInfo = NSAppManager.getInstance().getApplicationInfoById(appId);
            if (applicationInfo != null) {
                // The application info itself is the route payload.
                NSRouter.navigateToFragment("/worktable/appnest/worktable/appdetail/fragment", applicationInfo);
                callBackJson.put("errMsg",  "getInstalledApps:ok");
                nsWebviewFragment.callBackSuccess(callid,callBackJson);
            } else {
                nsWebviewFragment.callBackFail(callid,new JSONObject(),  "应用不存在");
            }

        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid,new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能;打开云文档入口
     */
    public static void document_openDocumentUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        // The title comes from the document module info, falling back to the document title
        // resource.
        NSModuleInfo moduleInfo = NSGlobalSet.getDocMuduleInfo();
        if (moduleInfo != null) {
            nsOpenModuleInfo.titleText = moduleInfo.getTitle();
        } else {
            nsOpenModuleInfo.titleText = nsWebviewFragment.getString(R.string.ns_document_title);
        }
        // The document page opens by route, and no reply is sent.
        NSRouter.navigateToFragment("/document/appnest/document/fragment", nsOpenModuleInfo);
    }

    /**
     * 功能:选取云文档中的文件
     */
    public static void document_selectFileUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The default of 9 stays if the JSON cannot be parsed or has no "max".
        int max = 9;
        try {
            JSONObject jsonObject = new JSONObject(json);
            max = jsonObject.getInt("max");
        } catch (JSONException e) {
            NSLog.e(e);
        }
        // The call id is kept on the fragment, so the later document selection result can answer
        // this call.
        nsWebviewFragment.selectDocumentId=callid;
        // NSDocumentUtils receives the fragment and the limit, and the page is answered later
        // through selectDocumentId.
        NSDocumentUtils.selectDocumentFromJs(nsWebviewFragment,max);
    }

    /**
     * 功能:打开文件传输入口
     */
    public static void document_transportUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        NSModuleInfo moduleInfo = NSGlobalSet.getDocMuduleInfo();
        if (moduleInfo != null) {
            nsOpenModuleInfo.titleText = moduleInfo.getTitle();
        } else {
            nsOpenModuleInfo.titleText = nsWebviewFragment.getString(R.string.ns_document_title);
        }
        // The route gets no payload, and no reply is sent.
        NSRouter.navigateToFragment("/document/appnest/document/filetransmit/fragment", null);
    }

    /**
     * 功能:打开已下载文件页面入口
     */
    public static void document_downloadedUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        NSModuleInfo moduleInfo = NSGlobalSet.getDocMuduleInfo();
        if (moduleInfo != null) {
            nsOpenModuleInfo.titleText = moduleInfo.getTitle();
        } else {
            nsOpenModuleInfo.titleText = nsWebviewFragment.getString(R.string.ns_document_title);
        }
        // The route gets no payload, and no reply is sent.
        NSRouter.navigateToFragment("/document/appnest/document/localfile/fragment", null);
    }

    /**
     * 功能:下载文件
     */
    public static void document_downloadFile(final int callid, String json, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both keys are required. A missing one is logged before any observer exists, and no
            // reply is sent.
            final String fileId = jsonObject.getString("fileId");
            final String documentName=jsonObject.getString("documentName");
            final DownloadObserver observer = new DownloadObserver() {
                @Override
                public void update(NSDownloadTask task) {
                    // The manager notifies every observer about every task, so the fileId must
                    // match. A COMPLETE state for this file answers the call, and an ERROR state
                    // drops the observer and answers with a fail. Any other state leaves the
                    // observer registered and sends nothing back.
                    if (task.downloadState == NSDownloadTask.NSDownloadState.ERROR && fileId.equals(task.nsDownloadItemInfo.fileId)) {
                        NSDownloadManager.getInstance().removeObserver(this);
                        nsWebviewFragment.callBackFail(callid, new JSONObject(), "下载失败");
                        return;
                    }
                    if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE && fileId.equals(task.nsDownloadItemInfo.fileId)) {
                        // The observer unregisters itself on the first matching completion, so
                        // each call gets at most one reply from this path.
                        NSDownloadManager.getInstance().removeObserver(this);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("path",task.nsDownloadItemInfo.saveFileFullPath);
                            nsWebviewFragment.callBackSuccess(callid, object);
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                    }
                }
            };

            // The observer is registered before downloadFile is called, so a completion reported
            // while that call runs is not missed. The check below covers a task that is already
            // COMPLETE when it is returned.
            NSDownloadManager.getInstance().addObserver(observer);
            // Files are saved under DOCUMENT_PATH.
            NSDownloadTask downloadTask = NSDownloadManager.getInstance().downloadFile(fileId,documentName, NSUserFileAccessor.DOCUMENT_PATH);
            // If the file was already downloaded, no later update is certain to come, so the
            // observer is dropped and the path is returned at once.
            if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                NSDownloadManager.getInstance().removeObserver(observer);
                JSONObject object = new JSONObject();
                object.put("path",downloadTask.nsDownloadItemInfo.saveFileFullPath);
                nsWebviewFragment.callBackSuccess(callid, object);
            }
        } catch (JSONException e) {
            NSLog.e(e);
        }
    }

    /**
     * 功能:根据文件id获取文件状态
     */
    public static void document_getFileStatus(int callid, String json, NSWebviewFragment nsWebviewFragment) {
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String fileId = jsonObject.getString("fileId");
            NSDownloadTask downloadTask = NSDownloadManager.getInstance().getTaskByFileId(fileId, NSUserFileAccessor.DOCUMENT_PATH);
            // Status codes sent back: 0 means no task or the file is gone, 1 means downloading, 2
            // means paused, and 3 means complete with the file on disk. Any other state leaves
            // "status" out of the reply.
            if (downloadTask != null) {
                if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {
                    object.put("status", 1);
                }

                if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.PAUSE) {
                    object.put("status", 2);
                }

                if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
                    // A task marked COMPLETE is trusted only if its file still exists.
                    File file = new File(downloadTask.nsDownloadItemInfo.saveFileFullPath);
                    if (file.exists()) {
                        object.put("status", 3);
                    } else {
                        object.put("status", 0);
                        // If the file was deleted, the stale completed task is removed from the
                        // manager and the status is reported as 0.
                        NSDownloadManager.getInstance().removeCompleteTask(downloadTask);
                    }
                }
            } else {
                object.put("status", 0);
            }
            nsWebviewFragment.callBackSuccess(callid, object);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, object, e.getMessage());
            NSLog.e(e);
        }
    }

    /**
     * 功能：打开圈子界面
     */
    public static void qz_openQzUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        // The title comes from the moments module info, falling back to the moments title
        // resource.
        NSModuleInfo moduleInfo = NSGlobalSet.getMomentsMuduleInfo();
        if (moduleInfo != null) {
            nsOpenModuleInfo.titleText = moduleInfo.getTitle();
        } else {
            nsOpenModuleInfo.titleText = nsWebviewFragment.getString(R.string.ns_moments_title);
        }
        // The moments page opens by route, and no reply is sent.
        NSRouter.navigateToFragment("/moments/appnest/moments/fragment", nsOpenModuleInfo);
    }

    /**
     * 功能：打开我的二维码界面
     */
    public static void more_myQrCode(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The page opens by route with no payload, and no reply is sent.
        NSRouter.navigateToFragment("/more/appnest/more/my/barcode/fragment", null);
    }

    /**
     * 功能：打开更多界面
     */
    public static void more_openMoreUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The page opens by route with no payload, and no reply is sent.
        NSRouter.navigateToFragment("/more/appnest/more/fragment", null);
    }

    /**
     * 功能：打开我界面
     */
    public static void more_openMeUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The page opens by route with no payload, and no reply is sent.
        NSRouter.navigateToFragment("/more/appnest/more/avatar/fragment", null);
    }

    /**
     * 功能：保存收藏信息
     * 参数：collectionTime收藏时间，fromUserName收藏用户名称，title收藏标题，link收藏链接，linkImage收藏图片logo
     */
    public static void more_addNewsCollection(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // collectionTime must be a number; a string that cannot be read as a long also ends in
            // "参数异常".
            long collectionTime = jsonObject.getLong("collectionTime");
            String fromUserName = jsonObject.getString("fromUserName");
            String title = jsonObject.getString("title");
            String link = jsonObject.getString("link");
            String linkImage = jsonObject.getString("linkImage");
            // getString already rejects absent keys. This check also rejects keys that are present
            // but empty. collectionTime is not range-checked.
            if (NSStringUtils.isEmpty(fromUserName)
                    || NSStringUtils.isEmpty(title)
                    || NSStringUtils.isEmpty(link)
                    || NSStringUtils.isEmpty(linkImage)) {
                nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
                return;
            }
            // The reply for callid comes from addNewsCollection.
            nsWebviewFragment.addNewsCollection(callid, collectionTime, fromUserName, title, link, linkImage);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能：删除收藏
     * 参数：collectionId
     */
    public static void more_deleteCollection(final int callid, String json, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // collectionId is required. A parse error is only logged, and the call gets no reply.
            String collectionId = jsonObject.getString("collectionId");
            NSDeleteCollectionReqInfo deleteCollectionReqInfo = new NSDeleteCollectionReqInfo();
            deleteCollectionReqInfo.setCollectionId(collectionId);
            NSDeleteCollectionReqEvent event = new NSDeleteCollectionReqEvent(deleteCollectionReqInfo);
            NSDeleteCollectionRsp callback = new NSDeleteCollectionRsp() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The base handler runs first, and the body is then parsed into this callback.
                    super.onSuccess(response);
                    String data = response.body();
                    // A null body skips init. isOK() then reflects whatever state the response
                    // object already holds.
                    if (data != null) {
                        init(data);
                    }
                    if (this.isOK()) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("errMsg",  "deleteCollection:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        nsWebviewFragment.callBackSuccess(callid, object);
                    } else {
                        String msg = getResultMessage();
                        // Failure always sends a message, with "" standing in for a null or empty
                        // server message.
                        if (NSStringUtils.isEmpty(msg))
                            msg = "";
                        nsWebviewFragment.callBackFail(callid, new JSONObject(), msg);
                    }

                }
            };
            // The request is bound to whatever activity is current at send time, not to this
            // fragment.
            NSHttpHandler.getInstance().sendMessage(event, callback, null, NSActivityManager.getScreenManager().currentActivity());
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 功能：根据noticeId获取公告信息
     * 参数：noticeId
     */
    public static void notice_getNoticeInfo(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            // noticeId stays null if parsing fails, and the lookup still runs with it.
            String noticeId = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                noticeId = jsonObject.getString("noticeId");
            } catch (Exception e) {
                NSLog.e(e);
            }
            JSONObject callBackJson = new JSONObject();
            NSNoticeInfo noticeInfo = NSNoticeUtil.getNoticeInfo(nsWebviewFragment.getContext(), noticeId);
            // When no notice is found, noticeInfo is null. toJson then throws, and the outer catch
            // reports "参数异常".
            callBackJson.put("noticeInfo", noticeInfo.toJson());
            callBackJson.put("errMsg",  "getNoticeInfo:ok");
            nsWebviewFragment.callBackSuccess(callid, callBackJson);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
        }
    }

    /**
     * 功能：获取公告信息列表
     * 参数：number 查询数目
     */
    public static void notice_getNoticeInfos(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The default of 100 notices is used when "number" is missing or not an int.
        int number = 100;
        try {
            try {
                JSONObject jsonObject = new JSONObject(json);
                number = jsonObject.getInt("number");
            } catch (Exception e) {
                NSLog.e(e);
            }
            JSONObject callBackJson = new JSONObject();
            List<NSNoticeInfo> noticeInfos = NSNoticeUtil.getNoticeInfos(nsWebviewFragment.getContext(), number);
            JSONArray jsonArray = new JSONArray();
            // A null list from NSNoticeUtil becomes an empty array, not a failure.
            if (noticeInfos != null) {
                for (NSNoticeInfo nsNoticeInfo : noticeInfos) {
                    jsonArray.put(nsNoticeInfo.toJson());
                }
            }
            callBackJson.put("noticeInfos", jsonArray);
            callBackJson.put("errMsg",  "getNoticeInfos:ok");
            nsWebviewFragment.callBackSuccess(callid, callBackJson);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能：打开公告列表页面
     */
    public static void notice_openNoticeUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // The notice list opens by route, and no reply is sent.
        NSRouter.navigateToFragment("/channel/appnest/notice/fragment", null);
    }

    /**
     * 功能：打开公告详情页面
     * 参数：noticeId
     */
    public static void notice_openNoticeDetailUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String noticeId = jsonObject.getString("noticeId");
            NSNoticeInfo noticeInfo = NSNoticeUtil.getNoticeInfo(nsWebviewFragment.getContext(), noticeId);
            // No branch of this method answers the call id. An unknown notice only shows a toast.
            if (noticeInfo != null) {
                // The notice itself is the route payload.
                NSRouter.navigateToFragment("/channel/appnest/notice/detail/fragment", noticeInfo);
            } else {
                // The toast text is the method name followed by the function-failed string.
                Toast.makeText(nsWebviewFragment.getContext(), "openNoticeDetailUI()" + nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 功能：获取频道列表信息
     */
    public static void channel_getChannels(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject callBackJson = new JSONObject();
            List<NSChannelDetail> channelDetails = NSChannelUtil.getChannelDetails();
            JSONArray jsonArray = new JSONArray();
            // A null channel list is sent as an empty array.
            if (channelDetails != null) {
                for (NSChannelDetail channelDetail : channelDetails) {
                    jsonArray.put(channelDetail.toJson());
                }
            }
            callBackJson.put("channels", jsonArray);
            callBackJson.put("errMsg",  "getChannels:ok");
            nsWebviewFragment.callBackSuccess(callid, callBackJson);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能：获取频道信息列表
     * 参数：number 查询条数,channelIds 需要查询的频道ID列表
     */
    public static void channel_getChannelInfos(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        JSONObject callBackJson = new JSONObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            NSLog.e(e);
        }
        int number = 100;
        // With no channelIds given, an empty list is passed with the count.
        ArrayList<String> channelIds = new ArrayList<>();
        // Each field is read in its own try, so a bad "number" does not discard channelIds. If the
        // parse fails partway, ids read before the failure are kept.
        if (jsonObject != null) {
            try {
                number = jsonObject.getInt("number");
            } catch (Exception e) {
                NSLog.e(e);
            }
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("channelIds");
                for (int i = 0; i < jsonArray.length(); i++) {
                    channelIds.add(jsonArray.getString(i));
                }
            } catch (Exception e) {
                NSLog.e(e);
            }
        }

        try {
            List<NSChannelContent> channelContents = NSChannelUtil.getChannelContents(channelIds, number);
            JSONArray jsonArray = new JSONArray();
            if (channelContents != null) {
                for (NSChannelContent channelContent : channelContents) {
                    JSONObject object = channelContent.toJson();
                    NSChannelDetail channelDetail = NSChannelUtil.getChannelDetail(channelContent.getChannelid());
                    // channelCode falls back to "" when the channel detail is not found, so every
                    // entry carries the key.
                    String channelCode = "";
                    if (channelDetail != null) {
                        channelCode = channelDetail.getChannelcode();
                    }
                    object.put("channelCode", channelCode);
                    jsonArray.put(object);
                }
            }
            callBackJson.put("channelInfos", jsonArray);
            callBackJson.put("errMsg",  "getChannelInfos:ok");
            nsWebviewFragment.callBackSuccess(callid, callBackJson);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能：获取相应频道信息
     * 参数：contentId,channelId
     */
    public static void channel_getChannelInfo(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        JSONObject callBackJson = new JSONObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            NSLog.e(e);
        }
        String contentId = null;
        if (jsonObject != null) {
            // optString gives "" for a missing key. contentId is null only when the JSON itself
            // failed to parse.
            contentId = jsonObject.optString("contentId");
            jsonObject.optString("channelId");
        }
        try {
            NSChannelContent channelContent = NSChannelUtil.getChannelContent(contentId);
            // An unknown content still succeeds, but without a "channelInfo" key.
            if (channelContent != null) {
                JSONObject object = channelContent.toJson();
                NSChannelDetail channelDetail = NSChannelUtil.getChannelDetail(channelContent.getChannelid());
                String channelCode = "";
                if (channelDetail != null) {
                    channelCode = channelDetail.getChannelcode();
                }
                object.put("channelCode", channelCode);
                callBackJson.put("channelInfo", object);
            }
            callBackJson.put("errMsg",  "getChannelInfo:ok");
            nsWebviewFragment.callBackSuccess(callid, callBackJson);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callid, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    /**
     * 功能：打开频道列表
     */
    public static void channel_openChannelUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSChannelDetailShowType nsChannelDetailShowType = new NSChannelDetailShowType();
        // The channel list always opens in the message show type.
        nsChannelDetailShowType.setChannelShowType(NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE);
        // The channel list opens by route, and no reply is sent.
        NSRouter.navigateToFragment("/channel/appnest/channel/fragment", nsChannelDetailShowType);
    }


    public static void channel_openChannelByIdUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jpReceiver = new JSONObject(param);
            // channelId is required. A missing one is only logged.
            String bundleId = jpReceiver.getString("channelId");
            NSChannelDetail nsChannelDetail = NSChannelUtil.getChannelDetail(bundleId);
            // An unknown channel shows a toast instead. No branch of this method replies.
            if (nsChannelDetail != null) {
                NSRouter.navigateToFragment("/channel/appnest/channel/content/fragment", nsChannelDetail);
            } else {
                Toast.makeText(nsWebviewFragment.getContext(), "openChannelByIdUI()" + nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void channel_openChannelContentUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jpReceiver = new JSONObject(param);
            // contentId is required. A missing one is only logged.
            NSChannelContent nsChannelContent = NSChannelUtil.getChannelContent(jpReceiver.getString("contentId"));
            if (null != nsChannelContent) {
                // A known content opens through NSChannelUtil.startContentFragment. No branch of
                // this method replies.
                NSChannelUtil.startContentFragment(nsWebviewFragment.getContext(), nsChannelContent);
            } else {
                Toast.makeText(nsWebviewFragment.getContext(), "openChannelContentUI()" + nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void search_openGlobalSearchUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            // The search page opens only when the login's ability list exists and contactability
            // equals 1. Otherwise nothing happens, and this method never replies.
            if (NSGlobalSet.getLoginInfo().getAbilitylist() != null
                    && NSGlobalSet.getLoginInfo().getAbilitylist().getContactability() == 1) {
                NSRouter.navigateToFragment("/message/appnest/search/fragment", null);
            }

        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void todo_getToDoInfos(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        JSONObject result = new JSONObject();
        List<NSToDoInfo> todoList;
        List<String> appIdList = new ArrayList<>();
        JSONObject paramJson = null;
        try {
            paramJson = new JSONObject(param);
        } catch (Exception e) {
            NSLog.e(e);

        }
        // number defaults to 100 when it is missing or not an int.
        int number = 100;
        //获取参数
        if (paramJson != null) {
            try {
                number = paramJson.getInt("number");
            } catch (Exception e) {
                NSLog.e(e);
            }
            try {
                // The key is "applIds". Ids read before a bad entry are kept.
                JSONArray appArr = paramJson.getJSONArray("applIds");
                for (int i = 0; i < appArr.length(); i++) {
                    appIdList.add(appArr.getString(i));
                }
            } catch (Exception e) {
                NSLog.e(e);
            }

        }
        try {
            todoList = NSToDoUtil.getToDoInfos(nsWebviewFragment.getContext(), appIdList, number);
            JSONArray jsonArray = new JSONArray();
            // A null list becomes an empty array instead of a failure.
            if (todoList != null) {
                for (NSToDoInfo nsToDoInfo : todoList) {
                    jsonArray.put(nsToDoInfo.toJson());
                }
            }
            result.put("toDoInfos", jsonArray);
            result.put("errMsg", "getToDoInfos:ok");
            nsWebviewFragment.callBackSuccess(callFunction_id, result);
        } catch (Exception e) {
            // A failure in the query or the JSON answers with "参数异常".
            nsWebviewFragment.callBackFail(callFunction_id, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    public static void todo_openToDoUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        // The to-do list opens with no payload, and no reply is sent.
        NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", null);
    }

    public static void todo_openToDoByIdUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String appId = DSJsonUtil.getString(paramJson, "appId");
            String appName = DSJsonUtil.getString(paramJson, "appName");
            // Both appId and appName must be non-empty, or nothing opens. No reply is sent either
            // way.
            if (NSStringUtils.isNotEmpty(appId) && NSStringUtils.isNotEmpty(appName)) {
                //跳转到待办单应用
                NSToDoShowType toDoShowType = new NSToDoShowType();
                NSAloneAppInfo aloneAppInfo = new NSAloneAppInfo();
                aloneAppInfo.setAppid(appId);
                aloneAppInfo.setAppname(appName);
                toDoShowType.setAloneAppInfo(aloneAppInfo);
                NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", toDoShowType);
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_ajax(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = DSJsonUtil.getString(paramJson, "url");
            // A null or empty url ends the call with no reply.
            if (url != null && url.length() > 0) {
                // request type 0: ajax
                DSHttpRequest dsHttpRequest = new DSHttpRequest(0, url);
                JSONObject ret = new JSONObject();
                ret.put("id", dsHttpRequest.requestId);
                // The request id goes back through callBackRet before the options are parsed, so
                // the page holds the id before any result or progress arrives.
                nsWebviewFragment.callBackRet(callFunction_id, ret);
                // The fragment and call id are attached so that later results are delivered under
                // the same id.
                dsHttpRequest.nsWebviewFragment = nsWebviewFragment;
                dsHttpRequest.parseRequestOptions(paramJson);
                dsHttpRequest.callFunction_id = callFunction_id;
                // The request is run by the DSConnectManager obtained for this fragment.
                DSConnectManager.getInstance(nsWebviewFragment).excuteRequest(dsHttpRequest);
            }
        } catch (Exception e) {
            // Errors, including a bad options object, are only logged.
            NSLog.e(e);
        }
    }

    /**
     * Same flow as http_ajax, but the request is created as type 1.
     */
    public static void http_formSubmit(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = DSJsonUtil.getString(paramJson, "url");
            if (url != null && url.length() > 0) {
                // request type 1: form submit
                DSHttpRequest dsHttpRequest = new DSHttpRequest(1, url);
                JSONObject ret = new JSONObject();
                ret.put("id", dsHttpRequest.requestId);
                nsWebviewFragment.callBackRet(callFunction_id, ret);
                dsHttpRequest.nsWebviewFragment = nsWebviewFragment;
                dsHttpRequest.parseRequestOptions(paramJson);
                dsHttpRequest.callFunction_id = callFunction_id;
                DSConnectManager.getInstance(nsWebviewFragment).excuteRequest(dsHttpRequest);
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * Same flow as http_ajax, but the request is created as type 2.
     */
    public static void http_download(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = DSJsonUtil.getString(paramJson, "url");
            if (url != null && url.length() > 0) {
                // request type 2: download
                DSHttpRequest dsHttpRequest = new DSHttpRequest(2, url);
                JSONObject ret = new JSONObject();
                ret.put("id", dsHttpRequest.requestId);
                nsWebviewFragment.callBackRet(callFunction_id, ret);
                dsHttpRequest.nsWebviewFragment = nsWebviewFragment;
                dsHttpRequest.parseRequestOptions(paramJson);
                dsHttpRequest.callFunction_id = callFunction_id;
                DSConnectManager.getInstance(nsWebviewFragment).excuteRequest(dsHttpRequest);
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_cancelHttp(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            // "id" is required. The cancel sends no reply.
            String id = paramJson.getString("id");
            DSConnectManager.getInstance(nsWebviewFragment).cancelCall(id);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_setCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = paramJson.getString("url");
            // "cookie" must be a JSON object. The call sends no reply.
            JSONObject cookieJson = paramJson.getJSONObject("cookie");
            DSConnectManager.getInstance(nsWebviewFragment).setCookie(url, cookieJson);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_getCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = paramJson.getString("url");
            List<Cookie> cookies = DSConnectManager.getInstance(nsWebviewFragment).getCurrentCookie(url);
            // A null cookie list is treated as empty, so the reply holds an empty array.
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            JSONArray cookieArray = new JSONArray();
            for (Cookie cookie : cookies) {
                JSONObject cookieJson = new JSONObject();
                try {
                    cookieJson.put("name", cookie.name());
                    cookieJson.put("value", cookie.value());
                    // expiresAt is the cookie's expiry in milliseconds since the epoch.
                    cookieJson.put("expiresAt", cookie.expiresAt());
                    cookieArray.put(cookieJson);
                } catch (JSONException e) {
                    NSLog.e(e);
                }
            }
            JSONObject ret = new JSONObject();
            ret.put("cookie", cookieArray);
            // Success carries no errMsg. Errors before this line are only logged and the call gets
            // no reply.
            nsWebviewFragment.callBackSuccess(callFunction_id, ret);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_deleteCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = paramJson.getString("url");
            // Only the cookies for url are deleted. No reply is sent.
            DSConnectManager.getInstance(nsWebviewFragment).deleteCookie(url);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_clearCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            // All cookies are cleared, and no reply is sent.
            DSConnectManager.getInstance(nsWebviewFragment).cleanCookies();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void im_sendTextMessageUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            // "text" is required. A missing one is logged and no reply is sent.
            String text = paramJson.getString("text");
            String mFrom = nsWebviewFragment.getClass().getName();
            // mode defaults to 1 when it is missing or not an int.
            int sendMode = 1;
            try {
                sendMode = paramJson.getInt("mode");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            //应用间
            if (!(nsWebviewFragment.getActivity() instanceof NSWebviewActivity)) {
                mFrom = "com.obvivex.appnest.fragment.main.NSMainFragment";
            }

            // The result arrives later through a listener set on the fragment, and that listener
            // answers this call id.
            nsWebviewFragment.setSendCallbackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
                    // errCode 0 answers success and shows a sent toast. Any other code fails with
                    // an empty message, and msg is not used.
                    if (errCode == 0) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("errMsg", "sendTextMessageUI:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        nsWebviewFragment.callBackSuccess(callFunction_id, result);
                        Toast.makeText(nsWebviewFragment.getContext(), nsWebviewFragment.getString(com.obvivex.appnest.contact.R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject result = new JSONObject();
                        nsWebviewFragment.callBackFail(callFunction_id, result, "");
                    }
                }
            });
            NSContactSelectBundleInfo result = new NSContactSelectBundleInfo(true, true, mFrom);
            NSShareSelectOption nsShareSelectOption = new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_TEXT, text);
            nsShareSelectOption.setFromWebView(true);
            result.setContactSelectOption(nsShareSelectOption);
            result.setForwardToConversation(true);
            // The mode goes to the selector together with the share option.
            result.setSendMessageMode(sendMode);
            NSRouter.startContactSelector(result);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void im_sendNewsMessageUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            // url is required, title and imageUrl default to null, and text defaults to "".
            String url = paramJson.getString("url");
            String title = null;
            String text = "";
            String imageUrl = null;
            try {
                title = paramJson.getString("title");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            try {
                text = paramJson.getString("text");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            try {
                imageUrl = paramJson.getString("imageUrl");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            int sendMode = 1;
            try {
                sendMode = paramJson.getInt("mode");
            } catch (JSONException e) {
                NSLog.e(e);
            }
            String mFrom = nsWebviewFragment.getClass().getName();
            //应用间
            if (!(nsWebviewFragment.getActivity() instanceof NSWebviewActivity)) {
                mFrom = "com.obvivex.appnest.fragment.main.NSMainFragment";
            }

            nsWebviewFragment.setSendCallbackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
                    if (errCode == 0) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("errMsg", "sendNewsMessageUI:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        nsWebviewFragment.callBackSuccess(callFunction_id, result);
                        Toast.makeText(nsWebviewFragment.getContext(), nsWebviewFragment.getString(com.obvivex.appnest.contact.R.string.ns_contact_succeed_to_be_sent), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject result = new JSONObject();
                        nsWebviewFragment.callBackFail(callFunction_id, result, "");
                    }
                }
            });
            NSContactSelectBundleInfo result = new NSContactSelectBundleInfo(true, true, mFrom);
            // The image is marked REMOTE.
            NSShareSelectOption nsShareSelectOption = new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_NEWS, url, title, imageUrl, NSShareSelectOption.IMAGE_TYPE.REMOTE);
            // text becomes the description shown with the shared link.
            nsShareSelectOption.setDescription(text);
            nsShareSelectOption.setFromWebView(true);
            result.setContactSelectOption(nsShareSelectOption);
            result.setForwardToConversation(true);
            result.setSendMessageMode(sendMode);
            NSRouter.startContactSelector(result);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    private static void goChat(NSMemberInfo nsMemberInfo) {
        // Only a member whose imAccount is above 0 opens a chat. The event is posted on the
        // default EventBus.
        if (nsMemberInfo != null && nsMemberInfo.getImAccount() > 0) {
            NSStartMessageChatActivityEvent nsStartMessageActivityEvent = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.MEMBERINFODETAIL);
            nsStartMessageActivityEvent.setMemberRspInfo(NSConverterUtil.memberInfoToGetMember(nsMemberInfo));
            EventBus.getDefault().post(nsStartMessageActivityEvent);
        }
    }

    public static void im_sendTextMessageDirectUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        NSMemberInfo nsMemberInfo;

        try {
            JSONObject paramJson = new JSONObject(param);
            // imAccount, userName and text are all required.
            String imAccount = paramJson.getString("imAccount");
            String receiverName = paramJson.getString("userName");
            String text = paramJson.getString("text");
            nsMemberInfo = new NSMemberInfo();
            // A non-numeric imAccount throws NumberFormatException here, which is only logged, and
            // no reply is sent.
            nsMemberInfo.setImAccount(Long.parseLong(imAccount));
            nsMemberInfo.setUsername(receiverName);
            final int sendMode = paramJson.optInt("mode", 1);
            //构造消息体
            NSSendMessageInfo info = new NSSendMessageInfo();
            info.setReceiver(nsMemberInfo.getImAccount());
            info.setReceivername(nsMemberInfo.getUsername());
            info.setReceiverPositionLevel(nsMemberInfo.getPositionLevel());
            info.setAccountType(0);
            info.setText(text);
            // The message goes out as a module event through NSSDKApplication, with the listener
            // attached to it.
            NSSendMessageCallBack nsSendMessageCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
            nsSendMessageCallBack.setmContext(nsWebviewFragment.getActivity());
            nsSendMessageCallBack.setMessageInfo(info);
            final NSMemberInfo finalNsMemberInfo = nsMemberInfo;
            nsSendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
                    if (errCode == 0) {
                        // With mode 1, success answers the page. Any other mode opens the chat
                        // with the receiver and sends no reply.
                        if (sendMode != 1) {
                            goChat(finalNsMemberInfo);
                        } else {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("errMsg", "sendTextMessageDirectUI:ok");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            nsWebviewFragment.callBackSuccess(callFunction_id, result);
                        }
                    } else {
                        JSONObject result = new JSONObject();
                        // A failure forwards the sender's message.
                        nsWebviewFragment.callBackFail(callFunction_id, result, msg);
                    }
                }
            });
            NSSDKApplication.getInstance().onModuleEventCallBack(nsSendMessageCallBack);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }


    public static void im_sendNewsMessageDirectUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        NSMemberInfo nsMemberInfo;

        try {
            JSONObject paramJson = new JSONObject(param);
            String imAccount = paramJson.getString("imAccount");
            String userName = paramJson.getString("userName");
            // url is required. title, text and imageUrl read as "" when absent.
            String url = paramJson.getString("url");
            final String title = paramJson.optString("title");
            final String text = paramJson.optString("text");
            final String imageUrl = paramJson.optString("imageUrl");
            nsMemberInfo = new NSMemberInfo();
            nsMemberInfo.setImAccount(Long.parseLong(imAccount));
            nsMemberInfo.setUsername(userName);
            //发送消息模式
            final int sendMode = paramJson.optInt("mode", 1);
            //构造消息体
            NSSendMessageInfo info = new NSSendMessageInfo();
            info.setReceiver(nsMemberInfo.getImAccount());
            info.setReceivername(nsMemberInfo.getUsername());
            info.setReceiverPositionLevel(nsMemberInfo.getPositionLevel());
            info.setAccountType(0);
            // text and imageUrl are set only when non-empty, while title is set even when it is
            // "".
            if (NSStringUtils.isNotEmpty(text)) {
                info.setDesc(text);
            }
            info.setUrl(url);
            info.setTitle(title);
            if (NSStringUtils.isNotEmpty(imageUrl)) {
                info.setImageUrl(imageUrl);
            }
            NSSendMessageCallBack nsSendMessageCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendNewsMessageUI");
            nsSendMessageCallBack.setmContext(nsWebviewFragment.getActivity());
            nsSendMessageCallBack.setMessageInfo(info);
            final NSMemberInfo finalNsMemberInfo = nsMemberInfo;
            nsSendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
                    if (errCode == 0) {
                        // The mode rule matches im_sendTextMessageDirectUI: mode 1 replies, and
                        // any other mode opens the chat.
                        if (sendMode != 1) {
                            goChat(finalNsMemberInfo);
                        } else {
                            JSONObject result = new JSONObject();
                            try {
                                result.put("errMsg", "sendTextMessageDirectUI:ok");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            nsWebviewFragment.callBackSuccess(callFunction_id, result);
                        }
                    } else {
                        JSONObject result = new JSONObject();
                        nsWebviewFragment.callBackFail(callFunction_id, result, msg);
                    }
                }
            });
            NSSDKApplication.getInstance().onModuleEventCallBack(nsSendMessageCallBack);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void exmobiHttp_setConfigInfo(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject info = NSJsonUtil.string2JsonObject(param);
            // The parsed config, the listener, the call id and the fragment's activity go to the
            // bridge, which later calls back with its own callFunction_id.
            NSExmobiHttpBridge.getInstance().setConfigInfo(info, new NSExmobiHttpCallBackListener() {
                @Override
                public void callBackSuccess(int callFunction_id, JSONObject info) {
                    try {
                        // errMsg is added to the bridge's data before it is forwarded.
                        info.put("errMsg", "setConfigInfo:ok");
                    } catch (JSONException e) {
                        NSLog.e(e);
                    }
                    if (nsWebviewFragment != null) {
                        nsWebviewFragment.callBackSuccess(callFunction_id, info);
                    }
                }

                @Override
                public void callBackFail(int callFunction_id, JSONObject info, String message) {
                    if (nsWebviewFragment != null) {
                        nsWebviewFragment.callBackFail(callFunction_id, info, message);
                    }
                }

                // Both progress events are dropped, so the page sees only success or fail.
                @Override
                public void callBackRequestProgress(int callFunction_id, JSONObject info) {
                }

                @Override
                public void callBackResponseProgress(int callFunction_id, JSONObject info) {
                }

                @Override
                public String getFileFullPath(String fileId, String version) {
                    return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, fileId, nsWebviewFragment.localAppId);
                }
            }, callFunction_id, nsWebviewFragment.mActivity);
        } catch (Exception e) {
            // Errors are only logged, and the page gets no fail reply.
            NSLog.e(e);
        }
    }


    /**
     * jsonData is not read; the request depends only on callBackIndex and the fragment's activity.
     * An exception here is only logged, and the page gets no fail callback.
     */
    public static void exmobiHttp_getConfigInfo(final int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            NSExmobiHttpBridge.getInstance().getConfigInfo(new NSExmobiHttpCallBackListener() {
                @Override
                public String getFileFullPath(String relativePath, String beanId) {
                    // Every bridge listener resolves file paths against this fragment's
                    // localAppId; the beanId argument is not used.
                    return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                }

                @Override
                public void callBackFail(int callBackIndex, JSONObject data, String method) {
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackFail(callBackIndex, data, method);
                    }
                }

                @Override
                public void callBackSuccess(int callBackIndex, JSONObject data) {
                    try {
                        // Success data gets an errMsg of the form "method:ok" before it is passed
                        // on. If the put throws, the trace is printed and the data is still
                        // delivered.
                        data.put("errMsg", "getConfigInfo:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackSuccess(callBackIndex, data);
                    }
                }

                // getConfigInfo drops both kinds of progress event, so the page sees only success
                // or fail.
                @Override
                public void callBackRequestProgress(int callBackIndex, JSONObject data) {

                }

                @Override
                public void callBackResponseProgress(int callBackIndex, JSONObject data) {

                }
            }, callBackIndex, nsWebviewFragment.mActivity);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * jsonData is not read. As with getConfigInfo, an exception is only logged and no fail
     * callback reaches the page.
     */
    public static void exmobiHttp_init(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            // init receives the activity first and the call index last, unlike the other bridge
            // calls.
            NSExmobiHttpBridge.getInstance().init(nsWebviewFragment.mActivity, new NSExmobiHttpCallBackListener() {
                @Override
                public String getFileFullPath(String relativePath, String beanId) {
                    return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                }

                @Override
                public void callBackFail(int callBackIndex, JSONObject data, String method) {
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackFail(callBackIndex, data, method);
                    }
                }

                @Override
                public void callBackSuccess(int callBackIndex, JSONObject data) {
                    try {
                        data.put("errMsg", "init:ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (null != nsWebviewFragment) {
                        nsWebviewFragment.callBackSuccess(callBackIndex, data);
                    }
                }

                @Override
                public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                    // Progress is forwarded only for a positive callBackIndex. An index of zero or
                    // below gets success and fail reports but never progress.
                    if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                        nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                    }
                }

                @Override
                public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                    if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                        nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                    }
                }
            }, callBackIndex);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * The HTTP handlers below share one pattern. An empty jsonData never reaches the bridge and is
     * reported as a fail. Any exception, including a parse error, is logged and also reported as a
     * fail.
     */
    public static void exmobiHttp_exitApp(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            // areNotEmpty decides whether the bridge is called at all.
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                NSExmobiHttpBridge.getInstance().exitApp(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "exitApp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                // The fail is reported here without calling the bridge, so no listener is created
                // for an empty request.
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            // When nsWebviewFragment is null, this catch is reached through the dereference above,
            // and the helper then skips the report. The error is only logged.
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This has the same shape as exitApp, including the success label it attaches.
     */
    public static void exmobiHttp_exitClient(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                NSExmobiHttpBridge.getInstance().exitClient(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "exitApp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * Unlike exitApp and exitClient, this handler returns a value straight away: the request id
     * from sendAjax.
     */
    public static void exmobiHttp_ajax(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                // The bridge returns the request id at once while the request continues in the
                // background.
                String requestId = NSExmobiHttpBridge.getInstance().sendAjax(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "init:ok");
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);

                // The id goes back through callBackRet under the same callBackIndex. This is
                // separate from the success, fail and progress reports that the listener sends, so
                // the page can refer to this request by id, for example to cancel it.
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This helper is a no-op when the fragment is null, so a failure with no fragment leaves only
     * the log entry.
     */
    private static void exmobiHttbCallBackFail(NSBaseBackFragment nsWebviewFragment, int callBackIndex, JSONObject data, String method) {
        if (null != nsWebviewFragment) {
            nsWebviewFragment.callBackFail(callBackIndex, data, method);
        }
    }

    /**
     * This follows the ajax pattern: the request id is returned at once through callBackRet, and
     * results come through the listener.
     */
    public static void exmobiHttp_formSubmit(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                // The request id returned here is sent through callBackRet below.
                String requestId = NSExmobiHttpBridge.getInstance().sendFormSubmit(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "formSubmit:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);

                // This runs only if sendFormSubmit returned without throwing. Otherwise the catch
                // below sends a fail instead of the id.
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * This follows the ajax pattern: the request id from sendDownload is returned at once, and
     * progress and completion come through the listener.
     */
    public static void exmobiHttp_download(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                // The request id returned here is sent through callBackRet below.
                String requestId = NSExmobiHttpBridge.getInstance().sendDownload(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "download:ok");
                        } catch (JSONException e) {
                            NSLog.e(e);
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackRequestProgress(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                        if (callBackIndex > 0 && null != nsWebviewFragment && callBackIndex > 0) {
                            nsWebviewFragment.callBackResponseProgress(callBackIndex, data);
                        }
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
                JSONObject retJson = new JSONObject();
                retJson.put("id", requestId);
                nsWebviewFragment.callBackRet(callBackIndex, retJson);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * jsonData is passed to cancelHttpReq as is. The listener reports only success or fail,
     * because progress events are dropped.
     */
    public static void exmobiHttp_cancelHttp(int callBackIndex, String jsonData, final NSBaseBackFragment nsWebviewFragment) {
        try {
            if (NSStringUtils.areNotEmpty(jsonData)) {
                JSONObject jsonObject = NSJsonUtil.string2JsonObject(jsonData);
                // The bridge receives the parsed object and reports only success or fail for the
                // cancel.
                NSExmobiHttpBridge.getInstance().cancelHttpReq(jsonObject, new NSExmobiHttpCallBackListener() {
                    @Override
                    public String getFileFullPath(String relativePath, String beanId) {
                        return NSAppManager.getInstance().getFileFullPath(nsWebviewFragment, relativePath, nsWebviewFragment.localAppId);
                    }

                    @Override
                    public void callBackFail(int callBackIndex, JSONObject data, String method) {
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackFail(callBackIndex, data, method);
                        }
                    }

                    @Override
                    public void callBackSuccess(int callBackIndex, JSONObject data) {
                        try {
                            data.put("errMsg", "cancelHttp:ok");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (null != nsWebviewFragment) {
                            nsWebviewFragment.callBackSuccess(callBackIndex, data);
                        }
                    }

                    @Override
                    public void callBackRequestProgress(int callBackIndex, JSONObject data) {
                    }

                    @Override
                    public void callBackResponseProgress(int callBackIndex, JSONObject data) {
                    }
                }, callBackIndex, nsWebviewFragment.mActivity);
            } else {
                exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
            }
        } catch (Exception e) {
            NSLog.e(e);
            exmobiHttbCallBackFail(nsWebviewFragment, callBackIndex, NSJsonUtil.string2JsonObject(""), "");
        }
    }

    /**
     * 初始化扫描相关参数
     */
    public static void seekcyBeacon_init(int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        // Params that are null or cannot be parsed fall back to an empty object, so both defaults
        // apply.
        JSONObject param;
        try {
            param = new JSONObject(params);
        } catch (Exception e) {
            param = new JSONObject();
        }
        // The defaults are 2000 ms for the interval and 5000 ms for the cache time. For example,
        // {"cacheTime":8000} gives an interval of 2000 and a cache time of 8000. optInt also
        // accepts numeric strings such as "3000".
        int mScanTimerIntervalMillisecond = param.optInt("scanTimerInterval", 2000);
        int mCacheTimeMillisecond = param.optInt("cacheTime", 5000);
        // This call is outside any try. An exception from initScan leaves the method before the
        // success callback, so the page gets no reply.
        nsWebviewFragment.initScan(mScanTimerIntervalMillisecond, mCacheTimeMillisecond);
        try {
            JSONObject retJson = new JSONObject();
            retJson.put("errMsg", "init:ok");
            if (null != nsWebviewFragment) {
                nsWebviewFragment.callBackSuccess(callbackId, retJson);
            }
        } catch (JSONException e) {
            NSLog.e(e);
        }
    }


    /**
     * 判断蓝牙是否打开
     */
    public static void seekcyBeacon_isOpenBlueTooth(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // The check is posted to the web view, so it runs later on the UI thread. The result
        // reaches the page after this method has returned.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                boolean isOpen = adapter != null && adapter.isEnabled();
                JSONObject data = new JSONObject();
                try {
                    // code is 1 when Bluetooth is enabled and 0 otherwise.
                    data.put("code", (isOpen ? 1 : 0));
                    data.put("errMsg", "canBack:ok");
                    nsWebviewFragment.callBackSuccess(callbackId, data);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        });
    }

    /**
     * 打开系统蓝牙设置界面
     */
    public static void seekcyBeacon_openBlueToothSetting(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // This handler never calls back. The page is told neither that the settings screen opened
        // nor that it failed to open.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // A device with no Bluetooth settings screen throws ActivityNotFoundException.
                    // This is only logged.
                    nsWebviewFragment.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    NSLog.e(e);
                } catch (Exception e) {
                    NSLog.e(e);
                }
            }
        });
    }


    /**
     * 开启扫描，根据回调返回搜索到的蓝牙数据
     */
    public static void seekcyBeacon_startScan(final int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // Scan results reach the page through blueScan under callbackId.
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                // When Bluetooth is off, the scan is not started and no callback is sent, so the
                // page receives nothing.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null && adapter.isEnabled()) {
                    nsWebviewFragment.blueScan(callbackId);
                }
            }
        });
    }

    /**
     * 设置扫描间隔多少毫秒
     */
    public static void seekcyBeacon_setScanTimerIntervalMillisecond(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        // This has no callback in either case.
        try {
            JSONObject param = new JSONObject(params);
            // "time" is required and is passed straight through as milliseconds. If it is missing
            // or not numeric, getInt throws before the setter runs, so the current interval stays
            // as it was.
            int sec = param.getInt("time");
            SeekcyBeaconUtils.setScanTimerIntervalMillisecond(sec);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 设置扫描数据缓存时间
     */
    public static void seekcyBeacon_setCacheTimeMillisecond(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject param = new JSONObject(params);
            // The same rule applies to the cache time: if "time" is missing or invalid, the
            // current value is kept and only a log entry is written.
            int sec = param.getInt("time");
            SeekcyBeaconUtils.setCacheTimeMillisecond(sec);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    /**
     * 关闭扫描
     */
    public static void seekcyBeacon_stopScan(int callbackId, String params, final NSBaseBackFragment nsWebviewFragment) {
        try {
            // This has no callback. A failure to stop ranging is only logged.
            SeekcyBeaconUtils.stopRanging();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void weixin_shareText(int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        // params are forwarded without parsing. callbackId and localAppId travel with the bundle
        // to the routed activity, and this method sends no callback itself.
        NSShareBundleInfo info = new NSShareBundleInfo("weixin_share_text", params, callbackId, nsWebviewFragment.localAppId);
        // The share screen is opened by route with the bundle.
        NSRouter.navigateToActivity(nsWebviewFragment.getContext(), "/weixin/appnest/activity/entry", info);
    }

    //分享图片到微信
    public static void weixin_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding as weixin_shareText, with the action "weixin_share_image".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weixin_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weixin/appnest/activity/entry", shareInfo);
    }

    //微信分享
    public static void weixin_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding as weixin_shareText, with the action "weixin_share_news".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weixin_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weixin/appnest/activity/entry", shareInfo);
    }

    //分享图片到qq
    public static void qq_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding, with the action "qq_share_image" and the route
        // "/qq/appnest/activity/share".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("qq_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/qq/appnest/activity/share", shareInfo);
    }


    //qq分享
    public static void qq_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding and route as qq_shareImage, with the action "qq_share_news".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("qq_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/qq/appnest/activity/share", shareInfo);
    }


    //分享文字到微博
    public static void weibo_shareText(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding, with the action "weibo_share_text" and the route
        // "/weibo/appnest/activity/share".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_text", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享图片到微博
    public static void weibo_shareImage(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding and route as weibo_shareText, with the action "weibo_share_image".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_image", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享网页到微博
    public static void weibo_shareNews(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Same forwarding and route as weibo_shareText, with the action "weibo_share_news".
        NSShareBundleInfo shareInfo = new NSShareBundleInfo("weibo_share_news", eventData, callBackId, fragment.localAppId);
        NSRouter.navigateToActivity(fragment.getContext(), "/weibo/appnest/activity/share", shareInfo);
    }

    //分享到一键分享面板
    public static void share_oneKeyShare(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // The event carries the activity, the id and the raw data, and it is posted on the default
        // EventBus. This method sends no reply itself.
        NSInitOneKeyShareEvent event = new NSInitOneKeyShareEvent(fragment.getActivity(), callBackId, eventData);
        EventBus.getDefault().post(event);
    }

    //扫描二维码
    public static void barcode_scan(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // The id is stored before the permission check, so it is already set whatever the check
        // returns.
        fragment.scanCallBackId = callBackId;
        // Request code 133 is used with the CAMERA group. When requestPermission returns true,
        // scanning starts at once; otherwise no scan starts here.
        if (NSPermissionsUtils.requestPermission(fragment, 133, NSPermissionsUtils.CAMERA)) {
            fragment.barcode_scan();
        }

    }

    //appnest扫码
    public static void barcode_appnestScan(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Request code 123 is used with the CAMERA group. This calls the fragment's own
        // toAppnestScanActivity, and no call id is stored or answered here.
        if (NSPermissionsUtils.requestPermission(fragment, 123, NSPermissionsUtils.CAMERA)) {
            fragment.toAppnestScanActivity();
        }

    }

    //扫描识别图片上的二维码
    public static void barcode_decodeImage(final int callBackId, String eventData, final NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String imagePath = jsonObject.getString("path");
            // The path is resolved against the fragment's localAppId.
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment, imagePath, fragment.localAppId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 只读取图片大小
            // The first pass reads only the image bounds. On a decode error BitmapFactory sets the
            // height to -1.
            Bitmap sampleBitmap = BitmapFactory.decodeFile(fullPath, options);
            options.inJustDecodeBounds = false;
            // The sample size targets about 200 pixels of height. BitmapFactory rounds it down to
            // a power of two, so a height of 1000 gives 5, is used as 4, and decodes about 250
            // pixels high. Heights below 200, and -1, give 0, which becomes 1.
            int sampleSize = (int) (options.outHeight / (float) 200);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            sampleBitmap = BitmapFactory.decodeFile(fullPath, options);
            RGBLuminanceSource source = new RGBLuminanceSource(sampleBitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            // The UTF-8 character set hint controls how the text in the code is read.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置编码字符集
            MultiFormatReader reader = new MultiFormatReader();

            final JSONObject callBackBody = new JSONObject();
            Result result = null;
            try {
                // When no code is found, decode throws. The fail reply then carries result -1 and
                // the exception message, or "图片识别失败" when there is none.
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
            // The format is the enum name, such as QR_CODE, and the text is the decoded content.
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
            // Any other failure, such as a bad path or an unreadable image, answers with the
            // message or "图片识别失败".
            NSLog.e(e);
        }
    }

    //内存缓存设置缓存
    public static void memcache_setItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            // "value" can be any JSON type: string, number, object, array or null, which is stored
            // as JSONObject.NULL. A missing "value" or "key" throws and is only logged. A set
            // sends no reply, and a repeated key overwrites the old value.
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
            // A missing key fails with "获取失败!". A stored JSON null is a non-null object, so it is
            // returned as a value.
            if(memValue == null){
                fragment.callBackFail(callBackId, new JSONObject(), "获取失败!");
                return;
            }
            JSONObject callBackResult = new JSONObject();
            // Objects and arrays come back in their stored form, so the page receives them as JSON
            // rather than text.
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
            // Removing a key that is not present still answers success.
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
            // Clearing always succeeds, and any exception is dropped without a log entry.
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
            // getString turns any value into text, so {"value":{"a":1}} is stored as the text
            // {"a":1} and 5 is stored as "5". A set sends no reply, and parse errors are only
            // logged.
            final String value = jsonObject.getString("value");
            NSActivityUtil.savePreference(fragment.getContext(),key,value,"diskcache");
        }catch (Exception e){
            NSLog.e(e);
        }
    }

    //永久缓存获取缓存
    public static void diskcache_getItem(int callBackId, String eventData, NSBaseBackFragment fragment) {
        try {
            JSONObject jsonObject = new JSONObject(eventData);
            final String key = jsonObject.getString("key");
            // A missing key reads as "", which answers success with an empty value rather than a
            // fail.
            Object diskValue = NSActivityUtil.getPreference(fragment.getContext(),key,"","diskcache");
            String stringValue = diskValue.toString();
            JSONObject callBackResult = new JSONObject();
            // The value's shape picks the type: [ ] becomes an array, { } becomes an object, and
            // anything else stays text. So a stored {"a":1} comes back as an object, 5 comes back
            // as "5", and text like "[abc]" that fails to parse answers "获取失败!".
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
            // Only the given key is removed from the "diskcache" store, and a missing key still
            // answers success.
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

            // Every key in the "diskcache" store is removed.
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
            // The page's path is resolved against the fragment's localAppId.
            final String fullPath = NSAppManager.getInstance().getFileFullPath(fragment,imagePath,fragment.localAppId);
            final File file = new File(fullPath);
            int code = 0; // 0 文件不存在，1文件存在
            // exists() is also true for a directory, so a directory path reports code 1.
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

            // delete removes a file or an empty directory. A false result, such as a missing file,
            // fails with the empty body.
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
            // Both paths are resolved against the fragment's localAppId before copying.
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

            // The source is deleted only after a successful copy. If the delete fails, the copy
            // remains at dstPath and the call still fails.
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
            // An empty file and a failed read both answer with a fail and no message.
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
            // mode defaults to "override". Only "append", in any case, appends; any other value
            // rewrites the file.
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

            // exists() is also true for a regular file, so a file path reports code 1 here.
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

            // The result of deleteFolder alone decides success or fail.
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
            // All four permission checks pass request code 999. The reply's code is 1 when the
            // permission is held and 0 otherwise, with no errMsg.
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
            // Same reply shape as permission_location, for the contacts permission.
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
            // Same reply shape as permission_location, for the storage permission.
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
            // Same reply shape as permission_location, for the camera permission.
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
            // "orderInfo" is required. A missing one answers a fail with the exception's message.
            final String orderInfo = jsonObject.getString("orderInfo");
            // fragment.alipay receives the id and is left to answer the call.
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
        // The vpn360_* handlers differ only in type: login 0, logout 1, startNc 2, stopNc 3,
        // getNcStatus 4, addBypassPackageName 5 and addBypassAddress 6. Each posts the event with
        // the activity, id and raw data on the default EventBus and sends no reply itself.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(0);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360注销
     */
    public static void vpn360_logout(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 1, logout. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(1);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360启动会话
     */
    public static void vpn360_startNc(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 2, startNc. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(2);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360停止会话
     */
    public static void vpn360_stopNc(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 3, stopNc. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(3);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360获取VPN连接状态
     */
    public static void vpn360_getNcStatus(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 4, getNcStatus. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(4);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360添加绕行包名
     */
    public static void vpn360_addBypassPackageName(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 5, addBypassPackageName. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(5);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }

    /**
     * vpn360添加绕行地址
     */
    public static void vpn360_addBypassAddress(int callBackId, String eventData, NSBaseBackFragment fragment) {
        // Type 6, addBypassAddress. The flow is otherwise the same as vpn360_login.
        NSVPN360ProcessEvent vpn360ProcessEvent = new NSVPN360ProcessEvent(fragment.getActivity(), callBackId, eventData);
        vpn360ProcessEvent.setType(6);
        EventBus.getDefault().post(vpn360ProcessEvent);
    }
}
