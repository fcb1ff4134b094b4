package com.cn.briretix.greendao.bean;

import com.cn.lorvolix.DaoSession;
import com.cn.lorvolix.DbPlaceBeanDao;
import com.cn.lorvolix.DbRouteBeanDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * 离线计划的路线，巡检点按 routeId 关联 DbPlaceBean。
 */
@Entity
public class DbRouteBean {
    @Id
    private String id;
    private String name;
    @ToMany(joinProperties = {@JoinProperty(name = "id", referencedName = "routeId")})
    private List<DbPlaceBean> places;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 1578806420)
    private transient DbRouteBeanDao myDao;

    @Generated(hash = 1416386542)
    public DbRouteBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Generated(hash = 1591926296)
    public DbRouteBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1497563934)
    public List<DbPlaceBean> getPlaces() {
        if (places == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DbPlaceBeanDao targetDao = daoSession.getDbPlaceBeanDao();
            List<DbPlaceBean> placesNew = targetDao._queryDbRouteBean_Places(id);
            synchronized (this) {
                if (places == null) {
                    places = placesNew;
                }
            }
        }
        return places;
    }

    public void setPlaces(List<DbPlaceBean> places) {
        this.places = places;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1853959157)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDbRouteBeanDao() : null;
    }
}
