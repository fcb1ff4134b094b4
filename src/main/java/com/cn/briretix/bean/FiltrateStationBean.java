/*
 * Holds the state of a station filter: the selected station's id and name, an isAll flag, a level
 * and a list of NewStationBean. The full constructor sets all five fields, and the no-argument one
 * leaves them at null, false and 0. The list is kept as the reference passed in and returned as
 * is, so the caller and this bean share one list.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

public class FiltrateStationBean {
    private String selectStationId;
    private String selectStationName;
    private boolean isAll;
    private int level;
    /**
     * Changes made through getStationBeans affect the list held here.
     */
    private ArrayList<NewStationBean> stationBeans;

    public FiltrateStationBean() {
    }

    public FiltrateStationBean(String selectStationId, String selectStationName, boolean isAll, int level,
                               ArrayList<NewStationBean> stationBeans) {
        this.selectStationId = selectStationId;
        this.selectStationName = selectStationName;
        this.isAll = isAll;
        this.stationBeans = stationBeans;
        this.level = level;
    }

    public String getSelectStationId() {
        return selectStationId;
    }

    public void setSelectStationId(String selectStationId) {
        this.selectStationId = selectStationId;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public String getSelectStationName() {
        return selectStationName;
    }

    public void setSelectStationName(String selectStationName) {
        this.selectStationName = selectStationName;
    }

    public ArrayList<NewStationBean> getStationBeans() {
        return stationBeans;
    }

    public void setStationBeans(ArrayList<NewStationBean> stationBeans) {
        this.stationBeans = stationBeans;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
