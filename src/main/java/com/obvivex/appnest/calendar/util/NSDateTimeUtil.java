package com.obvivex.appnest.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the calendar pages; days are "yyyy-MM-dd", times "HH:mm".
 */
public class NSDateTimeUtil {

    private static final String[] WEEK_CN = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_EN = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Compares two "yyyy-MM-dd HH:mm" values: 1 when the first is later, -1 when earlier, 0 when
     * equal or either does not parse.
     */
    public static int compare_date_time(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = format.parse(first);
            Date d2 = format.parse(second);
            return Long.compare(d1.getTime(), d2.getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Weekday name of the day offset days after the given day; "" when it does not parse.
     */
    public static String getDayOfWeekStr(String day, int offset) {
        Calendar calendar = parseDay(day);
        if (calendar == null) {
            return "";
        }
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return "en".equals(Locale.getDefault().getLanguage()) ? WEEK_EN[index] : WEEK_CN[index];
    }

    /**
     * Calendar.DAY_OF_WEEK of the day (1 = Sunday); -1 when it does not parse.
     */
    public static int getDayOfWeek(String day) {
        Calendar calendar = parseDay(day);
        return calendar == null ? -1 : calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Day of month of the day; -1 when it does not parse.
     */
    public static int getDayOfMonth(String day) {
        Calendar calendar = parseDay(day);
        return calendar == null ? -1 : calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days of the month (0-based) in the current year.
     */
    public static int getDaysByYearMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sign of the given day (month 0-based) against today: -1 before today, 0 today, 1 after.
     */
    public static int compare_day(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int[] a = {year, month, day};
        int[] b = {today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The current time as "HH:mm".
     */
    public static String getCurrentDateHHMM() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    private static Calendar parseDay(String day) {
        if (day == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
