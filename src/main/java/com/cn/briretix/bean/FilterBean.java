package com.cn.briretix.bean;

/**
 * 筛选数据：当前站点及其下级站点、巡检员和路线（同 NewStationBean 的树）。
 */
public class FilterBean extends NewStationBean {
}
