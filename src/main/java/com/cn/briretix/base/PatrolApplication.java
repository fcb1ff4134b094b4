package com.cn.briretix.base;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.base.BaseApplication;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.SpKeyUtils;
import com.cn.selvenor.base.RequestCode;

public class PatrolApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // STATUS_CODE_AUTH_FAILED means the token has expired: the saved last login is cleared and the
        // login page opens. All other statuses are ignored.
        BaseActivity.setErrorHandler((status, errMsg) -> {
            switch (status) {
                case RequestCode.STATUS_CODE_AUTH_FAILED://token 失效
                    SpKeyUtils.clearLastLoginUser();
                    JumpUtils.toLoginAct();
                    break;
                default:
                    break;
            }
        });
    }

}
