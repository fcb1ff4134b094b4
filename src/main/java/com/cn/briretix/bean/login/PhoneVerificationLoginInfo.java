/*
 * Pairs a phone number with its verification token; both come from the constructor or setters and
 * are stored as given.
 */
package com.cn.briretix.bean.login;

public class PhoneVerificationLoginInfo {
    //手机号验证登陆
    private String PhoneNumber;
    //验证token
    private String VerificationToken;

    /**
     * The arguments are stored without checks, so null or empty values pass through unchanged.
     */
    public PhoneVerificationLoginInfo(String mPhoneNumber, String verificationToken) {
        this.PhoneNumber = mPhoneNumber;
        this.VerificationToken = verificationToken;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getVerificationToken() {
        return VerificationToken;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setVerificationToken(String verificationToken) {
        VerificationToken = verificationToken;
    }
}
