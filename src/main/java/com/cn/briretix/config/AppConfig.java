/*
 * Keeps the logged-in user in a static field shared by the whole app. getUserInfo reloads the user
 * from the local database when the field is empty, using the last saved login. setUser caches,
 * binds and saves a user, and initUser only clears the in-memory copy. Station details are parsed
 * from the user's station JSON on every call.
 */
package com.cn.briretix.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.bean.StationInfoBean;
import com.cn.briretix.bean.login.LoginInfo;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.controller.LoginController;
import com.cn.briretix.greendao.utils.GreenDaoUtils;
import com.cn.briretix.utils.SpKeyUtils;

/**
 * 公共参数
 */
public class AppConfig {
    private static UserBean userBean;
    public static boolean isOfflineMode;//离线模式
    /**
     * 跳转到巡检记录页面，如果无巡检任务时的返回
     */
    public static final String TO_PATROL_HISTORY_TAG = "TO_PATROL_HISTORY_TAG";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID"; // 微信appId

    /**
     * 离线缓存模式下，使用当前账号的缓存库
     */
    public static String getDbUser() {
        // With no user this returns an empty string instead of null.
        return getUserInfo()!=null ? getUserInfo().getId() :"";
    }

    /**
     * 初始化缓存
     */
    public static void setUser(UserBean user) {
        userBean = user;
        // Binds the entity to the shared greenDAO session.
        userBean.__setDaoSession(GreenDaoUtils.getInstance(BaseApplication.getInstance()).getDaoSession());
        // stationId is copied from the linked station, or set to "" when there is none.
        AppConfig.getUserInfo().setStationId(AppConfig.getUserInfo().getStation()!=null ? AppConfig.getUserInfo().getStation().getStationId() :"");
        // Saving here lets a later getUserInfo, for example after initUser, find this user again
        // by code and username.
        LoginController.getInstance(BaseApplication.getInstance()).insertOrReplaceUser(user);
    }

    /**
     * 退出登录时清空缓存
     */
    public static void initUser() {
        userBean = null;
    }

    public static UserBean getUserInfo() {
        if(null == userBean) {
            LoginInfo request = SpKeyUtils.getLastLoginInfo();
            // The lookup may return null when no stored user matches, so callers of getUserInfo
            // must handle null.
            userBean = LoginController.getInstance(BaseApplication.getInstance()).searchUser(request.getCode(), request.getUsername());
        }
        return userBean;
    }

    public static StationInfoBean getStationInfo() {
        // A missing user, station or station JSON gives a new empty StationInfoBean rather than
        // null.
        if (getUserInfo()==null || getUserInfo().getStation()==null || TextUtils.isEmpty(getUserInfo().getStation().getStationInfo())) {
            return new StationInfoBean();
        }
        return JSON.parseObject(getUserInfo().getStation().getStationInfo(), StationInfoBean.class);
    }
}
