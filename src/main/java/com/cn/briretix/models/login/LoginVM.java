/*
 * Drives a login screen that switches between online, offline, account-binding and
 * phone-verification modes, each handled by its own ILoginState chosen from the static loginMode.
 * initial() restores the last saved LoginInfo and offline flag, then notifyLoginStateChange()
 * builds the matching state and copies its title, button text and visibility flags into the
 * observable fields the layout binds to. onConfirmClick() validates the inputs and hands them to
 * the current state. Online states build a LoginInfo and send it through requestLogin(), whose
 * callbacks lead to onLoginSuccess() or onRequestLoginFailed(); the latter may switch into
 * verification mode depending on the returned status. WeChat codes arrive on an RxBus channel and
 * go through wechatLogin(), and an unbound code moves the screen into bind mode, with loginMode,
 * loginType, currentWechatCode and loginInfo shared statically across instances.
 */
package com.cn.briretix.models.login;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import app.patrol.AuthSetup;
import app.patrol.PreferenceStore;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.bean.ApiResponseWithError;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.brisarex.utils.Utils;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.login.LoginInfo;
import com.cn.briretix.bean.login.PhoneVerificationLoginInfo;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.greendao.controller.LoginController;
import com.cn.briretix.models.login.modifyHost.ModifyHostActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;
import com.cn.briretix.push.JPushHelper;
import com.cn.briretix.wxapi.WXUtil;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DefaultObserver;

public class LoginVM extends BaseViewModel {

    public LoginVM(Application application) {
        super(application);
    }

    /**
     * Kept as a string because wechatLogin() looks for it as a substring of the error message
     * rather than comparing a parsed status, so any message containing these three characters
     * counts as an unbound WeChat account.
     */
    public static final String STATUS_CODE_WECHAT_NOT_BIND = "401";
    /**
     * The four verification codes are compared against the status parsed from the JSON error body
     * in onRequestLoginFailed(); 4003 has no branch of its own and gets the same plain error post
     * as unknown codes.
     */
    public static final int STATUS_CODE_PHONE_NUMBER_VERIFICATION_EXPIRED = 4004;
    public static final int STATUS_CODE_PHONE_NUMBER_VERIFICATION_NOT_ACTIVE = 4003;
    public static final int STATUS_CODE_PHONE_NUMBER_VERIFICATION_FAILED = 4005;
    public static final int STATUS_CODE_PHONE_NUMBER_VERIFICATION_REJECT = 4006;

    /**
     * Static, so the chosen mode and type outlive a single view model; initial() only reloads them
     * from storage when loginInfo is null.
     */
    public static ObservableField<LoginMode> loginMode = new ObservableField<>();
    public static ObservableField<LoginType> loginType = new ObservableField<>();


    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> confirmText = new ObservableField<>();
    public ObservableField<String> stationCode = new ObservableField<>();
    public ObservableField<String> username = new ObservableField<>();
    public ObservableField<String> phoneNumber = new ObservableField<>();
    public ObservableField<String> password = new ObservableField<>();


    public ObservableField<Boolean> isOfflineMode = new ObservableField<>(false);

    public ObservableField<Boolean> showBack = new ObservableField<>(false);

    public ObservableField<Boolean> showAccountLogin = new ObservableField<>(false);
    public ObservableField<Boolean> showPhoneLogin = new ObservableField<>(false);
    public ObservableField<Boolean> showWechatLogin = new ObservableField<>(false);
    public ObservableField<Boolean> showOfflineMode = new ObservableField<>(false);

    /*二次校验*/
    public ObservableField<String> currentCarrierName = new ObservableField<>();
    public ObservableField<Boolean> showVerificationTips = new ObservableField<>(false);


    /**
     * Code from the last WeChat login that the server reported as unbound; BindState and
     * PhoneVerificationState send it with their bind requests, and the back action of either state
     * clears it.
     */
    public static String currentWechatCode;
    /**
     * Credentials of the current or last login attempt; initial() treats a non-null value as state
     * already in memory, and onLoginSuccess() writes it to preferences and then nulls it.
     */
    public static LoginInfo loginInfo;


