package com.obvivex.appnest.worktable.html;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;
import com.obvivex.appnest.base.bean.NSAppParam;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.device.NSDeviceManager;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSKAesUtil;
import com.obvivex.appnest.base.util.NSNetworkUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class NSHtmlBridgeUtils {
    private static final int FACE_LIVE_COUNT = 3;
    private static final String FACE_SDK_LICENSE = "MTAxOTE0sa7fXKXkN2Ssb5G8jUybsrl2Dh/z1+ij3wJp/+qh5zkr2+p/7yxn2Bod4Mff7xab5jvbpkOr0dds6uop3+Gd9dui5eIl2+Ki7kPv1rud4+ky9+yp4Vob4+xe1//b6dGg8+bf";
    static final String diskCacheFileName = "diskcache";
    static final HashMap<String, Object> memCacheMap = new HashMap<>();

    /**
     * 根据方法的名称来调用方法
     */
    public static void callNativeMethod(String methodName, int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        // 获取该文件的多有方法
        Method[] methodList = NSHtmlBridgeUtils.class.getMethods();
        for (Method o : methodList) {
            if (o.getName().equals(methodName)) {
                try {
                    o.invoke(null, callbackId, data, nsWebviewFragment);
                } catch (Exception e) {
                    JSONObject jsonObject = new JSONObject();
                    nsWebviewFragment.callBackFail(callbackId, jsonObject, nsWebviewFragment.getContext().getString(R.string.ns_jsfunction_undefined));
                }
            }
        }
    }

    public static void account_logout(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.releaseAndGoLogin(nsWebviewFragment.mActivity);
            }
        });
    }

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

    public static void config_getUserInfo(int callbackId, String data, NSWebviewFragment nsWebviewFragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            String AESTemp;
            NSLoginRspInfo nsLoginRspInfo = NSGlobalSet.getLoginInfo();
            NSLoginRspInfo.UserInfo userinfo = nsLoginRspInfo.getUserinfo();
            jsonObject.put("userName", userinfo.getUsername());
            AESTemp = nsLoginRspInfo.getPassword();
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
            for (NSLoginRspInfo.Department innerDepartment : departMentInfo) {
                JSONObject jsonObjectInner = new JSONObject();
                jsonObjectInner.put("id", innerDepartment.getDepartmentid());
                jsonObjectInner.put("name", innerDepartment.getDepartmentname());
                jsonObjectInner.put("type", innerDepartment.getDepartmenttype());
                jsonObjectInner.put("shrId", innerDepartment.getShrId());
                onwerDepartments.put(jsonObjectInner);
            }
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
            String language = NSGlobal.getInstance().getOaSetInfo().getLanguage();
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
            String type = new JSONObject(data).getString("type");
            String id = new JSONObject(data).getString("id");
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
            jsonObject.put("os", "Android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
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
            if (nsWebviewFragment.nsWebviewBundle != null && nsWebviewFragment.nsWebviewBundle.nsAppParam != null) {
                tempNSWebviewBundle.nsAppParam = nsWebviewFragment.nsWebviewBundle.nsAppParam;
            } else {
                tempNSWebviewBundle.nsAppParam = new NSAppParam();
            }
            tempNSWebviewBundle.nsAppParam.jssdkflag = nsWebviewFragment.needJs() ? 1 : 0;
            tempNSWebviewBundle.nsAppParam.hiddentitlebutton = NSJsonUtil.getInt(temp,"hiddentitlebutton");
            tempNSWebviewBundle.nsAppParam.hiddenbackbutton = NSJsonUtil.getInt(temp,"hiddenbackbutton");
            tempNSWebviewBundle.nsAppParam.hiddenclosebutton = NSJsonUtil.getInt(temp,"hiddenclosebutton");
            tempNSWebviewBundle.nsAppParam.hiddenstatusbutton = NSJsonUtil.getInt(temp,"hiddenstatusbutton");
            NSRouter.navigateToActivity(nsWebviewFragment.getContext(), "/worktable/appnest/worktable/webview/activity", tempNSWebviewBundle);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void webview_clearCache(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.clearCache(true);
    }


    public static void navigation_hideCloseButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backText.setVisibility(View.INVISIBLE);
            }
        });
    }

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
            String text = NSJsonUtil.getString(temp,"text","");
            String icon = NSJsonUtil.getString(temp,"icon","");
            nsWebviewFragment.showRightButton(text, icon, callbackId);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void navigation_hideRightButton2(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.hideRightButton2();
            }
        });
    }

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

    public static void navigation_showCloseButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backText.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void navigation_hideBackButton(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                nsWebviewFragment.backImage.setVisibility(View.INVISIBLE);
            }
        });
    }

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
            String title = new JSONObject(data).getString("title");
            nsWebviewFragment.mCenterTitleText.setText(title);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void navigation_closeWindow(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        Activity activity = nsWebviewFragment.getActivity();
        if (activity instanceof NSWebviewActivity) {
            activity.finish();
        }
    }

    public static void navigation_canBack(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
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
        int active = 0;
        try {
            active = new JSONObject(data).getInt("active");
        } catch (Exception e) {
            NSLog.e(e);
        }
        if (active == 1) {
            nsWebviewFragment.backListen = true;
        } else {
            nsWebviewFragment.backListen = false;
        }
    }


    public static void ui_selectDate(int callbackId, String data, NSBaseBackFragment nsWebviewFragment) {
        Calendar calendar = Calendar.getInstance();
        try {
            JSONObject temp = new JSONObject(data);
            String date = NSJsonUtil.getString(temp,"initDate","");
            if (NSStringUtils.isNotEmpty(date)) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                long timeLong = sdf1.parse(date).getTime();
                calendar.setTimeInMillis(timeLong);
            } else {
                long timstamp = NSJsonUtil.getLong(temp,"initTimestamp",-1L);
                if (timstamp > 10000L) {
                    calendar.setTimeInMillis(timstamp);
                }
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(nsWebviewFragment.getContext(),
                new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
                JSONObject jsonObject = new JSONObject();
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String resultDate = formatter.format(calendar.getTimeInMillis());
                    jsonObject.put("date", resultDate);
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
        Calendar calendar = Calendar.getInstance();
        try {
            JSONObject temp = new JSONObject(data);
            String time = NSJsonUtil.getString(temp,"initTime","");
            if (NSStringUtils.isNotEmpty(time)) {
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                String date = sdfDate.format(new Date());
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date dateTime = sdfTime.parse(date + " " + time);
                calendar.setTime(dateTime);
            } else {
                long timstamp = NSJsonUtil.getLong(temp,"initTimestamp",-1L);
                if (timstamp > 10000L) {
                    calendar.setTimeInMillis(timstamp);
                }
            }
        } catch (Exception e) {
            NSLog.e(e);
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(nsWebviewFragment.getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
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
            int duration = durationTemp == 1 ? 1 : 0;
            Toast.makeText(nsWebviewFragment.getContext(), content, duration).show();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

}
