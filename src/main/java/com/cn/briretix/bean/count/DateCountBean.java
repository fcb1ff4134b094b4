/*
 * Adds a date range and a display label to the counts inherited from BaseCount, so one object
 * holds the statistics for one date. Begin, End and DateString are strings, null until set.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.BaseCount;

/**
 * 按日期的巡检统计。
 */
public class DateCountBean extends BaseCount {
    private String Begin;
    private String End;
    private String DateString;

    public String getBegin() {
        return Begin;
    }

    public void setBegin(String begin) {
        Begin = begin;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String end) {
        End = end;
    }

    public String getDateString() {
        return DateString;
    }

    public void setDateString(String dateString) {
        DateString = dateString;
    }
}
