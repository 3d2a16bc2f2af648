package com.obvivex.appnest.worktable.html;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.leon.lfilepickerlibrary.NSFilePicker;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.service.NSTencentLocationService;
import com.obvivex.appnest.base.util.NSContactUtils;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.maplocation.config.NSLocationConfig;
import com.obvivex.appnest.maplocation.manager.NSLocationManager;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.application.NSAppModuleApplication;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NSHtmlBridgeUtils {

    public static void ui_alert(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String content = NSJsonUtil.getString(p, "content", "");
            String title = NSJsonUtil.getString(p, "title", "");
            String confirmButton = NSJsonUtil.getString(p, "confirmButton", "");
            if (NSStringUtils.isEmpty(confirmButton)) {
                confirmButton = nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_ok);
            }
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

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(nsWebviewFragment.getContext());
            builder.setTitle(title);
            final EditText edit = new EditText(nsWebviewFragment.getContext());
            edit.setSingleLine();
            builder.setView(edit);
            edit.setText(defaultText);
            NSSupportHelper.showSoftInput(edit);
            builder.setPositiveButton(confirmButton, null);
            builder.setNegativeButton(cancelButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            InputMethodManager imm = (InputMethodManager) nsWebviewFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                        }
                    });
            builder.setCancelable(true);
            final android.app.AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
            String cancelItem = NSJsonUtil.getString(p, "cancelItem", nsWebviewFragment.getString(com.obvivex.appnest.document.R.string.ns_document_str_cancel));
            JSONArray items = NSJsonUtil.getJSONArray(p, "itemTexts");
            if (items != null && items.length() > 0) {
                NSPopWindow.Builder popBuilder = new NSPopWindow.Builder(nsWebviewFragment.getActivity());
                popBuilder.setStyle(NSPopWindow.PopWindowStyle.PopUp);
                for (int i = 0; i < items.length(); i++) {
                    final int index = i;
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

        }
    }

    public static void ui_selectDateTime(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject p = new JSONObject(param);
            String initDateTime = NSJsonUtil.getString(p, "initDateTime", "");
            Calendar cal = Calendar.getInstance();
            if (NSStringUtils.isNotEmpty(initDateTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                cal.setTimeInMillis(sdf.parse(initDateTime).getTime());
            } else {
                long initTimestamp = NSJsonUtil.getLong(p, "initTimestamp", -1);
                if (initTimestamp > 10000) {
                    System.currentTimeMillis();
                    cal.setTimeInMillis(initTimestamp);
                } else {
                    cal.setTimeInMillis(System.currentTimeMillis());
                }
            }

            final DateTimePicker picker = new DateTimePicker(nsWebviewFragment.getActivity(), 3);
            picker.setDateRangeStart(1900, 1, 1);
            picker.setDateRangeEnd(2050, 1, 1);
            picker.setTimeRangeStart(0, 0);
            picker.setTimeRangeEnd(23, 59);
            picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                @Override
                public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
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
        nsWebviewFragment.selectFileId = selectFileId;
        long maxLimit = NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
        int max = 9;
        try {
            JSONObject jsonObject = new JSONObject(param);
            max = jsonObject.getInt("max");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new NSFilePicker()
                .withMaxNum(max)
                .withSupportFragment(nsWebviewFragment)
                .withFileSize(maxLimit)
                .start();
    }

    public static void ui_selectMember(final int selectSystemContactCallbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        nsWebviewFragment.selectSystemContactCallbackId = selectSystemContactCallbackId;
        NSPermissionsUtils.requestPermission(nsWebviewFragment, 124, new String[][]{NSPermissionsUtils.CONTACTS});
    }

    public static void ui_createMember(final int callbackId, String params, NSBaseBackFragment nsWebviewFragment) {
        //创建手机联系人
        JSONObject jsonObject = NSJsonUtil.string2JsonObject(params);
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
        String displayName = NSJsonUtil.getString(jsonObject, "name");
        String company = NSJsonUtil.getString(jsonObject, "company");
        String mobile = NSJsonUtil.getString(jsonObject, "mobilePhone");
        String workMobile = NSJsonUtil.getString(jsonObject, "workPhone");
        String homeEmail = NSJsonUtil.getString(jsonObject, "homeEmail");
        String workEmail = NSJsonUtil.getString(jsonObject, "workEmail");
        NSContactUtils.insertOrEditContact(nsWebviewFragment.mActivity, displayName, company, mobile, workMobile, homeEmail, workEmail);
    }

    public static void location_getBaiduLocation(final int callbackId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.baidumapenable) {
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "百度地图已禁用");
            return;
        }
        NSLocationManager.getInstance(nsWebviewFragment.getContext()).init();
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 90001) {
                    BDLocation bdLoc = (BDLocation) msg.obj;
                    JSONObject json = new JSONObject();
                    if (bdLoc.getLocType() == 63 //网络连接失败
                            || bdLoc.getLocType() == 0 //没有获取到定位结果
                            || bdLoc.getLocType() == 67 //离线定位失败
                            ) {
                        nsWebviewFragment.callBackFail(callbackId, json, "定位失败");
                    } else {
                        try {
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
                            nsWebviewFragment.callBackFail(callbackId, json, "定位失败");
                        }
                    }
                }
            }
        };
        NSLocationManager.getInstance(nsWebviewFragment.getContext()).start(handler, nsWebviewFragment.getActivity());
    }

    public static void location_chooseBaiduLocation(final int currentReceiveLocationId, String param, final NSBaseBackFragment nsWebviewFragment) {
        if (!NSAppModuleApplication.baidumapenable) {
            nsWebviewFragment.callBackFail(currentReceiveLocationId, new JSONObject(), "百度地图已禁用");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        double range = -1d;
        try {
            jsonObject = new JSONObject(param);
            range = jsonObject.getDouble("range");
        } catch (JSONException e) {
            NSLog.e(e);
        }
        nsWebviewFragment.currentReceiveLocationId = currentReceiveLocationId;
        NSLocationConfig.init(nsWebviewFragment.getContext());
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
            String address = jb.getString("address");
            int scale = jb.getInt("scale");
            NSLocationConfig.init(nsWebviewFragment.getContext());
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
        NSTencentLocationService tencentLocationService = (NSTencentLocationService) ARouter.getInstance().build("/tencentmaplocation/appnest/location/service").navigation();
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
        int range = -1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            range = jsonObject.getInt("range");
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
            nsWebviewFragment.callBackFail(callbackId, new JSONObject(), "打开失败");
        }
    }
}
