package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the worktable template request:
 * {"result": 0, "msg": "", "templates": [{"type": "banner" | "broadcast" | "application" | "news",
 * "items": [...]}, ...]}. The blocks are handed to onSuccess in their order as BannerInfo,
 * BroadcastInfo, ApplicationInfo (the place of the desk app categories) and NewsInfo; blocks of
 * another type are left out. A failed request or a result other than 0 goes to onError with the
 * message. Nothing is posted to the handler.
 */
public abstract class NSGetTemplateRsp extends NSBaseResponseMsg {

    private List<Object> templateItems = new ArrayList<>();

    public NSGetTemplateRsp() {
        setMsgno(1307);
    }

    public abstract void onSuccess(List<Object> responseList);

    public abstract void onError(String error);

    @Override
    public void parseData(org.json.JSONObject data) {
        super.parseData(data);
        templateItems = new ArrayList<>();
        if (data == null) {
            return;
        }
        JSONObject json = JSON.parseObject(data.toString());
        JSONArray templates = json.getJSONArray("templates");
        if (templates == null) {
            return;
        }
        for (int i = 0; i < templates.size(); i++) {
            JSONObject template = templates.getJSONObject(i);
            String type = template.getString("type");
            if ("banner".equals(type)) {
                templateItems.add(template.toJavaObject(BannerInfo.class));
            } else if ("broadcast".equals(type)) {
                templateItems.add(template.toJavaObject(BroadcastInfo.class));
            } else if ("application".equals(type)) {
                templateItems.add(new ApplicationInfo());
            } else if ("news".equals(type)) {
                templateItems.add(template.toJavaObject(NewsInfo.class));
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (isOK()) {
            onSuccess(templateItems);
        } else {
            String message = getResultMessage();
            onError(message == null ? "" : message);
        }
    }

    @Override
    public void onError(Response<String> response) {
        String message = response.getException() == null ? "" : response.getException().getMessage();
        onError(message == null ? "" : message);
    }

    /**
     * Banner block: the pictures, each opening its link.
     */
    public static class BannerInfo {
        public List<BannerItem> items;
    }

    /**
     * A banner picture (imageid: file id of the picture) and the link it opens.
     */
    public static class BannerItem {
        public String imageid;
        public String link;
    }

    /**
     * Broadcast block: the texts shown in turn, each opening its link.
     */
    public static class BroadcastInfo {
        public List<BroadcastItem> items;
    }

    /**
     * A broadcast text and the link it opens.
     */
    public static class BroadcastItem {
        public String title;
        public String link;
    }

    /**
     * Place of the desk app categories in the template.
     */
    public static class ApplicationInfo {
    }

    /**
     * News block: the latest channel contents.
     */
    public static class NewsInfo {
        public List<NewsItem> items;
    }

    /**
     * A news entry.
     */
    public static class NewsItem {
        public NewsData data;
    }

    /**
     * A channel content shown as news: its id, title, icon file id and channel name.
     */
    public static class NewsData {
        public String message_uuid;
        public String message_title;
        public String message_icon_id;
        public String channel_name;
    }
}
