/*
 * Public singleton front for analytics collection. Timed page events and custom events wait in
 * concurrent maps keyed by their id between the start and end calls, then go to the agent with
 * their end time set. Clicks and exceptions go straight to the agent. Upload requests are
 * forwarded to the agent, which runs them after the inserts already queued.
 */
package com.obvivex.appnest.uaa;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.appnest.uaa.db.entity.NSCustomEvent;
import com.obvivex.appnest.uaa.db.entity.NSPageEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NSUAAManager {
    /**
     * Created on the first getInstance call; the contexts passed to later calls are ignored.
     */
    private static NSUAAManager mInstance;
    private Map<String, NSPageEvent> pageEventMap;
    private Map<String, NSCustomEvent> customEventMap;

    private NSUAAAgent agent;

    private NSUAAManager(Context context) {
        pageEventMap = new ConcurrentHashMap<String, NSPageEvent>();
        customEventMap = new ConcurrentHashMap<String, NSCustomEvent>();
        // Uses the application context when there is one, so the long-lived agent holds that
        // instead of the context passed in.
        agent = new NSUAAAgent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NSUAAManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NSUAAManager(context);
        }
        return mInstance;
    }

    /**
     * 页面开始（由于可能多个页面并行启动，所以使用map保存相关key值,在onPageEnd中使用）
     *
     * @param pageId   本页ID
     * @param pageName 本页标题
     */
    public void onPageStart(String pageId, String pageName) {
        if (TextUtils.isEmpty(pageId))
            return;
        // The end time stays 0 until onPageEnd runs, and each visit gets a random UUID. Starting
        // the same pageId again replaces the pending event, so only the latest start is reported.
        NSPageEvent pageEvent = new NSPageEvent(pageId, pageName, System.currentTimeMillis(), 0L, String.valueOf(UUID.randomUUID()));
        pageEventMap.put(pageId, pageEvent);
    }

    /**
     * 页面结束
     *
     * @param pageId 本页ID
     */
    public void onPageEnd(String pageId) {
        if (TextUtils.isEmpty(pageId))
            return;
        // remove pairs each end with at most one start; an end with no start, or a second end, is
        // ignored.
        NSPageEvent pageEvent = pageEventMap.remove(pageId);
        if (pageEvent == null) {
            return;
        }
        pageEvent.endtime = System.currentTimeMillis();
        handlePageEvent(pageEvent);
    }

    /**
     * 单击事件
     *
     * @param pageId 本页ID
     * @param label  本次单击label
     */
    public void onClickEvent(String pageId, String label) {
        // A click is recorded as a type-0 custom event with the pageId as its event id and an end
        // time of 0; there is no empty-id check here.
        handleCustomEvent(pageId, label, System.currentTimeMillis());
    }


    /**
     * 脚本执行开始
     * eventid 最好提前单独定义为字符串变量
     *
     * @param eventId 事件ID
     * @param label   事件label
     */
    public void onCustomEventStart(String eventId, String label) {
        //保存事件开始信息
        if (TextUtils.isEmpty(eventId))
            return;
        // Type 1 marks a timed event; its end time is filled in by onCustomEventEnd.
        NSCustomEvent event = new NSCustomEvent(eventId,label,1,System.currentTimeMillis(),0L);
        customEventMap.put(eventId, event);
    }

    /**
     * 脚本执行结束
     *
     * @param eventId 事件ID
     * @param label   事件label
     */
    public void onCustomEventEnd(String eventId, String label) {
        if (TextUtils.isEmpty(eventId))
            return;
        // The stored event keeps the label given at the start.
        NSCustomEvent event = customEventMap.remove(eventId);
        if (event == null) {
            return;
        }
        event.endtime = System.currentTimeMillis();
        handleCustomEvent(event);
    }

    private void handleCustomEvent(String pageId, String label, long createTime) {
        NSCustomEvent customEvent = new NSCustomEvent(pageId, label, 0, createTime, 0L);
        handleCustomEvent(customEvent);
    }


    private void handleCustomEvent(String eventId, String label, long starttime, long endTime) {
        NSCustomEvent customEvent = new NSCustomEvent(eventId, label, 1, starttime, endTime);
        handleCustomEvent(customEvent);
    }

    private void handleCustomEvent(NSCustomEvent customEvent) {
        if (agent == null || customEvent == null) {
            return;
        }
        agent.onCustomEvent(customEvent);
    }

    private void handlePageEvent(NSPageEvent event) {
        if (agent == null) {
            return;
        }
        agent.onPageEvent(event);
    }

    /**
     * application error event
     */
    public void onException(Throwable e) {
        if (agent == null) {
            return;
        }
        // A null throwable is dropped inside the agent.
        agent.onError(e);
    }

    /***
     * 上传采集的信息
     * @param httpConfig 服务器地址等Http配置
     * @param deviceId 当前设备ID
     */
    public void uploadUAAEvent(HttpConfig httpConfig, String deviceId) {
        if (agent != null) {
            agent.uploadUAAEvent(httpConfig, deviceId);
        }
    }

    public interface HttpConfig {
        String getHost();
    }

}
