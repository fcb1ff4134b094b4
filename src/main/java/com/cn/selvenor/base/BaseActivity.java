/*
 * Base activity that binds a BaseViewModel's error, loading and finish events to the screen.
 * onCreate fetches the view model from the subclass and registers all four observers, so the
 * subclass must be able to build its view model before super.onCreate returns. Errors are mapped
 * to a status code and a text, then sent to showErrorDialog, which notifies one process-wide
 * IErrorHandler and shows a toast. The activity also owns a single reusable prompt-dialog builder,
 * which child BaseFragments borrow through IBaseView.
 */
package com.cn.selvenor.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.cn.selvenor.R;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.dialog.CustomPromptDialog;
import com.cn.brisarex.base.LoadingActivity;
import com.cn.brisarex.network.DataException;

import com.alibaba.fastjson.JSON;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.observers.DefaultObserver;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

import retrofit2.HttpException;

public abstract class BaseActivity<T extends BaseViewModel> extends LoadingActivity implements IBaseView {

    /**
     * Static, so one handler set through setErrorHandler receives the errors of every activity and
     * of every fragment that reports through its host.
     */
    private static IErrorHandler errorHandler;

    /**
     * Null until initPromptDialog is first called, and set back to null by closePromptDialog.
     */
    private CustomPromptDialog.Builder promptDialog;

    public static void setErrorHandler(IErrorHandler errorHandler) {
        BaseActivity.errorHandler = errorHandler;
    }

    public static IErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public T mViewModel;

    protected abstract T getViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If getViewModel returns null, initObservables registers nothing and no view-model events
        // reach this screen.
        mViewModel = getViewModel();
        initObservables();
    }

    private void initObservables() {
        if (mViewModel != null) {
            mViewModel.getError().observe(this, throwable -> {
                closeLoading();
                String errorMsg;
                // The connectivity check comes first, so any error raised while the device is
                // offline shows the connection message, whatever the exception's type.
                if (!NetworkUtils.isConnected()) {
                    errorMsg = getResources().getString(R.string.error_connected);
                } else if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
                    errorMsg = getResources().getString(R.string.error_host);
                } else if (throwable instanceof SocketTimeoutException) {
                    errorMsg = getResources().getString(R.string.error_timeout);
                } else if (throwable instanceof IllegalStateException) {
                    // The exception's message is appended to the text; a null response from
                    // ApiResponseCallBack yields the error_illegalstate text followed by "-101".
                    errorMsg = getResources().getString(R.string.error_illegalstate) + throwable.getMessage();
                } else if (throwable instanceof HttpException) {
                    // The status code goes on its own first line; a 500 response shows "500", a
                    // newline, then the error_http text.
                    errorMsg = ((HttpException) throwable).code() + "\n" +
                            getResources().getString(R.string.error_http);
                } else if (throwable instanceof DataException) {
                    errorMsg = throwable.getMessage();
                    // The DataException message is the JSON written by ApiResponseCallBack, so
                    // this branch passes the server's own status and message and returns early,
                    // skipping the RequestCode.ERROR call below.
                    ApiResponse apiResponse = JSON.parseObject(errorMsg, ApiResponse.class);
                    showErrorDialog(apiResponse.getStatus(), apiResponse.getMessage());
                    return;
                } else {
                    errorMsg = throwable.getMessage();
                }
                // Every branch except DataException reports status RequestCode.ERROR (0).
                showErrorDialog(RequestCode.ERROR, errorMsg);
            });
            mViewModel.getLoading().observe(this, message -> {
                // Null means close; any string, including the "" sent by
                // BaseViewModel.showLoading(), opens the loading view.
                if (message != null) {
                    showLoading(message);
                } else {
                    closeLoading();
                }
            });
            mViewModel.getFinishThis().observe(this, aBoolean -> {
                // Only a true value finishes; false or null is ignored.
                if (aBoolean != null && aBoolean) {
                    finish();
                }
            });
            mViewModel.getDelayedFinishThis().observe(this, aBoolean -> {
                if (aBoolean != null && aBoolean) {
                    delayedFinish();
                }
            });
        }
    }

    /**
     * 延迟finish
     */
    public void delayedFinish() {
        // Finishes after 500 ms; RxLife ties the timer to this activity's lifecycle and delivers
        // onNext on the main thread.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .as(RxLife.<Long>asOnMain(this))
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long integer) {
                        BaseActivity.this.finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open prompt so it doesn't outlive the activity.
        closePromptDialog();
    }

    @Override
    public CustomPromptDialog.Builder initPromptDialog() {
        // The builder is reused and its data reset, so callers configure it afresh each time
        // instead of creating a second dialog.
        if (promptDialog == null) {
            promptDialog = new CustomPromptDialog.Builder(this);
        } else {
            promptDialog.resetData();
        }
        return promptDialog;
    }

    @Override
    public void closePromptDialog() {
        if (promptDialog != null) {
            promptDialog.dismiss();
            // Cleared so the next initPromptDialog builds a new builder.
            promptDialog = null;
        }
    }

    public void setWindowStatusBarColor(int statusBarColor) {
        // Takes a color resource id and resolves it; the two-argument overload takes an already
        // resolved color int.
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, statusBarColor));
        BarUtils.setStatusBarLightMode(this, true);
    }

    public void setWindowStatusBarColor(int statusBarColor, boolean lightStatusBar) {
        BarUtils.setStatusBarColor(this, statusBarColor);
        BarUtils.setStatusBarLightMode(this, lightStatusBar);
    }

    public void setTransparentStatueBar() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public void showErrorDialog(int statusCode, String msg) {
        // The global handler, if any, is notified first, and the toast is shown in both cases.
        if (errorHandler != null) {
            errorHandler.onError(statusCode, msg);
        }
        showToast(msg);
    }

    public interface IErrorHandler {
        void onError(int statusCode, String msg);
    }

}
