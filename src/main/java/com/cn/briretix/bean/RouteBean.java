/*
 * Pairs a route's id and name with its ordered checkpoints. Places is null until set, so callers
 * must check it before iterating.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 路线及其巡检点。
 */
public class RouteBean {
    private String Id;
    private String Name;
    private List<PlacesBean> Places;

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

    public List<PlacesBean> getPlaces() {
        return Places;
    }

    public void setPlaces(List<PlacesBean> places) {
        Places = places;
    }
}
