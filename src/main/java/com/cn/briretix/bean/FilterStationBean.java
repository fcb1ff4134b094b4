/*
 * Adds no state or behaviour. The constructor passes all five arguments straight to
 * FiltrateStationBean.
 */
package com.cn.briretix.bean;

import java.util.ArrayList;

/**
 * 筛选框里的一级站点选择，同 FiltrateStationBean。
 */
public class FilterStationBean extends FiltrateStationBean {

    public FilterStationBean(String selectStationId, String selectStationName, boolean isAll, int level,
                             ArrayList<NewStationBean> stationBeans) {
        super(selectStationId, selectStationName, isAll, level, stationBeans);
    }
}
