/*
 * Provides one RxJava Function whose integer mode chooses the body. Mode 0 unwraps an RxBus
 * event's payload. Any other mode passes a RequestBody to NavigationActivityVM.uploadRecord and
 * returns its result. The two shared instances cover those two modes.
 */
package com.cn.brisarex.utils;

import com.cn.briretix.models.navigation.NavigationActivityVM;

import io.reactivex.functions.Function;

import okhttp3.RequestBody;

/**
 * Function shared by several lambdas; the mode selects which one runs.
 */
public final class SwitchingFunction implements Function {
    public final static SwitchingFunction unwrapRxBus = new SwitchingFunction(0);
    public final static SwitchingFunction requestBodyMapper = new SwitchingFunction(1);

    private final int mode;

    public SwitchingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                return RxBus.unwrapEntity(value);
            default:
                // Every mode other than 0 lands here, and the input is cast to RequestBody.
                return NavigationActivityVM.uploadRecord((RequestBody) value);
        }
    }
}
