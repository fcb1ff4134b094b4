/*
 * Leaf of the route count tree: one place's entry, with BaseCount's inherited fields, tagged with
 * its route and place names. It also carries an int type and a station, in the same way as the
 * patroller count entry.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.BaseCount;
import com.cn.briretix.bean.StationBean;

public class PlaceCountBean extends BaseCount {
    /**
     * RouteName : string
     * PlaceName : string
     */
    private String RouteName;
    private String PlaceName;
    /**
     * Zero until set; the class gives the value no meaning.
     */
    private int type;

    private StationBean stationBean;

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public String getPlaceName() {
        return PlaceName;
    }

    public void setPlaceName(String PlaceName) {
        this.PlaceName = PlaceName;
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
