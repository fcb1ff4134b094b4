/*
 * Immutable holder: the message and place are set once in the constructor, never checked for null,
 * and only read afterwards.
 */
package com.cn.briretix.models.startPatrol.checkLocation;

import com.cn.briretix.bean.PlacesBean;

/**
 * 读卡位置校验失败的信息：提示文字和需要校验的巡检点
 */
public class LocationCheckDTO {
    private final String message;
    private final PlacesBean place;

    public LocationCheckDTO(String message, PlacesBean place) {
        this.message = message;
        this.place = place;
    }

    public String getMessage() {
        return message;
    }

    public PlacesBean getPlace() {
        return place;
    }
}
