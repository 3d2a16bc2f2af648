package com.obvivex.appnest.calendar.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.obvivex.appnest.base.bean.NSAgendaInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The device's own calendar (CalendarContract; needs READ/WRITE_CALENDAR) and the language check.
 */
public class NSCalendarUtils {

    public static boolean isEnglish(Context context) {
        return "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Deletes the device calendar event with that id.
     */
    public static void deleteAgendaById(Activity activity, int id) {
        activity.getContentResolver().delete(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
    }

    /**
     * All events of the device calendar as local agendas (isLocal, appcode "local").
     */
    public static ArrayList<NSAgendaInfo> getcalendar(Context context) {
        ArrayList<NSAgendaInfo> list = new ArrayList<>();
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND};
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return list;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        try {
            while (cursor.moveToNext()) {
                long start = cursor.getLong(2);
                long end = cursor.isNull(3) ? start : cursor.getLong(3);
                NSAgendaInfo info = new NSAgendaInfo();
                info.agendaid = cursor.getInt(0);
                info.content = cursor.getString(1);
                info.startdate = day.format(new Date(start));
                info.starttime = time.format(new Date(start));
                info.enddate = day.format(new Date(end));
                info.endtime = time.format(new Date(end));
                info.appcode = NSAgendaInfo.AppCodeLocal;
                info.isLocal = true;
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
