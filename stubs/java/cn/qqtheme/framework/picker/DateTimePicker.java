// Stand-in: replaces cn.qqtheme.framework.picker.DateTimePicker of the AndroidPicker library (not served
// by a registry). Only the members the app calls. It uses the host's DatePickerDialog then
// TimePickerDialog (24-hour) within the set ranges, and reports the choice as zero-padded strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private final int timeMode;
    private final Calendar rangeStart = Calendar.getInstance();
    private final Calendar rangeEnd = Calendar.getInstance();
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private final Calendar selected = Calendar.getInstance();
    private Integer submitTextColor;
    private Integer cancelTextColor;
    private OnYearMonthDayTimePickListener listener;

    /**
     * @param timeMode 3 = 24-hour clock (the only mode the app uses)
     */
    public DateTimePicker(Activity activity, int timeMode) {
        this.activity = activity;
        this.timeMode = timeMode;
        rangeStart.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        rangeEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    }

    public void setDateRangeStart(int year, int month, int day) {
        rangeStart.set(year, month - 1, day, 0, 0, 0);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        rangeEnd.set(year, month - 1, day, 23, 59, 59);
    }

    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selected.set(year, month - 1, day, hour, minute, 0);
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    /** The host dialogs draw their own lines; kept for the callers. */
    public void setTopLineColor(int color) {
    }

    /** The host dialogs draw their own dividers; kept for the callers. */
    public void setDividerColor(int color) {
    }

    /** The host dialogs use their theme's text colours; kept for the callers. */
    public void setTextColor(int selectedColor, int normalColor) {
    }

    /** The host dialogs have no unit labels; kept for the callers. */
    public void setLabelTextColor(int color) {
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dateDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selected.set(year, month, dayOfMonth);
                showTime();
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dateDialog.getDatePicker().setMinDate(rangeStart.getTimeInMillis());
        dateDialog.getDatePicker().setMaxDate(rangeEnd.getTimeInMillis());
        dateDialog.show();
        colorButtons(dateDialog);
    }

    private void showTime() {
        TimePickerDialog timeDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                int value = hourOfDay * 60 + minute;
                int min = startHour * 60 + startMinute;
                int max = endHour * 60 + endMinute;
                value = Math.max(min, Math.min(max, value));
                if (listener != null) {
                    listener.onDateTimePicked(String.valueOf(selected.get(Calendar.YEAR)),
                            pad(selected.get(Calendar.MONTH) + 1), pad(selected.get(Calendar.DAY_OF_MONTH)),
                            pad(value / 60), pad(value % 60));
                }
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), timeMode == 3);
        timeDialog.show();
        colorButtons(timeDialog);
    }

    private void colorButtons(AlertDialog dialog) {
        if (submitTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
        if (cancelTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
        }
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
