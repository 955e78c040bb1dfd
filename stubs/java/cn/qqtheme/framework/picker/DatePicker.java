/**
 * Stand-in for AndroidPicker's DatePicker in year-month-day mode (cn.qqtheme.framework.picker):
 * year, month and day wheels kept within the range (the month and day wheels follow the year and
 * month); Submit reports the date as strings, month and day zero-padded ("2000", "01", "01").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * true: turning the year wheel moves month and day back to their first value, turning the
     * month wheel moves the day back; false: they keep their value where it is still in range.
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /**
     * Ignored in this stub: addWheel always gives each wheel an equal layout weight of 1, whereas
     * AndroidPicker switches between weighted and wrap-content wheel widths here.
     */
    public void setUseWeight(boolean useWeight) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout parent) {
        NumberPicker yearWheel = addWheel(parent, "年");
        monthWheel = addWheel(parent, "月");
        dayWheel = addWheel(parent, "日");
        year = clamp(year, startYear, endYear);
        setValues(yearWheel, range(startYear, endYear, "%d"), year - startYear);
        refreshMonths();
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            year = startYear + newVal;
            if (resetWhileWheel) {
                month = 0;
                day = 0;
            }
            refreshMonths();
        });
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            month = firstMonth() + newVal;
            if (resetWhileWheel) {
                day = 0;
            }
            refreshDays();
        });
        dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> day = firstDay() + newVal);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year), pad(month), pad(day));
        }
    }

    private void refreshMonths() {
        int first = firstMonth();
        int last = year == endYear ? endMonth : 12;
        month = clamp(month, first, last);
        setValues(monthWheel, range(first, last, "%02d"), month - first);
        refreshDays();
    }

    private void refreshDays() {
        int first = firstDay();
        int last = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        day = clamp(day, first, last);
        setValues(dayWheel, range(first, last, "%02d"), day - first);
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] range(int first, int last, String format) {
        String[] values = new String[last - first + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format(Locale.US, format, first + i);
        }
        return values;
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
