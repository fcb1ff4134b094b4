/*
 * A plain holder for one shift's names and times. Unlike DutyBean, the start and end are Date
 * objects rather than strings. No setter checks its value, so any field may be null and DutyEnd is
 * not checked against DutyBegin.
 */
package com.cn.briretix.bean;

import java.util.Date;

/**
 * 考勤的班次信息。
 */
public class AttendanceBean {
    private String StationName;
    private String PlanName;
    private String RouteName;
    private String PatrollerName;
    /**
     * The Date object is stored and returned as it is, so changes made through a getter change
     * this bean too.
     */
    private Date DutyBegin;
    private Date DutyEnd;

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public String getPatrollerName() {
        return PatrollerName;
    }

    public void setPatrollerName(String patrollerName) {
        PatrollerName = patrollerName;
    }

    public Date getDutyBegin() {
        return DutyBegin;
    }

    public void setDutyBegin(Date dutyBegin) {
        DutyBegin = dutyBegin;
    }

    public Date getDutyEnd() {
        return DutyEnd;
    }

    public void setDutyEnd(Date dutyEnd) {
        DutyEnd = dutyEnd;
    }
}
