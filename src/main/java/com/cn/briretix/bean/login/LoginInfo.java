/*
 * Models the login request for two modes, a company-code account login and a phone verification
 * login, as one mutable object. The static factories fill only the fields their mode uses and set
 * the others to empty strings. Both constructors then attach a fresh LoginVerification that holds
 * a token cached in shared preferences, so every instance carries the last stored phone
 * verification token.
 */
package com.cn.briretix.bean.login;

import com.cn.briretix.models.login.LoginType;

import com.blankj.utilcode.util.SPUtils;

public class LoginInfo {
    //用户名账号登陆时需要的公司代码
    private String Code;

    //登录的类型
    private LoginType loginType;

    //手机号验证模块
    private LoginVerification LoginVerificationDto;

    //密码
    private String Password;

    //手机号。
    private String PhoneNumber;

    //账号登陆
    private String Username;


    /**
     * Calls loadVerificationInfo so that an empty instance, later filled through the setters,
     * still carries the cached token.
     */
    public LoginInfo() {
        loadVerificationInfo();

    }

    /**
     * The phone number comes before the password here, unlike in newAccountLoginInfo's parameters,
     * so keep the order when adding callers.
     */
    public LoginInfo(LoginType loginType, String code, String username, String phoneNumber, String password) {
        this.loginType = loginType;
        this.Code = code;
        this.Username = username;
        this.Password = password;
        this.PhoneNumber = phoneNumber;
        loadVerificationInfo();
    }

    public static LoginInfo newAccountLoginInfo(final String code, final String username, final String password) {
        return new LoginInfo(LoginType.Account, code, username, "", password);
    }

    /**
     * The verification code is stored in Password, and code and username are set to empty strings.
     */
    public static LoginInfo newPhoneVerificationLoginInfo(final String phoneNumber, final String verification) {
        return new LoginInfo(LoginType.PhoneNumber, "", "", phoneNumber,
                verification);
    }

    public String getCode() {
        return Code;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public LoginVerification getLoginVerificationDto() {
        return LoginVerificationDto;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getUsername() {
        return Username;
    }

    /**
     * Reads the token under PHONE_NUMBER_VERIFICATION_TOKEN_CACHE in the "default_sp" preferences,
     * or "" if none is stored. It replaces any object set through setLoginVerificationDto.
     */
    public void loadVerificationInfo() {
        LoginVerificationDto = new LoginVerification();
        LoginVerificationDto.setVerificationTokenCache(
                SPUtils.getInstance("default_sp").getString("PHONE_NUMBER_VERIFICATION_TOKEN_CACHE", ""));
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setLoginVerificationDto(LoginVerification loginVerificationDto) {
        LoginVerificationDto = loginVerificationDto;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
