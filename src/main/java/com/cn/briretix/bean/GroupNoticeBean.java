/*
 * Pairs a station name with the notices listed under it. Contents stays null until set, so callers
 * must check it before iterating.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

/**
 * 按站点分组的通知。
 */
public class GroupNoticeBean {
    private String Station;  //站点名称
    private ArrayList<NoticeBean> Contents;

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        Station = station;
    }

    public ArrayList<NoticeBean> getContents() {
        return Contents;
    }

    public void setContents(ArrayList<NoticeBean> contents) {
        Contents = contents;
    }
}
