/*
 * Base fragment that observes a BaseViewModel's error and loading events, mapping errors the same
 * way BaseActivity does. Unlike the activity, it has no finish observers and does not show errors
 * itself: showErrorDialog forwards to the host activity when that activity implements IBaseView.
 * The prompt dialog likewise comes from the host when it can, so a fragment and its activity share
 * one builder. onCreate must get the view model before the observers are registered.
 */
package com.cn.selvenor.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.NetworkUtils;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.dialog.CustomPromptDialog;
import com.cn.brisarex.R;
import com.cn.brisarex.base.LoadingFragment;
import com.cn.brisarex.network.DataException;

import com.alibaba.fastjson.JSON;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseFragment<T extends BaseViewModel> extends LoadingFragment implements IBaseView {

    public T mViewModel;

    private CustomPromptDialog.Builder promptDialog;

    protected abstract T getViewModel();

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Hands view-model factories an empty set of creation extras rather than the fragment's
        // defaults.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null view model, neither observer is registered.
        mViewModel = getViewModel();
        observeError();
        observeLoading();
    }

    private void observeError() {
        if (mViewModel != null) {
            mViewModel.getError().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    closeLoading();
                    String message = null;
                    // Stays RequestCode.ERROR unless the error is a DataException carrying a
                    // server status.
                    int statusCode = RequestCode.ERROR;
                    // Same order as in BaseActivity, so being offline overrides every exception
                    // type.
                    if (!NetworkUtils.isConnected()) {
                        message = getResources().getString(R.string.error_connected);
                    } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                        message = getResources().getString(R.string.error_host);
                    } else if (throwable instanceof SocketTimeoutException) {
                        message = getResources().getString(R.string.error_timeout);
                    } else if (throwable instanceof IllegalStateException) {
                        message = getResources().getString(R.string.error_illegalstate) + throwable.getMessage();
                    } else if (throwable instanceof HttpException) {
                        message = ((HttpException) throwable).code() + "\n" +
                                getResources().getString(R.string.error_http);
                    } else if (throwable instanceof DataException) {
                        String errorMsg = throwable.getMessage();
                        ApiResponse apiResponse = JSON.parseObject(errorMsg, ApiResponse.class);
                        // Only this branch replaces RequestCode.ERROR, taking the status and
                        // message parsed from the JSON that ApiResponseCallBack stored.
                        statusCode = apiResponse.getStatus();
                        message = apiResponse.getMessage();
                    } else {
                        message = throwable.getMessage();
                    }
                    // A single exit for all branches, unlike BaseActivity's early return for
                    // DataException.
                    showErrorDialog(statusCode, message);
                }
            });
        }
    }

    private void observeLoading() {
        if (mViewModel != null) {
            mViewModel.getLoading().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String message) {
                    if (message != null) {
                        showLoading(message);
                    } else {
                        closeLoading();
                    }
                }
            });
        }
    }

    @Override
    public CustomPromptDialog.Builder initPromptDialog() {
        // Returns the host activity's builder, so this fragment's own field stays null and is used
        // only when the host isn't an IBaseView.
        if (getActivity() instanceof IBaseView) {
            return ((IBaseView) getActivity()).initPromptDialog();
        }
        if (promptDialog == null) {
            promptDialog = new CustomPromptDialog.Builder(getContext());
        } else {
            promptDialog.resetData();
        }
        return promptDialog;
    }

    @Override
    public void closePromptDialog() {
        // Dismisses only this fragment's own builder; a builder borrowed from the host stays with
        // the host.
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    @Override
    public void showErrorDialog(int statusCode, String msg) {
        // When the host isn't an IBaseView, nothing is shown and the global error handler is not
        // called.
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showErrorDialog(statusCode, msg);
        }
    }
}
