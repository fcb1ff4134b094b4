// Stand-in for the carrier one-tap auth SDK (Aliyun number auth, com.mobile.auth.gatewayauth),
// which no registry serves: a plain sign-in service that hands the listener a fixed token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String secretInfo) {
    }

    /**
     * Always true here; the SDK first checks the SIM and mobile network.
     */
    public boolean checkEnvAvailable(int type) {
        return true;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Carrier of the SIM as the SDK names it: CMCC, CUCC or CTCC. */
    public String getCurrentCarrierName() {
        return "CMCC";
    }

    /** Hands the listener a TokenRet JSON with the success code 600000 and a fixed token. */
    public void getVerifyToken(int timeout) {
        if (listener != null) {
            listener.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"获取token成功\",\"token\":\"STAND_IN_VERIFY_TOKEN\"}");
        }
    }
}
