/*
 * Login screen with two paths: a form login that checks the company, user and password fields, and
 * a WeChat login that arrives as a code on the RxBus and is sent with whatever the fields hold.
 * Saved credentials prefill the form in onCreate. The selected state of btnRadio doubles as the
 * offline-mode choice and is copied to AppConfig only on form login.
 */
package com.cn.briretix.model.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.utils.Utils;
import com.cn.briretix.R;
import com.cn.briretix.bean.requestbean.LoginRequest;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.model.login.viewmodel.LoginVM;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.briretix.wxapi.WXUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.subscribers.DefaultSubscriber;

public class LoginActivity extends BaseActivity<LoginVM> {

    @BindView(R.id.et_company)
    FileterEdittext etCompany;
    @BindView(R.id.et_user)
    FileterEdittext etUser;
    @BindView(R.id.et_paw)
    FileterEdittext etPaw;
    @BindView(R.id.content_layout)
    ConstraintLayout contentLayout;
    @BindView(R.id.btn_weixin_login)
    ImageView btnWeixinLogin;
    @BindView(R.id.btn_radio)
    ImageView btnRadio;


    @Override
    protected LoginVM getViewModel() {
        return new ViewModelProvider(this).get(LoginVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        initData();
        registerWechatCode();
    }

    private void initData() {
        // With no saved request the fields keep whatever the layout gives them.
        LoginRequest loginRequestInfo = SpKeyUtils.getLoginRequestInfo();
        if (loginRequestInfo != null) {
            etCompany.setText(loginRequestInfo.getCode());
            etUser.setText(loginRequestInfo.getUsername());
            etPaw.setText(loginRequestInfo.getPassword());
        }
    }

    /**
     * 注册微信登录
     */
    private void registerWechatCode() {
        // The WeChat code arrives under the "WECHAT_LOGIN_CODE" key; RxLife ends the subscription
        // with this activity, so a code arriving after it is destroyed is not handled.
        RxBus.getDefault()
                .register("WECHAT_LOGIN_CODE", String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        wechatLogin(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        Utils.exit();
    }

    @OnClick({R.id.btn_login, R.id.btn_weixin_login, R.id.btn_radio, R.id.label_text_1, R.id.label_text_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                checkLogin();
                break;
            case R.id.btn_weixin_login:
                WXUtil.toWeChatLogin(this);
                break;
            case R.id.btn_radio:
            case R.id.label_text_1:
            case R.id.label_text_2:
                // The radio image and both labels toggle the same selected state, which checkLogin
                // reads as the offline-mode flag.
                btnRadio.setSelected(!btnRadio.isSelected());
                break;
        }
    }

    /**
     * 普通登录
     */
    private void checkLogin() {
        // Values are trimmed, so whitespace-only input counts as empty.
        String company = etCompany.getText().toString().trim();
        String user = etUser.getText().toString().trim();
        String paw = etPaw.getText().toString().trim();
        // Checks run in the order company, user, password; only the first empty field gets a toast
        // and login is not attempted.
        if (TextUtils.isEmpty(company)) {
            showToast(ResourcesUtils.getString(R.string.login_company_hint));
        } else if (TextUtils.isEmpty(user)) {
            showToast(ResourcesUtils.getString(R.string.login_user_hint));
        } else if (TextUtils.isEmpty(paw)) {
            showToast(ResourcesUtils.getString(R.string.login_paw_hint));
        } else {
            // The global offline flag is set before the login call, so anything reading AppConfig
            // during login sees the current choice.
            AppConfig.isOfflineMode = btnRadio.isSelected();
            KeyboardUtils.hideSoftInput(this);
            mViewModel.login(company, user, paw);
        }
    }

    /**
     * 微信登录
     * @param weChatCode 微信登录code
     */
    private void wechatLogin(String weChatCode) {
        // Here the fields are passed without an emptiness check and AppConfig.isOfflineMode is
        // left unchanged; the code and current values go straight to defaultWechatLogin.
        String company = etCompany.getText().toString().trim();
        String user = etUser.getText().toString().trim();
        String paw = etPaw.getText().toString().trim();
        mViewModel.defaultWechatLogin(company, user, paw, weChatCode);
    }

}
