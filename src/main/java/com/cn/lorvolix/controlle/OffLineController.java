/*
 * Caches offline patrol plans: plan time rows, plan detail rows, and the route and places each
 * detail carries, one table each. Saving a detail cascades through its route to the route's
 * places, skipping any null level, and every write replaces a row with the same primary key.
 * Detail queries are limited to the user from AppConfig.getDbUser, while getPlaces returns every
 * stored place.
 */
package com.cn.lorvolix.controlle;

import android.content.Context;

import com.cn.lorvolix.DbOffLinePlanDetailBeanDao;
import com.cn.lorvolix.DbPlaceBeanDao;
import com.cn.lorvolix.DbPlanOffLineTimeBeanDao;
import com.cn.lorvolix.DbRouteBeanDao;
import com.cn.lorvolix.bean.DbOffLinePlanDetailBean;
import com.cn.lorvolix.bean.DbPlaceBean;
import com.cn.lorvolix.bean.DbPlanOffLineTimeBean;
import com.cn.lorvolix.bean.DbRouteBean;
import com.cn.lorvolix.utils.GreenDaoUtils;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.utils.TimeUtil;

import java.util.List;

public class OffLineController {
    private DbPlanOffLineTimeBeanDao dbPlanOffLineTimeBeanDao;
    private DbOffLinePlanDetailBeanDao dbOffLinePlanDetailBeanDao;
    private DbRouteBeanDao dbRouteBeanDao;
    private DbPlaceBeanDao dbPlaceBeanDao;

    private static OffLineController offLineController;

    public static OffLineController getInstance(Context context) {
        if (offLineController == null) {
            synchronized (OffLineController.class) {
                if (offLineController == null) {
                    offLineController = new OffLineController(context);
                }
            }
        }
        return offLineController;
    }

    public OffLineController(Context context) {
        dbPlanOffLineTimeBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbPlanOffLineTimeBeanDao();
        dbOffLinePlanDetailBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbOffLinePlanDetailBeanDao();
        dbRouteBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbRouteBeanDao();
        dbPlaceBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbPlaceBeanDao();
    }

    public List<DbPlaceBean> getPlaces() {
        return dbPlaceBeanDao.queryBuilder().build().list();
    }

    public void insertOrReplacePlanTime(DbPlanOffLineTimeBean dbPlanOffLineTimeBean) {
        dbPlanOffLineTimeBeanDao.insertOrReplace(dbPlanOffLineTimeBean);
    }

    public void insertOrReplacePlanDetail(DbOffLinePlanDetailBean dbOffLinePlanDetailBean) {
        dbOffLinePlanDetailBeanDao.insertOrReplace(dbOffLinePlanDetailBean);
        // The route is written after its detail; a null route ends the cascade here.
        insertOrReplaceRoute(dbOffLinePlanDetailBean.getRoute());
    }

    private void insertOrReplaceRoute(DbRouteBean dbRouteBean) {
        if (dbRouteBean != null) {
            dbRouteBeanDao.insertOrReplace(dbRouteBean);
            // Each place of the route is written one at a time; a null list or a null entry is
            // skipped.
            insertOrReplacePlaces(dbRouteBean.getPlaces());
        }
    }

    private void insertOrReplacePlaces(List<DbPlaceBean> dbPlaceBeans) {
        if (dbPlaceBeans != null) {
            for (DbPlaceBean dbPlaceBean : dbPlaceBeans) {
                insertOrReplacePlace(dbPlaceBean);
            }
        }
    }

    private void insertOrReplacePlace(DbPlaceBean dbPlaceBean) {
        if (dbPlaceBean != null) {
            dbPlaceBeanDao.insertOrReplace(dbPlaceBean);
        }
    }

    /**
     * Batch form: each detail goes through the single-item cascade and is written separately; a
     * null list does nothing.
     */
    public void insertOrReplacePlanDetail(List<DbOffLinePlanDetailBean> planDetailBeanList) {
        if (planDetailBeanList != null) {
            for (DbOffLinePlanDetailBean dbOffLinePlanDetailBean : planDetailBeanList) {
                insertOrReplacePlanDetail(dbOffLinePlanDetailBean);
            }
        }
    }


    public List<DbOffLinePlanDetailBean> searchTodayAllPlan() {
        // Prefix match: the pattern is today's date from TimeUtil followed by %, so any PlanBegin
        // text starting with that date is kept, and the ascending sort compares that text.
        return dbOffLinePlanDetailBeanDao.queryBuilder()
                .where(DbOffLinePlanDetailBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbOffLinePlanDetailBeanDao.Properties.PlanBegin.like(TimeUtil.getTodayDate() + "%"))
                .orderAsc(DbOffLinePlanDetailBeanDao.Properties.PlanBegin).build().list();
    }


    public DbOffLinePlanDetailBean searchDbPlanDetail(String planId, String begin, String end) {
        // All four fields must equal the stored strings exactly; unique() returns null when
        // nothing matches and throws if more than one row does.
        return dbOffLinePlanDetailBeanDao.queryBuilder()
                .where(DbOffLinePlanDetailBeanDao.Properties.User.eq(AppConfig.getDbUser())
                        , DbOffLinePlanDetailBeanDao.Properties.PlanId.eq(planId)
                        , DbOffLinePlanDetailBeanDao.Properties.PlanBegin.eq(begin)
                        , DbOffLinePlanDetailBeanDao.Properties.PlanEnd.eq(end))
                .build().unique();
    }
}
