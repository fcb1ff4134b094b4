/*
 * Holds the session in static fields. setUser, setOnlineMode and setOfflineMode also write to
 * SpKeyUtils, while saveUserToDB writes the user to the greenDAO database through LoginController.
 * Before a user is stored or made current, attach gives the bean a DaoSession so that its station
 * relation can be loaded. getStation parses the station's extra info from JSON again on every
 * call.
 */
package com.cn.briretix.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.bean.StationInfoBean;
import com.cn.briretix.bean.requestbean.FaceRecognizerResultBean;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.controller.LoginController;
import com.cn.briretix.greendao.utils.GreenDaoUtils;
import com.cn.briretix.utils.SpKeyUtils;

/**
 * 当前会话：登录用户、在线/离线模式和人脸认证结果。
 * 用户和离线标志写入 SpKeyUtils（default_sp），下次启动时自动登录用。
 */
public class AppState {
    /**
     * 离线模式
     */
    public static boolean isOfflineMode;

    /**
     * Null until setUser is called, so getUser can return null.
     */
    private static UserBean user;

    /**
     * 人脸认证结果（JSON），作为请求头 faceInfo 发送，未认证时为空串
     */
    private static String faceInfo = "";

    public static UserBean getUser() {
        return user;
    }

    /**
     * 未登录时返回空串（请求头不能为 null）
     */
    public static String getUserId() {
        return user == null || user.getId() == null ? "" : user.getId();
    }

    /**
     * 设为当前用户并记为上次登录的用户
     */
    public static void setUser(UserBean userBean) {
        // Attach comes first so that the station relation can already be read once the user is
        // current.
        attach(userBean);
        user = userBean;
        SpKeyUtils.saveLastLoginUser(userBean);
    }

    /**
     * 当前用户站点的扩展信息；没有用户、站点或扩展信息时返回空对象
     */
    public static StationInfoBean getStation() {
        // Each level (user, station, info string) is checked in turn, so an empty StationInfoBean
        // is returned instead of throwing.
        if (user == null || user.getStation() == null || TextUtils.isEmpty(user.getStation().getStationInfo())) {
            return new StationInfoBean();
        }
        // A new object is parsed on each call, so changes to the returned bean are not kept.
        return JSON.parseObject(user.getStation().getStationInfo(), StationInfoBean.class);
    }

    /**
     * 保存用户及其站点到本地库，供离线登录
     */
    public static void saveUserToDB(UserBean userBean) {
        attach(userBean);
        if (userBean.getPassword() == null) { // 服务器返回的用户不带密码：保留本地库中的，离线后重新登录要用
            // Loads the stored row by id; when there is none the password stays null.
            UserBean stored = GreenDaoUtils.getInstance(BaseApplication.getInstance()).getDaoSession().getUserBeanDao().load(userBean.getId());
            if (stored != null) userBean.setPassword(stored.getPassword());
        }
        // Copies the station id into the user's stationId column, so the relation can be resolved
        // when the row is loaded offline.
        if (userBean.getStation() != null) {
            userBean.setStationId(userBean.getStation().getStationId());
        }
        LoginController.getInstance(BaseApplication.getInstance()).insertOrReplaceUser(userBean);
    }

    /**
     * 记下登录用的密码（服务器返回的用户不带明文密码）
     */
    public static void updateUserPassword(UserBean userBean, String password) {
        // The password is set before saving, so saveUserToDB skips the branch that restores the
        // stored password.
        userBean.setPassword(password);
        saveUserToDB(userBean);
    }

    public static void setOnlineMode() {
        isOfflineMode = false;
        SpKeyUtils.saveLastLoginIsOfflineMode(false);
    }

    /**
     * Sets only the mode; it does not make userBean the current user.
     */
    public static void setOfflineMode(UserBean userBean) {
        attach(userBean);
        isOfflineMode = true;
        SpKeyUtils.saveLastLoginIsOfflineMode(true);
    }

    public static String getFaceInfo() {
        return faceInfo;
    }

    public static void setFaceInfo(FaceRecognizerResultBean result) {
        // A null result clears the value back to the empty string.
        faceInfo = result == null ? "" : JSON.toJSONString(result);
    }

    /**
     * 从 JSON 得到的用户没有 DaoSession，关联站点前先挂上
     */
    private static void attach(UserBean userBean) {
        if (userBean != null) {
            userBean.__setDaoSession(GreenDaoUtils.getInstance(BaseApplication.getInstance()).getDaoSession());
        }
    }
}
