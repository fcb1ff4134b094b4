/*
 * Groups a station's devices under one header row for an expandable list. StationName labels the
 * group and Contents holds the devices. open tracks whether the group is currently expanded.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

/**
 * 按站点分组的设备，列表里作为可展开的表头。
 */
public class GroupDeviceBean {
    private String StationName;
    private boolean GroupHeader;
    /**
     * open is separate from GroupHeader and is false until setOpen(true) is called. Toggling it
     * changes only this object's state.
     */
    private boolean open;
    private ArrayList<DeviceBean> Contents;

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public boolean isGroupHeader() {
        return GroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        GroupHeader = groupHeader;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public ArrayList<DeviceBean> getContents() {
        return Contents;
    }

    public void setContents(ArrayList<DeviceBean> contents) {
        Contents = contents;
    }
}
