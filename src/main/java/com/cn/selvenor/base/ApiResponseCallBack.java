/*
 * Wraps an RxJava Observer so that subscribers only write onSuccess: a null item and any
 * ApiResponse whose status isn't SUCCESS are turned into onError calls, and every other item is
 * passed to onSuccess. onSubscribe and onComplete do nothing, and the default onError only prints
 * the stack trace, so subclasses override it to show errors.
 */
package com.cn.selvenor.base;

import androidx.annotation.NonNull;

import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.network.DataException;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 基于Observer的封装，
 * 返回null时统一onError(new IllegalStateException(ERROR_CODE_1))，
 * 只要是ApiResponse且非200状态统一onError(new DataException(json))
 */

public abstract class ApiResponseCallBack<T> implements Observer<T> {
    @SuppressWarnings({"RxLeakedSubscription"})
    public ApiResponseCallBack() {
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response == null) {
            // The message is ERROR_CODE_1 ("-101"), which the base views append to the
            // error_illegalstate text.
            onError(new IllegalStateException(RequestCode.ERROR_CODE_1));
            return;
        }
        if (response instanceof ApiResponse) {
            ApiResponse apiResponse = (ApiResponse) response;
            if (apiResponse.getStatus() != RequestCode.SUCCESS) {
                // The whole response goes in as JSON so an error observer can parse it back into
                // an ApiResponse and recover the server's status and message; a 401 response, for
                // example, arrives as showErrorDialog(401, its message).
                onError(new DataException(JSON.toJSONString(apiResponse)));
                return;
            }
            onSuccess(response);
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
