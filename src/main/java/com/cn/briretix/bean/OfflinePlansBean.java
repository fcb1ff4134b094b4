/*
 * Bundles the offline plans with the date range they were fetched for. Callers can tell from
 * BeginDate and EndDate whether a requested date falls inside what is held. Plans is null until
 * set.
 */
package com.cn.briretix.bean;

import java.util.List;

/**
 * 离线计划缓存：日期范围内的全部计划。
 */
public class OfflinePlansBean {
    private String BeginDate;
    private String EndDate;
    private List<OfflinePlanBean> Plans;

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public List<OfflinePlanBean> getPlans() {
        return Plans;
    }

    public void setPlans(List<OfflinePlanBean> plans) {
        Plans = plans;
    }
}
