/*
 * Handles logout for the my tab. logout shows the loading state and calls the logout API. On
 * success it hides loading, publishes true to logoutLiveData and removes the push alias; on
 * failure it hands the error to postError.
 */
package com.cn.briretix.model.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.briretix.JGPush.JpushHelp;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

public class MyFragVM extends BaseViewModel {
    private MutableLiveData<Boolean> logoutLiveData;

    public MyFragVM(@NonNull Application application) {
        super(application);
        if (logoutLiveData == null) {
            logoutLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    /**
     * 退出登录
     */
    public void logout() {
        showLoading();
        // asOnMain delivers on the main thread, so onSuccess can use setValue rather than
        // postValue.
        ApiUtils.getTokenApi().logout()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean value) {
                        closeLoading();
                        // Observers of getLogoutLiveData receive true only after the server call
                        // succeeds.
                        logoutLiveData.setValue(true);
                        //取消绑定别名
                        JpushHelp.getInstance().deleteAlias();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        postError(e);
                    }
                });
    }
}
