package com.cn.briretix.models.login;

/**
 * 登录界面所处的模式, LoginVM.notifyLoginStateChange 据此切换 ILoginState
 */
public enum LoginMode {
    OnlineLogin,
    OfflineLogin,
    WechatBind,
    PhoneVerification
}
