/*
 * Binds or unbinds a WeChat account for the signed-in user through the token API. Each call shows
 * a loading state and closes it on both success and error. On success the cached user in AppConfig
 * is updated and bindingLiveData receives true. Failures are reported through postError and never
 * push false.
 */
package com.cn.briretix.model.patrol.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.lorvolix.bean.UserBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.network.ApiUtils;
import com.rxjava.rxlife.RxLife;

public class SettingVM extends BaseViewModel {
    /**
     * Only ever set to true. Observers should treat any emission as a finished bind or unbind.
     */
    private MutableLiveData<Boolean> bindingLiveData;//绑定结果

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
     * The code is sent to the server and then stored on the returned user as its user code.
     */
    public void wechatBinding(final String code) {
        showLoading();
        ApiUtils.getTokenApi().wechatBinding(code)
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean<UserBean>>() {
                    @Override
                    protected void onSuccess(BaseBean<UserBean> baseBean) {
                        ToastUtils.showShort("绑定成功");
                        // The user is saved before the LiveData fires, so observers reading
                        // AppConfig already see the new binding.
                        parseUser(baseBean.getContent(), code);
                        bindingLiveData.setValue(true);
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }

    /**
     * Overwrites the returned user's code with the one used for binding, then makes that user the
     * app's stored user.
     */
    private void parseUser(UserBean userBean, String code) {
        userBean.setUserCode(code);
        AppConfig.setUser(userBean);
    }

    public void wechatUnbinding() {
        showLoading();
        ApiUtils.getTokenApi().wechatUnBinding()
                .compose(RxUtil.rxSchedulerHelper())
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseBeanCallBack<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        // The cached user is edited in place and then written back through
                        // setUser. The bind flag and nickname are cleared locally instead of
                        // reloading the user from the server.
                        AppConfig.getUserInfo().setIsWechatBind(false);
                        AppConfig.getUserInfo().setWechatNickname("");
                        AppConfig.setUser(AppConfig.getUserInfo());
                        ToastUtils.showShort("解绑成功");
                        bindingLiveData.setValue(true);
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        postError(e);
                    }
                });
    }
}
