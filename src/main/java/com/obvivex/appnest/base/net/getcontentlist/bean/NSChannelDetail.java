package com.obvivex.appnest.base.net.getcontentlist.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.net.getchannellist.bean.NSChannel;

import java.util.List;

/**
 * 资讯频道, stored in the channel table (contents is not stored)
 */
public class NSChannelDetail extends NSBaseBundleInfo {
    private String channelid;
    private String channelcode;
    private String channelname;
    private String channelsummary;
    private String channellogo;
    private int showtype;
    private int status;
    private int enterShowType;
    private int channelShowType;
    private int newMessageCount;
    private String lastMessage;
    private long lastMessageTime;
    private List<NSChannelContent> contents;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getChannelsummary() {
        return channelsummary;
    }

    public void setChannelsummary(String channelsummary) {
        this.channelsummary = channelsummary;
    }

    public String getChannellogo() {
        return channellogo;
    }

    public void setChannellogo(String channellogo) {
        this.channellogo = channellogo;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getEnterShowType() {
        return enterShowType;
    }

    public void setEnterShowType(int enterShowType) {
        this.enterShowType = enterShowType;
    }

    public int getChannelShowType() {
        return channelShowType;
    }

    public void setChannelShowType(int channelShowType) {
        this.channelShowType = channelShowType;
    }

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public List<NSChannelContent> getContents() {
        return contents;
    }

    public void setContents(List<NSChannelContent> contents) {
        this.contents = contents;
    }

    /**
     * Takes the channel's fields from a channel of the list or search reply.
     */
    public void copyByChannel(NSChannel channel) {
        channelid = channel.getChannelid();
        channelcode = channel.getChannelcode();
        channelname = channel.getChannelname();
        channelsummary = channel.getChannelsummary();
        channellogo = channel.getChannellogo();
        showtype = channel.getShowtype();
        status = channel.getStatus();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("channelid", channelid);
        json.put("channelcode", channelcode);
        json.put("channelname", channelname);
        json.put("channelsummary", channelsummary);
        json.put("channellogo", channellogo);
        json.put("showtype", showtype);
        json.put("status", status);
        return json;
    }
}
