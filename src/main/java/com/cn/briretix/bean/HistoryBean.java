/*
 * Extends PatrolRecordBean with station and route names, an open flag, a type, a flag for repeated
 * stations (false by default) and a nested list of HistoryBean. The nested Records list lets one
 * entry hold child entries of the same type, building a tree.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

public class HistoryBean extends PatrolRecordBean {
    private String StationName;
    private String RouteName;
    private boolean isOpen;
    private int type;
    private boolean repetition = false;//是否重复站点
    private ArrayList<HistoryBean> Records;

    public boolean isRepetition() {
        return repetition;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    /**
     * This override reads this class's own RouteName field, so a route name stored by
     * PatrolRecordBean is not returned through this getter.
     */
    @Override
    public String getRouteName() {
        return RouteName;
    }

    @Override
    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public ArrayList<HistoryBean> getRecords() {
        return Records;
    }

    public void setRecords(ArrayList<HistoryBean> records) {
        Records = records;
    }

}
