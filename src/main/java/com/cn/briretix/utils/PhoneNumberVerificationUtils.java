/*
 * Wraps one shared PhoneNumberAuthHelper, created on first use and configured with the auth SDK
 * secret. Token requests swap in the caller's listener before asking for a token, and the carrier
 * lookup maps the SDK's carrier codes to display names.
 */
package com.cn.briretix.utils;

import com.cn.briretix.base.PatrolApplication;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

public class PhoneNumberVerificationUtils {

    static PhoneNumberAuthHelper phoneNumberAuthHelper;
    public static final String VERIFICATION_SECRET = "YOUR_AUTH_SDK_SECRET";

    static void initial() {
        // The listener given here does nothing; getVerificationToken replaces it before each
        // request.
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(PatrolApplication.getInstance(), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {

            }

            @Override
            public void onTokenFailed(String s) {

            }
        });
        phoneNumberAuthHelper.checkEnvAvailable(1);
        phoneNumberAuthHelper.setAuthSDKInfo(VERIFICATION_SECRET);
    }

    public static void getVerificationToken(TokenResultListener listener) {
        if (phoneNumberAuthHelper == null)
            initial();
        // The listener is set before the request so the result reaches this caller; a later call
        // replaces it.
        phoneNumberAuthHelper.setAuthListener(listener);
        phoneNumberAuthHelper.getVerifyToken(20000);
    }

    public static String getCurrentCarrierName() {
        if (phoneNumberAuthHelper == null)
            initial();
        String carrierName = phoneNumberAuthHelper.getCurrentCarrierName();
        // Only the three codes below are mapped, and any other code returns null.
        switch (carrierName) {
            case "CMCC":
                return "中国移动";
            case "CUCC":
                return "中国联通";
            case "CTCC":
                return "中国电信";
        }
        return null;
    }
}
