/*
 * Extends NoticeBean with list-display state: an int type, open and repetition flags, a station
 * name and a nested list of child entries of this same type. Each accessor reads or writes one
 * field with no checks, and the child list stays null until it is set.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

public class ListNoticeBean extends NoticeBean {

    private int type;
    private boolean repetition;
    private boolean isOpen;
    private ArrayList<ListNoticeBean> Contents;
    private String StationName;

    public ArrayList<ListNoticeBean> getContents() {
        return Contents;
    }

    public String getStationName() {
        return StationName;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isRepetition() {
        return repetition;
    }

    public void setContents(ArrayList<ListNoticeBean> contents) {
        Contents = contents;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRepetition(boolean repetition) {
        this.repetition = repetition;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
