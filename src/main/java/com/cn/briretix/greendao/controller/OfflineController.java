/*
 * Offline cache of patrol plans, routes and places in greenDAO, built as a lazily created
 * singleton. Saving a plan wipes the user's old plan and details before the new plan is written,
 * so details must be saved after it. Saving a route replaces all of its places. Plan details are
 * read back for the current user, either by exact plan id and time window or filtered to those
 * active right now.
 */
package com.cn.briretix.greendao.controller;

import android.content.Context;

import app.patrol.DateUtils;

import com.cn.lorvolix.DbOfflinePlanBeanDao;
import com.cn.lorvolix.DbOfflinePlanDetailBeanDao;
import com.cn.lorvolix.DbPlaceBeanDao;
import com.cn.lorvolix.DbRouteBeanDao;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.DateTimeModel;
import com.cn.briretix.greendao.bean.DbOfflinePlanBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.greendao.bean.DbRouteBean;
import com.cn.briretix.greendao.utils.GreenDaoUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class OfflineController {

    private static OfflineController offLineController;
    private final DbOfflinePlanBeanDao dbOfflinePlanBeanDao;
    private final DbOfflinePlanDetailBeanDao dbOffLinePlanDetailBeanDao;
    private final DbPlaceBeanDao dbPlaceBeanDao;
    private final DbRouteBeanDao dbRouteBeanDao;

    public OfflineController(Context context) {
        dbOfflinePlanBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbOfflinePlanBeanDao();
        dbOffLinePlanDetailBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbOfflinePlanDetailBeanDao();
        dbRouteBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbRouteBeanDao();
        dbPlaceBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbPlaceBeanDao();
    }

    /**
     * Double-checked creation; later callers get the instance bound to the first context.
     */
    public static OfflineController getInstance(Context context) {
        if (offLineController == null) {
            synchronized (OfflineController.class) {
                if (offLineController == null) {
                    offLineController = new OfflineController(context);
                }
            }
        }
        return offLineController;
    }

    /**
     * Null entries are skipped, so a route's place list may contain gaps.
     */
    private void insertOrReplacePlace(DbPlaceBean place) {
        if (place != null) {
            dbPlaceBeanDao.insertOrReplace(place);
        }
    }

    private void insertOrReplacePlaces(List<DbPlaceBean> places) {
        if (places == null) {
            return;
        }
        for (DbPlaceBean dbPlaceBean : places) {
            insertOrReplacePlace(dbPlaceBean);
        }
    }

    /**
     * Both bounds are parsed with the second-precision format and compared strictly: with begin
     * 08:00:00 and end 10:00:00, a time of exactly 08:00:00 or 10:00:00 is outside, while 09:30:00
     * is inside.
     */
    private static boolean checkWithinPlanTime(DbOfflinePlanDetailBean dbOfflinePlanDetailBean) {
        Date planBegin = new DateTimeModel(dbOfflinePlanDetailBean.getPlanBegin(), DateUtils.dateTimeSecondFormat).getDateTime();
        Date now = new Date();
        Date planEnd = new DateTimeModel(dbOfflinePlanDetailBean.getPlanEnd(), DateUtils.dateTimeSecondFormat).getDateTime();
        return planBegin.before(now) && now.before(planEnd);
    }

    public List<DbPlaceBean> getPlaces() {
        return dbPlaceBeanDao.queryBuilder().build().list();
    }

    public void insertOrReplacePlanDetail(DbOfflinePlanDetailBean planDetailBean) {
        dbOffLinePlanDetailBeanDao.insertOrReplace(planDetailBean);
    }

    /**
     * Null or empty lists are ignored; each detail is written on its own, not in one transaction.
     */
    public void insertOrReplacePlanDetail(List<DbOfflinePlanDetailBean> planDetailBeans) {
        if (planDetailBeans != null && planDetailBeans.size() > 0) {
            for (DbOfflinePlanDetailBean planDetailBean : planDetailBeans) {
                insertOrReplacePlanDetail(planDetailBean);
            }
        }
    }

    /**
     * Deletes both the plans and the plan details of this user before inserting, so an earlier
     * plan never mixes with the new one; details saved before this call are lost and must be
     * inserted afterwards.
     */
    public void insertOrReplacePlanTime(DbOfflinePlanBean dbOfflinePlanBean) {
        dbOfflinePlanBeanDao.queryBuilder()
                .where(DbOfflinePlanBeanDao.Properties.User.eq(dbOfflinePlanBean.getUser())).buildDelete().executeDeleteWithoutDetachingEntities();
        dbOffLinePlanDetailBeanDao.queryBuilder()
                .where(DbOfflinePlanDetailBeanDao.Properties.User.eq(dbOfflinePlanBean.getUser())).buildDelete().executeDeleteWithoutDetachingEntities();

        dbOfflinePlanBeanDao.insertOrReplace(dbOfflinePlanBean);
    }

    public void insertOrReplaceRoute(DbRouteBean route) {
        if (route == null) {
            return;
        }

        dbRouteBeanDao.insertOrReplace(route);
        // Old places of the route are deleted by route id before re-inserting, so places dropped
        // from the new list disappear; a null place list leaves the route with none.
        dbPlaceBeanDao.queryBuilder().where(DbPlaceBeanDao.Properties.RouteId.eq(route.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        insertOrReplacePlaces(route.getPlaces());
    }

    public DbOfflinePlanDetailBean searchDbPlanDetail(String planId, String planBegin, String planEnd) {
        dbRouteBeanDao.queryBuilder().where(DbRouteBeanDao.Properties.Id.notEq(1)).build().list();
        // All four columns must match exactly for the current user, including the time strings;
        // unique() gives null on no match and throws on several.
        return dbOffLinePlanDetailBeanDao.queryBuilder().where(DbOfflinePlanDetailBeanDao.Properties.User.eq(AppState.getUserId()), DbOfflinePlanDetailBeanDao.Properties.PlanId.eq(planId), DbOfflinePlanDetailBeanDao.Properties.PlanBegin.eq(planBegin), DbOfflinePlanDetailBeanDao.Properties.PlanEnd.eq(planEnd)).build().unique();
    }

    /**
     * Loads every stored detail of the current user and filters in memory, because the time window
     * is checked on parsed dates rather than in the query.
     */
    public List<DbOfflinePlanDetailBean> searchTodayAllPlan() {
        // 只保留当前时间处于计划时间段内的计划
        return dbOffLinePlanDetailBeanDao.queryBuilder().where(DbOfflinePlanDetailBeanDao.Properties.User.eq(AppState.getUserId()))
                .build().list().stream()
                .filter(dbOfflinePlanDetailBean -> checkWithinPlanTime(dbOfflinePlanDetailBean))
                .collect(Collectors.toList());
    }
}
