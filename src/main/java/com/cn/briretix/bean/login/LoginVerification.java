/*
 * Holds a cached phone-verification token as a string. It is null until set.
 */
package com.cn.briretix.bean.login;

/**
 * 手机号一键认证的缓存，登录时随 LoginInfo 一起上传。
 */
public class LoginVerification {
    private String VerificationTokenCache;

    public String getVerificationTokenCache() {
        return VerificationTokenCache;
    }

    public void setVerificationTokenCache(String verificationTokenCache) {
        VerificationTokenCache = verificationTokenCache;
    }
}
