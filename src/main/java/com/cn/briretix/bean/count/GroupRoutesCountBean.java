/*
 * Top of a three-level count tree: a station, its route counts, and through each route its place
 * counts. It extends no base class, so it holds no totals itself.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.StationBean;

import java.util.ArrayList;

public class GroupRoutesCountBean  {

    private StationBean Station;
    private ArrayList<RouteCountBean> RoutesCount;

    public ArrayList<RouteCountBean> getRoutesCount() {
        return RoutesCount;
    }

    public void setRoutesCount(ArrayList<RouteCountBean> RoutesCount) {
        this.RoutesCount = RoutesCount;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean Station) {
        this.Station = Station;
    }


}
