/*
 * Opens a card-style date/time picker dialog and reports the picked time through a listener.
 * Callers either pass their own bounds to showSelector, or use showDateSelector, which works out
 * the default value and bounds for the start or end of a time range and then calls showSelector
 * with all five wheels. A null bound leaves that side of the picker open.
 */
package com.cn.briretix.models.base;

import android.content.Context;

import com.cn.brisarex.R;
import com.cn.briretix.bean.DateTimeModel;

import java.util.Calendar;

import app.patrol.DateUtils;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.blankj.utilcode.util.TimeUtils;

/**
 * Helpers that open a CardDatePickerDialog; the display type arrays pick which wheels are shown,
 * using the codes 0=year through 4=minute listed above.
 */
public class DateTimeSelectorUtils {

    //0=年 1=月 2=日 3=时 4=分
    public final static int[] DISPLAY_TYPES_DATE = new int[]{
            0,
            1,
            2,
    };

    public final static int[] DISPLAY_TYPES_HOUR_MIN = new int[]{
            3,
            4,
    };

    public final static int[] DISPLAY_TYPES_DATE_HOUR_MIN = new int[]{
            0,
            1,
            2,
            3,
            4,
    };

    /**
     *
     * @param isBegin true=开始时间选择，false=结束时间选择
     * @param beginMills 当前开始时间
     * @param endMills 当前结束时间
     * @param maxDaysBack 开始时间最多可向前选择的天数
     * @param listener callback
     */
    public static CardDatePickerDialog showDateSelector(
            Context context,
            boolean isBegin,
            long beginMills,
            long endMills,
            int maxDaysBack,
            OnDateTimeSelectedListener listener) {
        // Both incoming times are wrapped in DateTimeModel and read back through getDateTimeLong,
        // so the value and the bounds below all come from the same conversion.
        DateTimeModel beginDate = new DateTimeModel(beginMills);
        DateTimeModel endDate = new DateTimeModel(endMills);
        //value、minValue、maxValue更具情况取本地beginTime或者EndTime来进行约束选择范围
        long value = isBegin ? beginDate.getDateTimeLong() : endDate.getDateTimeLong();
        long minValue;
        long maxValue;
        if (isBegin) {
            //若是开始时间选择，则最小时间为当前时间往前推queryMonthRange天，最大时间为结束时间
            Calendar calendar = Calendar.getInstance();
            // Calendar.add with a negative day count rolls back across months and years; with
            // maxDaysBack 365 the minimum is exactly 365 days before the current moment, time of
            // day included.
            calendar.add(Calendar.DAY_OF_MONTH, -maxDaysBack);
            minValue = calendar.getTime().getTime();
            // The start can be no later than the current end, so the two pickers never allow a
            // start after the end.
            maxValue = endDate.getDateTimeLong();
        } else {
            //若是结束时间选择，则最小时间为开始时间，最大时间为今天的23:59:59
            minValue = beginDate.getDateTimeLong();
            // Round-tripping the current time through DateUtils.dateFormat keeps only the fields
            // that format holds; 86,399,000 ms is 23 h 59 min 59 s added to that start.
            maxValue = TimeUtils.string2Millis(
                    TimeUtils.millis2String(System.currentTimeMillis(), DateUtils.dateFormat),
                    DateUtils.dateFormat) + 86399000L;
        }
        // The title is chosen from isBegin: "开始时间" for the start and "结束时间" for the end.
        return showSelector(context, isBegin ? "开始时间" : "结束时间", value, minValue, maxValue, DISPLAY_TYPES_DATE_HOUR_MIN, listener);
    }

    public static CardDatePickerDialog showSelector(
            Context context,
            String title,
            long value,
            Long minValue,
            Long maxValue,
            int[] displayTypeArray,
            OnDateTimeSelectedListener listener) {
        // The dialog takes the shared picker layout and the app's main blue theme colour; wheels
        // do not wrap around, so scrolling stops at the min and max times.
        CardDatePickerDialog.Builder builder = CardDatePickerDialog.builder(context)
                .setTitle(title)
                .showBackNow(false)
                .showDateLabel(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setBackGroundModel(CardDatePickerDialog.STACK)
                .setPickerLayout(R.layout.material_timepicker_dialog)
                .setThemeColor(context.getResources().getColor(R.color.main_blue))
                .setDisplayType(displayTypeArray)
                .setOnChoose("确定", (result) -> {
                    if (listener != null) {
                        listener.onDateTimeSelected(result);
                    }
                    // The library's choose callback needs a return value, so null is returned
                    // after the listener runs.
                    return null;
                })
                .setDefaultTime(value);
        // Bounds are boxed Longs so that null can mean "no limit", in which case the builder's own
        // default applies.
        if (minValue != null) {
            builder.setMinTime(minValue);
        }
        if (maxValue != null) {
            builder.setMaxTime(maxValue);
        }
        CardDatePickerDialog dialog = builder.build();
        // The dialog is already showing when it is returned; callers get it only to keep or
        // dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * Receives the chosen time as a long, the same millisecond form that was passed to
     * setDefaultTime.
     */
    public interface OnDateTimeSelectedListener{
        void onDateTimeSelected(long result);
    }

}
