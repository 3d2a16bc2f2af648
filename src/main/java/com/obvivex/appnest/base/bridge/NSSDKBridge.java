/*
 * Keeps one process-wide helper for SDK background work. A HandlerThread is handed to network
 * requests and runs the image diffing, and a Timer resends a policies request every timeout
 * milliseconds. Changed policies are merged into the saved login info, then fragments are notified
 * on the main thread and an EventBus event is posted. Loading images (in the "loading_image"
 * preference store) and ad images (in a store named per server and user) are kept in step with the
 * login response by deleting records the server no longer lists and downloading new or changed
 * ones. A finished ad download calls loadAdImg, which uses a static flag against stacked popups,
 * shows the image on the top activity and skips one already shown today; getBackgroundHandler
 * starts the thread and timer on first use, and release stops the timer.
 */
package com.obvivex.appnest.base.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSAdImgInfo;
import com.obvivex.appnest.base.bean.NSLoadingImgInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.event.message.NSAdminsessionflagChangeEvent;
import com.obvivex.appnest.base.fragment.fragmentation.NSSupportHelper;
import com.obvivex.appnest.base.fragment.fragmentation.debug.NSDebugFragmentRecord;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.net.login.req.NSDownLoadLoadingImgReqEvent;
import com.obvivex.appnest.base.net.login.req.NSDownloadAdImgReqEvent;
import com.obvivex.appnest.base.net.login.req.NSGetPoliciesReqEvent;
import com.obvivex.appnest.base.net.login.rsp.NSDownLoadingImageRsp;
import com.obvivex.appnest.base.net.login.rsp.NSDownloadAdImageRsp;
import com.obvivex.appnest.base.net.login.rsp.NSGetPoliciesRsp;
import com.obvivex.appnest.base.net.sensitivewords.req.NSDownLoadSensitivewordsReqEvent;
import com.obvivex.appnest.base.net.sensitivewords.rsp.NSDownLoadingSenitivewordsRsp;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSMD5Utils;
import com.obvivex.appnest.base.util.NSUIUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.refreshlayout.utils.NSDensityUtil;
import com.obvivex.appnest.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The Context given to the first getInstance call is kept and used for the main looper, the screen
 * resolution and the policies request; later calls return the same object and ignore their
 * argument.
 */
public class NSSDKBridge {
    private static NSSDKBridge instance;
    /**
     * Set by initSDKBackgroundThread; this handler is passed to every NSHttpHandler.sendMessage
     * call in the class and runs the diffing work of processLoadingImages and processAdImages.
     */
    private Handler mSDKBackgroundHandler;
    private HandlerThread mSDKBackgroundThread;
    private Context mContext;
    private Timer timer = null;
    /**
     * Period of the policies poll: 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes. It is read only
     * when startTimer schedules, so a new value affects the next schedule, not the running one.
     */
    public long timeout = 1000 * 60 * 30;
    /**
     * Bound to the main looper of mContext and created in initSDKBackgroundThread, so it is null
     * before that; processGetPolicies uses it to run fragment callbacks on the UI thread.
     */
    private Handler mainHandler;

    /**
     * Static guard so a second ad popup is not opened while one is pending. It is cleared in the
     * constructor, in release() and when the popup is closed.
     */
    static boolean loadADImage;

    private NSSDKBridge(Context context) {
        mContext = context;
        loadADImage = false;
    }

    public static NSSDKBridge getInstance(Context context) {
        if (instance == null) {
            instance = new NSSDKBridge(context);

        }

        return instance;
    }

    /**
     * Starts the named background thread, builds one handler on its looper and one on the main
     * looper, then schedules the policies timer; because startTimer uses a zero delay, the first
     * policies request is triggered at once from the Timer's thread.
     */
    public void initSDKBackgroundThread() {
        mSDKBackgroundThread = new HandlerThread("SDKApplicationBackground");
        mSDKBackgroundThread.start();
        mSDKBackgroundHandler = new Handler(mSDKBackgroundThread.getLooper());
        mainHandler = new Handler(mContext.getMainLooper());
        timer = new Timer();
        startTimer();
    }

    /**
     * Runs the whole initSDKBackgroundThread on first use, so the first caller of any method using
     * this getter also starts the thread and the periodic policies poll.
     */
    public Handler getBackgroundHandler() {
        if (mSDKBackgroundHandler == null) {
            initSDKBackgroundThread();
        }
        return mSDKBackgroundHandler;
    }

    public void init() {

    }

    /**
     * Clears the popup guard and cancels the timer but leaves the background thread and handler in
     * place; since getBackgroundHandler then sees a non-null handler, polling resumes only if
     * initSDKBackgroundThread is called again.
     */
    public void release() {
        loadADImage = false;
        stopTimer();
    }

