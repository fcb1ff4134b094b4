/*
 * Saves a logged-in user together with the station it carries, and finds a stored user by code and
 * name. One shared instance holds both DAOs from the same session, built from the first
 * getInstance call's Context.
 */
package com.cn.lorvolix.controlle;

import android.content.Context;

import com.cn.lorvolix.DbStationBeanDao;
import com.cn.lorvolix.UserBeanDao;
import com.cn.lorvolix.bean.UserBean;
import com.cn.lorvolix.utils.GreenDaoUtils;

public class LoginController {
    private UserBeanDao userBeanDao;
    private DbStationBeanDao dbStationBeanDao;

    private static LoginController loginController;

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

    private LoginController(Context context) {
        userBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getUserBeanDao();
        dbStationBeanDao = GreenDaoUtils.getInstance(context).getDaoSession().getDbStationBeanDao();
    }

    public void insertOrReplaceUser(UserBean user) {
        // The station is optional; when present it goes to its own table first, replacing any row
        // with the same StationId.
        if (user.getStation() != null) {
            dbStationBeanDao.insertOrReplace(user.getStation());
        }

        userBeanDao.insertOrReplaceInTx(user);
    }

    public UserBean searchUser(String userCode, String userName) {
        // Both code and name must match; unique() gives null when no row matches and throws if
        // several do.
        return userBeanDao.queryBuilder().where(UserBeanDao.Properties.UserCode.eq(userCode)
                , UserBeanDao.Properties.Username.eq(userName)).build().unique();
    }

}
