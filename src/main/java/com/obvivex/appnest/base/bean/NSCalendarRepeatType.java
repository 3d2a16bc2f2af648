package com.obvivex.appnest.base.bean;

import android.content.Context;

import com.obvivex.appnest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Agenda repeat types: 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly (a type is also its position in the
 * lists).
 */
public class NSCalendarRepeatType {
    private static final Integer[] REPEAT_VALUES = {0, 1, 2, 3, 4};
    private static final int[] REPEAT_LABELS = {
            R.string.ns_calendar_repeat_none,
            R.string.ns_calendar_repeat_daily,
            R.string.ns_calendar_repeat_weekly,
            R.string.ns_calendar_repeat_monthly,
            R.string.ns_calendar_repeat_yearly
    };

    public static List<Integer> getReapeatIntegerList() {
        return new ArrayList<>(Arrays.asList(REPEAT_VALUES));
    }

    public static List<String> getRepeatStringList(Context context) {
        List<String> list = new ArrayList<>();
        for (int label : REPEAT_LABELS) {
            list.add(context.getString(label));
        }
        return list;
    }

    /**
     * Label of the type; an unknown type reads as no repeat.
     */
    public static String getTypeString(int repeatType, Context context) {
        int position = getReapeatIntegerList().indexOf(repeatType);
        return context.getString(REPEAT_LABELS[position < 0 ? 0 : position]);
    }
}
