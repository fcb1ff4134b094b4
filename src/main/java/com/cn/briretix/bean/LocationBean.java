/*
 * Holds one point on a user's track: who, a place name, the time string, and the coordinates.
 */
package com.cn.briretix.bean;

import com.cn.briretix.greendao.bean.UserBean;

import java.math.BigDecimal;

/**
 * 巡检员轨迹上的一个点。
 */
public class LocationBean {
    private UserBean User;
    private String Name;
    private String Time;
    /**
     * The coordinates are BigDecimal rather than double, so the decimal digits are kept exactly as
     * parsed. Arithmetic on them needs BigDecimal methods. Both are null until set.
     */
    private BigDecimal Longitude;
    private BigDecimal Latitude;

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean user) {
        User = user;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public BigDecimal getLongitude() {
        return Longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        Longitude = longitude;
    }

    public BigDecimal getLatitude() {
        return Latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        Latitude = latitude;
    }
}
