/*
 * Stores app settings and last-login state in one SharedPreferences file through SPUtils. Each
 * setting has a key constant and a static read and write pair. Objects such as the user config,
 * login info and user are written as JSON with fastjson and parsed back on read. Reads give a
 * default when the key is absent: true for first entry, 0 for navigation type, -1 for start time,
 * "" for strings and a new bean for the config.
 */
package com.cn.briretix.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.bean.login.LoginInfo;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.utils.GreenDaoUtils;

public class SpKeyUtils {

    /**
     * Every key in this class is read and written in this one file; the name is public so other
     * code can open the same file.
     */
    public static final String SP_FILE_DEFAULT_NAME = "default_sp";

    /*****************************              SP keys             *****************************/
    /**
     * app是否第一次进入
     */
    private static final String IS_FIRST_ENTER_APP = "IS_FIRST_ENTER_APP";

    /**
     * A missing key counts as a first entry, so this stays true until saveFirstEnterApp writes
     * false.
     */
    public static boolean getIsFirstEnterApp() {
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME)
                .getBoolean(IS_FIRST_ENTER_APP, true);
    }

    public static void saveFirstEnterApp() {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME)
                .put(IS_FIRST_ENTER_APP, false);
    }


    /**
     * 用户配置
     */
    private static final String USER_CONFIG = "INSPECTION_MODE";

    /**
     * An absent or empty value gives a fresh default bean instead of null, but a parse failure is
     * not caught here and reaches the caller.
     */
    public static PatrolUserConfigBean getUserConfig() {
        String json = SPUtils.getInstance(SP_FILE_DEFAULT_NAME).getString(USER_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return new PatrolUserConfigBean();
        }
        return JSON.parseObject(json, PatrolUserConfigBean.class);
    }

    public static void putUserConfig(PatrolUserConfigBean config) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(USER_CONFIG, JSON.toJSONString(config));
    }

    /**
     * 地图导航的方式
     */
    private static final String MAP_NAVIGATION_TYPE = "NAVIGATION_TYPE";

    /**
     * The enum is kept as its int value; when nothing was saved, 0 is handed to MapNavType.parse.
     */
    public static MapUtil.MapNavType getMapNavigationType() {
        return MapUtil.MapNavType.parse(SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                getInt(MAP_NAVIGATION_TYPE, 0));
    }

    /**
     * type must not be null, since its getValue result is what gets stored.
     */
    public static void putNavigationType(MapUtil.MapNavType type) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME)
                .put(MAP_NAVIGATION_TYPE, type.getValue());
    }

    /*****************************              上次 登录信息             *****************************/
    /**
     * 上一次登录输入的信息
     */
    private static final String LAST_LOGIN_INFO = "LAST_LOGIN_INFO";

    /**
     * Any exception while reading or parsing is printed and turned into null, so callers must be
     * ready for a null result.
     */
    public static LoginInfo getLastLoginInfo() {
        try {
            String json = SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                    getString(LAST_LOGIN_INFO, "");
            return JSON.parseObject(json, LoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveLastLoginInfo(LoginInfo loginInfo) {
        final String json = JSON.toJSONString(loginInfo);
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(LAST_LOGIN_INFO, json);
    }


    private static final String LAST_LOGIN_USER = "LAST_LOGIN_USER_INFO";

    /**
     * A parsed user gets the application's greenDAO session attached, because an entity built from
     * JSON has no session of its own. Failures are printed and return null.
     */
    public static UserBean getLastLoginUser() {
        try {
            String json = SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                    getString(LAST_LOGIN_USER, "");
            UserBean user = JSON.parseObject(json, UserBean.class);
            if (null != user) {
                user.__setDaoSession(GreenDaoUtils.getInstance(BaseApplication.getInstance()).
                        getDaoSession());
            }

            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveLastLoginUser(UserBean user) {
        final String json = JSON.toJSONString(user);
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(LAST_LOGIN_USER, json);
    }

    /**
     * Clears by writing an empty string rather than removing the key, so the next getLastLoginUser
     * finds no user JSON to parse.
     */
    public static void clearLastLoginUser() {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(LAST_LOGIN_USER, "");
    }

    private static final String LAST_LOGIN_MODE_IS_OFFLINE = "LAST_LOGIN_MODE_IS_OFFLINE";

    /**
     * Returns false both when nothing was saved and when the read throws, for example because the
     * key holds a value of another type.
     */
    public static boolean getLastLoginIsOfflineMode() {
        try {
            return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                    getBoolean(LAST_LOGIN_MODE_IS_OFFLINE, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void saveLastLoginIsOfflineMode(boolean isOfflineMode) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                put(LAST_LOGIN_MODE_IS_OFFLINE, isOfflineMode);
    }

    /**
     * 一键登录 认证记录
     */
    private static final String PHONE_NUMBER_VERIFICATION_TOKEN_CACHE = "PHONE_NUMBER_VERIFICATION_TOKEN_CACHE";

    public static String getVerificationCache() {
        return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                getString(PHONE_NUMBER_VERIFICATION_TOKEN_CACHE, "");
    }

    public static void saveVerificationCache(String cache) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                put(PHONE_NUMBER_VERIFICATION_TOKEN_CACHE, cache);
    }

    /**
     * The argument is not used; the token is always overwritten with an empty string.
     */
    public static void clearVerificationCache(String cache) {
        saveVerificationCache("");
    }

    /**
     * Package-private rather than private, so other classes in this package can use the key
     * directly.
     */
    static final String SYSTEM_START_TIME = "SYSTEM_START_TIME";

    /**
     * 获取系统开机时间
     */
    public static long getSystemStartTime() {
        // -1 stands for both "never saved" and "read failed", so callers cannot tell these two
        // cases apart.
        try {
            return SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                    getLong(SYSTEM_START_TIME, -1);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void saveSystemStartTime(long time) {
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).put(SYSTEM_START_TIME, time);
    }

    /**
     * 获取用户配置的服务器地址
     */
    private static final String SERVER_URL = "SERVER_URL";

    /**
     * Returns "" when no address was saved, so callers must treat an empty string as "not
     * configured".
     */
    public static String getServerUrl() {
        final String serverUrl = SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                getString(SERVER_URL, "");
        return serverUrl;
    }

    public static void saveServerUrl(String url) {
        Log.i("TAG","SP保存最新的服务器地址:"+url);
        SPUtils.getInstance(SP_FILE_DEFAULT_NAME).
                put(SERVER_URL, url);
    }
}
