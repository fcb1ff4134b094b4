/*
 * Carries one location point for upload: the time as a string, the coordinates as BigDecimal, and
 * the speed, provider, trust level and accuracy of the fix. There is only the implicit no-argument
 * constructor, so every field stays null or zero until its setter is called.
 */
package com.cn.briretix.bean.requestbean;

import java.math.BigDecimal;

/**
 * 上传的定位点。
 */
public class UploadLocationBean {
    private String Time;
    /**
     * BigDecimal keeps the coordinate in decimal form, so its digits are not rounded to binary
     * floating point the way a double's would be.
     */
    private BigDecimal Latitude;
    private BigDecimal Longitude;
    private float Speed;
    private String LocationProvider;
    private int LocationTrustedLevel;
    private float LocationAccuracy;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public BigDecimal getLatitude() {
        return Latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        Latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return Longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        Longitude = longitude;
    }

    public float getSpeed() {
        return Speed;
    }

    public void setSpeed(float speed) {
        Speed = speed;
    }

    public String getLocationProvider() {
        return LocationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        LocationProvider = locationProvider;
    }

    public int getLocationTrustedLevel() {
        return LocationTrustedLevel;
    }

    public void setLocationTrustedLevel(int locationTrustedLevel) {
        LocationTrustedLevel = locationTrustedLevel;
    }

    public float getLocationAccuracy() {
        return LocationAccuracy;
    }

    public void setLocationAccuracy(float locationAccuracy) {
        LocationAccuracy = locationAccuracy;
    }
}
