/*
 * Holds a plan: its id and name, the station, patroller and route it belongs to, and a list of
 * times. There is no validation, and every field stays null until a setter is called.
 */
package com.cn.briretix.bean;

import java.util.List;

public class PlanBean {

    private String Id;
    private String Name;
    private StationBean Station;
    private PlanPatrollerBean Patroller;
    private RouteBean Route;
    private List<PlanTimeBean> Times;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }

    public PlanPatrollerBean getPatroller() {
        return Patroller;
    }

    public void setPatroller(PlanPatrollerBean patroller) {
        Patroller = patroller;
    }

    public RouteBean getRoute() {
        return Route;
    }

    public void setRoute(RouteBean route) {
        Route = route;
    }

    public List<PlanTimeBean> getTimes() {
        return Times;
    }

    public void setTimes(List<PlanTimeBean> times) {
        Times = times;
    }

}
