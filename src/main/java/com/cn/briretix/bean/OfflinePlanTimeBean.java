/*
 * Holds one time window of an offline plan. Both ends are strings, not parsed dates.
 */
package com.cn.briretix.bean;

/**
 * 离线计划的一个时间段（yyyy-MM-dd HH:mm:ss）。
 */
public class OfflinePlanTimeBean {
    private String Begin;
    private String End;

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
}
