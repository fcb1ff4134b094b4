/*
 * Converts offline patrol plans between the network beans and the database beans, and turns stored
 * plan rows into the duty beans built for display. planList2DbPlanList expands one plan into one
 * row per time slot, converting the route and its places through route2DbRoute and place2DbPlace.
 * dbPlan2Duty and dbPlanDetail2DutyDetail go the other way and query local patrol records through
 * PatrolController by plan id and the slot's begin and end, using them to count or flag patrolled
 * places. All converters but planToDbPlan return null for null input.
 */
package com.cn.briretix.utils;

import com.cn.briretix.app.AppState;
import com.cn.briretix.base.PatrolApplication;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.OfflinePlanBean;
import com.cn.briretix.bean.OfflinePlanTimeBean;
import com.cn.briretix.bean.OfflinePlansBean;
import com.cn.briretix.bean.PatrolResultBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.RouteBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.greendao.bean.DbRouteBean;
import com.cn.briretix.greendao.controller.PatrolController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OfflinePlanUtils {
    /**
     * Keeps only the current user id and the plan's begin and end dates; plansBean must not be
     * null, since it is read without a check.
     */
    public static DbOfflinePlanBean planToDbPlan(OfflinePlansBean plansBean) {
        DbOfflinePlanBean dbPlan = new DbOfflinePlanBean();
        dbPlan.setUser(AppState.getUserId());
        dbPlan.setBeginDate(plansBean.getBeginDate());
        dbPlan.setEndDate(plansBean.getEndDate());

        return dbPlan;
    }

    /**
     * 将plainBean 转dbPlain：同一个计划id的每个时间段各生成一条记录作区分
     *
     * @param planList OfflinePlanBean
     * @return List<DbOfflinePlanDetailBean>
     */
    public static List<DbOfflinePlanDetailBean> planList2DbPlanList(OfflinePlanBean planList) {
        // Stays null when the plan or its time list is null, while an empty time list gives an
        // empty list. A plan with three times yields three rows that share plan, station,
        // patroller and route data and differ only in begin and end.
        List<DbOfflinePlanDetailBean> dbOfflinePlanDetailBeans = null;
        if (planList != null && planList.getTimes() != null) {
            dbOfflinePlanDetailBeans = new ArrayList<>();
            for (int position = 0; position < planList.getTimes().size(); position++) {
                DbOfflinePlanDetailBean dbOfflinePlanDetailBean = new DbOfflinePlanDetailBean();
                // The row is added before it is filled; the list holds the same object, so the
                // setters below still reach it.
                dbOfflinePlanDetailBeans.add(dbOfflinePlanDetailBean);
                //基本信息
                OfflinePlanTimeBean plainTime = planList.getTimes().get(position);
                dbOfflinePlanDetailBean.setUser(AppState.getUserId());
                dbOfflinePlanDetailBean.setPlanBegin(plainTime.getBegin());
                dbOfflinePlanDetailBean.setPlanEnd(plainTime.getEnd());

                dbOfflinePlanDetailBean.setPlanId(planList.getId());
                dbOfflinePlanDetailBean.setPlanName(planList.getName());
                // A missing station stores empty strings; a missing patroller stores a null id but
                // an empty name and card.
                dbOfflinePlanDetailBean.setStationId(planList.getStation() == null ? "" : planList.getStation().getStationId());
                dbOfflinePlanDetailBean.setStationName(planList.getStation() == null ? "" : planList.getStation().getName());

                dbOfflinePlanDetailBean.setPatrollerId(planList.getPatroller() == null ? null : planList.getPatroller().getId());
                dbOfflinePlanDetailBean.setPatrollerName(planList.getPatroller() == null ? "" : planList.getPatroller().getName());
                dbOfflinePlanDetailBean.setPatrollerCard(planList.getPatroller() == null ? "" : planList.getPatroller().getCard());
                // Each new row starts with zero patrolled places.
                dbOfflinePlanDetailBean.setPatroledCount(0L);


                //路线信息
                RouteBean route = planList.getRoute();
                if (route != null) {
                    dbOfflinePlanDetailBean.setRouteId(route.getId());
                    // route2DbRoute runs once per time slot, so each row gets its own DbRouteBean
                    // rather than a shared one.
                    DbRouteBean dbRouteBean = route2DbRoute(route);
                    dbOfflinePlanDetailBean.setRoute(dbRouteBean);
                    // The total is the route's place count, e.g. 5 places gives 5; a route without
                    // a place list gives 0.
                    dbOfflinePlanDetailBean.setTotalCount(planList.getRoute().getPlaces() != null ? planList.getRoute().getPlaces().size() : 0);
                } else {
                    dbOfflinePlanDetailBean.setTotalCount(0);
                }

            }
        }
        return dbOfflinePlanDetailBeans;
    }

    /**
     * Returns null for a null route. A null place list leaves the places unset instead of empty;
     * otherwise each place is converted in order and stamped with this route's id.
     */
    public static DbRouteBean route2DbRoute(RouteBean route) {
        DbRouteBean dbRouteBean = null;
        if (route != null) {
            dbRouteBean = new DbRouteBean();
            dbRouteBean.setName(route.getName());
            dbRouteBean.setId(route.getId());
            List<PlacesBean> list = route.getPlaces();
            if (list != null) {
                List<DbPlaceBean> placelist = new ArrayList<>();
                dbRouteBean.setPlaces(placelist);
                for (int i = 0; i < list.size(); i++) {
                    // A null entry in the place list becomes a null element in the converted list.
                    placelist.add(place2DbPlace(list.get(i), route.getId()));
                }
            }
        }
        return dbRouteBean;
    }

    /**
     * The route id comes from the argument, not from the place bean.
     */
    private static DbPlaceBean place2DbPlace(PlacesBean placesBean, String routeId) {
        DbPlaceBean dbPlaceBean = null;
        if (placesBean != null) {
            dbPlaceBean = new DbPlaceBean();
            dbPlaceBean.setId(placesBean.getId());
            dbPlaceBean.setRouteId(routeId);
            dbPlaceBean.setName(placesBean.getName());
            dbPlaceBean.setOrder(placesBean.getOrder());
            dbPlaceBean.setBleCard(placesBean.getBleCard());
            dbPlaceBean.setNfcCard(placesBean.getNfcCard());
            dbPlaceBean.setQrCode(placesBean.getQRCode());
            dbPlaceBean.setCardType(placesBean.getCardType());
            dbPlaceBean.setLongitude(placesBean.getLongitude());
            dbPlaceBean.setLatitude(placesBean.getLatitude());
            dbPlaceBean.setQrCodeLimitDistance(placesBean.getQrCodeLimitDistance());
            dbPlaceBean.setLimitBleLocation(placesBean.isLimitBleLocation());
            dbPlaceBean.setLimitNfcLocation(placesBean.isLimitNfcLocation());
        }

        return dbPlaceBean;
    }


    /**
     * A null list gives null; each element maps one-to-one in order, a null element becoming a
     * null duty.
     */
    public static List<DutyBean> dbPlanList2DutyList(List<DbOfflinePlanDetailBean> planList) {
        List<DutyBean> dutyBeans = null;
        if (planList != null) {
            dutyBeans = new ArrayList<>();
            for (DbOfflinePlanDetailBean plan : planList) {
                dutyBeans.add(dbPlan2Duty(plan));
            }
        }
        return dutyBeans;
    }

    /**
     * Copies identity, time window, patroller, station and total from the row, then derives the
     * patrolled count from local records rather than from the row's stored count.
     */
    private static DutyBean dbPlan2Duty(DbOfflinePlanDetailBean plan) {
        DutyBean dutyBean = null;
        if (plan != null) {
            dutyBean = new DutyBean();
            dutyBean.setPlanId(plan.getPlanId());
            dutyBean.setPlanName(plan.getPlanName());
            dutyBean.setDutyBegin(plan.getPlanBegin());
            dutyBean.setDutyEnd(plan.getPlanEnd());

            dutyBean.setPatrollerId(plan.getPatrollerId());
            dutyBean.setPatrollerName(plan.getPatrollerName());
            dutyBean.setStationId(plan.getStationId());
            dutyBean.setStationName(plan.getStationName());
            dutyBean.setTotalCount(plan.getTotalCount());
            // The route name is empty when the row has no route.
            dutyBean.setRouteName(plan.getRoute() != null ? plan.getRoute().getName() : "");

            // Records are queried with this duty's plan id and its own begin and end. For route
            // places A, B and C and records for A, A and C, the count below is 2.
            List<DbPatrolRecordBean> undirectedRecords = PatrolController.getInstance(PatrolApplication.getInstance())
                    .searchLocalRecords(dutyBean.getPlanId(), dutyBean.getDutyBegin(), dutyBean.getDutyEnd());
            // A place counts as patrolled if any local record has its id, so several records for
            // one place still add one. With no route or no place list the count is 0.
            dutyBean.setPatroledCount(plan.getRoute() == null || plan.getRoute().getPlaces() == null ? 0L
                    : plan.getRoute().getPlaces().stream()
                    .filter(place -> undirectedRecords.stream()
                            .anyMatch(record -> place.getId().equals(record.getPlaceId()))).count());
        }
        return dutyBean;
    }

    /**
     * Rebuilds a detail view from a stored row: the route is converted back to a RouteBean and one
     * PatrolResultBean is made per place, in route order.
     */
    public static DutyDetailBean dbPlanDetail2DutyDetail(DbOfflinePlanDetailBean planDetailBean) {
        DutyDetailBean dutyDetailBean = null;
        if (planDetailBean != null) {
            dutyDetailBean = new DutyDetailBean();
            dutyDetailBean.setDutyBegin(planDetailBean.getPlanBegin());
            dutyDetailBean.setDutyEnd(planDetailBean.getPlanEnd());
            dutyDetailBean.setPatrollerId(planDetailBean.getPatrollerId());
            dutyDetailBean.setPatrollerName(planDetailBean.getPatrollerName());
            dutyDetailBean.setPlanId(planDetailBean.getPlanId());
            dutyDetailBean.setPlanName(planDetailBean.getPlanName());
            dutyDetailBean.setStationId(planDetailBean.getStationId());
            dutyDetailBean.setStationName(planDetailBean.getStationName());
            DbRouteBean dbRouteBean = planDetailBean.getRoute();
            if (dbRouteBean != null) {
                // Without a stored route the detail's route stays unset, which makes the patrol
                // results below an empty list.
                dutyDetailBean.setRoute(dbRoute2Route(dbRouteBean));
            }
            List<DbPatrolRecordBean> undirectedRecords = PatrolController.getInstance(PatrolApplication.getInstance())
                    .searchLocalRecords(dutyDetailBean.getPlanId(), dutyDetailBean.getDutyBegin(), dutyDetailBean.getDutyEnd());
            // One result is built per route place, marked patrolled if any local record matches
            // its id. With no route or no place list the results are an empty list.
            dutyDetailBean.setPatrolResults(dutyDetailBean.getRoute() == null || dutyDetailBean.getRoute().getPlaces() == null
                    ? new ArrayList<PatrolResultBean>() : dutyDetailBean.getRoute().getPlaces().stream().map(place -> {
                PatrolResultBean result = new PatrolResultBean();
                result.setPlaceId(place.getId());
                result.setPlaceName(place.getName());
                // Both ends are formatted through DateTimeModel with the YEAR_TO_MINUTE pattern,
                // giving the same pair for every place in the slot.
                result.setDutyBegin(new DateTimeModel(planDetailBean.getPlanBegin(), DateTimeUtils.YEAR_TO_MINUTE).getDateTime());
                result.setDutyEnd(new DateTimeModel(planDetailBean.getPlanEnd(), DateTimeUtils.YEAR_TO_MINUTE).getDateTime());
                // Same match rule as dbPlan2Duty: any record whose place id equals this place's id
                // marks it patrolled.
                result.setIsPatroled(undirectedRecords.stream().anyMatch(record -> place.getId().equals(record.getPlaceId())));
                return result;
            }).collect(Collectors.toList()));
            // Called after the results are set, so it works from the final list.
            dutyDetailBean.updatePatrolProcess();
        }
        return dutyDetailBean;
    }

    /**
     * Inverse of route2DbRoute: null gives null, and a null stored place list leaves the places
     * unset.
     */
    private static RouteBean dbRoute2Route(DbRouteBean dbRoute) {
        RouteBean routeBean = null;
        if (dbRoute != null) {
            routeBean = new RouteBean();
            routeBean.setName(dbRoute.getName());
            routeBean.setId(dbRoute.getId());
            List<DbPlaceBean> dbList = dbRoute.getPlaces();
            if (dbList != null) {
                List<PlacesBean> placelist = new ArrayList<>();
                routeBean.setPlaces(placelist);
                for (int i = 0; i < dbList.size(); i++) {
                    placelist.add(dbPlace2Place(dbList.get(i)));
                }
            }
        }
        return routeBean;
    }

    /**
     * Unlike place2DbPlace, the route id is copied from the stored place itself; null input
     * returns null.
     */
    public static PlacesBean dbPlace2Place(DbPlaceBean dbPlaceBean) {
        PlacesBean placesBean = null;
        if (dbPlaceBean == null) {

        } else {
            placesBean = new PlacesBean();
            placesBean.setId(dbPlaceBean.getId());
            placesBean.setRouteId(dbPlaceBean.getRouteId());
            placesBean.setName(dbPlaceBean.getName());
            placesBean.setOrder(dbPlaceBean.getOrder());
            placesBean.setBleCard(dbPlaceBean.getBleCard());
            placesBean.setNfcCard(dbPlaceBean.getNfcCard());
            placesBean.setQRCode(dbPlaceBean.getQrCode());
            placesBean.setCardType(dbPlaceBean.getCardType());
            placesBean.setLongitude(dbPlaceBean.getLongitude());
            placesBean.setLatitude(dbPlaceBean.getLatitude());
            placesBean.setQrCodeLimitDistance(dbPlaceBean.getQrCodeLimitDistance());
            placesBean.setLimitNfcLocation(dbPlaceBean.getLimitNfcLocation());
            placesBean.setLimitBleLocation(dbPlaceBean.getLimitBleLocation());
        }


        return placesBean;
    }

}