    /**
     * Replaced by notifyLoginStateChange() on every mode change, so it is only the online state
     * until initial() runs.
     */
    public ILoginState LoginState = new OnlineLoginState();


    /**
     * Registers the WeChat code listener first, then either reuses the in-memory loginInfo or
     * restores the cached one and fills the input fields from it before building the state.
     */
    public void initial() {
        registerWechatLogin();
        if (loginInfo != null) {
            notifyLoginStateChange();
        } else {
            LoginInfo tempLoginInfo = null;
            try {
                String cache = SPUtils.getInstance("default_sp").getString("LAST_LOGIN_INFO", "");
                // If the cached JSON cannot be parsed the exception is only printed, and the
                // fallback below supplies blank account credentials.
                tempLoginInfo =JSON.parseObject(cache, LoginInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginInfo = tempLoginInfo;
            if (loginInfo == null) {
                // Guarantees loginInfo is non-null for the getters below and for wechatLogin(),
                // which calls loginInfo.loadVerificationInfo() without a check.
                loginInfo = LoginInfo.newAccountLoginInfo("", "", "");
            }

            // The offline flag comes from its own preference, so the mode is restored even when
            // the cached credentials were blank or unreadable.
            boolean isOfflineMode = PreferenceStore.isLastLoginOffline();
            this.isOfflineMode.set(isOfflineMode);
            loginMode.set(isOfflineMode ? LoginMode.OfflineLogin : LoginMode.OnlineLogin);

            loginType.set(loginInfo.getLoginType());
            stationCode.set(loginInfo.getCode());
            username.set(loginInfo.getUsername());
            phoneNumber.set(loginInfo.getPhoneNumber());
            password.set(loginInfo.getPassword());

            notifyLoginStateChange();
        }
    }

    /**
     * loginMode must already hold a value, since switching on a null enum throws
     * NullPointerException; initial() and every mode transition set it before calling here.
     */
    public void notifyLoginStateChange() {
        showLoading();
        switch (loginMode.get()) {
            case OnlineLogin: {
                LoginState = new OnlineLoginState();
                break;
            }
            case OfflineLogin: {
                LoginState = new OfflineLoginState();
                break;
            }
            case WechatBind: {
                LoginState = new BindState();
                break;
            }
            case PhoneVerification: {
                LoginState = new PhoneVerificationState();
                break;
            }
        }

        title.set(LoginState.getTitle());
        confirmText.set(LoginState.getConfirmText());
        showBack.set(LoginState.showBack());
        showAccountLogin.set(LoginState.showAccountLogin());
        showPhoneLogin.set(LoginState.showPhoneLogin());
        showWechatLogin.set(LoginState.showWechatLogin());
        // The offline toggle appears only when the inspection config enables offline patrol and
        // the current state also allows it, so bind and verification modes never show it.
        showOfflineMode.set(PreferenceStore.getInspectionConfig().isOfflinePatrolEnable() && LoginState.showOfflineMode());
        // Runs after all flags are set, so PhoneVerificationState can override
        // showVerificationTips and post carrier errors on entry.
        LoginState.onEnterState();

        closeLoading();
    }


    /**
     * Flips the flag and derives the mode from it, e.g. false becomes true and loginMode becomes
     * OfflineLogin; called from bind or verification mode it leaves those modes too.
     */
    public void switchOfflineMode() {
        isOfflineMode.set(!isOfflineMode.get());
        loginMode.set(isOfflineMode.get() ? LoginMode.OfflineLogin : LoginMode.OnlineLogin);
        notifyLoginStateChange();
    }

    /**
     * The password is cleared on each type switch so a password typed for one login type is never
     * submitted under the other.
     */
    public void toAccountLoginType() {
        loginType.set(LoginType.Account);
        password.set("");
        notifyLoginStateChange();
    }

    public void toPhoneLoginType() {
        loginType.set(LoginType.PhoneNumber);
        password.set("");
        notifyLoginStateChange();
    }

    /**
     * Validation failures are thrown as exceptions carrying the user-facing message and caught
     * below, which closes any loading dialog and posts the message; loading is shown only once
     * validation passes.
     */
    public void onConfirmClick() {
        try {
            switch (loginType.get()) {
                case Account: {
                    if (TextUtils.isEmpty(stationCode.get())) {
                        throw new Exception("请输入客户编号");
                    }
                    if (TextUtils.isEmpty(username.get())) {
                        throw new Exception("请输入登录用户");
                    }
                    if (TextUtils.isEmpty(password.get())) {
                        throw new Exception("请输入登录密码");
                    }
                    showLoading("正在登录...");
                    LoginState.accountLogin(stationCode.get(), username.get(), password.get());
                    break;
                }
                case PhoneNumber: {
                    if (TextUtils.isEmpty(phoneNumber.get())) {
                        throw new Exception("请输入手机号");
                    }
                    // In verification mode the carrier token replaces the password, so only the
                    // phone number is required there.
                    if (loginMode.get() != LoginMode.PhoneVerification && TextUtils.isEmpty(password.get())) {
                        throw new Exception("请输入密码");
                    }
                    showLoading("正在登录...");
                    LoginState.phoneNumberLogin(phoneNumber.get(), password.get());
                    break;
                }
            }
        } catch (Exception e) {
            closeLoading();
            postError(e);
        }
    }

    /**
     * Online logins persist loginInfo before nulling it, so the next initial() can prefill the
     * same credentials; offline logins skip persistence.
     */
    public void onLoginSuccess(UserBean userBean, boolean isOnlineLogin) {
        if (isOnlineLogin) {
            if (loginInfo != null) {
                SPUtils.getInstance("default_sp").put("LAST_LOGIN_INFO", JSON.toJSONString(loginInfo));
                loginInfo = null;
            }
            AppState.saveUserToDB(userBean);
            // The password is taken from the input field, not from loginInfo, which was already
            // nulled above.
            AppState.updateUserPassword(userBean, password.get());

            // 记录下本次的系统时间
            long curSystemStartTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            // Estimates device boot time as wall clock minus time since boot, e.g. 1,000,000 ms
            // now and 400,000 ms elapsed gives 600,000.
            SPUtils.getInstance("default_sp").put("SYSTEM_START_TIME", curSystemStartTime);
        }

        AppState.setOnlineMode();
        AppState.setUser(userBean);

        // Any expiry notice from the current station is shown as a long toast before the screen
        // closes.
        String expiredTips = AppState.getStation().getExpiredTips();
        if (!TextUtils.isEmpty(expiredTips)) {
            ToastUtils.showLong(expiredTips);
        }
        finishThis();

        // Bind and verification states are the only ones that show a back button; calling their
        // back handler resets the mode to OnlineLogin and clears the WeChat code, so the next
        // login screen starts fresh.
        if (LoginState.showBack()) {
            LoginState.onBackClick();
        }

        ActivityUtils.startActivity(new Intent(getApplication(), NavigationActivity.class));
        JPushHelper.getInstance().setAlias(0);
    }

    /**
     * Offline success marks the app offline with this user and goes to duty selection without
     * saving credentials or finishing this screen.
     */
    public void onOfflineLoginSuccess(UserBean userBean) {
        AppState.setOfflineMode(userBean);
        AppState.setUser(userBean);
        ActivityUtils.startActivity(new Intent(getApplication(), SelectDutyActivity.class));
    }

    /**
     * The subscription is tied to this view model through RxLife; errors and completion are
     * ignored, and each code published under the key starts a wechatLogin().
     */
    public void registerWechatLogin() {
        RxBus.getDefault().register("WECHAT_LOGIN_CODE", String.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<String>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String code) {
                        wechatLogin(code);
                    }

                });
    }

