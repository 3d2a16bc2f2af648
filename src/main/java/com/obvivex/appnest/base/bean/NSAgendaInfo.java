package com.obvivex.appnest.base.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One agenda (fastjson from the server, or read from the device calendar when isLocal): id, text, start and
 * end day ("yyyy-MM-dd") and time ("HH:mm"), the calendar app it belongs to (appcode), reminder type
 * ({@link NSCalendarRemindType}) and repeat type ({@link NSCalendarRepeatType}). Also the bundle of the
 * agenda detail and edit pages.
 */
public class NSAgendaInfo extends NSBaseBundleInfo {
    /** appcode of the device's own calendar */
    public static final String AppCodeLocal = "local";
    /** appcode of the agendas kept by this app's server ("phone agendas") */
    public static final String AppCodePhone = "phone";

    public int agendaid;
    public String content;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public String appcode;
    /** status text of the agenda, shown before its content when set */
    public String status;
    public int remindtype = -1;
    public int repeattype;
    public boolean isLocal;

    /**
     * Start day as "yyyy年M月d日"; the raw string when it does not parse.
     */
    public String getChinaStartStr() {
        return toChinaDate(startdate);
    }

    /**
     * End day as "yyyy年M月d日"; the raw string when it does not parse.
     */
    public String getChinaEndStr() {
        return toChinaDate(enddate);
    }

    private static String toChinaDate(String day) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
            return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return day;
        }
    }
}
