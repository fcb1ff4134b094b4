/*
 * Per-patroller count entry that adds a name, an int type and a station to the fields inherited
 * from BaseCount.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.BaseCount;
import com.cn.briretix.bean.StationBean;

public class PatrollerCountBean extends BaseCount {


    /**
     * PatrollerName : string
     */

    private String PatrollerName;
    /**
     * Neither type nor stationBean is given a meaning here. They stay 0 and null until set, so
     * readers must handle the unset case.
     */
    private int type;
    private StationBean stationBean;

    public String getPatrollerName() {
        return PatrollerName;
    }

    public void setPatrollerName(String PatrollerName) {
        this.PatrollerName = PatrollerName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public StationBean getStationBean() {
        return stationBean;
    }

    public void setStationBean(StationBean stationBean) {
        this.stationBean = stationBean;
    }
}
