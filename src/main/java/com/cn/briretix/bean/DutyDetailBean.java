/*
 * The detail of one duty: the plan, the patroller, the station, the route and one result per
 * place. The two counters are plain fields, so they stay correct only if updatePatrolProcess is
 * called after PatrolResults changes. The counter setters can also overwrite them with values that
 * do not match the list.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 一个班次的巡检详情：路线及每个巡检点的巡检结果。
 */
public class DutyDetailBean {
    private String PlanId;
    private String PlanName;
    private String DutyBegin;
    private String DutyEnd;
    private String PatrollerId;
    private String PatrollerName;
    private String StationId;
    private String StationName;
    private RouteBean Route;
    /**
     * One entry per place on the route; it may be null before results are set.
     */
    private List<PatrolResultBean> PatrolResults;
    private int PatroledCount;
    private int TotalCount;

    /**
     * 按巡检结果重新计算进度：已巡点数 / 总点数
     */
    public void updatePatrolProcess() {
        // A null list gives 0 of 0, and so does an empty one. For 5 results of which 3 report
        // isPatroled as true, TotalCount becomes 5 and PatroledCount becomes 3.
        TotalCount = PatrolResults == null ? 0 : PatrolResults.size();
        // The stream count is a long cast to int; a null element in the list would throw
        // NullPointerException in isPatroled.
        PatroledCount = PatrolResults == null ? 0 : (int) PatrolResults.stream().filter(PatrolResultBean::isPatroled).count();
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

    public RouteBean getRoute() {
        return Route;
    }

    public void setRoute(RouteBean route) {
        Route = route;
    }

    public List<PatrolResultBean> getPatrolResults() {
        return PatrolResults;
    }

    public void setPatrolResults(List<PatrolResultBean> patrolResults) {
        PatrolResults = patrolResults;
    }

    public int getPatroledCount() {
        return PatroledCount;
    }

    /**
     * Sets the value directly, with no check against PatrolResults.
     */
    public void setPatroledCount(int patroledCount) {
        PatroledCount = patroledCount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
