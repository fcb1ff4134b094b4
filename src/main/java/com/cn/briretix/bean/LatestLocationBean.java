/*
 * Records where a user was last seen and when. The user object comes from the local database bean
 * type, and the time is kept as the string it arrived as.
 */
package com.cn.briretix.bean;

import com.cn.briretix.greendao.bean.UserBean;

/**
 * 巡检员最近一次的位置。
 */
public class LatestLocationBean {
    private UserBean User;
    private String Time;
    /**
     * These are primitive doubles, so they read 0.0 when never set. A missing position therefore
     * cannot be told apart from the point 0,0.
     */
    private double Longitude;
    private double Latitude;

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean user) {
        User = user;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }
}
