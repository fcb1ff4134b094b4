/*
 * Middle level of the route count tree: it inherits BaseCount's fields and holds one route's name
 * plus the place counts beneath it. PlacesCount stays null until it is set.
 */
package com.cn.briretix.bean.count;

import com.cn.briretix.bean.BaseCount;

import java.util.ArrayList;

public class RouteCountBean extends BaseCount {

    private String RouteName;
    private ArrayList<PlaceCountBean> PlacesCount;

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String RouteName) {
        this.RouteName = RouteName;
    }

    public ArrayList<PlaceCountBean> getPlacesCount() {
        return PlacesCount;
    }

    public void setPlacesCount(ArrayList<PlaceCountBean> PlacesCount) {
        this.PlacesCount = PlacesCount;
    }

}