    /**
     * Opens the server host screen and returns true so the caller treats the event as handled.
     */
    public boolean onLogoClick() {
        ActivityUtils.startActivity(new Intent(getApplication(), ModifyHostActivity.class));
        return true;
    }

    public void onWechatLoginClick() {
        WXUtil.toWeChatLogin(getApplication());
    }

    /**
     * loginInfo.loadVerificationInfo() fills the verification payload that is sent with the WeChat
     * code.
     */
    public void wechatLogin(String code) {
        showLoading();

        loginInfo.loadVerificationInfo();
        PatrolApiUtils.getAnonymousApi().wechatLogin(code, UploadUtils.objectToRequestBody(loginInfo.getLoginVerificationDto()))
                .compose(RxUtil.<ApiResponseWithError<UserBean, String>>rxSchedulerHelper())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponseWithError<UserBean, String>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An unbound account keeps the code and switches to bind mode, so the
                        // user's next account or phone login links to it; other errors go through
                        // status parsing.
                        if (e.getMessage() != null && e.getMessage().contains(STATUS_CODE_WECHAT_NOT_BIND)) {
                            // 微信账号还未绑定
                            currentWechatCode = code;
                            toBindMode();
                            postError(e);
                        } else {
                            onRequestLoginFailed(e);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponseWithError<UserBean, String> bean) {
                        onLoginSuccess(bean.getContent(), true);
                    }
                });
    }

    /**
     * Expects the error message to be the JSON error body; if parsing or the status switch throws,
     * as with a non-JSON network error, the original error is posted unchanged.
     */
    public void onRequestLoginFailed(Throwable e) {
        try {
            ApiResponseWithError<UserBean, String> erroBody = JSON.parseObject(e.getMessage(), new TypeReference<ApiResponseWithError<UserBean, String>>() {
            });
            switch (erroBody.getStatus()) {
                case STATUS_CODE_PHONE_NUMBER_VERIFICATION_EXPIRED: {
                    postError(e);
                    // For status 4004 the error content string is handed to verification mode,
                    // which stores it in the phone number field and later sends it back with the
                    // carrier token.
                    toPhoneVerificationMode(erroBody.getErrorContent());
                    return;
                }

                case STATUS_CODE_PHONE_NUMBER_VERIFICATION_FAILED: {
                    postError(e);
                    // Tips stay visible after a failed or rejected verification so the user sees
                    // the guidance under the form.
                    showVerificationTips.set(true);
                    return;
                }

                case STATUS_CODE_PHONE_NUMBER_VERIFICATION_REJECT : {
                    postError(new Exception("手机号码不一致,请检查当前流量卡后重试"));
                    showVerificationTips.set(true);
                    return;
                }
                case STATUS_CODE_PHONE_NUMBER_VERIFICATION_NOT_ACTIVE:
                default: {
                    postError(e);
                    return;
                }
            }
        } catch (Exception ex) {
            postError(e);
        }
    }

    public void toBindMode() {
        loginMode.set(LoginMode.WechatBind);
        notifyLoginStateChange();
    }

    /**
     * toPhoneLoginType() rebuilds the state once under the old mode; the second rebuild at the
     * end, after loginMode changes, enters PhoneVerificationState and runs its onEnterState().
     */
    public void toPhoneVerificationMode(String nonceStr) {
        toPhoneLoginType();
        showVerificationTips.set(false);
        phoneNumber.set(nonceStr);
        loginMode.set(LoginMode.PhoneVerification);
        notifyLoginStateChange();
    }

    /**
     * Convenience overload with no follow-up action after success.
     */
    public void requestLogin(Observable<ApiResponseWithError<UserBean, String>> requestBody) {
        requestLogin(requestBody, null);
    }

    /**
     * The optional action runs only after onLoginSuccess() has finished; if it throws, the error
     * is posted, but the login has already completed.
     */
    public void requestLogin(Observable<ApiResponseWithError<UserBean, String>> requestBody, Action runnableWhenSuccess) {
        requestBody.compose(RxUtil.<ApiResponseWithError<UserBean, String>>rxSchedulerHelper())
                .as(RxLife.<ApiResponseWithError<UserBean, String>>as(LoginVM.this))
                .subscribe(new ApiResponseCallBack<ApiResponse<UserBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserBean> bean) {
                        onLoginSuccess(bean.getContent(), true);
                        if (runnableWhenSuccess != null) {
                            try {
                                runnableWhenSuccess.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                                postError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every request failure goes through onRequestLoginFailed(), so
                        // status-based switches apply to account, phone, bind and verification
                        // logins alike.
                        onRequestLoginFailed(e);
                    }
                });
    }

    /**
     * Checks credentials against users stored in the local database, comparing the typed password
     * for plain equality with the stored one.
     */
    public class OfflineLoginState implements ILoginState {

        @Override
        public void onBackClick() {
            // loginInfo is cleared only when Utils.exit() returns true; otherwise nothing changes.
            if (Utils.exit()) {
                loginInfo = null;
            }
        }

        @Override
        public boolean showBack() {
            return false;
        }

        @Override
        public boolean showAccountLogin() {
            return loginType.get() == LoginType.Account;
        }

        @Override
        public boolean showPhoneLogin() {
            return loginType.get() == LoginType.PhoneNumber;
        }

        @Override
        public boolean showWechatLogin() {
            return false;
        }

        @Override
        public boolean showOfflineMode() {
            return true;
        }

        @Override
        public String getTitle() {
            return ResourcesUtils.getString(R.string.login_title);
        }

        @Override
        public String getConfirmText() {
            return ResourcesUtils.getString(R.string.login_confirm);
        }

        @Override
        public void onEnterState() {

        }

        @Override
        public void accountLogin(String stationCode, String username, String password) {
            // Looks up the user by station code and username; a missing user and a wrong password
            // each show a short toast and stay on the screen.
            UserBean userBean = LoginController.getInstance(BaseApplication.getInstance()).searchUser(stationCode, username);
            if (userBean == null) {
                ToastUtils.showShort(ResourcesUtils.getString(R.string.login_account_not_exist));
            } else if (!password.equals(userBean.getPassword())) {
                ToastUtils.showShort("密码错误");
            } else {
                onOfflineLoginSuccess(userBean);
            }
            // The lookup is synchronous, so the loading dialog is closed here on every outcome.
            closeLoading();
        }

        @Override
        public void phoneNumberLogin(String phoneNumber, String password) {
            UserBean userBean = LoginController.getInstance(BaseApplication.getInstance()).searchUser(phoneNumber);
            if (userBean == null) {
                ToastUtils.showShort(ResourcesUtils.getString(R.string.login_phone_not_exist));
            } else if (!password.equals(userBean.getPassword())) {
                ToastUtils.showShort("密码错误");
            } else {
                onOfflineLoginSuccess(userBean);
            }
            closeLoading();
        }
    }

    /**
     * Sends credentials to the server anonymously and sets loginInfo before the request, so
     * onLoginSuccess() can persist exactly what was submitted.
     */
    public class OnlineLoginState implements ILoginState {

        @Override
        public void onBackClick() {
            if (Utils.exit()) {
                loginInfo = null;
            }
        }

        @Override
        public boolean showBack() {
            return false;
        }

        @Override
        public boolean showAccountLogin() {
            return loginType.get() == LoginType.Account;
        }

        @Override
        public boolean showPhoneLogin() {
            return loginType.get() == LoginType.PhoneNumber;
        }

        @Override
        public boolean showWechatLogin() {
            return true;
        }

        @Override
        public boolean showOfflineMode() {
            return true;
        }

        @Override
        public String getTitle() {
            return ResourcesUtils.getString(R.string.login_title);
        }

        @Override
        public String getConfirmText() {
            return ResourcesUtils.getString(R.string.login_confirm);
        }

        @Override
        public void onEnterState() {

        }

        @Override
        public void accountLogin(String stationCode, String username, String password) {
            loginInfo = LoginInfo.newAccountLoginInfo(stationCode, username, password);
            Observable<ApiResponseWithError<UserBean, String>> singleRequest = PatrolApiUtils.getAnonymousApi().accountLogin(UploadUtils.objectToRequestBody(loginInfo));
            requestLogin(singleRequest);
        }

        @Override
        public void phoneNumberLogin(String phoneNumber, String password) {
            loginInfo = LoginInfo.newPhoneVerificationLoginInfo(phoneNumber, password);
            Observable<ApiResponseWithError<UserBean, String>> singleRequest = PatrolApiUtils.getAnonymousApi().phoneNumberLogin(UploadUtils.objectToRequestBody(loginInfo));
            requestLogin(singleRequest);
        }
    }

    public class BindState implements ILoginState {

        /**
         * Leaving bind mode drops the pending code, so later logins are no longer linked to that
         * WeChat account.
         */
        @Override
        public void onBackClick() {
            currentWechatCode = null;
            loginMode.set(LoginMode.OnlineLogin);
            notifyLoginStateChange();
        }

        @Override
        public boolean showBack() {
            return true;
        }

        @Override
        public boolean showAccountLogin() {
            return loginType.get() == LoginType.Account;
        }

        @Override
        public boolean showPhoneLogin() {
            return loginType.get() == LoginType.PhoneNumber;
        }

        @Override
        public boolean showWechatLogin() {
            return false;
        }

        @Override
        public boolean showOfflineMode() {
            return false;
        }

        @Override
        public String getTitle() {
            return ResourcesUtils.getString(R.string.login_bind_mode_title);
        }

        @Override
        public String getConfirmText() {
            return ResourcesUtils.getString(R.string.login_bind_confirm);
        }

        @Override
        public void onEnterState() {

        }

        /**
         * Links the pending WeChat code to an account; without a code, reached for example after
         * it was cleared, only an error is posted.
         */
        @Override
        public void accountLogin(String stationCode, String username, String password) {
            if (TextUtils.isEmpty(currentWechatCode)) {
                postError(new Exception("请先使用微信登录，再绑定账号"));
                return;
            }

            loginInfo = LoginInfo.newAccountLoginInfo(stationCode, username, password);
            Observable<ApiResponseWithError<UserBean, String>> singleRequest = PatrolApiUtils.getAnonymousApi().bindPatrolAccount(currentWechatCode, UploadUtils.objectToRequestBody(loginInfo));
            requestLogin(singleRequest);
        }

        @Override
        public void phoneNumberLogin(String phoneNumber, String password) {
            if (TextUtils.isEmpty(currentWechatCode)) {
                postError(new Exception("请先使用微信登录，再绑定账号"));
                return;
            }

            // Same as the account path, but binds by phone number and password.
            loginInfo = LoginInfo.newPhoneVerificationLoginInfo(phoneNumber, password);
            Observable<ApiResponseWithError<UserBean, String>> singleRequest = PatrolApiUtils.getAnonymousApi().bindPatrolPhone(currentWechatCode, UploadUtils.objectToRequestBody(loginInfo));
            requestLogin(singleRequest);
        }
    }

    /**
     * Gets a carrier token for the phone number and exchanges it with the server for a login or a
     * WeChat bind.
     */
    public class PhoneVerificationState implements ILoginState {

        @Override
        public void onBackClick() {
            currentWechatCode = null;
            // The phone field held the error content from the 4004 response, so it is cleared
            // before returning to normal login.
            phoneNumber.set("");
            showVerificationTips.set(false);
            loginMode.set(LoginMode.OnlineLogin);
            notifyLoginStateChange();
        }

        @Override
        public boolean showBack() {
            return true;
        }

        @Override
        public boolean showAccountLogin() {
            return false;
        }

        @Override
        public boolean showPhoneLogin() {
            return false;
        }

        @Override
        public boolean showWechatLogin() {
            return false;
        }

        @Override
        public boolean showOfflineMode() {
            return false;
        }

        @Override
        public String getTitle() {
            return ResourcesUtils.getString(R.string.login_phone_verification_title);
        }

        @Override
        public String getConfirmText() {
            return ResourcesUtils.getString(R.string.next_step);
        }

        /**
         * Creates the auth helper on first use, then maps three carrier codes to a display name;
         * any other code posts an error and shows the tips.
         */
        @Override
        public void onEnterState() {
            if (AuthSetup.authHelper == null) {
                AuthSetup.initAuthHelper();
            }

            String currentCarrierName = AuthSetup.authHelper.getCurrentCarrierName();
            String carrierName;
            switch (currentCarrierName) {
                case "CMCC":
                    carrierName = "中国移动";
                    break;
                case "CUCC":
                    carrierName = "中国联通";
                    break;
                case "CTCC":
                    carrierName = "中国电信";
                    break;
                default:
                    carrierName = null;
            }
            if (carrierName == null) {
                postError(new Exception("无法获取运营商信息,请检查后重试"));
                showVerificationTips.set(true);
            } else {
                // Needs LoginVM.this because the local variable of the same name hides the field.
                LoginVM.this.currentCarrierName.set(carrierName + "提供认证服务");
            }
        }

        @Override
        public void accountLogin(String stationCode, String username, String password) {
            // Account login has no path in this mode, since the account view is hidden here.
            postError(new Exception("出现异常,请重启APP后重试"));
        }

        @Override
        public void phoneNumberLogin(String phoneNumber, String password) {
            // An empty number means verification mode was entered without the error content from
            // the server, so nothing is sent.
            if (TextUtils.isEmpty(phoneNumber)) {
                postError(new Exception("请先使用微信登录，再绑定账号"));
                return;
            }

            showLoading("认证中...");
            TokenResultListener tokenResultListener = new TokenResultListener() {
                @Override
                public void onTokenSuccess(String ret) {
                    // The success and failure payloads are both parsed as TokenRet; an unparsable
                    // payload posts a generic local-service error and shows the tips.
                    final TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
                    if (tokenRet == null) {
                        postError("本地认证服务异常");
                        showVerificationTips.set(true);
                    } else {
                        Log.i("LoginVM", "认证Token获取成功:" + tokenRet);
                        Observable<ApiResponseWithError<UserBean, String>> request;
                        // This local loginInfo hides the static field, so the static loginInfo
                        // persisted by onLoginSuccess() is whatever an earlier attempt left there.
                        PhoneVerificationLoginInfo loginInfo = new PhoneVerificationLoginInfo(phoneNumber, tokenRet.getToken());
                        // With no pending WeChat code this is a plain verification login;
                        // otherwise the verified phone is bound to that code.
                        if (TextUtils.isEmpty(currentWechatCode)) {
                            request = PatrolApiUtils.getAnonymousApi().phoneNumberVerificationLogin(UploadUtils.objectToRequestBody(loginInfo));
                        } else {
                            request = PatrolApiUtils.getAnonymousApi().bindPatrolPhoneVerification(currentWechatCode, UploadUtils.objectToRequestBody(loginInfo));
                        }
                        // The token is stored only after the server accepts the login, so a
                        // rejected token is never cached.
                        requestLogin(request, new Action() {
                            @Override
                            public void run() {
                                saveVerificationToken(tokenRet.getToken());
                            }
                        });
                    }
                }

                @Override
                public void onTokenFailed(String ret) {
                    final TokenRet tokenRet = JSON.parseObject(ret, TokenRet.class);
                    if (tokenRet == null) {
                        postError("本地认证服务异常");
                        showVerificationTips.set(true);
                    } else {
                        Log.e("LoginVM", "认证Token获取失败:" + tokenRet);
                        showVerificationTips.set(true);
                        // Posts the carrier's own failure message and shows the tips so the user
                        // can check the SIM card and retry.
                        postError(tokenRet.getMsg());
                    }
                }
            };
            if (AuthSetup.authHelper == null) {
                AuthSetup.initAuthHelper();
            }
            // The listener must be set before requesting the token so the callback reaches this
            // attempt; each attempt replaces the previous listener.
            AuthSetup.authHelper.setAuthListener(tokenResultListener);
            AuthSetup.authHelper.getVerifyToken(20000);
        }

        /**
         * Overwrites any earlier token under the same key in the default preferences.
         */
        public void saveVerificationToken(String token) {
            SPUtils.getInstance("default_sp").put("PHONE_NUMBER_VERIFICATION_TOKEN_CACHE", token);
        }
    }
}
