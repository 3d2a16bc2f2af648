package com.obvivex.appnest.base.net.getchannellist.bean;

/**
 * A channel of the channel list and search replies (fastjson); keyWord is the search it matched (not sent by the server).
 */
public class NSChannel {
    private String channelid;
    private String channelcode;
    private String channelname;
    private String channelsummary;
    private String channellogo;
    private int showtype;
    private int status;
    private String keyWord;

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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
