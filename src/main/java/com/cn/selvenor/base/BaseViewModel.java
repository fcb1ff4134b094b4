/*
 * View-model side of the base screens: it holds four event channels (error, loading text, finish,
 * delayed finish) that BaseActivity and BaseFragment observe. Every setter uses postValue, so it
 * can be called from a background thread, such as an Rx callback, and the value reaches observers
 * on the main thread.
 */
package com.cn.selvenor.base;

import android.app.Application;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.ScopeViewModel;

public class BaseViewModel extends ScopeViewModel {

    private final SingleLiveEvent<Throwable> error = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> loading = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> finishThis = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> delayedFinishThis = new SingleLiveEvent<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /////////////////////////////////////////////////////////////////////////
    // Loading
    /////////////////////////////////////////////////////////////////////////
    public void showLoading(String message) {
        // Null is reserved for closing, so a null message is turned into "" and still opens the
        // loading view.
        loading.postValue(message == null ? "" : message);
    }

    public void showLoading() {
        showLoading("");
    }

    public void closeLoading() {
        // Null is the close signal that the base views' loading observers test for.
        loading.postValue(null);
    }

    public void finishThis() {
        finishThis.postValue(true);
    }

    public void delayedFinishThis() {
        delayedFinishThis.postValue(true);
    }

    public void postError(Throwable throwable) {
        if (getError() != null) getError().postValue(throwable);
    }
    public void postError(String msg) {
        // Wrapped in a plain Exception, which the base views' error observers show as its message
        // with status RequestCode.ERROR.
        if (getError() != null) getError().postValue(new Exception(msg));
    }

    /////////////////////////////////////////////////////////////////////////
    // LiveData
    /////////////////////////////////////////////////////////////

    @MainThread
    public MutableLiveData<Throwable> getError() {
        return this.error;
    }

    @MainThread
    public MutableLiveData<String> getLoading() {
        return this.loading;
    }

    @MainThread
    public MutableLiveData<Boolean> getFinishThis() {
        return this.finishThis;
    }

    @MainThread
    public SingleLiveEvent<Boolean> getDelayedFinishThis() {
        return this.delayedFinishThis;
    }

}
