package com.obvivex.appnest.worktable.html;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;
import com.google.zxing.client.android.CaptureActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSModuleInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.channel.util.NSChannelUtil;
import com.obvivex.appnest.channel.util.NSNoticeUtil;
import com.obvivex.appnest.document.NSDocumentUtils;
import com.obvivex.appnest.more.net.bean.NSDeleteCollectionReqInfo;
import com.obvivex.appnest.more.net.req.NSDeleteCollectionReqEvent;
import com.obvivex.appnest.more.net.rsp.NSDeleteCollectionRsp;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;
import com.obvivex.appnest.worktable.fragment.NSWebviewFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static handlers for calls made from web pages. Each takes the call id, the raw JSON argument
 * string and the hosting fragment. Replies go back through callBackSuccess or callBackFail with
 * the same call id. Parse failures mostly answer "参数异常", and some handlers send no reply at all.
 */
public class NSHtmlBridgeUtils {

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
        NSRouter.navigateToFragment("/worktable/appnest/worktable/fragment", nsOpenModuleInfo);
    }

    public static void worktable_openAppCenterUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // With no handler, nothing is sent and the call gets no reply.
        if (nsWebviewFragment.getHandler() != null) {
            nsWebviewFragment.getHandler().sendEmptyMessage(5121);
        }
    }

    public static void worktable_refresh(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        // With no handler, nothing is sent and the call gets no reply.
        if (nsWebviewFragment.getHandler() != null) {
            nsWebviewFragment.getHandler().sendEmptyMessage(5122);
        }
    }

    public static void worktable_reloadApp(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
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
        NSRouter.navigateToFragment("/document/appnest/document/localfile/fragment", null);
    }

    /**
     * 功能:下载文件
     */
    public static void document_downloadFile(final int callid, String json, final NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String fileId = jsonObject.getString("fileId");
            final String documentName=jsonObject.getString("documentName");
            final DownloadObserver observer = new DownloadObserver() {
                @Override
                public void update(NSDownloadTask task) {
                    // The manager notifies every observer about every task, so the fileId must
                    // match. Only a COMPLETE state for this file answers the call. Any other state
                    // leaves the observer registered and sends nothing back.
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
        NSRouter.navigateToFragment("/moments/appnest/moments/fragment", nsOpenModuleInfo);
    }

    /**
     * 功能：打开我的二维码界面
     */
    public static void more_myQrCode(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSRouter.navigateToFragment("/more/appnest/more/my/barcode/fragment", null);
    }

    /**
     * 功能：打开更多界面
     */
    public static void more_openMoreUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSRouter.navigateToFragment("/more/appnest/more/fragment", null);
    }

    /**
     * 功能：打开我界面
     */
    public static void more_openMeUI(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        NSRouter.navigateToFragment("/more/appnest/more/avatar/fragment", null);
    }

    /**
     * 功能：保存收藏信息
     * 参数：collectionTime收藏时间，fromUserName收藏用户名称，title收藏标题，link收藏链接，linkImage收藏图片logo
     */
    public static void more_addNewsCollection(int callid, String json, NSBaseBackFragment nsWebviewFragment) {
        try {
            JSONObject jsonObject = new JSONObject(json);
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
            String collectionId = jsonObject.getString("collectionId");
            NSDeleteCollectionReqInfo deleteCollectionReqInfo = new NSDeleteCollectionReqInfo();
            deleteCollectionReqInfo.setCollectionId(collectionId);
            NSDeleteCollectionReqEvent event = new NSDeleteCollectionReqEvent(deleteCollectionReqInfo);
            NSDeleteCollectionRsp callback = new NSDeleteCollectionRsp() {
                @Override
                public void onSuccess(Response<String> response) {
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
                NSRouter.navigateToFragment("/channel/appnest/notice/detail/fragment", noticeInfo);
            } else {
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
        NSRouter.navigateToFragment("/channel/appnest/channel/fragment", nsChannelDetailShowType);
    }
}