    public void onAppForeground() {

    }

    public void onAppBackground() {

    }

    /**
     * Nothing is sent until the global server settings carry an IP. The request is built on the
     * background thread; on a parsed OK response the server policies are copied into the stored
     * login info, which is saved, and only when that copy reports a change are fragments notified
     * and NSAdminsessionflagChangeEvent posted.
     */
    public void sendGetPoliciesReq() {
        NSOaSetInfo setInfo = NSGlobal.getInstance().getOaSetInfo();
        if (setInfo == null || NSStringUtils.isEmpty(setInfo.getIp())) {
            return;
        }

        if (getBackgroundHandler() != null) {
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    NSGetPoliciesRsp getPoliciesRsp = new NSGetPoliciesRsp() {
                        @Override
                        public void onSuccess(Response response) {
                            super.onSuccess(response);
                            if (response.body() != null) {
                                // This init(String) is the response object's own parser, not the
                                // bridge's no-argument init(); it runs before isOK and
                                // getNSLoginRspInfo read the parsed result.
                                init((String) response.body());
                                if (isOK()) {
                                    NSLoginRspInfo getPolicesRspInfo = getNSLoginRspInfo();
                                    NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
                                    if (loginInfo != null && getPolicesRspInfo != null) {
                                        // clonePolicesToLogin writes the fetched policies into
                                        // loginInfo and returns whether they differed; the merged
                                        // info is saved on both outcomes.
                                        boolean ispolicesChanged = loginInfo.clonePolicesToLogin(getPolicesRspInfo);
                                        NSGlobalSet.getInstance().saveLoginRspInfo(loginInfo);
                                        if(ispolicesChanged){
                                            processGetPolicies(ispolicesChanged);
                                            EventBus.getDefault().post(new NSAdminsessionflagChangeEvent());
                                        }
                                    }
                                }
                            }
                        }
                    };

                    // The request carries the screen resolution of the stored context.
                    NSGetPoliciesReqEvent getPoliciesReqEvent = new NSGetPoliciesReqEvent(NSUtils.getResolution(mContext));
                    NSHttpHandler.getInstance().sendMessage(getPoliciesReqEvent, getPoliciesRsp, mSDKBackgroundHandler, mContext);
                }
            });
        }

    }

    /**
     * Runs on the Timer's own thread. Exceptions are caught because an exception escaping a
     * TimerTask ends the java.util.Timer thread and with it every later poll.
     */
    private class TimerCallback extends TimerTask {
        @Override
        public void run() {
            try {
                onTimer();
            } catch (Exception e) {
            }
        }
    }

    /**
     * schedule(task, 0, timeout) is fixed-delay: the first run is immediate and each later run is
     * spaced timeout ms from when the previous one actually ran, about every 30 minutes by
     * default. A fresh Timer is made when stopTimer has cleared the field.
     */
    private void startTimer() {
        if (timer == null)
            timer = new Timer();
        timer.schedule(new TimerCallback(), 0, timeout);
    }

    /**
     * Runs on the Timer thread; sendGetPoliciesReq itself posts the work to the background
     * handler.
     */
    private void onTimer() {
        sendGetPoliciesReq();
    }

    /**
     * A cancelled java.util.Timer rejects new tasks, so the field is nulled to make startTimer
     * build a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Visits each NSSupportActivity on NSActivityManager's stack and, for each fragment record
     * with a fragment, posts onPoliciesChangeNotify to the main thread for its direct child
     * records first and then for the record itself; deeper levels are not walked. Example: parent
     * A with children B and C is posted as B, C, A, and the main Handler runs them in that order.
     */
    private void processGetPolicies(final boolean ispolicesChanged) {
        Stack<Activity> activityStack = NSActivityManager.getScreenManager().getActivityStack();
        if (activityStack != null && activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                if (activity != null && activity instanceof NSSupportActivity) {
                    final List<NSDebugFragmentRecord> records = NSSupportHelper.getFragmentRecords((NSSupportActivity) activity);
                    if (records != null && records.size() > 0) {
                        for (final NSDebugFragmentRecord fragmentRecord : records) {
                            if (fragmentRecord != null && fragmentRecord.fragment != null){
                                if(fragmentRecord.childFragmentRecord != null
                                        && fragmentRecord.childFragmentRecord.size() > 0) {
                                    for (final NSDebugFragmentRecord nsDebugFragmentRecord : fragmentRecord.childFragmentRecord) {
                                        if(nsDebugFragmentRecord != null && nsDebugFragmentRecord.fragment != null){
                                            if(mainHandler != null){
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        nsDebugFragmentRecord.fragment.onPoliciesChangeNotify();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragmentRecord.fragment.onPoliciesChangeNotify();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Diffs the server's loading-image list against stored records on the background thread. A
     * server entry is downloaded unless a stored record has the same imgid and imgcode, status 1
     * and an existing file; a stored record is deleted when no server entry has its imgid.
     * Example: server {i1/cA, i2/cB}, stored {i1/cA done with file, i3/cC}: i2 is downloaded and
     * i3 deleted; a stored i1/cX would instead be kept and downloaded again under the same key.
     */
    public void processLoadingImages(final Context mContext) {
        if (getBackgroundHandler() != null) {
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<NSLoginRspInfo.LoadingImg> loadingimgs = NSGlobalSet.getLoginInfo().getLoadingimg();
                    List<NSLoadingImgInfo> imgInfos = getLoadingImgInfoList(mContext);
                    // An empty or absent server list removes every stored record and its file.
                    if (loadingimgs == null || loadingimgs.size() == 0) {
                        deleteLoadingImages(mContext, imgInfos);

                    } else {
                        if (imgInfos == null) imgInfos = new ArrayList<>();
                        // With nothing stored, every server entry is downloaded.
                        if (imgInfos.size() == 0) {
                            downloadLoadingImages(loadingimgs, mContext);
                        } else {
                            List<NSLoginRspInfo.LoadingImg> shouldDownload = new ArrayList<>();
                            List<NSLoadingImgInfo> shouldDelete = new ArrayList<>();
                            for (NSLoginRspInfo.LoadingImg loadingimg : loadingimgs) {
                                boolean shouldDown = true;
                                for (NSLoadingImgInfo imgInfo : imgInfos) {
                                    if (loadingimg == null) {
                                        break;
                                    }
                                    // Only the first stored record with matching id and code is
                                    // checked; a match that is not status 1 or whose file is gone
                                    // leaves shouldDown true.
                                    if (imgInfo != null && TextUtils.equals(loadingimg.getImgid(), imgInfo.getImgid())
                                            && TextUtils.equals(loadingimg.getImgcode(), imgInfo.getImgcode())) {
                                        if (imgInfo.getDownStatus() == 1) {
                                            String path = imgInfo.getLocalPath();
                                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                                shouldDown = false;
                                            }
                                        }
                                        break;
                                    }
                                }
                                if (shouldDown) {
                                    shouldDownload.add(loadingimg);
                                }
                            }
                            for (NSLoadingImgInfo imgInfo : imgInfos) {
                                boolean shouldDelete1 = true;
                                for (NSLoginRspInfo.LoadingImg loadingimg : loadingimgs) {
                                    if (loadingimg == null) break;
                                    if (imgInfo != null && TextUtils.equals(loadingimg.getImgid(), imgInfo.getImgid())) {
                                        shouldDelete1 = false;
                                        break;
                                    }
                                }
                                if (shouldDelete1) {
                                    shouldDelete.add(imgInfo);
                                }
                            }
                            // The two lists never share an imgid, since deletions are only ids
                            // absent from the server list, so the order of these calls does not
                            // change which keys remain.
                            deleteLoadingImages(mContext, shouldDelete);
                            downloadLoadingImages(shouldDownload, mContext);
                        }

                    }

                }
            });
        }


    }

    /**
     * Entries without imgid or imgcode are skipped. Each record is saved with status 0 before its
     * download starts, so a download that never succeeds leaves a status-0 record that the next
     * processLoadingImages run downloads again.
     */
    private void downloadLoadingImages(List<NSLoginRspInfo.LoadingImg> loadingimgs, Context mContext) {
        if (loadingimgs == null || loadingimgs.size() == 0) {
            return;
        }

        for (NSLoginRspInfo.LoadingImg loadingimg : loadingimgs) {
            if (TextUtils.isEmpty(loadingimg.getImgid())
                    || TextUtils.isEmpty(loadingimg.getImgcode())
            ) {
                continue;
            }

            NSLoadingImgInfo info = getLoadingImgInfo(loadingimg, 0);
            if (info != null) {
                saveLoadingImgInfo(mContext, info);
                doDownloadImage(mContext, info);
            }
        }


    }

    /**
     * The URL is the download base URL followed by imgcode and the file path is IMAGE_PATH
     * followed by imgid, so a changed code for the same id reuses one file. The old file is
     * deleted first so processLoadingImages does not see stale content as present; only a
     * successful response whose body is an existing File sets the path and status 1 and saves the
     * record.
     */
    public void doDownloadImage(final Context context, final NSLoadingImgInfo localImgInfo) {
        final String imgUrl = NSDownloadManager.getInstance().getDownloadBaseUrl() + localImgInfo.getImgcode();
        final String imagepahth = NSUserFileAccessor.IMAGE_PATH + localImgInfo.getImgid();
        File imageFile = new File(imagepahth);
        if (imageFile.exists()) {
            imageFile.delete();
        }

        NSDownLoadingImageRsp DownLoadingImageRsp = new NSDownLoadingImageRsp() {
            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (response.body() != null && response.body() instanceof File) {
                    File file = (File) response.body();
                    if (file.exists()) {
                        if (localImgInfo != null) {
                            // Status 1 with a stored path is what processLoadingImages treats as
                            // already downloaded.
                            localImgInfo.setLocalPath(imagepahth);
                            localImgInfo.setDownStatus(1);
                            saveLoadingImgInfo(context, localImgInfo);
                        }
                    }
                }
            }

        };

        NSDownLoadLoadingImgReqEvent downLoadLoadingImgReqEvent = new NSDownLoadLoadingImgReqEvent(imgUrl,
                NSUserFileAccessor.IMAGE_PATH, localImgInfo.getImgid());
        NSHttpHandler.getInstance().sendMessage(downLoadLoadingImgReqEvent, DownLoadingImageRsp, mSDKBackgroundHandler, context);

    }

    /**
     * Copies the server fields and the given status; the local path stays unset until
     * doDownloadImage succeeds.
     */
    private NSLoadingImgInfo getLoadingImgInfo(NSLoginRspInfo.LoadingImg loadingimg, int downloadStaus) {
        if (loadingimg == null) return null;
        NSLoadingImgInfo info = new NSLoadingImgInfo();
        info.setImgid(loadingimg.getImgid());
        info.setImgcode(loadingimg.getImgcode());
        info.setStarttime(loadingimg.getStarttime());
        info.setEndtime(loadingimg.getEndtime());
        info.setType(loadingimg.getType());
        info.setDownStatus(downloadStaus);
        info.setImgUrl(loadingimg.getImgUrl());
        return info;
    }

    /**
     * Deletes the file when a path is stored and present, and removes the preference record in
     * either case.
     */
    private void deleteLoadingImages(Context mContext, List<NSLoadingImgInfo> imgInfos) {
        if (imgInfos == null || imgInfos.size() == 0) {
            return;
        }
        for (NSLoadingImgInfo imgInfo : imgInfos) {
            if (!TextUtils.isEmpty(imgInfo.getLocalPath()) && new File(imgInfo.getLocalPath()).exists()) {
                new File(imgInfo.getLocalPath()).delete();
            }
            removeLoadingImgInfo(mContext, imgInfo);
        }
    }


    /**
     * Loading-image records live in the "loading_image" store keyed by the bare imgid; a record
     * without an id has no key and is skipped.
     */
    private void removeLoadingImgInfo(Context mContext, NSLoadingImgInfo imgInfo) {
        if (imgInfo == null || imgInfo.getImgid() == null) {
            return;
        }

        String loadingImage = "loading_image";
        NSActivityUtil.removePreference(mContext, imgInfo.getImgid(), loadingImage);
    }

    /**
     * Returns null rather than an empty list when the store has no keys; processLoadingImages
     * replaces that null with an empty list and deleteLoadingImages returns on it. Records that
     * parse to null are dropped.
     */
    public List<NSLoadingImgInfo> getLoadingImgInfoList(Context mContext) {
        String loadingImage = "loading_image";
        Set<String> keys = NSActivityUtil.getPreferenceKeys(mContext, loadingImage);
        if (keys == null || keys.size() == 0) {
            return null;
        }
        List<NSLoadingImgInfo> infos = new ArrayList<>();

        for (String key : keys) {
            NSLoadingImgInfo info = getLoadingImgInfo(mContext, key);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    private NSLoadingImgInfo getLoadingImgInfo(Context mContext, String imgId) {
        String imgInfoStr = (String) NSActivityUtil.getPreference(mContext, imgId, "", "loading_image");
        NSLoadingImgInfo imgInfo = toLoadingImgInfo(imgInfoStr);

        return imgInfo;
    }

    /**
     * Saving under the imgid replaces any earlier record for the same id, which is how a finished
     * download updates the status-0 record.
     */
    private void saveLoadingImgInfo(Context context, NSLoadingImgInfo localImgInfo) {
        if (localImgInfo == null || localImgInfo.getImgid() == null) {
            return;
        }
        String loadingImage = "loading_image";
        NSActivityUtil.savePreference(context, localImgInfo.getImgid(), toString(localImgInfo), loadingImage);

    }


    /**
     * These private toString overloads serialize with fastjson and are unrelated to
     * Object.toString(); toLoadingImgInfo and toAdImgInfo parse the strings back.
     */
    private String toString(NSLoadingImgInfo info) {
        return JSON.toJSONString(info);
    }

    private NSLoadingImgInfo toLoadingImgInfo(String loadingImgInfoStr) {
        NSLoadingImgInfo info = JSON.parseObject(loadingImgInfoStr, NSLoadingImgInfo.class);
        return info;
    }

    /**
     * Does nothing unless the saved login info has policies naming a sensitive-words file. That
     * name is appended to the download base URL and also passed to the request along with
     * getSenitivewordsPath; after a response whose body is an existing File, the SDK application
     * is told through onModuleEventCallBack with the shown code and route.
     */
    public void doDownloadSensitivewords(final Context context) {
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        if (loginInfo == null || loginInfo.getPolicies() == null ||
                NSStringUtils.isEmpty(loginInfo.getPolicies().getSensitivewords())) {
            return;
        }
        String sensitivewords = loginInfo.getPolicies().getSensitivewords();

        final String imgUrl = NSDownloadManager.getInstance().getDownloadBaseUrl() + sensitivewords;
        final String sensitivewordsPath = NSUserFileAccessor.getSenitivewordsPath().getAbsolutePath();

        NSDownLoadingSenitivewordsRsp DownLoadingSenitivewordsRsp = new NSDownLoadingSenitivewordsRsp() {
            @Override
            public void onSuccess(Response response) {
                super.onSuccess(response);
                if (response.body() != null && response.body() instanceof File) {
                    File file = (File) response.body();
                    if (file.exists()) {
                        NSSDKApplication.getInstance().onModuleEventCallBack(
                                new NSBaseCallBackBean(4097,
                                "/message/nssdkimengine/loadsensitivefile"));
                    }
                }
            }

        };

        NSDownLoadSensitivewordsReqEvent downLoadSensitivewordsReqEvent = new NSDownLoadSensitivewordsReqEvent(imgUrl,
                sensitivewordsPath, sensitivewords);
        NSHttpHandler.getInstance().sendMessage(downLoadSensitivewordsReqEvent, DownLoadingSenitivewordsRsp, mSDKBackgroundHandler, context);

    }


    /**
     * Same diff as processLoadingImages, keyed on imgId and imgCode in the per-user ad store, with
     * one addition: every stored record whose imgId matches a server entry is attached to that
     * entry with setAdImgInfo, even when the code differs, so downloadAdImages can start from the
     * stored record.
     */
    public void processAdImages(final Context mContext) {
        if (getBackgroundHandler() != null) {
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<NSLoginRspInfo.AdImg> loadingimgs = NSGlobalSet.getLoginInfo().getAdimg();
                    List<NSAdImgInfo> imgInfos = getAdImgInfoList(mContext);
                    if (loadingimgs == null || loadingimgs.size() == 0) {
                        deleteAdImages(mContext, imgInfos);

                    } else {
                        if (imgInfos == null) imgInfos = new ArrayList<>();
                        if (imgInfos.size() == 0) {
                            downloadAdImages(loadingimgs, mContext);
                        } else {
                            List<NSLoginRspInfo.AdImg> shouldDownload = new ArrayList<>();
                            List<NSAdImgInfo> shouldDelete = new ArrayList<>();
                            for (NSLoginRspInfo.AdImg loadingimg : loadingimgs) {
                                boolean shouldDown = true;
                                for (NSAdImgInfo imgInfo : imgInfos) {
                                    if (loadingimg == null) {
                                        break;
                                    }

                                    // Null stored records are skipped here instead of being
                                    // guarded inside each comparison.
                                    if (imgInfo == null) continue;
                                    if (TextUtils.equals(loadingimg.getImgId(), imgInfo.getImgId())) {
                                        // Attached before the code check, so an entry whose image
                                        // changed still carries its old record.
                                        loadingimg.setAdImgInfo(imgInfo);
                                    }
                                    if (TextUtils.equals(loadingimg.getImgId(), imgInfo.getImgId())
                                            && TextUtils.equals(loadingimg.getImgCode(), imgInfo.getImgCode())) {
                                        if (imgInfo.getDownloadStatus() == 1) {
                                            String path = imgInfo.getLocalPath();
                                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                                shouldDown = false;
                                            }
                                        }
                                        break;
                                    }
                                }
                                if (shouldDown) {
                                    shouldDownload.add(loadingimg);
                                }
                            }
                            for (NSAdImgInfo imgInfo : imgInfos) {
                                boolean shouldDelete1 = true;
                                for (NSLoginRspInfo.AdImg loadingimg : loadingimgs) {
                                    if (loadingimg == null) break;
                                    if (imgInfo != null && TextUtils.equals(loadingimg.getImgId(), imgInfo.getImgId())) {
                                        shouldDelete1 = false;
                                        break;
                                    }
                                }
                                if (shouldDelete1) {
                                    shouldDelete.add(imgInfo);
                                }
                            }
                            deleteAdImages(mContext, shouldDelete);
                            downloadAdImages(shouldDownload, mContext);
                        }
                    }
                }
            });
        }


    }

    /**
     * Entries without an id or a code are skipped. When a stored record is attached it is cloned
     * and its code, path, window, URL and status are taken from the server entry.
     * Otherwise a new record with status 0 and a path derived from the image code is built. Either
     * record is saved before the download starts.
     */
    private void downloadAdImages(List<NSLoginRspInfo.AdImg> loadingimgs, Context mContext) {
        if (loadingimgs == null || loadingimgs.size() == 0) {
            return;
        }

        for (NSLoginRspInfo.AdImg imgInfo : loadingimgs) {
            if (TextUtils.isEmpty(imgInfo.getImgId())
                    || TextUtils.isEmpty(imgInfo.getImgCode())
            ) {
                continue;
            }

            NSAdImgInfo info = new NSAdImgInfo();
            if(imgInfo.getAdImgInfo() != null){
                // clone fills info from the stored record, then the server's code, derived path,
                // time window and URL overwrite it and the status drops to 0; fields not set here
                // stay as clone left them.
                info.clone(imgInfo.getAdImgInfo());
                NSAdImgInfo latest = getAdImgInfo(imgInfo, 0);
                info.setImgCode(latest.getImgCode());
                info.setLocalPath(latest.getLocalPath());
                info.setStartTime(latest.getStartTime());
                info.setEndTime(latest.getEndTime());
                info.setImgUrl(latest.getImgUrl());
                // Status 0 keeps getTargetAdImg from choosing this record until goLoadADImage sets
                // 1.
                info.setDownloadStatus(0);
            }else{
                info = getAdImgInfo(imgInfo, 0);
            }
            if (info != null) {
                // Saved before downloading so the record exists even if the download fails.
                saveAdImgInfo(mContext, info);
                downloadAdImage(mContext, info);
            }
        }
    }

    /**
     * Marks the record downloaded, saves it and tries to show a popup at once; the guard and
     * checks in loadAdImg decide whether anything appears.
     */
    private void goLoadADImage(Context context, NSAdImgInfo info){
        info.setDownloadStatus(1);
        saveAdImgInfo(context, info);
        loadAdImg();
    }

    /**
     * The local path comes from the image code, so a file already there, for example from an
     * earlier entry with the same code, is used without a network request. Otherwise the image is
     * fetched from the base URL plus code into the "adimage" directory, and only a response whose
     * body is an existing File marks it done.
     */
    public void downloadAdImage(final Context context, final NSAdImgInfo localImgInfo) {
        final String imgUrl = NSDownloadManager.getInstance().getDownloadBaseUrl() + localImgInfo.getImgCode();
        File localfile = new File(localImgInfo.getLocalPath());
        if(localfile.exists()){
            goLoadADImage(context, localImgInfo);
        }else{
            NSDownloadAdImageRsp downloadAdImgRsp = new NSDownloadAdImageRsp() {
                @Override
                public void onSuccess(Response response) {
                    super.onSuccess(response);
                    if (response.body() != null && response.body() instanceof File) {
                        File file = (File) response.body();
                        if (file.exists()) {
                            goLoadADImage(context, localImgInfo);
                        }
                    }
                }

            };

            NSDownloadAdImgReqEvent downloadAdImgReqEvent = new NSDownloadAdImgReqEvent(imgUrl,
                    NSUtils.getSysDirectory("adimage"), localImgInfo.getImgCode());
            NSHttpHandler.getInstance().sendMessage(downloadAdImgReqEvent, downloadAdImgRsp, mSDKBackgroundHandler, context);
        }
    }

    /**
     * Builds a record from the server entry with the given status; the local path is derived from
     * the "adimage" directory name and imgCode, the same two values downloadAdImage passes to its
     * request.
     */
    private NSAdImgInfo getAdImgInfo(NSLoginRspInfo.AdImg imgReq, int downloadStaus) {
        if (imgReq == null) return null;
        String localPath = NSUtils.getSysFilePath("adimage", imgReq.getImgCode());
        NSAdImgInfo imgInfo = new NSAdImgInfo();
        imgInfo.setImgId(imgReq.getImgId());
        imgInfo.setStartTime(imgReq.getStartTime());
        imgInfo.setEndTime(imgReq.getEndTime());
        imgInfo.setImgCode(imgReq.getImgCode());
        imgInfo.setImgUrl(imgReq.getImgUrl());

        imgInfo.setDownloadStatus(downloadStaus);
        imgInfo.setLocalPath(localPath);
        return imgInfo;
    }

    /**
     * Same steps as deleteLoadingImages, but records are removed from the per-user ad store.
     */
    private void deleteAdImages(Context mContext, List<NSAdImgInfo> imgInfos) {
        if (imgInfos == null || imgInfos.size() == 0) {
            return;
        }
        for (NSAdImgInfo imgInfo : imgInfos) {
            if (!TextUtils.isEmpty(imgInfo.getLocalPath()) && new File(imgInfo.getLocalPath()).exists()) {
                new File(imgInfo.getLocalPath()).delete();
            }
            removeAdImgInfo(mContext, imgInfo);
        }
    }


    /**
     * Removal looks in the store for the current server settings and login, not necessarily the
     * one the record was saved under.
     */
    private void removeAdImgInfo(Context mContext, NSAdImgInfo imgInfo) {
        if (imgInfo == null || imgInfo.getImgId() == null) {
            return;
        }

        String loadingImage = getADImagePreferenceKeys();
        NSActivityUtil.removePreference(mContext, getFinalAdImgId(imgInfo.getImgId()), loadingImage);
    }

    /**
     * Names the ad-image preference store. With both server settings and login info present, the
     * name is getMD5 of ip + "_" + port + "_" + ecid + "_" + loginid + "ad_image"; for ip I, port
     * P, ecid E and login L the input is "I_P_E_Lad_image", with no separator before the suffix.
     * Otherwise the plain "ad_image" store is used, so each ip, port, ecid and loginid combination
     * gets its own store.
     */
    public String getADImagePreferenceKeys(){
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        String loadingImage = "ad_image";
        if(oaSetInfo != null && loginInfo != null){
            String ecid = oaSetInfo.getEcid();
            String loginid = loginInfo.getLoginid();
            loadingImage = NSMD5Utils.getMD5(oaSetInfo.getIp()+"_"+oaSetInfo.getPort()+"_"+ecid+"_"+loginid+"ad_image");
        }
        return loadingImage;
    }

    /**
     * Keys in this store are already the values built by getFinalAdImgId, so each is read back as
     * is. Returns null when the store is empty; records that parse to null are dropped.
     */
    public List<NSAdImgInfo> getAdImgInfoList(Context mContext) {
        String loadingImage = getADImagePreferenceKeys();
        Set<String> keys = NSActivityUtil.getPreferenceKeys(mContext, loadingImage);
        if (keys == null || keys.size() == 0) {
            return null;
        }
        List<NSAdImgInfo> infos = new ArrayList<>();

        for (String key : keys) {
            NSAdImgInfo info = getAdImgInfo(mContext, key);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    private NSAdImgInfo getAdImgInfo(Context mContext, String imgId) {
        String imgInfoStr = (String) NSActivityUtil.getPreference(mContext, imgId, "", getADImagePreferenceKeys());
        NSAdImgInfo imgInfo = toAdImgInfo(imgInfoStr);

        return imgInfo;
    }

    /**
     * Public so loadAdImg can save the shown time; the key comes from getFinalAdImgId, so saving
     * the same imgId for the same user replaces the earlier record.
     */
    public void saveAdImgInfo(Context context, NSAdImgInfo localImgInfo) {
        if (localImgInfo == null || localImgInfo.getImgId() == null) {
            return;
        }
        NSActivityUtil.savePreference(context, getFinalAdImgId(localImgInfo.getImgId()), toString(localImgInfo), getADImagePreferenceKeys());

    }

    private String toString(NSAdImgInfo info) {
        return JSON.toJSONString(info);
    }

    private NSAdImgInfo toAdImgInfo(String loadingImgInfoStr) {
        NSAdImgInfo info = JSON.parseObject(loadingImgInfoStr, NSAdImgInfo.class);
        return info;
    }

    /**
     * Builds the per-user key: getMD5 of ip + "_" + port + "_" + ecid, then "_", loginid, "_" and
     * imgId. For ip I, port P, ecid E, login L and id 7 it is getMD5("I_P_E") + "_L_7". Without
     * server settings or login info the bare imgId is returned.
     */
    public String getFinalAdImgId(String imgId){
        NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
        NSLoginRspInfo loginInfo = NSGlobalSet.getLoginInfo();
        String loadingImage = imgId;
        if(oaSetInfo != null && loginInfo != null){
            String ecid = oaSetInfo.getEcid();
            String loginid = loginInfo.getLoginid();
            loadingImage = NSMD5Utils.getMD5(oaSetInfo.getIp()+"_"+oaSetInfo.getPort()+"_"+ecid)+"_"+loginid+"_"+imgId;
        }
        return loadingImage;
    }

    /**
     * Returns the first stored ad record with a status other than 0 whose start and end times,
     * compared with System.currentTimeMillis(), contain now inclusively, or null. Example: start
     * 1000, end 5000 and now 5000 qualifies. With several valid records, the winner follows the
     * iteration order of the preference key set.
     */
    private NSAdImgInfo getTargetAdImg(Context context){
        List<NSAdImgInfo> adImgInfos = getInstance(context).getAdImgInfoList(context);
        NSAdImgInfo info = null;
        if(adImgInfos == null || adImgInfos.size() == 0){
            return info;
        }
        long curentTime = System.currentTimeMillis();
        for (NSAdImgInfo adImgInfo : adImgInfos) {
            if(adImgInfo == null || adImgInfo.getDownloadStatus() == 0){
                continue;
            }
            long starTime = adImgInfo.getStartTime();
            long endTime = adImgInfo.getEndTime();
            if(curentTime >= starTime && curentTime <= endTime){
                info = adImgInfo;
                break;
            }
        }
        return info;
    }


    @SuppressLint("InflateParams")
    public void loadAdImg() {
        if(loadADImage){// ad image already being shown
            return;
        }
        // The popup is attached to the current top activity; with none, nothing is shown and the
        // guard stays clear.
        final Activity topActivity = NSActivityManager.getScreenManager().currentActivity();
        if (topActivity == null) return;
        final NSAdImgInfo adImgInfo = getTargetAdImg(topActivity);
        if (adImgInfo == null) return;
        final String imgPath = adImgInfo.getLocalPath();
        // A last-shown time on today's date suppresses the popup until the next day; the image
        // must also still exist on disk.
        boolean isToday = NSDateUtil.isToday(adImgInfo.getLastTimestamp());
        if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists() || isToday) {
            return;
        }

        // Set here, before posting to the UI thread, so callers arriving from the background
        // thread in the meantime return at the guard.
        loadADImage = true;
        topActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Inflated without a parent, which the InflateParams suppression covers; the
                // minimum sizes below make it fill the screen width and the height left between
                // the status and navigation bars.
                final LinearLayout adView = (LinearLayout) LayoutInflater.from(topActivity).
                        inflate(R.layout.ns_sdk_ad_image_layout, null, false);

                adView.setMinimumWidth(NSUIUtil.getScreenWidth(topActivity));
                adView.setMinimumHeight(NSUIUtil.getHeightWithoutStatusBarAndNavigationBar(topActivity));

                ImageView ad = (ImageView) adView.findViewById(R.id.ad_image_view);
                // The bitmap is decoded from the stored path on the UI thread and scaled by
                // getAdDrawable before display.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                BitmapDrawable bitmapDrawable = getAdDrawable(bitmap, topActivity);
                ad.setBackground(bitmapDrawable);

                ImageView cancel = (ImageView) adView.findViewById(R.id.close_image_view);
                // Built as non-cancelable; in this code the popup is closed by the two listeners
                // below.
                final NSPopWindow.Builder builder = new NSPopWindow.Builder(topActivity)
                        .setView(adView)
                        .setCancelable(false);
                final NSPopWindow popWindow = builder.create();
                popWindow.show();

                // A tap does nothing when the record has no URL; with one, the guard is cleared,
                // the popup closed and the URL opened through the router's webview route.
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(adImgInfo.getImgUrl())){
                            loadADImage = false;
                            popWindow.dismiss();
                            NSWebviewBundle webViewBundle =
                                    new NSWebviewBundle(adImgInfo.getImgUrl());
                            NSRouter.navigateToActivity(topActivity,
                                    "/worktable/appnest/worktable/webview/activity", webViewBundle);
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the guard lets the next loadAdImg call show a popup again.
                        loadADImage = false;
                        popWindow.dismiss();
                    }
                });
                // Recorded after show() so the isToday check skips this image for the rest of the
                // day; saved through the per-user key.
                adImgInfo.setLastTimestamp(System.currentTimeMillis());
                getInstance(topActivity).saveAdImgInfo(topActivity, adImgInfo);
            }
        });

    }

    /**
     * Limits the image to the screen width less 40dp and the usable height less 80dp before
     * scaling; if dp2px converts at 3 px per dp, a 1080 px wide screen gives 1080 - 120 = 960 px.
     */
    private BitmapDrawable getAdDrawable(Bitmap input, Activity activity) {
        int maxWidth = NSUIUtil.getScreenWidth(activity) -
                NSDensityUtil.dp2px(activity, 40.0F);
        int maxHeight = NSUIUtil.getHeightWithoutStatusBarAndNavigationBar(activity) -
                NSDensityUtil.dp2px(activity, 80.0F);
        Bitmap output = NSUIUtil.getScaledBitmap(input, maxWidth, maxHeight);
        BitmapDrawable background = new BitmapDrawable(activity.getResources(), output);
        return background;
    }


}
