/*
 * Posts app-wide RxBus events under fixed tags, so subscribers must register with the same tag
 * strings.
 */
package com.cn.briretix.utils;

import com.cn.brisarex.utils.RxBus;

public class RxBusUtils {
    /**
     * 通知列表刷新
     */
    public final static String NOTICE_LISE_UP_DATA = "NOTICE_LISE_UP_DATA";
    /**
     * 微信登录授权码
     */
    public final static String WECHAT_LOGIN_CODE = "WECHAT_LOGIN_CODE";

    public static void upDataNoticeList() {
        // The true value only triggers subscribers.
        RxBus.getDefault().post(NOTICE_LISE_UP_DATA, true);
    }

    public static void wechatLogin(String code) {
        RxBus.getDefault().post(WECHAT_LOGIN_CODE, code);
    }
}
