/*
 * Decides where the app goes after its start screen. If a last-login user is stored, it is handed
 * to LoginVM.onLoginSuccess; otherwise the login screen opens. In both cases the current screen is
 * then finished.
 */
package com.cn.briretix.model.login.viewmodel;

import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.briretix.greendao.bean.UserBean;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.login.LoginVM;
import com.cn.briretix.utils.SpKeyUtils;

public class IndexActivityVM extends BaseViewModel {

    public IndexActivityVM(Application application) {
        super(application);
    }

    public void toNextActivity() {
        UserBean userBean = SpKeyUtils.getLastLoginUser();
        if (userBean != null) {
            // Passes false as the second argument of onLoginSuccess for a user read back from
            // storage.
            new LoginVM(getApplication()).onLoginSuccess(userBean, false);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
        finishThis();
    }

}
