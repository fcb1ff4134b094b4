/*
 * Gets LoginVM from ViewModelProvider, so it outlives configuration changes, binds it to
 * activity_login with this activity as the lifecycle owner, and then calls initial. The back key
 * goes to the view model's current login state.
 */
package com.cn.briretix.models.login;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.cn.selvenor.base.BaseActivity;
import com.cn.briretix.R;
import com.cn.briretix.databinding.ActivityLoginBinding;

/**
 * 登录界面: 界面内容全部由 activity_login 的数据绑定交给 LoginVM 处理
 */
public class LoginActivity extends BaseActivity<LoginVM> {

    private ActivityLoginBinding mBinding;

    @Override
    public LoginVM getViewModel() {
        return new ViewModelProvider(this).get(LoginVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * LoadingActivity.onCreate 通过这里设置布局, 换成数据绑定的方式
     */
    @Override
    public void setBaseContentView(int id) {
        mBinding = DataBindingUtil.setContentView(this, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        // mBinding is set only in setBaseContentView during super.onCreate, so these calls must
        // come after that call or mBinding is null.
        mBinding.setLoginVM(mViewModel);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mBinding.setLifecycleOwner(this);
        mViewModel.initial();
    }

    @Override
    public void onBackPressedSupport() {
        mViewModel.LoginState.onBackClick();
    }
}
