/*
 * Formats, parses and computes local dates and times, mostly through the blankj TimeUtils helpers
 * and the shared DateFormat constants below. The "today" helpers build on getTodayStart, which
 * finds local midnight by formatting the current time to a day string and parsing it back.
 * getTodayEnd and the minute-precision strings are derived from that value. The other methods turn
 * millisecond or Date values into display text: a countdown, a compact time range, and date or
 * time strings.
 */
package com.cn.briretix.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.cn.briretix.bean.DateTimeModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 获取日期
 */

public class DateTimeUtils {

    /**
     * Shared patterns used by the methods below; MONTH_TO_MINUTE leaves out the year, so its
     * output cannot tell two years apart.
     */
    public static final DateFormat YEAR_MONTH_DAY = TimeUtils.getSafeDateFormat("yyyy-MM-dd");
    public static final DateFormat HOUR_MINUTE = TimeUtils.getSafeDateFormat("HH:mm");
    public static final DateFormat HOUR_MINUTE_SECOND = TimeUtils.getSafeDateFormat("HH:mm:ss");
    public static final DateFormat YEAR_TO_MINUTE = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm");
    public static final DateFormat YEAR_TO_SECOND = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat MONTH_TO_MINUTE = TimeUtils.getSafeDateFormat("MM月dd日 HH:mm");

    /**
     * 刷新美化时间段显示
     *
     * @param begin
     * @param end
     * @return 当天：10:59 - 12:44     第二天：08月23日 10:22 - 08月24日 11:20
     */
    public static String getBeautyTimeRange(Date begin, Date end) {
        final Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(begin);
        final Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        // Year, month and day are all compared, so the short HH:mm form is used only when both
        // ends fall on the same calendar day, e.g. 10:59 - 12:44; any other pair, even one a year
        // apart, gets month and day on each side, e.g. 08月23日 10:22 - 08月24日 11:20.
        if (beginCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
                beginCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) &&
                beginCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH)) {
            return HOUR_MINUTE.format(begin) + " - " + HOUR_MINUTE.format(end);
        } else {
            return MONTH_TO_MINUTE.format(begin) + " - " + MONTH_TO_MINUTE.format(end);
        }
    }

    //判断当前时间在时间段之内
    public static int isInTime(String beginTime, String endTime) {
        // Both strings are parsed with TimeUtils' default pattern. The end is tested first, so the
        // result is -1 once now reaches the end, 0 within [begin, end) and 1 before begin.
        long beginLong = TimeUtils.string2Millis(beginTime);
        long endLong = TimeUtils.string2Millis(endTime);
        long now = System.currentTimeMillis();
        if (now >= endLong) {
            return -1;
        } else if (now >= beginLong) {
            return 0;
        } else {
            return 1;
        }
    }

    public static String getCountDown(long remainMillis) {
        // Only negative input gives the finished text; zero still formats as 00:00:00.
        if (remainMillis < 0) {
            return "已结束";
        }

        //秒
        long total = remainMillis / 1000;
        long seconds = total % 60;
        //分
        total = total / 60;
        long minutes = total % 60;
        //小时
        total = total / 60;
        long hours = total % 24;
        //天
        total = total / 24;
        long days = total;

        String ds = "";
        // The day part appears only when at least one whole day remains; hours, minutes and
        // seconds are always padded to two digits.
        if (days > 0) {
            ds += days + "天 ";
        }

        String sh;
        if (hours > 9) sh = hours + "";
        else if (hours <= 0) sh = "00";
        else sh = "0" + hours;

        String sm;
        if (minutes > 9) sm = minutes + "";
        else if (minutes <= 0) sm = "00";
        else sm = "0" + minutes;

        String ss = "00";
        if (seconds > 9) ss = seconds + "";
        else if (seconds > 0) ss = "0" + seconds;

        return ds + sh + ":" + sm + ":" + ss;
    }

    public static long getTodayStart() {
        long nowMillis = System.currentTimeMillis();
        String nowString = TimeUtils.millis2String(nowMillis, YEAR_MONTH_DAY);
        return TimeUtils.string2Millis(nowString, YEAR_MONTH_DAY);
    }

    public static String getTodayDate() {
        long nowMillis = System.currentTimeMillis();
        String nowString = TimeUtils.millis2String(nowMillis, YEAR_MONTH_DAY);
        return nowString;
    }

    public static long getTodayEnd() {
        // Adds one day less one second, giving 23:59:59 of today for a 24-hour day.
        return getTodayStart() + 24 * 60 * 60 * 1000 - 1000;
    }

    public static long getPatrolTime() {
        long nowMillis = System.currentTimeMillis();
        // Integer division drops the milliseconds, e.g. 1234567 becomes 1234000.
        long seconds = nowMillis / 1000;
        return seconds * 1000;
    }

    public static String getRecordDate(long millis) {
        return TimeUtils.millis2String(millis, YEAR_MONTH_DAY);
    }

    public static String getRecordTime(long millis) {
        return TimeUtils.millis2String(millis, new SimpleDateFormat("HH:mm:ss"));
    }


    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();//获取当前日期
        // Only the day is changed and the time of day stays, but only the date is formatted.
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        return TimeUtils.millis2String(calendar.getTimeInMillis(), YEAR_MONTH_DAY);
    }

    public static String getToday() {
        return getToday(DateTimeUtils.YEAR_MONTH_DAY);
    }

    public static String getToday(DateFormat format) {
        DateTimeModel model = new DateTimeModel();
        return model.getDateTimeString(format);
    }

    public static String getTodayStartOfMin() {
        return TimeUtils.millis2String(getTodayStart(), YEAR_TO_MINUTE);
    }

    public static String getTodayEndOfMin() {
        return TimeUtils.millis2String(getTodayEnd(), YEAR_TO_MINUTE);
    }

    public static String getTodayNextDays(int days) {
        return TimeUtils.millis2String(getTodayNextDaysDate(days).getTime(), YEAR_MONTH_DAY);
    }

    public static Date getTodayNextDaysDate(int days) {
        final Calendar cal = Calendar.getInstance();
        // Negative days move back; Calendar rolls over month and year boundaries.
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static String dateToString(Date date, DateFormat df) {
        return TimeUtils.millis2String(date.getTime(), df);
    }
}
