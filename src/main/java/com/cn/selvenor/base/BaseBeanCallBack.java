/*
 * Screens each value an RxJava stream emits: null values and BaseBean responses whose status is
 * not RequestCode.SUCCESS go to onError, and everything else goes to the subclass's onSuccess.
 */
package com.cn.selvenor.base;

import com.alibaba.fastjson.JSON;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.network.DataException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseBeanCallBack<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T baseBean) {
        if(baseBean == null){
            onError(new IllegalStateException(RequestCode.ERROR_CODE_1));
            return;
        }
        if(baseBean instanceof BaseBean){
            if(((BaseBean) baseBean).getStatus() != RequestCode.SUCCESS){
                // The whole response is serialized to JSON as the exception message, so the error
                // handler keeps the failing status and payload.
                onError(new DataException(JSON.toJSONString(baseBean)));
            }else {
                onSuccess( baseBean);
            }
        }else {
            onSuccess( baseBean);
        }

    }

    protected abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        // Unless a subclass overrides this method, failures are only printed.
        e.printStackTrace();

    }

    @Override
    public void onComplete() {

    }
}
