/*
 * Activity base that sets a subclass layout, binds it with ButterKnife and implements the loading
 * contract with one lazily built alert dialog. The dialog and its inflated view are created on the
 * first showLoading and reused afterwards, with only the message text changing. Toasts go through
 * the project's ToastUtils.
 */
package com.cn.brisarex.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class LoadingActivity extends SupportActivity implements ILoadingView {

    private AlertDialog loadingDialog;

    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through setBaseContentView so subclasses can override how the layout is installed.
        setBaseContentView(getLayoutId());
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    /**
     * 获取layout资源id
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When destruction follows finish(), checkDestroy is true, so closeLoading only drops the
        // dialog reference.
        closeLoading();
    }

    public void setBaseContentView(int id) {
        setContentView(id);
    }

    @Override
    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void showLoading(String msg) {
        // A finishing activity must not show a dialog, so the reference is dropped and nothing is
        // shown.
        if (checkDestroy()) {
            loadingDialog = null;
            return;
        }
        // A null or empty message falls back to the default loading string.
        if (TextUtils.isEmpty(msg)) {
            msg = getResources().getString(R.string.loading);
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.loading_layout, null);
        }
        if (loadingDialog == null) {
            // Builder.show() creates and displays the dialog in one step; later calls reuse it and
            // only reset the text and show it again.
            loadingDialog = new AlertDialog.Builder(this).setView(loadingView).show();
            loadingDialog.setCanceledOnTouchOutside(false);
            ((TextView) loadingView.findViewById(R.id.tv_msg)).setText(msg);
        } else {
            loadingDialog.setCanceledOnTouchOutside(false);
            ((TextView) loadingView.findViewById(R.id.tv_msg)).setText(msg);
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoading() {
        if (checkDestroy()) {
            loadingDialog = null;
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismissed rather than released, so the next showLoading reuses the same dialog and
            // view.
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean checkDestroy() {
        // Reports only isFinishing(), not whether the activity has already been destroyed.
        return isFinishing();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

}
