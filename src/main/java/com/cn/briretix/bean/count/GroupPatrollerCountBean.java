/*
 * Groups per-patroller count beans under one station and also inherits BaseCount's fields. The
 * getter returns the stored list itself, so changes a caller makes to it are seen by this bean.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.BaseCount;
import com.cn.briretix.bean.StationBean;

import java.util.ArrayList;

public class GroupPatrollerCountBean extends BaseCount {

    private StationBean Station;
    private ArrayList<PatrollerCountBean> PatrollersCount;

    public ArrayList<PatrollerCountBean> getPatrollersCount() {
        return PatrollersCount;
    }

    public void setPatrollersCount(ArrayList<PatrollerCountBean> PatrollersCount) {
        this.PatrollersCount = PatrollersCount;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean Station) {
        this.Station = Station;
    }
}
