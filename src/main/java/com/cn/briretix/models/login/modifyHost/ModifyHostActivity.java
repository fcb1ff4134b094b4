/*
 * Lets the user edit the server base URL, reset it to the default, or set it from a scanned QR
 * code. The field starts with the currently stored base URL. Every path ends in saveHost. That
 * method closes the screen only when PatrolApiUtils.saveBaseUrl accepts the value; otherwise it
 * shows the exception message as a toast.
 */
package com.cn.briretix.models.login.modifyHost;

import android.os.Bundle;
import android.widget.EditText;

import app.patrol.IntentNavigator;

import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUtils;

/**
 * 修改服务器地址(长按登录页 logo 进入): 手动输入、使用默认地址或扫码设置, 经 PatrolApiUtils.saveBaseUrl 验证后保存
 */
public class ModifyHostActivity extends BaseActivity<BaseViewModel> {

    private EditText etHost;

    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_host;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        etHost = findViewById(R.id.et_host);
        etHost.setText(PatrolApiUtils.getBaseUrl());
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // 空地址即恢复默认地址
        findViewById(R.id.btn_use_default_host).setOnClickListener(v -> saveHost(""));
        // The scanned text replaces the field and is saved at once. If the value is rejected, it
        // stays in the field so the user can correct it and confirm.
        findViewById(R.id.btn_scan).setOnClickListener(v -> IntentNavigator.openScanQRCode(this, (requestCode, resultCode, result) -> {
            if (resultCode == RESULT_OK && result != null) {
                etHost.setText(result.getStringExtra("SCAN_RESULT_KEY"));
                saveHost(etHost.getText().toString().trim());
            }
        }));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> saveHost(etHost.getText().toString().trim()));
    }

    /**
     * Any exception from saveBaseUrl counts as a rejection: the screen stays open and the field
     * keeps what was entered.
     */
    private void saveHost(String host) {
        try {
            PatrolApiUtils.saveBaseUrl(host);
            finish();
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }
}
