/*
 * Pairs a station name with the employees listed under it. Contents is null until set, so callers
 * must check it before iterating.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

/**
 * 按站点分组的员工。
 */
public class GroupEmployeeBean {
    private String Station;  //站点名称
    private ArrayList<ListEmployeeBean> Contents;

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        Station = station;
    }

    public ArrayList<ListEmployeeBean> getContents() {
        return Contents;
    }

    public void setContents(ArrayList<ListEmployeeBean> contents) {
        Contents = contents;
    }
}
