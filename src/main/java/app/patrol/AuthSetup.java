package app.patrol;

import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.utils.PhoneNumberVerificationUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

/**
 * The one-tap phone number login helper, set up once (as in PhoneNumberVerificationUtils); the
 * login screen sets its own token listener before each request.
 */
public final class AuthSetup {
    public static PhoneNumberAuthHelper authHelper;

    /**
     * Each call replaces authHelper, so later calls discard the listener any screen has set on the
     * old helper.
     */
    public static void initAuthHelper() {
        // The empty callbacks drop any result that arrives before the login screen sets its own
        // token listener.
        authHelper = PhoneNumberAuthHelper.getInstance(BaseApplication.getInstance(), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {

            }

            @Override
            public void onTokenFailed(String s) {

            }
        });
        authHelper.checkEnvAvailable(1);
        authHelper.setAuthSDKInfo(PhoneNumberVerificationUtils.VERIFICATION_SECRET);
    }
}
