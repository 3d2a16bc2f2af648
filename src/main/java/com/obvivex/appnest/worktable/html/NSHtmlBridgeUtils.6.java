package com.obvivex.appnest.worktable.html;

import android.widget.Toast;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoShowType;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSConverterUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.util.NSChannelUtil;
import com.obvivex.appnest.channel.util.NSToDoUtil;
import com.obvivex.appnest.exmobihttp.bridge.NSExmobiHttpBridge;
import com.obvivex.appnest.exmobihttp.bridge.listener.NSExmobiHttpCallBackListener;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.activity.NSWebviewActivity;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.http.DSConnectManager;
import com.obvivex.appnest.worktable.http.DSHttpRequest;
import com.obvivex.appnest.worktable.http.DSJsonUtil;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static handlers that bridge JavaScript calls for channels, search, to-do items,
 * HTTP requests, cookies, messaging and the Exmobi HTTP configuration.
 */
public class NSHtmlBridgeUtils {

    public static void channel_openChannelByIdUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jpReceiver = new JSONObject(param);
            String bundleId = jpReceiver.getString("channelId");
            NSChannelDetail nsChannelDetail = NSChannelUtil.getChannelDetail(bundleId);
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
            NSChannelContent nsChannelContent = NSChannelUtil.getChannelContent(jpReceiver.getString("contentId"));
            if (null != nsChannelContent) {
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
        int number = 100;
        //获取参数
        if (paramJson != null) {
            try {
                number = paramJson.getInt("number");
            } catch (Exception e) {
                NSLog.e(e);
            }
            try {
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
            if (todoList != null) {
                for (NSToDoInfo nsToDoInfo : todoList) {
                    jsonArray.put(nsToDoInfo.toJson());
                }
            }
            result.put("toDoInfos", jsonArray);
            result.put("errMsg", "getToDoInfos:ok");
            nsWebviewFragment.callBackSuccess(callFunction_id, result);
        } catch (Exception e) {
            nsWebviewFragment.callBackFail(callFunction_id, new JSONObject(), "参数异常");
            NSLog.e(e);
        }
    }

    public static void todo_openToDoUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        NSRouter.navigateToFragment("/channel/appnest/todo/fragment2", null);
    }

    public static void todo_openToDoByIdUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String appId = DSJsonUtil.getString(paramJson, "appId");
            String appName = DSJsonUtil.getString(paramJson, "appName");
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
            if (url != null && url.length() > 0) {
                // request type 0: ajax
                DSHttpRequest dsHttpRequest = new DSHttpRequest(0, url);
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
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            JSONArray cookieArray = new JSONArray();
            for (Cookie cookie : cookies) {
                JSONObject cookieJson = new JSONObject();
                try {
                    cookieJson.put("name", cookie.name());
                    cookieJson.put("value", cookie.value());
                    cookieJson.put("expiresAt", cookie.expiresAt());
                    cookieArray.put(cookieJson);
                } catch (JSONException e) {
                    NSLog.e(e);
                }
            }
            JSONObject ret = new JSONObject();
            ret.put("cookie", cookieArray);
            nsWebviewFragment.callBackSuccess(callFunction_id, ret);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_deleteCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String url = paramJson.getString("url");
            DSConnectManager.getInstance(nsWebviewFragment).deleteCookie(url);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void http_clearCookie(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            DSConnectManager.getInstance(nsWebviewFragment).cleanCookies();
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void im_sendTextMessageUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
            String text = paramJson.getString("text");
            String mFrom = nsWebviewFragment.getClass().getName();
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

            nsWebviewFragment.setSendCallbackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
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
            result.setSendMessageMode(sendMode);
            NSRouter.startContactSelector(result);
        } catch (Exception e) {
            NSLog.e(e);
        }
    }

    public static void im_sendNewsMessageUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject paramJson = new JSONObject(param);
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
            NSShareSelectOption nsShareSelectOption = new NSShareSelectOption(NSContactSelectOption.ACTION.SHARE_NEWS, url, title, imageUrl, NSShareSelectOption.IMAGE_TYPE.REMOTE);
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
            String imAccount = paramJson.getString("imAccount");
            String receiverName = paramJson.getString("userName");
            String text = paramJson.getString("text");
            nsMemberInfo = new NSMemberInfo();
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
            NSSendMessageCallBack nsSendMessageCallBack = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
            nsSendMessageCallBack.setmContext(nsWebviewFragment.getActivity());
            nsSendMessageCallBack.setMessageInfo(info);
            final NSMemberInfo finalNsMemberInfo = nsMemberInfo;
            nsSendMessageCallBack.setSendCallBackListener(new NSSendCallBackListener() {
                @Override
                public void onResult(int errCode, String msg) {
                    if (errCode == 0) {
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


    public static void im_sendNewsMessageDirectUI(int callFunction_id, String param, NSBaseBackFragment nsWebviewFragment) {
        NSMemberInfo nsMemberInfo;

        try {
            JSONObject paramJson = new JSONObject(param);
            String imAccount = paramJson.getString("imAccount");
            String userName = paramJson.getString("userName");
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
            NSExmobiHttpBridge.getInstance().setConfigInfo(info, new NSExmobiHttpCallBackListener() {
                @Override
                public void callBackSuccess(int callFunction_id, JSONObject info) {
                    try {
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
            NSLog.e(e);
        }
    }
}
