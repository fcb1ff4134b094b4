/*
 * Holds one patrol plan for offline use: id and name, the station and route it belongs to, its
 * time entries, the patrol records made against it and the assigned patroller. The class only
 * stores references; each field is null until its setter runs, and nothing here checks that the
 * times and records agree.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 离线巡更计划
 */
public class OfflinePlanBean {
    private String Id;
    private String Name;
    private StationBean Station;
    private RouteBean Route;
    /**
     * Declared as List rather than ArrayList, so whichever List implementation a caller or parser
     * supplies is kept as is.
     */
    private List<OfflinePlanTimeBean> Times;
    private List<PatrolRecordBean> PatrolRecords;
    private PlanPatrollerBean Patroller;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public List<PatrolRecordBean> getPatrolRecords() {
        return PatrolRecords;
    }

    public PlanPatrollerBean getPatroller() {
        return Patroller;
    }

    public RouteBean getRoute() {
        return Route;
    }

    public StationBean getStation() {
        return Station;
    }

    public List<OfflinePlanTimeBean> getTimes() {
        return Times;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPatrolRecords(List<PatrolRecordBean> patrolRecords) {
        PatrolRecords = patrolRecords;
    }

    public void setPatroller(PlanPatrollerBean patroller) {
        Patroller = patroller;
    }

    public void setRoute(RouteBean route) {
        Route = route;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public void setTimes(List<OfflinePlanTimeBean> times) {
        Times = times;
    }
}
