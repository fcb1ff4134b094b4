/*
 * Wraps one immutable Date reference. Strings are parsed and formatted through blankj TimeUtils
 * with a given DateFormat. The day and month helpers use a Calendar in the default time zone and
 * always return a new model.
 */
package com.cn.briretix.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.briretix.utils.DateTimeUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一个时间点，按给定格式解析和格式化；取当天开始/结束、本月第一天时返回新对象。
 */
public class DateTimeModel {
    /**
     * Final, but getDateTime hands out the Date itself.
     */
    private final Date dateTime;

    /**
     * 当前时间
     */
    public DateTimeModel() {
        this(System.currentTimeMillis());
    }

    public DateTimeModel(long millis) {
        dateTime = new Date(millis);
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析
     */
    public DateTimeModel(String dateTime) {
        this(dateTime, DateTimeUtils.YEAR_TO_SECOND);
    }

    public DateTimeModel(String dateTime, DateFormat format) {
        // If the string does not parse, dateTime can end up null; getFormatString then gives null
        // and getDateTimeLong would throw.
        this.dateTime = TimeUtils.string2Date(dateTime, format);
    }

    public static String getFormatString(Date date, DateFormat format) {
        // A null date gives null rather than an empty string.
        return date == null ? null : TimeUtils.date2String(date, format);
    }

    public Date getDateTime() {
        return dateTime;
    }

    public long getDateTimeLong() {
        return dateTime.getTime();
    }

    public String getDateTimeString(DateFormat format) {
        return getFormatString(dateTime, format);
    }

    /**
     * 当天 00:00:00
     */
    public DateTimeModel getStartOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new DateTimeModel(calendar.getTimeInMillis());
    }

    /**
     * 当天 23:59:59
     */
    public DateTimeModel getEndOfDay() {
        // 86399000 ms is 86,400,000 minus 1,000, which gives 23:59:59.000 on the same day.
        return new DateTimeModel(getStartOfDay().getDateTimeLong() + 86399000L);
    }

    /**
     * 本月 1 日 00:00:00
     */
    public DateTimeModel getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Starting from midnight keeps the time at 00:00:00, so e.g. the 15th at 14:30 becomes the
        // 1st at 00:00:00.
        calendar.setTime(getStartOfDay().getDateTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new DateTimeModel(calendar.getTimeInMillis());
    }
}
