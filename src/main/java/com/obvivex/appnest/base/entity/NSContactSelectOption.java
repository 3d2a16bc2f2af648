/*
 * Holds which contact-picker action a selection serves, as one serializable ACTION value;
 * subclasses can set it in their constructors, and it stays null until setAction is called.
 */
package com.obvivex.appnest.base.entity;

import java.io.Serializable;

public class NSContactSelectOption implements Serializable {
    protected ACTION action;

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public enum ACTION {
        CREATE_GROUP,       //创建讨论组
        INVITE_INTO_GROUP,  //邀请加入讨论组
        FORWARD,            //转发
        SHARE,              //分享


        CREATE_MEETING,     //创建会议群
        INVITE_INTO_MEETING, //邀请加入会议群
        SHARE_TEXT,         //分享文字
        SHARE_NEWS,         //分享新闻
        SHARE_IMAGE,        //分享图片
        SHARE_FILE,         //分享文件
        /**
         * Unlike the other constants, this one carries no description; NSSecretChatSelectOption
         * sets it in its constructor.
         */
        SECRET_CHAT
    }
}
