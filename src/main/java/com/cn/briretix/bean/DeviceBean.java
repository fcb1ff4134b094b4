/*
 * Holds one device's details. Battery and HitRecordCount are boxed, so null means the value is
 * absent and is not the same as 0. HitTooMuch is primitive and defaults to false when it is not
 * set.
 */
package com.cn.briretix.bean;

/**
 * 巡检设备：电量、敲击次数为空时不显示。
 */
public class DeviceBean {
    private String DeviceId;
    private String Desc;
    /**
     * Read with getBattery as an Integer; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    private Integer Battery;  //电量百分比
    private Integer HitRecordCount;  //敲击次数
    private boolean HitTooMuch;
    /**
     * The device's station; it may be null.
     */
    private StationBean Station;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public Integer getBattery() {
        return Battery;
    }

    public void setBattery(Integer battery) {
        Battery = battery;
    }

    public Integer getHitRecordCount() {
        return HitRecordCount;
    }

    public void setHitRecordCount(Integer hitRecordCount) {
        HitRecordCount = hitRecordCount;
    }

    public boolean isHitTooMuch() {
        return HitTooMuch;
    }

    public void setHitTooMuch(boolean hitTooMuch) {
        HitTooMuch = hitTooMuch;
    }

    public StationBean getStation() {
        return Station;
    }

    public void setStation(StationBean station) {
        Station = station;
    }
}
