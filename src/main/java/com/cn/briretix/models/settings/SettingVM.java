/*
 * Runs the bind and unbind requests for the user's wechat link. Each request shows the loading
 * state, calls the signed API through the shared scheduler helper, and ties the subscription to
 * this view model with AutoDispose. On success it updates the current user in AppState and in its
 * database copy, then sets true on bindingLiveData. On failure it closes loading and passes the
 * error to postError.
 */
package com.cn.briretix.models.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.greendao.bean.UserBean;

import com.uber.autodispose.AutoDispose;

public class SettingVM extends BaseViewModel {
    /**
     * Receives true after either a successful bind or a successful unbind, so observers learn only
     * that the user changed and must re-read it.
     */
    private MutableLiveData<Boolean> bindingLiveData;

    public SettingVM(Application application) {
        super(application);
        if (bindingLiveData == null) {
            bindingLiveData = new MutableLiveData<>();
        }
    }

    public MutableLiveData<Boolean> getBindingLiveData() {
        return bindingLiveData;
    }

    /**
     * code is passed unchanged to bindWechat, and the returned user replaces the stored one both
     * in the database and in memory.
     */
    public void wechatBinding(String code) {
        showLoading();
        PatrolApiUtils.getSignedApi()
                .bindWechat(code)
                .compose(RxUtil.rxSchedulerHelper())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<UserBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base callback's own handling happens
                        // before loading is closed.
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse<UserBean> apiResponse) {
                        ToastUtils.showShort("绑定成功");
                        AppState.saveUserToDB(apiResponse.getContent());
                        AppState.setUser(apiResponse.getContent());
                        // setValue rather than postValue, so this callback has to run on the main
                        // thread, as LiveData requires.
                        bindingLiveData.setValue(true);
                        closeLoading();
                    }
                });
    }

    public void wechatUnbinding() {
        showLoading();
        PatrolApiUtils.getSignedApi()
                .wechatUnbind()
                .compose(RxUtil.rxSchedulerHelper())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new ApiResponseCallBack<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // The current user is edited in place and then saved, so the in-memory and
                        // stored copies match without using the response body.
                        AppState.getUser().setIsWechatBind(false);
                        AppState.getUser().setWechatNickname("");
                        AppState.saveUserToDB(AppState.getUser());
                        ToastUtils.showShort("解绑成功");
                        bindingLiveData.setValue(true);
                        closeLoading();
                    }
                });
    }
}
