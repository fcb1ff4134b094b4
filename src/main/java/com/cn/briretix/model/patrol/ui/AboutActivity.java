/*
 * Shows an about screen whose title bar back button closes the activity and whose phone-number
 * text, when tapped, requests the phone permission group and then dials the number it displays.
 * onCreate uses defaultTitleBar right after super.onCreate, so the view fields must be bound by
 * then.
 */
package com.cn.briretix.model.patrol.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected BaseViewModel getViewModel() {
        // This screen has no view model, so null is returned.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_tel)
    public void onViewClicked() {
        // The number dialled is whatever text tvTel shows at grant time. The call is placed only
        // in onGranted, and a denial does nothing.
        PermissionUtils.permission("PHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                PhoneUtils.call(tvTel.getText().toString());
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }
}
