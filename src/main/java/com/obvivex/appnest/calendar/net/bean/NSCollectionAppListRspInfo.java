package com.obvivex.appnest.calendar.net.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the calendar app list reply (fastjson): the calendar apps, the users who share their
 * calendar with the signed-in user (shareuser) and the user's delegates (proxyuser). Also the
 * bundle of the delegate page.
 */
public class NSCollectionAppListRspInfo extends NSBaseBundleInfo {
    public ArrayList<NSCalendarAppInfo> calendarappinfos;
    public List<NSProxyUserInfoInfo> shareuser;
    public List<NSProxyUserInfoInfo> proxyuser;
}
