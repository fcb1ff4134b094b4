/*
 * Runs account and WeChat sign-in, and each successful path ends in parseUser. parseUser sets the
 * user's code and stores the user in AppConfig, saving it as the last login when asked. It then
 * shows any station expiry tip, finishes the screen and opens navigation. Account login saves its
 * request first and, in offline mode, makes no network call at all. For WeChat, the isWechatLogin
 * flag picks the call: a title-only call that fails with "401" in its message sets the flag. The
 * next defaultWechatLogin then sends account and password too, and a success there clears the
 * flag.
 */
package com.cn.briretix.model.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.lorvolix.bean.UserBean;
import com.cn.briretix.JGPush.JpushHelp;
import com.cn.briretix.R;
import com.cn.briretix.bean.requestbean.LoginRequest;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.rxjava.rxlife.RxLife;

public class LoginVM extends BaseViewModel {

    public LoginVM(Application application) {
        super(application);
    }

    /**
     * The request is saved before the offline check, so it is kept even when no network call
     * follows.
     */
    public void login(String plat, String userCode, String userPwd) {
        LoginRequest loginRequest = new LoginRequest(plat, userCode, userPwd);
        SpKeyUtils.putLoginRequestInfo(loginRequest);
        AppConfig.initUser();
        if (AppConfig.isOfflineMode) {
            //离线模式下，已有用户信息则直接进入值班页面
            if (AppConfig.getUserInfo() == null) {
                ToastUtils.showShort(ResourcesUtils.getString(R.string.user_no_login_error));
            } else {
                JumpUtils.toDutyAct();
            }
            // Offline mode returns here, so no loading indicator is shown and parseUser is not
            // reached.
            return;
        }
        request(loginRequest);
    }

    /**
     * Shows the loading indicator, sends the request as a body and binds the subscription to this
     * view model's lifecycle. Both callbacks close the indicator before doing anything else.
     */
    private void request(LoginRequest bean) {
        showLoading();
        ApiUtils.getDefaultApi()
                .login(UploadUtils.objectToRequestBody(bean))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> baseBean) {
                        closeLoading();
                        // true saves this user as the last login. The request's code becomes the
                        // stored user code.
                        parseUser(baseBean.getContent(), bean.getCode(), true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        // On failure no user state changes; the error only goes to postError.
                        postError(e);
                    }
                });
    }

    /**
     * Starts false, so the first WeChat attempt uses the title-only call. It is set after a 401
     * there and cleared after a successful account-carrying call.
     */
    private boolean isWechatLogin = false;

    /**
     * The account variant is used only when the flag is set and all three credentials are
     * non-empty. For example, after a 401 with an empty password it still falls back to the
     * title-only call.
     */
    public void defaultWechatLogin(String plat, String userCode, String userPwd, String tittle) {
        if (isWechatLogin && !TextUtils.isEmpty(plat) && !TextUtils.isEmpty(userCode) && !TextUtils.isEmpty(userPwd)) {
            wechatLogin(plat, userCode, userPwd, tittle);
        } else {
            wechatLogin(tittle);
        }
    }

    /**
     * Like login, this saves the request before calling the server. On success, plat is what
     * parseUser writes as the user code.
     */
    private void wechatLogin(String plat, String userCode, String userPwd, String tittle) {
        showLoading();
        LoginRequest loginRequest = new LoginRequest(plat, userCode, userPwd);
        SpKeyUtils.putLoginRequestInfo(loginRequest);
        ApiUtils.getDefaultApi()
                .wechatLogin(tittle, UploadUtils.objectToRequestBody(loginRequest))
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> bean) {
                        closeLoading();
                        parseUser(bean.getContent(), plat, true);
                        // The flag is cleared only after parseUser returns, so the next default
                        // call goes back to the title-only path.
                        isWechatLogin = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    private void wechatLogin(String tittle) {
        showLoading();
        ApiUtils.getDefaultApi()
                .wechatLogin(tittle)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> bean) {
                        closeLoading();
                        // Here tittle is what parseUser stores as the user code.
                        parseUser(bean.getContent(), tittle, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 401 is found by searching the message text, so an error without that
                        // text, or without a message, leaves the flag unchanged.
                        if (e != null && e.getMessage() != null && e.getMessage().indexOf("401") != -1) {
                            //401 时，下次微信登录改为携带账号密码
                            isWechatLogin = true;
                        }
                        closeLoading();
                        postError(e);
                    }
                });
    }

    /**
     * 解析用户信息，并跳导航页面
     * saveInfo 是否保存用户信息
     *
     * @param user
     */
    public void parseUser(UserBean user, String plat, boolean saveInfo) {
        // The code passed in replaces the user code on the bean before it is saved or set in
        // AppConfig.
        user.setUserCode(plat);
        if (saveInfo) {
            SpKeyUtils.saveLastLoginUser(user);
        }
        AppConfig.setUser(user);
        String content = AppConfig.getStationInfo().getExpiredTips();
        // A null or empty tip shows no toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showLong(content);
        }
        finishThis();
        JumpUtils.toNavigationAct();
        // The push alias is set to 0L on every successful parse.
        JpushHelp.getInstance().setAlias(0L);
    }

}
