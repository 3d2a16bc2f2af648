package com.obvivex.appnest.channel.bridge;

import android.content.Context;

import com.obvivex.appnest.base.event.todo.NSImToToDoEvent;
import com.obvivex.appnest.base.event.todo.NSToDoToImEvent;
import com.obvivex.appnest.base.event.todo.NSToDoToWorkbenchEvent;
import com.obvivex.appnest.base.event.todo.NSWorkbenchToToDoEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.checktodos.bean.NSCheckToDosReqInfo;
import com.obvivex.appnest.base.net.checktodos.req.NSCheckToDosReq;
import com.obvivex.appnest.base.net.checktodos.rsp.NSCheckToDosRsp;
import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSDBToDoInfoTools;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListReqInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSGetToDoListRspInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;
import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfoDao;
import com.obvivex.appnest.base.net.gettodolist.req.NSGetToDoListReq;
import com.obvivex.appnest.base.net.gettodolist.rsp.NSGetToDoListRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.net.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the to-do module to the IM panel and the workbench over EventBus, as the notice bridge
 * does for notices. The last sync point is kept in preferences under markId + "toDoTimestamp", the
 * key the to-do list uses.
 */
public class NSToDoBridge {
    private static NSToDoBridge instance = null;

    private static String TODO_TIMESTAMP = "toDoTimestamp";

    private Context mContext;

    private NSSupportFragment mFragment;

    private NSToDoBridge(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    public static NSToDoBridge getInstance(Context context) {
        if (instance == null) {
            instance = new NSToDoBridge(context);
        }
        return instance;
    }

    public void setFragment(NSSupportFragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Destory this module
     */
    public void destory() {
        EventBus.getDefault().unregister(this);
        instance = null;
        mContext = null;
        mFragment = null;
    }

    private static String timestampKey() {
        return NSGlobal.getInstance().getMarkId() + TODO_TIMESTAMP;
    }

    /**
     * Incremental fetch from the last saved timestamp (0 before any sync); stores the new to-dos
     * (one without createtime at its timestamp) and the apps shown alone, then tells IM and the
     * workbench. A failure is only logged.
     */
    private void sendNetork() {
        NSGetToDoListReqInfo reqInfo = new NSGetToDoListReqInfo();
        reqInfo.setTimestamp((Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), timestampKey(), new Long(0)));
        NSHttpHandler.getInstance().sendMessage(new NSGetToDoListReq(reqInfo), new NSGetToDoListRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isOK()) {
                    NSLog.d(getResultMessage());
                    return;
                }
                NSGetToDoListRspInfo rspInfo = getInfo();
                List<NSToDoInfo> toDoInfos = rspInfo.getTodoinfos();
                if (toDoInfos != null && toDoInfos.size() > 0) {
                    for (NSToDoInfo toDoInfo : toDoInfos) {
                        if (toDoInfo.getCreatetime() == 0) {
                            toDoInfo.setCreatetime(toDoInfo.getTimestamp());
                        }
                    }
                    NSDBToDoInfoTools.getInstance().insert(toDoInfos, true);
                    NSActivityUtil.savePreference(NSGlobal.getInstance().getContext(), timestampKey(), rspInfo.getTimestamp());
                }
                NSGlobal.getInstance().setAloneAppInfos(rspInfo.getAloneapps());
                callBackData();
            }
        }, null, NSGlobal.getInstance().getContext());
    }

    /**
     * The app was opened from the workbench: its to-dos count as seen, on the server and here.
     */
    private void checkToDos(final String appId) {
        NSCheckToDosReqInfo reqInfo = new NSCheckToDosReqInfo();
        reqInfo.setAppid(appId);
        reqInfo.setTimestamp((Long) NSActivityUtil.getPreference(NSGlobal.getInstance().getContext(), timestampKey(), new Long(0)));
        NSHttpHandler.getInstance().sendMessage(new NSCheckToDosReq(reqInfo), new NSCheckToDosRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isOK()) {
                    NSDBToDoInfoTools.getInstance().updateReaded(appId);
                    callBackData();
                } else {
                    NSLog.d(getResultMessage());
                }
            }
        }, null, NSGlobal.getInstance().getContext());
    }

    /**
     * From the local database: the newest to-do of the apps listed together and of each app shown
     * alone go to the IM panel; the workbench counts its badges again.
     */
    private void callBackData() {
        NSDBToDoInfoTools toDoInfoTools = NSDBToDoInfoTools.getInstance();
        List<String> aloneIds = new ArrayList<>();
        NSToDoToImEvent toImEvent = new NSToDoToImEvent();
        for (NSAloneAppInfo aloneAppInfo : NSGlobal.getInstance().getAloneAppInfos()) {
            aloneIds.add(aloneAppInfo.getAppid());
            List<NSToDoInfo> appToDos = toDoInfoTools.queryOr(NSToDoInfoDao.Properties.Appid.eq(aloneAppInfo.getAppid()),
                    NSToDoInfoDao.Properties.Createtime, false, 1);
            if (appToDos.size() > 0) {
                toImEvent.getAloneAppToDos().add(appToDos.get(0));
            }
        }
        List<NSToDoInfo> toDoInfos = toDoInfoTools.queryAnd(NSToDoInfoDao.Properties.Appid.notIn(aloneIds),
                new ArrayList<WhereCondition>(), NSToDoInfoDao.Properties.Createtime, false, 1);
        if (toDoInfos.size() > 0) {
            toImEvent.setTitle(toDoInfos.get(0).getTitle());
            toImEvent.setTimestamp(toDoInfos.get(0).getCreatetime());
        }
        EventBus.getDefault().post(toImEvent);
        EventBus.getDefault().post(new NSToDoToWorkbenchEvent());
    }

    /**
     * refreshes to-do data from the network or from local storage, depending on the event type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToDoRefreshEvent(NSImToToDoEvent imToToDoEvent) {
        if (imToToDoEvent.getType() == NSImToToDoEvent.NETWORK_TYPE) {
            sendNetork();
        } else if (imToToDoEvent.getType() == NSImToToDoEvent.LOCAL_TYPE) {
            callBackData();
        }
    }

    /**
     * The workbench was rebuilt (its badges are fed from a sync) or opened an app from its tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkbenchEvent(NSWorkbenchToToDoEvent workbenchToToDoEvent) {
        if (workbenchToToDoEvent.getType() == NSWorkbenchToToDoEvent.REFRESH_APP_ALL) {
            sendNetork();
        } else if (workbenchToToDoEvent.getType() == NSWorkbenchToToDoEvent.OPEN_APP) {
            checkToDos(workbenchToToDoEvent.getAppId());
        }
    }
}
