/*
 * Formats dates, time ranges and elapsed durations into display text, using shared
 * SimpleDateFormat instances for fixed patterns.
 */
package app.patrol;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    public static final SimpleDateFormat dateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat timeFormat = TimeUtils.getSafeDateFormat("HH:mm");
    public static final SimpleDateFormat timeSecondFormat = TimeUtils.getSafeDateFormat("HH:mm:ss");
    public static final SimpleDateFormat dateMinuteFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dateTimeSecondFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat chineseDateMinuteFormat = TimeUtils.getSafeDateFormat("MM月dd日 HH:mm");

    public static String formatDate(Date date, DateFormat format) {
        return TimeUtils.millis2String(date.getTime(), format);
    }

    /**
     * Uses the short time pattern when both dates fall on the same calendar day in the default
     * time zone; otherwise both ends get month, day and time. Example: 09:00 to 10:30 on one day
     * gives "09:00 - 10:30", while a range across days uses "MM月dd日 HH:mm" for each end.
     */
    public static String formatRange(Date startTime, Date endTime) {
        Calendar start = Calendar.getInstance();
        start.setTime(startTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        DateFormat format = start.get(Calendar.YEAR) == end.get(Calendar.YEAR) && start.get(Calendar.MONTH) == end.get(Calendar.MONTH) && start.get(Calendar.DATE) == end.get(Calendar.DATE) ? timeFormat : chineseDateMinuteFormat;
        return format.format(startTime) + " - " + format.format(endTime);
    }

    /**
     * Takes milliseconds and returns hours, minutes and seconds with two digits each, adding a day
     * prefix only when there is at least one whole day. Example: 90061000 ms is 90061 s, which
     * splits into 1 s, then 1 min, then 1 h and 1 day, giving "1天 01:01:01". An input of 0 gives
     * "00:00:00", and fractions of a second are dropped.
     */
    public static String formatDuration(long duration) {
        // Negative durations return fixed text instead of a time.
        if (duration < 0) {
            return "已结束";
        }
        duration = duration / 1000;
        long seconds = duration % 60;
        duration = duration / 60;
        long minutes = duration % 60;
        duration = duration / 60;
        long hours = duration % 24;
        duration = duration / 24;

        String dq = "";
        String shi = "";
        String fenzhong = "";
        String miao = "";
        if (duration > 0) dq = duration + "天 ";
        if (hours > 9) {
            //时间大于9的输出
            shi = "" + hours;
        } else if (hours > 0) {
            //时间前面+0
            shi = "0" + hours;
        } else {
            shi = "00";
        }
        if (minutes > 9) {
            //时间大于9的输出
            fenzhong = "" + minutes;
        } else if (minutes > 0) {
            //时间前面+0
            fenzhong = "0" + minutes;
        } else {
            fenzhong = "00";
        }
        if (seconds > 9) {
            //时间大于9的输出
            miao = "" + seconds;
        } else if (seconds > 0) {
            //时间前面+0
            miao = "0" + seconds;
        } else {
            miao = "00";
        }
        return dq + shi + ":" + fenzhong + ":" + miao;
    }
}
