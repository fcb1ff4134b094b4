/*
 * Extends the patrol record bean with a station name, an int type, an open flag, a repetition flag
 * and a nested list of records of this same type, which forms a tree. It overrides the route-name
 * accessors to use its own RouteName field. A value set through this subclass is therefore not
 * stored in whatever field the parent uses.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

public class StationPatrolRecordBean extends PatrolRecordBean {
    private String StationName;
    private int type;
    private String RouteName;
    private ArrayList<StationPatrolRecordBean> Records;
    private boolean repetition;

    private boolean isOpen;

    public boolean isRepetition() {
        return repetition;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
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

    public void setStationName(String StationName) {
        this.StationName = StationName;
    }

    public int getType() {
        return type;
    }

    public void setType(int Type) {
        this.type = Type;
    }

    public ArrayList<StationPatrolRecordBean> getRecords() {
        return Records;
    }

    public void setRecords(ArrayList<StationPatrolRecordBean> Records) {
        this.Records = Records;
    }

    @Override
    public String getRouteName() {
        return RouteName;
    }

    @Override
    public void setRouteName(String routeName) {
        RouteName = routeName;
    }
}
