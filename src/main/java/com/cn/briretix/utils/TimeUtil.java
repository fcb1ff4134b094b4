/*
 * Formats and compares times for duty and record display: it turns stored millisecond or string
 * times into date, minute and second text, and works out today's bounds from the device clock. The
 * methods share the static formats. getTodayEnd and the minute-text methods build on
 * getTodayStart, which reaches midnight by parsing its own formatted date.
 */
package com.cn.briretix.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @Description: 时间相关工具方法
 */
public class TimeUtil {
    public static final DateFormat YEAR_MONTH_DAY = TimeUtils.getSafeDateFormat("yyyy-MM-dd");
    public static final DateFormat timeFormat = TimeUtils.getSafeDateFormat("HH:mm");
    public static final DateFormat DATE_FORMAT = TimeUtils.getSafeDateFormat("yyyy-MM-dd     HH:mm:ss");
    public static final DateFormat MINUTE_ALL = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm");

    public static String getDuty(String dutyName, String begin, String end) {
        long beginMillis = TimeUtils.string2Millis(begin);
        long endMillis = TimeUtils.string2Millis(end);
        // Both bounds are parsed with the library's default pattern and shown only as hours and
        // minutes, e.g. dutyName plus " 08:00-17:00".
        return dutyName + " " + TimeUtils.millis2String(beginMillis, timeFormat) + "-" +
                TimeUtils.millis2String(endMillis, timeFormat);
    }

    //-1：已过结束时间   0：在当前时间段  1：还没开始
    public static int isInTime(String begin, String end) {
        long beginMillis = TimeUtils.string2Millis(begin);
        long endMillis = TimeUtils.string2Millis(end);

        long nowMillis = System.currentTimeMillis();

        // End is checked first, so now equal to end counts as past, while now equal to begin
        // counts as current; a range whose end is not after its begin gives -1 once reached.
        if (nowMillis >= endMillis) {//当前时间超过了结束时间
            return -1;
        } else if (nowMillis >= beginMillis) {//已到开始时间
            return 0;
        } else {
            return 1;
        }
    }

    //秒数格式化为 时:分:秒
    public static String getCountDown(long inputSeconds) {
        long count = inputSeconds;
        // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; hours above
        // 99 print all their digits.
        long hour = count / 3600;
        long minute = (count % 3600) / 60;
        long second = (count % 3600) % 60;

        String showSeconds = "00";//默认是00
        String showMinutes = "00";
        String showHour = "00";

        // Each part keeps "00" when zero and gets a leading 0 when below 10.
        if (hour > 9) {
            showHour = "" + hour;
        } else if (hour > 0) {
            showHour = "0" + hour;
        }
        if (minute > 9) {
            showMinutes = "" + minute;
        } else if (minute > 0) {
            showMinutes = "0" + minute;
        }
        if (second > 9) {
            showSeconds = "" + second;
        } else if (second > 0) {
            showSeconds = "0" + second;
        }

        return showHour + ":" + showMinutes + ":" + showSeconds;
    }

    public static long getTodayStart() {
        long current = System.currentTimeMillis();
        // Formatting to the date only and parsing it back drops the time of day, which gives local
        // midnight.
        String currentDate = TimeUtils.millis2String(current, YEAR_MONTH_DAY);
        return TimeUtils.string2Millis(currentDate, YEAR_MONTH_DAY);
    }

    public static String getTodayDate() {
        long current = System.currentTimeMillis();
        String currentDate = TimeUtils.millis2String(current, YEAR_MONTH_DAY);
        return currentDate;
    }

    public static long getTodayEnd() {
        // Adds one day less one second, so the end is 23:59:59 of today.
        return getTodayStart() + 24 * 60 * 60 * 1000 - 1000;
    }

    public static long getPatrolTime() {
        long current = System.currentTimeMillis();
        // Integer division drops the milliseconds, e.g. 1234567 becomes 1234000.
        long currentSeconds = current / 1000;
        return currentSeconds * 1000;
    }

    public static String getRecordDate(long record) {
        return TimeUtils.millis2String(record, YEAR_MONTH_DAY);
    }

    public static String getRecordTime(long record) {
        DateFormat hourMinuteSecond = new SimpleDateFormat("HH:mm:ss");
        return TimeUtils.millis2String(record, hourMinuteSecond);
    }

    public static String getFirstDayOfMonth() {
        Calendar cal_1 = Calendar.getInstance();
        // Only the day moves to 1; the time of day is kept but does not appear in the date-only
        // result.
        cal_1.set(Calendar.DAY_OF_MONTH, 1);
        return TimeUtils.millis2String(cal_1.getTimeInMillis(), YEAR_MONTH_DAY);
    }

    public static String getTodayOfMonth() {
        return TimeUtils.millis2String(System.currentTimeMillis(), YEAR_MONTH_DAY);
    }

    public static String getTodayStartOfMin() {
        return TimeUtils.millis2String(getTodayStart(), MINUTE_ALL);
    }

    public static String getTodayEndOfMin() {
        return TimeUtils.millis2String(getTodayEnd(), MINUTE_ALL);
    }

    public static String getTodayNextDays(int days) {
        Calendar cal_1 = Calendar.getInstance();
        // Negative days go back, and add rolls across month and year ends.
        cal_1.add(Calendar.DAY_OF_MONTH,days);
        return TimeUtils.millis2String(cal_1.getTimeInMillis(), YEAR_MONTH_DAY);
    }
}
