/*
 * Builds a date and time picker from five wheels for year, month, day, hour and minute whose items
 * are zero-padded number strings. setRange and setTime only store the bounds and the chosen moment
 * in fields, and initTime turns them into wheel data and selections, so it has to run after them
 * to show new values. Choosing a year rebuilds the month wheel, and choosing a month rebuilds the
 * day wheel, keeping days within the month length and the start and end bounds. The Type hides the
 * wheels it does not use and decides the format of getSelectTime.
 */
package com.itheima.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeView extends LinearLayout {

    private WheelPicker wv_year;
    private WheelPicker wv_month;
    private WheelPicker wv_day;
    private WheelPicker wv_hours;
    private WheelPicker wv_mins;

    private TextView tv_year;
    private TextView tv_month;
    private TextView tv_day;
    private TextView tv_hour;
    /**
     * Default bounds for the wheels; an end day of -1 means the end month's full length, as
     * setMonthOfDay reads it.
     */
    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_START_MONTH = 1;
    public static final int DEFAULT_START_DAY = 1;

    public static final int DEFAULT_END_YEAR = 2200;
    public static final int DEFAULT_END_MONTH = 12;
    public static final int DEFAULT_END_DAY = -1;

    //起始年月日
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;

    private int startMonth = DEFAULT_START_MONTH;
    private int endMonth = DEFAULT_END_MONTH;

    private int startDay = DEFAULT_START_DAY;
    private int endDay = DEFAULT_END_DAY;

    //选中的时间
    private int year = DEFAULT_START_YEAR;
    private int month = DEFAULT_START_MONTH;
    private int day = DEFAULT_START_DAY;

    /**
     * Hour and minute default to 0, so until setTime runs the time wheels start at 00:00.
     */
    private int hour;
    private int mins;

    private Type type = Type.ALL;

    /**
     * Field initializers, including the month lists and wheel listeners, run before this body, so
     * they exist when initView calls initTime.
     */
    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheel_time, this);
        wv_year = (WheelPicker) findViewById(R.id.year);
        wv_month = (WheelPicker) findViewById(R.id.month);
        wv_day = (WheelPicker) findViewById(R.id.day);
        wv_hours = (WheelPicker) findViewById(R.id.hour);
        wv_mins = (WheelPicker) findViewById(R.id.min);

        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_hour = (TextView) findViewById(R.id.tv_hour);
        // Visibility is applied before initTime fills the wheels; the type is still the ALL field
        // default at this point.
        initVisible();
        initTime();
    }

    private void initVisible() {
        // Each case only hides views and none makes any visible again, so after setType the views
        // hidden by an earlier type stay hidden.
        switch (type) {
            case ALL:
                setViewSize(20);
                break;
            case YEAR_MONTH_DAY:
                setViewSize(23);
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                tv_hour.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                setViewSize(23);
                wv_year.setVisibility(View.GONE);
                wv_month.setVisibility(View.GONE);
                wv_day.setVisibility(View.GONE);
                tv_year.setVisibility(View.GONE);
                tv_month.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                break;
            case MONTH_DAY_HOUR_MIN:
                setViewSize(22);
                wv_year.setVisibility(View.GONE);
                tv_year.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                setViewSize(23);
                wv_day.setVisibility(View.GONE);
                wv_hours.setVisibility(View.GONE);
                wv_mins.setVisibility(View.GONE);
                tv_day.setVisibility(View.GONE);
                tv_hour.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void setViewSize(int size) {
        // Converts the dp size to pixels with the display density, so 20dp at density 2.0 gives 40
        // pixels, then truncates to int.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
        wv_year.setItemTextSize((int) textSize);
        wv_month.setItemTextSize((int) textSize);
        wv_day.setItemTextSize((int) textSize);
        wv_hours.setItemTextSize((int) textSize);
        wv_mins.setItemTextSize((int) textSize);
    }

    public void initTime() {
        wv_year.setData(getNumList(startYear, endYear));
        // Positions are offsets from the first item: with startYear 2020 and year 2023 the year
        // wheel selects index 3.
        wv_year.setSelectedItemPosition(year - startYear);
        setMonth(year);
        // The month list starts at startMonth in the start year and at 1 otherwise.
        wv_month.setSelectedItemPosition(year == startYear ? month - startMonth : month - 1);
        setMonthOfDay(year, month);
        // The day list starts at startDay in the start year and month and at 1 otherwise.
        wv_day.setSelectedItemPosition(year == startYear && month == startMonth ? day - startDay : day - 1);
        // Hours 0-23 and minutes 0-59 start at 0, so the position equals the value and hour 9
        // selects "09" at index 9.
        wv_hours.setData(getNumList(0, 23));
        wv_hours.setSelectedItemPosition(hour);
        wv_mins.setData(getNumList(0, 59));
        wv_mins.setSelectedItemPosition(mins);
        // Only the year and month wheels have listeners; day, hour and minute changes are seen
        // only when getSelectTime reads the wheels.
        wv_year.setOnItemSelectedListener(wheelListener_year);
        wv_month.setOnItemSelectedListener(wheelListener_month);
    }

    /**
     * Months with 31 days and with 30 days, as unpadded strings; any month in neither list is
     * treated as February.
     */
    private String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] months_little = {"4", "6", "9", "11"};

    final List<String> list_big = Arrays.asList(months_big);
    final List<String> list_little = Arrays.asList(months_little);

    // 根据选择联动改变日的日期
    private int setMonthOfDay(int nowYear, int nowMonth) {
        // Fills the day wheel from minDays to maxDays and returns maxDays; the start day applies
        // only in the start year and month, and endDay replaces the month length only in the end
        // year and month.
        int maxDays;
        int minDays;
        if (nowMonth == startMonth && nowYear == startYear) {
            minDays = startDay;
        } else {
            minDays = 1;
        }
        // String.valueOf gives the unpadded form, so month 7 parsed from "07" matches "7" here.
        if (list_big.contains(String.valueOf(nowMonth))) {
            if (nowMonth == endMonth && nowYear == endYear) {
                maxDays = endDay == -1 ? 31 : endDay;
            } else {
                maxDays = 31;
            }
        } else if (list_little.contains(String.valueOf(nowMonth))) {
            if (nowMonth == endMonth && nowYear == endYear) {
                maxDays = endDay == -1 ? 30 : endDay;
            } else {
                maxDays = 30;
            }
        } else {
            // Gregorian leap rule: 2000 and 2024 give 29 days, while 1900 and 2023 give 28.
            if ((nowYear % 4 == 0 && nowYear % 100 != 0)
                    || (nowYear % 400 == 0)) {
                if (nowMonth == endMonth && nowYear == endYear) {
                    maxDays = endDay == -1 ? 29 : endDay;
                } else {
                    maxDays = 29;
                }
            } else {
                if (nowMonth == endMonth && nowYear == endYear) {
                    maxDays = endDay == -1 ? 28 : endDay;
                } else {
                    maxDays = 28;
                }
            }
        }
        wv_day.setData(getNumList(minDays, maxDays));
        return maxDays;
    }


    /**
     * Limits the month wheel to the range bounds: with startMonth 5 in the start year it shows
     * 05-12, with endMonth 3 in the end year it shows 01-03, and any other year shows 01-12.
     */
    private void setMonth(int nowYear) {
        if (nowYear == startYear) {
            // When startYear equals endYear the list ends at endMonth.
            wv_month.setData(getNumList(startMonth, nowYear == endYear ? endMonth : 12));
        } else if (nowYear == endYear) {
            wv_month.setData(getNumList(1, endMonth));
        } else {
            wv_month.setData(getNumList(1, 12));
        }
    }


    /**
     * Reads the chosen year back from the wheel text, such as "2023", rebuilds the months for it
     * and moves to the first month in the new list.
     */
    WheelPicker.OnItemSelectedListener wheelListener_year = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            int year_num = Integer.parseInt(String.valueOf(wv_year.getData().get(wv_year.getCurrentItemPosition())));
            setMonth(year_num);
            wv_month.setSelectedItemPosition(0);
        }
    };
    WheelPicker.OnItemSelectedListener wheelListener_month = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            int year_num = Integer.parseInt(String.valueOf(wv_year.getData().get(wv_year.getCurrentItemPosition())));
            int month_num = Integer.parseInt(String.valueOf(wv_month.getData().get(wv_month.getCurrentItemPosition())));
            // maxPos is the last day number, used as a count: after picking February 2023, with 28
            // days, a day index of 30 is pulled back to 27, which is day 28.
            int maxPos = setMonthOfDay(year_num, month_num);
            if (wv_day.getCurrentItemPosition() > maxPos - 1) {
                wv_day.setSelectedItemPosition(maxPos - 1);
            }
        }
    };

    /**
     * Builds the inclusive range start..end as strings, padding one-digit values with a zero: (8,
     * 11) gives "08", "09", "10", "11", and a start greater than end gives an empty list.
     */
    private List getNumList(int start, int end) {
        List list = new ArrayList();
        for (int i = start; i <= end; i++) {
            list.add(i <= 9 ? ("0" + i) : (i + ""));
        }
        return list;
    }

    /**
     * Stores the bounds from two dates, using the current time for a null one, then makes start
     * the selected moment; the wheels change only when initTime runs again.
     */
    public void setRange(Date start, Date end, boolean isJustMouth) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        if (start == null ) {
            startCalendar.setTimeInMillis(System.currentTimeMillis());
        }else {
            startCalendar.setTime(start);
        }
        if (end == null ) {
            endCalendar.setTimeInMillis(System.currentTimeMillis());
        }else {
            endCalendar.setTime(end);
        }
        startYear = startCalendar.get(Calendar.YEAR);
        endYear   = endCalendar.get(Calendar.YEAR);

        // Calendar months count from 0, so January becomes 1 here.
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        endMonth   = endCalendar.get(Calendar.MONTH) + 1;

        // With isJustMouth set, startDay and endDay keep their earlier values, 1 and -1 unless set
        // before, so the day wheel spans whole months.
        if (!isJustMouth) {
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            endDay   = endCalendar.get(Calendar.DAY_OF_MONTH);
        }
        setTime(start);
    }

    /**
     * Stores the year, month (1-12), day, hour and minute of the date, or of now when it is null;
     * the wheels are not touched.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null ) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }else {

            calendar.setTime(date);
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        mins = calendar.get(Calendar.MINUTE);
    }

    /**
     * Joins the current item text of the wheels that each type shows, such as "2023-07-05 09:30"
     * for ALL and "07-05 09:30" for MONTH_DAY_HOUR_MIN.
     */
    public String getSelectTime() {

        switch (type) {
            case ALL:
                return wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" + wv_day.getData().get(wv_day.getCurrentItemPosition()) + " " + wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
            case YEAR_MONTH_DAY:
                return wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" + wv_day.getData().get(wv_day.getCurrentItemPosition());
            case HOURS_MINS:
                return wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
            case MONTH_DAY_HOUR_MIN:
                return wv_month.getData().get(wv_month.getCurrentItemPosition()) + "-" + wv_day.getData().get(wv_day.getCurrentItemPosition()) + " " + wv_hours.getData().get(wv_hours.getCurrentItemPosition()) + ":" + wv_mins.getData().get(wv_mins.getCurrentItemPosition());
            case YEAR_MONTH:
                return wv_year.getData().get(wv_year.getCurrentItemPosition()) + "-" + wv_month.getData().get(wv_month.getCurrentItemPosition());
            default:
        }
        return null;

    }

    /**
     * Stores the type and reruns initVisible, which also resets the text size of every wheel for
     * that type.
     */
    public void setType(Type type) {
        this.type = type;
        initVisible();
    }

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }
}
