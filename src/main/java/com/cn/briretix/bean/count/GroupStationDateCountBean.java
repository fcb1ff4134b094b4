/*
 * Pairs one station with a list of date count beans. It extends no base class, and the list
 * reference is stored and returned unchanged.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.StationBean;

import java.util.ArrayList;

public class GroupStationDateCountBean  {

    private StationBean Station;
    private ArrayList<DateCountBean> DatesCount;

    public ArrayList<DateCountBean> getDatesCount() {
        return DatesCount;
    }

    public void setDatesCount(ArrayList<DateCountBean> DatesCount) {
        this.DatesCount = DatesCount;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean Station) {
        this.Station = Station;
    }


}
