/*
 * Holds one database session for eight entity types. For each type it copies the shared DAO
 * configuration, sets up that copy's identity scope with the requested scope type, builds the DAO
 * on the copy with this session, and registers the DAO under its entity class. The configs must
 * exist before the DAOs are built, since each DAO is constructed from its config. Callers then
 * fetch DAOs through the getters. clear empties every identity scope at once, so later loads stop
 * returning previously cached instances.
 */
package com.cn.lorvolix;

import com.cn.briretix.greendao.bean.DbAttachmentBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanBean;
import com.cn.briretix.greendao.bean.DbOfflinePlanDetailBean;
import com.cn.briretix.greendao.bean.DbPatrolRecordBean;
import com.cn.briretix.greendao.bean.DbPlaceBean;
import com.cn.briretix.greendao.bean.DbRouteBean;
import com.cn.briretix.greendao.bean.DbStationBean;
import com.cn.briretix.greendao.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations. They own the identity scopes that clear empties.
     */
    private final DaoConfig dbAttachmentBeanDaoConfig;
    private final DaoConfig dbOfflinePlanBeanDaoConfig;
    private final DaoConfig dbOfflinePlanDetailBeanDaoConfig;
    private final DaoConfig dbPatrolRecordBeanDaoConfig;
    private final DaoConfig dbPlaceBeanDaoConfig;
    private final DaoConfig dbRouteBeanDaoConfig;
    private final DaoConfig dbStationBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and shared by every caller of this
     * session.
     */
    private final DbAttachmentBeanDao dbAttachmentBeanDao;
    private final DbOfflinePlanBeanDao dbOfflinePlanBeanDao;
    private final DbOfflinePlanDetailBeanDao dbOfflinePlanDetailBeanDao;
    private final DbPatrolRecordBeanDao dbPatrolRecordBeanDao;
    private final DbPlaceBeanDao dbPlaceBeanDao;
    private final DbRouteBeanDao dbRouteBeanDao;
    private final DbStationBeanDao dbStationBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes. A missing entry makes get
     * return null, and the clone call then throws NullPointerException. The type argument decides
     * what kind of identity scope each copied config gets.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created on the next line attached to this session's
        // copy rather than to the map's entry.
        dbAttachmentBeanDaoConfig = daoConfigMap.get(DbAttachmentBeanDao.class).clone();
        dbAttachmentBeanDaoConfig.initIdentityScope(type);

        dbOfflinePlanBeanDaoConfig = daoConfigMap.get(DbOfflinePlanBeanDao.class).clone();
        dbOfflinePlanBeanDaoConfig.initIdentityScope(type);

        dbOfflinePlanDetailBeanDaoConfig = daoConfigMap.get(DbOfflinePlanDetailBeanDao.class).clone();
        dbOfflinePlanDetailBeanDaoConfig.initIdentityScope(type);

        dbPatrolRecordBeanDaoConfig = daoConfigMap.get(DbPatrolRecordBeanDao.class).clone();
        dbPatrolRecordBeanDaoConfig.initIdentityScope(type);

        dbPlaceBeanDaoConfig = daoConfigMap.get(DbPlaceBeanDao.class).clone();
        dbPlaceBeanDaoConfig.initIdentityScope(type);

        dbRouteBeanDaoConfig = daoConfigMap.get(DbRouteBeanDao.class).clone();
        dbRouteBeanDaoConfig.initIdentityScope(type);

        dbStationBeanDaoConfig = daoConfigMap.get(DbStationBeanDao.class).clone();
        dbStationBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // Passing this links every DAO back to the session that owns it.
        dbAttachmentBeanDao = new DbAttachmentBeanDao(dbAttachmentBeanDaoConfig, this);
        dbOfflinePlanBeanDao = new DbOfflinePlanBeanDao(dbOfflinePlanBeanDaoConfig, this);
        dbOfflinePlanDetailBeanDao = new DbOfflinePlanDetailBeanDao(dbOfflinePlanDetailBeanDaoConfig, this);
        dbPatrolRecordBeanDao = new DbPatrolRecordBeanDao(dbPatrolRecordBeanDaoConfig, this);
        dbPlaceBeanDao = new DbPlaceBeanDao(dbPlaceBeanDaoConfig, this);
        dbRouteBeanDao = new DbRouteBeanDao(dbRouteBeanDaoConfig, this);
        dbStationBeanDao = new DbStationBeanDao(dbStationBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // Registering by entity class lets the generic session methods inherited from
        // AbstractDaoSession, such as insert or load, find the matching DAO from an entity's
        // class.
        registerDao(DbAttachmentBean.class, dbAttachmentBeanDao);
        registerDao(DbOfflinePlanBean.class, dbOfflinePlanBeanDao);
        registerDao(DbOfflinePlanDetailBean.class, dbOfflinePlanDetailBeanDao);
        registerDao(DbPatrolRecordBean.class, dbPatrolRecordBeanDao);
        registerDao(DbPlaceBean.class, dbPlaceBeanDao);
        registerDao(DbRouteBean.class, dbRouteBeanDao);
        registerDao(DbStationBean.class, dbStationBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    /**
     * Empties the identity scope of all eight configs, so entities cached by this session are no
     * longer handed back. The DAOs and their configs stay usable.
     */
    public void clear() {
        dbAttachmentBeanDaoConfig.clearIdentityScope();
        dbOfflinePlanBeanDaoConfig.clearIdentityScope();
        dbOfflinePlanDetailBeanDaoConfig.clearIdentityScope();
        dbPatrolRecordBeanDaoConfig.clearIdentityScope();
        dbPlaceBeanDaoConfig.clearIdentityScope();
        dbRouteBeanDaoConfig.clearIdentityScope();
        dbStationBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the instances built in the constructor, so each call yields the same DAO.
     */
    public DbAttachmentBeanDao getDbAttachmentBeanDao() {
        return dbAttachmentBeanDao;
    }

    public DbOfflinePlanBeanDao getDbOfflinePlanBeanDao() {
        return dbOfflinePlanBeanDao;
    }

    public DbOfflinePlanDetailBeanDao getDbOfflinePlanDetailBeanDao() {
        return dbOfflinePlanDetailBeanDao;
    }

    public DbPatrolRecordBeanDao getDbPatrolRecordBeanDao() {
        return dbPatrolRecordBeanDao;
    }

    public DbPlaceBeanDao getDbPlaceBeanDao() {
        return dbPlaceBeanDao;
    }

    public DbRouteBeanDao getDbRouteBeanDao() {
        return dbRouteBeanDao;
    }

    public DbStationBeanDao getDbStationBeanDao() {
        return dbStationBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
