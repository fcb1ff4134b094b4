/*
 * One duty of today's plans. The times are kept as strings in the stated format and are not parsed
 * here; a caller needs something like DateTimeModel to parse them. The patrolled and total counts
 * are stored as given and are not recomputed from any results, unlike DutyDetailBean.
 */
package com.cn.briretix.bean;

/**
 * 今日的一个巡检班次；时间为 yyyy-MM-dd HH:mm:ss，Limit 为允许提前/推迟打卡的时间，可为空。
 */
public class DutyBean {
    /**
     * The id of this duty; PlanId names the plan it belongs to.
     */
    private String Id;
    private String PlanId;
    private String PlanName;
    private String DutyBegin;
    private String DutyEnd;
    /**
     * When either limit is null, the duty has no bound on that side beyond DutyBegin or DutyEnd.
     */
    private String LimitBegin;
    private String LimitEnd;
    private String PatrollerId;
    private String PatrollerName;
    /**
     * Boxed so that null can mean the duty is not assigned to a department; unboxing it without a
     * check throws NullPointerException.
     */
    private Long DepartmentId;  //按部门分配时不为空
    private String DepartmentName;
    /**
     * Kept with StationName, as a pair, like PatrollerId with PatrollerName.
     */
    private String StationId;
    private String StationName;
    private String RouteName;
    /**
     * Primitive long, so an absent value reads as 0. These are long here, while DutyDetailBean
     * keeps its counts as int.
     */
    private long PatroledCount;
    private long TotalCount;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPlanId() {
        return PlanId;
    }

    public void setPlanId(String planId) {
        PlanId = planId;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public String getDutyBegin() {
        return DutyBegin;
    }

    public void setDutyBegin(String dutyBegin) {
        DutyBegin = dutyBegin;
    }

    public String getDutyEnd() {
        return DutyEnd;
    }

    public void setDutyEnd(String dutyEnd) {
        DutyEnd = dutyEnd;
    }

    public String getLimitBegin() {
        return LimitBegin;
    }

    public void setLimitBegin(String limitBegin) {
        LimitBegin = limitBegin;
    }

    public String getLimitEnd() {
        return LimitEnd;
    }

    public void setLimitEnd(String limitEnd) {
        LimitEnd = limitEnd;
    }

    public String getPatrollerId() {
        return PatrollerId;
    }

    public void setPatrollerId(String patrollerId) {
        PatrollerId = patrollerId;
    }

    public String getPatrollerName() {
        return PatrollerName;
    }

    public void setPatrollerName(String patrollerName) {
        PatrollerName = patrollerName;
    }

    public Long getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(Long departmentId) {
        DepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getStationId() {
        return StationId;
    }

    public void setStationId(String stationId) {
        StationId = stationId;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public long getPatroledCount() {
        return PatroledCount;
    }

    public void setPatroledCount(long patroledCount) {
        PatroledCount = patroledCount;
    }

    public long getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(long totalCount) {
        TotalCount = totalCount;
    }
}
