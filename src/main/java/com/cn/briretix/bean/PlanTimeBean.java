/*
 * Holds one time window of a plan. Both ends stay unparsed strings.
 */
package com.cn.briretix.bean;

/**
 * 计划的一个时间段。
 */
public class PlanTimeBean {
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
