/*
 * Singleton store for logged-in users. Saving a user also saves its station row, and users are
 * looked up either by telephone or by user code plus username. Both DAOs come from the session of
 * the first context passed in.
 */
package com.cn.briretix.greendao.controller;

import android.content.Context;

import com.cn.lorvolix.DbStationBeanDao;
import com.cn.lorvolix.UserBeanDao;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.utils.GreenDaoUtils;

public class LoginController {

    private static LoginController loginController;
    private final UserBeanDao userBeanDao;
    private final DbStationBeanDao dbStationBeanDao;

    private LoginController(Context context) {
        userBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getUserBeanDao();
        dbStationBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbStationBeanDao();
    }

    public static LoginController getInstance(Context context) {
        if (loginController == null) {
            synchronized (LoginController.class) {
                if (loginController == null) {
                    loginController = new LoginController(context);
                }
            }
        }
        return loginController;
    }

    /**
     * The station is written before the user, and only when present, so a user without a station
     * leaves station rows untouched.
     */
    public void insertOrReplaceUser(UserBean bean) {
        if (bean.getStation() != null) {
            dbStationBeanDao.insertOrReplace(bean.getStation());
        }
        userBeanDao.insertOrReplaceInTx(bean);
    }

    /**
     * Matches the argument against the Telephone column; unique() returns null when nothing
     * matches.
     */
    public UserBean searchUser(String userCode) {
        return userBeanDao.queryBuilder().where(UserBeanDao.Properties.Telephone.eq(userCode)).build().unique();
    }

    public UserBean searchUser(String userCode, String uid) {
        return userBeanDao.queryBuilder().where(UserBeanDao.Properties.UserCode.eq(userCode), UserBeanDao.Properties.Username.eq(uid)).build().unique();

    }
}
