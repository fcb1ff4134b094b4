/*
 * Lazily builds and caches two Api clients for the same base address. One sends requests through
 * DefaultInterceptor; the other goes through TokenInterceptor, which adds signed user headers.
 * Each getter builds its client on the first call and returns the cached one afterwards.
 */
package com.cn.briretix.network;

import com.cn.brisarex.network.DefaultInterceptor;
import com.cn.briretix.api.Api;
import com.cn.brisarex.network.RetrofitHelper;

/**
 * 接口地址
 */
public class ApiUtils {
    //不需要参数的接口请求接口
    public static Api defaultApi;

    //带请求头的API
    public static Api tokenApi;

    public static Api getDefaultApi() {
        if (defaultApi == null) {
            defaultApi = RetrofitHelper.createApi("https://api.patrol.example", Api.class, new DefaultInterceptor());
        }
        return defaultApi;
    }

    public static Api getTokenApi() {
        if (tokenApi == null) {
            tokenApi = RetrofitHelper.createApi("https://api.patrol.example", Api.class, new TokenInterceptor());
        }
        return tokenApi;
    }

}
