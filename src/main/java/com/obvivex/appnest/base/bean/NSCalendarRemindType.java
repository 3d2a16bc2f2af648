package com.obvivex.appnest.base.bean;

import android.content.Context;

import com.obvivex.appnest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Agenda reminder types: minutes before the start (-1 = no reminder, 0 = at the start). The label list and
 * the value list are in the same order.
 */
public class NSCalendarRemindType {
    private static final Integer[] REMIND_VALUES = {-1, 0, 5, 15, 30, 60, 1440};
    private static final int[] REMIND_LABELS = {
            R.string.ns_calendar_remind_none,
            R.string.ns_calendar_remind_on_time,
            R.string.ns_calendar_remind_5_minutes,
            R.string.ns_calendar_remind_15_minutes,
            R.string.ns_calendar_remind_30_minutes,
            R.string.ns_calendar_remind_1_hour,
            R.string.ns_calendar_remind_1_day
    };

    public static List<Integer> getRemindIntegerList() {
        return new ArrayList<>(Arrays.asList(REMIND_VALUES));
    }

    public static List<String> getRemindStringList(Context context) {
        List<String> list = new ArrayList<>();
        for (int label : REMIND_LABELS) {
            list.add(context.getString(label));
        }
        return list;
    }

    /**
     * Position of the type in the lists; an unknown type gives 0 (no reminder).
     */
    public static int getRemindPosition(int remindType) {
        int position = getRemindIntegerList().indexOf(remindType);
        return position < 0 ? 0 : position;
    }

    public static String getRemindString(int remindType, Context context) {
        return context.getString(REMIND_LABELS[getRemindPosition(remindType)]);
    }
}
