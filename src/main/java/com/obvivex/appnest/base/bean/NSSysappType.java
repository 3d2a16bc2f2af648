package com.obvivex.appnest.base.bean;

/**
 * Kinds of system-app messages delivered through IM.
 */
public enum NSSysappType {
    CAS_NOTICE,                 //公告
    CAS_NOTICE_READED,          //公告已读
    CAS_TODO,                   //待办
    CAS_TODO_READED,            //待办已读
    CAS_CIRCLES,                //圈子
    CAS_ARTICLE,                //文章
    CAS_CHANNEL,                //订阅频道
    CAS_SCHEDULE,               //日程
    CAS_APPINSTALL,             //应用安装
    CAS_MAIL,                   //邮件
    CAS_CALENDAR_REMIND,        //日历提醒
    CAS_CALENDAR_ASSISTANT,     //日历助手
    CAS_MEETING_INVITE,         //会议邀请
    CAS_MEETING_CLOSEVIDEO,     //会议关闭视频
    CAS_MEETING_CHANGE,         //会议变更
    CAS_MEETING_USERDEL,        //会议删除成员
    CAS_MEETING_END             //会议结束
}
