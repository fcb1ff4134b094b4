package com.cn.briretix.greendao.bean;

import com.cn.lorvolix.DaoSession;
import com.cn.lorvolix.DbOfflinePlanDetailBeanDao;
import com.cn.lorvolix.DbRouteBeanDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * 离线计划的一个时间段（同一计划的每个时间段各一条），路线按 routeId 关联 DbRouteBean。
 */
@Entity(indexes = {@Index(value = "user,planId,planBegin,planEnd", unique = true)})
public class DbOfflinePlanDetailBean {
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String user;
    private String planId;
    private String planBegin;
    private String planEnd;
    private String stationId;
    private String stationName;
    private String planName;
    private String patrollerId;
    private String patrollerName;
    private String patrollerCard;
    private Long departmentId;
    private String departmentName;
    private long patroledCount;
    private long totalCount;
    private String routeId;
    @ToOne(joinProperty = "routeId")
    private DbRouteBean route;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1345712093)
    private transient DbOfflinePlanDetailBeanDao myDao;

    @Generated(hash = 1590974389)
    private transient String route__resolvedKey;

    @Generated(hash = 1903476519)
    public DbOfflinePlanDetailBean(Long id, @NotNull String user, String planId, String planBegin, String planEnd, String stationId, String stationName, String planName, String patrollerId, String patrollerName, String patrollerCard, Long departmentId, String departmentName, long patroledCount, long totalCount, String routeId) {
        this.id = id;
        this.user = user;
        this.planId = planId;
        this.planBegin = planBegin;
        this.planEnd = planEnd;
        this.stationId = stationId;
        this.stationName = stationName;
        this.planName = planName;
        this.patrollerId = patrollerId;
        this.patrollerName = patrollerName;
        this.patrollerCard = patrollerCard;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.patroledCount = patroledCount;
        this.totalCount = totalCount;
        this.routeId = routeId;
    }

    @Generated(hash = 1466735291)
    public DbOfflinePlanDetailBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanBegin() {
        return planBegin;
    }

    public void setPlanBegin(String planBegin) {
        this.planBegin = planBegin;
    }

    public String getPlanEnd() {
        return planEnd;
    }

    public void setPlanEnd(String planEnd) {
        this.planEnd = planEnd;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPatrollerId() {
        return patrollerId;
    }

    public void setPatrollerId(String patrollerId) {
        this.patrollerId = patrollerId;
    }

    public String getPatrollerName() {
        return patrollerName;
    }

    public void setPatrollerName(String patrollerName) {
        this.patrollerName = patrollerName;
    }

    public String getPatrollerCard() {
        return patrollerCard;
    }

    public void setPatrollerCard(String patrollerCard) {
        this.patrollerCard = patrollerCard;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getPatroledCount() {
        return patroledCount;
    }

    public void setPatroledCount(long patroledCount) {
        this.patroledCount = patroledCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1170826330)
    public DbRouteBean getRoute() {
        String __key = this.routeId;
        if (route__resolvedKey == null || !route__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbRouteBeanDao targetDao = daoSession.getDbRouteBeanDao();
            DbRouteBean routeNew = targetDao.load(__key);
            synchronized (this) {
                route = routeNew;
                route__resolvedKey = __key;
            }
        }
        return route;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1436578093)
    public void setRoute(DbRouteBean route) {
        synchronized (this) {
            this.route = route;
            routeId = route == null ? null : route.getId();
            route__resolvedKey = routeId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1787283716)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbOfflinePlanDetailBeanDao() : null;
    }
}
