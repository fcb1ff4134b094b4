/*
 * The login screen sends the back key to onBackClick of the current state, so each state decides
 * what back does.
 */
package com.cn.briretix.models.login;

/**
 * 登录界面的一种状态(在线、离线、微信绑定、本机号码验证), 决定界面显示哪些内容以及登录请求怎么发
 */
public interface ILoginState {

    void onBackClick();

    boolean showBack();

    boolean showAccountLogin();

    boolean showPhoneLogin();

    boolean showWechatLogin();

    boolean showOfflineMode();

    String getTitle();

    String getConfirmText();

    void onEnterState();

    void accountLogin(String stationCode, String username, String password);

    void phoneNumberLogin(String phoneNumber, String password);
}
